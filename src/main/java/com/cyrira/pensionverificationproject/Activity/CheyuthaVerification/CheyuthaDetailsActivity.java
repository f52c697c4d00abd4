/*
 * Shows one applicant's details for a Cheyutha verification and collects two typed reasons, a
 * final eligible or not-eligible choice and a selfie. It then submits them together with the
 * device position. Intent extras fill the read-only fields in onCreate. A Google API client,
 * rebuilt on each resume, streams fused location fixes into the latitude, longitude and
 * locationAddress fields that the submit methods read. Submitting runs validations, then saveData
 * posts the form as JSON through Volley; its success reply supplies an ImageId that
 * UploadFileToServer sends with the shrunken selfie, and sucessAlert finally returns to
 * CheyuthaListActivity.
 */
package com.cyrira.pensionverificationproject.Activity.CheyuthaVerification;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
 * Implements the click, Google API connection and fused-location listener interfaces itself, so
 * this single instance is passed as the callback everywhere those listeners are registered.
 */
public class CheyuthaDetailsActivity extends AppCompatActivity
        implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    //fileds
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    /**
     * Request code shared by the selfie camera launch, captureImage and the camera permission
     * prompt in requestCameraPermission; onActivityResult separates camera results from
     * location-settings results by this value.
     */
    private static final int CAMERA_PIC_REQUEST = 1888;
    ImageView selfieimageview;
    Bitmap bitmap;
    /**
     * Msg and ImageId are filled from saveData's success reply and read later by
     * UploadFileToServer, which sends ImageId as CheyImg_Id and shows Msg once the image is
     * stored.
     */
    String mCurrentPhotoPath, Msg, ImageId, saveingDataFileType;
    /**
     * SelfiePhotoFile holds a selfie only after a capture has been shrunk in place by
     * saveBitmapToFile. It is reset to null when a capture is cancelled or shrinking fails, and
     * validations refuses to submit while it is null.
     */
    File PhotoFile, SelfiePhotoFile;
    LinearLayout ricecardtotallayout, electricitytotallayout, landtotallayout, pensiontotalrecommendlayput, pensionerlandDrynumberLayout, pensionerlandWetnumberLayout,
            unitlayout, familyNumberlayout, imagelayout, totalfieldslayout, vehiclenolayout, fourwheelerlayout, electricityYesDetailsLayout, electricityNoDetailsLayout,
            occupationspinerlayout, incomeeditlayout, ricecardyeslayout, servicenumberlayout, total3layout, pensionerlandLayout, familylanddetailslayout, commomincomelayout,
            gstlayout, submitlayout, recyclelayout, ricecardreasonNolayout, feedbacklayout;
    /**
     * The place names, Pensioner_Name and the other applicant strings are filled from intent
     * extras by loadExistingData and sent unchanged by the submit methods.
     */
    String pensionerLandStatus = "Yes", PensionRecommendstatus, Pension_Id, Pension_Type, Ineligible_Type, Mandal_Name, District_Name, Pension_Amount, Secretariat_Name, Occupation_Id, Caste, SubCaste, Pensioner_Name, Ineligible_Remarks, dryland = "3(ఎకరాలు)", wetland = "5(ఎకరాలు)";
    Textview distnametxt, mandalnametxt, villsectxt, pensionidtxt, castetxt, subcastetxt, pensionnametxt, agetxt, pensionamounttxt, aadhaarnumtxt, ineligibletypetxt, ineligibleremarktxt, subtitle, versiontxt, vechiletxt, familyedittex;
    Textview electricityedittex;
    private Uri selfieUri;
    private static final int SELECT_FILE = 2;
    /**
     * Pensionerlivestatus holds "Eligible" or "Not Eligible" from the final-remarks radio group
     * and stays null until one is picked, which blocks submission.
     */
    String Pensionerlivestatus, vehicleNoconditionstatus;
    EditText reason1txt, reason2txt;
    Utility utility;
    RadioButton employeeyesbt, employeenobt, elecButton3, municipalarealandyesbt, municipalarealandnobt, eleButton5, gstyesbt, gstnobt;
    RadioGroup familylandradiogroup, pensionerlandradiogroup, vehiclenoconditionRadiogroup,
            vehicleRadiogroup, gstRadiogroup, familyincomeRadiogroup, municipalarealandRadiogroup, employeeRadiogroup, electricityradiogroup;
    GoogleApiClient googleApiClient;
    Toolbar toolbar;
    GPSTracker gps;
    /**
     * Login details from SharedPreferenceManager; onCreate takes the district, mandal and Aadhaar
     * entries from it, the last becoming EntryUser.
     */
    HashMap<String, String> map;
    SharedPreferenceManager pref;
    RecyclerView electricity_rec_view;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private Units adapter;
    /**
     * Latest fused location from getLastLocation or onLocationChanged; it can be null while the
     * provider has no fix yet.
     */
    private Location mylocation;
    /**
     * Request code for the location-settings resolution dialog, whose answer comes back through
     * onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 1;
    /**
     * Request code for the fine-location prompt in checkPermissions. onRequestPermissionsResult
     * has no case for it, so after a grant, updates start on the next connection, for example the
     * one made in the following onResume.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    ArrayList<OccupationModal> occupationModalArrayListmodal = new ArrayList<>();
    /**
     * latitude and longitude stay null until the first fix reaches onLocationChanged; from then on
     * saveData prefers them over GPSTracker's readings.
     */
    String employeeStatus, electricityStatus, familylandDetailsStatus, municipalarealandStatus, pensionerLandDetails, GSTstatus, familyincomestatus, vehiclestatus, latitude, longitude;
    ArrayList<ElectricityModal> elemodalList = new ArrayList<>();
    ArrayList<String> occupationlist = new ArrayList<>();
    RadioGroup pensionerliveradiogroup, ricecardRadiogroup, ricecardreasonsRadiogroup, landStatusRadiogroup, pensionrecommendRadiogroup;
    RadioButton pensionerliveyesbt, pensionerlivenobt, pensionerlandYesButton, pensionerlandNoButton, familylandYesButton, familylandNoButton, Button, Button1, Button2, electricityYesButton, electricityNoButton;
    /**
     * EntryUser is the logged-in Aadhaar number from preferences and is encrypted before being
     * sent as Entry_User.
     */
    String EntryUser, Ricecardstatus, RicecardNostatus, dis_id, mnd_id, AAdhar_Number, Age;
    PackageInfo pInfo = null;
    /**
     * Reverse-geocoded address of the latest fix; saveData sends it as MapAddress and geocodes on
     * its own only while this is still null.
     */
    String locationAddress, Secretariat_code;

    /**
     * Binds views, wires the final-remarks group, reads the login details and app version, and
     * fills the applicant fields when the intent carries extras. Location work does not start here
     * but in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheythdetails);
        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        subtitle.setText("Verification of Applicant Details [ Cheyutha ] ");
//        initialise fields

        reason1txt = findViewById(R.id.reason1txt);
        reason2txt = findViewById(R.id.reason2txt);
        distnametxt = findViewById(R.id.distnametxt);
        mandalnametxt = findViewById(R.id.mandalnametxt);
        villsectxt = findViewById(R.id.villsectxt);
        pensionidtxt = findViewById(R.id.pensionidtxt);
        castetxt = findViewById(R.id.castetxt);
        subcastetxt = findViewById(R.id.subcastetxt);
        pensionnametxt = findViewById(R.id.pensionnametxt);
        agetxt = findViewById(R.id.agetxt);
        pensionamounttxt = findViewById(R.id.pensionamounttxt);
        aadhaarnumtxt = findViewById(R.id.aadhaarnumtxt);
        ineligibletypetxt = findViewById(R.id.ineligibletypetxt);
        ineligibleremarktxt = findViewById(R.id.ineligibleremarktxt);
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
        selfieimageview = findViewById(R.id.selfieimageview);
        submitlayout = findViewById(R.id.submitlayout);
//        check radiogroup
        pensionerLiveRadiogroup(pensionerliveradiogroup);

        // GPSTracker supplies the fallback coordinates and the geocoder for the submit methods
        // when no fused fix has arrived yet.
        utility = new Utility();
        gps = new GPSTracker(this, this);
//        call sharedpreference to get district id and mandal id
        pref = new SharedPreferenceManager(CheyuthaDetailsActivity.this);
        map = pref.getDetails();
        // With no stored details, dis_id, mnd_id and EntryUser stay null; a null EntryUser later
        // makes encrypt throw, and saveData reports that as an error alert.
        if (map != null) {
            dis_id = map.get("District_Id");
            mnd_id = map.get("Mandal_Id");
            EntryUser = map.get("AadhaarNumber");
            Log.e("Mobile", "Mobile-->" + mnd_id + "--->" + dis_id);

        }
//        show app version
        String version = null;
        // If the package lookup fails, version stays null and the toolbar reads "Ver - null".
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - " + version);

//        check click listener
        submitlayout.setOnClickListener(this);
        selfieimageview.setOnClickListener(this);
        // Masks the Aadhaar number on screen only; saveData still gets the real digits, because
        // getText returns the underlying text, not the transformed display.
        aadhaarnumtxt.setTransformationMethod(new Utility.CustomPasswordTransformationMethod());
        // Without extras the applicant views keep their layout defaults and the applicant fields
        // stay null.
        if (getIntent().getExtras() != null) {
            loadExistingData();
        }
    }

    /**
     * A fresh GoogleApiClient is built and connected on every resume, which is why onPause must
     * disconnect the previous one. onConnected then drives the permission check and the location
     * updates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUpGClient();
    }

    @Override
    protected void onPause() {
        // Location updates are removed only while connected, because the fused API call needs a
        // connected client; disconnect runs in either case.
        super.onPause();
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        googleApiClient.disconnect();
    }

    // Create Google Api Client With Fused location Api
    private synchronized void setUpGClient() {
        // Registers this activity for connection callbacks and failures and adds only the location
        // services API. connect returns at once, and the outcome arrives later through onConnected
        // or onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    /**
     * Maps the yes button to "Eligible" and the no button to "Not Eligible", colouring the chosen
     * button with the primary colour and the other grey. saveData sends the value as CHStatus and
     * saveDeathData sends it as Death_Conformation.
     */
    private void pensionerLiveRadiogroup(RadioGroup radiogroup) {
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                int selectedId = group.getCheckedRadioButtonId();
                if (selectedId == R.id.pensionerliveyesbt) {
                    Pensionerlivestatus = "Eligible";
                    Log.e("Pensionerlivestatus", "-->" + Pensionerlivestatus);
                    pensionerliveyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    pensionerlivenobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.pensionerlivenobt) {
                    Pensionerlivestatus = "Not Eligible";
                    Log.e("Pensionerlivestatus", "-->" + Pensionerlivestatus);
                    pensionerliveyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    pensionerlivenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

            }
        });

    }

    /**
     * Posts Key and the "pensionid" extra to the pensioner-data endpoint. On a true status the
     * reply's Data only has to parse, and nothing is displayed. A false status shows the server's
     * Msg, and a parse failure shows the exception text.
     */
    public void getPensionerData() {
        utility.ShowProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        String url = ConfigUrl.GetNewPensionerDatadec21;
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("PensionId", getIntent().getExtras().getString("pensionid"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject.names());
        Log.e("url", "url-->" + url);
        // Without a connection the progress dialog closes and the request is dropped with only a
        // log line, so the user sees no message.
        if (utility.isInternetConnection(this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("response", "response===> " + response);
                    try {
                        utility.HideProgressDialog();

                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");

                        // The status text is compared case-insensitively, so "TRUE" and "true"
                        // both count as success; a missing status field throws JSONException and
                        // lands in the catch.
                        if (status.equalsIgnoreCase("true")) {
                            Log.e("aa", "aa--> " + status);
                            String Data = obj.getString("Data");
                            // only checks that Data is a JSON array
                            new JSONArray(Data);
                        } else {
                            String Msg = obj.getString("Msg");
                            utility.showErrorAlert(CheyuthaDetailsActivity.this, Msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> " + Msg);
                        }
                    } catch (JSONException e) {
                        utility.showErrorAlert(CheyuthaDetailsActivity.this, e.toString());
                        utility.HideProgressDialog();
                        Log.e("progcatch", "progcatch===> prog");
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    // A VolleyError's text equals its bare class name when it carries no message.
                    // Timeouts and server errors without details therefore get the retry message,
                    // while every other error shows its raw text.
                    if (error.toString().trim().equals("com.android.volley.TimeoutError".trim()) || error.toString().trim().equals("com.android.volley.ServerError".trim())) {
                        utility.showErrorAlert(CheyuthaDetailsActivity.this, "Server Error .. Please try again after some time");
                    } else {
                        utility.showErrorAlert(CheyuthaDetailsActivity.this, error.toString());
                    }
                    Log.e("error", "error--> " + error);
                }
            });

            RequestQueue requestQueue = Utility.requestQueue(this);
            // 1800000 ms gives each attempt a 30-minute socket timeout, while the retry count and
            // backoff multiplier stay at Volley's defaults.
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
     * Copies the applicant's details from intent extras into fields and views. The seccode extra
     * fills both Secretariat_code, which saveData later sends, and the pension-id view.
     */
    private void loadExistingData() {
        District_Name = getIntent().getExtras().getString("dis");
        autoText(District_Name, distnametxt);
        Mandal_Name = getIntent().getExtras().getString("mnd");
        autoText(Mandal_Name, mandalnametxt);
        Secretariat_Name = getIntent().getExtras().getString("secname");
        autoText(Secretariat_Name, villsectxt);
        Secretariat_code = getIntent().getExtras().getString("seccode");
        autoText(Secretariat_code, pensionidtxt);
        Caste = getIntent().getExtras().getString("caste");
        autoText(Caste, castetxt);
        SubCaste = getIntent().getExtras().getString("subcaste");
        autoText(SubCaste, subcastetxt);
        Age = getIntent().getExtras().getString("age");
        autoText(Age, agetxt);
        Pensioner_Name = getIntent().getExtras().getString("name");
        autoText(Pensioner_Name, pensionnametxt);
        AAdhar_Number = getIntent().getExtras().getString("aadhaar");
        autoText(AAdhar_Number, aadhaarnumtxt);

    }

    /**
     * Shows str only when it has content and is not a placeholder. For example "NA", "na", "Null"
     * and "" all leave the view blank, while "ABC12" is shown as is.
     */
    public void autoText(String str, TextView textView) {
        if (str != null && str.length() > 0 && !str.equalsIgnoreCase("NA") && !str.equalsIgnoreCase("null")) {
            textView.setText(str);

        } else {
            textView.setText("");
        }
    }


    /**
     * Goes back by starting a new list screen that carries on the sec_code and spinertxt extras
     * this screen received, then finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CheyuthaDetailsActivity.this, CheyuthaListActivity.class);
        intent.putExtra("sec_code", getIntent().getExtras().getString("sec_code"));
        intent.putExtra("spinertxt", getIntent().getExtras().getString("spinertxt"));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }

    /**
     * Builds the verification JSON and posts it. Only a true reply starts the selfie upload,
     * because the upload needs the ImageId that reply returns. Any exception while building the
     * body, such as a failed encryption or geocoding, closes the progress dialog, shows the
     * exception text and sends nothing.
     */
    public void saveData() {
        utility.ShowProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        String url = null;
        try {
            // Position precedence: a fused fix stored by onLocationChanged wins, and GPSTracker's
            // values are used only while none has arrived.
            String latitude2 = String.valueOf(gps.getLatitude());
            String longitude2 = String.valueOf(gps.getLongitude());
            if (latitude != null) {
                latitude2 = latitude;
            }
            if (longitude != null) {
                longitude2 = longitude;
            }
            String address = locationAddress;
            // Geocodes on the spot only when onLocationChanged has not produced an address yet.
            // Double.valueOf throws on non-numeric text, and the catch below reports that.
            if (address == null) {
                address = gps.getAddress(Double.valueOf(latitude2), Double.valueOf(longitude2));
            }
            // The Aadhaar number read from the masked view and the entry user are both encrypted
            // with the same configured key before sending.
            String encMemberAadhar = encrypt(aadhaarnumtxt.getText().toString().trim(), ConfigUrl.DEFALUT_KEY1);
            String enc_EntryUser = encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1);
            String Secretariat_Code = getIntent().getExtras().getString("sec_code");
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("Entry_User", enc_EntryUser);
            jsonObject.put("Latitude", latitude2);
            jsonObject.put("Longitude", longitude2);
            jsonObject.put("MapAddress", address);
            jsonObject.put("District_Name", District_Name);
            jsonObject.put("Mandal_Name", Mandal_Name);
            jsonObject.put("Secretariat_Code", Secretariat_code);
            jsonObject.put("Ben_Name", Pensioner_Name);
            jsonObject.put("Uid_Num", encMemberAadhar);
            jsonObject.put("Ineligible_Old", reason1txt.getText().toString().trim());
            jsonObject.put("Ineligible_New", reason2txt.getText().toString().trim());
            // validations calls saveData only after a final-remarks option is chosen, so this
            // value is set whenever the form is submitted through the UI.
            jsonObject.put("CHStatus", Pensionerlivestatus);

            url = ConfigUrl.SaveCheyuthaVerification;
        } catch (Exception e) {
            Log.e("Exception", "Exception-->" + e.toString());
            e.printStackTrace();
            utility.HideProgressDialog();
            utility.showErrorAlert(CheyuthaDetailsActivity.this, e.toString());
            return;
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject.names());
        Log.e("url", "url-->" + url);
        if (utility.isInternetConnection(this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("response", "response===> " + response);
                    try {
                        utility.HideProgressDialog();
                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");

                        if (status.equalsIgnoreCase("true")) {
                            // Stored in fields because the upload task runs later: it needs
                            // ImageId for its request and Msg for the closing dialog.
                            Msg = obj.getString("Msg");
                            ImageId = obj.getString("ImageId");


                            Log.e("Msg", "Msg--> " + Msg);
                            // A new task object is made for each submission, since an AsyncTask
                            // instance can execute only once.
                            new UploadFileToServer().execute();
                        } else {
                            String Msg = obj.getString("Msg");
                            utility.showErrorAlert(CheyuthaDetailsActivity.this, Msg);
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
                    // Here every error except a bare ServerError shows its raw text, so a timeout
                    // appears as its class name rather than the retry message getPensionerData
                    // gives.
                    if (!error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                        utility.showErrorAlert(CheyuthaDetailsActivity.this, error.toString());
                    } else {
                        utility.showErrorAlert(CheyuthaDetailsActivity.this, "Server Error .. Please try again after some time");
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
     * Death-confirmation variant of saveData. It sends district and mandal codes from preferences,
     * the sec_code extra, the pension identifiers held in fields and Pensionerlivestatus as
     * Death_Conformation. On success it shows the server message directly, with no image upload.
     */
    public void saveDeathData() {
        utility.ShowProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        String url = null;
        try {
            String latitude2 = String.valueOf(gps.getLatitude());
            String longitude2 = String.valueOf(gps.getLongitude());
            if (latitude != null) {
                latitude2 = latitude;
            }
            if (longitude != null) {
                longitude2 = longitude;
            }
            String address = locationAddress;
            if (address == null) {
                address = gps.getAddress(Double.valueOf(latitude2), Double.valueOf(longitude2));
            }
            String encMemberAadhar = encrypt(aadhaarnumtxt.getText().toString().trim(), ConfigUrl.DEFALUT_KEY1);
            String enc_EntryUser = encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1);
            String Secretariat_Code = getIntent().getExtras().getString("sec_code");
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("Entry_User", enc_EntryUser);
            jsonObject.put("Latitude", latitude2);
            jsonObject.put("Longitude", longitude2);
            jsonObject.put("MapAddress", address);
            jsonObject.put("District_Code", dis_id);
            jsonObject.put("Mandal_Code", mnd_id);
            jsonObject.put("Secretariat_Code", Secretariat_Code);

            jsonObject.put("Pension_Id", Pension_Id);
            jsonObject.put("Pensioner_Name", Pensioner_Name);
            jsonObject.put("Uid_Num", encMemberAadhar);

            jsonObject.put("Pension_Type", Pension_Type);
            jsonObject.put("Ineligible_Remarks", Ineligible_Remarks);
            jsonObject.put("Death_Conformation", Pensionerlivestatus);

            url = ConfigUrl.SaveNewPenDDDec21;
        } catch (Exception e) {
            Log.e("Exception", "Exception-->" + e.toString());
            e.printStackTrace();
            utility.HideProgressDialog();
            utility.showErrorAlert(CheyuthaDetailsActivity.this, e.toString());
            return;
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject.names());
        Log.e("url", "url-->" + url);
        if (utility.isInternetConnection(this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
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
                            utility.showErrorAlert(CheyuthaDetailsActivity.this, Msg);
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
                    if (!error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                        utility.showErrorAlert(CheyuthaDetailsActivity.this, error.toString());
                    } else {
                        utility.showErrorAlert(CheyuthaDetailsActivity.this, "Server Error .. Please try again after some time");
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

    @Override
    public void onClick(View v) {
        // Submit runs the validation chain. Tapping the selfie image first needs
        // utility.checkPermission to pass, and then selfiecameraIntent checks the camera
        // permission separately.
        switch (v.getId()) {
            case R.id.submitlayout:
                validations();
                break;
            case R.id.selfieimageview:
                boolean result = utility.checkPermission(this);
                if (result) {
                    selfiecameraIntent();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates an empty, uniquely named .jpg in the public Downloads folder; createTempFile adds
     * random digits after the timestamp prefix, so two captures in the same second still get
     * different files. The content URI built here is only logged, and selfiecameraIntent builds
     * its own.
     */
    private File createSelfieImageFile() throws IOException {
        // Create an image file name

        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HHmmss").format(new Date());
        String imageFileName = "selfieImage" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        String selfiePhotopath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            selfiePhotopath = String.valueOf(FileProvider.getUriForFile(getApplicationContext(), "com.cyrira.pensionverificationproject.provider", image));
        } else {
            selfiePhotopath = String.valueOf(Uri.fromFile(image));
        }
        Log.e("Getpath", "Cool" + selfiePhotopath);

        return image;
    }

    /**
     * With camera permission, launches the camera under CAMERA_PIC_REQUEST and asks it to write
     * into a new selfie file through a FileProvider content URI. If the file cannot be created,
     * the camera still opens without an output target. onCaptureSelfieImageResult then ends
     * without a selfie, because saveBitmapToFile gets null and returns null.
     */
    private void selfiecameraIntent() {
        if (checkCameraPermission()) {
            Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera_intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            SelfiePhotoFile = null;
            try {

                SelfiePhotoFile = createSelfieImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (SelfiePhotoFile != null) {
                // selfieUri is kept so onCaptureSelfieImageResult can show the captured image
                // without reading anything from the result intent.
                selfieUri = FileProvider.getUriForFile(getApplicationContext(), "com.cyrira.pensionverificationproject.provider", SelfiePhotoFile);
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, selfieUri);
            }
            startActivityForResult(camera_intent, CAMERA_PIC_REQUEST);
        } else {
            requestCameraPermission();
        }
    }

    /**
     * Asks for the camera under code 1888, which onRequestPermissionsResult does not handle, so
     * after granting, the user taps the image again to open the camera. Always returns false.
     */
    public boolean requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new
                String[]{Manifest.permission.CAMERA}, CAMERA_PIC_REQUEST);
        return false;
    }

    private boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    /**
     * Shrinks the captured file in place. The camera wrote straight to selfieUri, so data is not
     * read. If shrinking fails, SelfiePhotoFile becomes null and validations asks for a new
     * selfie.
     */
    private void onCaptureSelfieImageResult(Intent data) {
        SelfiePhotoFile = saveBitmapToFile(SelfiePhotoFile);

        selfieimageview.setImageURI(selfieUri);
    }

    /**
     * Submits only when both reasons are non-blank after trimming, a final status is chosen and a
     * selfie exists. Otherwise it shows a single alert for the first missing item in that order; a
     * form missing both reasons reports only the first reason.
     */
    private void validations() {
        if (!reason1txt.getText().toString().trim().isEmpty() && !reason2txt.getText().toString().trim().isEmpty() &&
                Pensionerlivestatus != null && SelfiePhotoFile != null)
            saveData();
        else {
            if (reason1txt.getText().toString().trim().isEmpty()) {
                utility.showErrorAlert(this, "Enter the  Reason Why she has not Applied in previous year");
            } else if (reason2txt.getText().toString().trim().isEmpty()) {
                utility.showErrorAlert(this, "Enter the  Reason How she is eligible in this year");
            } else if (Pensionerlivestatus == null) {
                utility.showErrorAlert(this, "Select Final remarks Status");
            } else if (SelfiePhotoFile == null) {
                utility.showErrorAlert(this, "Capture Selfie Image ");
            }


        }

    }

    //connection callbacks
    @Override
    public void onConnected(Bundle bundle) {
        // Location work starts only once the client is connected, because getMyLocation needs a
        // connected client.
        checkPermissions();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects the same client after a suspension; onConnected then runs the permission
        // check again.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("Connection failed", "Connection failed ---> " + connectionResult.getErrorCode());
    }

    /**
     * Each fix from the update stream replaces the stored coordinates and reverse-geocodes them,
     * so saveData sends the newest position together with its address.
     */
    @Override
    public void onLocationChanged(Location location) {
        mylocation = location;
        if (mylocation != null) {
            latitude = String.valueOf(mylocation.getLatitude());
            longitude = String.valueOf(mylocation.getLongitude());
            if (latitude != null && longitude != null) {
                locationAddress = gps.getAddress(Double.valueOf(latitude), Double.valueOf(longitude));

            }
        }
    }

    /**
     * Requests fine location when it is missing, otherwise starts location updates at once. The
     * prompt's answer is not handled here; see REQUEST_ID_MULTIPLE_PERMISSIONS.
     */
    private void checkPermissions() {

        int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);

            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
            getMyLocation();
        }

    }


    /**
     * Does nothing unless the client is connected and fine location is granted. It reads the last
     * known fix, subscribes to high-accuracy updates every 3000 ms delivered to onLocationChanged,
     * and asks the settings API whether the device settings satisfy that request.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(CheyuthaDetailsActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    // The last known fix can be null on a fresh device; the update stream
                    // requested below fills it in later.
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    // Updates are requested before the settings check answers, so fixes begin
                    // flowing as soon as the device settings allow them.
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    // All location settings are satisfied. The client can
                                    // initialize location requests here.
                                    int permissionLocation = ContextCompat.checkSelfPermission(CheyuthaDetailsActivity.this,
                                            Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                    }
                                    break;
                                // If the resolution intent cannot be sent, the exception is
                                // swallowed and location stays as it was;
                                // SETTINGS_CHANGE_UNAVAILABLE likewise leaves everything
                                // unchanged.
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    // Location settings are not satisfied. But could be fixed by showing the user
                                    // a dialog.
                                    try {
                                        // Show the dialog by calling startResolutionForResult(),
                                        // and check the result in onActivityResult().
                                        status.startResolutionForResult(CheyuthaDetailsActivity.this, REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                    }
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    // Location settings are not satisfied. However, we have no way to fix the
                                    // settings so we won't show the dialog.
                                    break;
                            }
                        }
                    });

                }

            }
        }

    }

    //camera intent after get permission
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, including a finished camera capture, calls getMyLocation again, which
        // registers another update request. A non-OK result for any code other than the camera
        // opens the list screen without extras and closes this one, for example after the
        // location-settings dialog is declined.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == CAMERA_PIC_REQUEST) {
            onCaptureSelfieImageResult(data);
        }

        if (resultCode == RESULT_OK) {
            getMyLocation();

        } else if (requestCode != CAMERA_PIC_REQUEST) {
            Intent intent = new Intent(CheyuthaDetailsActivity.this, CheyuthaListActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();

        } else {
            // the camera was cancelled, so the new selfie file stays empty
            SelfiePhotoFile = null;
        }
    }


    /**
     * Encodes the text with ConfigUrl's character encoding and pads or cuts the key to 16 bytes.
     * The same bytes serve as both key and IV, so equal inputs always give equal output.
     * Base64.DEFAULT wraps long output and ends it with a newline.
     */
    public String encrypt(final String plainText, final String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        final byte[] plainTextbytes = plainText.getBytes(ConfigUrl.characterEncoding);
        final byte[] keyBytes = getKeyBytes(key);
        return Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT);
    }

    /**
     * Uses the transformation and algorithm names configured in ConfigUrl; cipher.init throws if
     * the key or IV length does not fit them, and the caller in saveData turns that into an error
     * alert.
     */
    public byte[] encrypt(final byte[] plainTextBytes, final byte[] key, final byte[] initialVector) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        final Cipher cipher = Cipher.getInstance(ConfigUrl.cipherTransformation);
        final SecretKeySpec secretKeySpec = new SecretKeySpec(key, ConfigUrl.aesEncryptionAlgorithm);
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        return cipher.doFinal(plainTextBytes);
    }

    /**
     * Returns exactly 16 bytes: a shorter key is padded with zero bytes and a longer one is cut.
     * For example, a 10-byte key fills bytes 0 to 9 and leaves 10 to 15 zero, while a 20-byte key
     * keeps only its first 16.
     */
    private byte[] getKeyBytes(final String key) throws UnsupportedEncodingException {
        final byte[] keyBytes = new byte[16];
        final byte[] parameterKeyBytes = key.getBytes(ConfigUrl.characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     * Shows msg in a non-cancelable custom dialog. Its only button dismisses it, reopens the list
     * screen with the same sec_code and spinertxt extras, and finishes this activity. This closes
     * both the plain save path and the image-upload path.
     */
    private void sucessAlert(String msg) {
        LayoutInflater inflater = LayoutInflater.from(CheyuthaDetailsActivity.this);
        View dialogView = inflater.inflate(R.layout.sucess_dialog, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CheyuthaDetailsActivity.this, R.style.MyAlertDialogStyle);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.setView(dialogView);
        TextView text_dialog = dialogView.findViewById(R.id.text_dialog);
        TextView btn_dialog = dialogView.findViewById(R.id.btn_dialog);
        text_dialog.setText(msg);
        dialog.setCancelable(false);


        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(CheyuthaDetailsActivity.this, CheyuthaListActivity.class);
                intent.putExtra("sec_code", getIntent().getExtras().getString("sec_code"));
                intent.putExtra("spinertxt", getIntent().getExtras().getString("spinertxt"));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();

            }
        });

        dialog.show();
    }

    /**
     * Creates a timestamp-named .jpg in the public Downloads folder like createSelfieImageFile,
     * and records its absolute path in mCurrentPhotoPath.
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

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        Log.e("Getpath", "Cool" + mCurrentPhotoPath);
        return image;


    }

    /**
     * On Android 6.0 and later, either requests the camera permission under MY_CAMERA_REQUEST_CODE
     * or starts a capture into PhotoFile through a file URI; below 6.0 it does nothing. The
     * capture starts only when a camera activity resolves and the file was created.
     */
    private void captureImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
            } else {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    PhotoFile = null;
                    try {
                        PhotoFile = createImageFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    if (PhotoFile != null) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PhotoFile));
                        startActivityForResult(takePictureIntent, CAMERA_PIC_REQUEST);
                    }
                }
            }
        }
    }

    /**
     * Holds one meter row, the meter number and six monthly readings, looked up once when the row
     * is inflated.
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
     * Binds ElectricityModal items to units_recycle rows. The list is kept by reference, not
     * copied, so later changes to it appear after the adapter is notified.
     */
    private class Units extends RecyclerView.Adapter<Myholder> {
        private ArrayList<ElectricityModal> list;
        Context context;

        public Units(Context activity, ArrayList<ElectricityModal> items) {
            this.context = activity;
            list = items;
        }

        @Override
        public Myholder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.units_recycle, viewGroup, false);
            return new Myholder(itemView);

        }

        @Override
        public void onBindViewHolder(Myholder parentHolder, int position) {
            // Each row shows the item's meter number and its six month values in order, from
            // getMon1 through getMon6.
            ElectricityModal modal = list.get(position);

            // Send the data to our ViewHolder
            parentHolder.metridtxt.setText(modal.getMeterNo());
            parentHolder.mon1txt.setText(modal.getMon1());
            parentHolder.mon2txt.setText(modal.getMon2());
            parentHolder.mon3txt.setText(modal.getMon3());
            parentHolder.mon4txt.setText(modal.getMon4());
            parentHolder.mon5txt.setText(modal.getMon5());
            parentHolder.mon6txt.setText(modal.getMon6());


        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        //Returning Item position as Id
        @Override
        public long getItemId(int position) {
            return position;
        }

//Returning position as view type so that each row gets its own view type.

        @Override
        public int getItemViewType(int position) {
            // Because of this, a recycled row can come back only at its own position, so
            // RecyclerView inflates a separate row for each position.
            return position;
        }


    }

    /**
     * Handles only MY_CAMERA_REQUEST_CODE from captureImage, with a toast. It reads
     * grantResults[0], so it expects at least one result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case MY_CAMERA_REQUEST_CODE:

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    /**
     * Writes bmp as PNG to a timestamp-named file in the app's internal files folder. If that name
     * already exists, the file is deleted and output moves to the external storage root under a
     * name built from the bitmap's toString. PNG ignores the quality value, and write errors are
     * only logged.
     */
    private File savebitmap(Bitmap bmp) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        OutputStream outStream = null;
        File file1 = getApplicationContext().getFilesDir();
        file1 = new File(file1 + "/" + System.currentTimeMillis() + ".jpg");
        Log.e("file exist", "file111--->" + file1 + ",Bitmap= " + bmp);
        if (file1.exists()) {
            file1.delete();
            file1 = new File(extStorageDirectory, bmp + ".png");
            Log.e("file exist", "" + file1 + ",Bitmap= " + bmp);

        }
        try {
            outStream = new FileOutputStream(file1);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        Log.e("file", "file-->" + file1);
        return file1;
    }

    /**
     * Shrinks a photo in place and returns the same file, or null on any failure, including a null
     * file. A bounds-only pass reads the size without decoding pixels, and the loop then picks a
     * power-of-two sample size. The decoded image is stretched to exactly 600x800 and written back
     * as JPEG at quality 100.
     */
    public File saveBitmapToFile(File file) {
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            // While inJustDecodeBounds is set, outWidth and outHeight report the full source size,
            // so this sample size does not affect the numbers the loop reads.
            boundsOptions.inSampleSize = 6;
            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, boundsOptions);
            inputStream.close();
            // The minimum size to scale down to
            final int REQUIRED_SIZE = 600;

            // Find the correct scale value. It should be the power of 2.
            int widthTmp = boundsOptions.outWidth, heightTmp = boundsOptions.outHeight;
            int scale = 1;
            // Halves while both halves stay at least 600. For example, a 4000x3000 photo gives
            // 2000x1500 with scale 2, then 1000x750 with scale 4. The next half, 500, is below
            // 600, so decoding uses inSampleSize 4. A photo under 1200 on either side keeps scale
            // 1.
            while (true) {
                if (widthTmp / 2 < REQUIRED_SIZE
                        || heightTmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                widthTmp /= 2;
                heightTmp /= 2;
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            bitmap = BitmapFactory.decodeStream(inputStream, null, sampleOptions);
            // createScaledBitmap forces 600 wide by 800 high without keeping the source's aspect
            // ratio; false skips filtering while scaling.
            bitmap = Bitmap.createScaledBitmap(bitmap, 600, 800, false);
            inputStream.close();

            // The original photo is overwritten; createNewFile only creates the file when it does
            // not exist yet.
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
     * Runs the multipart image upload off the main thread once saveData has succeeded. It yields
     * either the server body or an error text, and onPostExecute turns that into the closing
     * dialog.
     */
    public class UploadFileToServer extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            utility.ShowProgressDialog(CheyuthaDetailsActivity.this);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected String doInBackground(String... id) {
            return uploadFile();
        }

        /**
         * Sends the selfie with Key, and with the ImageId from saveData as CheyImg_Id. A non-200
         * status or a network exception returns plain error text instead of JSON, which
         * onPostExecute reports as "Image Not Saved".
         */
        private String uploadFile() {
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(ConfigUrl.image);
            Log.e("ImageUpload", "ImageUpload--->" + ConfigUrl.ImageUpload);

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                            }
                        });
                // saveBitmapToFile runs again on the already 600x800 file; 600 halves to 300, so
                // scale stays 1 and the file is re-encoded at the same size.
                entity.addPart("Image", new FileBody(saveBitmapToFile(SelfiePhotoFile)));
                entity.addPart("Key", new StringBody(ConfigUrl.Key));
                entity.addPart("CheyImg_Id", new StringBody(ImageId));


                httppost.setEntity(entity);
                Log.e("entity", "entity--->" + entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();


                int statusCode = response.getStatusLine().getStatusCode();
                Log.e("statusCode", "statusCode--->" + statusCode);
                // Only HTTP 200 counts as success; the body is read only in that case, and
                // onPostExecute closes the progress dialog in either case.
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
         * Shows the stored save message when the reply's status is true, otherwise "Image Not
         * Saved". A body that is not JSON or lacks a boolean status reaches the catch and gets the
         * same message. In every case sucessAlert leads back to the list screen.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            utility.HideProgressDialog();

            Log.e("response", "response---->" + result);
            JSONObject jsonObject = null;
            boolean status = false;
            try {
                jsonObject = new JSONObject(result);
                status = jsonObject.getBoolean("status");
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
