/*
 * Shows one new Chedhodu applicant's record, fetched by the value of the beneficiaryAadhaarNo
 * extra, collects the verifier's yes/no answers, an ineligibility reason and a timestamped shop
 * photo, and posts the result to the server. Each radio listener writes a status string field that
 * the submit path reads later, and Eligibletatus with Shopstatus decides whether the full save
 * (validations then saveData) or the short save (saveShopNotAvailableData) runs. The full save
 * must succeed before the photo goes up, because its reply supplies the ImageId that
 * UploadFileToServer sends with the image. Location arrives asynchronously from the fused location
 * client started in onResume and is kept in latitude, longitude and locationAddress, which the
 * photo stamp and both save requests read.
 */
package com.cyrira.pensionverificationproject.Activity.ChedhoduVerifcation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.cyrira.pensionverificationproject.ModalClass.ElectricityModal;
import com.cyrira.pensionverificationproject.ModalClass.OccupationModal;
import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.Utility.AndroidMultiPartEntity;
import com.cyrira.pensionverificationproject.Utility.ConfigUrl;
import com.cyrira.pensionverificationproject.Utility.EditText;
import com.cyrira.pensionverificationproject.Utility.GPSTracker;
import com.cyrira.pensionverificationproject.Utility.ListPopupWindowAdapter;
import com.cyrira.pensionverificationproject.Utility.SharedPreferenceManager;
import com.cyrira.pensionverificationproject.Utility.Textview;
import com.cyrira.pensionverificationproject.Utility.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the reason field, the submit layout and the photo view. It is
 * also the callback target for the location client's connection events and location updates; those
 * callbacks only write the location fields and never touch the form.
 */
public class ChedhoduNewApplicationDetailsActivity extends AppCompatActivity implements View.OnClickListener , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * District_Name, Mandal_Name, Member_Name, Caste, SubCaste, Gender and Ineligible_Remarks come
     * from the first record of the member-details reply, and Secretariat_Name from the spinertxt
     * extra. dis_id and mnd_id come from saved preferences and are sent back as District_Code and
     * Mandal_Code.
     */
    String mnd_id,dis_id,Member_Name,Secretariat_Name,District_Name,Mandal_Name,SubCaste,Caste,Gender;
    SharedPreferenceManager pref;
    HashMap<String, String> map;
    Textview distnametxt,mandalnametxt, villsectxt,pensionidtxt,pensionnametxt;
    Textview pensiontypetxt,pensionamounttxt,aadhaarnumtxt,ineligibletypetxt,ineligibleremarktxt,gendertxt,castetxt,subcastetxt;
    Textview familyedittex,electricityedittex,vechiletxt,versiontxt,subtitle;
    RadioGroup familylandradiogroup,landStatusRadiogroup,electricityradiogroup,employeeRadiogroup,municipalarealandRadiogroup,pensionerlandradiogroup;
    RadioButton pensionrecommendnobt,pensionrecommendyesbt,familyincomeyesbt,familyincomenobt,ricecardsinglemembt,ricecardyesbt,ricecardnobt,ricecardincomehighbt,ricecardnotalloctedbt,ricecardhaveylandbt,vehiclenobt,vehicleyesbt;
    RadioButton vehicleno1radiobt,vehicleno2radiobt,vehicleno3radiobt;
    RadioButton familylandYesButton,electricityYesButton,familylandNoButton,familylandNo1Button,pensionerlandYesButton,pensionerlandNoButton;
    RadioButton electricityNoButton,employeeyesbt,employeenobt,municipalarealandyesbt,municipalarealandnobt,gstyesbt,gstnobt;
    RadioGroup eligiblestatusradiogroup,pensionerliveradiogroup,pensionrecommendRadiogroup,familyincomeRadiogroup,
            ricecardRadiogroup,ricecardreasonsRadiogroup,vehicleRadiogroup,vehiclenoconditionRadiogroup,gstRadiogroup;
    RadioButton eligiblestatusyesbt,eligiblestatusnobt,pensionerliveyesbt;
    RadioButton pensionerlivenobt,Button,Button1,Button2,elecButton3,eleButton5;
    Utility utility;
    LinearLayout ricecardreasonNolayout,occupationspinerlayout,submitlayout,remarkslayout,totalfieldslayout,pensionerlivelayout;
    EditText reasonedittxt;
    LinearLayout familyNumberlayout,pensionerlandLayout,servicenumberlayout,ricecardyeslayout,vehiclenolayout,incomeeditlayout;
    LinearLayout pensionerlandDrynumberLayout,pensionerlandWetnumberLayout,imagelayout,recyclelayout;
    LinearLayout electricityYesDetailsLayout,electricityNoDetailsLayout,unitlayout,total3layout,fourwheelerlayout,commomincomelayout,pensiontotalrecommendlayput,feedbacklayout,ricecardtotallayout;
    LinearLayout landtotallayout,electricitytotallayout,gstlayout,familylanddetailslayout;
    RecyclerView electricity_rec_view;
    private Units adapter;
    ImageView captureimage;
    ArrayList<OccupationModal> occupationModalArrayListmodal = new ArrayList<>();
    ArrayList<ElectricityModal> elemodalList = new ArrayList<>();
    ArrayList<String> occupationlist = new ArrayList<String>();
    ArrayList<String> reasonslist = new ArrayList<String>();
    Bitmap imagebitmap;
    Toolbar toolbar;
    PackageInfo pInfo = null;
    String dryland="3(ఎకరాలు)";
    String wetland="5(ఎకరాలు)";
    String pensionerLandStatus="Yes";
    /**
     * Each status string stays null until its radio group is first answered, and validations
     * treats null as unanswered. Shopstatus starts at "Yes", so the full-save path is taken when
     * the shop question is never touched.
     */
    String familyincomestatus,municipalarealandStatus,pensionerLandDetails,employeeStatus,GSTstatus,Shopstatus="Yes",PensionRecommendstatus,Ricecardstatus;
    /**
     * Msg and ImageId are filled from a successful saveData reply; the upload task sends ImageId
     * as ImgId_New and shows Msg only after the image upload also succeeds.
     */
    String vehiclestatus,electricityStatus,familylandDetailsStatus,EntryUser,RicecardNostatus,vehicleNoconditionstatus,Msg,ImageId;
    /**
     * Eligibletatus starts at "Yes", so the form opens as if eligibility were already answered
     * yes; onClick branches on it together with Shopstatus. latitude and longitude stay null until
     * the first location fix.
     */
    String Eligibletatus="Yes",Occupation_Id,locationAddress,latitude,longitude,Pension_Id,Pension_Type,Pension_Amount,AAdhar_Number,Ineligible_Type,Ineligible_Remarks;
    String saveingDataFileType;
    /**
     * mCurrentPhotoPath and PhotoFile point to the same temp file made by createImageFile. The
     * camera writes into it, timestampItAndSave overwrites it with the stamped image, and
     * saveBitmapToFile rewrites it again as a 600x800 JPEG before upload.
     */
    String mCurrentPhotoPath;
    File PhotoFile;
    /**
     * REQUEST_CHECK_SETTINGS_GPS goes with the location-settings resolution dialog and
     * REQUEST_ID_MULTIPLE_PERMISSIONS with the location permission request; onActivityResult
     * reacts only to CAMERA_PIC_REQUEST.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 0x1;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 0x2;
    GPSTracker gps;
    private Location mylocation;
    GoogleApiClient googleApiClient;
    /**
     * CAMERA_PIC_REQUEST ties the camera intent started in captureShopPhoto to the
     * onActivityResult branch that runs setPic; MY_CAMERA_REQUEST_CODE goes with the runtime
     * camera permission request.
     */
    private static final int CAMERA_PIC_REQUEST = 1888;
    private static final int SELECT_FILE = 2,MY_CAMERA_REQUEST_CODE = 100,PERMISSION_REQUEST_CODE=200;

    /**
     * Binds every view, then registers the radio listeners before any data arrives, so the first
     * tap is captured. It then reads the logged-in user's district, mandal and AadhaarNumber from
     * preferences and starts the member-details fetch. Location is not started here but in
     * onResume.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chedhodu_new_application_details);
        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        subtitle.setText(" New Beneficiary Verification Details");
        distnametxt = findViewById(R.id.distnametxt);
        mandalnametxt = findViewById(R.id.mandalnametxt);
        villsectxt = findViewById(R.id.villsectxt);
        pensionidtxt = findViewById(R.id.pensionidtxt);
        pensionnametxt = findViewById(R.id.pensionnametxt);
        pensiontypetxt = findViewById(R.id.pensiontypetxt);
        pensionamounttxt = findViewById(R.id.pensionamounttxt);
        aadhaarnumtxt = findViewById(R.id.aadhaarnumtxt);
        ineligibletypetxt = findViewById(R.id.ineligibletypetxt);
        ineligibleremarktxt = findViewById(R.id.ineligibleremarktxt);
        gendertxt = findViewById(R.id.gendertxt);
        castetxt = findViewById(R.id.castetxt);
        subcastetxt = findViewById(R.id.subcastetxt);
        reasonedittxt = findViewById(R.id.reasonedittxt);
        pensionrecommendRadiogroup = findViewById(R.id.pensionrecommendRadiogroup);
        pensionrecommendyesbt = findViewById(R.id.pensionrecommendyesbt);
        pensionrecommendnobt = findViewById(R.id.pensionrecommendnobt);
        familyincomeRadiogroup = findViewById(R.id.familyincomeRadiogroup);
        familyincomeyesbt = findViewById(R.id.familyincomeyesbt);
        familyincomenobt = findViewById(R.id.familyincomenobt);
        ricecardRadiogroup = findViewById(R.id.ricecardRadiogroup);
        ricecardyesbt = findViewById(R.id.ricecardyesbt);
        ricecardincomehighbt = findViewById(R.id.ricecardincomehighbt);
        ricecardnotalloctedbt = findViewById(R.id.ricecardnotalloctedbt);
        ricecardhaveylandbt = findViewById(R.id.ricecardhaveylandbt);
        ricecardnobt = findViewById(R.id.ricecardnobt);
        ricecardreasonsRadiogroup = findViewById(R.id.ricecardreasonsRadiogroup);
        ricecardsinglemembt = findViewById(R.id.ricecardsinglemembt);
        vehicleRadiogroup = findViewById(R.id.vehicleRadiogroup);
        vehicleyesbt = findViewById(R.id.vehicleyesbt);
        vehiclenobt = findViewById(R.id.vehiclenobt);
        gstRadiogroup = findViewById(R.id.gstRadiogroup);
        gstyesbt = findViewById(R.id.gstyesbt);
        gstnobt = findViewById(R.id.gstnobt);
        vehiclenoconditionRadiogroup = findViewById(R.id.vehiclenoconditionRadiogroup);
        vehicleno1radiobt = findViewById(R.id.vehicleno1radiobt);
        vehicleno2radiobt = findViewById(R.id.vehicleno2radiobt);
        vehicleno3radiobt = findViewById(R.id.vehicleno3radiobt);
        ricecardtotallayout = findViewById(R.id.ricecardtotallayout);
        fourwheelerlayout = findViewById(R.id.fourwheelerlayout);
        commomincomelayout = findViewById(R.id.commomincomelayout);
        pensiontotalrecommendlayput = findViewById(R.id.pensiontotalrecommendlayput);
        feedbacklayout = findViewById(R.id.feedbacklayout);
        landtotallayout = findViewById(R.id.landtotallayout);
        electricitytotallayout = findViewById(R.id.electricitytotallayout);
        gstlayout = findViewById(R.id.gstlayout);
        total3layout = findViewById(R.id.total3layout);
        totalfieldslayout = findViewById(R.id.totalfieldslayout);
        pensionerlivelayout = findViewById(R.id.pensionerlivelayout);
        remarkslayout = findViewById(R.id.remarkslayout);
        submitlayout = findViewById(R.id.submitlayout);
        occupationspinerlayout = findViewById(R.id.occupationspinerlayout);
        incomeeditlayout = findViewById(R.id.incomeeditlayout);
        ricecardyeslayout = findViewById(R.id.ricecardyeslayout);
        ricecardreasonNolayout = findViewById(R.id.ricecardreasonNolayout);
        vehiclenolayout = findViewById(R.id.vehiclenolayout);
        pensionerlandLayout = findViewById(R.id.pensionerlandLayout);
        pensionerlandWetnumberLayout = findViewById(R.id.pensionerlandWetnumberLayout);
        pensionerlandDrynumberLayout = findViewById(R.id.pensionerlandDrynumberLayout);
        familyNumberlayout = findViewById(R.id.familyNumberlayout);
        servicenumberlayout = findViewById(R.id.servicenumberlayout);
        unitlayout = findViewById(R.id.unitlayout);
        electricityYesDetailsLayout = findViewById(R.id.electricityYesDetailsLayout);
        electricityNoDetailsLayout = findViewById(R.id.electricityNoDetailsLayout);
        familylandradiogroup = findViewById(R.id.familylandradiogroup);
        landStatusRadiogroup = findViewById(R.id.landStatusRadiogroup);
        electricityradiogroup = findViewById(R.id.electricityradiogroup);
        employeeRadiogroup = findViewById(R.id.employeeRadiogroup);
        municipalarealandRadiogroup = findViewById(R.id.municipalarealandRadiogroup);
        familylandYesButton = findViewById(R.id.familylandYesButton);
        electricityYesButton = findViewById(R.id.electricityYesButton);
        familylandNoButton = findViewById(R.id.familylandNoButton);
        familylandNo1Button = findViewById(R.id.familylandNo1Button);
        electricityNoButton = findViewById(R.id.electricityNoButton);
        pensionerliveradiogroup = findViewById(R.id.pensionerliveradiogroup);
        eligiblestatusradiogroup = findViewById(R.id.eligiblestatusradiogroup);
        pensionerliveyesbt = findViewById(R.id.pensionerliveyesbt);
        eligiblestatusyesbt = findViewById(R.id.eligiblestatusyesbt);
        eligiblestatusnobt = findViewById(R.id.eligiblestatusnobt);
        pensionerlivenobt = findViewById(R.id.pensionerlivenobt);
        familyedittex = findViewById(R.id.familyedittex);
        electricityedittex = findViewById(R.id.electricityedittex);
        vechiletxt = findViewById(R.id.vechiletxt);
        Button = findViewById(R.id.Button);
        Button1 = findViewById(R.id.Button1);
        Button2 = findViewById(R.id.Button2);
        employeeyesbt = findViewById(R.id.employeeyesbt);
        employeenobt = findViewById(R.id.employeenobt);
        elecButton3 = findViewById(R.id.elecButton3);
        municipalarealandyesbt = findViewById(R.id.municipalarealandyesbt);
        municipalarealandnobt = findViewById(R.id.municipalarealandnobt);
        eleButton5 = findViewById(R.id.eleButton5);
        imagelayout = findViewById(R.id.imagelayout);
        electricity_rec_view = findViewById(R.id.electricity_rec_view);
        recyclelayout = findViewById(R.id.recyclelayout);
        captureimage = findViewById(R.id.captureimage);
        // Each helper attaches one OnCheckedChangeListener that records the answer in a field and
        // recolours the group's buttons.
        employeeGroup(employeeRadiogroup);
        municipalarealandGroup(municipalarealandRadiogroup);
        familyincomeRadiogroup(familyincomeRadiogroup);
        familylandDetsilsGroup(familylandradiogroup);
        vehicleyesnoRadiogroup(vehicleRadiogroup);
        electricityGroup(electricityradiogroup);
        incomeTaxGroup(gstRadiogroup);
        pensionerEligibleStatusRadiogroup(eligiblestatusradiogroup);
        pensionerLiveRadiogroup(pensionerliveradiogroup);
        pensionerrecommend(pensionrecommendRadiogroup);

        utility=new Utility();
        gps = new GPSTracker(ChedhoduNewApplicationDetailsActivity.this, ChedhoduNewApplicationDetailsActivity.this);
        pref = new SharedPreferenceManager(this);
        // If preferences return no map, dis_id, mnd_id and EntryUser stay null. A null EntryUser
        // later makes encrypt throw inside saveData's try, which aborts the save with an error
        // alert.
        map = pref.getDetails();
        if (map != null) {
            dis_id = map.get("District_Id");
            mnd_id = map.get("Mandal_Id");
            EntryUser = map.get("AadhaarNumber");
            Log.e("Mobile", "Mobile-->" + mnd_id + "--->"+dis_id);
        }


        // If the package lookup fails, version stays null and the toolbar reads "Ver - null".
        String version = null;
        try {
            pInfo = ChedhoduNewApplicationDetailsActivity.this.getPackageManager().getPackageInfo(ChedhoduNewApplicationDetailsActivity.this.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - " + version);


        // The member fetch starts before the click listeners are attached. Its reply fills the
        // header views, including the Aadhaar text that both save methods later encrypt.
        getPensionerData();
        reasonedittxt.setOnClickListener(this);
        submitlayout.setOnClickListener(this);
        captureimage.setOnClickListener(this);
        // The Aadhaar field is displayed through Utility's custom transformation. The save methods
        // still read the real text with getText(), because a transformation method only changes
        // what is drawn.
        aadhaarnumtxt.setTransformationMethod(new Utility.CustomPasswordTransformationMethod());
    }

    /**
     * A fresh GoogleApiClient is built and connected on every resume, and onPause disconnects the
     * previous one, so only one client is active while the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUpGClient();
    }

    /**
     * Updates are removed only while the client is still connected, then disconnect is called
     * unconditionally. googleApiClient is always set here, because onResume runs before any
     * onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        googleApiClient.disconnect();
    }

    /**
     * Connecting is asynchronous: success arrives at onConnected, which checks the location
     * permission and starts updates; failure only logs the error code.
     */
    private synchronized void setUpGClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        googleApiClient.connect();
    }


    /**
     * Maps the family-income group to familyincomestatus as "Yes" or "No", showing the chosen
     * button in colorPrimary and the other in accent. The other yes/no helpers below follow the
     * same shape with their own field and colours.
     */
    private void familyincomeRadiogroup(RadioGroup familyincomeRadiogroup) {
        familyincomeRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup familyincomeRadiogroup, int checkedId) {
                // getCheckedRadioButtonId gives the same id as checkedId. When the group is
                // cleared it returns -1, neither branch matches, and the status keeps its previous
                // value.
                int selectedId = familyincomeRadiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.familyincomeyesbt){
                    familyincomestatus="Yes";
                    Log.e("yes","yes--->"+familyincomestatus);
                    familyincomeyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    familyincomenobt.setTextColor(getResources().getColor(R.color.accent));
                }
                if (selectedId == R.id.familyincomenobt) {
                    familyincomestatus="No";
                    Log.e("yes","yes--->"+familyincomestatus);
                    familyincomeyesbt.setTextColor(getResources().getColor(R.color.accent));
                    familyincomenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Sets PensionRecommendstatus, which saveData sends as Chedodu_recommend and validations
     * requires before saving.
     */
    private void pensionerrecommend(RadioGroup pensionrecommendRadiogroup) {
        pensionrecommendRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup pensionrecommendRadiogroup, int checkedId) {
                int selectedId = pensionrecommendRadiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.pensionrecommendyesbt){
                    PensionRecommendstatus="Yes";
                    Log.e("yes","yes--->"+PensionRecommendstatus);
                    pensionrecommendyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    pensionrecommendnobt.setTextColor(getResources().getColor(R.color.accent));
                }
                if (selectedId == R.id.pensionrecommendnobt) {
                    PensionRecommendstatus="No";
                    Log.e("yes","yes--->"+PensionRecommendstatus);
                    pensionrecommendyesbt.setTextColor(getResources().getColor(R.color.accent));
                    pensionrecommendnobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Sets vehiclestatus, which saveData sends as Family_FourWheeler.
     */
    private void vehicleyesnoRadiogroup(RadioGroup vehicleRadiogroup) {
        vehicleRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup vehicleRadiogroup, int checkedId) {
                int selectedId = vehicleRadiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.vehicleyesbt){
                    vehiclestatus="Yes";
                    Log.e("yes","yes--->"+vehiclestatus);
                    vehicleyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    vehiclenobt.setTextColor(getResources().getColor(R.color.accent));
                }
                if (selectedId == R.id.vehiclenobt) {
                    vehiclestatus="No";
                    Log.e("yes","yes--->"+vehiclestatus);
                    vehicleyesbt.setTextColor(getResources().getColor(R.color.accent));
                    vehiclenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }


    /**
     * A three-way group whose buttons map to "Low land", "More land" and "No Land". These exact
     * strings are sent as Family_Land, and the two unselected buttons are greyed.
     */
    private void familylandDetsilsGroup(RadioGroup familylandradiogroup) {
        familylandradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup familylandradiogroup, int checkedId) {
                int selectedId = familylandradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.familylandYesButton){
                    familylandDetailsStatus="Low land";
                    Log.e("familylandDetailsStatus","-->"+familylandDetailsStatus);
                    familylandYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    familylandNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    familylandNo1Button.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.familylandNoButton) {
                    familylandDetailsStatus="More land";
                    Log.e("familylandDetailsStatus","-->"+familylandDetailsStatus);
                    familylandYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    familylandNo1Button.setTextColor(getResources().getColor(R.color.colorGrey));
                    familylandNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                if (selectedId == R.id.familylandNo1Button) {
                    familylandDetailsStatus="No Land";
                    Log.e("familylandDetailsStatus","-->"+familylandDetailsStatus);
                    familylandYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    familylandNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    familylandNo1Button.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }


    /**
     * Sets electricityStatus, which saveData sends as Family_Electricity.
     */
    private void electricityGroup(RadioGroup electricityradiogroup) {
        electricityradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup electricityradiogroup, int checkedId) {
                int selectedId = electricityradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.electricityYesButton){
                    electricityStatus="Yes";
                    Log.e("electricityStatus","-->"+electricityStatus);
                    electricityYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    electricityNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.electricityNoButton) {
                    electricityStatus="No";
                    Log.e("electricityStatus","-->"+electricityStatus);
                    electricityYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    electricityNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }



    /**
     * Sets employeeStatus, which saveData sends as Family_GovtEmp.
     */
    private void employeeGroup(RadioGroup employeeRadiogroup) {
        employeeRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup employeeRadiogroup, int checkedId) {
                int selectedId = employeeRadiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.employeeyesbt){
                    employeeStatus="Yes";
                    Log.e("employeeStatus","-->"+employeeStatus);
                    employeeyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    employeenobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.employeenobt) {
                    employeeStatus="No";
                    Log.e("employeeStatus","-->"+employeeStatus);
                    employeeyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    employeenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Sets municipalarealandStatus, which saveData sends as Family_MunLand.
     */
    private void municipalarealandGroup(RadioGroup municipalarealandRadiogroup) {
        municipalarealandRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup municipalarealandRadiogroup, int checkedId) {
                int selectedId = municipalarealandRadiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.municipalarealandyesbt){
                    municipalarealandStatus="Yes";
                    Log.e("municipalarealandStatus","-->"+municipalarealandStatus);
                    municipalarealandyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    municipalarealandnobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.municipalarealandnobt) {
                    municipalarealandStatus="No";
                    Log.e("municipalarealandStatus","-->"+municipalarealandStatus);
                    municipalarealandnobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    municipalarealandyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
            }
        });
    }

    /**
     * Sets GSTstatus, which saveData sends as Family_IncomeTax.
     */
    private void incomeTaxGroup(RadioGroup gstRadiogroup) {
        gstRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup gstRadiogroup, int checkedId) {
                int selectedId = gstRadiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.gstyesbt){
                    GSTstatus="Yes";
                    Log.e("GSTStatus","-->"+GSTstatus);
                    gstyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    gstnobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.gstnobt) {
                    GSTstatus="No";
                    Log.e("GSTStatus","-->"+GSTstatus);
                    gstyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    gstnobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * The eligibility answer decides what is visible and which save runs. Yes shows the detail
     * fields and the shop question and hides the reason. No hides both, shows the reason picker
     * and requests the reason list from the server.
     */
    private void pensionerEligibleStatusRadiogroup(RadioGroup eligiblestatusradiogroup) {
        eligiblestatusradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup eligiblestatusradiogroup, int checkedId) {
                int selectedId = eligiblestatusradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.eligiblestatusyesbt){
                    Eligibletatus="Yes";
                    Shopstatus="Yes";
                    totalfieldslayout.setVisibility(View.VISIBLE);
                    pensionerlivelayout.setVisibility(View.VISIBLE);
                    remarkslayout.setVisibility(View.GONE);
                    Log.e("Eligibletatus","-->"+Eligibletatus);
                    eligiblestatusyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    eligiblestatusnobt.setTextColor(getResources().getColor(R.color.colorGrey));
                    // Checking the shop "Yes" button in code fires the shop listener, which sets
                    // Shopstatus to "Yes" and shows the detail fields again.
                    pensionerlivenobt.setChecked(false);
                    pensionerliveyesbt.setChecked(true);
                    // Re-registering replaces the group's listener with an equivalent one; a
                    // RadioGroup keeps a single change listener, so it is not doubled.
                    pensionerLiveRadiogroup(pensionerliveradiogroup);
                    // Clearing the reason forces a fresh pick if the answer is switched back to
                    // no, because onClick rejects an empty reason on that path.
                    reasonedittxt.setText("");
                }
                if (selectedId == R.id.eligiblestatusnobt) {
                    totalfieldslayout.setVisibility(View.GONE);
                    pensionerlivelayout.setVisibility(View.GONE);
                    remarkslayout.setVisibility(View.VISIBLE);
                    Eligibletatus="No";
                    Shopstatus="No";
                    Log.e("Eligibletatus","-->"+Eligibletatus);
                    eligiblestatusyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    eligiblestatusnobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    // The reason list is fetched again on every switch to no. reasonslist is
                    // cleared only when a successful reply arrives, so until then the popup shows
                    // the previous list or nothing.
                    getInvalidreasons();
                }
            }
        });
    }


    /**
     * Shop-present answer. "No" hides the detail fields and sets Shopstatus to "No", which sends
     * onClick to saveShopNotAvailableData with the fixed reason "Shop Not Established". "Yes"
     * restores the fields and the full validation path.
     */
    private void pensionerLiveRadiogroup(RadioGroup pensionerliveradiogroup) {
        pensionerliveradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup pensionerliveradiogroup, int checkedId) {
                int selectedId = pensionerliveradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.pensionerliveyesbt){
                    Shopstatus="Yes";
                    totalfieldslayout.setVisibility(View.VISIBLE);
                    Log.e("Shopstatus","-->"+Shopstatus);
                    pensionerliveyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    pensionerlivenobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.pensionerlivenobt) {
                    totalfieldslayout.setVisibility(View.GONE);
                    Shopstatus="No";
                    Log.e("Shopstatus","-->"+Shopstatus);
                    pensionerliveyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    pensionerlivenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }



    /**
     * Posts the API key to GetInvalidReason. On status "true" it replaces reasonslist with each
     * Data entry's Reason field in server order; any other status shows the server Msg in an error
     * alert.
     */
    public void getInvalidreasons() {
        JSONObject jsonObject = new JSONObject();
        String url = null;
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            url = ConfigUrl.GetInvalidReason;
        } catch (Exception e) {
            e.printStackTrace();
        }
        utility.ShowProgressDialog(this);
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(ChedhoduNewApplicationDetailsActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("reasons", "reasons===> " + response);
                            utility.HideProgressDialog();
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(response.toString());
                                String status = obj.getString("status");
                                // status is compared as text, so a JSON boolean true passes as
                                // well as the string, because getString turns non-string values
                                // into their text form.
                                if (status.equalsIgnoreCase("true")) {
                                    reasonslist.clear();
                                    Log.e("aa", "aa--> " + status);
                                    String Data = obj.getString("Data");
                                    JSONArray js = new JSONArray(Data);
                                    for (int i=0; i<js.length(); i++){
                                        String Reason = js.getJSONObject(i).getString("Reason");
                                        reasonslist.add(Reason);
                                    }
                                } else {
                                    String msg = obj.getString("Msg");
                                    utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, msg);
                                    utility.HideProgressDialog();
                                    Log.e("progelse", "progelse===> " + "prog");
                                }


                            } catch (JSONException e) {
                                utility.HideProgressDialog();
                                Log.e("progcatch", "progcatch===> " + "prog");
                                e.printStackTrace();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            utility.HideProgressDialog();
                            utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, error.toString());
                            Log.e("error", "error--> " + error);
                        }
                    }
            );
            RequestQueue requestQueue = Utility.requestQueue(this);
            // 180000 ms is three minutes per attempt. DefaultRetryPolicy adds DEFAULT_MAX_RETRIES
            // more attempts with the default backoff, so a silent server can keep the progress
            // dialog up longer than one timeout.
            int socketTimeout = 180000;//3 minutes
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            // Without a connection only a log line is written, and reasonslist keeps its previous
            // contents.
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }

    /**
     * Anchors a popup list of reasonslist under the tapped reason field. Picking an item copies
     * its text into the field and closes the popup, and onClick later requires that text to be
     * non-empty before the ineligible save. An empty list gives an empty popup.
     */
    private void showReasonsAlert(View view, final EditText tv) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        final ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(this, reasonslist, new ListPopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String reason) {
                Log.e("reason","reason--->"+reason);
                tv.setText(reason);
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.show();
    }

    /**
     * Requests the applicant's record for the beneficiaryAadhaarNo extra. On success only the
     * first element of the Data array goes to loadExistingData. An empty array makes js.get(0)
     * throw a JSONException, whose text is then shown in an error alert.
     */
    public void getPensionerData() {
        utility.ShowProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        String url = ConfigUrl.GetChedoduMemDetails_New;
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            // Missing extras make this line throw; the catch only logs, so the request is still
            // sent, without uida.
            jsonObject.put("uida", getIntent().getExtras().getString("beneficiaryAadhaarNo"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(ChedhoduNewApplicationDetailsActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("response", "response===> " + response);

                            try {
                                utility.HideProgressDialog();
                                JSONObject obj = null;
                                obj = new JSONObject(response.toString());
                                String status = obj.getString("status");
                                if (status.equalsIgnoreCase("true")) {
                                    Log.e("aa", "aa--> " + status);
                                    String Data = obj.getString("Data");
                                    JSONArray js = new JSONArray(Data);
                                    loadExistingData((JSONObject) js.get(0));
                                } else {
                                    String Msg = obj.getString("Msg");
                                    utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, Msg);
                                    utility.HideProgressDialog();
                                    Log.e("progelse", "progelse===> " + Msg);
                                }

                            } catch (JSONException e) {
                                utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, e.toString());
                                utility.HideProgressDialog();
                                Log.e("progcatch", "progcatch===> " + "prog");
                                e.printStackTrace();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            utility.HideProgressDialog();
                            // Throwable.toString returns just the class name when there is no
                            // message, so these comparisons match only message-less timeout and
                            // server errors. Any other failure shows the raw error text.
                            if ((error.toString().trim().equals("com.android.volley.TimeoutError")) || (error.toString().trim().equals("com.android.volley.ServerError"))) {
                                utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, "Server Error .. Please try again after some time");
                            }else{
                                utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, error.toString());
                            }
                            Log.e("error", "error--> " + error);
                        }
                    });
            RequestQueue requestQueue = Utility.requestQueue(this);
            // 1800000 ms is thirty minutes per attempt, ten times the timeout used for the reason
            // list.
            int socketTimeout = 1800000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }


    }

    /**
     * Copies the first Data record into the read-only header views through autoText, which blanks
     * placeholder values. The values are also kept in fields so saveData can send Member_Name. The
     * Aadhaar text set here is what both saves encrypt as Uid_Num.
     */
    private void loadExistingData(JSONObject jsonObject) {

        District_Name = jsonObject.optString("District_Name");
        autoText(District_Name , distnametxt);

        Mandal_Name = jsonObject.optString("Mandal_Name");
        autoText(Mandal_Name , mandalnametxt);

        // The secretariat name shown is the spinertxt text passed in by the list screen, not a
        // value from the reply.
        Secretariat_Name = getIntent().getExtras().getString("spinertxt");
        autoText(Secretariat_Name , villsectxt);

        Member_Name = jsonObject.optString("Member_Name");
        autoText(Member_Name , pensionnametxt);

        Ineligible_Remarks = jsonObject.optString("rejected_marks");
        autoText(Ineligible_Remarks , ineligibleremarktxt);

        Caste = jsonObject.optString("caste");
        autoText(Caste , castetxt);
        SubCaste = jsonObject.optString("sub_caste");
        autoText(SubCaste , subcastetxt);
        Gender = jsonObject.optString("ben_gender");
        autoText(Gender , gendertxt);
        AAdhar_Number = jsonObject.optString("Uida");
        autoText(AAdhar_Number , aadhaarnumtxt);

        utility.HideProgressDialog();
    }
    /**
     * Writes name into the view unless it is null, empty, or the text "NA" or "null" in any letter
     * case; those clear the view. Examples: "na" and "NULL" give a blank, and "ABC" is shown.
     * org.json's optString turns a JSON null into the text "null", which is why that word is
     * caught.
     */
    public void autoText(String name, TextView editText) {
        if ((name!=null && name.length()>0) && (!name.equalsIgnoreCase("NA") && !name.equalsIgnoreCase("null"))) {
            editText.setText(name);
        }else{
            editText.setText("");
        }
    }
    /**
     * Back navigation explicitly restarts the beneficiary list screen, passing sec_code and
     * spinertxt back so it can reopen the same secretariat, and finishes this screen.
     * super.onBackPressed then runs on an activity that is already finishing.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(ChedhoduNewApplicationDetailsActivity.this, ChedhodunewBeneficiaryReverificationListActivity.class);
        i.putExtra("sec_code",getIntent().getExtras().getString("sec_code"));
        i.putExtra("spinertxt",getIntent().getExtras().getString("spinertxt"));
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }


    /**
     * Full save: builds the verification record and posts it to SaveChedoduNewData. On status
     * "true" it keeps Msg and ImageId and starts the photo upload, which is what finally shows the
     * success dialog. Any exception while building the record, such as missing extras, an
     * encryption error or a number that will not parse, hides the dialog, shows the exception text
     * and sends nothing.
     */
    public void saveData() {

        utility.ShowProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        String url = null;
        try {
            // Coordinates default to GPSTracker's values and are replaced by the latest fused fix
            // when one has arrived; the address likewise prefers the one found in
            // onLocationChanged. Example: with no fused fix yet, latitudeText comes from
            // gps.getLatitude(), and the address is looked up here from those numbers.
            String latitudeText = String.valueOf(gps.getLatitude());
            String longitudeText = String.valueOf(gps.getLongitude());
            if (latitude != null) {
                latitudeText = latitude;
            }
            if (longitude != null) {
                longitudeText = longitude;
            }
            String mapAddress = locationAddress;
            if (locationAddress == null) {
                mapAddress = gps.getAddress(Double.valueOf(latitudeText), Double.valueOf(longitudeText));
            }
            // Uid_Num and Entry_User are sent only in encrypted Base64 form, both made with the
            // same key from ConfigUrl.
            String Uida = encrypt(aadhaarnumtxt.getText().toString().trim(), ConfigUrl.DEFALUT_KEY1);
            String entryUser = encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1);
            String sec_code = getIntent().getExtras().getString("sec_code");
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("District_Code", dis_id);
            jsonObject.put("Mandal_Code", mnd_id);
            jsonObject.put("Secretariat_Code", sec_code);
            jsonObject.put("Uid_Num", Uida);
            jsonObject.put("Application_Type","New");
            jsonObject.put("Entry_User", entryUser);
            jsonObject.put("Latitude", latitudeText);
            jsonObject.put("Longitude", longitudeText);
            jsonObject.put("MapAddress", mapAddress);
            // Each Family_* value is one of the status strings set by the radio listeners; on this
            // path validations has already checked that none is null.
            jsonObject.put("Family_Income", familyincomestatus);
            jsonObject.put("Family_Land", familylandDetailsStatus);
            jsonObject.put("Family_FourWheeler", vehiclestatus);
           jsonObject.put("Family_GovtEmp", employeeStatus);
            jsonObject.put("Family_Electricity", electricityStatus);
            jsonObject.put("Family_MunLand", municipalarealandStatus);
            jsonObject.put("Family_IncomeTax", GSTstatus);
            jsonObject.put("Member_Name", Member_Name);
            jsonObject.put("Shop_Status",Shopstatus);
            jsonObject.put("Chedodu_recommend",PensionRecommendstatus);

            url = ConfigUrl.SaveChedoduNewData;
        } catch (Exception e) {
            Log.e("Exception", "Exception-->" + e.toString());
            e.printStackTrace();
            utility.HideProgressDialog();
            utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, e.toString());
            return;
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(ChedhoduNewApplicationDetailsActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("response", "response===> " + response);
                            JSONObject obj = null;
                            try {
                                utility.HideProgressDialog();
                                obj = new JSONObject(response.toString());
                                String status = obj.getString("status");
                                if (status.equalsIgnoreCase("true")) {
                                    Log.e("aa", "aa--> " + status);
                                    // Msg and ImageId are stored in fields rather than handed to
                                    // the task, because UploadFileToServer reads them later from
                                    // its own callbacks.
                                    Msg = obj.getString("Msg");
                                    ImageId = obj.getString("ImageId");
                                    Log.e("Msg", "Msg--> " + Msg);
                                    // An AsyncTask instance can run only once, so a new one is
                                    // created for each successful save.
                                    new UploadFileToServer().execute();

                                } else {
                                    String Msg = obj.getString("Msg");
                                    utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, Msg);
                                    utility.HideProgressDialog();
                                    Log.e("progelse", "progelse===> " + "prog");
                                }

                            } catch (JSONException e) {
                                utility.HideProgressDialog();
                                Log.e("progcatch", "progcatch===> " + "prog");
                                e.printStackTrace();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            utility.HideProgressDialog();
                            // Only a message-less ServerError gets the friendly text here;
                            // timeouts and every other error show the raw error string.
                            if (!error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                                utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, error.toString());
                            } else {
                                utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, "Server Error .. Please try again after some time");
                            }
                        }
                    });
            RequestQueue requestQueue = Utility.requestQueue(this);
            int socketTimeout = 1800000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue.toString());
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }


    /**
     * Short save, used when the shop is absent or the applicant is ineligible. It sends the same
     * location, identity and code fields as saveData, but no family answers and no photo, to
     * SaveChedoduNewData_ShopNotAvailable. On success it goes straight to the success dialog.
     */
    public void saveShopNotAvailableData() {

        utility.ShowProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        String url = null;
        try {
            String latitudeText = String.valueOf(gps.getLatitude());
            String longitudeText = String.valueOf(gps.getLongitude());
            if (latitude != null) {
                latitudeText = latitude;
            }
            if (longitude != null) {
                longitudeText = longitude;
            }
            String mapAddress = locationAddress;
            if (locationAddress == null) {
                mapAddress = gps.getAddress(Double.valueOf(latitudeText), Double.valueOf(longitudeText));
            }
            String Uida = encrypt(aadhaarnumtxt.getText().toString().trim(), ConfigUrl.DEFALUT_KEY1);
            String entryUser = encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1);
            String sec_code = getIntent().getExtras().getString("sec_code");
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("Entry_User", entryUser);
            jsonObject.put("Latitude", latitudeText);
            jsonObject.put("Longitude", longitudeText);
            jsonObject.put("MapAddress", mapAddress);
            jsonObject.put("District_Code", dis_id);
            jsonObject.put("Mandal_Code", mnd_id);
            jsonObject.put("Secretariat_Code", sec_code);
            jsonObject.put("Application_Type","New");
            jsonObject.put("Member_Name", Member_Name);
            jsonObject.put("Uid_Num", Uida);
            // When the applicant is eligible, this path is reached only with the shop answered
            // "No", so the reason is the fixed "Shop Not Established"; otherwise it is the text
            // picked from the reason popup.
            if(Eligibletatus.equals("Yes")){
                jsonObject.put("Shop_Status",Shopstatus);
                jsonObject.put("InEligible_Reason","Shop Not Established");
            }else{
                jsonObject.put("Shop_Status",Shopstatus);
                jsonObject.put("InEligible_Reason",reasonedittxt.getText().toString());
            }


            url = ConfigUrl.SaveChedoduNewData_ShopNotAvailable;
        } catch (Exception e) {
            Log.e("Exception", "Exception-->" + e.toString());
            e.printStackTrace();
            utility.HideProgressDialog();
            utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, e.toString());
            return;
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(ChedhoduNewApplicationDetailsActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("response", "response===> " + response);
                            JSONObject obj = null;
                            try {
                                utility.HideProgressDialog();
                                obj = new JSONObject(response.toString());
                                String status = obj.getString("status");
                                if (status.equalsIgnoreCase("true")) {
                                    Log.e("aa", "aa--> " + status);
                                    Msg = obj.getString("Msg");
                                    sucessAlert(Msg);

                                } else {
                                    String Msg = obj.getString("Msg");
                                    utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, Msg);
                                    utility.HideProgressDialog();
                                    Log.e("progelse", "progelse===> " + "prog");
                                }

                            } catch (JSONException e) {
                                utility.HideProgressDialog();
                                Log.e("progcatch", "progcatch===> " + "prog");
                                e.printStackTrace();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            utility.HideProgressDialog();
                            if (!error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                                utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, error.toString());
                            } else {
                                utility.showErrorAlert(ChedhoduNewApplicationDetailsActivity.this, "Server Error .. Please try again after some time");
                            }
                        }
                    });
            RequestQueue requestQueue = Utility.requestQueue(this);
            int socketTimeout = 1800000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue.toString());
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }

    /**
     * Dispatches the three clickable views. The photo view first passes Utility.checkPermission,
     * and captureShopPhoto then asks for the camera permission itself.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.captureimage:
                boolean result1 = Utility.checkPermission(ChedhoduNewApplicationDetailsActivity.this);
                if (result1) {
                    captureShopPhoto();
                }
                break;
            case R.id.reasonedittxt:
                showReasonsAlert(view, reasonedittxt);
                break;
            case R.id.submitlayout:
                // Submit decision: eligible with shop present goes through validations to
                // saveData; eligible with shop absent saves the short record directly; ineligible
                // needs a non-empty reason and then saves the short record.
                if(Eligibletatus.equals("Yes")){
                    if(Shopstatus.equals("Yes")){
                        validations();
                    }else{
                        saveShopNotAvailableData();
                    }

                }else{
                    if(reasonedittxt.getText().toString().isEmpty()){
                        utility.showErrorAlert(this,"Reason ని ఎంచుకోండి");
                    }else{
                        saveShopNotAvailableData();
                    }

                }
                break;
        }
    }

    /**
     * saveData runs only when all eight answers and a captured photo are present. Otherwise only
     * the first missing item, in the order checked, is reported, so fixing one answer may bring up
     * the next message on the following tap.
     */
    private void validations() {
        if (familyincomestatus!=null && familylandDetailsStatus!=null && vehiclestatus!=null && employeeStatus!=null && electricityStatus!=null && municipalarealandStatus!=null && GSTstatus!=null && PensionRecommendstatus!=null  && imagebitmap!=null) {
            saveData();
        } else if (familyincomestatus==null) {
            utility.showErrorAlert(this, "కుటుంబ ఆదాయం గ్రామీణ ప్రాంతాలలో నెలకు రూ. 10,000/- పట్టణ ప్రాంతాలలో రూ. 12,000/- లోపు ఉందా   స్టేట్స్ ని ఎంచుకోండి");
        } else if (familylandDetailsStatus==null) {
            utility.showErrorAlert(this, "మీ కుటుంబానికి 3 ఎకరాల లోపు  మాగాణి, 10 ఎకరాల లోపు  మెట్ట లేదా మెట్ట మరియు మాగాణి కలిపి 10 ఎకరాలకు లోపు  ఉందా స్టేట్స్ ని ఎంచుకోండి");
        } else if (vehiclestatus==null) {
            utility.showErrorAlert(this, "కుటుంబానికి సొంతంగా నాలుగు చక్రాల వాహనం ఉందా  ? (టాక్సీ, ట్రాక్టర్లు, ఆటోలు మినహాయించబడ్డాయి). స్టేట్స్ ని ఎంచుకోండి");
        } else if (employeeStatus==null) {
            utility.showErrorAlert(this, "మీ కుటుంబం లో ప్రభుత్వ ఉద్యోగి లేక  పెన్షనర్ దారుడు ఉన్నారా  స్టేట్స్ ని ఎంచుకోండి");
        } else if (electricityStatus==null) {
            utility.showErrorAlert(this, "నెలవారీ  మీ విద్యుత్తు వినియోగం  మొత్తం 300 యూనిట్లుకు కంటే తక్కువ  ఉందాా స్టేట్స్ ని ఎంచుకోండి");
        } else if (municipalarealandStatus==null) {
            utility.showErrorAlert(this, "మునిసిపల్ ప్రాంతాల్లో కుటుంబానికి 1000 చదరపు అడుగుల కంటే ఎక్కువ నిర్మాణ ప్రాంతం ఉందా  స్టేట్స్ ని ఎంచుకోండి");
        } else if (GSTstatus==null) {
            utility.showErrorAlert(this, "మీరు income tax  pay చేస్తున్నారా స్టేట్స్ ని ఎంచుకోండి");
        } else if (PensionRecommendstatus==null) {
            utility.showErrorAlert(this, "మీరు ఈ దరఖాస్తు దారుని పెన్షన్ సిఫార్సు చేస్తున్నారా స్టేట్స్ ని ఎంచుకోండి");
        } else if (imagebitmap==null) {
            utility.showErrorAlert(this, "Capture Image దగ్గర  Welfare Assistant,Verification Officer,లబ్దిదారుని తో పాటు Shop  ని  కూడా బాగా కనిపించేలా ఫోటో  తీయవలెను");
        }
    }

    /**
     * Runs once the location client connects. Permission is checked again each time, because it
     * can be revoked while the screen is paused.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        checkPermissions();
    }

    /**
     * Reconnecting reuses the same client. The location request is not issued here; it is issued
     * again when onConnected fires after the reconnect.
     */
    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();
    }

    /**
     * Failures are only logged. latitude and longitude then stay null, and the saves fall back to
     * GPSTracker coordinates.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("Connection failed", "Connection failed ---> " + connectionResult.getErrorCode());
    }

    /**
     * Every fix overwrites latitude and longitude with their decimal text and looks up a fresh
     * address through GPSTracker. With updates requested every 3000 ms, this lookup can run that
     * often while the client stays connected.
     */
    @Override
    public void onLocationChanged(Location location) {
        mylocation = location;
        if (mylocation != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(mylocation.getLongitude());
            if (latitude != (null) && longitude != (null)) {
                locationAddress = gps.getAddress(Double.valueOf(latitude), Double.valueOf(longitude));
            }
        }
    }

    /**
     * Starts location updates only when fine location is already granted; otherwise it asks for
     * it. Updates then begin on a later onConnected where the check passes, for example after the
     * next resume.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
            getMyLocation();
        } else {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        }
    }

    /**
     * Does nothing unless the client is connected and permission is granted. It requests
     * high-accuracy updates every 3000 ms, delivered to onLocationChanged, and separately checks
     * the device location settings; setAlwaysShow marks location as required in the resolution
     * dialog.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    // The last known location goes into mylocation only; latitude and longitude
                    // are filled solely by onLocationChanged.
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback() {
                        @Override
                        public void onResult(@NonNull Result result) {
                            final Status status = result.getStatus();

                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    break;

                                // If settings need changing, the system dialog is started with
                                // REQUEST_CHECK_SETTINGS_GPS. onActivityResult has no branch for
                                // that code, and a failure to start the dialog is swallowed.
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        status.startResolutionForResult(ChedhoduNewApplicationDetailsActivity.this,
                                                REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                    }
                                    break;
                                // On SUCCESS the last known location is refreshed into mylocation
                                // only; SETTINGS_CHANGE_UNAVAILABLE leaves everything unchanged.
                                case LocationSettingsStatusCodes.SUCCESS:
                                    int permissionLocation = ContextCompat.checkSelfPermission(ChedhoduNewApplicationDetailsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Turns the text into bytes with ConfigUrl.characterEncoding and fits the key to 16 bytes with
     * getKeyBytes. The same 16 bytes serve as both key and IV, and the cipher output is
     * Base64-encoded. Base64.DEFAULT adds line breaks, so the sent string ends with a newline.
     */
    public String encrypt(String plainText, String encryptionKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] plainTextbytes = plainText.getBytes(ConfigUrl.characterEncoding);
        byte[] keyBytes = getKeyBytes(encryptionKey);
        return Base64.encodeToString(encrypt(plainTextbytes,
                keyBytes, keyBytes), Base64.DEFAULT);
    }

    /**
     * The transformation comes from ConfigUrl.cipherTransformation and the key algorithm name from
     * ConfigUrl.aesEncryptionAlgorithm. NoSuchAlgorithm, NoSuchPadding and InvalidKey exceptions
     * are not caught here; they reach the save methods, whose catch aborts the request.
     */
    public byte[] encrypt(byte[] plainTextbytes, byte[] keyBytes, byte[] ivBytes) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(ConfigUrl.cipherTransformation);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes,
                ConfigUrl.aesEncryptionAlgorithm);
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        try {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            plainTextbytes = cipher.doFinal(plainTextbytes);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return plainTextbytes;
    }


    /**
     * Fits any key to exactly 16 bytes: a longer key is cut to its first 16 bytes and a shorter
     * one is followed by zero bytes. Example: a 10-byte key fills positions 0 to 9 and leaves 10
     * to 15 at 0, while a 20-byte key loses its last 4 bytes.
     */
    private byte[] getKeyBytes(String key) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = key
                .getBytes(ConfigUrl.characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0,
                Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     * Shows a non-cancelable dialog with msg. Its only button closes it, opens HomeChedoduActivity
     * and finishes this screen, so both success and the "Image Not Saved" case end on the home
     * screen.
     */
    private void sucessAlert(String msg) {
        LayoutInflater myLayout =
                LayoutInflater.from(this);
        @SuppressLint("ResourceType") final View dialogView = myLayout.inflate(R.layout.sucess_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).create();
        dialog.setView(dialogView);
        TextView text_dialog = dialogView.findViewById(R.id.text_dialog);
        TextView btn_dialog = dialogView.findViewById(R.id.btn_dialog);
        text_dialog.setText(msg);
        dialog.setCancelable(false);
        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent i = new Intent(ChedhoduNewApplicationDetailsActivity.this, HomeChedoduActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Only a RESULT_OK camera result is processed. A cancelled capture leaves imagebitmap
     * unchanged, so an earlier photo, if there is one, still satisfies validations.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_PIC_REQUEST:
                    onCaptureShopPhotoResult(imageReturnedIntent);
                    break;
            }
        }
    }

    /**
     * On API 23 and later it requests the camera permission when missing, and the user must tap
     * again after granting. Otherwise it launches the camera with a FileProvider URI as
     * EXTRA_OUTPUT, so the full image lands in PhotoFile rather than in the result intent. Below
     * API 23 the method does nothing.
     */
    private void captureShopPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
            } else {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    PhotoFile = null;
                    try {
                        PhotoFile = createImageFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    // Continue only if the File was successfully created
                    if (PhotoFile != null) {
                        // The authority string must match the provider declared for the app; the
                        // content URI is what lets the camera app write into the file.
                        Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                                "com.cyrira.pensionverificationproject.provider",
                                PhotoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, CAMERA_PIC_REQUEST);
                    }
                }
            }
        }
    }

    /**
     * Creates a uniquely named temp .jpg in the public Downloads directory and records its
     * absolute path in mCurrentPhotoPath. The name is passbookImage_, a yyyy-MM-dd-HHmmss
     * timestamp, and the random part that createTempFile adds.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HHmmss").format(new Date());
        String imageFileName = "passbookImage_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        mCurrentPhotoPath = image.getAbsolutePath();
        Log.e("Getpath", "Cool" + mCurrentPhotoPath);
        return image;
    }

    /**
     * Decodes the captured file, sized down for the ImageView, into imagebitmap. On API 24 and
     * later that bitmap is replaced by the stamped 600x800 version from timestampItAndSave.
     */
    private void setPic() {
        // Get the dimensions of the View
        int targetW = captureimage.getWidth();
        int targetH = captureimage.getHeight();
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        // The bounds-only decode above gave photoW and photoH without allocating pixels.
        // scaleFactor is the smaller integer ratio: a 3000x4000 photo in a 300x400 view gives
        // min(10, 10) = 10 as the sample size.
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        // Decode the JPEG file into a Bitmap
        imagebitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imagebitmap = timestampItAndSave();
        }
        // Associate the Bitmap to the ImageView
        captureimage.setImageBitmap(imagebitmap);
    }

    /**
     * Re-decodes PhotoFile near 600x800, rotates it by its EXIF tag and stretches it to exactly
     * 600x800. It then paints three white bands near the bottom with the date, coordinates and
     * address in red, overwrites the photo file with the result and returns it. The stream is
     * opened twice because the first pass reads only the bounds.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private Bitmap timestampItAndSave() {
        InputStream is = null;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        try {
            is = getContentResolver().openInputStream(Uri.fromFile(PhotoFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        BitmapFactory.decodeStream(is, null, bitmapOptions);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // calculateInSampleSize works from the bounds read in the first pass; its own comment
        // traces an example.
        bitmapOptions.inSampleSize =
                calculateInSampleSize(bitmapOptions, 600, 800);
        // Decode bitmap with inSampleSize set
        bitmapOptions.inJustDecodeBounds = false;

        try {
            is = getContentResolver().openInputStream(Uri.fromFile(PhotoFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap img = BitmapFactory.decodeStream(is, null, bitmapOptions);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(mCurrentPhotoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only ORIENTATION_ROTATE_90 and ORIENTATION_ROTATE_180 rotate the image; every other
        // value, undefined included, leaves the identity matrix.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            default:
        }
        // Rotating first turns an image stored sideways upright before the unconditional 600x800
        // scale. That scale stretches any other aspect ratio to fit.
        img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true); // rotating bitmap
        img = Bitmap.createScaledBitmap(img, 600, 800, true);
        // The stamp is drawn on a separate ARGB_8888 canvas of the same size, with the scaled
        // photo placed at its origin.
        Bitmap dest = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas cs = new Canvas(dest);
        Paint tPaint = new Paint();
        tPaint.setTextSize(20);
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setTextAlign(Paint.Align.LEFT);
        cs.drawBitmap(img, 0f, 0f, null);

        // Baselines sit 10, 40 and 70 px above the bottom; on the 800 px image these are y = 790
        // for the address, 760 for the coordinates and 730 for the date.
        float y_coord3 = img.getHeight() - 10;
        float y_coord4 = img.getHeight() - 40;
        float y_coord5 = img.getHeight() - 70;

        Paint.FontMetrics tPaintFontMetrics = new Paint.FontMetrics();
        tPaint.setColor(Color.WHITE);
        tPaint.getFontMetrics(tPaintFontMetrics);
        // Each white band runs from x = -15 to past the image width, so on the 600 px canvas it is
        // clipped to the full width. Vertically it spans the font's top and bottom around its
        // baseline, padded by 15 px.
        cs.drawRect(0 - 15, tPaintFontMetrics.top + y_coord5 - 15,
                img.getWidth() + tPaint.measureText(utility.getcurrentdate()) + 15, tPaintFontMetrics.bottom + y_coord5 + 15, tPaint);

        cs.drawRect(0 - 15, y_coord4 + tPaintFontMetrics.top - 15,
                img.getWidth() + tPaint.measureText(latitude + "  ,  " + longitude) + 15, tPaintFontMetrics.bottom + y_coord4 + 15, tPaint);

        cs.drawRect(0 - 15, tPaintFontMetrics.top + y_coord3 - 15,
                img.getWidth() + tPaint.measureText(locationAddress != null ? locationAddress : "") + 15, tPaintFontMetrics.bottom + y_coord3 + 15, tPaint);

        tPaint.setColor(Color.RED);
        cs.drawText("    " + utility.getcurrentdate(), 0f, y_coord5, tPaint);
        // The date is always written. Coordinates and address are written only when latitude,
        // longitude and the address all exist; otherwise their bands stay plain white.
        if ((latitude != null && longitude != null) && locationAddress != null) {
            cs.drawText("    " + latitude + "  ,  " + longitude, 0f, y_coord4, tPaint);
            cs.drawText("    " + locationAddress, 0f, y_coord3, tPaint);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mCurrentPhotoPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // PNG ignores the quality value of 90. The bytes overwrite mCurrentPhotoPath, which
        // saveBitmapToFile later decodes and re-encodes as JPEG for upload.
        dest.compress(Bitmap.CompressFormat.PNG, 90, fos);
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dest;
    }

    /**
     * Picks a sample size that keeps the decoded pixel count within reqWidth times reqHeight. With
     * 3024x4032 and 600x800, both ratios round to 5, but 12,192,768 / 25 = 487,710 exceeds
     * 480,000, so it grows to 6 (338,688). A 3000x4000 image stops at 5, since 12,000,000 / 25
     * equals the cap exactly. An image no larger than the request in either dimension keeps 1.
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 1;
            // Raises the sample size until the sampled pixel count is at most the cap; with the
            // multiplier 1 the cap is exactly reqWidth times reqHeight.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }


    /**
     * Shrinks the image file in place for upload. It reads the bounds, doubles the scale while
     * both halved sides stay at least 600, decodes at that scale, stretches the result to 600x800
     * and rewrites the file as a quality-100 JPEG. The bitmap is also stored in imagebitmap, and
     * any exception returns null.
     */
    public File saveBitmapToFile(File file){
        try {
            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();
            // The new size we want to scale to
            final int REQUIRED_SIZE=600;
            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Example: with bounds of 3000x4000 the scale goes from 1 to 2 (1500x2000) and from 2
            // to 4 (750x1000), then stops because 375 is below 600. For the 600x800 stamped file
            // the scale stays 1.
            while(o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);
            imagebitmap = BitmapFactory.decodeStream(inputStream, null, o2);

            imagebitmap = Bitmap.createScaledBitmap(imagebitmap,600,800,false);
            inputStream.close();
            // here the original image file is overwritten
            file.createNewFile();
            // Opening the output stream truncates the existing file, so the JPEG replaces the old
            // contents under the same path that FileBody then reads.
            FileOutputStream outputStream = new FileOutputStream(file);
            imagebitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            return file;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * The camera wrote straight into PhotoFile through EXTRA_OUTPUT, so setPic reads the file at
     * mCurrentPhotoPath rather than anything in the intent.
     */
    private void onCaptureShopPhotoResult(Intent data) {
        setPic();
    }


    /**
     * Row holder for the units list; it caches the meter-number view and the six monthly value
     * views of one units_recycle row.
     */
    private class Myholder extends RecyclerView.ViewHolder {
        TextView metridtxt,mon1txt,mon2txt,mon3txt,mon4txt,mon5txt,mon6txt;

        public Myholder(View itemView) {
            super(itemView);
            metridtxt = itemView.findViewById(R.id.metridtxt);
            mon1txt = itemView.findViewById(R.id.mon1txt);
            mon2txt = itemView.findViewById(R.id.mon2txt);
            mon3txt = itemView.findViewById(R.id.mon3txt);
            mon4txt = itemView.findViewById(R.id.mon4txt);
            mon5txt = itemView.findViewById(R.id.mon5txt);
            mon6txt = itemView.findViewById(R.id.mon6txt);
        }
    }




    /**
     * Shows one ElectricityModal per row, filling the meter number and six monthly values from the
     * modal's getters. It keeps the list it is given rather than a copy, so later changes to that
     * list appear only after a notify call.
     */
    private class Units extends RecyclerView.Adapter<Myholder> {

        private ArrayList<ElectricityModal> list;
        Context context;

        public Units(Context activity, ArrayList<ElectricityModal> items) {
            context = activity;
            list = items;
        }

        @Override
        public Myholder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.units_recycle, viewGroup, false);
            return new Myholder(itemView);
        }


        @RequiresApi(api = Build.VERSION_CODES.N)
        @SuppressLint("NewApi")
        @Override
        public void onBindViewHolder(final Myholder holder, final int position) {
            ElectricityModal modal = list.get(position);
            holder.metridtxt.setText(modal.getMeterNo());
            holder.mon1txt.setText(modal.getMon1());
            holder.mon2txt.setText(modal.getMon2());
            holder.mon3txt.setText(modal.getMon3());
            holder.mon4txt.setText(modal.getMon4());
            holder.mon5txt.setText(modal.getMon5());
            holder.mon6txt.setText(modal.getMon6());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position as the view type gives every row its own type, so the
         * RecyclerView never reuses one position's holder for another.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


    }
    /**
     * Uploads the photo after saveData succeeds. onPreExecute shows the progress dialog,
     * doInBackground posts a multipart request on a worker thread, and onPostExecute on the main
     * thread picks the dialog to show from the reply.
     */
    public class UploadFileToServer extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            utility.ShowProgressDialog(ChedhoduNewApplicationDetailsActivity.this);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(String... id) {
            return uploadFile();
        }

        /**
         * Sends the resized photo as Image, together with the API key and the ImgId_New value from
         * the save reply. It returns the body on HTTP 200, an error text with the status code on
         * any other status, or the exception text on a network failure.
         */
        private String uploadFile() {
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(ConfigUrl.ImageUpload_chedodu);
            Log.e("ImageUpload","ImageUpload--->"+ConfigUrl.ImageUpload_chedodu);
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                            }
                        });

                // saveBitmapToFile rewrites PhotoFile before it is attached, so the server
                // receives the 600x800 JPEG rather than the camera's original.
                entity.addPart("Image",new FileBody(saveBitmapToFile(PhotoFile)));
                entity.addPart("Key", new StringBody(ConfigUrl.Key));
                entity.addPart("ImgId_New", new StringBody(ImageId));
                httppost.setEntity(entity);
                Log.e("entity","entity--->"+entity);
                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                Log.e("statusCode","statusCode--->"+statusCode);
                // Only HTTP 200 returns the server body. A 500, for example, returns "Error
                // occurred! Http Status Code: 500", which is not JSON.
                if (statusCode == HttpStatus.SC_OK) {
                    utility.HideProgressDialog();
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                    Log.e("statusCodeError","statusCodeError--->"+responseString);
                }
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;
        }

        /**
         * Any reply that is not JSON with a true status, including the error texts from
         * uploadFile, ends in "Image Not Saved". The record itself was already saved by saveData
         * at this point. A true status shows the Msg kept from that save.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            utility.HideProgressDialog();
            Log.e("response","response---->"+result);

            JSONObject obj = null;
            try {
                obj = new JSONObject(result);
                // getBoolean also accepts the strings "true" and "false", so a textual status
                // works here as well.
                boolean status = obj.getBoolean("status");
                if (status) {
                    sucessAlert(Msg);

                } else {
                    sucessAlert("Image Not Saved");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                sucessAlert("Image Not Saved");
            }
        }
    }
}
