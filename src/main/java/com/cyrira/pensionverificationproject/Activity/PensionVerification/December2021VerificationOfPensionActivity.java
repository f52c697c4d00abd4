package com.cyrira.pensionverificationproject.Activity.PensionVerification;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.cyrira.pensionverificationproject.Utility.GPSTracker;
import com.cyrira.pensionverificationproject.Utility.SharedPreferenceManager;
import com.cyrira.pensionverificationproject.Utility.Textview;
import com.cyrira.pensionverificationproject.Utility.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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
 * Acts as its own click listener for the submit layout, its own GoogleApiClient connection and
 * failure callback, and the fused location listener, so every one of these callbacks reads and
 * writes the same instance fields declared below.
 */
public class December2021VerificationOfPensionActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    Textview subtitle;
    Toolbar toolbar;
    Textview versiontxt;
    PackageInfo pInfo = null;
    GoogleApiClient googleApiClient;
    /**
     * Request code used when asking for fine location in checkPermissions;
     * onRequestPermissionsResult reacts only to the camera code, so a location grant takes effect
     * when the activity resumes, reconnects the client and reaches getMyLocation through
     * onConnected.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    /**
     * Request code for the runtime camera permission asked for in captureImage; it is the only
     * code onRequestPermissionsResult checks.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Absolute path of the temp file most recently created by createImageFile.
     */
    String mCurrentPhotoPath;
    /**
     * Request code passed to startActivityForResult when the camera intent is launched in
     * captureImage.
     */
    private static final int CAMERA_PIC_REQUEST = 1888;
    private static final int SELECT_FILE = 2;
    /**
     * Preference wrapper; its getDetails map supplies District_Id, Mandal_Id and AadhaarNumber in
     * onCreate.
     */
    SharedPreferenceManager pref;
    HashMap<String, String> map;
    /**
     * Aadhaar number of the signed-in user from preferences, encrypted and sent as Entry_User; if
     * the preference map is null it stays null and encrypt throws inside the save methods, which
     * then show the exception text and send nothing.
     */
    String EntryUser;
    Utility utility;
    /**
     * Latitude and longitude as strings from the latest fused location fix; they stay null until
     * onLocationChanged runs, and the save methods then fall back to GPSTracker's values.
     */
    String latitude;
    String longitude;
    /**
     * Request code given to startResolutionForResult when the location settings check asks the
     * user to turn on location.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 1;
    GPSTracker gps;
    private Location mylocation;
    /**
     * Reverse-geocoded address of the latest fix; used as MapAddress when present, otherwise the
     * save methods geocode the chosen coordinates themselves.
     */
    String locationAddress;
    /**
     * Photo file created by captureImage and later downscaled and uploaded by UploadFileToServer.
     */
    File PhotoFile;
    /**
     * Image id returned by a successful saveData response; UploadFileToServer sends it as Img_Id,
     * so the upload has to follow a successful save.
     */
    String ImageId;
    /**
     * Success message from the last save response; UploadFileToServer's onPostExecute shows it
     * again after an upload.
     */
    String Msg;
    /**
     * Display values filled by loadExistingData; Pension_Id, Pensioner_Name and Pension_Type are
     * sent back unchanged in both save payloads.
     */
    String District_Name, Mandal_Name, Secretariat_Name, Pension_Id, Pensioner_Name, AAdhar_Number,
            Pension_Type, Occupation_Id, Ineligible_Type, Ineligible_Remarks, PensionRecommendstatus;
    /**
     * Holds the decoded and rescaled photo inside saveBitmapToFile.
     */
    Bitmap bitmap;
    /**
     * District and mandal ids from preferences, sent as District_Code and Mandal_Code.
     */
    String dis_id, mnd_id;
    /**
     * Starts as "Live" so that, with the live/death group untouched, onClick takes the
     * full-verification path; the group's listener switches it between "Live" and "Death".
     */
    String Pensionerlivestatus = "Live";
    /**
     * Answer fields stay null until their radio group reports a choice; validations treats null as
     * unanswered for the ones it checks.
     */
    String familyincomestatus, familylandDetailsStatus, vehiclestatus, Ricecardstatus, RicecardNostatus, GSTstatus;
    RadioButton Button, Button1, Button2;

    /**
     * Recommendation question; its answer lands in PensionRecommendstatus and is sent as
     * Pensioner_Conformation.
     */
    RadioGroup pensionrecommendRadiogroup;
    RadioButton pensionrecommendyesbt, pensionrecommendnobt;
    RadioGroup familyincomeRadiogroup;
    RadioButton familyincomeyesbt, familyincomenobt;
    RadioGroup ricecardRadiogroup;
    RadioButton ricecardyesbt, ricecardincomehighbt, ricecardnotalloctedbt, ricecardhaveylandbt, ricecardnobt;
    RadioGroup ricecardreasonsRadiogroup;
    RadioButton ricecardsinglemembt;

    RadioGroup vehicleRadiogroup;
    RadioButton vehicleyesbt, vehiclenobt, vehicleno1radiobt, vehicleno2radiobt, vehicleno3radiobt;

    RadioGroup gstRadiogroup;
    RadioButton gstyesbt, gstnobt;

    LinearLayout vehiclenolayout;
    RadioGroup vehiclenoconditionRadiogroup;
    /**
     * Section containers; totalfieldslayout holds the eligibility questions and is hidden when the
     * pensioner is marked dead, and submitlayout is the view whose click triggers saving.
     */
    LinearLayout ricecardtotallayout, fourwheelerlayout, commomincomelayout, pensiontotalrecommendlayput,
            feedbacklayout, landtotallayout, electricitytotallayout, gstlayout, total3layout, totalfieldslayout, submitlayout, occupationspinerlayout,
            incomeeditlayout, ricecardyeslayout, ricecardreasonNolayout, pensionerlandLayout, pensionerlandWetnumberLayout, pensionerlandDrynumberLayout,
            familyNumberlayout, servicenumberlayout, unitlayout, electricityYesDetailsLayout, electricityNoDetailsLayout, imagelayout, recyclelayout;
    String Pension_Amount;
    String vehicleNoconditionstatus;
    RadioGroup familylandradiogroup, landStatusRadiogroup, electricityradiogroup;
    RadioButton familylandYesButton, electricityYesButton;
    RadioButton familylandNoButton, electricityNoButton;
    RadioButton pensionerlandYesButton, pensionerlandNoButton;
    RadioGroup pensionerlandradiogroup;
    String pensionerLandStatus = "Yes";
    String pensionerLandDetails;
    RadioGroup employeeRadiogroup;
    RadioButton employeeyesbt, employeenobt;
    /**
     * Set by employeeGroup and sent as Government_Employee.
     */
    String employeeStatus;
    RadioGroup municipalarealandRadiogroup;
    RadioButton municipalarealandyesbt, municipalarealandnobt;
    /**
     * Set by municipalarealandGroup and sent as Land_Availability_City.
     */
    String municipalarealandStatus;
    /**
     * Set by electricityGroup and sent as ElectricityBill_Availability_Below.
     */
    String electricityStatus;
    RadioGroup pensionerliveradiogroup;
    RadioButton pensionerliveyesbt, pensionerlivenobt;
    RadioButton elecButton3, eleButton5;
    Textview familyedittex, electricityedittex, vechiletxt;
    LinearLayout familylanddetailslayout;
    String saveingDataFileType;

    String dryland = "3(ఎకరాలు)";
    String wetland = "5(ఎకరాలు)";

    /**
     * Read-only header fields filled through autoText; aadhaarnumtxt is also the source of the
     * Aadhaar number that the save methods encrypt.
     */
    Textview distnametxt,
            mandalnametxt,
            villsectxt,
            pensionidtxt,
            pensionnametxt,
            pensiontypetxt,
            pensionamounttxt,
            aadhaarnumtxt,
            ineligibletypetxt,
            ineligibleremarktxt;

    RecyclerView electricity_rec_view;
    /**
     * Adapter class for the electricity-unit rows, built from elemodalList items.
     */
    private Units adapter;
    ArrayList<OccupationModal> occupationModalArrayListmodal = new ArrayList<>();
    ArrayList<ElectricityModal> elemodalList = new ArrayList<>();
    ArrayList<String> occupationlist = new ArrayList<>();


    /**
     * Binds every view, attaches the radio group listeners, loads ids from preferences and shows
     * the app version before starting the pensioner fetch, so the form is already wired when the
     * server data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dec21verificationofnewpensions);
        toolbar = findViewById(R.id.toolbar);
        // The subtitle and version labels are looked up inside the toolbar rather than the whole
        // layout.
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        subtitle.setText("Verification of Applicant Details (December-2021)");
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
        //pensionrecommendation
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
        electricityNoButton = findViewById(R.id.electricityNoButton);
        pensionerliveradiogroup = findViewById(R.id.pensionerliveradiogroup);
        pensionerliveyesbt = findViewById(R.id.pensionerliveyesbt);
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

        // Each helper attaches a change listener that writes "Yes" or "No" into one status field;
        // a button checked in the layout XML does not fire these listeners because they are
        // attached after inflation, so the field keeps its initial value until the user taps.
        employeeGroup(employeeRadiogroup);
        municipalarealandGroup(municipalarealandRadiogroup);
        familyincomeRadiogroup(familyincomeRadiogroup);
        familylandDetsilsGroup(familylandradiogroup);
        vehicleyesnoRadiogroup(vehicleRadiogroup);
        electricityGroup(electricityradiogroup);
        incomeTaxGroup(gstRadiogroup);
        pensionerLiveRadiogroup(pensionerliveradiogroup);
        pensionerrecommend(pensionrecommendRadiogroup);

        utility = new Utility();
        // GPSTracker supplies fallback coordinates and reverse geocoding when no fused fix has
        // arrived yet.
        gps = new GPSTracker(December2021VerificationOfPensionActivity.this, December2021VerificationOfPensionActivity.this);

        pref = new SharedPreferenceManager(this);
        // When no details are saved the map is null and the ids and entry user remain null.
        map = pref.getDetails();
        if (map != null) {
            dis_id = map.get("District_Id");
            mnd_id = map.get("Mandal_Id");
            EntryUser = map.get("AadhaarNumber");
            Log.e("Mobile", "Mobile-->" + mnd_id + "--->" + dis_id);
        }
        // If the package lookup fails the label reads "Ver - null".
        String version = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - " + version);
        getPensionerData();
        submitlayout.setOnClickListener(this);
        // The transformation only masks what is drawn; getText still returns the full number,
        // which is what the save methods encrypt.
        aadhaarnumtxt.setTransformationMethod(new Utility.CustomPasswordTransformationMethod());
    }

    /**
     * A new GoogleApiClient is built and connected on every resume, paired with the disconnect in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUpGClient();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates can only be removed through a connected client, so removal is skipped
        // if the connection never completed; disconnect runs either way.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        googleApiClient.disconnect();
    }

    /**
     * Connection is asynchronous: the result comes back through onConnected or onConnectionFailed
     * on this activity.
     */
    private synchronized void setUpGClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    /**
     * Reads the checked id back from the group rather than using checkedId; either way the field
     * becomes "Yes" or "No" and the chosen button is drawn in colorPrimary while the other turns
     * accent. The value is sent as Income_Availability_Below.
     */
    private void familyincomeRadiogroup(RadioGroup familyincomeRadiogroup) {
        familyincomeRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = familyincomeRadiogroup.getCheckedRadioButtonId();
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
     * Same pattern as the income group; the answer feeds PensionRecommendstatus, the last field
     * validations checks.
     */
    private void pensionerrecommend(RadioGroup recommendRadiogroup) {
        recommendRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = recommendRadiogroup.getCheckedRadioButtonId();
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
     * Same pattern; the answer is sent as FourWheeler_Availability.
     */
    private void vehicleyesnoRadiogroup(RadioGroup vehicleRadiogroup) {
        vehicleRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = vehicleRadiogroup.getCheckedRadioButtonId();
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
     * Same pattern, except the unselected button turns colorGrey; the answer is sent as
     * Land_Availability_Below.
     */
    private void familylandDetsilsGroup(RadioGroup familylandradiogroup) {
        familylandradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = familylandradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.familylandYesButton) {
                    familylandDetailsStatus = "Yes";
                    Log.e("familylandDetailsStatus", "-->" + familylandDetailsStatus);
                    familylandYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    familylandNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.familylandNoButton) {
                    familylandDetailsStatus = "No";
                    Log.e("familylandDetailsStatus", "-->" + familylandDetailsStatus);
                    familylandYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    familylandNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Same grey-highlight pattern; the answer goes to electricityStatus.
     */
    private void electricityGroup(RadioGroup electricityradiogroup) {
        electricityradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = electricityradiogroup.getCheckedRadioButtonId();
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
     * Same grey-highlight pattern; the answer goes to employeeStatus.
     */
    private void employeeGroup(RadioGroup employeeRadiogroup) {
        employeeRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = employeeRadiogroup.getCheckedRadioButtonId();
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
     * Same grey-highlight pattern; the answer goes to municipalarealandStatus.
     */
    private void municipalarealandGroup(RadioGroup municipalarealandRadiogroup) {
        municipalarealandRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = municipalarealandRadiogroup.getCheckedRadioButtonId();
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
     * The group is named for GST, but its answer is stored in GSTstatus and sent as
     * Gst_Conformation.
     */
    private void incomeTaxGroup(RadioGroup gstRadiogroup) {
        gstRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = gstRadiogroup.getCheckedRadioButtonId();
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
     * Besides recording "Live" or "Death", shows or hides the whole block of eligibility
     * questions; the stored value decides which save method onClick calls.
     */
    private void pensionerLiveRadiogroup(RadioGroup pensionerliveradiogroup) {
        pensionerliveradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = pensionerliveradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.pensionerliveyesbt) {
                    Pensionerlivestatus = "Live";
                    totalfieldslayout.setVisibility(View.VISIBLE);
                    Log.e("Pensionerlivestatus", "-->" + Pensionerlivestatus);
                    pensionerliveyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    pensionerlivenobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.pensionerlivenobt) {
                    totalfieldslayout.setVisibility(View.GONE);
                    Pensionerlivestatus = "Death";
                    Log.e("Pensionerlivestatus", "-->" + Pensionerlivestatus);
                    pensionerliveyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    pensionerlivenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Posts the shared key and the pension id from the launch intent; on a "true" status the Data
     * field, a JSON array in string form, is parsed and its first element goes to
     * loadExistingData.
     */
    public void getPensionerData() {
        utility.ShowProgressDialog(December2021VerificationOfPensionActivity.this);
        JSONObject jsonObject = new JSONObject();
        String url = ConfigUrl.GetNewPensionerDatadec21;
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            // If the intent has no extras the NullPointerException is caught here and the request
            // goes out without a PensionId.
            jsonObject.put("PensionId", getIntent().getExtras().getString("pensionid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(December2021VerificationOfPensionActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("response", "response===> " + response);
                    try {
                        utility.HideProgressDialog();
                        // A missing "status" or "Data" key, or an empty Data array, throws
                        // JSONException and ends in the catch below with the exception text shown.
                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");
                        if (status.equalsIgnoreCase("true")) {
                            Log.e("aa", "aa--> " + status);
                            String Data = obj.getString("Data");
                            JSONArray js = new JSONArray(Data);
                            loadExistingData((JSONObject) js.get(0));
                        } else {
                            String Msg = obj.getString("Msg");
                            utility.showErrorAlert(December2021VerificationOfPensionActivity.this, Msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> " + Msg);
                        }
                    } catch (JSONException e) {
                        utility.showErrorAlert(December2021VerificationOfPensionActivity.this, e.toString());
                        utility.HideProgressDialog();
                        Log.e("progcatch", "progcatch===> " + "prog");
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    // VolleyError.toString yields just the class name only when the error has no
                    // message, so this matches timeouts and server errors without details;
                    // anything else shows its full text.
                    if (error.toString().trim().equals("com.android.volley.TimeoutError".trim()) ||
                            error.toString().trim().equals("com.android.volley.ServerError".trim())) {
                        utility.showErrorAlert(December2021VerificationOfPensionActivity.this, "Server Error .. Please try again after some time");
                    } else {
                        utility.showErrorAlert(December2021VerificationOfPensionActivity.this, error.toString());
                    }
                    Log.e("error", "error--> " + error);
                }
            });
            RequestQueue requestQueue = Utility.requestQueue(December2021VerificationOfPensionActivity.this);
            // 1,800,000 ms is thirty minutes. Volley's default policy allows one retry and
            // multiplies the backoff by 1, so a timed-out first attempt is retried with the
            // timeout grown to 1,800,000 + 1,800,000 × 1 = 3,600,000 ms.
            int socketTimeout = 1800000;// 30 minutes
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);

        } else {
            // Without a connection the dialog is closed and only a log entry records why nothing
            // loaded.
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }

    /**
     * Copies seven values into fields and header views; optString returns "" for a missing key,
     * which autoText turns into a blank label. The Aadhaar number shown here is what the save
     * methods later read back from the view.
     */
    private void loadExistingData(JSONObject obj) {

        District_Name = obj.optString("District_Name");
        autoText(District_Name, distnametxt);
        Mandal_Name = obj.optString("Mandal_Name");
        autoText(Mandal_Name, mandalnametxt);
        Secretariat_Name = obj.optString("Secretariat_Name");
        autoText(Secretariat_Name, villsectxt);
        Pension_Id = obj.optString("Pension_Id");
        autoText(Pension_Id, pensionidtxt);
        Pensioner_Name = obj.optString("Name");
        autoText(Pensioner_Name, pensionnametxt);
        Pension_Type = obj.optString("Pension_Type");
        autoText(Pension_Type, pensiontypetxt);
        AAdhar_Number = obj.optString("Uid_Num");
        autoText(AAdhar_Number, aadhaarnumtxt);
        // Closes the progress dialog a second time; it was already hidden when the response
        // arrived.
        utility.HideProgressDialog();
    }

    /**
     * Blanks the view for null, empty, "NA" or "null" in any case; for example "na" shows nothing,
     * while "Nandyal" is shown as is. The "null" case matters because optString renders a JSON
     * null as the text "null".
     */
    public void autoText(String name, TextView textView) {
        if (name != null && name.length() > 0) {
            if (name.equalsIgnoreCase("NA") || name.equalsIgnoreCase("null")) {
                textView.setText("");
            } else {
                textView.setText(name);
            }
        } else {
            textView.setText("");
        }
    }

    /**
     * Returns to the survey list, forwarding sec_code and spinertxt from the launch intent so the
     * list reopens on the same selection, then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(December2021VerificationOfPensionActivity.this, December2021surveyListActivity.class);
        intent.putExtra("sec_code", getIntent().getExtras().getString("sec_code"));
        intent.putExtra("spinertxt", getIntent().getExtras().getString("spinertxt"));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }


    /**
     * Builds the full verification payload and posts it; the success response also carries the
     * image id that UploadFileToServer needs.
     */
    public void saveData() {
        utility.ShowProgressDialog(December2021VerificationOfPensionActivity.this);
        JSONObject jsonObject = new JSONObject();
        String url = null;
        try {
            // Coordinates prefer the fused-location strings and fall back to GPSTracker, so a save
            // before the first fix still sends a position.
            String latitudeNew = String.valueOf(gps.getLatitude());
            String longitudeNew = String.valueOf(gps.getLongitude());
            String address = "";
            if (latitude != null) {
                latitudeNew = latitude;
            }
            if (longitude != null) {
                longitudeNew = longitude;
            }
            if (locationAddress != null) {
                address = locationAddress;
            } else {
                // Double.valueOf throws on a non-numeric string, and that, like any encryption
                // failure or a null entry user, lands in the catch below, which shows the error
                // and returns before any request is queued.
                address = gps.getAddress(Double.valueOf(latitudeNew), Double.valueOf(longitudeNew));
            }

            String MemberAadhaar = encrypt(aadhaarnumtxt.getText().toString().trim(), ConfigUrl.DEFALUT_KEY1);
            String entryUser = encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1);

            // sec_code comes from the launch intent, not from preferences like the district and
            // mandal.
            String sec_code = getIntent().getExtras().getString("sec_code");

            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("Entry_User", entryUser);
            jsonObject.put("Latitude", latitudeNew);
            jsonObject.put("Longitude", longitudeNew);
            jsonObject.put("MapAddress", address);
            jsonObject.put("District_Code", dis_id);
            jsonObject.put("Mandal_Code", mnd_id);
            jsonObject.put("Secretariat_Code", sec_code);
            jsonObject.put("Pension_Id", Pension_Id);
            jsonObject.put("Pensioner_Name", Pensioner_Name);
            jsonObject.put("Uid_Num", MemberAadhaar);
            jsonObject.put("Pension_Type", Pension_Type);
            jsonObject.put("Death_Conformation", Pensionerlivestatus);
            // These answers are non-null here because validations only calls saveData when all of
            // them are set.
            jsonObject.put("Income_Availability_Below", familyincomestatus);
            jsonObject.put("Land_Availability_Below", familylandDetailsStatus);
            jsonObject.put("FourWheeler_Availability", vehiclestatus);
            jsonObject.put("Government_Employee", employeeStatus);
            jsonObject.put("ElectricityBill_Availability_Below", electricityStatus);
            jsonObject.put("Land_Availability_City", municipalarealandStatus);
            jsonObject.put("Gst_Conformation", GSTstatus);
            jsonObject.put("Pensioner_Conformation", PensionRecommendstatus);
            url = ConfigUrl.SaveNewPenVerDec21;

        } catch (Exception ex) {
            Log.e("Exception", "Exception-->" + ex.toString());
            ex.printStackTrace();
            utility.HideProgressDialog();
            utility.showErrorAlert(December2021VerificationOfPensionActivity.this, ex.toString());
            return;
        }
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(December2021VerificationOfPensionActivity.this)) {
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
                            // Msg and ImageId are kept in fields for the later image upload; a
                            // response lacking ImageId throws JSONException, which only hides the
                            // dialog and logs.
                            Msg = obj.getString("Msg");
                            ImageId = obj.getString("ImageId");
                            Log.e("Msg", "Msg--> " + Msg);
                            sucessAlert(Msg);

                        } else {
                            String Msg = obj.getString("Msg");
                            utility.showErrorAlert(December2021VerificationOfPensionActivity.this, Msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> " + "prog");
                        }
                    } catch (JSONException e) {
                        utility.HideProgressDialog();
                        Log.e("progcatch", "progcatch===> " + "prog");
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    // Unlike the fetch, only a message-less ServerError gets the friendly text; a
                    // timeout shows the raw error string.
                    if (!error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                        utility.showErrorAlert(December2021VerificationOfPensionActivity.this, error.toString());
                    } else {
                        utility.showErrorAlert(December2021VerificationOfPensionActivity.this, "Server Error .. Please try again after some time");
                    }
                }
            });
            RequestQueue requestQueue = Utility.requestQueue(December2021VerificationOfPensionActivity.this);
            // Same thirty-minute timeout and default retry as the fetch.
            int socketTimeout = 1800000;// 30 minutes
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
     * Shares saveData's location and encryption steps but sends a shorter record for a deceased
     * pensioner, posted to a separate endpoint and with no image id read from the reply.
     */
    public void saveDeathData() {
        utility.ShowProgressDialog(December2021VerificationOfPensionActivity.this);
        JSONObject jsonObject = new JSONObject();
        String url = null;
        try {
            String latitudeNew = String.valueOf(gps.getLatitude());
            String longitudeNew = String.valueOf(gps.getLongitude());
            String address = "";
            if (latitude != null) {
                latitudeNew = latitude;
            }
            if (longitude != null) {
                longitudeNew = longitude;
            }
            if (locationAddress != null) {
                address = locationAddress;
            } else {
                address = gps.getAddress(Double.valueOf(latitudeNew), Double.valueOf(longitudeNew));
            }

            String MemberAadhaar = encrypt(aadhaarnumtxt.getText().toString().trim(), ConfigUrl.DEFALUT_KEY1);
            String entryUser = encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1);

            String sec_code = getIntent().getExtras().getString("sec_code");

            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("Entry_User", entryUser);
            jsonObject.put("Latitude", latitudeNew);
            jsonObject.put("Longitude", longitudeNew);
            jsonObject.put("MapAddress", address);
            jsonObject.put("District_Code", dis_id);
            jsonObject.put("Mandal_Code", mnd_id);
            jsonObject.put("Secretariat_Code", sec_code);
            jsonObject.put("Pension_Id", Pension_Id);
            jsonObject.put("Pensioner_Name", Pensioner_Name);
            jsonObject.put("Uid_Num", MemberAadhaar);
            jsonObject.put("Pension_Type", Pension_Type);
            // Android's JSONObject.put removes the key when the value is null, so a null remark is
            // left out of the request body rather than sent as null.
            jsonObject.put("Ineligible_Remarks", Ineligible_Remarks);
            jsonObject.put("Death_Conformation", Pensionerlivestatus);

            url = ConfigUrl.SaveNewPenDDDec21;

        } catch (Exception ex) {
            Log.e("Exception", "Exception-->" + ex.toString());
            ex.printStackTrace();
            utility.HideProgressDialog();
            utility.showErrorAlert(December2021VerificationOfPensionActivity.this, ex.toString());
            return;
        }
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(December2021VerificationOfPensionActivity.this)) {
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

                            // Success here ends the flow through the same dialog that leads back
                            // to the home screen.
                            sucessAlert(Msg);

                        } else {
                            String Msg = obj.getString("Msg");
                            utility.showErrorAlert(December2021VerificationOfPensionActivity.this, Msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> " + "prog");
                        }
                    } catch (JSONException e) {
                        utility.HideProgressDialog();
                        Log.e("progcatch", "progcatch===> " + "prog");
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    if (!error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                        utility.showErrorAlert(December2021VerificationOfPensionActivity.this, error.toString());
                    } else {
                        utility.showErrorAlert(December2021VerificationOfPensionActivity.this, "Server Error .. Please try again after some time");
                    }
                }
            });
            RequestQueue requestQueue = Utility.requestQueue(December2021VerificationOfPensionActivity.this);
            int socketTimeout = 1800000;// 30 minutes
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
     * Only the submit layout is registered; "Live" goes through validations, any other value sends
     * the death record without checking the questions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitlayout:
                if (Pensionerlivestatus.equals("Live")) {
                    validations();
                } else {
                    saveDeathData();
                }

                break;
        }
    }

    /**
     * Saves only when all eight answers are set; otherwise shows one alert for the first
     * unanswered question in this fixed order, so a form missing both the vehicle and GST answers
     * shows only the vehicle alert on that tap.
     */
    private void validations() {
        if (familyincomestatus != null && familylandDetailsStatus != null && vehiclestatus != null && employeeStatus != null && electricityStatus != null
                && municipalarealandStatus != null && GSTstatus != null && PensionRecommendstatus != null) {
            saveData();
        } else if (familyincomestatus == null) {
            utility.showErrorAlert(December2021VerificationOfPensionActivity.this, "\u0c15\u0c41\u0c1f\u0c41\u0c02\u0c2c \u0c06\u0c26\u0c3e\u0c2f\u0c02 \u0c17\u0c4d\u0c30\u0c3e\u0c2e\u0c40\u0c23 \u0c2a\u0c4d\u0c30\u0c3e\u0c02\u0c24\u0c3e\u0c32\u0c32\u0c4b \u0c28\u0c46\u0c32\u0c15\u0c41 \u0c30\u0c42. 10,000/- \u0c2a\u0c1f\u0c4d\u0c1f\u0c23 \u0c2a\u0c4d\u0c30\u0c3e\u0c02\u0c24\u0c3e\u0c32\u0c32\u0c4b \u0c30\u0c42. 12,000/- \u0c32\u0c4b\u0c2a\u0c41 \u0c09\u0c02\u0c26\u0c3e   \u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c38\u0c4d \u0c28\u0c3f \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f");
        } else if (familylandDetailsStatus == null) {
            utility.showErrorAlert(December2021VerificationOfPensionActivity.this, "\u0c2e\u0c40 \u0c15\u0c41\u0c1f\u0c41\u0c02\u0c2c\u0c3e\u0c28\u0c3f\u0c15\u0c3f 3 \u0c0e\u0c15\u0c30\u0c3e\u0c32 \u0c32\u0c4b\u0c2a\u0c41  \u0c2e\u0c3e\u0c17\u0c3e\u0c23\u0c3f, 10 \u0c0e\u0c15\u0c30\u0c3e\u0c32 \u0c32\u0c4b\u0c2a\u0c41  \u0c2e\u0c46\u0c1f\u0c4d\u0c1f \u0c32\u0c47\u0c26\u0c3e \u0c2e\u0c46\u0c1f\u0c4d\u0c1f \u0c2e\u0c30\u0c3f\u0c2f\u0c41 \u0c2e\u0c3e\u0c17\u0c3e\u0c23\u0c3f \u0c15\u0c32\u0c3f\u0c2a\u0c3f 10 \u0c0e\u0c15\u0c30\u0c3e\u0c32\u0c15\u0c41 \u0c32\u0c4b\u0c2a\u0c41  \u0c09\u0c02\u0c26\u0c3e \u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c38\u0c4d \u0c28\u0c3f \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f");
        } else if (vehiclestatus == null) {
            utility.showErrorAlert(December2021VerificationOfPensionActivity.this, "\u0c15\u0c41\u0c1f\u0c41\u0c02\u0c2c\u0c3e\u0c28\u0c3f\u0c15\u0c3f \u0c38\u0c4a\u0c02\u0c24\u0c02\u0c17\u0c3e \u0c28\u0c3e\u0c32\u0c41\u0c17\u0c41 \u0c1a\u0c15\u0c4d\u0c30\u0c3e\u0c32 \u0c35\u0c3e\u0c39\u0c28\u0c02 \u0c09\u0c02\u0c26\u0c3e  ? (\u0c1f\u0c3e\u0c15\u0c4d\u0c38\u0c40, \u0c1f\u0c4d\u0c30\u0c3e\u0c15\u0c4d\u0c1f\u0c30\u0c4d\u0c32\u0c41, \u0c06\u0c1f\u0c4b\u0c32\u0c41 \u0c2e\u0c3f\u0c28\u0c39\u0c3e\u0c2f\u0c3f\u0c02\u0c1a\u0c2c\u0c21\u0c4d\u0c21\u0c3e\u0c2f\u0c3f). \u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c38\u0c4d \u0c28\u0c3f \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f");
        } else if (employeeStatus == null) {
            utility.showErrorAlert(December2021VerificationOfPensionActivity.this, "\u0c2e\u0c40 \u0c15\u0c41\u0c1f\u0c41\u0c02\u0c2c\u0c02 \u0c32\u0c4b \u0c2a\u0c4d\u0c30\u0c2d\u0c41\u0c24\u0c4d\u0c35 \u0c09\u0c26\u0c4d\u0c2f\u0c4b\u0c17\u0c3f \u0c32\u0c47\u0c15  \u0c2a\u0c46\u0c28\u0c4d\u0c37\u0c28\u0c30\u0c4d \u0c26\u0c3e\u0c30\u0c41\u0c21\u0c41 \u0c09\u0c28\u0c4d\u0c28\u0c3e\u0c30\u0c3e  \u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c38\u0c4d \u0c28\u0c3f \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f");
        } else if (electricityStatus == null) {
            utility.showErrorAlert(December2021VerificationOfPensionActivity.this, "\u0c28\u0c46\u0c32\u0c35\u0c3e\u0c30\u0c40  \u0c2e\u0c40 \u0c35\u0c3f\u0c26\u0c4d\u0c2f\u0c41\u0c24\u0c4d\u0c24\u0c41 \u0c35\u0c3f\u0c28\u0c3f\u0c2f\u0c4b\u0c17\u0c02  \u0c2e\u0c4a\u0c24\u0c4d\u0c24\u0c2e\u0c41 300 \u0c2f\u0c42\u0c28\u0c3f\u0c1f\u0c4d\u0c32\u0c41\u0c15\u0c41 \u0c15\u0c02\u0c1f\u0c47 \u0c24\u0c15\u0c4d\u0c15\u0c41\u0c35  \u0c09\u0c02\u0c26\u0c3e\u0c3e \u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c38\u0c4d \u0c28\u0c3f \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f");
        } else if (municipalarealandStatus == null) {
            utility.showErrorAlert(December2021VerificationOfPensionActivity.this, "\u0c2e\u0c41\u0c28\u0c3f\u0c38\u0c3f\u0c2a\u0c32\u0c4d \u0c2a\u0c4d\u0c30\u0c3e\u0c02\u0c24\u0c3e\u0c32\u0c32\u0c4b \u0c15\u0c41\u0c1f\u0c41\u0c02\u0c2c\u0c3e\u0c28\u0c3f\u0c15\u0c3f 1000 \u0c1a\u0c26\u0c30\u0c2a\u0c41 \u0c05\u0c21\u0c41\u0c17\u0c41\u0c32 \u0c15\u0c02\u0c1f\u0c47 \u0c0e\u0c15\u0c4d\u0c15\u0c41\u0c35 \u0c28\u0c3f\u0c30\u0c4d\u0c2e\u0c3e\u0c23 \u0c2a\u0c4d\u0c30\u0c3e\u0c02\u0c24\u0c02 \u0c09\u0c02\u0c26\u0c3e  \u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c38\u0c4d \u0c28\u0c3f \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f");
        } else if (GSTstatus == null) {
            utility.showErrorAlert(December2021VerificationOfPensionActivity.this, "\u0c2e\u0c40\u0c30\u0c41 income tax  pay \u0c1a\u0c47\u0c38\u0c4d\u0c24\u0c41\u0c28\u0c4d\u0c28\u0c3e\u0c30\u0c3e \u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c38\u0c4d \u0c28\u0c3f \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f");
        } else if (PensionRecommendstatus == null) {
            utility.showErrorAlert(December2021VerificationOfPensionActivity.this, "\u0c2e\u0c40\u0c30\u0c41 \u0c08 \u0c26\u0c30\u0c16\u0c3e\u0c38\u0c4d\u0c24\u0c41 \u0c26\u0c3e\u0c30\u0c41\u0c28\u0c3f \u0c2a\u0c46\u0c28\u0c4d\u0c37\u0c28\u0c4d \u0c38\u0c3f\u0c2b\u0c3e\u0c30\u0c4d\u0c38\u0c41 \u0c1a\u0c47\u0c38\u0c4d\u0c24\u0c41\u0c28\u0c4d\u0c28\u0c3e\u0c30\u0c3e \u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c38\u0c4d \u0c28\u0c3f \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f");
        }
    }


    /**
     * Location work starts only once the client is connected, because getMyLocation requires a
     * connected client.
     */
    @Override
    public void onConnected(Bundle bundle) {
        checkPermissions();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects the same client after a suspension; onConnected will run the permission check
        // again.
        googleApiClient.connect();
    }

    /**
     * A failed connection is only logged, leaving the save methods to rely on GPSTracker.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("Connection failed", "Connection failed ---> " + connectionResult.getErrorCode());

    }

    /**
     * Every fix overwrites the stored coordinates and re-runs reverse geocoding, so the address
     * sent always matches the newest fix.
     */
    @Override
    public void onLocationChanged(Location location) {
        mylocation = location;
        if (mylocation != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(mylocation.getLongitude());
            if (latitude != null && longitude != null) {
                locationAddress = gps.getAddress(Double.valueOf(latitude), Double.valueOf(longitude));
            }
        }
    }

    /**
     * Asks for fine location if it is not granted, otherwise goes straight to getMyLocation; the
     * list only ever holds that one permission.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(December2021VerificationOfPensionActivity.this,
                ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(December2021VerificationOfPensionActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
            getMyLocation();
        }
    }

    /**
     * Needs a connected client and a granted permission, otherwise it does nothing. It seeds
     * mylocation with the last known fix, subscribes to high-accuracy updates every 3,000 ms, then
     * checks whether device settings satisfy that request.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(December2021VerificationOfPensionActivity.this,
                        ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    // The last known fix is stored only in mylocation; latitude, longitude and the
                    // address are filled by onLocationChanged, not here.
                    mylocation = LocationServices.FusedLocationApi
                            .getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    // Makes the settings dialog offer just the choice to enable location, without
                    // a "never" option.
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi.requestLocationUpdates(
                            googleApiClient, locationRequest, December2021VerificationOfPensionActivity.this);
                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                                    builder.build());

                    result.setResultCallback(new ResultCallback() {
                        @Override
                        public void onResult(@NonNull Result result) {
                            final com.google.android.gms.common.api.Status status = result
                                    .getStatus();

                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    int permissionLocation = ContextCompat
                                            .checkSelfPermission(December2021VerificationOfPensionActivity.this,
                                                    ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi
                                                .getLastLocation(googleApiClient);

                                    }
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    break;
                                // Opens the system dialog to turn location on; a failure to send
                                // that intent is swallowed, so updates may simply never arrive.
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {

                                        status.startResolutionForResult(
                                                December2021VerificationOfPensionActivity.this,
                                                REQUEST_CHECK_SETTINGS_GPS);

                                    } catch (IntentSender.SendIntentException e) {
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
     * Encodes the text with ConfigUrl's charset, stretches or trims the key with getKeyBytes,
     * encrypts, and returns Base64 with DEFAULT flags, which inserts line breaks every 76
     * characters and ends with a newline. A null plainText throws a NullPointerException.
     */
    public String encrypt(final String plainText, final String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        final byte[] plainTextbytes = plainText.getBytes(ConfigUrl.characterEncoding);
        final byte[] keyBytes = getKeyBytes(key);
        return Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT);
    }

    /**
     * Cipher transformation and key algorithm both come from ConfigUrl; any setup or padding error
     * propagates to the caller as a checked exception.
     */
    public byte[] encrypt(final byte[] plainTextBytes, final byte[] key, final byte[] initialVector) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        final Cipher cipher = Cipher.getInstance(ConfigUrl.cipherTransformation);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, ConfigUrl.aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        // A cipher failure is passed on to the caller
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        return cipher.doFinal(plainTextBytes);
    }

    /**
     * Always returns 16 bytes: a 10-byte key fills bytes 0–9 and leaves 10–15 zero, while a
     * 20-byte key keeps only its first 16 bytes.
     */
    private byte[] getKeyBytes(final String key) throws UnsupportedEncodingException {
        final byte[] keyBytes = new byte[16];
        final byte[] parameterKeyBytes = key.getBytes(ConfigUrl.characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }


    /**
     * The dialog cannot be cancelled by back or an outside tap, so its button is the only way out;
     * it opens the home screen and finishes this activity so back will not return to the submitted
     * form.
     */
    private void sucessAlert(String msg) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.sucess_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(December2021VerificationOfPensionActivity.this, R.style.MyAlertDialogStyle).create();
        dialog.setView(dialogView);
        TextView text_dialog = dialogView.findViewById(R.id.text_dialog);
        TextView btn_dialog = dialogView.findViewById(R.id.btn_dialog);
        text_dialog.setText(msg);
        dialog.setCancelable(false);
        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(December2021VerificationOfPensionActivity.this, HomePensionActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();

            }
        });

        dialog.show();
    }

    /**
     * createTempFile appends its own random digits after the "JPEG_" plus timestamp prefix, so two
     * captures within the same second still get distinct names; the file goes in the public
     * Downloads directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the file path
        mCurrentPhotoPath = image.getAbsolutePath();
        Log.e("Getpath", "Cool" + mCurrentPhotoPath);
        return image;
    }

    /**
     * Only runs on API 23 and above; without camera permission it only asks for it, and after a
     * grant the user has to trigger capture again because onRequestPermissionsResult only shows a
     * toast.
     */
    private void captureImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //checking if the permission is denied
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //asking for the permission
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
            } else {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Ensure that there's a camera activity to handle the intent
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Cleared first so a failed file creation leaves null and skips launching the
                    // camera, instead of reusing an earlier file.
                    PhotoFile = null;
                    try {
                        PhotoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        ex.printStackTrace();
                    }
                    // Continue only if the File was successfully created
                    if (PhotoFile != null) {
                        // The camera app writes the full-size photo straight into PhotoFile rather
                        // than returning a thumbnail.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(PhotoFile));
                        startActivityForResult(takePictureIntent, CAMERA_PIC_REQUEST);
                    }
                }
            }
        }
    }


    /**
     * Uploads PhotoFile against the ImageId from a successful saveData; shows the progress dialog
     * before the background work and hides it afterwards.
     */
    public class UploadFileToServer extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            utility.ShowProgressDialog(December2021VerificationOfPensionActivity.this);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(String... id) {
            // Runs on a background thread; the id arguments are ignored, and everything comes from
            // the activity's fields.
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(ConfigUrl.ImageUpload);
            Log.e("ImageUpload", "ImageUpload--->" + ConfigUrl.ImageUpload);
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                            }
                        });
                // The photo is downscaled and overwritten in place before being attached as the
                // "Image" part.
                entity.addPart("Image", new FileBody(saveBitmapToFile(PhotoFile)));
                entity.addPart("Key", new StringBody(ConfigUrl.Key));

                entity.addPart("Img_Id", new StringBody(ImageId));
                httppost.setEntity(entity);
                Log.e("entity", "entity--->" + entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                // A non-200 status becomes a plain error string, which fails the JSON parse in
                // onPostExecute, so the user sees no success dialog.
                int statusCode = response.getStatusLine().getStatusCode();
                Log.e("statusCode", "statusCode--->" + statusCode);
                if (statusCode == HttpStatus.SC_OK) {
                    // Server response
                    utility.HideProgressDialog();
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                    Log.e("statusCodeError", "statusCodeError--->" + responseString);
                }
            } catch (ClientProtocolException e) {
                // Transport errors are returned as text too, so they end up the same way as a bad
                // status code.
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }
            return responseString;
        }

        /**
         * Shows the success dialog with the message saved by saveData only when the response
         * parses as a JSON object; other replies are only logged.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            utility.HideProgressDialog();
            Log.e("response", "response---->" + result);
            try {
                // Success is shown only when the response parses as JSON
                new JSONObject(result);
                sucessAlert(Msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap as PNG into internal files under the current time in milliseconds; if that
     * name already exists it deletes it and writes to external storage under the bitmap's toString
     * name instead. The quality value 100 has no effect for PNG, and write errors are only
     * printed, with the file returned either way.
     */
    private File savebitmap(Bitmap bmp) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        OutputStream outStream = null;
        File filesDir = getApplicationContext().getFilesDir();
        File file = new File(filesDir + "/" + System.currentTimeMillis() + ".jpg");

        Log.e("file exist", "file111--->" + file + ",Bitmap= " + bmp);
        if (file.exists()) {
            file.delete();
            file = new File(extStorageDirectory, bmp + ".png");
            Log.e("file exist", file + ",Bitmap= " + bmp);

        }
        try {
            outStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("file", "file-->" + file);

        return file;
    }

    /**
     * Shrinks the photo in two passes and overwrites the original file with the result, returning
     * null on any exception.
     */
    public File saveBitmapToFile(File file) {
        try {

            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds only the dimensions are read, and they are reported without
            // sampling, so the sample size set here does not affect the scale calculation.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            // factor of downsizing the image

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 600;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles the scale while both halved dimensions stay at least 600. For a 4000×3000
            // photo: scale 2 (2000×1500), then 4 (1000×750), then stop because 4000/4/2 = 500 is
            // below 600, so the photo is decoded at about 1000×750.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            bitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            // The decoded image is then stretched to exactly 600×800 whatever its aspect ratio, so
            // a landscape photo comes out distorted.
            bitmap = Bitmap.createScaledBitmap(bitmap, 600, 800, false);
            inputStream.close();

            // here i override the original image file
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);

            // Re-encodes as JPEG at quality 100 into the same file the camera wrote.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            return file;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Handles only the camera request with a toast; the location request code is not checked here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Adapter that shows one row per ElectricityModal: the meter number followed by six monthly
     * values.
     */
    private class Units extends RecyclerView.Adapter<Myholder> {
        Context context;
        private ArrayList<ElectricityModal> list;

        public Units(Context activity, ArrayList<ElectricityModal> items) {
            context = activity;
            list = items;
        }

        @Override
        public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.units_recycle, parent, false);
            return new Myholder(v);
        }

        @Override
        public void onBindViewHolder(Myholder holder, int position) {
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

        /**
         * Returning the position as id only matters if stable ids are turned on for the adapter.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position gives each row its own view type, so holders are never reused
         * between rows and each row inflates its own layout.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Caches the meter and six month TextViews from units_recycle so binding does not look them up
     * again for each row.
     */
    private class Myholder extends RecyclerView.ViewHolder {
        TextView metridtxt, mon1txt, mon2txt, mon3txt, mon4txt, mon5txt, mon6txt;

        public Myholder(View v) {
            super(v);
            metridtxt = v.findViewById(R.id.metridtxt);
            mon1txt = v.findViewById(R.id.mon1txt);
            mon2txt = v.findViewById(R.id.mon2txt);
            mon3txt = v.findViewById(R.id.mon3txt);
            mon4txt = v.findViewById(R.id.mon4txt);
            mon5txt = v.findViewById(R.id.mon5txt);
            mon6txt = v.findViewById(R.id.mon6txt);
        }
    }
}
