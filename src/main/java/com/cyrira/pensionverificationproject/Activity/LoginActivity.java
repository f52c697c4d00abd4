/*
 * Runs the login screen: two checkboxes choose between an Aadhaar number and a mobile number, the
 * entry is checked locally, and a Volley POST then asks the server to send an OTP. When the server
 * answers with a true "status", the number goes to OtpActivity and this screen closes. At start it
 * checks connectivity, requests missing runtime permissions, warns when no location provider is
 * on, and jumps to HomeActivity when SharedPreferences record a logged-in user of type 1. The
 * Aadhaar number is sent AES-encrypted and Base64-encoded by the cipher helpers at the end, which
 * build a 16-byte key from a string and reuse it as the initial vector.
 */
package com.cyrira.pensionverificationproject.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.Utility.ConfigUrl;
import com.cyrira.pensionverificationproject.Utility.EditText;
import com.cyrira.pensionverificationproject.Utility.Utility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText aadhaaredittxt, mobileedittxt;
    LinearLayout loginlayout;
    String Otp, Mobilenum;
    Utility utility = new Utility();
    /**
     * Request code that tags this activity's single permissions request, so its result can be
     * matched to that request.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1000;
    CheckBox aadharcheckbox, mobilecheckbox;
    TextInputLayout mobileinputtxtlauout, aadhaarinputtxtlauout;
    /**
     * Chooses which validation the login layout runs; starts true so Aadhaar login is the default,
     * and the checkbox handler in onClick changes it.
     */
    boolean aadhaarLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        aadhaaredittxt = findViewById(R.id.aadhaaredittxt);
        mobileedittxt = findViewById(R.id.mobileedittxt);
        loginlayout = findViewById(R.id.loginlayout);
        aadharcheckbox = findViewById(R.id.aadharcheckbox);
        mobilecheckbox = findViewById(R.id.mobilecheckbox);
        aadhaarinputtxtlauout = findViewById(R.id.aadhaarinputtxtlauout);
        mobileinputtxtlauout = findViewById(R.id.mobileinputtxtlauout);
        aadhaaredittxt.setTransformationMethod(new Utility.CustomPasswordTransformationMethod());
        // These startup checks run before the logged-in redirect below, so their dialogs and
        // permission prompts are raised even when the activity then finishes straight away.
        Utility.isInternetConnection(LoginActivity.this);
        createPermissions();
        checkGPSStatus();
        // getUserType defaults to 0, so a device with no stored preferences never matches type 1
        // and stays on this screen.
        if (getLoginState() && getUserType() == 1) {
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
        loginlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the whole login layout acts as the submit action, and the current
                // aadhaarLogin value decides which number is validated.
                if (aadhaarLogin) aadhaarValidation();
                else mobileValidation();
            }
        });
        mobilecheckbox.setOnClickListener(this);
        aadharcheckbox.setOnClickListener(this);
    }

    /**
     * Returns true only when all five permissions are already granted; otherwise it asks for just
     * the missing ones in one system request and returns false before the user has answered.
     */
    public boolean createPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int contactpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int super_coarse_permission = ContextCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_COARSE_LOCATION);
        int super_per = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        // Filled in a fixed order, so the system prompt lists missing permissions as camera,
        // storage, fine location, coarse location, then contacts.
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (super_per != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (super_coarse_permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (contactpermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }

        // An empty list means every permission is held and no prompt is shown.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded
                    .size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    /**
     * Checks the trimmed text in order of failure: empty gives the aadhaarnumberempty error, a
     * length other than 12 gives correctaadhaarnumber, and failing Utility.validateAadharNumber
     * gives the same correctaadhaarnumber error. Only the first failing reason is shown, and only
     * a fully valid number triggers getAadhaarOTP.
     */
    private void aadhaarValidation() {
        if (!aadhaaredittxt.getText().toString().trim().isEmpty() && aadhaaredittxt.getText().toString().trim()
                .length() == 12 && Utility.validateAadharNumber(aadhaaredittxt
                .getText().toString().trim())) {
            getAadhaarOTP();
        } else if (aadhaaredittxt.getText().toString().trim().isEmpty()) {
            aadhaaredittxt.requestFocus();
            aadhaaredittxt.setError(getResources().getString(R.string.aadhaarnumberempty));
        } else if (aadhaaredittxt.getText().toString().trim().length() != 12) {
            aadhaaredittxt.requestFocus();
            aadhaaredittxt.setError(getResources().getString(R.string.correctaadhaarnumber));
        } else if (!Utility.validateAadharNumber(aadhaaredittxt.getText().toString().trim())) {
            aadhaaredittxt.requestFocus();
            aadhaaredittxt.setError(getResources().getString(R.string.correctaadhaarnumber));
        }
    }

    /**
     * Only emptiness and a trimmed length of exactly 10 are checked, so "12345abcde" passes and is
     * sent as is.
     */
    private void mobileValidation() {
        if (!mobileedittxt.getText().toString().trim().isEmpty() && mobileedittxt.getText().toString().trim().length() == 10) {
            getMobileOTP();
        } else if (mobileedittxt.getText().toString().trim().isEmpty()) {
            mobileedittxt.requestFocus();
            mobileedittxt.setError(getResources().getString(R.string.mobileempty));
        } else if (mobileedittxt.getText().toString().trim().length() != 10) {
            mobileedittxt.requestFocus();
            mobileedittxt.setError(getResources().getString(R.string.correctmobilenumber));
        }
    }

    /**
     * Builds the request body from ConfigUrl.Key and the encrypted number, posts it to
     * ConfigUrl.GET_OTP, and keeps the progress dialog up until a response or error arrives.
     */
    public void getAadhaarOTP() {
        utility.ShowProgressDialog(LoginActivity.this);
        RequestQueue requestQueue = Utility.requestQueue(LoginActivity.this);
        JSONObject jsonObject = new JSONObject();
        String GET_OTP = null;
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            try {
                // The raw, untrimmed field text is encrypted here, while the OtpActivity extra
                // below uses the trimmed text. If encryption throws, the exception is only printed
                // and the body goes out without "aadhaarno".
                jsonObject.put("aadhaarno", encrypt(aadhaaredittxt.getText().toString(), ConfigUrl
                        .DEFALUT_KEY1));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }
            // GET_OTP is assigned only after the body is built, so a JSONException while putting
            // "Key" leaves it null when the request is created.
            GET_OTP = ConfigUrl.GET_OTP;
            Log.e("url", "url-->" + GET_OTP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, GET_OTP, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonresponse) {
                Log.e("getAadhaarOTP", "getAadhaarOTP--->" + jsonresponse.toString().replace("\\\"", "\""));
                try {
                    JSONObject jsonObject = new JSONObject(jsonresponse.toString());
                    // A response without a boolean "status" throws JSONException, which only hides
                    // the dialog and shows the user no message.
                    boolean status = jsonObject.getBoolean("status");
                    utility.HideProgressDialog();
                    if (status) {
                        final Intent intent = new Intent(getApplicationContext(), OtpActivity.class);
                        // OtpActivity learns which login path was taken from the "login" extra
                        // ("aadhaar" here, "mobile" in getMobileOTP) and reads the matching number
                        // extra.
                        intent.putExtra("aadhaarno", aadhaaredittxt.getText().toString().trim());
                        intent.putExtra("login", "aadhaar");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                        Log.e("otp", "otp--->" + Otp);
                    } else {
                        utility.HideProgressDialog();
                        String msg = jsonObject.getString("Msg");
                        utility.showErrorAlert(LoginActivity.this, msg);
                        // Clearing the field after a server rejection makes the user enter the
                        // number again.
                        aadhaaredittxt.setText("");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    utility.HideProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network and HTTP failures show Volley's error text in an alert, and the user
                // stays on this screen to retry.
                utility.showErrorAlert(LoginActivity.this, error.toString());
                utility.HideProgressDialog();
                Log.e("error", "error--->" + error.toString());
            }
        });
        // 1000 * 60 * 30 = 1,800,000 ms for the first attempt. With one retry and multiplier 1.0,
        // Volley adds the current timeout times 1.0 before retrying, so the second attempt may
        // wait up to 3,600,000 ms.
        int socketTimeout = 1000 * 60 * 30;// 30 minutes
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                1,
                1.0f);
        req.setRetryPolicy(policy);
        requestQueue.add(req);
    }

    /**
     * Mirrors getAadhaarOTP, except that the trimmed mobile number is sent in plain text under
     * "Mobile" and the request goes to ConfigUrl.GET_Mobile_OTP.
     */
    public void getMobileOTP() {
        utility.ShowProgressDialog(LoginActivity.this);
        RequestQueue requestQueue = Utility.requestQueue(LoginActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            // A JSONException here is only printed, and the request is still sent with whatever
            // fields were added before it.
            jsonObject.put("Mobile", mobileedittxt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String GET_MOBILE_OTP = ConfigUrl.GET_Mobile_OTP;
        Log.e("url", "url-->" + GET_MOBILE_OTP);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, GET_MOBILE_OTP, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonresponse) {
                Log.e("getAadhaarOTP", "getAadhaarOTP--->" + jsonresponse.toString().replace("\\\"", "\""));
                try {
                    JSONObject jsonObject = new JSONObject(jsonresponse.toString());
                    boolean status = jsonObject.getBoolean("status");
                    utility.HideProgressDialog();
                    // On success the trimmed number travels as the "mobile" extra and this
                    // activity finishes, so Back from the OTP screen does not return here.
                    if (status) {
                        final Intent intent = new Intent(getApplicationContext(), OtpActivity.class);
                        intent.putExtra("mobile", mobileedittxt.getText().toString().trim());
                        intent.putExtra("login", "mobile");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        utility.HideProgressDialog();
                        String msg = jsonObject.getString("Msg");
                        utility.showErrorAlert(LoginActivity.this, msg);
                        // Mobile rejections clear the mobile field, so the mobile path needs a
                        // full re-entry, as the Aadhaar path does.
                        mobileedittxt.setText("");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    utility.HideProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                utility.showErrorAlert(LoginActivity.this, error.toString());
                utility.HideProgressDialog();
                Log.e("error", "error--->" + error.toString());
            }
        });
        // Uses the same timeout and retry numbers as getAadhaarOTP, so the worst case is 1,800,000
        // ms plus 3,600,000 ms before the error listener runs.
        int socketTimeout = 1000 * 60 * 30;// 30 minutes
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                1,
                1.0f);
        req.setRetryPolicy(policy);
        requestQueue.add(req);
    }

    /**
     * Writes both values to the private "app" preferences that getLoginState and getUserType read;
     * commit writes synchronously and returns a success flag.
     */
    public void setLoginState(boolean isLoggedin, Integer userType) {
        SharedPreferences sp = getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("isLoggedIn", isLoggedin);
        ed.putInt("userType", userType);
        ed.commit();
    }

    /**
     * Returns false until some caller has stored "isLoggedIn" as true.
     */
    public boolean getLoginState() {
        SharedPreferences sp = getSharedPreferences("app", Context.MODE_PRIVATE);
        return sp.getBoolean("isLoggedIn", false);
    }

    public int getUserType() {
        SharedPreferences sp = getSharedPreferences("app", Context.MODE_PRIVATE);
        return sp.getInt("userType", 0);
    }

    /**
     * Each provider check swallows its own exception and leaves its flag false, so a provider that
     * cannot be queried counts as disabled.
     */
    private void checkGPSStatus() {
        LocationManager locationManager = null;
        boolean gps_enabled = false;
        boolean network_enabled = false;
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        // The warning appears only when both GPS and network location are off; one enabled
        // provider is enough to skip it.
        if (!gps_enabled && !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(LoginActivity.this);
            dialog.setMessage("GPS not enabled");
            // The dialog has only a positive button, which opens the system location settings, and
            // it does not check the providers again when the user comes back.
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            });
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The two checkboxes act like radio buttons: a click on one unchecks the other, clears the
        // other field and shows only the chosen input layout.
        switch (v.getId()) {
            case R.id.aadharcheckbox:
                // If this click unchecked the Aadhaar box, aadhaarLogin keeps its previous value
                // while the Aadhaar field is still shown, so the flag changes only when a box
                // becomes checked.
                if (aadharcheckbox.isChecked()) {
                    aadhaarLogin = true;
                }
                aadhaarinputtxtlauout.setVisibility(View.VISIBLE);
                mobileinputtxtlauout.setVisibility(View.GONE);
                mobilecheckbox.setChecked(false);
                mobileedittxt.setText("");
                break;
            case R.id.mobilecheckbox:
                if (mobilecheckbox.isChecked()) {
                    aadhaarLogin = false;
                }
                aadharcheckbox.setChecked(false);
                aadhaaredittxt.setText("");
                aadhaarinputtxtlauout.setVisibility(View.GONE);
                mobileinputtxtlauout.setVisibility(View.VISIBLE);
                break;
        }
    }


    // Pads or truncates the key to 16 bytes
    private byte[] getKeyBytes(final String key) throws UnsupportedEncodingException {
        // The new array starts as all zeros, so a 5-byte key fills bytes 0 to 4 and leaves bytes 5
        // to 15 at zero, while a 20-byte key keeps only its first 16 bytes.
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = key.getBytes(ConfigUrl.characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     * Builds a cipher from ConfigUrl.cipherTransformation, keyed with
     * ConfigUrl.aesEncryptionAlgorithm and the given initial vector, then runs doFinal over the
     * whole input; padding or key errors surface as the declared exceptions.
     */
    public byte[] decrypt(byte[] cipherText, byte[] key, byte[] initialVector) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(ConfigUrl.cipherTransformation);
        SecretKeySpec secretKeySpecy = new SecretKeySpec(key, ConfigUrl.aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpecy, ivParameterSpec);
        cipherText = cipher.doFinal(cipherText);
        return cipherText;
    }


    /**
     * Reverses the String encrypt: it Base64-decodes the text, derives the 16-byte key, uses those
     * bytes as both key and initial vector, and decodes the plaintext with
     * ConfigUrl.characterEncoding.
     */
    public String decrypt(String encryptedText, final String key) throws KeyException, GeneralSecurityException, GeneralSecurityException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, IOException {
        byte[] cipheredBytes = Base64.decode(encryptedText, Base64.DEFAULT);
        byte[] keyBytes = getKeyBytes(key);
        return new String(decrypt(cipheredBytes, keyBytes, keyBytes), ConfigUrl.characterEncoding);
    }

    /**
     * Encodes the text with ConfigUrl.characterEncoding, derives the 16-byte key, passes those
     * same bytes as both key and initial vector, and Base64-encodes the result. With
     * Base64.DEFAULT, the output has line wraps and a trailing newline.
     */
    public String encrypt(final String plainText, final String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        byte[] plainTextbytes = plainText.getBytes(ConfigUrl.characterEncoding);
        byte[] keyBytes = getKeyBytes(key);
        return Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT);
    }

    /**
     * Byte-level counterpart of decrypt, using the same transformation, algorithm and single
     * doFinal call, so a text encrypted here decrypts only with the same key and initial vector.
     */
    public byte[] encrypt(byte[] plainText, byte[] key, byte[]
            initialVector) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(ConfigUrl.cipherTransformation);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, ConfigUrl.aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        plainText = cipher.doFinal(plainText);
        return plainText;
    }
}
