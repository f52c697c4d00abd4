/*
 * Pension menu with six tiles, each opening one pension screen and closing this menu. It shows the
 * installed version in the toolbar and clears any StrictMode VM policy on creation. Back starts
 * HomeActivity again.
 */
package com.cyrira.pensionverificationproject.Activity.PensionVerification;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyrira.pensionverificationproject.Activity.HomeActivity;
import com.cyrira.pensionverificationproject.Activity.PensionVerification.NewApplicationsJUN2022.ReVerificationList2022Activity;
import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.Utility.Textview;

public class HomePensionActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    Textview subtitle, versiontxt;
    LinearLayout ineligiblelayout, newverificationlayout, dec2021layout;
    LinearLayout reverificationlayout, reverification2022layout, searchbyaadharlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pension);
        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        subtitle.setText("Pension Home");

        // A builder with no detections set, so this clears any VM policy set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // version stays null if the lookup fails, and the label then reads "Ver - null".
        String version = null;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - " + version);

        ineligiblelayout = findViewById(R.id.ineligiblelayout);
        newverificationlayout = findViewById(R.id.newverificationlayout);
        dec2021layout = findViewById(R.id.dec2021layout);
        ineligiblelayout.setOnClickListener(this);
        newverificationlayout.setOnClickListener(this);
        dec2021layout.setOnClickListener(this);
        reverificationlayout = findViewById(R.id.reverificationlayout);
        reverification2022layout = findViewById(R.id.reverification2022layout);
        searchbyaadharlayout = findViewById(R.id.searchbyaadharlayout);
        reverificationlayout.setOnClickListener(this);
        reverification2022layout.setOnClickListener(this);
        searchbyaadharlayout.setOnClickListener(this);
    }

    /** Opens a pension screen with no extras: a list started with extras reloads the secretariat in them. */
    private void open(Class<?> screen) {
        startActivity(new Intent(HomePensionActivity.this, screen));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // This menu leaves the back stack, so system Back from the opened screen does not reach it
        // unless that screen starts it again.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each case matches one tile; a click on any other view does nothing.
        switch (v.getId()) {
            case R.id.ineligiblelayout:
                open(surveyListActivity.class);
                break;
            case R.id.newverificationlayout:
                open(NewsurveyListActivity.class);
                break;
            case R.id.dec2021layout:
                open(December2021surveyListActivity.class);
                break;
            case R.id.reverificationlayout:
                open(ReverificationListActivity.class);
                break;
            case R.id.reverification2022layout:
                open(ReVerificationList2022Activity.class);
                break;
            case R.id.searchbyaadharlayout:
                open(ReverificationSearchByAadhaarActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // HomeActivity finished itself when it opened this menu, so Back starts a new one, and its
        // onCreate checks the version again.
        Intent intent = new Intent(HomePensionActivity.this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
