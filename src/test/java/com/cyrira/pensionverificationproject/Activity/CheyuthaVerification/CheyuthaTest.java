/*
 * Robolectric tests that walk the Cheyutha screens against the StandIn server: the home tile, the
 * verification list, a beneficiary's form, and the search by Aadhaar. They check saved records,
 * dialog texts and which screen opens next. Before any screen is built, each test logs an officer
 * in on the application. rows forces the list through measure and layout so that counts follow the
 * search filter. Route swaps made with server.on are undone by CheyuthaService.register in a
 * finally block. Saved records are never cleared in this class, so the save check reads the newest
 * one.
 */
package com.cyrira.pensionverificationproject.Activity.CheyuthaVerification;

import static com.cyrira.pensionverificationproject.TestSupport.choosePopupRow;
import static com.cyrira.pensionverificationproject.TestSupport.dialogMessage;
import static com.cyrira.pensionverificationproject.TestSupport.idleUntil;
import static com.cyrira.pensionverificationproject.TestSupport.idleWhileBusy;
import static com.cyrira.pensionverificationproject.TestSupport.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrira.pensionverificationproject.Activity.HomeActivity;
import com.cyrira.pensionverificationproject.Activity.PensionVerification.ShowNewApplication2022SearchDataActivity;
import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.CheyuthaService;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheyuthaTest {
    /**
     * Routes sit under the june service. The bare PAGE route takes the selfie upload, and PAGE
     * plus a method name takes the other calls.
     */
    static final String PAGE = "/PensionServices/PensionService.aspx";
    StandIn server;
    Map<String, Object> officer;

    @Before
    public void start() throws Exception {
        server = TestSupport.server();
        // Logging in on the application, not on a screen, makes the officer visible to every
        // screen the test opens. The map is also kept for the Entry_User check.
        officer = TestSupport.loggedIn(RuntimeEnvironment.getApplication(), 0);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A wrong navigation fails here, on the class names, before any screen is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static HomeCheyuthaActivity cheyuthaHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cheyuthalayout).performClick();
        return open(HomeCheyuthaActivity.class, nextStarted(home));
    }

    /** Home → Cheyutha tile → verification list, with the officer's secretariat picked. */
    private CheyuthaListActivity list(String secretariat) throws Exception {
        HomeCheyuthaActivity cheyutha = cheyuthaHome();
        cheyutha.findViewById(R.id.verificationlayout).performClick();
        CheyuthaListActivity list = open(CheyuthaListActivity.class, nextStarted(cheyutha));
        idleWhileBusy();
        // The secretariat is picked by its popup text. Waiting for rows means callers always get a
        // list that has already loaded.
        list.findViewById(R.id.villagesecspinredtxt).performClick();
        choosePopupRow(secretariat);
        idleUntil(() -> rows(list).size() > 0);
        return list;
    }

    /** The rows that the list shows, laid out as on screen. */
    private static List<View> rows(CheyuthaListActivity list) {
        RecyclerView rv = list.findViewById(R.id.ricecard_rec_view);
        // Forcing measure and layout makes the RecyclerView bind child views for its current data,
        // so a count taken right after a query change reflects it. Only rows that fit in 2000
        // pixels of height are counted.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.nametxt)).getText().toString();
    }

    private CheyuthaDetailsActivity beneficiary(String secretariat, String name) throws Exception {
        CheyuthaListActivity list = list(secretariat);
        // Every row showing that name is tapped. The next screen opened must be
        // CheyuthaDetailsActivity, or open fails.
        for (View row : rows(list)) {
            if (name.equals(name(row))) row.findViewById(R.id.layout).performClick();
        }
        return open(CheyuthaDetailsActivity.class, nextStarted(list));
    }

    /**
     * Casts to the framework EditText, which also covers the app's own EditText subclass through
     * AppCompatEditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the selfie view and plays the camera; native graphics let the preview decode the photo. */
    private static void takeSelfie(CheyuthaDetailsActivity d) throws Exception {
        d.findViewById(R.id.selfieimageview).performClick();
        TestSupport.playCamera(d);
    }

    /** Padma Kumari's form, answered, still without a selfie. */
    private CheyuthaDetailsActivity answered() throws Exception {
        CheyuthaDetailsActivity d = beneficiary("Tenali Ward 1", "Padma Kumari");
        // The reason2txt text is what the saved record later carries as Ineligible_New, and
        // pensionerliveyesbt leads to the CHStatus "Eligible".
        type(d, R.id.reason1txt, "She was away with her daughter");
        type(d, R.id.reason2txt, "Her family income is below the limit");
        d.findViewById(R.id.pensionerliveyesbt).performClick();
        return d;
    }

    /** Padma Kumari's form, answered, with a selfie, sent. */
    private CheyuthaDetailsActivity submitted() throws Exception {
        CheyuthaDetailsActivity d = answered();
        takeSelfie(d);
        // The click returns at once; callers wait for the dialog or for the idle state themselves.
        d.findViewById(R.id.submitlayout).performClick();
        return d;
    }

    @Test
    public void aVerificationIsSavedWithItsSelfieAndGoesBackToTheList() throws Exception {
        CheyuthaDetailsActivity d = submitted();

        // The wait needs btn_dialog on the latest dialog, so a progress dialog still showing is
        // not taken for the result.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Cheyutha verification saved",
                ((TextView) done.findViewById(R.id.text_dialog)).getText().toString());
        done.findViewById(R.id.btn_dialog).performClick();
        Intent back = nextStarted(d);
        assertEquals(CheyuthaListActivity.class.getName(), back.getComponent().getClassName());
        // The list is reopened with the secretariat name in spinertxt, so it can show that
        // secretariat again.
        assertEquals("Tenali Ward 1", back.getStringExtra("spinertxt"));

        List<Map<String, Object>> saved = server.saved.get("Cheyutha");
        // saved keeps records from earlier tests, so the newest one is the record this submit
        // made.
        Map<String, Object> record = saved.get(saved.size() - 1);
        assertEquals("734567123454", record.get("Uid_Num"));
        assertEquals(officer.get("Uid_Num"), record.get("Entry_User"));
        assertEquals("10690101", record.get("Secretariat_Code"));
        assertEquals("Her family income is below the limit", record.get("Ineligible_New"));
        assertEquals("Eligible", record.get("CHStatus"));
        // the photo file as the screen sent it: the camera's shot, scaled and re-encoded
        assertArrayEquals(Files.readAllBytes(d.SelfiePhotoFile.toPath()), (byte[]) record.get("Image"));
    }

    @Test
    public void aMissingReasonIsRefusedAndNothingIsSent() throws Exception {
        CheyuthaDetailsActivity d = beneficiary("Tenali Ward 1", "Sarojini Bai");
        type(d, R.id.reason1txt, "She was away with her daughter");
        // reason2txt is left empty, and the refusal names that missing eligibility reason.
        d.findViewById(R.id.pensionerlivenobt).performClick();
        int before = server.hits.size();
        d.findViewById(R.id.submitlayout).performClick();
        assertEquals("Enter the  Reason How she is eligible in this year", dialogMessage());
        // The pause gives any request started in the background time to reach the server before
        // the hit count is compared.
        Thread.sleep(200);
        assertEquals(before, server.hits.size());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void theSearchBoxFiltersTheListByName() throws Exception {
        CheyuthaListActivity list = list("Tenali Ward 1");
        // The secretariat holds two beneficiaries. The upper-case query below still finds one, so
        // the filter ignores case.
        assertEquals(2, rows(list).size());
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("KUMARI", false);
        List<View> shown = rows(list);
        assertEquals(1, shown.size());
        assertEquals("Padma Kumari", name(shown.get(0)));
        // Filtering must not close the list screen.
        assertFalse(list.isFinishing());
        // one character brings the full list back; a name that matches nobody shows no row
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("K", false);
        assertEquals(2, rows(list).size());
        ((SearchView) list.findViewById(R.id.searchView)).setQuery("KUMARIX", false);
        assertEquals(0, rows(list).size());
    }

    @Test
    public void aSecretariatWithNoBeneficiariesShowsNoRows() throws Exception {
        CheyuthaListActivity list = list("Tenali Ward 1");
        // Swapped after the first load, so the first secretariat still had rows and only the
        // second pick gets an empty list.
        server.on("june", PAGE + "/GetCheyData", r -> StandIn.reply(true, "", new ArrayList<>()));
        try {
            list.findViewById(R.id.villagesecspinredtxt).performClick();
            choosePopupRow("Tenali Ward 2");
            // No row appearing cannot be waited for, so the closing of the list's own Utility
            // progress dialog marks the load as done.
            idleUntil(() -> !list.utility.isShowing());
            assertEquals(0, rows(list).size());
        } finally {
            CheyuthaService.register(server);
        }
    }

    @Test
    public void aCancelledSelfieCameraKeepsTheAnsweredFormAndAsksForTheSelfie() throws Exception {
        CheyuthaDetailsActivity d = answered();
        d.findViewById(R.id.selfieimageview).performClick();
        Intent camera = nextStarted(d);
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) camera = nextStarted(d);
        // Delivering RESULT_CANCELED with no data and then draining the main looper runs the
        // form's result handling the way a cancelled camera would.
        shadowOf(d).receiveResult(camera, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(d).getNextStartedActivity());
        assertFalse(d.isFinishing());
        // The answers typed before the camera was opened survive the cancel.
        assertEquals("Her family income is below the limit", ((EditText) d.findViewById(R.id.reason2txt)).getText().toString());
        int before = server.hits.size();
        d.findViewById(R.id.submitlayout).performClick();
        assertEquals("Capture Selfie Image ", dialogMessage());
        Thread.sleep(200);
        assertEquals(before, server.hits.size());
    }

    @Test
    public void aFailedSaveOrSelfieUploadSaysSo() throws Exception {
        try {
            // A failing save route must bring up the general server error text.
            server.on("june", PAGE + "/SaveCheyuthaVerification", r -> {
                throw new IllegalStateException("database down");
            });
            CheyuthaDetailsActivity d = submitted();
            idleUntil(() -> !d.utility.isShowing());
            assertEquals("Server Error .. Please try again after some time", dialogMessage());
            // Restored before the loop, so the save succeeds and only the selfie upload is made to
            // fail.
            CheyuthaService.register(server);

            // the record is saved, then its selfie is refused (status false) or the upload fails (HTTP 500)
            StandIn.Handler[] uploads = {r -> StandIn.fail("No saved verification"), r -> {
                throw new IOException("disk full");
            }};
            for (StandIn.Handler upload : uploads) {
                // server.on replaces the previous pass's upload handler with this pass's one.
                server.on("june", PAGE, upload);
                // The dialog shown before this submit is kept so the wait can demand a new dialog,
                // not the earlier failure's.
                Dialog before = ShadowDialog.getLatestDialog();
                submitted();
                idleUntil(() -> ShadowDialog.getLatestDialog() != before
                        && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog) != null);
                assertEquals("Image Not Saved",
                        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString());
            }
        } finally {
            CheyuthaService.register(server);
        }
    }

    @Test
    public void aKnownAadhaarOpensTheRecordFound() throws Exception {
        // Row 0 of june2022_applicants supplies both the Aadhaar to type and the name and pid that
        // the record screen must show.
        Map<String, Object> applicant = server.table("june2022_applicants").get(0);
        HomeCheyuthaActivity cheyutha = cheyuthaHome();
        cheyutha.findViewById(R.id.searchbyaadharlayout).performClick();
        ChetythaSearchByAadhaarActivity search = open(ChetythaSearchByAadhaarActivity.class, nextStarted(cheyutha));
        type(search, R.id.aadharnumedittext, (String) applicant.get("Aadhaar"));
        search.findViewById(R.id.submitlayout).performClick();
        ShowNewApplication2022SearchDataActivity record =
                open(ShowNewApplication2022SearchDataActivity.class, nextStarted(search));
        assertEquals(applicant.get("Name"), ((TextView) record.findViewById(R.id.pensionnametxt)).getText().toString());
        assertEquals(applicant.get("pid"), ((TextView) record.findViewById(R.id.pensionidtxt)).getText().toString());
    }
}
