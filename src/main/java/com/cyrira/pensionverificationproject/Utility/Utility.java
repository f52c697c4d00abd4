/*
 * Static helpers for networking, validation and camera photos, plus one piece of state held per
 * instance: the current progress dialog. Because that dialog belongs to an instance, a screen must
 * hide it through the same Utility that showed it. The one Volley queue is static and shared by
 * every caller. Captured photos go through handleSamplingAndRotationBitmap, which yields a
 * mutable, upright, stamped Bitmap, and then through getByteImage, which yields the JPEG bytes to
 * send.
 */
package com.cyrira.pensionverificationproject.Utility;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utility {
    private static final int PERMISSION_REQUEST_CAMERA = 123;
    private ProgressDialog progressDialog;
    private static RequestQueue requestQueue;

    /** The app's one Volley queue, so that its dispatcher threads start once and not per request. */
    public static synchronized RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            // The application context keeps this long-lived queue from holding on to whichever
            // Activity first asked for it.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public void ShowProgressDialog(Context context) {
        // Hiding first means a second call replaces the old dialog. Otherwise the old one would
        // stay on screen with its reference lost, and nothing could dismiss it.
        HideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void HideProgressDialog() {
        // Dialogs must be handled on the main thread, so a call from a background callback posts
        // itself there and returns at once. The dismissal then happens after this call has
        // returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::HideProgressDialog);
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window it belonged to is already gone
            }
        }
        // The field is cleared even when the dialog was not showing, so isShowing reads false
        // afterwards.
        progressDialog = null;
    }

    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void showErrorAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("Alert")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .show();
    }

    public String getcurrentdate() {
        // Day-month-year with 24-hour time. Locale.ENGLISH keeps the digits Western whatever the
        // device language is.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static boolean isInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is false when there is no ConnectivityManager or no active network. It
        // reports a network connection, not that any server can be reached.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Verhoeff tables: multiplication (dihedral group D5) and permutation
    private static final int[][] VERHOEFF_D = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5},
            {2, 3, 4, 0, 1, 7, 8, 9, 5, 6}, {3, 4, 0, 1, 2, 8, 9, 5, 6, 7},
            {4, 0, 1, 2, 3, 9, 5, 6, 7, 8}, {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
            {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3},
            {8, 7, 6, 5, 9, 3, 2, 1, 0, 4}, {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    /**
     * The permission table has eight rows, which is why the loop below picks its row by position
     * modulo 8.
     */
    private static final int[][] VERHOEFF_P = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4},
            {5, 8, 0, 3, 7, 9, 6, 1, 4, 2}, {8, 9, 1, 6, 0, 4, 3, 5, 2, 7},
            {9, 4, 5, 3, 1, 2, 6, 8, 7, 0}, {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
            {2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};

    /** An Aadhaar number ends in a Verhoeff check digit. */
    public static boolean validateAadharNumber(String aadhaar) {
        // Null, empty and non-digit text are refused before the loop. No length is checked here,
        // so any run of digits with a correct check digit passes.
        if (aadhaar == null || !aadhaar.matches("\\d+")) {
            return false;
        }
        int c = 0;
        for (int i = 0; i < aadhaar.length(); i++) {
            // Digits are read from the right, so i is the distance from the check digit, and the
            // check digit itself goes through permutation row 0.
            int digit = aadhaar.charAt(aadhaar.length() - 1 - i) - '0';
            c = VERHOEFF_D[c][VERHOEFF_P[i % 8][digit]];
        }
        // A valid number brings the running value back to 0. For the text "0", c = D[0][P[0][0]] =
        // D[0][0] = 0, so it passes.
        return c == 0;
    }

    /** True when the camera may be used; otherwise asks for it. */
    public static boolean checkPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Only an Activity can show the system prompt; any other Context just gets false. Even
        // after asking, this returns false. The user's answer arrives later in the Activity's
        // onRequestPermissionsResult under PERMISSION_REQUEST_CAMERA, so callers must check again
        // then.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CAMERA);
        }
        return false;
    }

    /** Decodes the photo scaled down within the sizes, turns it upright and stamps the two texts on it. */
    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri uri, int maxWidth, int maxHeight,
                                                         String latlng, String date) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixels are allocated before the sample
        // size is known.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // The sample doubles while halving once more would still leave either side at or above its
        // limit. For a 4000×3000 photo with limits 1000×1000, it goes to 2, then 4 (4000/4 =
        // 1000), and stops there because 500 and 375 are both under the limits, so the photo
        // decodes at 1000×750.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap;
        // The Uri is reopened for each pass because a decoded stream is used up and cannot be
        // rewound. The orientation read needs a third stream for the same reason.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        int orientation;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        }
        // Mirrored and transposed orientations fall through to 0 and are left as decoded.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        // A Canvas needs a mutable bitmap, and decoding or createBitmap may return immutable ones.
        // That is why there is an ARGB_8888 copy before rotating and another after.
        Bitmap upright = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            upright = Bitmap.createBitmap(upright, 0, 0, upright.getWidth(), upright.getHeight(), matrix, true)
                    .copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas = new Canvas(upright);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.YELLOW);
        // The text size follows the width, with a floor of 12: a photo 600 pixels wide gets size
        // 20.
        paint.setTextSize(Math.max(12, upright.getWidth() / 30f));
        // Baselines stack upward from the bottom. On an 800-high photo with size 20, the date sits
        // at y = 780 and latlng at 756; with no date, latlng takes 780.
        float y = upright.getHeight() - paint.getTextSize();
        if (date != null) {
            canvas.drawText(date, 10, y, paint);
            y -= paint.getTextSize() * 1.2f;
        }
        if (latlng != null) {
            canvas.drawText(latlng, 10, y, paint);
        }
        return upright;
    }

    public static byte[] getByteImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 90, which drops any transparency, into a new array on each
        // call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Shows each character as a dot, as the Aadhaar fields need. */
    public static class CustomPasswordTransformationMethod extends PasswordTransformationMethod {
    }
}
