/*
 * Drives the login flow end to end against the test `server`: a number typed on LoginActivity
 * leads to an OtpActivity built from the captured intent, and a correct six-digit OTP leads to
 * HomeActivity. Each case reads its officer, Aadhaar or mobile number and expected OTP from
 * `server`, then checks either the saved profile and the `isLoggedIn` flag, or that a refusal
 * shows its dialog and opens nothing. `server.hits` is counted before and after to prove that
 * input failing local checks never reaches the network. The last cases cover logout clearing the
 * flag and the version check copying the server's `version` record into preferences.
 */
package com.cyrira.pensionverificationproject.Activity;

import static com.cyrira.pensionverificationproject.TestSupport.dialogMessage;
import static com.cyrira.pensionverificationproject.TestSupport.idleUntil;
import static com.cyrira.pensionverificationproject.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.TestSupport;
import com.cyrira.pensionverificationproject.Utility.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    StandIn server;

    @Before
    public void start() throws Exception {
        // A fresh `server` per test, so the `otps` and `hits` that each test reads start from what
        // `TestSupport` sets up.
        server = TestSupport.server();
    }

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Asks for an OTP and returns the OTP screen it opens. */
    private OtpActivity askOtp(LoginActivity a, int field, String number) throws Exception {
        ((EditText) a.findViewById(field)).setText(number);
        // The login tap must start the OTP screen at once; `nextStarted` gives the intent that the
        // next line checks.
        a.findViewById(R.id.loginlayout).performClick();
        Intent otp = nextStarted(a);
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        // Robolectric only records the started intent, so the OTP screen is built from that intent
        // to keep its extras.
        return Robolectric.buildActivity(OtpActivity.class, otp).setup().get();
    }

    private void enter(OtpActivity o, String otp) {
        // The six single-digit boxes in screen order; the OTP must have at least six characters or
        // `substring` throws.
        int[] boxes = {R.id.firstdigitet, R.id.seconddigitet, R.id.thriddigitet, R.id.fouthdigitet,
                R.id.fifthdigitet, R.id.sixthdigitet};
        for (int i = 0; i < 6; i++) ((EditText) o.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        o.findViewById(R.id.submitlayout).performClick();
    }

    @Test
    public void aadhaarLoginSavesTheProfileAndOpensHome() throws Exception {
        // Officer row 0 is used for Aadhaar login, and `server.otps` is keyed by the same number
        // the user typed.
        Map<String, Object> officer = server.table("officers").get(0);
        String aadhaar = (String) officer.get("Uid_Num");
        OtpActivity o = askOtp(login(), R.id.aadhaaredittxt, aadhaar);
        enter(o, server.otps.get(aadhaar));
        assertEquals(HomeActivity.class.getName(), nextStarted(o).getComponent().getClassName());
        Map<String, String> saved = new SharedPreferenceManager(o).getDetails();
        assertEquals(officer.get("Name"), saved.get(SharedPreferenceManager.Name));
        assertEquals(officer.get("Mandal_Id"), saved.get(SharedPreferenceManager.Mandal_Id));
        // The `isLoggedIn` flag in the "app" preferences is what makes LoginActivity skip straight
        // to HomeActivity later.
        assertTrue(o.getSharedPreferences("app", 0).getBoolean("isLoggedIn", false));
    }

    @Test
    public void mobileLoginOpensHome() throws Exception {
        String mobile = (String) server.table("officers").get(1).get("Mobile");
        LoginActivity a = login();
        // Ticking the mobile checkbox switches the screen to the mobile field before `askOtp`
        // fills it.
        a.findViewById(R.id.mobilecheckbox).performClick();
        OtpActivity o = askOtp(a, R.id.mobileedittxt, mobile);
        enter(o, server.otps.get(mobile));
        assertEquals(HomeActivity.class.getName(), nextStarted(o).getComponent().getClassName());
    }

    @Test
    public void aWrongOtpIsRefusedWithItsMessage() throws Exception {
        String aadhaar = (String) server.table("officers").get(0).get("Uid_Num");
        OtpActivity o = askOtp(login(), R.id.aadhaaredittxt, aadhaar);
        // Picks a code sure to differ from the real one: if the real OTP were "000000" it sends
        // "111111", otherwise "000000".
        String wrong = server.otps.get(aadhaar).equals("000000") ? "111111" : "000000";
        enter(o, wrong);
        idleUntil(() -> "Invalid OTP".equals(dialogMessage()));
        assertNull(shadowOf(o).getNextStartedActivity());
    }

    @Test
    public void anAadhaarFailingItsCheckDigitSendsNothing() throws Exception {
        LoginActivity a = login();
        int before = server.hits.size();
        EditText aadhaar = a.findViewById(R.id.aadhaaredittxt);
        // The test expects this twelve-digit number to fail the screen's check-digit test and show
        // the field error.
        aadhaar.setText("234123412347");
        a.findViewById(R.id.loginlayout).performClick();
        assertEquals(a.getString(R.string.correctaadhaarnumber), String.valueOf(aadhaar.getError()));
        // The pause gives any background request a chance to be recorded before the hit count is
        // compared.
        Thread.sleep(200);
        assertEquals(before, server.hits.size());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anUnknownOfficerGetsNoOtp() throws Exception {
        LoginActivity a = login();
        ((EditText) a.findViewById(R.id.aadhaaredittxt)).setText("567891234564");
        a.findViewById(R.id.loginlayout).performClick();
        idleUntil(() -> "You are not registered for verification".equals(dialogMessage()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void logoutReturnsToLoginWhichThenStays() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Marks officer 0 as logged in, so a login screen built next redirects at once to
        // HomeActivity.
        TestSupport.loggedIn(home, 0);
        assertEquals(HomeActivity.class.getName(), shadowOf(login()).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.logoutimage).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.getSharedPreferences("app", 0).getBoolean("isLoggedIn", true));
        // With the flag cleared by logout, a new login screen stays put and starts nothing.
        assertNull(shadowOf(login()).getNextStartedActivity());
    }

    @Test
    public void theVersionCheckStoresWhatCheckJsonSays() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SharedPreferenceManager pref = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        Map<?, ?> version = (Map<?, ?>) server.data.get("version");
        // Waits until the stored version code equals the server's `VersionCode`, then compares the
        // other two fields it sent.
        idleUntil(() -> pref.getVersioncode() == ((Number) version.get("VersionCode")).intValue());
        assertEquals(((Number) version.get("WorkStatus")).intValue(), pref.getWorkstatus());
        assertEquals(version.get("Msg"), pref.getWorkmsg());
        // No dialog and a live home screen mean the stored work status did not block or close the
        // app.
        assertNull(dialogMessage());
        assertFalse(home.isFinishing());
    }
}
