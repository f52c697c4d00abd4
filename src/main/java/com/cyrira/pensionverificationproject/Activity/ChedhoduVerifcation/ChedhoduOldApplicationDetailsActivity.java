/*
 * Re-verifies an older applicant record: it fetches the applicant's details by Aadhaar number,
 * collects answers through radio groups, captures a stamped photo and posts the verdict to the
 * server. Each radio listener writes a status string field. onClick reads Eligibletatus and
 * Shopstatus to pick one of three submit paths. The full path runs validations, then saveData,
 * then UploadFileToServer with the ImageId the save returned. A GoogleApiClient rebuilt in each
 * onResume fills latitude, longitude and locationAddress, which the save methods prefer over
 * GPSTracker values and which the photo stamp draws. mCurrentPhotoPath, PhotoFile and imagebitmap
 * are shared by the camera, bitmap and upload steps.
 */
package com.cyrira.pensionverificationproject.Activity.ChedhoduVerifcation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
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
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.ModalClass.ElectricityModal;
import com.cyrira.pensionverificationproject.ModalClass.OccupationModal;
import com.cyrira.pensionverificationproject.Utility.AndroidMultiPartEntity;
import com.cyrira.pensionverificationproject.Utility.ConfigUrl;
import com.cyrira.pensionverificationproject.Utility.EditText;
import com.cyrira.pensionverificationproject.Utility.GPSTracker;
import com.cyrira.pensionverificationproject.Utility.ListPopupWindowAdapter;
import com.cyrira.pensionverificationproject.Utility.SharedPreferenceManager;
import com.cyrira.pensionverificationproject.Utility.Textview;
import com.cyrira.pensionverificationproject.Utility.Utility;

import java.io.ByteArrayOutputStream;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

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
 * Serves as its own click listener for the photo, submit and reason views, and as the Google API
 * connection and fused location listener, so onConnected and onLocationChanged are delivered to
 * this activity.
 */
public class ChedhoduOldApplicationDetailsActivity extends AppCompatActivity implements View.OnClickListener , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    ImageView captureimage;
    /**
     * Section containers for the form. The code shown toggles only totalfieldslayout,
     * pensionerlivelayout and remarkslayout, from the eligibility and shop-live listeners; the
     * other containers keep their layout visibility.
     */
    LinearLayout imagelayout,ricecardreasonNolayout,pensionerlivelayout,submitlayout,unitlayout,incomeeditlayout,feedbacklayout,remarkslayout,vehiclenolayout,servicenumberlayout,familyNumberlayout,pensionerlandDrynumberLayout,pensionerlandWetnumberLayout,ricecardyeslayout,pensiontotalrecommendlayput,totalfieldslayout,ricecardtotallayout,commomincomelayout,pensionerlandLayout,fourwheelerlayout,landtotallayout,electricitytotallayout,gstlayout,total3layout,familylanddetailslayout,electricityNoDetailsLayout,electricityYesDetailsLayout,occupationspinerlayout;
    RadioGroup ricecardreasonsRadiogroup,familyincomeRadiogroup,vehicleRadiogroup,employeeRadiogroup,municipalarealandRadiogroup,ricecardRadiogroup, pensionerliveradiogroup,eligiblestatusradiogroup, pensionrecommendRadiogroup,electricityradiogroup,gstRadiogroup,pensionerlandradiogroup,familylandradiogroup,landStatusRadiogroup,vehiclenoconditionRadiogroup;
    RadioButton Button,municipalarealandyesbt,municipalarealandnobt,Button1,Button2,pensionerliveyesbt,pensionrecommendyesbt,eligiblestatusyesbt,pensionerlivenobt,pensionrecommendnobt,eligiblestatusnobt,familyincomeyesbt,familyincomenobt,gstyesbt,familylandNoButton,familylandNo1Button,gstnobt,vehicleyesbt,vehiclenobt,electricityYesButton,electricityNoButton,pensionerlandYesButton,pensionerlandNoButton,employeeyesbt,familylandYesButton,employeenobt,ricecardyesbt,ricecardincomehighbt,ricecardnotalloctedbt,ricecardhaveylandbt,ricecardnobt,ricecardsinglemembt,vehicleno1radiobt,vehicleno2radiobt,vehicleno3radiobt,elecButton3,eleButton5;

    /**
     * Read-only display fields from the app's own Textview widget. loadExistingData fills the
     * applicant fields through autoText, and versiontxt lives inside the toolbar.
     */
    Textview distnametxt,
            mandalnametxt,villsectxt,pensionidtxt,pensionnametxt,pensiontypetxt,pensionamounttxt,aadhaarnumtxt,ineligibletypetxt,ineligibleremarktxt,
            castetxt,subcastetxt,gendertxt,familyedittex,electricityedittex,versiontxt,vechiletxt;
    androidx.appcompat.widget.Toolbar toolbar;
    Bitmap  rotatedBitmap = null;
    Textview subtitle;
    /**
     * Stored login details from SharedPreferenceManager, read once in onCreate for District_Id,
     * Mandal_Id and AadhaarNumber.
     */
    HashMap<String, String> map;
    EditText reasonedittxt;
    /**
     * dis_id and mnd_id come from the stored details and are sent as District_Code and
     * Mandal_Code. AAdhar_Number keeps the value loaded from the server, while the save methods
     * read the number back from aadhaarnumtxt.
     */
    String dis_id,mnd_id, Pension_Id,  Ineligible_Type,  Pension_Type, Pension_Amount,   Ineligible_Remarks, AAdhar_Number, Occupation_Id, saveingDataFileType, vehicleNoconditionstatus ;
    /**
     * Each status field stays null until its radio group's listener fires. validations refuses to
     * call saveData while any of the eight checked statuses is null, and saveData sends the
     * strings verbatim. ImageId is set from the save response and links the later photo upload to
     * that record.
     */
    String familyincomestatus,EntryUser,Gender, Member_Name,PensionRecommendstatus, Caste, SubCaste,pensionerLandDetails,familylandDetailsStatus,GSTstatus,RicecardNostatus,employeeStatus,vehiclestatus,electricityStatus,municipalarealandStatus,Ricecardstatus,ImageId;
    RecyclerView electricity_rec_view;
    Utility utility;
    /**
     * Msg holds the server's success text from saveData, so UploadFileToServer can show it once
     * the photo upload finishes.
     */
    String District_Name, Mandal_Name, Secretariat_Name, Msg;
    PackageInfo pInfo = null;
    /**
     * The file the camera writes into. Before upload, saveBitmapToFile overwrites it with a
     * 600x800 JPEG.
     */
    File PhotoFile;
    private static final int SELECT_FILE=2;
    String pensionerLandStatus="Yes";
    /**
     * Starts as "Yes". The eligibility listener sets it to match eligibility, and the shop-live
     * listener toggles it. It is sent as Shop_Status, and onClick uses it to choose between
     * validations and saveShopNotAvailableData.
     */
    String Shopstatus="Yes";
    /**
     * Starts as "Yes", so a submit made without touching the eligibility group follows the
     * eligible path.
     */
    String Eligibletatus="Yes";
    SharedPreferenceManager pref;
    String dryland="3(ఎకరాలు)";
    String wetland="5(ఎకరాలు)";
    LinearLayout recyclelayout;
    /**
     * Text forms of the latest fused location fix and its reverse-geocoded address. They stay null
     * until the first onLocationChanged. When set, they override the GPSTracker values in both
     * save methods, and they are stamped onto the photo.
     */
    String latitude,longitude,locationAddress;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Request code passed with the location permission request in checkPermissions.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    private android.location.Location mylocation;
    /**
     * Replaced by a new client on every onResume and disconnected in onPause.
     */
    GoogleApiClient googleApiClient;
    GPSTracker gps;
    /**
     * Request code for the location-settings resolution dialog. onActivityResult does not branch
     * on it.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS=0x1;

    ArrayList<OccupationModal> occupationModalArrayListmodal = new ArrayList<>();
    ArrayList<ElectricityModal> elemodalList = new ArrayList<>();
    ArrayList<String> occupationlist = new ArrayList<>();
    /**
     * Reason texts that back the popup in showReasonsAlert. The list stays empty until
     * getInvalidreasons succeeds at least once.
     */
    ArrayList<String>reasonslist = new ArrayList<>();


    /**
     * Binds every view, attaches the radio listeners, reads district, mandal and user from stored
     * preferences, shows the app version and starts the applicant fetch. The intent must carry
     * extras beneficiaryAadhaarNo, spinertxt and sec_code, because getExtras() is read without a
     * null check here and in the save and back-navigation code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chedhodu_old_application_details2);

        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        subtitle.setText(" Old Data Reverification Details");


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
        reasonedittxt =  findViewById(R.id.reasonedittxt);

        //Family Radio button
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

        //Layout for Family details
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
        pensionerlivelayout =  findViewById(R.id.pensionerlivelayout);
        remarkslayout =  findViewById(R.id.remarkslayout);
        submitlayout =  findViewById(R.id.submitlayout);
        occupationspinerlayout =  findViewById(R.id.occupationspinerlayout);
        incomeeditlayout =  findViewById(R.id.incomeeditlayout);
        ricecardyeslayout =  findViewById(R.id.ricecardyeslayout);
        ricecardreasonNolayout =  findViewById(R.id.ricecardreasonNolayout);
        vehiclenolayout =  findViewById(R.id.vehiclenolayout);

        pensionerlandLayout =  findViewById(R.id.pensionerlandLayout);
        pensionerlandWetnumberLayout =  findViewById(R.id.pensionerlandWetnumberLayout);
        pensionerlandDrynumberLayout =  findViewById(R.id.pensionerlandDrynumberLayout);
        familyNumberlayout =  findViewById(R.id.familyNumberlayout);
        servicenumberlayout =  findViewById(R.id.servicenumberlayout);
        unitlayout =  findViewById(R.id.unitlayout);
        electricityYesDetailsLayout =  findViewById(R.id.electricityYesDetailsLayout);
        electricityNoDetailsLayout =  findViewById(R.id.electricityNoDetailsLayout);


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
        pensionerliveradiogroup=findViewById(R.id.pensionerliveradiogroup);
        eligiblestatusradiogroup=findViewById(R.id.eligiblestatusradiogroup);
        pensionerliveyesbt=findViewById(R.id.pensionerliveyesbt);
        eligiblestatusyesbt=findViewById(R.id.eligiblestatusyesbt);
        pensionerlivenobt=findViewById(R.id.pensionerlivenobt);
        eligiblestatusnobt=findViewById(R.id.eligiblestatusnobt);

        familyedittex= findViewById(R.id.familyedittex);
        electricityedittex= findViewById(R.id.electricityedittex);
        vechiletxt= findViewById(R.id.vechiletxt);
        Button=findViewById(R.id.Button);
        Button1=findViewById(R.id.Button1);
        Button2=findViewById(R.id.Button2);
        employeeyesbt=findViewById(R.id.employeeyesbt);
        employeenobt=findViewById(R.id.employeenobt);
        elecButton3=findViewById(R.id.elecButton3);
        municipalarealandyesbt=findViewById(R.id.municipalarealandyesbt);
        municipalarealandnobt=findViewById(R.id.municipalarealandnobt);
        eleButton5=findViewById(R.id.eleButton5);


        //capture Image Layout
        imagelayout=findViewById(R.id.imagelayout);
        captureimage=findViewById(R.id.captureimage);


        electricity_rec_view=findViewById(R.id.electricity_rec_view);
        recyclelayout= findViewById(R.id.recyclelayout);

        // The listeners are attached after inflation. A button pre-checked in the layout would
        // therefore not fire them, so every status field starts null until the user taps a choice.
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

        // Provides the progress dialog and the error alerts that every network call here shows and
        // hides.
        utility = new Utility();
        // GPSTracker supplies getLatitude, getLongitude and getAddress, which serve as the
        // fallback position and the reverse geocoder for the save methods and onLocationChanged.
        gps = new GPSTracker(this, this);
        pref = new SharedPreferenceManager(this);
        map = pref.getDetails();
        // If no details are stored, dis_id, mnd_id and EntryUser stay null. JSONObject.put with a
        // null value drops the key. Encrypting a null EntryUser throws inside the save method's
        // try block, which then shows an alert and sends nothing.
        if (map!=null){
            dis_id = map.get("District_Id");
            mnd_id = map.get("Mandal_Id");
            EntryUser = map.get("AadhaarNumber");
            Log.e("Mobile","Mobile-->"+mnd_id+"--->"+dis_id);
        }

        //Set Version
        String version = null;
        // If the package lookup fails, version stays null and the toolbar label reads "Ver -
        // null".
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - "+version);

        // The progress dialog opened here stays up until the fetch's response or error handler
        // hides it.
        getPensionerData();

        // reasonedittxt works as a tap target that opens the reason popup. Its text is set only
        // from a popup selection.
        reasonedittxt.setOnClickListener(this);
        submitlayout.setOnClickListener(this);
        captureimage.setOnClickListener(this);

        // The transformation only changes how the number is displayed. getText in the save methods
        // still returns the full number that gets encrypted.
        aadhaarnumtxt.setTransformationMethod(new Utility.CustomPasswordTransformationMethod());
    }

    /**
     * Builds and connects a fresh client on each resume. The chain onConnected, checkPermissions,
     * getMyLocation then restarts location updates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUpGClient();
    }

    /**
     * removeLocationUpdates needs a connected client, so it is guarded. disconnect runs in every
     * case, and onResume builds a new client anyway.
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
     * The new client reports back through this activity's callbacks. The field always ends up
     * holding the most recent client.
     */
    private synchronized void setUpGClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    /**
     * Maps the two buttons to "Yes" or "No" in familyincomestatus, which is sent as Family_Income,
     * and colours the chosen button colorPrimary and the other accent. If the group is cleared,
     * the checked id is -1, neither branch runs and the previous status remains.
     */
    private void familyincomeRadiogroup(RadioGroup familyincomeRadiogroup) {
        familyincomeRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();

                if (selectedId == R.id.familyincomeyesbt) {
                    familyincomestatus = "Yes";
                    Log.e("yes", "yes--->" + familyincomestatus);
                    familyincomeyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    familyincomenobt.setTextColor(getResources().getColor(R.color.accent));
                }
                if (selectedId == R.id.familyincomenobt) {
                    familyincomestatus = "No";
                    Log.e("yes", "yes--->" + familyincomestatus);
                    familyincomeyesbt.setTextColor(getResources().getColor(R.color.accent));
                    familyincomenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Maps the recommendation buttons to "Yes" or "No" in PensionRecommendstatus, which is sent as
     * Chedodu_recommend. It swaps the highlight colours the same way as the family income group.
     */
    private void pensionerrecommend(RadioGroup pensionrecommendRadiogroup) {
        pensionrecommendRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();

                if (selectedId == R.id.pensionrecommendyesbt) {
                    PensionRecommendstatus = "Yes";
                    Log.e("yes", "yes--->" + PensionRecommendstatus);
                    pensionrecommendyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    pensionrecommendnobt.setTextColor(getResources().getColor(R.color.accent));

                }
                if (selectedId == R.id.pensionrecommendnobt) {
                    PensionRecommendstatus = "No";
                    Log.e("yes", "yes--->" + PensionRecommendstatus);
                    pensionrecommendyesbt.setTextColor(getResources().getColor(R.color.accent));
                    pensionrecommendnobt.setTextColor(getResources().getColor(R.color.colorPrimary));

                }
            }
        });
    }

    /**
     * Sets vehiclestatus to "Yes" or "No". The value goes out as Family_FourWheeler, and
     * validations treats it as required.
     */
    private void vehicleyesnoRadiogroup(RadioGroup vehicleRadiogroup) {
        vehicleRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();

                if (selectedId == R.id.vehicleyesbt) {
                    vehiclestatus = "Yes";
                    Log.e("yes", "yes--->" + vehiclestatus);
                    vehicleyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    vehiclenobt.setTextColor(getResources().getColor(R.color.accent));
                }
                if (selectedId == R.id.vehiclenobt) {
                    vehiclestatus = "No";
                    Log.e("yes", "yes--->" + vehiclestatus);
                    vehicleyesbt.setTextColor(getResources().getColor(R.color.accent));
                    vehiclenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Three-way choice. The buttons map to the literal strings "Low land", "More land" and "No
     * Land" in familylandDetailsStatus, sent as Family_Land. The two unchosen buttons turn grey,
     * so changing these strings changes what the server receives.
     */
    private void familylandDetsilsGroup(RadioGroup familylandradiogroup) {
        familylandradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();

                if (selectedId == R.id.familylandYesButton) {
                    familylandDetailsStatus = "Low land";
                    Log.e("familylandDetailsStatus", "-->" + familylandDetailsStatus);
                    familylandYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    familylandNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    familylandNo1Button.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.familylandNoButton) {
                    familylandDetailsStatus = "More land";
                    Log.e("familylandDetailsStatus", "-->" + familylandDetailsStatus);
                    familylandYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    familylandNo1Button.setTextColor(getResources().getColor(R.color.colorGrey));
                    familylandNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                if (selectedId == R.id.familylandNo1Button) {
                    familylandDetailsStatus = "No Land";
                    Log.e("familylandDetailsStatus", "-->" + familylandDetailsStatus);
                    familylandYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    familylandNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    familylandNo1Button.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Sets electricityStatus to "Yes" or "No", which is sent as Family_Electricity. The chosen
     * button is coloured colorPrimary and the other grey.
     */
    private void electricityGroup(RadioGroup electricityradiogroup) {
        electricityradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();

                if (selectedId == R.id.electricityYesButton) {
                    electricityStatus = "Yes";
                    Log.e("electricityStatus", "-->" + electricityStatus);
                    electricityYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    electricityNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.electricityNoButton) {
                    electricityStatus = "No";
                    Log.e("electricityStatus", "-->" + electricityStatus);
                    electricityYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    electricityNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Sets employeeStatus to "Yes" or "No", which is sent as Family_GovtEmp. It is required by
     * validations before saveData can run.
     */
    private void employeeGroup(RadioGroup employeeRadiogroup) {
        employeeRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();

                if (selectedId == R.id.employeeyesbt) {
                    employeeStatus = "Yes";
                    Log.e("employeeStatus", "-->" + employeeStatus);
                    employeeyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    employeenobt.setTextColor(getResources().getColor(R.color.colorGrey));

                }
                if (selectedId == R.id.employeenobt) {
                    employeeStatus = "No";
                    Log.e("employeeStatus", "-->" + employeeStatus);
                    employeeyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    employeenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Sets municipalarealandStatus to "Yes" or "No", which is sent as Family_MunLand, and swaps
     * the two buttons' colours.
     */
    private void municipalarealandGroup(RadioGroup municipalarealandRadiogroup) {
        municipalarealandRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();

                if (selectedId == R.id.municipalarealandyesbt) {
                    municipalarealandStatus = "Yes";
                    Log.e("municipalarealandStatus", "-->" + municipalarealandStatus);
                    municipalarealandyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    municipalarealandnobt.setTextColor(getResources().getColor(R.color.colorGrey));

                }
                if (selectedId == R.id.municipalarealandnobt) {
                    municipalarealandStatus = "No";
                    Log.e("municipalarealandStatus", "-->" + municipalarealandStatus);
                    municipalarealandnobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    municipalarealandyesbt.setTextColor(getResources().getColor(R.color.colorGrey));

                }
            }
        });
    }

    /**
     * Drives GSTstatus despite the method's name. The value is sent as Family_IncomeTax and is one
     * of the statuses validations checks.
     */
    private void incomeTaxGroup(RadioGroup gstRadiogroup) {
        gstRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();

                if (selectedId == R.id.gstyesbt) {
                    GSTstatus = "Yes";
                    Log.e("GSTStatus", "-->" + GSTstatus);
                    gstyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    gstnobt.setTextColor(getResources().getColor(R.color.colorGrey));

                }
                if (selectedId == R.id.gstnobt) {
                    GSTstatus = "No";
                    Log.e("GSTStatus", "-->" + GSTstatus);
                    gstyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    gstnobt.setTextColor(getResources().getColor(R.color.colorPrimary));

                }
            }
        });
    }

    /**
     * On "Yes", shows the question block and the shop-live group, hides remarks, forces shop-live
     * to Yes and clears any picked reason. On "No", hides both blocks, shows remarks, sets both
     * Eligibletatus and Shopstatus to "No" and loads the reason list the No path needs.
     */
    private void pensionerEligibleStatusRadiogroup(RadioGroup eligiblestatusradiogroup) {
        eligiblestatusradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();

                if (selectedId == R.id.eligiblestatusyesbt) {
                    Eligibletatus = "Yes";
                    Shopstatus = "Yes";
                    totalfieldslayout.setVisibility(View.VISIBLE);
                    pensionerlivelayout.setVisibility(View.VISIBLE);
                    remarkslayout.setVisibility(View.GONE);
                    Log.e("Eligibletatus", "-->" + Eligibletatus);
                    eligiblestatusyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    eligiblestatusnobt.setTextColor(getResources().getColor(R.color.colorGrey));
                    // setChecked(true) on the yes button fires the shop-live listener attached in
                    // onCreate, which sets Shopstatus to "Yes" and shows totalfieldslayout again.
                    pensionerlivenobt.setChecked(false);
                    pensionerliveyesbt.setChecked(true);
                    // Replaces the group's single listener with an equivalent one, because
                    // RadioGroup keeps only the last listener set.
                    pensionerLiveRadiogroup(pensionerliveradiogroup);
                    // Clearing the reason means that switching back to "No" later requires a fresh
                    // pick before onClick allows that submission.
                    reasonedittxt.setText("");

                }
                if (selectedId == R.id.eligiblestatusnobt) {
                    totalfieldslayout.setVisibility(View.GONE);
                    pensionerlivelayout.setVisibility(View.GONE);
                    remarkslayout.setVisibility(View.VISIBLE);
                    Eligibletatus = "No";
                    Shopstatus = "No";
                    Log.e("Eligibletatus", "-->" + Eligibletatus);
                    eligiblestatusyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    eligiblestatusnobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    // The reasons are requested again on every "No" selection. The success handler
                    // clears the list before refilling it, so repeated selections do not duplicate
                    // entries.
                    getInvalidreasons();
                }
            }
        });
    }

    /**
     * "Yes" shows the question block and sets Shopstatus to "Yes". "No" hides the block and sets
     * Shopstatus to "No". With eligibility at Yes, a "No" here sends submit to
     * saveShopNotAvailableData with no photo or family answers.
     */
    private void pensionerLiveRadiogroup(RadioGroup pensionerliveradiogroup) {
        pensionerliveradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();

                if (selectedId == R.id.pensionerliveyesbt) {
                    Shopstatus = "Yes";
                    totalfieldslayout.setVisibility(View.VISIBLE);
                    Log.e("Shopstatus", "-->" + Shopstatus);
                    pensionerliveyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    pensionerlivenobt.setTextColor(getResources().getColor(R.color.colorGrey));

                }
                if (selectedId == R.id.pensionerlivenobt) {
                    totalfieldslayout.setVisibility(View.GONE);
                    Shopstatus = "No";
                    Log.e("Shopstatus", "-->" + Shopstatus);
                    pensionerliveyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    pensionerlivenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Posts only the Key and, when the response status is "true", replaces reasonslist with the
     * Reason field of each Data element. Data is read as text and parsed again, so it works
     * whether the server sends an array or a string holding one. On a false status it shows the
     * server's Msg.
     */
    public void getInvalidreasons(){


        String url = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Key", ConfigUrl.Key);

            url = ConfigUrl.GetInvalidReason;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog opens before the connectivity check, which is why every branch below,
        // including the offline one, hides it.
        utility.ShowProgressDialog(ChedhoduOldApplicationDetailsActivity.this);
        Log.e("url", "url-->" + url);
        // When offline, the dialog is hidden and only a log line is written; reasonslist keeps
        // whatever it held.
        if (Utility.isInternetConnection(ChedhoduOldApplicationDetailsActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("reasons", "reasons===> " + response);

                    utility.HideProgressDialog();

                    try {
                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");
                        if (status.equalsIgnoreCase("true")) {
                            // Clearing happens only on success, so a failed refresh leaves the
                            // earlier reasons available in the popup.
                            reasonslist.clear();

                            Log.e("aa", "aa--> " + status);
                            String Data = obj.getString("Data");
                            JSONArray js = new JSONArray(Data);
                            for (int i = 0; i < js.length(); i++) {
                                String Reason = js.getJSONObject(i).getString("Reason");
                                reasonslist.add(Reason);
                            }


                        } else {
                            String msg = obj.getString("Msg");
                            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> prog");
                        }
                    } catch (JSONException e) {
                        utility.HideProgressDialog();
                        Log.e("progcatch", "progcatch===> prog");
                        e.printStackTrace();

                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    utility.HideProgressDialog();
                    utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, error.toString());
                    Log.e("error", "error--> " + error);

                }
            });
            RequestQueue requestQueue = Utility.requestQueue(ChedhoduOldApplicationDetailsActivity.this);
            // 180000 ms gives each attempt up to 180 seconds; the retry count and backoff are
            // Volley's defaults.
            int socketTimeout = 180000;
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
     * Posts the Key and the beneficiaryAadhaarNo extra as uida, then passes the first element of
     * the Data array to loadExistingData. An empty array makes js.get(0) throw a JSONException,
     * which the catch turns into an error alert.
     */
    public void getPensionerData() {
        utility.ShowProgressDialog(ChedhoduOldApplicationDetailsActivity.this);
        String url = null;
        JSONObject jsonObject = new JSONObject();
        try {
            url = ConfigUrl.GetChedoduMemDetails_Old;

            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("uida", getIntent().getExtras().getString("beneficiaryAadhaarNo"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(ChedhoduOldApplicationDetailsActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("response", "response===> " + response);
                    try {
                        utility.HideProgressDialog();
                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");
                        if (status.equalsIgnoreCase("true")) {

                            Log.e("aa", "aa--> " + status);
                            String Data = obj.getString("Data");
                            JSONArray js = new JSONArray(Data);
                            loadExistingData((JSONObject) js.get(0));


                        } else {
                            String Msg = obj.getString("Msg");
                            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, Msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> " + Msg);
                        }
                    } catch (JSONException e) {
                        utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, e.toString());
                        utility.HideProgressDialog();
                        Log.e("progcatch", "progcatch===> prog");
                        e.printStackTrace();

                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    // The exact string comparison matches only when the error carries no message.
                    // Throwable.toString then prints just the class name, and those cases get the
                    // generic retry text; any other error shows its full text.
                    if (error.toString().trim().equals("com.android.volley.TimeoutError") || error.toString().trim().equals("com.android.volley.ServerError")) {
                        utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, "Server Error .. Please try again after some time");
                    } else {
                        utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, error.toString());
                    }
                    Log.e("error", "error--> " + error);

                }
            });
            RequestQueue requestQueue = Utility.requestQueue(ChedhoduOldApplicationDetailsActivity.this);
            // 1800000 ms allows up to 30 minutes per attempt, ten times the reason request's
            // timeout.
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
     * Fills the read-only fields. optString returns an empty string for a missing key and the text
     * "null" for a JSON null, and autoText blanks both. The secretariat name comes from the
     * spinertxt extra, not from the response. The Aadhaar shown here is the value the save methods
     * later encrypt.
     */
    private void loadExistingData(JSONObject jsonObject) {
        District_Name = jsonObject.optString("District_Name");
        autoText(District_Name, distnametxt);
        Mandal_Name = jsonObject.optString("Mandal_Name");
        autoText(Mandal_Name, mandalnametxt);
        Secretariat_Name = getIntent().getExtras().getString("spinertxt");
        autoText(Secretariat_Name, villsectxt);
        Member_Name = jsonObject.optString("Member_Name");
        autoText(Member_Name, pensionnametxt);
        Ineligible_Remarks = jsonObject.optString("rejected_marks");
        autoText(Ineligible_Remarks,ineligibleremarktxt);
        Caste = jsonObject.optString("caste");
        autoText(Caste, castetxt);
        SubCaste = jsonObject.optString("sub_caste");
        autoText(SubCaste, subcastetxt);
        Gender = jsonObject.optString("ben_gender");
        autoText(Gender, gendertxt);
        AAdhar_Number = jsonObject.optString("Uida");
        autoText(AAdhar_Number, aadhaarnumtxt);

        utility.HideProgressDialog();
    }

    /**
     * Shows str unless it is null, empty, or equal to "NA" or "null" ignoring case, in which case
     * the field is emptied. For example, "na" and "NULL" give an empty field, while "Male" is
     * shown as is.
     */
    public void autoText(String str, TextView edv){
        if(str != null && str.length() >0 && !str.equalsIgnoreCase("NA") && !str.equalsIgnoreCase("null")){
            edv.setText(str);
        }
        else {
            edv.setText("");
        }

    }

    /**
     * Reopens the beneficiary list with the same sec_code and spinertxt extras, so it can show the
     * same secretariat again. Then it finishes this screen before the default back handling.
     */
    @Override
    public void onBackPressed() {

        Intent in = new Intent(ChedhoduOldApplicationDetailsActivity.this,ChedhoduoldBeneficiaryReverificationListActivity.class);
        in.putExtra("sec_code",getIntent().getExtras().getString("sec_code"));
        in.putExtra("spinertxt",getIntent().getExtras().getString("spinertxt"));
        startActivity(in);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }

    /**
     * Builds and posts the full verification record. Coordinates come from the last fused fix when
     * one exists, and otherwise from GPSTracker. For example, latitude "17.4" from
     * onLocationChanged wins over GPSTracker's value. The address falls back the same way. On
     * success it keeps Msg and ImageId and starts the photo upload; the success dialog appears
     * only after that upload finishes.
     */
    public void saveData() {
        utility.ShowProgressDialog(ChedhoduOldApplicationDetailsActivity.this);


        String url = null;
        JSONObject jsonObject = new JSONObject();
        try {

            String latitudeNew=String.valueOf(gps.getLatitude());
            String longitudeNew=String.valueOf(gps.getLongitude());

            if(latitude!=null){
                latitudeNew=latitude;
            }
            if (longitude!=null){
                longitudeNew=longitude;
            }

            String adressnew=locationAddress;
            if(adressnew==null){
                // Double.valueOf parses the chosen coordinate strings. A parse failure here, like
                // any other failure in this block, is caught below before any request is sent.
                adressnew=gps.getAddress(Double.valueOf(latitudeNew),Double.valueOf(longitudeNew));
            }

            // encrypt returns Base64.DEFAULT text, which inserts line breaks and ends with a
            // newline. That text is sent exactly as produced.
            String MemberAadhaar = encrypt(aadhaarnumtxt.getText().toString().trim(), ConfigUrl.DEFALUT_KEY1);
            String EntryUserName = encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1);
            String sec_code=getIntent().getExtras().getString("sec_code");
            // Falls back to "-" when the remark field is blank, so Rej_Remarks_Old is never sent
            // empty.
            String remarks="-";
            if(!ineligibleremarktxt.getText().toString().trim().isEmpty()){
                remarks=ineligibleremarktxt.getText().toString().trim();
            }

            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("District_Code", dis_id);
            jsonObject.put("Mandal_Code", mnd_id);
            jsonObject.put("Secretariat_Code",sec_code);
            jsonObject.put("Uid_Num", MemberAadhaar);
            jsonObject.put("Application_Type", "Old");
            jsonObject.put("Entry_User", EntryUserName);
            jsonObject.put("Latitude", latitudeNew);
            jsonObject.put("Longitude", longitudeNew);
            jsonObject.put("MapAddress", adressnew);

            jsonObject.put("Family_Income", familyincomestatus);
            jsonObject.put("Family_Land", familylandDetailsStatus);
            jsonObject.put("Family_FourWheeler", vehiclestatus);
            jsonObject.put("Family_GovtEmp", employeeStatus);
            jsonObject.put("Family_Electricity", electricityStatus);
            jsonObject.put("Family_MunLand", municipalarealandStatus);
            jsonObject.put("Family_IncomeTax", GSTstatus);

            jsonObject.put("Member_Name",Member_Name);
            jsonObject.put("Shop_Status",Shopstatus);
            jsonObject.put("Chedodu_recommend",PensionRecommendstatus);
            jsonObject.put("Rej_Remarks_Old",remarks);


            url = ConfigUrl.SaveChedoduOldData;
        } catch (Exception e) {
            Log.e("Exception", "Exception-->" + e.toString());
            e.printStackTrace();
            utility.HideProgressDialog();
            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, e.toString());
            return;
        }
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(ChedhoduOldApplicationDetailsActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("response", "response===> " + response);
                    try {
                        // The dialog is hidden first. UploadFileToServer opens its own dialog in
                        // onPreExecute.
                        utility.HideProgressDialog();
                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");
                        if (status.equalsIgnoreCase("true")) {
                            Log.e("aa", "aa--> " + status);
                            Msg = obj.getString("Msg");
                            // getString throws if ImageId is missing. The catch below then only
                            // hides the dialog and logs, so neither the upload nor any alert
                            // follows.
                            ImageId = obj.getString("ImageId");
                            Log.e("Msg", "Msg--> " + Msg);

                            //Upload Image on Server
                            new UploadFileToServer().execute();


                        } else {
                            String Msg = obj.getString("Msg");
                            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, Msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> prog");
                        }
                    } catch (JSONException e) {
                        utility.HideProgressDialog();
                        Log.e("progcatch", "progcatch===> prog");
                        e.printStackTrace();

                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    // Only a message-less ServerError gets the generic retry text. Unlike
                    // getPensionerData, a TimeoutError shows its raw text here.
                    if (!error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                        utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, error.toString());
                    } else {
                        utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, "Server Error .. Please try again after some time");
                    }
                }
            });
            RequestQueue requestQueue = Utility.requestQueue(ChedhoduOldApplicationDetailsActivity.this);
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
     * Posts the shorter record used when the shop is not there or the applicant is ineligible. It
     * sends the same location, identity and remark fields as saveData, with Shop_Status and
     * InEligible_Reason, but no family answers, no recommendation and no photo. On success it
     * shows sucessAlert directly.
     */
    public void saveShopNotAvailableData() {
        utility.ShowProgressDialog(ChedhoduOldApplicationDetailsActivity.this);

        String url = null;
        JSONObject jsonObject = new JSONObject();
        try {
            String latitudeNew=String.valueOf(gps.getLatitude());
            String longitudeNew=String.valueOf(gps.getLongitude());

            if(latitude!=null){
                latitudeNew=latitude;
            }
            if (longitude!=null){
                longitudeNew=longitude;
            }

            String adressnew=locationAddress;
            if(adressnew==null){
                adressnew=gps.getAddress(Double.valueOf(latitudeNew),Double.valueOf(longitudeNew));
            }
            String MemberAadhaar = encrypt(aadhaarnumtxt.getText().toString().trim(), ConfigUrl.DEFALUT_KEY1);
            String EntryUserName = encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1);
            String sec_code=getIntent().getExtras().getString("sec_code");
            String remarks="-";
            if(!ineligibleremarktxt.getText().toString().trim().isEmpty()){
                remarks=ineligibleremarktxt.getText().toString().trim();
            }

            jsonObject.put("Key",ConfigUrl.Key);
            jsonObject.put("Entry_User",EntryUserName);
            jsonObject.put("Latitude",latitudeNew);
            jsonObject.put("Longitude",longitudeNew);
            jsonObject.put("MapAddress",adressnew);
            jsonObject.put("District_Code",dis_id);
            jsonObject.put("Mandal_Code",mnd_id);
            jsonObject.put("Secretariat_Code",sec_code);
            jsonObject.put("Application_Type","Old");
            jsonObject.put("Member_Name",Member_Name);
            jsonObject.put("Uid_Num",MemberAadhaar);
            jsonObject.put("Rej_Remarks_Old",remarks);

            // When eligible, this method is reached only with Shopstatus "No", and the fixed
            // reason "Shop Not Established" is sent. When ineligible, the reason picked from the
            // popup is sent, and the eligibility listener has already set Shopstatus to "No".
            if(Eligibletatus.equals("Yes")){
                jsonObject.put("Shop_Status",Shopstatus);
                jsonObject.put("InEligible_Reason","Shop Not Established");
            }
            else {
                jsonObject.put("Shop_Status",Shopstatus);
                jsonObject.put("InEligible_Reason",reasonedittxt.getText().toString());
            }


            url = ConfigUrl.SaveChedoduOldData_ShopNotAvailable;
        } catch (Exception e) {
            Log.e("Exception", "Exception-->" + e.toString());
            e.printStackTrace();
            utility.HideProgressDialog();
            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, e.toString());
            return;
        }
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(ChedhoduOldApplicationDetailsActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("response", "response===> " + response);
                    try {
                        utility.HideProgressDialog();
                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");
                        if (status.equalsIgnoreCase("true")) {
                            Log.e("aa", "aa--> " + status);
                            Msg = obj.getString("Msg");
                            sucessAlert(Msg);


                        } else {
                            String Msg = obj.getString("Msg");
                            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, Msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> prog");
                        }
                    } catch (JSONException e) {
                        utility.HideProgressDialog();
                        e.printStackTrace();

                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    if (!error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                        utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, error.toString());
                    } else {
                        utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this, "Server Error .. Please try again after some time");
                    }
                }
            });
            RequestQueue requestQueue = Utility.requestQueue(ChedhoduOldApplicationDetailsActivity.this);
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
     * Handles three taps: the photo view, the submit bar and the reason field. Each one leads
     * either to the camera, to one of the two save paths or validations, or to the reason popup.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.captureimage:
                // Utility.checkPermission gates the capture. When it returns false, nothing is
                // launched from this tap.
                boolean result1 = Utility.checkPermission(this);
                if (result1) {
                    captureShopPhoto();
                }
            break;
            case R.id.submitlayout:
                // Routing: eligible with the shop present runs validations and then saveData.
                // Eligible with the shop absent runs saveShopNotAvailableData directly. Ineligible
                // requires a picked reason and then runs saveShopNotAvailableData; otherwise it
                // shows a Telugu prompt.
                if(Eligibletatus.equals("Yes")){
                    if(Shopstatus.equals("Yes")){
                        validations();
                    }
                    else {
                        saveShopNotAvailableData();
                    }
                }
                else {
                    // The reason text can only come from the popup, so this check means a reason
                    // was chosen since the last switch to "Yes" cleared it.
                    if(!reasonedittxt.getText().toString().isEmpty())
                    saveShopNotAvailableData();
                    else
                        utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this,"Reason ని ఎంచుకోండి");
                }
               break;
            case R.id.reasonedittxt:
                showReasonsAlert(v,reasonedittxt);
                break;
        }
    }

    /**
     * Opens a popup anchored to the tapped view, with width wrapped to content, listing
     * reasonslist. A tap fills the reason field and closes the popup. If the reasons have not
     * loaded yet, the popup shows no rows. The reasonedittxt parameter shadows the field of the
     * same name.
     */
    private void showReasonsAlert(View v, EditText reasonedittxt) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(
                this);

        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(v);

        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(this,reasonslist, new ListPopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String reason) {
                Log.e("reason","reason--->"+ reason);
                reasonedittxt.setText(reason);
                listPopupWindow.dismiss();
            }
        });

        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.show();




    }

    /**
     * Calls saveData only when all eight status strings and imagebitmap are set. Otherwise it
     * shows the prompt for the first missing item in a fixed order. For example, with only the
     * income-tax answer and the photo missing, the income-tax prompt appears first and the photo
     * prompt appears on the next submit.
     */
    private void validations() {
        if (familyincomestatus!=null && familylandDetailsStatus!=null && vehiclestatus!=null && employeeStatus!=null && electricityStatus!=null
                && municipalarealandStatus!=null && GSTstatus!=null && PensionRecommendstatus!=null && imagebitmap!=null){
            saveData();
        }
        else if (familyincomestatus==null){
            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this,"కుటుంబ ఆదాయం గ్రామీణ ప్రాంతాలలో నెలకు రూ. 10,000/- పట్టణ ప్రాంతాలలో రూ. 12,000/- లోపు ఉందా   స్టేటస్ ని ఎంచుకోండి");
        }
        else if (familylandDetailsStatus==null){
            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this,"మీ కుటుంబానికి 3 ఎకరాల లోపు  మాగాణి, 10 ఎకరాల లోపు  మెట్ట లేదా మెట్ట మరియు మాగాణి కలిపి 10 ఎకరాలకు లోపు  ఉందా స్టేటస్ ని ఎంచుకోండి");
        }
        else if (vehiclestatus==null){
            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this,"కుటుంబానికి సొంతంగా నాలుగు చక్రాల వాహనం ఉందా  ? (టాక్సీ, ట్రాక్టర్లు, ఆటోలు మినహాయించబడ్డాయి). స్టేటస్ ని ఎంచుకోండి");
        }
        else if (employeeStatus==null){
            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this,"మీ కుటుంబం లో ప్రభుత్వ ఉద్యోగి లేక  పెన్షనర్ దారుడు ఉన్నారా  స్టేటస్ ని ఎంచుకోండి");
        }
        else if (electricityStatus==null){
            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this,"నెలవారీ  మీ విద్యుత్తు వినియోగం  మొత్తము 300 యూనిట్లుకు కంటే తక్కువ  ఉందాా స్టేటస్ ని ఎంచుకోండి");
        }
        else if (municipalarealandStatus==null){
            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this,"మునిసిపల్ ప్రాంతాలలో కుటుంబానికి 1000 చదరపు అడుగుల కంటే ఎక్కువ నిర్మాణ ప్రాంతం ఉందా  స్టేటస్ ని ఎంచుకోండి");
        }
        else if (GSTstatus==null){
            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this,"మీరు income tax  pay చేస్తున్నారా స్టేటస్ ని ఎంచుకోండి");
        }
        else if (PensionRecommendstatus==null){
            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this,"మీరు ఈ దరఖాస్తు దారుని పెన్షన్ సిఫార్సు చేస్తున్నారా స్టేటస్ ని ఎంచుకోండి");
        }
        else if (imagebitmap==null){
            utility.showErrorAlert(ChedhoduOldApplicationDetailsActivity.this,"Capture Image దగ్గర  Welfare Assistant,Verification Officer,లబ్దిదారుని తో పాటు Shop  ని  కూడా బాగా కనిపించేలా ఫోటో  తీయవలెను");
        }

    }

    /**
     * Each new connection re-checks the location permission and, when it is granted, starts the
     * updates.
     */
    @Override
    public void onConnected(Bundle bundle) {
        checkPermissions();


    }


    /**
     * Reconnects the same client. The next onConnected then re-runs the permission check and
     * location setup.
     */
    @Override
    public void onConnectionSuspended(int i) {

        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("Connection failed", "Connection failed ---> " + connectionResult.getErrorCode());
    }

    /**
     * Runs on every update, roughly every 3 seconds. It overwrites the text coordinates and
     * re-runs reverse geocoding through GPSTracker each time, so the save methods and the photo
     * stamp use the newest fix.
     */
    @Override
    public void onLocationChanged(android.location.Location location) {
        mylocation = location;

        if (location != null) {
            latitude=String.valueOf(location.getLatitude());
            longitude=String.valueOf(mylocation.getLongitude());
            if (latitude!=null && longitude!=null){
                locationAddress =gps.getAddress(Double.valueOf(latitude),Double.valueOf(longitude));

            }
        }
    }

    /**
     * When fine location is not granted, this only asks for it. The updates then start on a later
     * onConnected, such as the one after the next onResume builds a fresh client.
     */
    private void checkPermissions() {


        int permissionLocation= ContextCompat.checkSelfPermission(ChedhoduOldApplicationDetailsActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this,
                        listPermissionsNeeded.toArray(
                                new String[listPermissionsNeeded.size()]),
                        REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
            getMyLocation();
        }
    }

    /**
     * Needs a connected client and granted permission; otherwise it does nothing. It takes the
     * last known location, asks for high-accuracy updates every 3000 ms delivered to
     * onLocationChanged, and checks the device settings. When the settings can be fixed, it shows
     * the system dialog to turn location on.
     */
    private void getMyLocation() {
        if(googleApiClient!=null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(ChedhoduOldApplicationDetailsActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    // setAlwaysShow asks the settings check to offer the enable dialog even when
                    // location was switched off deliberately.
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi
                            .requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi
                                    .checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    // All location settings are satisfied.
                                    int permissionLocation = ContextCompat
                                            .checkSelfPermission(ChedhoduOldApplicationDetailsActivity.this,
                                                    Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi
                                                .getLastLocation(googleApiClient);

                                    }
                                    break;
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    // Location settings are not satisfied, but can be
                                    // fixed by showing the user a dialog.
                                    try {
                                        // Ask to turn on GPS automatically
                                        status.startResolutionForResult(ChedhoduOldApplicationDetailsActivity.this,
                                                REQUEST_CHECK_SETTINGS_GPS);

                                    } catch (IntentSender.SendIntentException e) {
                                        // Ignore the error.
                                    }
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    // Location settings are not satisfied and
                                    // cannot be fixed, so no dialog is shown.
                                    break;
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Converts the text to bytes with ConfigUrl.characterEncoding and derives a 16-byte key with
     * getKeyBytes. The byte overload encrypts with those bytes, and the result is returned as
     * Base64.DEFAULT text. A null plainText throws, which the save methods catch and report.
     */
    public String encrypt(String plainText, String key)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {

        byte[] plainTextbytes = plainText.getBytes(ConfigUrl.characterEncoding);
        byte[] keyBytes = getKeyBytes(key);
        return Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes),Base64.DEFAULT);
    }

    /**
     * Builds the cipher from ConfigUrl.cipherTransformation, with a key spec for
     * ConfigUrl.aesEncryptionAlgorithm and the given initial vector. It returns the ciphertext in
     * place of the input array reference.
     */
    public byte[] encrypt(byte[] plainText, byte[] key, byte[] initialVector)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {

        Cipher cipher = Cipher.getInstance(ConfigUrl.cipherTransformation);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key,
                ConfigUrl.aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            plainText = cipher.doFinal(plainText);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return plainText;
    }

    /**
     * Always returns exactly 16 bytes. A 20-byte key keeps its first 16 bytes, and a 10-byte key
     * is copied into the first 10 positions with the remaining 6 left as zero.
     */
    private byte[] getKeyBytes(String key) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = key.getBytes(ConfigUrl.characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0,
                Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }


    /**
     * Shows a non-cancelable dialog with msg. Its button closes the dialog, opens
     * HomeChedoduActivity and finishes this screen. It is used both for real success and for the
     * "Image Not Saved" outcome, which leaves the screen the same way.
     */
    private void sucessAlert(String msg) {
        final View dialogView = LayoutInflater.from(ChedhoduOldApplicationDetailsActivity.this).inflate(R.layout.sucess_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(ChedhoduOldApplicationDetailsActivity.this, R.style.MyAlertDialogStyle).create();
        dialog.setView(dialogView);
        final TextView text_dialog = dialogView.findViewById(R.id.text_dialog);
        final TextView btn_dialog = dialogView.findViewById(R.id.btn_dialog);
        text_dialog.setText(msg);
        dialog.setCancelable(false);
        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent in = new Intent(ChedhoduOldApplicationDetailsActivity.this,com.cyrira.pensionverificationproject.Activity.ChedhoduVerifcation.HomeChedoduActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });
        dialog.show();
    }


    /**
     * Only a successful camera result is handled. A cancelled capture leaves any earlier
     * imagebitmap in place. The returned intent is not read, because the camera wrote to the
     * EXTRA_OUTPUT file that setPic decodes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_PIC_REQUEST:
                    onCaptureShopPhotoResult(data);
                    break;
            }
        }
    }

    /**
     * Request code used when asking for camera permission in captureShopPhoto.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    /**
     * Request code for the camera intent; onActivityResult matches it.
     */
    private static final int CAMERA_PIC_REQUEST = 1888;
    /**
     * Absolute path of the capture file, set by createImageFile and read by setPic and
     * timestampItAndSave.
     */
    String mCurrentPhotoPath;
    /**
     * The displayed photo. validations requires it to be non-null, and saveBitmapToFile replaces
     * it with the 600x800 upload version.
     */
    Bitmap imagebitmap;
    Uri photoURI;

    /**
     * From API 23 onward, it first ensures camera permission. If permission is missing, it only
     * requests it and returns without opening the camera. Otherwise it creates the output file and
     * starts the camera with a content URI for that file.
     */
    private void captureShopPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        MY_CAMERA_REQUEST_CODE);
            } else {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no camera app can handle the intent, nothing happens and no message is shown.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go

                    PhotoFile = null;
                    try {
                        PhotoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        ex.printStackTrace();
                    }

                    // Continue only if the File was successfully created
                    if (PhotoFile != null) {
                        // FileProvider turns the file into a content URI the camera app can write
                        // to. The authority string must match the provider declared for the app.
                        photoURI = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()),
                                "com.cyrira.pensionverificationproject.provider", PhotoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, CAMERA_PIC_REQUEST);

                    }
                }
            }
        }
    }

    /**
     * Creates an empty .jpg in the public Downloads folder. The name is passbookImage_ plus a
     * yyyy-MM-dd-HHmmss timestamp, and createTempFile adds a unique number before the suffix. The
     * path is kept for the later decode and overwrite.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HHmmss").format(new Date());
        String imageFileName = "passbookImage_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path for decoding the captured photo later
        mCurrentPhotoPath = image.getAbsolutePath();
        Log.e("Getpath", "Cool" + mCurrentPhotoPath);
        return image;
    }

    /**
     * Decodes the capture scaled to the view. A bounds-only pass reads the size, then a second
     * pass decodes with the scale factor. From API 24 onward, that bitmap is replaced by the
     * stamped 600x800 version. EXIF rotation is then applied and the result is shown.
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

        // Decode the image file into a Bitmap sized to fill the View
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        imagebitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);

        // On API 24 and later, the decoded bitmap is discarded in favour of timestampItAndSave's
        // result. That method also rewrites the file on disk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imagebitmap = timestampItAndSave();
        }

        try {
            ExifInterface exifInterface = new ExifInterface(mCurrentPhotoPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                default:
                    break;

            }
            // Only 90 and 180 degree orientations rotate. For any other value the matrix stays
            // identity and the bitmap is copied unchanged.
            imagebitmap = Bitmap.createBitmap(imagebitmap, 0, 0, imagebitmap.getWidth(), imagebitmap.getHeight(), matrix, true);
            captureimage.setImageBitmap(imagebitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes the stamped photo. It reads the capture's size, decodes it subsampled toward 600x800,
     * rotates it by EXIF, and stretches it to exactly 600x800. It then paints white bands with red
     * date, coordinates and address text near the bottom, overwrites the capture file with the
     * result, and returns the new bitmap.
     */
    private Bitmap timestampItAndSave() {
        BitmapFactory.Options mBitmapOptions = new BitmapFactory.Options();
        mBitmapOptions.inJustDecodeBounds = true;

        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(Uri.fromFile(PhotoFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        BitmapFactory.decodeStream(is, null, mBitmapOptions);

        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The first pass only filled outWidth and outHeight. The stream has been consumed, so it
        // is reopened for the real decode.
        mBitmapOptions.inSampleSize = calculateInSampleSize(mBitmapOptions, 600, 800);
        mBitmapOptions.inJustDecodeBounds = false;
        try {
            is = getContentResolver().openInputStream(Uri.fromFile(PhotoFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap img = BitmapFactory.decodeStream(is, null, mBitmapOptions);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(mCurrentPhotoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            default:
                break;

        }
        android.graphics.Bitmap Newimg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        // Scaled to exactly 600x800 whatever the source aspect ratio, so a landscape photo comes
        // out stretched to portrait shape.
        android.graphics.Bitmap Newimg3 = Bitmap.createScaledBitmap(Newimg, 600, 800, true);

        android.graphics.Bitmap dest = android.graphics.Bitmap.createBitmap(600, 800, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas cs = new android.graphics.Canvas(dest);

        Paint tPaint = new Paint();
        tPaint.setTextSize(20);
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setTextAlign(android.graphics.Paint.Align.LEFT);


        cs.drawBitmap(Newimg3, 0f, 0f, null);
        // On an 800-pixel-high image, the baselines are 790, 760 and 730. The date sits highest,
        // the coordinates in the middle and the address at the bottom, with text size 20.
        float y_coord3 = Newimg3.getHeight() - 10f;
        float y_coord4 = Newimg3.getHeight() - 40f;
        float y_coord5 = Newimg3.getHeight() - 70f;
        android.graphics.Paint.FontMetrics fm = new android.graphics.Paint.FontMetrics();
        tPaint.setColor(android.graphics.Color.WHITE);
        tPaint.getFontMetrics(fm);
        // Each white band runs from 15 pixels left of the edge to beyond the right edge, and from
        // 15 pixels above the font top to 15 pixels below the font bottom around its baseline. The
        // canvas clips the band to the image width. All three bands are drawn even when there is
        // no location.
        cs.drawRect(0 - 15, y_coord5 + fm.top - 15, Newimg3.getWidth() + tPaint.measureText(utility.getcurrentdate()) + 15, fm.bottom + y_coord5 + 15, tPaint);
        cs.drawRect(0 - 15, y_coord4 + fm.top - 15, Newimg3.getWidth() + tPaint.measureText(latitude+"  ,  "+longitude) + 15, fm.bottom + y_coord4 + 15, tPaint);
        cs.drawRect(0 - 15, y_coord3 + fm.top - 15, Newimg3.getWidth() + tPaint.measureText(locationAddress != null ? locationAddress : "") + 15, fm.bottom + y_coord3 + 15, tPaint);
        tPaint.setColor(android.graphics.Color.RED);

        cs.drawText("    "+utility.getcurrentdate(), 0f, y_coord5, tPaint);
        // The date is always drawn. Coordinates and address are drawn only when the fix and the
        // address are both known; otherwise the lower two bands stay blank.
        if (latitude!=null && longitude!=null && locationAddress!=null) {
            cs.drawText("    "+latitude + "  ,  " + longitude, 0f, y_coord4, tPaint);
            cs.drawText("    "+locationAddress, 0f, y_coord3, tPaint);
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mCurrentPhotoPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // PNG compression is lossless, so the quality argument of 90 has no effect. The capture
        // file is overwritten with this stamped image.
        dest.compress(android.graphics.Bitmap.CompressFormat.PNG, 90, fos);
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return dest;
    }

    /**
     * Picks the subsample factor from the rounded smaller axis ratio, then raises it until the
     * pixel count fits in reqWidth*reqHeight. For example, with 3000x4000 and 600x800, both ratios
     * are 5, and 12,000,000/25 = 480,000 does not exceed 480,000, so it returns 5. Images already
     * within the target return 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 1;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Reads the file's size, doubles scale while both halves stay at least 600, and decodes. It
     * then stretches the bitmap to 600x800 without filtering into imagebitmap and overwrites the
     * file as quality-100 JPEG. It returns the same file, or null on any exception. For example, a
     * 3000x4000 image stops at scale 4, which decodes to 750x1000.
     */
    public File saveBitmapToFile(File file){
        try {

            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            // factor of downsizing the image

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE=600;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            while(o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            Bitmap selectedBitmap = null;
            selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            imagebitmap = Bitmap.createScaledBitmap(selectedBitmap,600,800, false);
            inputStream.close();

            // here i override the original image file
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);

            imagebitmap.compress(Bitmap.CompressFormat.JPEG, 100 , outputStream);
            outputStream.close();

            return file;
        } catch (Exception e) {
            return null;
        }
    }



    /**
     * The intent is not read; setPic works only from mCurrentPhotoPath.
     */
    private void onCaptureShopPhotoResult(Intent data) {
        setPic();

    }



    private void verifydata() {
        if (imagebitmap != null) {
                    Bitmap bmp = imagebitmap;
                    Bitmap photo = Bitmap.createScaledBitmap(bmp, 1000, 1000, false);
                    Uri url = null;
                    try {
                        url = getImageUri(this, photo);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            gps = new GPSTracker(this, this);

                        }

                        String latlng = "Lat: " + latitude + ", Lng: " + longitude;
                        String message = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            message = "Date: " + utility.getcurrentdate();
                        }
                        rotatedBitmap = Utility.handleSamplingAndRotationBitmap(this, url, 600, 800, latlng, message);
                        captureimage.setImageBitmap(rotatedBitmap);
                        String Image = android.util.Base64.encodeToString(Utility.getByteImage(rotatedBitmap), Base64.DEFAULT);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(ChedhoduOldApplicationDetailsActivity.this, "Please Take Photo", Toast.LENGTH_SHORT).show();
            }


    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage,"Title" + Calendar.getInstance().getTime(), null);
        return Uri.parse(path);
    }

    /**
     * Sends the photo after saveData has stored the record. uploadFile runs off the main thread
     * between a progress dialog and a result handler. The handler then shows either the saved
     * message or "Image Not Saved" in the same closing dialog.
     */
    public class UploadFileToServer extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            utility.ShowProgressDialog(ChedhoduOldApplicationDetailsActivity.this);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(String... id) {

            return uploadFile();
        }

        /**
         * Posts a multipart form with the re-encoded photo as Image, the Key and ImageId as
         * ImgId_Old. It returns the response body on HTTP 200. Any other status, or a protocol or
         * I/O failure, is returned as a descriptive string instead.
         */
        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString;

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(ConfigUrl.ImageUpload_chedodu);
            Log.e("ImageUpload", "ImageUpload--->"+ConfigUrl.ImageUpload_chedodu);

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                            }
                        });
                // PhotoFile is rewritten as a 600x800 JPEG here, just before it is attached.
                entity.addPart("Image", new FileBody(saveBitmapToFile(PhotoFile)));
                entity.addPart("Key", new StringBody(ConfigUrl.Key));
                entity.addPart("ImgId_Old",new StringBody(ImageId));
                httppost.setEntity(entity);
                Log.e("entity", "entity--->" + entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                Log.e("statusCode", "statusCode--->" + statusCode);
                // A non-200 reply becomes text such as "Error occurred! Http Status Code: 500".
                // That text is not JSON, so onPostExecute falls into its catch and reports "Image
                // Not Saved".
                if (statusCode == HttpStatus.SC_OK) {
                    utility.HideProgressDialog();
                    responseString = EntityUtils.toString(r_entity);

                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                    Log.e("statusCodeError", "statusCodeError--->" + responseString);
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;

        }

        /**
         * Reads a boolean status from the reply. When it is true, the message saved earlier from
         * saveData is shown. A false status or an unparseable reply shows "Image Not Saved",
         * although the record itself was already saved.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            utility.HideProgressDialog();

            Log.e("response", "response---->" + result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean status = jsonObject.getBoolean("status");
                if(status){
                    sucessAlert(Msg);
                }
                else {
                    sucessAlert("Image Not Saved");
                }



            } catch (JSONException e) {
                e.printStackTrace();
                sucessAlert("Image Not Saved");
            }


        }

    }
}
