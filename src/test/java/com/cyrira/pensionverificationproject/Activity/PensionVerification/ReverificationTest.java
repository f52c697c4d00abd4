package com.cyrira.pensionverificationproject.Activity.PensionVerification;

import static com.cyrira.pensionverificationproject.TestSupport.choosePopupRow;
import static com.cyrira.pensionverificationproject.TestSupport.dialogMessage;
import static com.cyrira.pensionverificationproject.TestSupport.idleUntil;
import static com.cyrira.pensionverificationproject.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrira.pensionverificationproject.Activity.PensionVerification.NewApplicationsJUN2022.NewApplicationsReverification2022ACtivity;
import com.cyrira.pensionverificationproject.Activity.PensionVerification.NewApplicationsJUN2022.ReVerificationList2022Activity;
import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.PensionReverificationService;
import standin.StandIn;

/** June re-verification, June-2022 re-verification and the search by Aadhaar, from the pension home. */
@RunWith(RobolectricTestRunner.class)
public class ReverificationTest {
    /**
     * The yes button of each of the eight eligibility questions, tapped in this order; a later tap
     * on a no button, as gstnobt is in the first test, overrides the yes.
     */
    private static final int[] EIGHT_YES = {R.id.familyincomeyesbt, R.id.familylandYesButton, R.id.vehicleyesbt,
            R.id.employeeyesbt, R.id.electricityYesButton, R.id.municipalarealandyesbt, R.id.gstyesbt,
            R.id.pensionrecommendyesbt};
    /**
     * Prefix of the june-server routes that tests override, joined with a service name such as
     * SaveNewPensionerReVerify.
     */
    private static final String BASE = "/PensionServices/PensionService.aspx/";
    /**
     * Records every request in hits and every save in saved, keyed by service name; tests count
     * hits to prove no request was sent.
     */
    StandIn server;
    /**
     * Row 0 of the officers table, saved as the logged-in user; the saved Entry_User is compared
     * with its Uid_Num.
     */
    Map<String, Object> officer;

    /**
     * Like Runnable but may throw, so a reload step can call pick, which throws
     * InterruptedException.
     */
    interface Step {
        void run() throws Exception;
    }

    /**
     * Runs before each test, so the permissions, camera activity and login state are in place
     * before any screen is built.
     */
    @Before
    public void start() throws Exception {
        server = TestSupport.server();
        officer = TestSupport.loggedIn(RuntimeEnvironment.getApplication(), 0);
    }

    /** Taps a tile of the pension home and starts the screen it opens. */
    private <T extends Activity> T fromHome(int tile, Class<T> screen) throws Exception {
        HomePensionActivity home = Robolectric.buildActivity(HomePensionActivity.class).setup().get();
        home.findViewById(tile).performClick();
        return follow(home, screen);
    }

    /**
     * Waits until the screen starts another, checks that it is the expected class, and builds that
     * screen with the same intent so its extras arrive as in the app.
     */
    private <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Waits until no dialog is showing, such as the progress dialog of a request still loading.
     */
    private static void settle() throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens a dropdown field once its list has loaded and picks a row. */
    private static void pick(Activity a, int field, String row) throws InterruptedException {
        // Waiting first matters: clicking the field before its rows have loaded would open an
        // empty or stale popup, and choosePopupRow would fail to find the row.
        settle();
        a.findViewById(field).performClick();
        choosePopupRow(row);
    }

    /**
     * Clicks the list row whose id text equals pid exactly, failing the test if no row carries it.
     */
    private static void tapRow(Activity a, String pid) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.ricecard_rec_view);
        // The adapter is set from a network reply, so the list can be empty for a while after the
        // screen starts.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Without an explicit measure and layout the RecyclerView has no child views under
        // Robolectric; this 1080 by 1920 size lays out only as many rows as fit, so only those can
        // be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (pid.equals(((TextView) row.findViewById(R.id.idtxt)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + pid);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    /** Waits for the success dialog, checks its message and presses its button. */
    private static void confirmSaved() throws InterruptedException {
        // The btn_dialog check picks out the app's own success dialog from a progress dialog that
        // may still be the latest one.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Verification details saved successfully",
                ((TextView) d.findViewById(R.id.text_dialog)).getText().toString());
        d.findViewById(R.id.btn_dialog).performClick();
    }

    private Map<String, Object> lastSaved(String service) {
        List<Map<String, Object>> list = server.saved.get(service);
        return list.get(list.size() - 1);
    }

    @Test
    public void juneReverificationOfALiveApplicantIsSavedWithTheEightAnswers() throws Exception {
        ReverificationListActivity list = fromHome(R.id.reverificationlayout, ReverificationListActivity.class);
        pick(list, R.id.villagesecspinredtxt, "Tenali Ward 1");
        tapRow(list, "JN1002");
        ReVerificationActivity form = follow(list, ReVerificationActivity.class);
        // The name shows only after the applicant's details arrive from the server, so the answers
        // are not tapped before the form is filled.
        idleUntil(() -> text(form, R.id.pensionnametxt).equals("Sita Mahalakshmi"));
        assertEquals("Tenali Ward 1", text(form, R.id.villsectxt));
        tap(form, EIGHT_YES);
        // gstnobt after EIGHT_YES turns the GST answer to no, which the save must carry as
        // Gst_Conformation "No".
        tap(form, R.id.gstnobt, R.id.submitlayout);
        confirmSaved();
        assertEquals(HomePensionActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        Map<String, Object> saved = lastSaved("SaveNewPensionerVerification");
        assertEquals("JN1002", saved.get("PId"));
        assertEquals("Live", saved.get("Death_Conformation"));
        assertEquals("No", saved.get("Gst_Conformation"));
        assertEquals("Yes", saved.get("Pensioner_Conformation"));
        assertEquals("456123789011", saved.get("Uid_Num"));
        assertEquals(officer.get("Uid_Num"), saved.get("Entry_User"));
        assertEquals("10690101", saved.get("Secretariat_Code"));
    }

    @Test
    public void juneReverificationOfADeadApplicantAsksNothingMore() throws Exception {
        // The same extras the June list passes for a row, so the form opens without going through
        // the list.
        Intent row = new Intent(RuntimeEnvironment.getApplication(), ReVerificationActivity.class)
                .putExtra("pensionid", "JN1001").putExtra("sec_code", "10690101").putExtra("spinertxt", "Tenali Ward 1");
        ReVerificationActivity form = Robolectric.buildActivity(ReVerificationActivity.class, row).setup().get();
        idleUntil(() -> text(form, R.id.pensionnametxt).equals("Venkata Rao"));
        // Answering that the pensioner is not alive hides the eight questions; the save then sends
        // "Death" and "NA" for each unanswered one.
        tap(form, R.id.pensionerlivenobt);
        assertEquals(View.GONE, form.findViewById(R.id.totalfieldslayout).getVisibility());
        tap(form, R.id.submitlayout);
        confirmSaved();
        Map<String, Object> saved = lastSaved("SaveNewPensionerVerification");
        assertEquals("JN1001", saved.get("PId"));
        assertEquals("Death", saved.get("Death_Conformation"));
        assertEquals("NA", saved.get("Income_Availability_Below"));
    }

    /**
     * Counts the list's rows, taking 0 while no adapter has been set yet.
     */
    private static int rows(Activity list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list.findViewById(R.id.ricecard_rec_view)).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    /**
     * Passing false applies the query as typed text without submitting it, so the filtering on
     * text change is what gets tested.
     */
    private static void filter(Activity list, String query) {
        ((SearchView) list.findViewById(R.id.searchView)).setQuery(query, false);
    }

    /** From the full list of two: a search matching none, then a reload answering status true and no rows. */
    private void noStaleRows(Activity list, String onePid, String service, Step reload) throws Exception {
        // Expects exactly two rows first. "ZZ" must clear the list, and onePid, a part of one id,
        // must leave one row, so matching is on a part of the id.
        idleUntil(() -> rows(list) == 2);
        filter(list, "ZZ");
        assertEquals(0, rows(list));
        filter(list, onePid);
        assertEquals(1, rows(list));
        // A reply with status true and an empty list checks that the adapter is replaced, not left
        // holding the one filtered row of the earlier search.
        server.on("june", BASE + service, r -> StandIn.reply(true, "", new ArrayList<>()));
        try {
            reload.run();
            settle();
        } finally {
            PensionReverificationService.register(server);
        }
        // Checked after the routes are back, on the list as it stands after the empty reply.
        assertEquals(0, rows(list));
    }

    @Test
    public void theJuneListKeepsNoRowsOfAnEarlierSearchOrSecretariat() throws Exception {
        ReverificationListActivity list = fromHome(R.id.reverificationlayout, ReverificationListActivity.class);
        pick(list, R.id.villagesecspinredtxt, "Tenali Ward 1");
        noStaleRows(list, "1002", "GetPensionersNewListBySec",
                () -> pick(list, R.id.villagesecspinredtxt, "Tenali Ward 2"));
    }

    /**
     * On the June-2022 list the rows load only after mandal, secretariat and submit, so the reload
     * repeats all three steps with Ward 1.
     */
    @Test
    public void theJune2022ListKeepsNoRowsOfAnEarlierSearchOrSecretariat() throws Exception {
        ReVerificationList2022Activity list = fromHome(R.id.reverification2022layout, ReVerificationList2022Activity.class);
        pick(list, R.id.mandalcodespinredtxt, "Tenali");
        pick(list, R.id.villagesecspinredtxt, "Tenali Ward 2");
        tap(list, R.id.submitlayout);
        noStaleRows(list, "2201", "GetPensionersNewListBySecRev", () -> {
            pick(list, R.id.mandalcodespinredtxt, "Tenali");
            pick(list, R.id.villagesecspinredtxt, "Tenali Ward 1");
            tap(list, R.id.submitlayout);
        });
    }

    /** Mandal, then secretariat, then submit; opens the applicant. */
    private NewApplicationsReverification2022ACtivity open2022(String pid, String name) throws Exception {
        // Always Tenali and Ward 2; pid must be a row of that secretariat, as RV2201 and RV2202
        // are.
        ReVerificationList2022Activity list = fromHome(R.id.reverification2022layout, ReVerificationList2022Activity.class);
        pick(list, R.id.mandalcodespinredtxt, "Tenali");
        pick(list, R.id.villagesecspinredtxt, "Tenali Ward 2");
        tap(list, R.id.submitlayout);
        tapRow(list, pid);
        NewApplicationsReverification2022ACtivity form = follow(list, NewApplicationsReverification2022ACtivity.class);
        idleUntil(() -> text(form, R.id.pensionnametxt).equals(name));
        return form;
    }

    @Test
    public void june2022ReverificationOfADisabledApplicantAlsoNeedsTheDisabilityAnswer() throws Exception {
        // For this applicant the disability question is shown, and submitting without it must be
        // refused before any request.
        NewApplicationsReverification2022ACtivity form = open2022("RV2201", "Anjali Kumari");
        assertEquals(View.VISIBLE, form.findViewById(R.id.pensionerpensionlayout).getVisibility());
        tap(form, EIGHT_YES);
        int before = server.hits.size();
        tap(form, R.id.submitlayout);
        // The refusal asks for the disability eligibility status; the unchanged hit count proves
        // no save request was sent.
        assertEquals(" పింఛను దారునుకి వికలాంగుల పింఛనుకు అర్హత ఉందా  స్టేటస్ ని ఎంచుకోండి", dialogMessage());
        assertEquals(before, server.hits.size());
        ShadowDialog.getLatestDialog().dismiss();
        // With the disability answer given, the save goes through and the form returns to the
        // June-2022 list.
        tap(form, R.id.pensionerpensonyesbt, R.id.submitlayout);
        confirmSaved();
        assertEquals(ReVerificationList2022Activity.class.getName(), nextStarted(form).getComponent().getClassName());
        Map<String, Object> saved = lastSaved("SaveNewPensionerReVerify");
        assertEquals("RV2201", saved.get("PId"));
        assertEquals("Live", saved.get("Death_Conformation"));
        assertEquals("Yes", saved.get("disabledq"));
        // The mandal and secretariat codes come from the Tenali and Tenali Ward 2 picks in
        // open2022.
        assertEquals("4901", saved.get("Mandal_Code"));
        assertEquals("10690102", saved.get("Secretariat_Code"));
        assertEquals("678123456786", saved.get("Uid_Num"));
    }

    @Test
    public void june2022ReverificationCanSayTheApplicantDoesNotBelongHere() throws Exception {
        // This applicant has no disability question, so disabledq is sent as "NA" whatever else is
        // answered.
        NewApplicationsReverification2022ACtivity form = open2022("RV2202", "Suresh Babu");
        assertEquals(View.GONE, form.findViewById(R.id.pensionerpensionlayout).getVisibility());
        // Saying the applicant does not belong to this secretariat hides the eight questions just
        // as "not alive" does on the June form.
        tap(form, R.id.pensionernotbelongsrobt);
        assertEquals(View.GONE, form.findViewById(R.id.totalfieldslayout).getVisibility());
        tap(form, R.id.submitlayout);
        confirmSaved();
        Map<String, Object> saved = lastSaved("SaveNewPensionerReVerify");
        assertEquals("RV2202", saved.get("PId"));
        assertEquals("Not Belongs to this Secretariat", saved.get("Death_Conformation"));
        assertEquals("NA", saved.get("disabledq"));
    }

    @Test
    public void june2022SaveThatFailsOnTheServerSaysSo() throws Exception {
        NewApplicationsReverification2022ACtivity form = open2022("RV2202", "Suresh Babu");
        tap(form, EIGHT_YES);
        // The route now throws instead of replying, and the screen must answer with its
        // server-error dialog.
        server.on("june", BASE + "SaveNewPensionerReVerify", r -> {
            throw new IllegalStateException("database down");
        });
        try {
            tap(form, R.id.submitlayout);
            idleUntil(() -> "Server Error .. Please try again after some time".equals(dialogMessage()));
        } finally {
            PensionReverificationService.register(server);
        }
    }

    /**
     * Returns the search screen right after submit without waiting; each caller waits for the
     * result it expects.
     */
    private ReverificationSearchByAadhaarActivity search(String aadhaar) throws Exception {
        ReverificationSearchByAadhaarActivity a = fromHome(R.id.searchbyaadharlayout, ReverificationSearchByAadhaarActivity.class);
        ((EditText) a.findViewById(R.id.aadharnumedittext)).setText(aadhaar);
        tap(a, R.id.submitlayout);
        return a;
    }

    @Test
    public void aKnownAadhaarOpensTheRecordFoundWhoseSubmitGoesBack() throws Exception {
        // Follows the search screen to the record found; the fields shown come from that
        // applicant's stored record.
        ShowNewApplication2022SearchDataActivity found = follow(search("789234567893"),
                ShowNewApplication2022SearchDataActivity.class);
        assertEquals("Suresh Babu", text(found, R.id.pensionnametxt));
        assertEquals("RV2202", text(found, R.id.pensionidtxt));
        assertEquals("Tenali Ward 2", text(found, R.id.villsectxt));
        assertEquals("Ineligible", text(found, R.id.ineligibletypetxt));
        // Submitting the record found leads back to the search screen, not to a save.
        tap(found, R.id.submitlayout);
        assertEquals(ReverificationSearchByAadhaarActivity.class.getName(),
                nextStarted(found).getComponent().getClassName());
    }

    @Test
    public void anUnknownAadhaarIsAnsweredWithItsMessage() throws Exception {
        ReverificationSearchByAadhaarActivity a = search("345678123454");
        // After the not-found reply the Aadhaar field is emptied and no screen is started.
        idleUntil(() -> "No application found for this Aadhaar number".equals(dialogMessage()));
        assertEquals("", text(a, R.id.aadharnumedittext));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anAadhaarFailingItsCheckIsRefusedOnTheScreen() throws Exception {
        int before = server.hits.size();
        // Differs from the known number in the last digit only, and the screen refuses it itself.
        ReverificationSearchByAadhaarActivity a = search("789234567894");
        // Read without waiting, so the refusal is shown during the submit click.
        assertEquals("చెల్లుబాటు అయ్యే దరఖాస్తు దారుని  ఆధార్ సంఖ్యను నమోదు చేయండి", dialogMessage());
        // Leaves time for a request on a background thread to reach the server, so the unchanged
        // hit count means none was sent.
        Thread.sleep(200);
        assertEquals(before, server.hits.size());
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
    }
}
