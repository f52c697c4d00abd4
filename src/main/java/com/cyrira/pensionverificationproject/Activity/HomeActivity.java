/*
 * Main menu after login. It shows the installed version, fetches the latest version and work
 * message from the server, and alerts when the install is older. Its tiles open the pension,
 * Chedodu or Cheyutha menus, and logout clears the login flags and opens LoginActivity. Every
 * navigation finishes this activity, and Back closes the whole task.
 */
package com.cyrira.pensionverificationproject.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyrira.pensionverificationproject.Activity.ChedhoduVerifcation.HomeChedoduActivity;
import com.cyrira.pensionverificationproject.Activity.CheyuthaVerification.HomeCheyuthaActivity;
import com.cyrira.pensionverificationproject.Activity.PensionVerification.HomePensionActivity;
import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.Utility.ConfigUrl;
import com.cyrira.pensionverificationproject.Utility.SharedPreferenceManager;
import com.cyrira.pensionverificationproject.Utility.Textview;
import com.cyrira.pensionverificationproject.Utility.Utility;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    Textview subtitle, versiontxt;
    LinearLayout logoutimage, pensionlayout, cheyuthalayout, chedodulayout;
    SharedPreferenceManager pref;
    Utility utility;
    /**
     * Installed version code, left at 0 if the package lookup fails; checkVersion compares it with
     * the server's code.
     */
    public int versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        logoutimage = findViewById(R.id.logoutimage);
        pensionlayout = findViewById(R.id.pensionlayout);
        chedodulayout = findViewById(R.id.chedodulayout);
        cheyuthalayout = findViewById(R.id.cheyuthalayout);

        pref = new SharedPreferenceManager(HomeActivity.this);
        utility = new Utility();
        subtitle.setText("Home");

        // A builder with no detections set, so this clears any VM policy set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        String version = null;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - " + version);

        logoutimage.setOnClickListener(this);
        pensionlayout.setOnClickListener(this);
        chedodulayout.setOnClickListener(this);
        cheyuthalayout.setOnClickListener(this);
        // Called after versionCode is read; the request runs again each time this menu is created.
        checkVersion();
    }

    /** Stores the latest version and the work status from Check.json; an older install gets the work message. */
    private void checkVersion() {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, ConfigUrl.CHECK_VERSON, null,
                response -> {
                    // optInt gives 0 for a missing field, so an answer without VersionCode never
                    // triggers the alert, since versionCode is never below 0.
                    pref.setVersioncode(response.optInt("VersionCode"), response.optInt("VersionName"));
                    pref.setWorkstatus(response.optInt("WorkStatus"), response.optString("Msg"));
                    // For example, installed 12 and stored 13 shows the work message. isFinishing
                    // skips the dialog when a tile has already closed this screen.
                    if (versionCode < pref.getVersioncode() && !isFinishing()) {
                        utility.showErrorAlert(HomeActivity.this, pref.getWorkmsg());
                    }
                },
                error -> Log.e("checkVersion", "error-->" + error));
        Utility.requestQueue(HomeActivity.this).add(req);
    }

    /**
     * Finishes this menu, so each submenu has to start HomeActivity again to come back.
     */
    private void open(Class<?> home) {
        startActivity(new Intent(HomeActivity.this, home));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pensionlayout:
                open(HomePensionActivity.class);
                break;
            case R.id.chedodulayout:
                open(HomeChedoduActivity.class);
                break;
            case R.id.cheyuthalayout:
                open(HomeCheyuthaActivity.class);
                break;
            case R.id.logoutimage:
                // commit writes synchronously, so the cleared flags are saved before LoginActivity
                // starts.
                SharedPreferences.Editor ed = getSharedPreferences("app", Context.MODE_PRIVATE).edit();
                ed.putBoolean("isLoggedIn", false);
                ed.putInt("userType", 0);
                ed.commit();
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this and every activity below it in the same task.
        finishAffinity();
    }
}
