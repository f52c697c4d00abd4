/*
 * Shows the Chedodu home screen: it fills the toolbar with a fixed subtitle and the installed
 * version name, then sends taps on two option layouts to the old-application or new-application
 * reverification list screens. onCreate must bind the views and register this activity as their
 * click listener before onClick can run. Each way out, Back included, starts the next screen with
 * a slide animation and finishes this one, so it does not stay on the back stack.
 */
package com.cyrira.pensionverificationproject.Activity.ChedhoduVerifcation;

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

/**
 * Acts as its own click listener, so a single onClick switch on view id serves both option
 * layouts.
 */
public class HomeChedoduActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    Textview subtitle,versiontxt;
    LinearLayout chedhoduoldapplicationlayout,chedhodunewappicationlayout,logoutimage;
    SharedPreferenceManager pref;
    Utility utility;

    String Msg;
    public int Latest_VersionName, Latest_VersionCode;

    String appURI;
    GPSTracker gps;
    String latitude = "0.0";
    String longitude = "0.0";

    public int versionCode;
    int VerCode = 2;
    int VerName;
    private static final int PERMISSIONS_STORAGE = 1;
    private static final int PERMISSION_REQUEST_CODE = 200;
    int workstatus;
    int workstatus2;

    String locationAddress = "NA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_chedodu);
        toolbar = findViewById(R.id.toolbar);
        // subtitle and versiontxt are looked up inside the toolbar rather than the activity root,
        // so those ids must exist in the toolbar's own layout.
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);

        chedhoduoldapplicationlayout = findViewById(R.id.chedhoduoldapplicationlayout);
        chedhodunewappicationlayout = findViewById(R.id.chedhodunewappicationlayout);


        pref = new SharedPreferenceManager(HomeChedoduActivity.this);

        subtitle.setText("Chedodu Home");

        utility = new Utility();

        // A VmPolicy built with no detections enabled replaces any VM policy set earlier in the
        // process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        workstatus2 = pref.getWorkstatus();
        VerName = pref.getVersionname();
        // The stored value overwrites VerCode's starting value of 2, so only the preference value
        // counts after onCreate.
        VerCode = pref.getVersioncode();
        Log.e("versionnamehome", "versionnamehome-->" + VerCode);
        String version = null;
        try {
            // If the package lookup fails, version stays null and the toolbar label reads "Ver -
            // null".
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            versionCode = pInfo.versionCode;
            Log.e("version", "version-->" + version + "----" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versiontxt.setText("Ver - " + version);



        chedhoduoldapplicationlayout.setOnClickListener(this);
        chedhodunewappicationlayout.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        // Any view id other than the two layouts matches no case and does nothing.
        switch (v.getId()) {
            case R.id.chedhoduoldapplicationlayout:
                Intent oldListIntent = new Intent(HomeChedoduActivity.this, ChedhoduoldBeneficiaryReverificationListActivity.class);
                startActivity(oldListIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Finishing right after startActivity takes this screen off the back stack, so
                // Back on the list screen cannot return to it.
                finish();
                break;
            case R.id.chedhodunewappicationlayout:
                Intent newListIntent = new Intent(HomeChedoduActivity.this, ChedhodunewBeneficiaryReverificationListActivity.class);
                startActivity(newListIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
                break;
        }



    }


    @Override
    public void onBackPressed() {
        // Back always opens HomeActivity explicitly with the reverse slide animation, and this
        // screen is finished before the default back handling runs.
        Intent intent = new Intent(HomeChedoduActivity.this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }




}
