/*
 * Shows the Cheyutha home screen with two tiles: one opens the Aadhaar search screen and the other
 * opens the Cheyutha list, while back leads to HomeActivity. onCreate binds the toolbar and reads
 * the stored work status and version values from SharedPreferenceManager. It then shows the
 * installed versionName and registers the activity as the click listener for both tiles, which
 * onClick tells apart by view id. Each way out starts the next screen with a slide animation and
 * finishes this one.
 */
package com.cyrira.pensionverificationproject.Activity.CheyuthaVerification;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyrira.pensionverificationproject.Activity.HomeActivity;
import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.Utility.GPSTracker;
import com.cyrira.pensionverificationproject.Utility.SharedPreferenceManager;
import com.cyrira.pensionverificationproject.Utility.Textview;
import com.cyrira.pensionverificationproject.Utility.Utility;

public class HomeCheyuthaActivity extends AppCompatActivity implements View.OnClickListener {
    GPSTracker gps;
    Textview subtitle;
    LinearLayout verificationlayout,searchbyaadharlayout;
    String appURI;
    String Msg;
    private static final int PERMISSIONS_STORAGE = 1;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Starts at 2, but onCreate overwrites it with the stored version code before the value is
     * logged.
     */
    int VerCode = 2;
    int workstatus, workstatus2;
    int VerName;
    Toolbar toolbar;
    Textview versiontxt;
    public int Latest_VersionCode;
    public int Latest_VersionName;
    SharedPreferenceManager pref;
    Utility utility;
    String latitude = "0.0";
    String longitude = "0.0";
    String locationAddress = "NA";
    public int versionCode;
    LinearLayout logoutimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_cheyutha);
        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        verificationlayout = findViewById(R.id.verificationlayout);
        searchbyaadharlayout = findViewById(R.id.searchbyaadharlayout);
        pref = new SharedPreferenceManager(HomeCheyuthaActivity.this);
        subtitle.setText("Cheyutha  Home");
        utility = new Utility();
        // A VmPolicy built with nothing enabled detects nothing, and setting it replaces any VM
        // policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        workstatus2 = pref.getWorkstatus();
        VerName = pref.getVersionname();
        VerCode = pref.getVersioncode();
        Log.e("versionnamehome", "versionnamehome-->" + VerCode);

        PackageInfo pInfo = null;
        String version = null;
        // On NameNotFoundException version stays null, and the string concatenation below then
        // shows "Ver - null".
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pInfo.versionName;
            // The int versionCode is kept in the public field, while only the name is shown on
            // screen.
            versionCode = pInfo.versionCode;
            Log.e("version", "version-->" + version + "----" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - " + version);
        searchbyaadharlayout.setOnClickListener(this);
        verificationlayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tile finishes this activity after starting its screen, so it is no longer on the
        // back stack. Views with any other id fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.searchbyaadharlayout:
                Intent intent = new Intent(HomeCheyuthaActivity.this, ChetythaSearchByAadhaarActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
                break;
            case R.id.verificationlayout:
                Intent intent1 = new Intent(HomeCheyuthaActivity.this, CheyuthaListActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads to HomeActivity with the reversed slide animation, whatever screen sits below
        // on the stack.
        Intent intent = new Intent(HomeCheyuthaActivity.this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }
}
