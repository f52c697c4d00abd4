package com.cyrira.pensionverificationproject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrira.pensionverificationproject.Utility.SharedPreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandIn;

/** What the screen tests share: the stand-in server, waiting on it, and a logged-in officer. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The stand-in server, with the app's permissions granted as the officer would on the first start. */
    public static StandIn server() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CONTACTS);
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(camera, capture);
        return StandIn.get();
    }

    /** Plays the camera: writes a real photo where the screen asked for it and answers RESULT_OK. */
    public static Uri playCamera(Activity a) throws Exception {
        Intent capture = null;
        for (int i = 0; i < 20 && capture == null; i++) {
            Intent next = nextStarted(a);
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) capture = next;
        }
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 120, 200));
        if ("file".equals(out.getScheme())) new File(out.getPath()).getParentFile().mkdirs();
        try (OutputStream os = "file".equals(out.getScheme()) ? new FileOutputStream(out.getPath())
                : a.getContentResolver().openOutputStream(out)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());
        return out;
    }

    /** Chooses the row with this text in the popup list that shows last. */
    public static void choosePopupRow(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(adapter.getItem(i))) {
                adapter.getView(i, null, list).performClick();
                return;
            }
        }
        throw new AssertionError("no popup row " + text);
    }

    /** Idles the main looper until cond holds; Volley's and AsyncTask's threads run for real. */
    public static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        // counted, not timed: Robolectric's clock is not the wall clock
        for (int i = 0; i < 750 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Waits until the "Please wait..." progress dialog of the last request has gone. */
    public static void idleWhileBusy() throws InterruptedException {
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return !(d instanceof ProgressDialog && d.isShowing());
        });
    }

    /** Waits for the activity to start the next screen and returns its intent. */
    public static Intent nextStarted(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> next[0] != null || (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The message of the dialog that shows last, or null. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView t = d.findViewById(android.R.id.message);
        return t == null ? null : t.getText().toString();
    }

    /** Saves the officer's profile and login state as the OTP screen does. */
    public static Map<String, Object> loggedIn(Context context, int officer) throws Exception {
        Map<String, Object> o = StandIn.get().table("officers").get(officer);
        new SharedPreferenceManager(context).saveDetails((String) o.get("Name"), (String) o.get("Mobile"),
                (String) o.get("Uid_Num"), (String) o.get("District_Id"), (String) o.get("Mandal_Id"));
        context.getSharedPreferences("app", 0).edit().putBoolean("isLoggedIn", true).putInt("userType", 1).commit();
        return o;
    }
}
