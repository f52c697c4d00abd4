/*
 * Collects a six-digit one-time code typed into six single-character boxes and checks it against
 * one of two server endpoints, chosen by the "login" extra in the launching Intent. onCreate reads
 * the extras to set aadhaarLogin and the number shown on screen, and wires each box to move focus
 * forward once it is filled. Tapping the submit layout runs isvalidatedata, which builds Otp and
 * calls getAadhaarVerifyOTP or getMobileVerifyOTP. Both send a Volley JSON POST. On a true status
 * they save the returned user details, open HomeActivity and record the login state; otherwise
 * they show the server message and clear the boxes.
 */
package com.cyrira.pensionverificationproject.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.Utility.ConfigUrl;
import com.cyrira.pensionverificationproject.Utility.SharedPreferenceManager;
import com.cyrira.pensionverificationproject.Utility.Utility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtpActivity extends AppCompatActivity {

    /**
     * The six digit boxes, read in order from first to sixth to form Otp.
     */
    EditText firstdigitet, seconddigitet, thriddigitet, fouthdigitet, fifthdigitet, sixthdigitet;
    LinearLayout submitlayout;
    TextView setnumber;
    /**
     * isvalidatedata sets Otp before either verify call. Mobile, Name, AadhaarNumber, District_Id
     * and Mandal_Id are filled from the response Data array and then passed to saveDetails.
     */
    String Otp, Mobilenum, Mobile, AadhaarNumber, Name, District_Id, Mandal_Id;
    SharedPreferenceManager pref;
    Utility utility;
    ProgressDialog progress;

    String Id, SECRETARIAT_NAME, SECRETARIAT_CODE, FireBase_Token, District_id, Voa_Id, Apm_Id, Cat_Name, Person_Name;
    String districtName, mandalName, token;
    /**
     * Set once in onCreate. It decides which endpoint isvalidatedata calls and how the number on
     * screen is displayed.
     */
    boolean aadhaarLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        firstdigitet = findViewById(R.id.firstdigitet);
        seconddigitet = findViewById(R.id.seconddigitet);
        thriddigitet = findViewById(R.id.thriddigitet);
        fouthdigitet = findViewById(R.id.fouthdigitet);
        fifthdigitet = findViewById(R.id.fifthdigitet);
        sixthdigitet = findViewById(R.id.sixthdigitet);
        setnumber = findViewById(R.id.setnumbertx);
        submitlayout = findViewById(R.id.submitlayout);

        pref = new SharedPreferenceManager(this);
        utility = new Utility();

        // Any login value other than "mobile", including a missing one, takes the aadhaar branch.
        // getExtras() is dereferenced without a check, so the launching Intent must carry extras.
        if (getIntent().getExtras().getString("login") != null && getIntent().getExtras().getString("login").equals("mobile")) {
            Mobilenum = getIntent().getExtras().getString("mobile");
            setnumber.setText(Mobilenum);
            aadhaarLogin = false;
        } else {
            aadhaarLogin = true;
            Mobilenum = getIntent().getExtras().getString("aadhaarno");
            // Masks how the aadhaar number is drawn through Utility's transformation method; the
            // text set below is the full number.
            setnumber.setTransformationMethod(new Utility.CustomPasswordTransformationMethod());
            setnumber.setText(Mobilenum);
        }

        submitlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isvalidatedata();
            }
        });

        // Auto-advance chain: each watcher moves focus to the next box once its own box holds one
        // character. The sixth box has no watcher, so focus stays there, and clearing a box never
        // moves focus back.
        firstdigitet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tests the box's whole text length rather than the count argument, so focus moves
                // whenever the box ends up with exactly one character, whether it was typed or
                // pasted.
                if (firstdigitet.getText().toString().length() == 1) {
                    seconddigitet.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        seconddigitet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (seconddigitet.getText().toString().length() == 1) {
                    thriddigitet.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        thriddigitet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (thriddigitet.getText().toString().length() == 1) {
                    fouthdigitet.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        fouthdigitet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (fouthdigitet.getText().toString().length() == 1) {
                    fifthdigitet.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        fifthdigitet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (fifthdigitet.getText().toString().length() == 1) {
                    sixthdigitet.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * Back always opens a fresh LoginActivity with the reverse slide animation and closes this
     * screen, rather than relying on the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(OtpActivity.this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }

    /**
     * Validates the six boxes and dispatches to the right verify call. It does nothing else when
     * any box is empty.
     */
    private void isvalidatedata() {

        String Edit1 = firstdigitet.getText().toString().trim();
        String Edit2 = seconddigitet.getText().toString().trim();
        String Edit3 = thriddigitet.getText().toString().trim();
        String Edit4 = fouthdigitet.getText().toString().trim();
        String Edit5 = fifthdigitet.getText().toString().trim();
        String Edit6 = sixthdigitet.getText().toString().trim();

        // Only the first empty box gets an error. For example, if boxes two and five are empty,
        // only the second box shows edt_2. Trimming means a box holding only a space counts as
        // empty.
        if (Edit1.isEmpty() || Edit2.isEmpty() || Edit3.isEmpty() || Edit4.isEmpty() || Edit5.isEmpty() || Edit6.isEmpty()) {
            if (Edit1.isEmpty()) {
                firstdigitet.setError(getResources().getString(R.string.edt_1));
            } else if (Edit2.isEmpty()) {
                seconddigitet.setError(getResources().getString(R.string.edt_2));
            } else if (Edit3.isEmpty()) {
                thriddigitet.setError(getResources().getString(R.string.edt_3));
            } else if (Edit4.isEmpty()) {
                fouthdigitet.setError(getResources().getString(R.string.edt_4));
            } else if (Edit5.isEmpty()) {
                fifthdigitet.setError(getResources().getString(R.string.edt_5));
            } else if (Edit6.isEmpty()) {
                sixthdigitet.setError(getResources().getString(R.string.edt_6));
            }
        } else {
            // Concatenates the untrimmed texts in box order. For example, 1,2,3,4,5,6 gives
            // "123456".
            Otp = firstdigitet.getText().toString() + seconddigitet.getText().toString() + thriddigitet.getText().toString()
                    + fouthdigitet.getText().toString() + fifthdigitet.getText().toString() + sixthdigitet.getText().toString();
            if (aadhaarLogin) {
                getAadhaarVerifyOTP();
            } else {
                getMobileVerifyOTP();
            }

        }

    }

    /**
     * Aadhaar path: sends Otp with the aadhaar number encrypted by encrypt(String,String), and on
     * success stores the details and moves on to HomeActivity.
     */
    public void getAadhaarVerifyOTP() {

        // The progress dialog is shown before the request. Every response branch, including the
        // JSON-parse catch and the error listener, hides it again.
        utility.ShowProgressDialog(OtpActivity.this);
        RequestQueue requestQueue = Utility.requestQueue(OtpActivity.this);
        JSONObject jsonObject = new JSONObject();
        String url = ConfigUrl.CHECK_OTP;
        try {
            jsonObject.put("Otp", Otp);
            try {
                // Reads the number from the extras again rather than from Mobilenum. It is
                // encrypted with DEFALUT_KEY1 and Base64-encoded before being sent.
                jsonObject.put("aadhaarno", encrypt(getIntent().getExtras().getString("aadhaarno"), ConfigUrl.DEFALUT_KEY1));
            } catch (UnsupportedEncodingException e) {
                // If any crypto step throws, only a stack trace is printed. The request is still
                // built and sent, without an aadhaarno field.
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
            jsonObject.put("Key", ConfigUrl.Key);
            Log.e("url", "url-->" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley delivers both listeners on the main thread, so they can touch views and start
        // activities directly.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonresponse) {
                        try {
                            Log.e("data", "data-->" + jsonresponse.toString());
                            // Reparses the response into a new local object that shadows the
                            // request body of the same name.
                            JSONObject jsonObject = new JSONObject(jsonresponse.toString());
                            // getBoolean throws if status is missing or not boolean. The catch
                            // below then only hides the dialog, so the user sees no message.
                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                utility.HideProgressDialog();
                                // Data is fetched as a string and reparsed. This accepts both a
                                // JSON array and a string that holds a JSON array, because
                                // getString stringifies non-string values.
                                String logindetails = jsonObject.getString("Data");
                                JSONArray res = new JSONArray(logindetails);
                                // Each entry overwrites the same fields, so with several entries
                                // the last one wins. With an empty array the fields keep their
                                // earlier values (null on a first attempt), and the flow still
                                // continues to HomeActivity.
                                for (int i = 0; i < res.length(); i++) {
                                    JSONObject obj = res.getJSONObject(i);

                                    Mobile = obj.getString("Mobile");
                                    Name = obj.getString("Name");
                                    AadhaarNumber = obj.getString("Uid_Num");
                                    District_Id = obj.getString("District_Id");
                                    Mandal_Id = obj.getString("Mandal_Id");

                                }

                                pref.saveDetails(Name, Mobile, AadhaarNumber, District_Id, Mandal_Id);

                                Intent intent = new Intent(OtpActivity.this, HomeActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                // finish only schedules the activity's teardown, so setLoginState
                                // on the next line still runs.
                                finish();
                                // Both verify paths record user type 1.
                                setLoginState(true, 1);

                            } else {
                                // This endpoint's failure text is read from "Msg"; the mobile path
                                // reads "msg". A missing key throws into the catch, which skips
                                // clearing the boxes.
                                String msg = jsonObject.getString("Msg");
                                showErrorAlert(msg);
                                utility.HideProgressDialog();
                                // Clearing the boxes resets them for a new attempt. The watchers
                                // see a length of 0, so focus does not move.
                                firstdigitet.setText("");
                                seconddigitet.setText("");
                                thriddigitet.setText("");
                                fouthdigitet.setText("");
                                fifthdigitet.setText("");
                                sixthdigitet.setText("");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            utility.HideProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.HideProgressDialog();
                // Network, timeout and HTTP error failures are shown to the user as VolleyError's
                // toString text.
                showErrorAlert(error.toString());
                Log.e("error", "error-->" + error);
            }
        });

        int socketTimeout = 30 * 60 * 1000;// 30 minutes
        // The timeout applies to each attempt. With DEFAULT_MAX_RETRIES one retry is made, and its
        // timeout grows by the backoff multiplier (1,800,000 ms plus 1,800,000 × 1 gives 3,600,000
        // ms).
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        requestQueue.add(req);
    }

    /**
     * Mobile path: the same flow as getAadhaarVerifyOTP, except the identifier is sent unencrypted
     * and the endpoint is CHECK_Mobile_VerifyOTP.
     */
    public void getMobileVerifyOTP() {

        utility.ShowProgressDialog(OtpActivity.this);
        RequestQueue requestQueue = Utility.requestQueue(OtpActivity.this);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("Otp", Otp);
            jsonObject.put("Key", ConfigUrl.Key);
            // Taken from the "mobile" extra, the same value onCreate shows in setnumber for this
            // path.
            jsonObject.put("Mobile", getIntent().getExtras().getString("mobile"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, ConfigUrl.CHECK_Mobile_VerifyOTP, jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonresponse) {
                        try {
                            Log.e("data", "data-->" + jsonresponse.toString());

                            JSONObject jsonObject = new JSONObject(jsonresponse.toString());
                            boolean status = jsonObject.getBoolean("status");
                            // On success the handling matches the aadhaar path: the last Data
                            // entry wins, the details are saved, HomeActivity opens and the login
                            // state is recorded.
                            if (status) {
                                utility.HideProgressDialog();
                                String logindetails = jsonObject.getString("Data");
                                JSONArray res = new JSONArray(logindetails);
                                for (int i = 0; i < res.length(); i++) {
                                    JSONObject obj = res.getJSONObject(i);

                                    Mobile = obj.getString("Mobile");
                                    Name = obj.getString("Name");
                                    AadhaarNumber = obj.getString("Uid_Num");
                                    District_Id = obj.getString("District_Id");
                                    Mandal_Id = obj.getString("Mandal_Id");

                                }

                                pref.saveDetails(Name, Mobile, AadhaarNumber, District_Id, Mandal_Id);

                                Intent intent = new Intent(OtpActivity.this, HomeActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                finish();
                                setLoginState(true, 1);

                            } else {
                                // The failure text key is lowercase "msg" here. If it is absent,
                                // JSONException goes to the catch, the dialog is hidden, and no
                                // alert is shown.
                                String msg = jsonObject.getString("msg");
                                showErrorAlert(msg);
                                utility.HideProgressDialog();
                                firstdigitet.setText("");
                                seconddigitet.setText("");
                                thriddigitet.setText("");
                                fouthdigitet.setText("");
                                fifthdigitet.setText("");
                                sixthdigitet.setText("");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            utility.HideProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.HideProgressDialog();
                showErrorAlert(error.toString());
                Log.e("error", "error-->" + error);
            }
        });

        int socketTimeout = 30 * 60 * 1000;// 30 minutes
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        requestQueue.add(req);
    }

    /**
     * Shows a modal alert with one OK button that only dismisses it. It is used for both server
     * messages and Volley errors.
     */
    private void showErrorAlert(String error) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(OtpActivity.this);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(error);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Writes the flags to a separate "app" preferences file, not through SharedPreferenceManager.
     * commit() writes synchronously on the calling thread, and its boolean result is ignored.
     */
    public void setLoginState(boolean status, Integer userType) {
        SharedPreferences sp = getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("isLoggedIn", status);
        ed.putInt("userType", userType);
        ed.commit();
    }

    // Key bytes are zero-padded or truncated to 16 bytes; the same bytes also serve as the IV
    private byte[] getKeyBytes(final String key) throws UnsupportedEncodingException {
        // For example, a key that encodes to 3 bytes fills bytes 0 to 2 and leaves 13 zero bytes.
        // A key that encodes to 20 bytes keeps only its first 16.
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = key.getBytes(ConfigUrl.characterEncoding);
        // The min() bound keeps arraycopy within both arrays whatever the key's length.
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     * Byte-level inverse of encrypt(byte[],byte[],byte[]). It uses the same transformation and
     * algorithm names from ConfigUrl in DECRYPT_MODE, and key and IV must match those used to
     * encrypt.
     */
    public byte[] decrypt(final byte[] cipherText, final byte[] key, final byte[] initialVector) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        Cipher cipher = Cipher.getInstance(ConfigUrl.cipherTransformation);
        SecretKeySpec secretKeySpecy = new SecretKeySpec(key, ConfigUrl.aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpecy, ivParameterSpec);
        return cipher.doFinal(cipherText);
    }

    /**
     * Reverses encrypt(String,String): it Base64-decodes the text, derives the 16 key bytes with
     * getKeyBytes, decrypts, and decodes the result with ConfigUrl.characterEncoding.
     */
    public String decrypt(final String encryptedText, final String key) throws
            KeyException, GeneralSecurityException, GeneralSecurityException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, IOException {
        // Base64.decode throws IllegalArgumentException on malformed input, and that exception is
        // not among the declared checked ones.
        byte[] cipheredBytes = Base64.decode(encryptedText, Base64.DEFAULT);
        byte[] keyBytes = getKeyBytes(key);
        return new String(decrypt(cipheredBytes, keyBytes, keyBytes), ConfigUrl.characterEncoding);
    }

    /**
     * Turns the text into bytes with ConfigUrl.characterEncoding, encrypts them under the derived
     * key bytes, and returns Base64 text. getAadhaarVerifyOTP uses this for the aadhaar number.
     */
    public String encrypt(final String plainText, final String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] plainTextbytes = plainText.getBytes(ConfigUrl.characterEncoding);
        byte[] keyBytes = getKeyBytes(key);
        // Base64.DEFAULT wraps long output and ends it with a line break, and those breaks become
        // part of the sent value.
        return Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT);
    }

    /**
     * Creates a new Cipher on each call, so no cipher state is shared between calls or threads.
     */
    public byte[] encrypt(final byte[] plainText, final byte[] key, final byte[] initialVector) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        Cipher cipher = Cipher.getInstance(ConfigUrl.cipherTransformation);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, ConfigUrl.aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        return cipher.doFinal(plainText);
    }


}
