/*
 * Loads one pensioner's record from the server by the pension id passed in the intent, shows it,
 * and collects a field officer's verification answers before posting them back as one JSON
 * request. onCreate binds the views, attaches a change listener to each radio group, and starts
 * two independent Volley requests: one for the pensioner and one for the occupation list. When the
 * pensioner response arrives, loadExistingData stores the ineligibility type code in
 * Ineligible_Type and saveingDataFileType and shows the matching question section. The submit
 * click checks that code, runs the section and common validations, then saveData builds the
 * payload from the status strings the listeners keep. In parallel, a Google Play services location
 * client set up in onResume feeds coordinates used in the payload and in the text stamped on a
 * camera photo.
 */
package com.cyrira.pensionverificationproject.Activity.PensionVerification;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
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
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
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
import com.cyrira.pensionverificationproject.ModalClass.OccupationModal;
import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.Utility.ConfigUrl;
import com.cyrira.pensionverificationproject.Utility.DecimalDigitsInputFilter;
import com.cyrira.pensionverificationproject.Utility.EditText;
import com.cyrira.pensionverificationproject.Utility.GPSTracker;
import com.cyrira.pensionverificationproject.Utility.ListPopupWindowAdapter;
import com.cyrira.pensionverificationproject.Utility.SharedPreferenceManager;
import com.cyrira.pensionverificationproject.Utility.Textview;
import com.cyrira.pensionverificationproject.Utility.Utility;

import java.io.ByteArrayOutputStream;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    /**
     * The activity is its own click listener for the submit layout and the occupation field, its
     * own GoogleApiClient connection callback and failure listener, and its own fused-location
     * listener. As a result, `this` is passed to all of those registrations and a single onClick
     * switch handles both views.
     */
    public class PensionerDataActivity extends AppCompatActivity implements
            View.OnClickListener,
            GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener,
            LocationListener {


        /**
         * Display-only text views filled from the server record through autoText. aadhaarnumtxt
         * also holds the value that saveData reads back and encrypts, so its text must be set
         * before submit.
         */
        Textview distnametxt, mandalnametxt, villsectxt, pensionidtxt, pensionnametxt, pensionamounttxt, pensiontypetxt, aadhaarnumtxt,
        ineligibletypetxt, ineligibleremarktxt,familyedittex;
        /**
         * Raw values taken from the server record in loadExistingData. Pension_Id, Pensioner_Name,
         * Pension_Type and Ineligible_Remarks are sent back unchanged in saveData, and
         * Ineligible_Type selects both the visible section and the submit branch.
         */
        String District_Name, Mandal_Name, Secretariat_Name, Pension_Id, Pensioner_Name, AAdhar_Number, Ineligible_Type, Ineligible_Remarks,
        Pension_Type, Pension_Amount;
        Utility utility;
        SharedPreferenceManager pref;
        Toolbar toolbar;
        Textview subtitle,versiontxt;

        GPSTracker gps;
        /**
         * Login details read from SharedPreferenceManager; only the District_Id, Mandal_Id and
         * Mobile entries are used here.
         */
        HashMap<String, String> map;

        /**
         * Filled from the login map in onCreate. They stay null if getDetails returns null, and
         * then saveData sends them as absent JSON values.
         */
        String EntryUser, mnd_id, dis_id;        //Intent data and Shared Preference data
        /**
         * Written only by onLocationChanged. Until the first fix they are null, and saveData falls
         * back to the GPSTracker coordinates and address.
         */
        String latitude, longitude, locationAddress;
        GoogleApiClient googleApiClient;
        /**
         * Latest Location object from the fused provider or getLastLocation. Only
         * onLocationChanged converts it into the latitude and longitude strings.
         */
        private Location mylocation;
        /**
         * Request code for the runtime location permission prompt issued in checkPermissions. It
         * differs from the settings code 1 and the camera code 1888.
         */
        private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
        /**
         * Request code passed to startResolutionForResult when the location settings dialog must
         * be shown.
         */
        private static final int REQUEST_CHECK_SETTINGS_GPS = 1;

        /**
         * Photo capture state shared between createImageFile, capturePmjjbyImage, setPic and
         * verifydata1. mCurrentPhotoPath is set when the temp file is created and read back after
         * the camera returns, so it must survive between those two calls.
         */
        File pmjjbyPhotoFile;
        String mCurrentPhotoPath;
        Bitmap bitmap;
        /**
         * Request code for the camera intent; onActivityResult routes only this code to
         * onCaptureImageResult.
         */
        private static final int CAMERA_PIC_REQUEST = 1888;
        PackageInfo pInfo = null;

        RadioGroup pensionrecommendRadiogroup, familyincomeRadiogroup,ricecardRadiogroup,
                ricecardreasonsRadiogroup,vehicleRadiogroup,vehiclenoconditionRadiogroup,
                familylandradiogroup,landStatusRadiogroup,electricitynoRadiogroup,
                electricityradiogroup,electricityYesRadiogroup,gstRadiogroup;

        RadioButton pensionrecommendyesbt,pensionrecommendnobt,familyincomeyesbt, familyincomenobt,
                ricecardyesbt,ricecardincomehighbt,ricecardnobt,ricecardsinglemembt,vehicleyesbt,vehiclenobt,
                vehicleno1radiobt,vehicleno2radiobt,vehicleno3radiobt,
                familylandYesButton,familylandNoButton,pensionerlandYesButton,pensionerlandNoButton,electricityYesButton,electricityNoButton,eleButton1,
                eleButton2,eleButton3,eleButton4,eleButton5,Button,Button1,Button2,gstyesbt,gstnobt;

        /**
         * Answer strings read by the validations and by saveData. The listeners overwrite them
         * only when a group's checked button changes, so until the user taps, the initialised
         * "Yes" values are what gets validated and sent.
         */
        String familyincomestatus="Yes";
        /**
         * RicecardNostatus, vehicleNoconditionstatus, pensionerLandDetails and
         * electricityYesStatus start as null. The validation methods treat null as "no reason
         * chosen yet" and block submit on it.
         */
        String RicecardNostatus,Ricecardstatus="Yes",vehiclestatus="Yes",vehicleNoconditionstatus,familylandDetailsStatus="Yes",
                pensionerLandDetails,pensionerLandStatus="Yes",electricityYesStatus,GSTstatus="Yes";
        /**
         * electricityNoStatus starts as "No" and becomes "Yes", "ServiceNumber" or "UnitsNumber"
         * from the third electricity group. saveData sends it under
         * ElectricityBill_WrongAadharNumber when the bill answer is No.
         */
        String electricityNoStatus="No",electricityStatus="Yes",PensionRecommendstatus="Yes";
        /**
         * Used only to build the family land question text in onCreate; no calculation reads them.
         */
        String dryland="300",wetland="400";
        LinearLayout ricecardtotallayout,fourwheelerlayout,commomincomelayout,pensiontotalrecommendlayput,
                feedbacklayout,landtotallayout,electricitytotallayout,gstlayout;
        LinearLayout ricecardyeslayout,ricecardreasonNolayout,vehiclenolayout,pensionerlandLayout,pensionerlandnumberLayout,
                incomeeditlayout,servicenumberlayout,unitlayout,electricityYesDetailsLayout,electricityNoDetailsLayout,
                familyNumberlayout,occupationspinerlayout;
        EditText pensionerlandedittxt,familynumberedittxt,servicenumberedititxt,unitedittxt,monthlyincomeedittxt,
                ricecardeditxt,occupationspinredtxt,feedbackedittxt;

        LinearLayout submitlayout,imagelayout;

        String Occupation_Id;
        /**
         * Parallel lists filled by getOccupationData: occupationlist feeds the popup adapter with
         * names, and occupationModalArrayListmodal maps a picked name back to its id.
         */
        ArrayList<OccupationModal> occupationModalArrayListmodal = new ArrayList<>();
        ArrayList<String> occupationlist = new ArrayList<>();

        /**
         * Copy of the ineligibility type code. saveData branches on this field, while onClick and
         * the section layout choice read Ineligible_Type; both receive the same string in
         * loadExistingData.
         */
        String saveingDataFileType;
        ImageView imageview1;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout must be inflated before any findViewById below, otherwise every lookup
            // returns null and the listener setup calls fail.
            setContentView(R.layout.activity_pensioner_data);



//            Toolbar and Actionbar   data
            toolbar =findViewById(R.id.toolbar);
            subtitle = toolbar.findViewById(R.id.subtitle);
            versiontxt = toolbar.findViewById(R.id.versiontxt);
            // The toolbar subtitle and version views are looked up before it becomes the action
            // bar, and are filled afterwards.
            setSupportActionBar(toolbar);
            subtitle.setText("Pensioner Details");


            distnametxt = findViewById(R.id.distnametxt);        //district name
            mandalnametxt = findViewById(R.id.mandalnametxt);         //mandal name
            villsectxt    = findViewById(R.id.villsectxt);           //village name
            pensionidtxt =  findViewById(R.id.pensionidtxt);         //pension id
            pensionnametxt = findViewById(R.id.pensionnametxt);          //pensioner name
            pensiontypetxt = findViewById(R.id.pensiontypetxt);       //pension type
            pensionamounttxt = findViewById(R.id.pensionamounttxt);       // pension amount
            aadhaarnumtxt = findViewById(R.id.aadhaarnumtxt);     //aadhaar number
            ineligibletypetxt = findViewById(R.id.ineligibletypetxt);    //ineligible type
            ineligibleremarktxt = findViewById(R.id.ineligibleremarktxt);    //ineligible remark

            pensionrecommendRadiogroup = findViewById(R.id.pensionrecommendRadiogroup);       //pensioner Recommendation
            pensionrecommendyesbt = findViewById(R.id.pensionrecommendyesbt);                // Yes button
            pensionrecommendnobt = findViewById(R.id.pensionrecommendnobt);                  //No button

            familyincomeRadiogroup = findViewById(R.id.familyincomeRadiogroup);   //Family Income
            familyincomeyesbt = findViewById(R.id.familyincomeyesbt);            // Yes Button
            familyincomenobt = findViewById(R.id.familyincomenobt);            //No Button

            ricecardRadiogroup = findViewById(R.id.ricecardRadiogroup);      //Rice Card Availability
            ricecardyesbt = findViewById(R.id.ricecardyesbt);               //  Yes button
            ricecardincomehighbt = findViewById(R.id.ricecardincomehighbt);   //Not having Rice Card Because Income no eligible
            ricecardnobt = findViewById(R.id.ricecardnobt);                 //No button

            ricecardreasonsRadiogroup = findViewById(R.id.ricecardreasonsRadiogroup);           // Rice Card No available Reason

            ricecardsinglemembt = findViewById(R.id.ricecardsinglemembt);    //  Independent Non-Availability of Ration Card

            vehicleRadiogroup = findViewById(R.id.vehicleRadiogroup); // Four wheer vehicle

            vehicleyesbt = findViewById(R.id.vehicleyesbt);      // Four wheel vehicle  availability   yes button
            vehiclenobt = findViewById(R.id.vehiclenobt);       //Four wheel vehicle No button

            gstRadiogroup = findViewById(R.id.gstRadiogroup);
            gstyesbt = findViewById(R.id.gstyesbt);
            gstnobt = findViewById(R.id.gstnobt);
            vehiclenoconditionRadiogroup = findViewById(R.id.vehiclenoconditionRadiogroup);    // four wheel vehicle no condition reason
            vehicleno1radiobt = findViewById(R.id.vehicleno1radiobt);
            vehicleno2radiobt = findViewById(R.id.vehicleno2radiobt);
            vehicleno3radiobt = findViewById(R.id.vehicleno3radiobt);



            ricecardtotallayout = findViewById(R.id.ricecardtotallayout);    //Ineligible Type Rice Card--12
            fourwheelerlayout = findViewById(R.id.fourwheelerlayout); // Ineligible Type four wheeler --6
            commomincomelayout= findViewById(R.id.commomincomelayout);
            pensiontotalrecommendlayput= findViewById(R.id.pensiontotalrecommendlayput); //Pensioner Recommendation Radio button and Family income This layout
            feedbacklayout= findViewById(R.id.feedbacklayout);      //Feedback edit text
            landtotallayout= findViewById(R.id.landtotallayout); // Ineligible Type Land --8
            electricitytotallayout= findViewById(R.id.electricitytotallayout); //Ineligible Type Electricity Bill--11
            gstlayout= findViewById(R.id.gstlayout); // ineligible Type GST--13

            pensionerlandedittxt = findViewById(R.id.pensionerlandedittxt);
            familynumberedittxt = findViewById(R.id.familynumberedittxt);
            servicenumberedititxt = findViewById(R.id.servicenumberedititxt);
            unitedittxt  = findViewById(R.id.unitedittxt);    //unit
            submitlayout = findViewById(R.id.submitlayout);
            occupationspinerlayout = findViewById(R.id.occupationspinerlayout);
            occupationspinredtxt = findViewById(R.id.occupationspinredtxt);
            incomeeditlayout = findViewById(R.id.incomeeditlayout);
            feedbackedittxt = findViewById(R.id.feedbackedittxt);
            monthlyincomeedittxt = findViewById(R.id.monthlyincomeedittxt);
            ricecardyeslayout = findViewById(R.id.ricecardyeslayout); //Rice Card Availability layout Yes
            ricecardeditxt = findViewById(R.id.ricecardeditxt); //Rice Card Number
            ricecardreasonNolayout = findViewById(R.id.ricecardreasonNolayout);//Ration Card not eligible Reasons
            vehiclenolayout = findViewById(R.id.vehiclenolayout);//four wheeler NO Condition Reasons
            pensionerlandLayout = findViewById(R.id.pensionerlandLayout);
            pensionerlandnumberLayout = findViewById(R.id.pensionerlandnumberLayout);
            familyNumberlayout = findViewById(R.id.familyNumberlayout);
            servicenumberlayout = findViewById(R.id.servicenumberlayout);
            unitlayout = findViewById(R.id.unitlayout);

            electricityYesDetailsLayout = findViewById(R.id.electricityYesDetailsLayout);
            electricityNoDetailsLayout = findViewById(R.id.electricityNoDetailsLayout);

            familylandradiogroup = findViewById(R.id.familylandradiogroup);  //family land Availabilty
            landStatusRadiogroup = findViewById(R.id.landStatusRadiogroup);  //pensioner Land Details
            electricityradiogroup = findViewById(R.id.electricityradiogroup);  //electicity bill detailes  yes or no
            electricityYesRadiogroup = findViewById(R.id.electricityYesRadiogroup);
            electricitynoRadiogroup = findViewById(R.id.electricitynoRadiogroup);

            familylandYesButton = findViewById(R.id.familylandYesButton);  // Family Availability of Land Yes
            electricityYesButton = findViewById(R.id.electricityYesButton);
            familylandNoButton = findViewById(R.id.familylandNoButton);   // Family Availability of Land No
            electricityNoButton = findViewById(R.id.electricityNoButton);

            familyedittex = findViewById(R.id.familyedittex);

            Button = findViewById(R.id.Button);
            Button1 = findViewById(R.id.Button1);
            Button2 = findViewById(R.id.Button2);

            eleButton1 = findViewById(R.id.eleButton1);
            eleButton2 = findViewById(R.id.eleButton2);
            eleButton3 = findViewById(R.id.eleButton3);
            eleButton4 = findViewById(R.id.eleButton4);
            eleButton5 = findViewById(R.id.eleButton5);

            imagelayout = findViewById(R.id.imagelayout);
            imageview1 = findViewById(R.id.imageview1);

            // Each helper only registers an OnCheckedChangeListener. Nothing runs until a user
            // changes the selection, which is why the status fields above carry default values.
            familyincomeRadiogroup(familyincomeRadiogroup);  //Family Income Recommendation Yes or No


            ricecardRadioyesnogroup(ricecardRadiogroup);  //Rice Card Availability Yes or No


            ricecardNoStatusRadiogroup(ricecardreasonsRadiogroup); // Rice Card No Condition Status


            pensionerrecommend(pensionrecommendRadiogroup); //Pensioner Income Recommendation Yes or No


            vehicleyesnoRadiogroup(vehicleRadiogroup); // four wheel vehicle Status


            vehicleNoconditionRadiogroup(vehiclenoconditionRadiogroup); //four wheel vehicle Condition Status


            familylandDetsilsGroup(familylandradiogroup); //Family Land details  Yes or No

            pensionerLandStatusGroup(landStatusRadiogroup);  // pensioner Land details  select any one

            electricityGroup(electricityradiogroup); //Electricity Bill Yes or No

            electricityYesGroup(electricityYesRadiogroup); //Electricity Bill Yes Condition Status

            electricityNoGroup(electricitynoRadiogroup);    //Electricity Bill No Condition Status

            gstDetailsGroup(gstRadiogroup);


            // Builds the family land question by concatenating the two land strings in order:
            // dryland's "300" first, then wetland's "400".
            familyedittex.setText(" మీ కుటుంబ భూమి మొత్తం మాగాణి  "+dryland+"  మెట్ట  " +wetland+"  ఉన్నదా  ? ");   // Family Dry and Wet Land
            utility = new Utility();
            gps = new GPSTracker(PensionerDataActivity.this, PensionerDataActivity.this);
            pref = new SharedPreferenceManager(PensionerDataActivity.this);
            // getDetails may return null; in that case the three ids stay null and only the log is
            // skipped.
            map = pref.getDetails();              //getting login data from sharedpreference
            if (map != null) {
                dis_id = map.get("District_Id");
                mnd_id = map.get("Mandal_Id");
                EntryUser = map.get("Mobile");
                Log.e("Mobile", "Mobile-->" + mnd_id+"--->"+dis_id);
            }
            // If the package lookup throws, version stays null and the label reads "Ver - null".
            String version = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                version = pInfo.versionName;                               //assigning version to textview
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versiontxt.setText("Ver - "+version);

            // Both requests run asynchronously on the shared Volley queue, so their responses may
            // arrive in either order. The submit path depends on the first one, because
            // Ineligible_Type stays null until it returns.
            getPensionerData();    //loading cards datas
            getOccupationData();

            submitlayout.setOnClickListener(this);

            occupationspinredtxt.setOnClickListener(this);
            // Restricts the land amount field with DecimalDigitsInputFilter(3,3). saveData sends
            // the text as typed when land reason "2" is chosen.
            pensionerlandedittxt.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(3,3) }); //decimal places entering format
            // A TransformationMethod changes only what is drawn. getText() still returns the full
            // number, which saveData encrypts.
            aadhaarnumtxt.setTransformationMethod(new Utility.CustomPasswordTransformationMethod());
            // The camera opens only when Utility.checkPermission returns true; otherwise the click
            // does nothing further here.
            imagelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean result1 = Utility.checkPermission(PensionerDataActivity.this);
                    if (result1) {
                        capturePmjjbyImage();
                    }
                }
            });
        }

        @Override
        protected void onResume() {
            super.onResume();
            // A new GoogleApiClient is built and connected on every resume. onConnected then
            // continues with the permission check and location updates.
            setUpGClient();

        }

        @Override
        protected void onPause() {
            super.onPause();
            // Updates are removed only while connected, because removeLocationUpdates needs a
            // connected client. disconnect is called in either case, so each resume starts from a
            // fresh client.
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
        }
        /**
         * Builder adds this activity as both connection and failure listener, with only the
         * LocationServices API. The client field is replaced each time, and onPause relies on
         * onResume having set it.
         */
        private synchronized void setUpGClient()
        {
            googleApiClient = new GoogleApiClient.Builder(PensionerDataActivity.this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener( this)
                    .addApi(LocationServices.API)
                    .build();

            googleApiClient.connect();
        }

        /**
         * Yes stores "Yes" and hides the occupation and monthly income inputs; No stores "No" and
         * shows them. The selected button gets colorPrimary and the other gets accent, so the
         * highlight always follows the stored value.
         */
        private void familyincomeRadiogroup(RadioGroup familyincomeRadiogroup) {
            familyincomeRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int selectedId = group.getCheckedRadioButtonId();
                    if (selectedId == R.id.familyincomeyesbt) {
                        familyincomestatus="Yes";

                        occupationspinerlayout.setVisibility(View.GONE);       //family income occupation spinner  list hide when clicked on  yes
                        incomeeditlayout.setVisibility(View.GONE);
                        Log.e("yes","yes--->"+familyincomeyesbt.getText().toString());
                        familyincomeyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));   //highlight the selected Family Income option
                        familyincomenobt.setTextColor(getResources().getColor(R.color.accent));


                    }
                    if (selectedId == R.id.familyincomenobt) {
                        familyincomestatus ="No";
                        occupationspinerlayout.setVisibility(View.VISIBLE);       //family income occupation spinner  list view when clicked on  No
                        incomeeditlayout.setVisibility(View.VISIBLE);
                        Log.e("yes","yes--->"+familyincomenobt.getText().toString());
                        familyincomeyesbt.setTextColor(getResources().getColor(R.color.accent));
                        familyincomenobt.setTextColor(getResources().getColor(R.color.colorPrimary));

                    }
                }
            });
        }

        /**
         * Keeps PensionRecommendstatus in step with the recommendation group ("Yes" or "No").
         * saveData sends it as Pensioner_Conformation, and it is not validated.
         */
        private void pensionerrecommend(RadioGroup pensionrecommendRadiogroup) {
            pensionrecommendRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int selectedId = group.getCheckedRadioButtonId();
                    if (selectedId == R.id.pensionrecommendyesbt) {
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
         * Yes shows the rice card number input and hides the reason group; No does the reverse.
         * riceCardValidations then requires either a number or a reason depending on which value
         * is stored here.
         */
        private void ricecardRadioyesnogroup(RadioGroup ricecardRadiogroup) {
            ricecardRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int selectedId = group.getCheckedRadioButtonId();
                    if (selectedId == R.id.ricecardyesbt) {
                        Ricecardstatus = "Yes";
                        ricecardyeslayout.setVisibility(View.VISIBLE);   //Rice Card Availability   "yes"  then it will visible
                        ricecardreasonNolayout.setVisibility(View.GONE);
                        Log.e("yes","yes--->"+Ricecardstatus);
                        ricecardyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                        ricecardnobt.setTextColor(getResources().getColor(R.color.accent));
                    }
                    if (selectedId == R.id.ricecardnobt) {
                        Ricecardstatus = "No";
                        ricecardyeslayout.setVisibility(View.GONE);         //Rice Card Availability   "no"  then it will ricecard noconditions Layout Will visible
                        ricecardreasonNolayout.setVisibility(View.VISIBLE);
                        Log.e("yes","yes--->"+Ricecardstatus);
                        ricecardyesbt.setTextColor(getResources().getColor(R.color.accent));
                        ricecardnobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
            });
        }

        /**
         * Stores the rice card reason as code "1" for the income button or "2" for the
         * single-member button. saveData sends this code only when Ricecardstatus is "No".
         */
        private void ricecardNoStatusRadiogroup(RadioGroup ricecardreasonsRadiogroup) {
            ricecardreasonsRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int selectedId = group.getCheckedRadioButtonId();
                    if (selectedId == R.id.ricecardincomehighbt) {
                        RicecardNostatus = "1";
                        ricecardyeslayout.setVisibility(View.GONE);
                        ricecardreasonNolayout.setVisibility(View.VISIBLE);
                        Log.e("RicecardNostatus","RicecardNostatus--->"+RicecardNostatus);
                        ricecardincomehighbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                        ricecardsinglemembt.setTextColor(getResources().getColor(R.color.accent));

                    }
                    if (selectedId == R.id.ricecardsinglemembt) {
                        RicecardNostatus = "2";
                        ricecardyeslayout.setVisibility(View.GONE);
                        ricecardreasonNolayout.setVisibility(View.VISIBLE);
                        Log.e("RicecardNostatus","RicecardNostatus--->"+RicecardNostatus);
                        ricecardincomehighbt.setTextColor(getResources().getColor(R.color.accent));
                        ricecardsinglemembt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
            });
        }



        /**
         * Yes hides and No shows the four-wheeler reason group. A reason picked earlier stays
         * stored after switching back to Yes, but saveData ignores it in that case and sends "-".
         */
        private void vehicleyesnoRadiogroup(RadioGroup vehicleRadiogroup) {
            vehicleRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int selectedId = group.getCheckedRadioButtonId();
                    if (selectedId == R.id.vehicleyesbt) {
                        vehiclestatus = "Yes";
                        vehiclenolayout.setVisibility(View.GONE);       //four wheeler vehicle yes then its ;no condition reasons layout not visible
                        Log.e("yes","yes--->"+vehiclestatus);
                        vehicleyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                        vehiclenobt.setTextColor(getResources().getColor(R.color.accent));
                    }
                    if (selectedId == R.id.vehiclenobt) {
                        vehiclestatus = "No";
                        vehiclenolayout.setVisibility(View.VISIBLE);       //four wheeler vehicle No then its ;no condition reasons layout visible
                        Log.e("yes","yes--->"+vehiclestatus);
                        vehicleyesbt.setTextColor(getResources().getColor(R.color.accent));
                        vehiclenobt.setTextColor(getResources().getColor(R.color.colorPrimary));

                    }
                }
            });
        }



        /**
         * Records the four-wheeler reason as "1", "2" or "3" for the three buttons. It re-shows
         * the reason layout, which is already visible when these buttons can be tapped.
         */
        private void vehicleNoconditionRadiogroup(RadioGroup vehiclenoconditionRadiogroup) {
            vehiclenoconditionRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int selectedId = group.getCheckedRadioButtonId();
                    if (selectedId == R.id.vehicleno1radiobt) {
                        vehicleNoconditionstatus = "1";
                        vehiclenolayout.setVisibility(View.VISIBLE);
                        Log.e("status","vehicleNoconditionstatus--->"+vehicleNoconditionstatus);
                        vehicleno1radiobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                        vehicleno2radiobt.setTextColor(getResources().getColor(R.color.accent));
                        vehicleno3radiobt.setTextColor(getResources().getColor(R.color.accent));

                    }
                    if (selectedId == R.id.vehicleno2radiobt) {
                        vehicleNoconditionstatus = "2";
                        vehiclenolayout.setVisibility(View.VISIBLE);
                        Log.e("status","vehicleNoconditionstatus--->"+vehicleNoconditionstatus);
                        vehicleno1radiobt.setTextColor(getResources().getColor(R.color.accent));
                        vehicleno2radiobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                        vehicleno3radiobt.setTextColor(getResources().getColor(R.color.accent));


                    }
                    if (selectedId == R.id.vehicleno3radiobt) {
                        vehicleNoconditionstatus = "3";
                        vehiclenolayout.setVisibility(View.VISIBLE);
                        Log.e("status","vehicleNoconditionstatus--->"+vehicleNoconditionstatus);
                        vehicleno3radiobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                        vehicleno1radiobt.setTextColor(getResources().getColor(R.color.accent));
                        vehicleno2radiobt.setTextColor(getResources().getColor(R.color.accent));

                    }
                }
            });
        }
        /**
         * Yes hides and No shows the pensioner land detail group. landValidations and saveData
         * read the pensioner land reason only when this status is not "Yes".
         */
        private void familylandDetsilsGroup(RadioGroup familylandradiogroup) {
            familylandradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int selectedId = group.getCheckedRadioButtonId();
                    if (selectedId == R.id.familylandYesButton) {
                        familylandDetailsStatus="Yes";                              //Family Land availabilty "Yes" then this layout not visible
                        pensionerlandLayout.setVisibility(View.GONE);
                        Log.e("familylandDetailsStatus","-->"+familylandDetailsStatus);
                        familylandYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        familylandNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    }
                    if (selectedId == R.id.familylandNoButton) {
                        familylandDetailsStatus="No";                             //Family Land availabilty "No" then this layout   visible
                        pensionerlandLayout.setVisibility(View.VISIBLE);
                        Log.e("familylandDetailsStatus","-->"+familylandDetailsStatus);
                        familylandYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                        familylandNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));

                    }
                }
            });
        }
        /**
         * Maps the three land buttons to "1", "2" and "Others". Only "2" shows the land amount
         * input, and only "2" makes landValidations require it and saveData send Total_Land.
         */
        private void pensionerLandStatusGroup(RadioGroup landStatusRadiogroup) {
            landStatusRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int selectedId = group.getCheckedRadioButtonId();
                    if (selectedId == R.id.Button) {
                        pensionerlandnumberLayout.setVisibility(View.GONE);
                        pensionerLandDetails = "1";
                        Log.e("pensionerLandDetails","-->"+pensionerLandDetails);
                        Button.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Button1.setTextColor(getResources().getColor(R.color.colorGrey));
                        Button2.setTextColor(getResources().getColor(R.color.colorGrey));
                    }
                    if (selectedId == R.id.Button1) {
                        pensionerlandnumberLayout.setVisibility(View.VISIBLE);
                        pensionerLandDetails = "2";
                        Log.e("pensionerLandDetails","-->"+pensionerLandDetails);
                        Button.setTextColor(getResources().getColor(R.color.colorGrey));
                        Button1.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Button2.setTextColor(getResources().getColor(R.color.colorGrey));
                    }

                    if (selectedId == R.id.Button2) {
                        pensionerLandDetails = "Others";
                        Log.e("pensionerLandDetails","-->"+pensionerLandDetails);
                        Button.setTextColor(getResources().getColor(R.color.colorGrey));
                        Button1.setTextColor(getResources().getColor(R.color.colorGrey));
                        Button2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
            });
        }

        /**
         * Switches between the Yes and No detail sections and always hides the family count input.
         * That input is shown again only by picking the second Yes reason.
         */
        private void electricityGroup(RadioGroup electricityradiogroup) {
            electricityradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int selectedId = group.getCheckedRadioButtonId();
                    if (selectedId == R.id.electricityYesButton) {
                        electricityStatus="Yes";                                                        // Electricity Bill "Yes" then "yes" status layout visible
                        electricityYesDetailsLayout.setVisibility(View.VISIBLE);
                        electricityNoDetailsLayout.setVisibility(View.GONE);
                        familyNumberlayout.setVisibility(View.GONE);
                        Log.e("electricityStatus","-->"+electricityStatus);
                        electricityYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        electricityNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    }
                    if (selectedId == R.id.electricityNoButton) {
                        electricityStatus ="No";                                                       // Electricity Bill "No" then "No" status layout visible
                        electricityYesDetailsLayout.setVisibility(View.GONE);
                        electricityNoDetailsLayout.setVisibility(View.VISIBLE);
                        familyNumberlayout.setVisibility(View.GONE);
                        Log.e("electricityStatus","-->"+electricityStatus);
                        electricityYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                        electricityNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
            });
        }

        /**
         * Records the Yes reason as "1" or "2". "2" shows the family count input, which
         * electricityValidations then requires and saveData sends as
         * ElectricityBill_TotalFamilies.
         */
        private void electricityYesGroup(RadioGroup electricityYesRadiogroup) {
            electricityYesRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int selectedId = group.getCheckedRadioButtonId();
                    if (selectedId == R.id.eleButton1) {
                        electricityYesStatus = "1";
                        familyNumberlayout.setVisibility(View.GONE);       //number of families layout hidden
                        Log.e("electricityYesStatus","-->"+electricityYesStatus);
                        eleButton1.setTextColor(getResources().getColor(R.color.colorPrimary));
                        eleButton2.setTextColor(getResources().getColor(R.color.colorGrey));
                    }
                    if (selectedId == R.id.eleButton2) {
                        electricityYesStatus = "2";
                        familyNumberlayout.setVisibility(View.VISIBLE);
                        Log.e("electricityYesStatus","-->"+electricityYesStatus);
                        eleButton1.setTextColor(getResources().getColor(R.color.colorGrey));
                        eleButton2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }

                }
            });
        }
        /**
         * The three No-reason buttons set electricityNoStatus to "Yes", "ServiceNumber" or
         * "UnitsNumber". The last two toggle which of the service number and units inputs is
         * visible, and electricityValidations checks only the one that is visible.
         */
        private void electricityNoGroup(RadioGroup electricitynoRadiogroup) {
            electricitynoRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int selectedId = group.getCheckedRadioButtonId();
                    if (selectedId == R.id.eleButton3) {
                        electricityNoStatus = "Yes";
                        Log.e("pensionerLandStatus","-->"+pensionerLandStatus);
                        eleButton3.setTextColor(getResources().getColor(R.color.colorPrimary));
                        eleButton4.setTextColor(getResources().getColor(R.color.colorGrey));
                        eleButton5.setTextColor(getResources().getColor(R.color.colorGrey));
                    }

                    if (selectedId == R.id.eleButton4) {
                        electricityNoStatus = "ServiceNumber";                     //service number layout visible
                        servicenumberlayout.setVisibility(View.VISIBLE);
                        unitlayout.setVisibility(View.GONE);
                        Log.e("pensionerLandStatus","-->"+pensionerLandStatus);
                        eleButton4.setTextColor(getResources().getColor(R.color.colorPrimary));
                        eleButton5.setTextColor(getResources().getColor(R.color.colorGrey));
                        eleButton3.setTextColor(getResources().getColor(R.color.colorGrey));

                    }
                    if (selectedId == R.id.eleButton5) {
                        electricityNoStatus = "UnitsNumber"; //units layout visible
                        servicenumberlayout.setVisibility(View.GONE);
                        unitlayout.setVisibility(View.VISIBLE);
                        Log.e("pensionerLandStatus","-->"+pensionerLandStatus);
                        eleButton5.setTextColor(getResources().getColor(R.color.colorPrimary));
                        eleButton3.setTextColor(getResources().getColor(R.color.colorGrey));
                        eleButton4.setTextColor(getResources().getColor(R.color.colorGrey));
                    }
                }
            });
        }

        /**
         * Keeps GSTstatus in step with the GST group. For type "13" it is the only section value
         * sent, and no section validation runs for it.
         */
        private void gstDetailsGroup(RadioGroup gstRadiogroup) {
            gstRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int selectedId = group.getCheckedRadioButtonId();
                    if (selectedId == R.id.gstyesbt) {
                        GSTstatus="Yes";
                        Log.e("GSTStatus","-->"+GSTstatus);
                        gstyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                        gstnobt.setTextColor(getResources().getColor(R.color.colorGrey));

                    }
                    if (selectedId == R.id.gstnobt) {
                        GSTstatus ="No";
                        Log.e("GSTStatus","-->"+GSTstatus);
                        gstyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                        gstnobt.setTextColor(getResources().getColor(R.color.colorPrimary));

                    }
                }
            });
        }

        //get oldvalues
        public void getPensionerData() {
            // The progress dialog shown here is hidden on every exit path: the no-network branch,
            // the error listener, the JSON catch, the false-status branch and the end of
            // loadExistingData.
            utility.ShowProgressDialog(PensionerDataActivity.this);
            JSONObject jsonObject = new JSONObject();
            String url = ConfigUrl.GetPensionerData;
            try {
                jsonObject.put("Key", ConfigUrl.Key);
                // getExtras() and the "pensionid" extra are read inside the try. Any exception is
                // only printed, and the request is still sent without a PensionId.
                jsonObject.put("PensionId",  getIntent().getExtras().getString("pensionid"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("jsonObject", "jsonObject-->" + jsonObject);
            Log.e("url", "url-->" + url);
            if (Utility.isInternetConnection(this)) {
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, jsonObject,
                        new Response.Listener<JSONObject>() {


                            @Override
                            public void onResponse(JSONObject response) {
                                Log.e("response", "response===> " + response);
                                try {
                                    utility.HideProgressDialog();
                                    JSONObject obj = new JSONObject(response.toString());
                                    String status = obj.getString("status");
                                    // Status is compared as text, case-insensitively, so both
                                    // "true" and "True" count as success.
                                    if (status.equalsIgnoreCase("true")) {
                                        Log.e("aa", "aa--> " + status);
                                        String Data = obj.getString("Data");
                                        // Data is read as a string and reparsed as an array, and
                                        // only element 0 is used. An empty array makes get(0)
                                        // throw a JSONException, which the catch turns into an
                                        // error alert.
                                        JSONArray js = new JSONArray(Data);
                                        JSONObject mainObject = (JSONObject) js.get(0);
                                        loadExistingData(mainObject);
                                    } else {
                                        String Msg = obj.getString("Data");
                                        utility.HideProgressDialog();
                                        Log.e("progelse", "progelse===> " + Msg);
                                    }


                                } catch (JSONException e) {
                                    utility.showErrorAlert(PensionerDataActivity.this, e.toString());
                                    utility.HideProgressDialog();
                                    Log.e("progcatch", "progcatch===> " + "prog");
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utility.HideProgressDialog();
                        // The error's string form is compared with the two class names. A match
                        // shows the generic server message, and any other error shows its raw
                        // string.
                        if (error.toString().trim().equals("com.android.volley.TimeoutError".trim()) || error.toString().trim().equals("com.android.volley.ServerError".trim())) {
                            utility.showErrorAlert(PensionerDataActivity.this, "Server Error .. Please try again after some time");
                        } else {
                            utility.showErrorAlert(PensionerDataActivity.this, error.toString());
                        }
                        Log.e("error", "error--> " + error);
                    }
                });

                RequestQueue requestQueue = Utility.requestQueue(this);
                // 1800000 ms is 30 minutes. The policy allows one retry with multiplier 1.0, so
                // Volley's default policy doubles the timeout to 60 minutes for the retry.
                int socketTimeout = 1800000;// 30 minutes
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
                jsonObjectRequest.setRetryPolicy(policy);
                requestQueue.add(jsonObjectRequest);
                Log.e("requestQueue", "requestQueue--> " + requestQueue);
            } else {
                utility.HideProgressDialog();
                Log.e("No Network", "No Network-->");
            }
        }
        //get occupation data
        public void getOccupationData() {

            // Unlike the pensioner request, this one shows no progress dialog, and a failed
            // response only shows an alert. The occupation popup then stays empty.
            JSONObject jsonObject = new JSONObject();
            String url = null;
            try {
                jsonObject.put("Key", ConfigUrl.Key);
                url = ConfigUrl.GetOccupation;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("jsonObject", "jsonObject-->" + jsonObject);
            Log.e("url", "url-->" + url);
            if (Utility.isInternetConnection(this)) {
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, jsonObject,
                        new Response.Listener<JSONObject>() {


                            @Override
                            public void onResponse(JSONObject response) {
                                Log.e("response", "response===> " + response);
                                try {
                                    JSONObject obj = new JSONObject(response.toString());
                                    String status = obj.getString("status");
                                    if (status.equalsIgnoreCase("true")) {
                                        // Both lists are cleared before refilling, so a repeated
                                        // call does not duplicate entries and the two lists stay
                                        // index-aligned.
                                        occupationModalArrayListmodal.clear();
                                        occupationlist.clear();
                                        Log.e("aa", "aa--> " + status);
                                        String Data = obj.getString("Data");
                                        JSONArray js = new JSONArray(Data);
                                        // Each element must have both "id" and "Occupation"; a
                                        // missing key throws and ends the loop, leaving only the
                                        // entries added so far.
                                        for (int i = 0; i < js.length(); i++) {
                                            JSONObject mainObject = js.getJSONObject(i);
                                            String id = mainObject.getString("id");
                                            String name = mainObject.getString("Occupation");
                                            OccupationModal model= new OccupationModal();
                                            model.setId(id);
                                            model.setName(name);
                                            occupationModalArrayListmodal.add(model);
                                            occupationlist.add(name);
                                        }

                                    } else {
                                        // The failure text is read from "Msg" here, while the
                                        // pensioner request reads its failure text from "Data".
                                        String msg = obj.getString("Msg");
                                        utility.showErrorAlert(PensionerDataActivity.this,msg);
                                        Log.e("progelse", "progelse===> " + "prog");
                                    }


                                } catch (JSONException e) {

                                    Log.e("progcatch", "progcatch===> " + "prog");
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        utility.showErrorAlert(PensionerDataActivity.this, error.toString());
                        Log.e("error", "error--> " + error);
                    }
                });

                RequestQueue requestQueue = Utility.requestQueue(this);
                // 3 × 60 × 1000 = 180000 ms, a three-minute socket timeout with one retry.
                int socketTimeout = 3 * 60 * 1000;// 3 minutes
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
                jsonObjectRequest.setRetryPolicy(policy);
                requestQueue.add(jsonObjectRequest);
                Log.e("requestQueue", "requestQueue--> " + requestQueue);
            } else {
                Log.e("No Network", "No Network-->");
            }
        }
        //occupation popup list
        private void showoccupation(View listext, final android.widget.EditText editText) {
            // Shows occupationlist in a popup anchored to the clicked view. Picking a name writes
            // it into the field, then scans the model list for an equal name to set Occupation_Id.
            // If names repeat, the last match wins, and if no model matches, Occupation_Id keeps
            // its previous value. saveData sends the field text, not Occupation_Id.
            final ListPopupWindow listPopupWindow = new ListPopupWindow(PensionerDataActivity.this);
            listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            listPopupWindow.setAnchorView(listext);
            ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(PensionerDataActivity.this,
                    occupationlist,
                    name -> {
                        Log.e("meas", "meas--->" +name);
                        editText.setText(name);
                        for (int i =0;i<occupationModalArrayListmodal.size();i ++){
                            if (editText.getText().toString().equals(occupationModalArrayListmodal.get(i).getName())){
                                Log.e("Occupation_Id","Occupation_Id--->"+occupationModalArrayListmodal.get(i).getId());
                                Occupation_Id = occupationModalArrayListmodal.get(i).getId();
                            }
                        }

                        listPopupWindow.dismiss();

                    });
            listPopupWindow.setAdapter(listPopupWindowAdapter);
            listPopupWindow.show();


        }

        /**
         * Every value goes through optString, so a missing key gives an empty string rather than
         * an exception. autoText then clears the view for empty, "NA" or "null" values.
         */
        private void loadExistingData(JSONObject mainObject) {

            District_Name = mainObject.optString("District_Name");                                 //Assigning datas To Strings
            autoText(District_Name, this.distnametxt);                             //Assign String Values and Set The Text To Textview
            Mandal_Name = mainObject.optString("Mandal_Name");
            autoText(Mandal_Name, mandalnametxt);
            Secretariat_Name = mainObject.optString("Secretariat_Name");
            autoText(Secretariat_Name, villsectxt);
            Pension_Id = mainObject.optString("Pension_Id");
            autoText(Pension_Id, pensionidtxt);
            Pensioner_Name = mainObject.optString("Pensioner_Name");
            autoText(Pensioner_Name, pensionnametxt);
            Pension_Type = mainObject.optString("Pension_Type");
            autoText(Pension_Type, pensiontypetxt);
            Pension_Amount = mainObject.optString("Pension_Amount");
            autoText(Pension_Amount, pensionamounttxt);
            AAdhar_Number = mainObject.optString("AAdhar_Number");
            autoText(AAdhar_Number, aadhaarnumtxt);
            Ineligible_Type = mainObject.optString("Ineligible_Type");

          // saveingDataFileType receives the same code as Ineligible_Type, so the layout choice
          // here, the submit branch in onClick and the payload branch in saveData all agree.
          saveingDataFileType=  Ineligible_Type = mainObject.optString("Ineligible_Type");

            autoText(Ineligible_Type, ineligibletypetxt);
            // Exactly one section is made visible for codes 11, 12, 8, 6 and 13, and the other
            // four are hidden. Any other code leaves the layout's initial visibilities, and
            // onClick then submits nothing.
            if (  saveingDataFileType.equals("11")){
              electricitytotallayout.setVisibility(View.VISIBLE);                                   //electricity Bill Yes and No Details
              ricecardtotallayout.setVisibility(View.GONE);
              fourwheelerlayout.setVisibility(View.GONE);
              landtotallayout.setVisibility(View.GONE);
                gstlayout.setVisibility(View.GONE);

            }
            else   if ( Ineligible_Type.equals("12")){                                                           //Rice Card Details Yes No Details layout
                ricecardtotallayout.setVisibility(View.VISIBLE);
                electricitytotallayout.setVisibility(View.GONE);
                fourwheelerlayout.setVisibility(View.GONE);
                landtotallayout.setVisibility(View.GONE);
                gstlayout.setVisibility(View.GONE);
            }
            else  if (Ineligible_Type.equals ("8") ){

                landtotallayout .setVisibility(View.VISIBLE);                                   //Land Details Yes or no
                ricecardtotallayout.setVisibility(View.GONE);
                electricitytotallayout.setVisibility(View.GONE);
                fourwheelerlayout.setVisibility(View.GONE);
                gstlayout.setVisibility(View.GONE);

            }
            else if (Ineligible_Type.equals ("6")){

                fourwheelerlayout.setVisibility(View.VISIBLE);                                   //Four Wheeler vehicle Details yes And no Details
                landtotallayout .setVisibility(View.GONE);
                ricecardtotallayout.setVisibility(View.GONE);
                electricitytotallayout.setVisibility(View.GONE);
                gstlayout.setVisibility(View.GONE);

            }
            else if (Ineligible_Type.equals("13")){
                gstlayout.setVisibility(View.VISIBLE);
                fourwheelerlayout.setVisibility(View.GONE);
                landtotallayout .setVisibility(View.GONE);
                ricecardtotallayout.setVisibility(View.GONE);
                electricitytotallayout.setVisibility(View.GONE);

            }
            Ineligible_Remarks = mainObject.optString("Ineligible_Remarks");
            autoText(Ineligible_Remarks, ineligibleremarktxt);


            utility.HideProgressDialog();
        }
        public void autoText(String name, TextView textView) {
            // Checks null first, then empty, then "NA" and "null" ignoring case. For example,
            // "Null" clears the view, while "N/A" is shown as is.
            if (name != null && name.length() > 0 && !name.equalsIgnoreCase("NA") && !name.equalsIgnoreCase("null")) {
                textView.setText(name);
            } else {
                textView.setText("");
            }
        }
        @Override
        public void onBackPressed() {
            // Opens surveyListActivity with a left-slide transition and finishes this activity
            // before the default back handling runs.
            Intent intent = new Intent(PensionerDataActivity.this, surveyListActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();

            super.onBackPressed();
        }
        public void saveData() {
            // The progress dialog opens before the payload is built. The catch below closes it and
            // returns early, so no request is sent when the payload cannot be built.
            utility.ShowProgressDialog(PensionerDataActivity.this);
            JSONObject jsonObject = new JSONObject();
            String url = null;

            try {

                // GPSTracker coordinates are the fallback; once onLocationChanged has set the
                // latitude and longitude strings, those replace them. The address is looked up
                // from the chosen pair only when no address was stored with the last fix.
                String latitudeNew = String.valueOf(gps.getLatitude());        //latitude
                String longitudeNew = String.valueOf(gps.getLongitude());      //Longitude
                if (latitude != null) {
                    latitudeNew = latitude;
                }
                if (longitude != null) {
                    longitudeNew = longitude;
                }
                String address = locationAddress;                                           //address
                if (address == null) {
                    address = gps.getAddress(Double.valueOf(latitudeNew), Double.valueOf(longitudeNew));
                }
                // The displayed Aadhaar text is trimmed and encrypted with ConfigUrl.DEFALUT_KEY1
                // before sending. Any crypto exception from encrypt lands in the catch below and
                // aborts the submit.
                String MemberAadhaar = encrypt(aadhaarnumtxt.getText().toString().trim(),ConfigUrl.DEFALUT_KEY1);
                String Feedback = feedbackedittxt.getText().toString();
                String Occupation = occupationspinredtxt.getText().toString();     //occupation name
                String MonthlyIncome = monthlyincomeedittxt.getText().toString();
                String Ricecardnum = ricecardeditxt.getText().toString();
                 String families = familynumberedittxt.getText().toString();
                String ServiceNumber = servicenumberedititxt.getText().toString();
                String AvgUnits = unitedittxt.getText().toString();
                String TotalLand = pensionerlandedittxt.getText().toString();
              // sec_code comes from the intent extras, not from the server record, and is sent as
              // Secretariat_Code.
              String sec_code = getIntent().getExtras().getString("sec_code");

                // Each type branch writes every section key: the section's own answers, plus "-"
                // for all keys of the other sections. The server therefore receives the same key
                // set for every type.
                if (  saveingDataFileType.equals("13") ){                             //Ineligible Type GST

                    jsonObject.put("Gst_Conformation",GSTstatus);
                    jsonObject.put("Ricecard_Availability","-");
                    jsonObject.put("Ricecard_Number", "-");
                    jsonObject.put("Ricecard_Notavailable_Reason", "-");
                    jsonObject.put("FourWheeler_Availability", "-");
                    jsonObject.put("FourWheeler_NotAvailable_Reason", "-");
                    jsonObject.put("Land_Availability", "-");
                    jsonObject.put("Land_NotAvailable_Reason", "-");
                    jsonObject.put("Total_Land", "-");
                    jsonObject.put("ElectricityBill_Conformation", "-");
                    jsonObject.put("ElectricityBill_YesReason", "-");
                    jsonObject.put("ElectricityBill_TotalFamilies", "-");
                    jsonObject.put("ElectricityBill_WrongAadharNumber", "-");
                    jsonObject.put("ElectricityBill_ServiceNumber","-");
                    jsonObject.put("ElectricityBill_6MnthsUnits", "-");



                }
               else  if (  saveingDataFileType.equals("6") ){
                        // For type "6", the reason code is sent only when the vehicle answer is
                        // No; vechicaleValidations has already ensured it is not null.
                        jsonObject.put("FourWheeler_Availability",vehiclestatus);           //if Four Wheeler Vehicle Non Eligible Save the Four wheeler vehicle data and other fields are
                    if (vehiclestatus.equals("Yes")){
                        jsonObject.put("FourWheeler_NotAvailable_Reason","-");
                    }else {
                        jsonObject.put("FourWheeler_NotAvailable_Reason", vehicleNoconditionstatus);
                    }
                                jsonObject.put("Ricecard_Availability","-");
                                jsonObject.put("Ricecard_Number","-");
                               jsonObject.put("Ricecard_Notavailable_Reason","-");
                                jsonObject.put("Land_Availability", "-");
                                jsonObject.put("Land_NotAvailable_Reason", "-");
                                jsonObject.put("Total_Land", "-");
                                jsonObject.put("ElectricityBill_Conformation", "-");
                              jsonObject.put("ElectricityBill_YesReason","-");
                               jsonObject.put("ElectricityBill_TotalFamilies", "-");
                                jsonObject.put("ElectricityBill_WrongAadharNumber", "-");
                                jsonObject.put("ElectricityBill_ServiceNumber", "-");
                                jsonObject.put("ElectricityBill_6MnthsUnits", "-");
                              jsonObject.put("Gst_Conformation", "-");

                }
             else  if (  saveingDataFileType.equals("12") ){
                    // For type "12", the card number is sent only for Yes and the reason code only
                    // for No; the other key in the pair gets "-".
                    jsonObject.put("Ricecard_Availability", Ricecardstatus);                    //if Rice card Availabilty No then Not available data save and other fields are save as "-"

                    if (Ricecardstatus.equals("Yes")){                                         //Rice card Available Yes then the ration card number Saved to the API
                        jsonObject.put("Ricecard_Number", Ricecardnum);
                        jsonObject.put("Ricecard_Notavailable_Reason", "-");
                    }else {

                        jsonObject.put("Ricecard_Notavailable_Reason", RicecardNostatus);
                        jsonObject.put("Ricecard_Number", "-");
                    }
                    jsonObject.put("FourWheeler_Availability","-");
                    jsonObject.put("FourWheeler_NotAvailable_Reason","-");
                    jsonObject.put("Land_Availability","-");
                    jsonObject.put("Land_NotAvailable_Reason","-");
                    jsonObject.put("Total_Land","-");
                   jsonObject.put("ElectricityBill_Conformation","-");
                    jsonObject.put("ElectricityBill_YesReason","-");
                    jsonObject.put("ElectricityBill_TotalFamilies","-");
                    jsonObject.put("ElectricityBill_WrongAadharNumber","-");
                    jsonObject.put("ElectricityBill_ServiceNumber","-");
                      jsonObject.put("ElectricityBill_6MnthsUnits","-");
                      jsonObject.put("Gst_Conformation", "-");
                       }
             else  if (  saveingDataFileType.equals("11")) {

                    // For type "11", Yes sends the Yes reason, plus the family count when that
                    // reason is "2". No sends both the service number and the units text as typed,
                    // whichever input was visible, plus electricityNoStatus.
                    jsonObject.put("ElectricityBill_Conformation", electricityStatus);             //if Electricity (Ineligible Type 11)Bill Non Eligible Save the Electricity Bill data and other fields are
                    if  (electricityStatus.equals("Yes")){
                        jsonObject.put("ElectricityBill_YesReason", electricityYesStatus);
                        if (  electricityYesStatus.equals("2")){
                            jsonObject.put("ElectricityBill_TotalFamilies",families);
                        }else {
                            jsonObject.put("ElectricityBill_TotalFamilies", "-");
                        }
                        jsonObject.put("ElectricityBill_ServiceNumber", "-");
                        jsonObject.put("ElectricityBill_6MnthsUnits", "-");
                        jsonObject.put("ElectricityBill_WrongAadharNumber","-");
                    }else {
                        jsonObject.put("ElectricityBill_TotalFamilies", "-");
                        jsonObject.put("ElectricityBill_YesReason", "-");
                        jsonObject.put("ElectricityBill_ServiceNumber", ServiceNumber);
                        jsonObject.put("ElectricityBill_6MnthsUnits", AvgUnits);
                        jsonObject.put("ElectricityBill_WrongAadharNumber", electricityNoStatus);
                    }

                        jsonObject.put("Ricecard_Availability", "-");
                         jsonObject.put("Ricecard_Number", "-");
                        jsonObject.put("Ricecard_Notavailable_Reason", "-");
                        jsonObject.put("FourWheeler_Availability", "-");
                        jsonObject.put("FourWheeler_NotAvailable_Reason", "-");
                         jsonObject.put("Land_Availability", "-");
                        jsonObject.put("Land_NotAvailable_Reason", "-");
                        jsonObject.put("Total_Land", "-");
                        jsonObject.put("Gst_Conformation", "-");

                }
            else if (  saveingDataFileType.equals("8")) {                                   //Family Land Not Eligible Save the Family Land data and other fields are
                    // For type "8", Yes sends "-" for reason and total. No sends the land reason,
                    // and the land amount only when the reason is "2". For example, reason
                    // "Others" sends Total_Land "-".
                    jsonObject.put("Land_Availability", familylandDetailsStatus);
                    if (familylandDetailsStatus.equals("Yes")){
                        jsonObject.put("Land_NotAvailable_Reason", "-");
                        jsonObject.put("Total_Land", "-");
                    }else {
                        jsonObject.put("Land_NotAvailable_Reason", pensionerLandDetails);
                        if (pensionerLandDetails.equals("2")){
                            jsonObject.put("Total_Land", TotalLand);
                        }else  {
                            jsonObject.put("Total_Land", "-");
                        }
                    }

                        jsonObject.put("Ricecard_Availability", "-");
                         jsonObject.put("Ricecard_Number", "-");
                        jsonObject.put("Ricecard_Notavailable_Reason", "-");
                        jsonObject.put("FourWheeler_Availability", "-");
                        jsonObject.put("FourWheeler_NotAvailable_Reason", "-");
                        jsonObject.put("ElectricityBill_Conformation", "-");
                        jsonObject.put("ElectricityBill_YesReason", "-");
                        jsonObject.put("ElectricityBill_TotalFamilies", "-");
                        jsonObject.put("ElectricityBill_WrongAadharNumber", "-");
                        jsonObject.put("ElectricityBill_ServiceNumber", "-");
                        jsonObject.put("ElectricityBill_6MnthsUnits", "-");
                        jsonObject.put("Gst_Conformation", "-");
                }


                // These common keys are added for every type, after the type branch. Null values
                // such as a missing EntryUser are stored as absent JSON values.
                jsonObject.put("Key", ConfigUrl.Key);                      //API Key
                jsonObject.put("Entry_User", EntryUser);
                jsonObject.put("Latitude", latitudeNew);
                jsonObject.put("Longitude", longitudeNew);
                jsonObject.put("MapAddress", address);
                jsonObject.put("District_Code", dis_id);                     //District ID
                jsonObject.put("Mandal_Code", mnd_id);                      //Mandal ID
                jsonObject.put("Secretariat_Code", sec_code);
                jsonObject.put("Pension_Id", Pension_Id);
                jsonObject.put("Pensioner_Name", Pensioner_Name);
                jsonObject.put ("Uid_Num",MemberAadhaar);
                jsonObject.put("Pension_Type", Pension_Type);
                jsonObject.put("Ineligible_Remarks",Ineligible_Remarks);
                jsonObject.put("Feedback", Feedback);
                jsonObject.put("Pensioner_Conformation", PensionRecommendstatus);
                jsonObject.put("Income_Availability", familyincomestatus);

                // Occupation and monthly income are sent only when family income is "No", which
                // matches when commonfiledsValidations requires them.
                if ( familyincomestatus.equals("Yes")){
                    jsonObject.put("Income_Occupation", "-");     // Family Income is Yes then the monthly income is Not visible
                    jsonObject.put("Income_Monthly", "-");
                }else {
                    jsonObject.put("Income_Occupation", Occupation);          // Family Income is No then the monthly income are Visible
                    jsonObject.put("Income_Monthly", MonthlyIncome);
                }

                // The URL is set only at the end of the try, so it is assigned exactly when the
                // payload was built without an exception.
                url = ConfigUrl.SavePensionerVerification;



            } catch (Exception e) {
                // Any failure while building the payload, including null status strings or crypto
                // errors, ends here: the dialog is hidden, the exception text is shown, and
                // nothing is sent.
                Log.e("Exception", "Exception-->" + e.toString());
                e.printStackTrace();
                utility.HideProgressDialog();
                utility.showErrorAlert(PensionerDataActivity.this, e.toString());
                return;
            }
            Log.e("jsonObject", "jsonObject-->" + jsonObject);
            Log.e("url", "url-->" + url);
            if (Utility.isInternetConnection(this)) {
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, jsonObject,
                        new Response.Listener<JSONObject>() {


                            @Override
                            public void onResponse(JSONObject response) {
                                Log.e("response", "response===> " + response);
                                try {
                                    utility.HideProgressDialog();
                                    JSONObject obj = new JSONObject(response.toString());
                                    // On success the server's Msg opens the blocking success
                                    // dialog, which leads to the home screen. On a false status
                                    // the Msg is shown as an error and the form stays open for
                                    // another try.
                                    String status = obj.getString("status");
                                    if (status.equalsIgnoreCase("true")) {
                                        Log.e("aa", "aa--> " + status);
                                        String Msg = obj.getString("Msg");

                                        Log.e("Msg", "Msg--> " + Msg);

                                        sucessAlert(Msg);
                                    } else {
                                        String Msg = obj.getString("Msg");
                                        utility.showErrorAlert(PensionerDataActivity.this, Msg);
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
                        // Only an error whose string form equals the ServerError class name gets
                        // the generic message; timeouts and other errors show their raw text.
                        if (!error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                            utility.showErrorAlert(PensionerDataActivity.this, error.toString());
                        } else {
                            utility.showErrorAlert(PensionerDataActivity.this, "Server Error .. Please try again after some time");
                        }
                    }
                });

                RequestQueue requestQueue = Utility.requestQueue(this);
                // Same 30-minute timeout and single retry as the pensioner fetch.
                int socketTimeout = 1800000;// 30 minutes
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
                jsonObjectRequest.setRetryPolicy(policy);
                requestQueue.add(jsonObjectRequest);
                Log.e("requestQueue", "requestQueue--> " + requestQueue.toString());
            } else {
                utility.HideProgressDialog();
                Log.e("No Network", "No Network-->");
            }
        }

        @Override
        public void onClick(View view) {
            // The occupation field opens the popup; the submit layout validates and saves
            // according to Ineligible_Type.
            switch (view.getId()) {
                case R.id.occupationspinredtxt:
                    showoccupation(view,occupationspinredtxt);

                    break;


                case R.id.submitlayout: //when Clicking submit button ,when it check it is which value

                    // Each known type runs its section validation first, then the common checks;
                    // GST has no section check. A null or unknown type matches no branch, so
                    // nothing is submitted before the pensioner record loads.
                    if ("11".equals(Ineligible_Type)) {   //Electricity not eligible

                        if (electricityValidations()){
                            if (commonfiledsValidations()){
                                saveData();
                                // The toast appears as soon as saveData returns, which is before
                                // the server responds and also after the no-network path.
                                Toast.makeText(PensionerDataActivity.this, "ToTalSucess", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                   else if ("12".equals(Ineligible_Type)){      //rice card
                        if (riceCardValidations()){
                            if (commonfiledsValidations()){
                                saveData();
                                Toast.makeText(PensionerDataActivity.this, "ToTalSucess", Toast.LENGTH_LONG).show();
                            }
                        }
                }
                  else  if ("8".equals(Ineligible_Type)) {    //land
                            if (landValidations()){
                                if (commonfiledsValidations()){
                                    saveData();
                                    Toast.makeText(PensionerDataActivity.this, "ToTalSucess", Toast.LENGTH_LONG).show();
                                }
                            }

                    }


                  else  if ("6".equals(Ineligible_Type)) {    //four wheeler vehicle
                            if (vechicaleValidations()){
                                if (commonfiledsValidations()){
                                    saveData();

                                    Toast.makeText(PensionerDataActivity.this, "ToTalSucess", Toast.LENGTH_LONG).show();
                                }
                            }

                    }
                  else if  ("13".equals(Ineligible_Type)) {    //GST
                          if (commonfiledsValidations()){
                                        saveData();
                                        Toast.makeText(PensionerDataActivity.this, "ToTalSucess", Toast.LENGTH_LONG).show();
                                    }

                    }



                    break;


            }

        }

        /**
         * Yes requires a chosen Yes reason, and for reason "2" a non-empty family count. No checks
         * the service number and units inputs only when at least one is empty, and reports only an
         * empty input whose layout is visible.
         */
        private boolean electricityValidations() {      //electricity Bill Eligible Status

            if (electricityStatus.equals("Yes")){
                if (electricityYesStatus == null){
                    utility.showErrorAlert(PensionerDataActivity.this, "Select Any One  Electricty Yes Condition Reasons ");
                    return false;
                }else if (electricityYesStatus.equals("2") && familynumberedittxt.getText().toString().isEmpty()){
                    utility.showErrorAlert(PensionerDataActivity.this, "Enter The Number Of families");
                    return false;
                }

            }else {
                // Example: reason "ServiceNumber" shows the service input and hides units. Empty
                // units alone then passes, while an empty service number is reported.
                if (servicenumberedititxt.getText().toString().isEmpty() || unitedittxt.getText().toString().isEmpty()){
                    if(servicenumberlayout.getVisibility() == View.VISIBLE && servicenumberedititxt.getText().toString().isEmpty()){
                        utility.showErrorAlert(PensionerDataActivity.this, "Enter Service Number ");
                        return false;
                    }else if (unitlayout.getVisibility() == View.VISIBLE && unitedittxt.getText().toString().isEmpty()){
                        utility.showErrorAlert(PensionerDataActivity.this, "Enter last 6 months of  Units ");
                        return false;
                    }
                }
            }
            return true;

        }

        /**
         * Nothing is checked when family land is "Yes". Otherwise a reason must be chosen, and
         * reason "2" needs a non-empty land amount.
         */
        private boolean landValidations() {    //Land Eligible Status
            if (!familylandDetailsStatus.equals("Yes")){
                if (pensionerLandDetails==null){
                    utility.showErrorAlert(PensionerDataActivity.this, "Select Any One Pensioner Land Details  No Condition Reason ");
                    return false;
                }else if (pensionerLandDetails.equals("2") && pensionerlandedittxt.getText().toString().isEmpty()) {
                    utility.showErrorAlert(PensionerDataActivity.this, "Enter the Land in cents");
                    return false;

                }
            }
            return true;
        }



        /**
         * Yes needs a non-empty card number; No needs a reason code. The untrimmed text is tested,
         * so a card number of only spaces passes.
         */
        private boolean riceCardValidations() {   // RiceCard Eligible Status
            if (Ricecardstatus.equals("Yes")){
                if (ricecardeditxt.getText().toString().isEmpty()){
                    utility.showErrorAlert(PensionerDataActivity.this, "Enter Rice Card Number");
                    return false;
                }
            }else {
               if (RicecardNostatus == null){
                   utility.showErrorAlert(PensionerDataActivity.this, "Select Any One  Rice card  No Conditions Reason ");
                   return false;
               }
            }
            return true;
        }
        /**
         * Yes passes at once; No passes only after one of the three reason buttons has set a code.
         */
        private boolean vechicaleValidations() {                                            //four wheeler vehicle Eligible Status
            if (vehiclestatus.equals("Yes")){
                    return true;
            }else{
                   if (vehicleNoconditionstatus == null){

                    utility.showErrorAlert(PensionerDataActivity.this, "Select Any One  Vehicle Based No Condition Reason ");
                    return false;
                }
            }
            return true;
        }

        /**
         * Family income "Yes" requires only feedback, checked after trimming. "No" requires
         * occupation first, then monthly income, then feedback. For example, with occupation
         * picked and income empty, the income message is shown and feedback is not yet checked.
         */
        private boolean commonfiledsValidations() {                       //family income Status

    if (familyincomestatus.equals("Yes")) {
        if (feedbackedittxt.getText().toString().trim().isEmpty()) {

            utility.showErrorAlert(PensionerDataActivity.this, "Enter Feedback");
            return false;
        }
    } else {
        if (occupationspinredtxt.getText().toString().isEmpty() || monthlyincomeedittxt.getText().toString().isEmpty()) {               //family income is No the Occupation and Monthly Incme not empty

            if (occupationspinredtxt.getText().toString().isEmpty()) {
                utility.showErrorAlert(PensionerDataActivity.this, "Select Occupation");
                return false;
            } else if (monthlyincomeedittxt.getText().toString().isEmpty()) {
                utility.showErrorAlert(PensionerDataActivity.this, "Enter Monthly Income");
                return false;
            }
        } else if (feedbackedittxt.getText().toString().trim().isEmpty()) {
            utility.showErrorAlert(PensionerDataActivity.this, "Enter Feedback");
            return false;
        }
    }
            return true;
            }


        @Override
        public void onConnected(Bundle bundle) {

            // Location work starts only after the client connects, because getMyLocation uses the
            // connected client.
            checkPermissions();
        }
        @Override
        public void onConnectionSuspended(int i) {

            // Reconnects the same client after a suspension; onConnected will then run the
            // permission check again.
            googleApiClient.connect();
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {

            Log.e("Connection failed", "Connection failed ---> " + connectionResult.getErrorCode());
        }
        @Override
        public void onLocationChanged(Location location) {
            // Converts the fix into the latitude and longitude strings used by saveData and the
            // photo stamp, then looks up an address. String.valueOf of a double is never null, so
            // the inner check always passes once a location arrives.
            mylocation = location;
            if (mylocation != null) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(mylocation.getLongitude());
                if (latitude != null && longitude != null) {
                    locationAddress = gps.getAddress(Double.valueOf(latitude), Double.valueOf(longitude));

                }
            }
        }

        private void checkPermissions() {
            // With permission already granted, location updates start at once. Otherwise the
            // permission request is issued under code 2 and getMyLocation is not called here.
            int permissionLocation = ContextCompat.checkSelfPermission(PensionerDataActivity.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION);
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
                if (!listPermissionsNeeded.isEmpty()) {
                    ActivityCompat.requestPermissions(PensionerDataActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                }
            } else {
                getMyLocation();
            }
        }

        @SuppressWarnings("MissingPermission")
        private void getMyLocation() {
            // The last known location and the update request both need a connected client and a
            // granted fine-location permission; either missing condition skips everything
            // silently.
            if (googleApiClient != null) {
                if (googleApiClient.isConnected()) {
                    int permissionLocation = ContextCompat.checkSelfPermission(PensionerDataActivity.this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION);
                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                        mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                        LocationRequest locationRequest = new LocationRequest();
                        // Updates are requested every 3000 ms at high accuracy, with the same 3000
                        // ms as the fastest rate.
                        locationRequest.setInterval(3000);
                        locationRequest.setFastestInterval(3000);
                        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                                .addLocationRequest(locationRequest);
                        builder.setAlwaysShow(true);
                        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                        // Checks the device location settings against the same request.
                        // setAlwaysShow(true) asks the platform to show the settings dialog when a
                        // change is needed.
                        PendingResult<LocationSettingsResult> result2 = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                        result2.setResultCallback(new ResultCallback() {
                            @Override
                            public void onResult(Result result) {
                                final Status status = result.getStatus();
                                switch (status.getStatusCode()) {
                                    case LocationSettingsStatusCodes.SUCCESS:
                                        int permissionLocation = ContextCompat.checkSelfPermission(PensionerDataActivity.this,
                                                android.Manifest.permission.ACCESS_FINE_LOCATION);
                                        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                            mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

                                        }
                                        break;
                                    // The system dialog is started under code 1. onActivityResult
                                    // handles only the camera code, so its result is not processed
                                    // here. A SendIntentException is ignored.
                                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                        try {
                                            status.startResolutionForResult(PensionerDataActivity.this, REQUEST_CHECK_SETTINGS_GPS);
                                        } catch (IntentSender.SendIntentException e) {

                                        }
                                        break;
                                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                                        break;
                                }

                            }
                        });

                    }
                }
            }
        }
        /**
         * Encodes the text with ConfigUrl.characterEncoding, fits the key to 16 bytes with
         * getKeyBytes, and uses those same bytes as both key and IV. The result is Base64.DEFAULT
         * text, which wraps long output and ends with a newline.
         */
        public String encrypt(String plainText, String key) throws UnsupportedEncodingException, InvalidKeyException,
                NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
                IllegalBlockSizeException, BadPaddingException {

            byte[] plainTextbytes = plainText.getBytes(ConfigUrl.characterEncoding);
            byte[] keyBytes = getKeyBytes(key);
            return Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT);
        }
        public byte[] encrypt(byte[] plainText, byte[] key, byte[] initialVector) throws NoSuchAlgorithmException,
                NoSuchPaddingException, InvalidKeyException,
                InvalidAlgorithmParameterException,
                IllegalBlockSizeException, BadPaddingException {
            // The transformation and algorithm names come from ConfigUrl. Cipher.getInstance
            // throws before the try, so an unknown transformation propagates to saveData's catch.
            Cipher cipher = Cipher.getInstance(ConfigUrl.cipherTransformation);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, ConfigUrl.aesEncryptionAlgorithm);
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
         * Always returns exactly 16 bytes. A 20-byte key is cut to its first 16 bytes, and a
         * 10-byte key is copied and followed by six zero bytes.
         */
        private byte[] getKeyBytes(String key) throws UnsupportedEncodingException {
            byte[] keyBytes = new byte[16];
            byte[] parameterKeyBytes = key.getBytes(ConfigUrl.characterEncoding);
            System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
            return keyBytes;
        }

        /**
         * Shows the server message in a custom dialog that cannot be cancelled with back or an
         * outside tap. Its button is the only way out and opens HomePensionActivity, then finishes
         * this activity.
         */
        private void sucessAlert(String msg) {

            LayoutInflater inflater = LayoutInflater.from(PensionerDataActivity.this);
            final View dialogView = inflater.inflate(R.layout.sucess_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).create();
            dialog.setView(dialogView);
            final TextView text_dialog = dialogView.findViewById(R.id.text_dialog);
            TextView btn_dialog = dialogView.findViewById(R.id.btn_dialog);

            text_dialog.setText(msg);
            dialog.setCancelable(false);
            btn_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(PensionerDataActivity.this, HomePensionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                }
            });
            dialog.show();

        }

        /**
         * Creates a uniquely named JPEG file in the public Downloads directory, using the prefix
         * plus timestamp with createTempFile's random suffix. Its absolute path is stored for
         * setPic to read after the camera returns.
         */
        private File createImageFile() throws IOException {

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            mCurrentPhotoPath = image.getAbsolutePath();
            Log.e("Getpath", "Cool" + mCurrentPhotoPath);
            return image;
        }

        private void setPic() {
            // Reads the bounds first without decoding pixels, then decodes again with a subsample
            // factor so the bitmap roughly fits the image view. It then hands off to verifydata1
            // for the location and date stamp.
            int targetW = imageview1.getWidth();
            int targetH = imageview1.getHeight();
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;


            // The smaller of the two integer ratios is used so neither side drops below the view.
            // Example: a 4000×3000 photo in a 300×400 view gives min(13, 7) = 7.
            int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;
            bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
            imageview1.setImageBitmap(bitmap);


            verifydata1();

        }

        private void capturePmjjbyImage() {
            // The camera runs only if some app can handle the capture intent and the output file
            // was created. The photo is written to that file rather than returned in the result
            // intent.
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                pmjjbyPhotoFile = null;
                try {
                    pmjjbyPhotoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                }

                if (pmjjbyPhotoFile != null) {
                    // From API 23 the file is shared through FileProvider under the authority
                    // package name + ".provider"; older versions pass a plain file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", pmjjbyPhotoFile));
                    } else {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pmjjbyPhotoFile)); // set the image file name
                    }
                    startActivityForResult(takePictureIntent, CAMERA_PIC_REQUEST);
                }

            }

        }

        /**
         * Writes the bitmap as PNG into the app files directory under a millisecond-based name
         * ending in .jpg. If that name already exists, the file is deleted and an external storage
         * file named after the bitmap's string form is written instead. Write errors are only
         * printed, and the File is returned either way.
         */
        private File savebitmap(Bitmap bmp) {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File filesDir = getApplicationContext().getFilesDir();
            File file = new File(filesDir + "/" + System.currentTimeMillis() + ".jpg");
            Log.e("file exist", "file111--->" + file + ",Bitmap= " + bmp);
            if (file.exists()) {
                file.delete();
                file = new File(extStorageDirectory, bmp + ".png");
                Log.e("file exist", file + ",Bitmap= " + bmp);
            }

            try {
                OutputStream outStream = new FileOutputStream(file);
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
         * Two-pass downscale that overwrites the given file with a JPEG. It returns the file, or
         * null on any exception.
         */
        public File saveBitmapToFile(File file) {
            try {

                // BitmapFactory options to downsize the image
                BitmapFactory.Options o = new BitmapFactory.Options();
                // The first pass reads only the image size; inSampleSize has no effect while
                // inJustDecodeBounds is true.
                o.inJustDecodeBounds = true;
                o.inSampleSize = 6;
                // factor of downsizing the image

                FileInputStream inputStream = new FileInputStream(file);
                BitmapFactory.decodeStream(inputStream, null, o);
                inputStream.close();

                // The new size we want to scale to
                final int REQUIRED_SIZE = 75;

                // Find the correct scale value. It should be the power of 2.
                int scale = 1;
                // Doubles the scale while both halves stay at least 75 pixels. Example: 4000×3000
                // goes 1→2→4→8→16→32, stopping when 4000/32/2 = 62 is below 75, so the image
                // decodes at about 125×93.
                while (o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                        o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                    scale *= 2;
                }

                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                inputStream = new FileInputStream(file);

                Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
                inputStream.close();

                // overwrite the original image file
                file.createNewFile();
                // FileOutputStream truncates the existing file, so the compressed JPEG replaces
                // the original contents.
                FileOutputStream outputStream = new FileOutputStream(file);

                selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                return file;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK with the camera code reaches the capture handler; a cancelled capture
            // leaves the previous image and bitmap unchanged.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case CAMERA_PIC_REQUEST:
                        onCaptureImageResult(data);

                }
            }
        }

        /**
         * The intent data is not read, because the photo was written to mCurrentPhotoPath through
         * EXTRA_OUTPUT.
         */
        private void onCaptureImageResult(Intent data) {
            setPic();

        }

        /**
         * Stretches the decoded bitmap to 600×800, stores it in MediaStore to get a Uri, then has
         * Utility reload it from that Uri at up to 1000×1000. The reload adds a "Lat/Lng" line
         * and, from API 24, a date line, and the result is shown.
         */
        private void verifydata1() {
            if (bitmap != null) {
                // The fixed 600×800 size ignores the source aspect ratio, and filtering is off.
                Bitmap photo = Bitmap.createScaledBitmap(bitmap, 600, 800, false);

                Uri url = null;
                try {
                    url = getImageUri(this, photo);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        gps = new GPSTracker(PensionerDataActivity.this, PensionerDataActivity.this);
                    }
                    // latitude and longitude are the strings from onLocationChanged, so a photo
                    // taken before any fix is stamped with "null" values.
                    bitmap = Utility.handleSamplingAndRotationBitmap(PensionerDataActivity.this, url, 1000, 1000,
                            "Lat: " + latitude + ", Lng: " + longitude,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? ("Date: " + utility.getcurrentdate()) : null);
                    imageview1.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(PensionerDataActivity.this, "Please Take Photo", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Inserts the bitmap into the shared image collection under a title built from "Title" and
         * the current time, then parses the returned path string into a Uri.
         */
        public Uri getImageUri(Context inContext, Bitmap inImage) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // insertImage stores its own copy of the bitmap; the JPEG bytes compressed above are
            // not passed to it.
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title" + Calendar.getInstance().getTime(), null);
            return Uri.parse(path);
        }
    }
