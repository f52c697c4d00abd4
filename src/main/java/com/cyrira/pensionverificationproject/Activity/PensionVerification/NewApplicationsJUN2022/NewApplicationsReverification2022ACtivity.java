/*
 * Shows one new pension application for field re-verification, records the verifier's yes/no
 * answers and posts them to the server together with the device location. onCreate wires the radio
 * groups and then getPensionerData fetches the applicant record, which loadExistingData copies
 * into the header views and shared String fields. Each radio listener stores its answer in a
 * String field that stays null until chosen. On submit, onClick sends a live applicant through
 * validations to saveData, and any other status to saveDeathData. Both build the payload from
 * those fields, the fused-location fields and the encrypted Aadhaar text, and open a success
 * dialog that returns to the list screen.
 */
package com.cyrira.pensionverificationproject.Activity.PensionVerification.NewApplicationsJUN2022;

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
import androidx.annotation.Nullable;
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
 * The activity is its own click listener for the submit layout and its own GoogleApiClient
 * callback and fused LocationListener, so connection events and location fixes arrive here and
 * land in the latitude, longitude and locationAddress fields.
 */
public class NewApplicationsReverification2022ACtivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    Textview distnametxt, mandalnametxt, villsectxt, pensionidtxt, idtxt, pensionnametxt, pensiontypetxt, pensionamounttxt, aadhaarnumtxt, ineligibletypetxt, ineligibleremarktxt;
    LinearLayout ricecardtotallayout, fourwheelerlayout, feedbacklayout, commomincomelayout, pensiontotalrecommendlayput, landtotallayout, electricitytotallayout, total3layout, gstlayout, occupationspinerlayout, totalfieldslayout, imagelayout, recyclelayout, submitlayout, ricecardyeslayout, ricecardreasonNolayout, vehiclenolayout, pensionerlandLayout, pensionerlandWetnumberLayout, pensionerlandDrynumberLayout, familyNumberlayout, servicenumberlayout, unitlayout, incomeeditlayout, electricityYesDetailsLayout, electricityNoDetailsLayout, pensionerpensionlayout;
    Textview familyedittex, electricityedittex, vechiletxt;
    RadioButton Button, Button1, Button2;
    Textview versiontxt;
    RecyclerView electricity_rec_view;
    RadioButton gstyesbt, gstnobt, ricecardyesbt, employeeyesbt, familyincomeyesbt, ricecardincomehighbt, municipalarealandyesbt, familyincomenobt, ricecardnobt, municipalarealandnobt, familylandYesButton, ricecardhaveylandbt, employeenobt,
            electricityYesButton, familylandNoButton, electricityNoButton, eleButton5, elecButton3, ricecardnotalloctedbt, vehicleyesbt, pensionerpensonyesbt, pensionrecommendyesbt,
            vehiclenobt, vehicleno1radiobt, vehicleno2radiobt, vehicleno3radiobt, pensionerpensionnobt, pensionrecommendnobt, pensionerliveyesbt, pensionernotavailablrobt,
            ricecardsinglemembt, pensionerlivenobt, pensionernotbelongsrobt, pensionerlandYesButton, pensionerlandNoButton;
    Utility utility;
    String Pensioner_Name;
    PackageInfo pInfo = null;
    String EntryUser;
    RadioGroup familyincomeRadiogroup, ricecardRadiogroup, ricecardreasonsRadiogroup, vehicleRadiogroup, gstRadiogroup, pensionerliveradiogroup, pensionrecommendRadiogroup,
            vehiclenoconditionRadiogroup, pensionerppensionRadiogroup, municipalarealandRadiogroup, familylandradiogroup, landStatusRadiogroup, electricityradiogroup, employeeRadiogroup, pensionerlandradiogroup;
    /**
     * Applicant values filled by loadExistingData from the server record and read back by saveData
     * and saveDeathData; they stay null until the fetch succeeds, so submitting before the record
     * arrives sends nulls for them.
     */
    String dis_id, mnd_id, Ineligible_Remarks,
            Msg, PID, AAdhar_Number, Secretariat_Id, Pension_Id, Ineligible_Type, District_Name, Mandal_Name, Secretariat_Name, Pension_Type, Pension_Amount, Occupation_Id, ImageId, locationAddress;
    SharedPreferenceManager pref;
    HashMap<String, String> map;
    LinearLayout familylanddetailslayout;
    /**
     * Each status String is null until its radio group fires, and validations treats null as
     * unanswered. Pensionerlivestatus starts as "Live", so an untouched live/death group still
     * routes submit to the full questionnaire path.
     */
    String familylandDetailsStatus, pensionerLandDetails, municipalarealandStatus, employeeStatus, Pensionerlivestatus = "Live",
            familyincomestatus, electricityStatus, pensionerLandStatus = "Yes", vehiclestatus, Pensionerpensionstatus, PensionRecommendstatus, GSTstatus;
    String Ricecardstatus, RicecardNostatus, vehicleNoconditionstatus;
    String dryland = "3(ఎకరాలు)";
    String wetland = "5(ఎకరాలు)";
    Textview subtitle;
    /**
     * Lists handed to the Units adapter and occupation handling; elemodalList supplies rows to
     * Units by position.
     */
    ArrayList<OccupationModal> occupationModalArrayListmodal = new ArrayList<>();
    ArrayList<ElectricityModal> elemodalList = new ArrayList<>();
    ArrayList<String> occupationlist = new ArrayList<>();
    /**
     * Request codes: REQUEST_ID_MULTIPLE_PERMISSIONS tags the location permission request,
     * MY_CAMERA_REQUEST_CODE the camera permission request and CAMERA_PIC_REQUEST the camera
     * intent; REQUEST_CHECK_SETTINGS_GPS tags the location-settings resolution dialog.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int CAMERA_PIC_REQUEST = 1888;
    GPSTracker gps;
    private Units adapter;
    GoogleApiClient googleApiClient;
    private Location mylocation;
    /**
     * Latest fused-location fix as strings, written by onLocationChanged; when non-null they take
     * priority over the GPSTracker reading in saveData and saveDeathData.
     */
    String latitude;
    String longitude;
    /**
     * Path and file of the photo created by createImageFile; PhotoFile is what UploadFileToServer
     * downsizes and sends.
     */
    String mCurrentPhotoPath;
    String saveingDataFileType;
    File PhotoFile;
    Bitmap bitmap;
    private static final int SELECT_FILE = 2;
    private static final int REQUEST_CHECK_SETTINGS_GPS = 1;
    private static final int PERMISSION_REQUEST_CODE = 200;
    Toolbar toolbar;

    /**
     * Order matters here: the views are bound first, then the radio listeners are attached, and
     * only then is the applicant record requested, so every listener and view the response touches
     * already exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define every id looked up below; a missing id leaves the field null and
        // fails later when a listener or setter uses it.
        setContentView(R.layout.activity_new_applications_reverification2022_a_ctivity);
        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        subtitle.setText("Verification of New Applicant Details");
        distnametxt = findViewById(R.id.distnametxt);
        mandalnametxt = findViewById(R.id.mandalnametxt);
        villsectxt = findViewById(R.id.villsectxt);
        pensionidtxt = findViewById(R.id.pensionidtxt);
        idtxt = findViewById(R.id.idtxt);
        pensionnametxt = findViewById(R.id.pensionnametxt);
        pensiontypetxt = findViewById(R.id.pensiontypetxt);
        pensionamounttxt = findViewById(R.id.pensionamounttxt);
        aadhaarnumtxt = findViewById(R.id.aadhaarnumtxt);
        ineligibletypetxt = findViewById(R.id.ineligibletypetxt);
        ineligibleremarktxt = findViewById(R.id.ineligibleremarktxt);
        pensionerppensionRadiogroup = findViewById(R.id.pensionerppensionRadiogroup);
        pensionrecommendRadiogroup = findViewById(R.id.pensionrecommendRadiogroup);
        pensionrecommendyesbt = findViewById(R.id.pensionrecommendyesbt);
        pensionerpensonyesbt = findViewById(R.id.pensionerpensonyesbt);
        pensionrecommendnobt = findViewById(R.id.pensionrecommendnobt);
        pensionerpensionnobt = findViewById(R.id.pensionerpensionnobt);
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
        pensionernotavailablrobt = findViewById(R.id.pensionernotavailablrobt);
        pensionernotbelongsrobt = findViewById(R.id.pensionernotbelongsrobt);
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
        pensionerpensionlayout = findViewById(R.id.pensionerpensionlayout);

        // Each helper attaches one OnCheckedChangeListener that writes a single status field; none
        // of them reads another group's state.
        employeeGroup(employeeRadiogroup);
        municipalarealandGroup(municipalarealandRadiogroup);
        familyincomeRadiogroup(familyincomeRadiogroup);
        familylandDetsilsGroup(familylandradiogroup);
        vehicleyesnoRadiogroup(vehicleRadiogroup);
        electricityGroup(electricityradiogroup);
        incomeTaxGroup(gstRadiogroup);
        pensionerLiveRadiogroup(pensionerliveradiogroup);
        pensionerrecommend(pensionrecommendRadiogroup);
        pensionerpension(pensionerppensionRadiogroup);
        utility = new Utility();
        gps = new GPSTracker(this, this);
        pref = new SharedPreferenceManager(this);
        // The stored login details supply the district and mandal ids and the verifier's Aadhaar
        // number, which saveData later encrypts as Entry_User. If the map is null these stay null
        // and the payload carries nulls.
        map = pref.getDetails();
        if (map != null) {
            dis_id = map.get("District_Id");
            mnd_id = map.get("Mandal_Id");
            EntryUser = map.get("AadhaarNumber");
            Log.e("Mobile", "Mobile-->" + mnd_id + "--->" + dis_id);
        }

        /**Get Version Name Code**/
        String version = null;
        // The version name shown in the toolbar comes from the installed package; if the lookup
        // fails, version stays null and the label reads "Ver - null".
        try {
            pInfo = NewApplicationsReverification2022ACtivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - " + version);

        // Starts the asynchronous fetch; the progress dialog it opens is closed by the response,
        // the error listener or the offline branch.
        getPensionerData();

        submitlayout.setOnClickListener(this);
        // The transformation only masks how the number is drawn; getText still returns the full
        // digits, which saveData reads and encrypts.
        aadhaarnumtxt.setTransformationMethod(new Utility.CustomPasswordTransformationMethod());
    }

    /**
     * A fresh GoogleApiClient is built and connected on every resume; onConnected then drives the
     * permission check and location updates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUpGClient();
    }

    /**
     * Updates are removed only while connected, because removeLocationUpdates needs a connected
     * client; disconnect is then called unconditionally.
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
     * Builds a client carrying only the LocationServices API with this activity as both connection
     * and failure callback, then connects; the result arrives later in onConnected or
     * onConnectionFailed.
     */
    private synchronized void setUpGClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

        googleApiClient.connect();
    }

    /**
     * Maps the family-income group to "Yes" or "No" in familyincomestatus, which saveData sends as
     * Income_Availability_Below. The chosen button is coloured with colorPrimary and the other
     * with accent.
     */
    private void familyincomeRadiogroup(RadioGroup familyincomeRadiogroup) {
        familyincomeRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // getCheckedRadioButtonId returns the same id as checkedId here; comparing it
                // against each button id leaves the status unchanged when neither matches.
                int selectedId = group.getCheckedRadioButtonId();
                if (selectedId == R.id.familyincomeyesbt) {
                    familyincomestatus = "Yes";
                    Log.e("familyincomestatus", "yes--->" + familyincomestatus);
                    familyincomeyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    familyincomenobt.setTextColor(getResources().getColor(R.color.accent));
                }
                if (selectedId == R.id.familyincomenobt) {
                    familyincomestatus = "No";
                    Log.e("familyincomestatus", "No--->" + familyincomestatus);
                    familyincomeyesbt.setTextColor(getResources().getColor(R.color.accent));
                    familyincomenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }
    /**
     * Stores the verifier's recommendation as "Yes" or "No" in PensionRecommendstatus; saveData
     * sends it as Pensioner_Conformation, and validations requires it for every pension type.
     */
    private void pensionerrecommend(RadioGroup pensionrecommendRadiogroup) {
        pensionrecommendRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();
                if (selectedId == R.id.pensionrecommendyesbt) {
                    PensionRecommendstatus = "Yes";
                    Log.e("PensionRecommendstatus", "yes--->" + PensionRecommendstatus);
                    pensionrecommendyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    pensionrecommendnobt.setTextColor(getResources().getColor(R.color.accent));
                }
                if (selectedId == R.id.pensionrecommendnobt) {
                    PensionRecommendstatus = "No";
                    Log.e("PensionRecommendstatus", "No--->" + PensionRecommendstatus);
                    pensionrecommendyesbt.setTextColor(getResources().getColor(R.color.accent));
                    pensionrecommendnobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }
    /**
     * Stores the extra disabled-pension answer in Pensionerpensionstatus. Its layout is shown only
     * for "Disabled" records, and saveData sends it as disabledq only in that case, using "NA"
     * otherwise.
     */
    private void pensionerpension(RadioGroup pensionerppensionRadiogroup) {
        pensionerppensionRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();
                if (selectedId == R.id.pensionerpensonyesbt) {
                    Pensionerpensionstatus = "Yes";
                    Log.e("Pensionerpensionstatus", "yes--->" + Pensionerpensionstatus);
                    pensionerpensonyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    pensionerpensionnobt.setTextColor(getResources().getColor(R.color.accent));
                }
                if (selectedId == R.id.pensionerpensionnobt) {
                    Pensionerpensionstatus = "No";
                    Log.e("Pensionerpensionstatus", "No--->" + Pensionerpensionstatus);
                    pensionerpensonyesbt.setTextColor(getResources().getColor(R.color.accent));
                    pensionerpensionnobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }
    /**
     * Stores the four-wheeler answer in vehiclestatus, which is sent as FourWheeler_Availability.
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
                    Log.e("No", "No--->" + vehiclestatus);
                    vehicleyesbt.setTextColor(getResources().getColor(R.color.accent));
                    vehiclenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }
    /**
     * Stores the family-land answer in familylandDetailsStatus, which is sent as
     * Land_Availability_Below; this group and the ones below grey out the unselected button rather
     * than using accent.
     */
    private void familylandDetsilsGroup(RadioGroup familylandradiogroup) {
        familylandradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();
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
     * Stores the electricity-usage answer in electricityStatus, which is sent as
     * ElectricityBill_Availability_Below.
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
     * Stores the government-employee answer in employeeStatus, which is sent as
     * Government_Employee.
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
     * Stores the municipal-area land answer in municipalarealandStatus, which is sent as
     * Land_Availability_City.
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
     * Stores the income-tax answer in GSTstatus, which is sent as Gst_Conformation.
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
     * Four-way status that decides which save path submit takes: "Live" keeps the questionnaire
     * visible and goes through validations, while "Death", "Not Available" and "Not Belongs to
     * this Secretariat" hide it and go to saveDeathData. The chosen label is sent verbatim as
     * Death_Conformation.
     */
    private void pensionerLiveRadiogroup(RadioGroup pensionerliveradiogroup) {
        pensionerliveradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();
                if (selectedId == R.id.pensionerliveyesbt) {
                    Pensionerlivestatus = "Live";
                    // Showing totalfieldslayout again after a non-live choice keeps any answers
                    // given earlier, because the hide branches clear no status field.
                    totalfieldslayout.setVisibility(View.VISIBLE);
                    Log.e("Pensionerlivestatus", "-->" + Pensionerlivestatus);
                    pensionerliveyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    pensionerlivenobt.setTextColor(getResources().getColor(R.color.colorGrey));
                    pensionernotavailablrobt.setTextColor(getResources().getColor(R.color.colorGrey));
                    pensionernotbelongsrobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.pensionerlivenobt) {
                    totalfieldslayout.setVisibility(View.GONE);
                    Pensionerlivestatus = "Death";
                    Log.e("Pensionerlivestatus", "-->" + Pensionerlivestatus);
                    pensionerlivenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    pensionerliveyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    pensionernotavailablrobt.setTextColor(getResources().getColor(R.color.colorGrey));
                    pensionernotbelongsrobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.pensionernotavailablrobt) {
                    totalfieldslayout.setVisibility(View.GONE);
                    Pensionerlivestatus = "Not Available";
                    Log.e("Pensionerlivestatus", "-->" + Pensionerlivestatus);
                    pensionernotavailablrobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    pensionerliveyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    pensionerlivenobt.setTextColor(getResources().getColor(R.color.colorGrey));
                    pensionernotbelongsrobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.pensionernotbelongsrobt) {
                    totalfieldslayout.setVisibility(View.GONE);
                    Pensionerlivestatus = "Not Belongs to this Secretariat";
                    Log.e("Pensionerlivestatus", "-->" + Pensionerlivestatus);
                    pensionernotbelongsrobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    pensionerliveyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    pensionerlivenobt.setTextColor(getResources().getColor(R.color.colorGrey));
                    pensionernotavailablrobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }

            }
        });
    }

    /**
     * Posts {Key, PensionId} to the new-pensioner data endpoint. PensionId is read from the
     * "pensionid" intent extra, and a missing extras bundle throws inside the try and is only
     * logged, leaving PensionId absent. On success the first record goes to loadExistingData;
     * otherwise the server's Msg or the parse error is shown as an alert.
     */
    public void getPensionerData() {

        utility.ShowProgressDialog(this);

        JSONObject jsonObject = new JSONObject();
        String url = ConfigUrl.GetNewPensionerDataRev;
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("PensionId", getIntent().getExtras().getString("pensionid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);
        // Without a connection the dialog is closed and nothing is shown to the user; only a log
        // line records it.
        if (Utility.isInternetConnection(this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        utility.HideProgressDialog();
                        // Reparsing response.toString() gives an independent JSONObject; getString
                        // then fails with JSONException when "status" or "Data" is missing, which
                        // the catch below turns into an alert.
                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");
                        if (status.equalsIgnoreCase("true")) {
                            Log.e("aa", "aa--> " + status);
                            // getString returns the text of "Data" whether the server sends a
                            // nested array or a JSON-encoded string, and both reparse into the
                            // same JSONArray.
                            String Data = obj.getString("Data");
                            JSONArray dataArray = new JSONArray(Data);
                            // Only index 0 is used; an empty array throws JSONException from
                            // get(0), which the catch shows as an error alert.
                            loadExistingData((JSONObject) dataArray.get(0));
                        } else {
                            String Msg = obj.getString("Msg");
                            utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, Msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> " + Msg);
                        }
                    } catch (JSONException e) {
                        utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, e.toString());
                        utility.HideProgressDialog();
                        Log.e("progcatch", "progcatch===> prog");
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    // VolleyError.toString() yields just the class name when the error has no
                    // message, so a plain timeout or server error matches these literals and gets
                    // the friendly message, while errors with messages fall through to the raw
                    // text.
                    if (error.toString().trim().equals("com.android.volley.TimeoutError") ||
                            error.toString().trim().equals("com.android.volley.ServerError")) {
                        utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "Server Error .. Please try again after some time");
                    } else {
                        utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, error.toString());
                    }
                    Log.e("error", "error--> " + error);
                }
            });

            RequestQueue requestQueue = Utility.requestQueue(this);
            // 1,800,000 ms is 30 minutes. With one retry and a backoff multiplier of 1, Volley
            // raises the timeout by 30 × 1 minutes before retrying, so the second attempt may wait
            // 60 minutes.
            int socketTimeout = 1800000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.f);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }

    /**
     * Copies the record into the shared fields that the save methods read and into the header
     * views. optString returns "" for an absent key, so absent values show blank through autoText
     * instead of throwing.
     */
    private void loadExistingData(JSONObject jsonObject) {

        District_Name = jsonObject.optString("DistrictName");
        autoText(District_Name, distnametxt);

        Mandal_Name = jsonObject.optString("MandalName");
        autoText(Mandal_Name, mandalnametxt);

        // The secretariat code is only stored, not displayed; it becomes Secretariat_Code in both
        // save payloads.
        Secretariat_Id = jsonObject.optString("SECRETERIATCODE");
        Secretariat_Name = jsonObject.optString("SecretariatName");
        autoText(Secretariat_Name, villsectxt);

        PID = jsonObject.optString("PID");
        autoText(PID, pensionidtxt);

        Pension_Id = jsonObject.optString("PensionID");
        autoText(Pension_Id, idtxt);

        Pensioner_Name = jsonObject.optString("PENSIONERNAME");
        autoText(Pensioner_Name, pensionnametxt);


        Pension_Type = jsonObject.optString("PENSIONCATEGORY");
        autoText(Pension_Type, pensiontypetxt);
        // Only the exact, case-sensitive category "Disabled" reveals the extra disabled-pension
        // question; validations and saveData use the same comparison, so the three stay in step.
        if (Pension_Type != null && !Pension_Type.equals("")) {
            if (Pension_Type.equals("Disabled")) {
                pensionerpensionlayout.setVisibility(View.VISIBLE);
            }
        }

        // The Aadhaar number is displayed masked and later read back from this view, not from
        // AAdhar_Number, when the save payload is built.
        AAdhar_Number = jsonObject.optString("aadhaarno");
        autoText(AAdhar_Number, aadhaarnumtxt);

        // The response listener has already hidden the dialog, so this second call covers callers
        // that reach this method some other way.
        utility.HideProgressDialog();
    }

    /**
     * It is used for setting alternate TextView value if condition fails
     **/
    public void autoText(String string, TextView textView) {
        // Example: "NA", "na", "null" and "" all leave the view blank, while "ABC" is shown as
        // given; the NA and null checks ignore case.
        if (string != null && string.length() > 0 && !string.equalsIgnoreCase("NA") && !string.equalsIgnoreCase("null")) {
            textView.setText(string);
        } else {
            textView.setText("");
        }
    }

    /**
     * Starts the list screen explicitly with a reverse slide, then finishes this screen;
     * super.onBackPressed runs afterwards on an activity that is already finishing.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(NewApplicationsReverification2022ACtivity.this, ReVerificationList2022Activity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }

    /**
     * Builds the full verification payload and posts it to SaveNewPensionerReVerify. Any exception
     * while building it, for example a bad coordinate string or a missing intent extra, closes the
     * dialog, shows the exception text and returns before any request is sent. A true status
     * stores Msg and ImageId and opens the success dialog.
     */
    public void saveData() {

        utility.ShowProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        String url = null;
        try {
            // GPSTracker coordinates are the fallback; the fused-location strings from
            // onLocationChanged replace them whenever a fix has arrived.
            String latitudeNew = String.valueOf(gps.getLatitude());
            String longitudeNew = String.valueOf(gps.getLongitude());
            if (latitude != null) {
                latitudeNew = latitude;
            }
            if (longitude != null) {
                longitudeNew = longitude;
            }
            String address = locationAddress;
            // The address cached by onLocationChanged is reused; only when no fix has produced one
            // is it geocoded here from whichever coordinates were chosen above.
            if (locationAddress == null) {
                address = gps.getAddress(Double.valueOf(latitudeNew), Double.valueOf(longitudeNew));
            }


            // Both Aadhaar values are AES-encrypted and Base64-encoded with the configured key
            // before they enter the JSON body; a null EntryUser makes encrypt throw, which the
            // catch turns into an alert.
            String MemberAadhaar = aadhaarnumtxt.getText().toString().trim();
            String EncMemberAadhaar = encrypt(MemberAadhaar, ConfigUrl.DEFALUT_KEY1);
            String EncEntry_User = encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1);

            // The mandal code comes from the launching intent, while the district code comes from
            // the stored login details.
            String mandal_code = getIntent().getExtras().getString("mandal_code");
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("Entry_User", EncEntry_User);
            jsonObject.put("Latitude", latitudeNew);
            jsonObject.put("Longitude", longitudeNew);
            jsonObject.put("MapAddress", address);
            jsonObject.put("District_Code", dis_id);
            jsonObject.put("Mandal_Code", mandal_code);
            jsonObject.put("Secretariat_Code", Secretariat_Id);
            jsonObject.put("PId", PID);
            jsonObject.put("Pension_Id", Pension_Id);
            jsonObject.put("Pensioner_Name", Pensioner_Name);
            jsonObject.put("Uid_Num", EncMemberAadhaar);
            jsonObject.put("Pension_Type", Pension_Type);
            // Only "Live" reaches this method through onClick, so Death_Conformation carries
            // "Live" on this path.
            jsonObject.put("Death_Conformation", Pensionerlivestatus);
            jsonObject.put("Income_Availability_Below", familyincomestatus);
            jsonObject.put("Land_Availability_Below", familylandDetailsStatus);
            jsonObject.put("FourWheeler_Availability", vehiclestatus);
            jsonObject.put("Government_Employee", employeeStatus);
            jsonObject.put("ElectricityBill_Availability_Below", electricityStatus);
            jsonObject.put("Land_Availability_City", municipalarealandStatus);
            jsonObject.put("Gst_Conformation", GSTstatus);
            jsonObject.put("Pensioner_Conformation", PensionRecommendstatus);
            // disabledq gets the disabled-pension answer only for the "Disabled" category and "NA"
            // in every other case, including a null or empty category.
            if (Pension_Type != null && !Pension_Type.equals("")) {
                if (Pension_Type.equals("Disabled")) {
                    jsonObject.put("disabledq", Pensionerpensionstatus);
                }else {
                    jsonObject.put("disabledq", "NA");
                }
            } else {
                jsonObject.put("disabledq", "NA");
            }
            url = ConfigUrl.SaveNewPensionerReVerify;

        } catch (Exception e) {
            Log.e("Exception", "Exception-->" + e.toString());
            e.printStackTrace();
            utility.HideProgressDialog();
            utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, e.toString());
            return;
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("response", "response===> " + response);
                    try {
                        utility.HideProgressDialog();

                        JSONObject obj = new JSONObject(response.toString());
                        // A true status stores Msg and ImageId in fields so the success dialog,
                        // and UploadFileToServer, can use them later.
                        if (obj.getString("status").equalsIgnoreCase("true")) {

                            Msg = obj.getString("Msg");
                            ImageId = obj.getString("ImageId");
                            Log.e("Msg", "Msg--> " + Msg);
                            sucessAlert(Msg);
                        } else {
                            String Msg = obj.getString("Msg");
                            utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, Msg);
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
                    if (error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                        utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "Server Error .. Please try again after some time");
                    } else {
                        utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, error.toString());
                    }
                }

            });

            RequestQueue requestQueue = Utility.requestQueue(this);
            int socketTimeout = 1800000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.f);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue.toString());
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }

    /**
     * Posts the same endpoint for an applicant marked dead, unavailable or outside the
     * secretariat: location, identity and encrypted Aadhaar are built as in saveData, but every
     * questionnaire field is sent as "NA". No field validation runs before this path.
     */
    public void saveDeathData() {
        utility.ShowProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        String url = null;
        try {
            String latitudeNew = String.valueOf(gps.getLatitude());
            String longitudeNew = String.valueOf(gps.getLongitude());
            if (latitude != null) {
                latitudeNew = latitude;
            }
            if (longitude != null) {
                longitudeNew = longitude;
            }
            String address = locationAddress;
            if (locationAddress == null) {
                address = gps.getAddress(Double.valueOf(latitudeNew), Double.valueOf(longitudeNew));
            }


            String MemberAadhaar = aadhaarnumtxt.getText().toString().trim();
            String EncMemberAadhaar = encrypt(MemberAadhaar, ConfigUrl.DEFALUT_KEY1);
            String EncEntry_User = encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1);
            getIntent().getExtras().getString("sec_code");
            String mandal_code = getIntent().getExtras().getString("mandal_code");

            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("Entry_User", EncEntry_User);
            jsonObject.put("Latitude", latitudeNew);
            jsonObject.put("Longitude", longitudeNew);
            jsonObject.put("MapAddress", address);
            jsonObject.put("District_Code", dis_id);
            jsonObject.put("Mandal_Code", mandal_code);
            jsonObject.put("Secretariat_Code", Secretariat_Id);
            jsonObject.put("PId", PID);
            jsonObject.put("Pension_Id", Pension_Id);
            jsonObject.put("Pensioner_Name", Pensioner_Name);
            jsonObject.put("Uid_Num", EncMemberAadhaar);
            jsonObject.put("Pension_Type", Pension_Type);
            // Carries the non-live label chosen in the radio group, such as "Death" or "Not
            // Available".
            jsonObject.put("Death_Conformation", Pensionerlivestatus);

            jsonObject.put("Income_Availability_Below", "NA");
            jsonObject.put("Land_Availability_Below", "NA");
            jsonObject.put("FourWheeler_Availability", "NA");
            jsonObject.put("Government_Employee", "NA");
            jsonObject.put("ElectricityBill_Availability_Below", "NA");
            jsonObject.put("Land_Availability_City", "NA");
            jsonObject.put("Gst_Conformation", "NA");
            jsonObject.put("Pensioner_Conformation", "NA");
            jsonObject.put("Pensioner_Conformation", "NA");
            jsonObject.put("disabledq", "NA");

            url = ConfigUrl.SaveNewPensionerReVerify;

        } catch (Exception e) {
            Log.e("Exception", "Exception-->" + e.toString());
            e.printStackTrace();
            utility.HideProgressDialog();
            utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, e.toString());
            return;
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(this)) {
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
                            utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, Msg);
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
                    if (error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                        utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "Server Error .. Please try again after some time");
                    } else {
                        utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, error.toString());
                    }
                }

            });

            RequestQueue requestQueue = Utility.requestQueue(this);
            int socketTimeout = 1800000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.f);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue.toString());
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }

    /**
     * The submit layout is the only view registered with this listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitlayout:
                // The live/death status chooses the path: "Live", including the untouched default,
                // is validated first, and any other label is saved at once with the questionnaire
                // marked "NA".
                if (Pensionerlivestatus.equals("Live")) {
                    validations();
                } else {
                    saveDeathData();
                }
                break;
        }
    }

    /**
     * Checks the answers in a fixed order and either calls saveData or alerts for the first
     * unanswered question. Disabled applicants need nine answers, including
     * Pensionerpensionstatus; others need eight.
     */
    private void validations() {
        // The null and empty checks are subsumed by equals("Disabled"), which is false for both
        // cases anyway.
        if (Pension_Type != null && !Pension_Type.equals("") && Pension_Type.equals("Disabled")) {
            // The else-if chain below mirrors this order, so at most one alert appears; when
            // several answers are missing, the earliest in this list is reported.
            if (familyincomestatus != null && familylandDetailsStatus != null && vehiclestatus != null &&
                    employeeStatus != null && electricityStatus != null && municipalarealandStatus != null
                    && GSTstatus != null && PensionRecommendstatus != null && Pensionerpensionstatus != null) {
                saveData();
            } else if (familyincomestatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "కుటుంబ ఆదాయం గ్రామీణ ప్రాంతాలలో నెలకు రూ. 10,000/- పట్టణ ప్రాంతాలలో రూ. 12,000/-  కంటే ఎక్కువ ఉందా   స్టేటస్ ని ఎంచుకోండి");
            } else if (familylandDetailsStatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "మీ కుటుంబానికి 3 ఎకరాల కంటే ఎక్కువ  మాగాణి, 10 ఎకరాల కంటే ఎక్కువ  మెట్ట లేదా మెట్ట మరియు మాగాణి కలిపి 10 ఎకరాలకు  కంటే ఎక్కువ ఉందా స్టేటస్ ని ఎంచుకోండి");
            } else if (vehiclestatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "కుటుంబానికి సొంతంగా నాలుగు చక్రాల వాహనం ఉందా  ? (టాక్సీ, ట్రాక్టర్లు, ఆటోలు మినహాయించబడ్డాయి). స్టేటస్ ని ఎంచుకోండి");
            } else if (employeeStatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "మీ కుటుంబం లో ప్రభుత్వ ఉద్యోగి లేక  పెన్షనర్ దారుడు ఉన్నారా  స్టేటస్ ని ఎంచుకోండి");
            } else if (electricityStatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "నెలవారీ  మీ విద్యుత్తు వినియోగం  మొత్తము 300 యూనిట్లుకు కంటే ఎక్కువ  ఉందా స్టేటస్ ని ఎంచుకోండి");
            } else if (municipalarealandStatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "మునిసిపల్ ప్రాంతాలలో కుటుంబానికి 1000 చదరపు అడుగుల కంటే ఎక్కువ నిర్మాణ ప్రాంతం ఉందా  స్టేటస్ ని ఎంచుకోండి");
            } else if (GSTstatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "కుటుంబంలో ఎవరైనా ఆదాయపన్ను చెల్లిస్తున్నారా స్టేటస్ ని ఎంచుకోండి");
            } else if (PensionRecommendstatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "మీరు ఈ దరఖాస్తు దారుని పెన్షన్ సిఫార్సు చేస్తున్నారా స్టేటస్ ని ఎంచుకోండి");
            } else if (Pensionerpensionstatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, " పింఛను దారునుకి వికలాంగుల పింఛనుకు అర్హత ఉందా  స్టేటస్ ని ఎంచుకోండి");
            }
        } else {
            // Same checks as above without the disabled-pension question, which is hidden for
            // these categories.
            if (familyincomestatus != null && familylandDetailsStatus != null && vehiclestatus != null &&
                    employeeStatus != null && electricityStatus != null && municipalarealandStatus != null
                    && GSTstatus != null && PensionRecommendstatus != null) {
                saveData();
            } else if (familyincomestatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "కుటుంబ ఆదాయం గ్రామీణ ప్రాంతాలలో నెలకు రూ. 10,000/- పట్టణ ప్రాంతాలలో రూ. 12,000/-  కంటే ఎక్కువ ఉందా   స్టేటస్ ని ఎంచుకోండి");
            } else if (familylandDetailsStatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "మీ కుటుంబానికి 3 ఎకరాల లోపు  మాగాణి, 10 ఎకరాల లోపు  మెట్ట లేదా మెట్ట మరియు మాగాణి కలిపి 10 ఎకరాలకు  కంటే ఎక్కువ ఉందా స్టేటస్ ని ఎంచుకోండి");
            } else if (vehiclestatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "కుటుంబానికి సొంతంగా నాలుగు చక్రాల వాహనం ఉందా  ? (టాక్సీ, ట్రాక్టర్లు, ఆటోలు మినహాయించబడ్డాయి). స్టేటస్ ని ఎంచుకోండి");
            } else if (employeeStatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "మీ కుటుంబం లో ప్రభుత్వ ఉద్యోగి లేక  పెన్షనర్ దారుడు ఉన్నారా  స్టేటస్ ని ఎంచుకోండి");
            } else if (electricityStatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "నెలవారీ  మీ విద్యుత్తు వినియోగం  మొత్తము 300 యూనిట్లుకు కంటే ఎక్కువ  ఉందా స్టేటస్ ని ఎంచుకోండి");
            } else if (municipalarealandStatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "మునిసిపల్ ప్రాంతాలలో కుటుంబానికి 1000 చదరపు అడుగుల కంటే ఎక్కువ నిర్మాణ ప్రాంతం ఉందా  స్టేటస్ ని ఎంచుకోండి");
            } else if (GSTstatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, " కుటుంబంలో ఎవరైనా ఆదాయపన్ను చెల్లిస్తున్నారా స్టేటస్ ని ఎంచుకోండి");
            } else if (PensionRecommendstatus == null) {
                utility.showErrorAlert(NewApplicationsReverification2022ACtivity.this, "మీరు ఈ దరఖాస్తు దారుని పెన్షన్ సిఫార్సు చేస్తున్నారా స్టేటస్ ని ఎంచుకోండి");
            }

        }


    }

    /**
     * Location work starts only after the client connects; checkPermissions either asks for fine
     * location or goes straight on to getMyLocation.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        checkPermissions();
    }

    /**
     * Reconnecting on suspension resumes the callbacks; onConnected then checks permissions and
     * registers the updates again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();

    }

    /**
     * A failed connection is only logged, so no location updates arrive and the save methods fall
     * back to GPSTracker values.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("Connection failed", "Connection failed ---> " + connectionResult.getErrorCode());
    }


    /**
     * Each fix overwrites latitude, longitude and the reverse-geocoded address, so the values sent
     * at save time come from the most recent update.
     */
    @Override
    public void onLocationChanged(Location location) {
        mylocation = location;
        if (mylocation != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(mylocation.getLongitude());
            if (latitude != null && longitude != null) {
                // The geocoding lookup runs on every fix, which with the 3-second interval set in
                // getMyLocation can mean a call every few seconds.
                locationAddress = gps.getAddress(Double.valueOf(latitude), Double.valueOf(longitude));
            }
        }
    }

    /**
     * If fine location is not granted, a permission request is issued; otherwise updates start
     * right away.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(NewApplicationsReverification2022ACtivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                // The list is non-empty at this point because it was just filled, so the request
                // always goes out in this branch.
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
            getMyLocation();
        }
    }

    /**
     * Needs a connected client and a granted fine-location permission; if either is missing it
     * returns without doing anything. It seeds mylocation from the last known fix, asks for
     * high-accuracy updates every 3 seconds and checks the device location settings.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(NewApplicationsReverification2022ACtivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    // Both the normal and the fastest interval are 3000 ms, so updates are
                    // requested about every 3 seconds.
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    // setAlwaysShow asks the settings check to offer the enable-location dialog
                    // when needed rather than failing silently.
                    builder.setAlwaysShow(true);
                    // Updates go to onLocationChanged on this activity and continue until onPause
                    // removes them.
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(@NonNull LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    int permissionLocation = ContextCompat.checkSelfPermission(NewApplicationsReverification2022ACtivity.this,
                                            Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                    }
                                    break;
                                // RESOLUTION_REQUIRED opens the system dialog for turning location
                                // on; the outcome would arrive in onActivityResult with
                                // REQUEST_CHECK_SETTINGS_GPS, and a send failure is swallowed.
                                // Other status codes are ignored.
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        status.startResolutionForResult(NewApplicationsReverification2022ACtivity.this, REQUEST_CHECK_SETTINGS_GPS);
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
     * Encodes the text with the configured character encoding, derives a 16-byte key with
     * getKeyBytes, encrypts with the configured cipher transformation and returns Base64 text;
     * Base64.DEFAULT inserts line breaks into longer output.
     */
    public String encrypt(String value, String parameter_KEY) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] valueBytes = value.getBytes(ConfigUrl.characterEncoding);
        byte[] keyBytes = getKeyBytes(parameter_KEY);
        return Base64.encodeToString(encrypt(valueBytes, keyBytes, keyBytes), Base64.DEFAULT);
    }

    /**
     * Builds the cipher from ConfigUrl settings and runs a single doFinal over the whole input, so
     * the data is not streamed.
     */
    public byte[] encrypt(byte[] clear, byte[] key, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(ConfigUrl.cipherTransformation);
        SecretKeySpec keyS = new SecretKeySpec(key, ConfigUrl.aesEncryptionAlgorithm);
        IvParameterSpec ivS = new IvParameterSpec(iv);
        try {
            cipher.init(Cipher.ENCRYPT_MODE, keyS, ivS);
            clear = cipher.doFinal(clear);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return clear;
    }

    /**
     * Fits the key text into exactly 16 bytes. Example: a 10-byte key fills bytes 0–9 and leaves
     * bytes 10–15 at 0, while a 20-byte key keeps only its first 16 bytes.
     */
    private byte[] getKeyBytes(String key) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = key.getBytes(ConfigUrl.characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     * Shows the server message in a custom non-cancelable dialog; its only button dismisses it,
     * opens the list screen and finishes this activity, so the user cannot stay on a submitted
     * record.
     */
    private void sucessAlert(String Msg) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.sucess_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).create();
        // this is set the view from XML inside AlertDialog
        dialog.setView(dialogView);
        TextView text_dialog, btn_dialog;
        text_dialog = dialogView.findViewById(R.id.text_dialog);
        btn_dialog = dialogView.findViewById(R.id.btn_dialog);

        text_dialog.setText(Msg);

        // With cancelable set to false, back and outside taps are ignored and the button is the
        // only way out.
        dialog.setCancelable(false);
        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(NewApplicationsReverification2022ACtivity.this, ReVerificationList2022Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Creates an empty, uniquely named .jpg in the public Downloads folder and records its
     * absolute path in mCurrentPhotoPath; createTempFile adds its own random part after the
     * "JPEG_<timestamp>_" prefix, so two calls in the same second still differ.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Throws IOException if the folder cannot be written, which captureImage catches, leaving
        // PhotoFile null.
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
     * The permission check and camera launch sit inside the API 23 branch: the first call only
     * requests the camera permission, and a later call launches the camera once it is granted. The
     * photo is written to PhotoFile via EXTRA_OUTPUT, and the result is tagged CAMERA_PIC_REQUEST.
     */
    private void captureImage() {
        // Checking camera permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        MY_CAMERA_REQUEST_CODE);
            } else {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no installed app handles image capture, in
                // which case nothing is launched.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    PhotoFile = null;
                    try {
                        PhotoFile = createImageFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    // Continue only if the File was successfully created
                    if (PhotoFile != null) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(PhotoFile));
                        startActivityForResult(takePictureIntent, CAMERA_PIC_REQUEST);
                    }
                }
            }
        }
    }

    /**
     * Writes the bitmap as a PNG to a file in the app's files directory named after the current
     * time in milliseconds, returning that File even if writing failed; the quality argument of
     * 100 has no effect for PNG.
     */
    private File savebitmap(Bitmap bmp) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        OutputStream outStream = null;
        File filesDir = getApplicationContext().getFilesDir();
        File file = new File(filesDir + "/" + System.currentTimeMillis() + ".jpg");
        Log.e("file exist", "file111--->" + file + ",Bitmap= " + bmp);
        // A name clash with an existing file deletes it and switches the target to external
        // storage under a name built from the bitmap's string form.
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
     * Downsizes the photo in place: it reads the image bounds, picks a power-of-two sample size,
     * decodes, stretches the result to 600×800 and writes it back as JPEG over the same file. Any
     * exception returns null.
     */
    public File saveBitmapToFile(File file) {
        try {
            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so the
            // size is known before the real decode.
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
            // Doubles the scale while halving again would keep both sides at or above 600. Example
            // for 3000×4000: scale 1 gives 1500/2000, so 2; scale 2 gives 750/1000, so 4; scale 4
            // gives 375, which stops it. The decode then yields about 750×1000.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            // The fixed 600×800 target ignores the source aspect ratio, so a landscape photo is
            // stretched to portrait proportions.
            bitmap = Bitmap.createScaledBitmap(bitmap, 600, 800, false);
            inputStream.close();
            // here i override the original image file
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only the camera request code gets feedback, a toast for granted or denied; the location
     * permission result goes to the superclass alone, and location starts on the next connection
     * via onConnected.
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
     * Holds the meter-number view and the six monthly reading views of one units_recycle row.
     */
    private class Myholder extends RecyclerView.ViewHolder {
        TextView metridtxt, mon1txt, mon2txt, mon3txt, mon4txt, mon5txt, mon6txt;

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
     * RecyclerView adapter that shows one ElectricityModal per row, filling the meter number and
     * six monthly values; it keeps the list it is given rather than a copy of it.
     */
    private class Units extends RecyclerView.Adapter<Myholder> {
        private ArrayList<ElectricityModal> list;
        Context context;

        public Units(Context activity, ArrayList<ElectricityModal> items) {
            this.context = activity;
            this.list = items;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position as the view type gives every row its own type, so a holder is
         * never reused for a different position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public Myholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.units_recycle, viewGroup, false);
            return new Myholder(itemView);
        }

        /**
         * Every bind sets all seven views from the model, so a recycled holder keeps no text from
         * its earlier row.
         */
        @Override
        public void onBindViewHolder(Myholder myholder, int position) {
            final ElectricityModal modal = list.get(position);
            myholder.metridtxt.setText(modal.getMeterNo());
            myholder.mon1txt.setText(modal.getMon1());
            myholder.mon2txt.setText(modal.getMon2());
            myholder.mon3txt.setText(modal.getMon3());
            myholder.mon4txt.setText(modal.getMon4());
            myholder.mon5txt.setText(modal.getMon5());
            myholder.mon6txt.setText(modal.getMon6());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Background Async task to upload the image to server
     */
    public class UploadFileToServer extends AsyncTask<String, Integer, String> {
        /**
         * Shows the progress dialog on the UI thread before doInBackground starts the multipart
         * upload.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            utility.ShowProgressDialog(NewApplicationsReverification2022ACtivity.this);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected String doInBackground(String... params) {
            return uploadFile();
        }


        /**
         * Sends a multipart POST to ImageUpload with the downsized photo, Key and the ImageId
         * returned by saveData, using the deprecated Apache client. On HTTP 200 it returns the
         * body; otherwise it returns an error text with the status code, or the exception text on
         * protocol or I/O failure.
         */
        @SuppressWarnings("deprecation")
        private String uploadFile() {

            String responseString;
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


                // saveBitmapToFile rewrites PhotoFile in place before it is attached; if that step
                // fails it returns null and the FileBody gets a null file.
                entity.addPart("Image", new FileBody(saveBitmapToFile(PhotoFile)));
                entity.addPart("Key", new StringBody(ConfigUrl.Key));
                // ImageId is set only by a successful saveData response, so the upload has to run
                // after that response.
                entity.addPart("Img_Id", new StringBody(ImageId));


                httppost.setEntity(entity);
                Log.e("entity", "entity--->" + entity);
                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                Log.e("statusCode", "statusCode--->" + statusCode);
                // Only a 200 status returns the server body; any other code returns a plain
                // message, which onPostExecute cannot parse as JSON.
                if (statusCode == HttpStatus.SC_OK) {
                    utility.HideProgressDialog();
                    // Server response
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
         * The result counts as success only if it parses as a JSON object; then the dialog shows
         * the Msg saved earlier by saveData, not text from the upload reply. Any non-JSON result,
         * such as the status-code message, is only printed.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            utility.HideProgressDialog();
            Log.e("response", "response---->" + result);

            try {
                new JSONObject(result);
                sucessAlert(Msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }
}
