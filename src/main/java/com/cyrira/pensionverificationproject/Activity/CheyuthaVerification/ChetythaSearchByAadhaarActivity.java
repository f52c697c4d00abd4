/*
 * Takes a 12-digit Aadhaar number, checks it, encrypts it with AES and posts it to the pension
 * search service, then opens ShowNewApplication2022SearchDataActivity with the returned records.
 * onCreate binds the views, masks the input and reads district, mandal and mobile from the saved
 * user details. A submit tap runs the checks in onClick, which calls getBeneficiaryData, which
 * builds the JSON body through encrypt and getKeyBytes. The response listener must store the
 * parsed array in js before loadExistingData reads it. The progress dialog shown before each
 * request is hidden on every outcome path in getBeneficiaryData.
 */
package com.cyrira.pensionverificationproject.Activity.CheyuthaVerification;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyrira.pensionverificationproject.Activity.PensionVerification.ShowNewApplication2022SearchDataActivity;
import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.Utility.ConfigUrl;
import com.cyrira.pensionverificationproject.Utility.EditText;
import com.cyrira.pensionverificationproject.Utility.SharedPreferenceManager;
import com.cyrira.pensionverificationproject.Utility.Textview;
import com.cyrira.pensionverificationproject.Utility.Utility;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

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
 * Acts as its own click listener, so onClick dispatches on view id for the submit layout.
 */
public class ChetythaSearchByAadhaarActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Filled from the saved details in onCreate, and left null when no details are stored.
     */
    String dis_id, mnd_id, EntryUser;
    Toolbar toolbar;
    Textview subtitle, versiontxt;
    LinearLayout searchlayout,secrariatlayout,submitlayout;
    /**
     * Holds the Data array from the last successful response, which loadExistingData serializes
     * into the next screen's intent.
     */
    JSONArray js;
    EditText aadharnumedittext;

    SharedPreferenceManager pref;
    Utility utility;
    HashMap<String, String> map;
    PackageInfo pInfo = null;
    String sec_code;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reverification_search_by_aadhaar);
        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);

        subtitle.setText("Search By Aadhaar [ Cheyutha ]");
        String version = null;
        try {
            // This local pInfo shadows the field of the same name, so the field stays null.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versiontxt.setText("Ver - " + version);

        submitlayout = findViewById(R.id.submitlayout);


        aadharnumedittext = findViewById(R.id.aadharnumedittext);
        // The transformation method changes only how the digits are displayed, so getText still
        // returns the real number for validation and encryption.
        aadharnumedittext.setTransformationMethod(new Utility.CustomPasswordTransformationMethod());

        utility = new Utility();
        pref = new SharedPreferenceManager(ChetythaSearchByAadhaarActivity.this);
        map = pref.getDetails();
        if (map != null) {
            dis_id = map.get("District_Id");
            mnd_id = map.get("Mandal_Id");
            EntryUser = map.get("Mobile");
            Log.e("Mobile", "Mobile-->" + mnd_id + "--->" + dis_id);

        }


        submitlayout.setOnClickListener(this);

    }

    /**
     * Returns exactly 16 key bytes: the encoded key is copied up to 16 bytes, so shorter keys are
     * padded with zeros and longer ones are cut. For example, a 10-byte key fills bytes 0 to 9 and
     * leaves bytes 10 to 15 as zero, while a 20-byte key keeps only its first 16 bytes.
     */
    private byte[] getKeyBytes(String key) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = key.getBytes(ConfigUrl.characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     * Encodes the text with ConfigUrl.characterEncoding, derives the 16-byte key, encrypts, and
     * Base64-encodes the result with DEFAULT flags. Those flags wrap long output and end it with a
     * newline, and that newline is part of the value sent to the server.
     */
    public String encrypt(String plainText, String key) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {


        byte[] plainTextbytes = plainText.getBytes(ConfigUrl.characterEncoding);
        byte[] keyBytes = getKeyBytes(key);
        return Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT);
    }

    /**
     * The transformation and algorithm names come from ConfigUrl, and doFinal encrypts the whole
     * input in one call. init throws InvalidAlgorithmParameterException if the IV length does not
     * suit the configured mode.
     */
    public byte[] encrypt(byte[] plainText, byte[] key, byte[] initialVector) throws
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {

        Cipher cipher = Cipher.getInstance(ConfigUrl.cipherTransformation);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, ConfigUrl.aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        return cipher.doFinal(plainText);
    }


    @Override
    public void onBackPressed() {
        // Back always opens HomeCheyuthaActivity with the reverse slide animation instead of
        // returning to whatever screen came before.
        Intent intent = new Intent(ChetythaSearchByAadhaarActivity.this, HomeCheyuthaActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitlayout:
                // The request is sent only when all three checks pass. Otherwise the else-if chain
                // reports the first failure: empty, then length not 12, then a failed
                // validateAadharNumber. For example, "12345" gets the length message. The length
                // check uses the untrimmed text, but validation uses the trimmed text.
                if (!aadharnumedittext.getText().toString().isEmpty() && aadharnumedittext.getText().length() == 12&&Utility.validateAadharNumber(aadharnumedittext.getText().toString().trim()))
                {
                    getBeneficiaryData();
                } else if (aadharnumedittext.getText().toString().isEmpty()) {
                    utility.showErrorAlert(ChetythaSearchByAadhaarActivity.this, "దరఖాస్తు దారుని  ఆధార్ నెంబర్ నమోదు చేయండి ");
                }

                else if (aadharnumedittext.getText().length() != 12) {
                    utility.showErrorAlert(ChetythaSearchByAadhaarActivity.this, " చెల్లుబాటు అయ్యే దరఖాస్తు దారుని  ఆధార్ నెంబర్ నమోదు చేయండి");
                }
                else if (!Utility.validateAadharNumber(aadharnumedittext.getText().toString().trim())){
                    utility.showErrorAlert(ChetythaSearchByAadhaarActivity.this, "చెల్లుబాటు అయ్యే దరఖాస్తు దారుని  ఆధార్ సంఖ్యను నమోదు చేయండి");
                }
                break;
        }
    }



    public void getBeneficiaryData() {
        // The dialog opens before the body is built, so every branch below has to hide it.
        utility.ShowProgressDialog(ChetythaSearchByAadhaarActivity.this);
        JSONObject jsonObject = new JSONObject();
        String url = ConfigUrl.Pension_Search_BYUidNew;
        try {
            jsonObject.put("Key",ConfigUrl.Key);
            // Any exception here is only printed, and the request still goes out with whichever
            // fields were added before the failure.
            jsonObject.put("SUIDA",encrypt(aadharnumedittext.getText().toString().trim(), ConfigUrl.DEFALUT_KEY1));

        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.e("url", "url-->" + url);

        // With no connection the dialog is hidden and nothing is sent, and the user sees no alert.
        if (Utility.isInternetConnection(ChetythaSearchByAadhaarActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("searchresponse", "response===> " + response);
                            try {
                                utility.HideProgressDialog();
                                JSONObject obj = new JSONObject(response.toString());
                                boolean status = obj.getBoolean("status");
                                // Data arrives as a string holding a JSON array. An empty array
                                // makes js.get(0) throw JSONException, which the catch below
                                // reports as an error alert.
                                if (status) {
                                    String Data = obj.getString("Data");

                                    js = new JSONArray(Data);

                                    loadExistingData((JSONObject) js.get(0));

                                } else {
                                    // On a false status the input is cleared and the server's Msg
                                    // is shown.
                                    aadharnumedittext.setText("");
                                    String Msg = obj.getString("Msg");
                                    Log.e("Msg", "Msg---->>" + Msg);
                                    utility.showErrorAlert(ChetythaSearchByAadhaarActivity.this, Msg);
                                    utility.HideProgressDialog();

                                }
                            } catch (JSONException e) {
                                // A malformed response shows the exception text itself as the
                                // alert message.
                                utility.showErrorAlert(ChetythaSearchByAadhaarActivity.this, e.toString());
                                utility.HideProgressDialog();
                                Log.e("progcatch", "progcatch===> prog");
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.showErrorAlert(ChetythaSearchByAadhaarActivity.this, "Server Error .. Please try again after some time");
                    utility.HideProgressDialog();
                    Log.e("error", "error--> " + error);
                }
            });
            RequestQueue requestQueue = Utility.requestQueue(ChetythaSearchByAadhaarActivity.this);
            // 1800000 ms gives each attempt 30 minutes, with Volley's default retry count and
            // backoff multiplier.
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
     * The parameter is not read. The whole js array goes to the next screen as the "Array" extra,
     * and this screen is finished so Back from there skips it.
     */
    private void loadExistingData(JSONObject response) {

        Intent intent = new Intent(ChetythaSearchByAadhaarActivity.this, ShowNewApplication2022SearchDataActivity.class);
        intent.putExtra("Array", js.toString().trim());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }
}
