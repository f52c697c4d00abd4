/*
 * Robolectric tests that tap through the Chedodu screens as an officer would: the home tile, the
 * Old or New list, the secretariat popup, then a beneficiary's form. They then check what the
 * StandIn server recorded under each save route and which dialog text the app showed. start
 * empties the server's saved records and notes where this test's hits begin. Tests that swap a
 * route with server.on re-register the Chedodu routes through ChedoduService.register in a finally
 * block, so the next test meets the usual routes even after a failure. openList, pickSecretariat
 * and tapRow chain into openForm, and open checks each navigation step before the next screen is
 * built.
 */
package com.cyrira.pensionverificationproject.Activity;

import static com.cyrira.pensionverificationproject.TestSupport.choosePopupRow;
import static com.cyrira.pensionverificationproject.TestSupport.dialogMessage;
import static com.cyrira.pensionverificationproject.TestSupport.idleUntil;
import static com.cyrira.pensionverificationproject.TestSupport.idleWhileBusy;
import static com.cyrira.pensionverificationproject.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrira.pensionverificationproject.Activity.ChedhoduVerifcation.ChedhoduNewApplicationDetailsActivity;
import com.cyrira.pensionverificationproject.Activity.ChedhoduVerifcation.ChedhoduOldApplicationDetailsActivity;
import com.cyrira.pensionverificationproject.Activity.ChedhoduVerifcation.ChedhodunewBeneficiaryReverificationListActivity;
import com.cyrira.pensionverificationproject.Activity.ChedhoduVerifcation.ChedhoduoldBeneficiaryReverificationListActivity;
import com.cyrira.pensionverificationproject.Activity.ChedhoduVerifcation.HomeChedoduActivity;
import com.cyrira.pensionverificationproject.R;
import com.cyrira.pensionverificationproject.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.ChedoduService;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ChedoduTest {
    /**
     * Hits are matched against this prefix plus a method name, which lets the last test tell save
     * calls apart from list and detail loads.
     */
    private static final String SERVICE = "chedodu/ChedoduServices/ChedoduServices.aspx/";
    /** The Chedodu page as server.on takes it: the photo upload's route and the other routes' prefix. */
    private static final String PAGE = "/ChedoduServices/ChedoduServices.aspx";
    /**
     * Compared whole in two assertions, so any change to the app's wording breaks both.
     */
    private static final String SERVER_ERROR = "Server Error .. Please try again after some time";
    /** The eight answers of the full form, one button of each group. */
    private static final int[] ANSWERS = {R.id.familyincomeyesbt, R.id.familylandNo1Button, R.id.vehiclenobt,
            R.id.employeenobt, R.id.electricityYesButton, R.id.municipalarealandnobt, R.id.gstnobt,
            R.id.pensionrecommendyesbt};
    StandIn server;
    Map<String, Object> officer;
    int firstHit;

    @Before
    public void start() throws Exception {
        server = TestSupport.server();
        // the stand-in lives as long as the JVM: each test looks only at what it saved and sent
        server.saved.clear();
        // hits is not cleared, so later checks read only the part of the list from this index on.
        firstHit = server.hits.size();
    }

    /**
     * Checking the intent's target first makes a wrong navigation fail with the two class names.
     * setup() then takes the activity through create, start and resume with that intent.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Home, the Chedodu tile, the Old or New tile, the secretariat from the popup, the beneficiary's row. */
    private <T extends Activity> T openForm(boolean old, Map<String, Object> ben) throws Exception {
        return tapRow(openList(old, ben), ben, old);
    }

    /** Home, the Chedodu tile, the Old or New tile, the beneficiary's secretariat from the popup. */
    private Activity openList(boolean old, Map<String, Object> ben) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The officer map is kept so that Entry_User and Mandal_Code can be compared with it
        // later.
        officer = TestSupport.loggedIn(home, 0);
        home.findViewById(R.id.chedodulayout).performClick();
        HomeChedoduActivity chedodu = open(nextStarted(home), HomeChedoduActivity.class);
        // The Old and New tiles lead to different list activities, and lists below follows the
        // same choice.
        chedodu.findViewById(old ? R.id.chedhoduoldapplicationlayout : R.id.chedhodunewappicationlayout).performClick();
        Class<? extends Activity> lists = old ? ChedhoduoldBeneficiaryReverificationListActivity.class
                : ChedhodunewBeneficiaryReverificationListActivity.class;
        Activity list = open(nextStarted(chedodu), lists);
        // Waits out the list's start-up loading before the secretariat field is tapped.
        idleWhileBusy();
        pickSecretariat(list, ben);
        return list;
    }

    private void pickSecretariat(Activity list, Map<String, Object> ben) {
        list.findViewById(R.id.villagesecspinredtxt).performClick();
        // The popup shows names, so the beneficiary's Secretariat_Code is first looked up in the
        // server's secretariats table to find the row text to choose.
        choosePopupRow((String) server.row("secretariats", "Secretariat_Code",
                (String) ben.get("Secretariat_Code")).get("Secretariat_Name"));
    }

    /**
     * The unchecked cast to T holds because open has already asserted the class that was started.
     */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T tapRow(Activity list, Map<String, Object> ben, boolean old) throws Exception {
        RecyclerView rows = list.findViewById(R.id.ricecard_rec_view);
        // Rows appear only after the secretariat's beneficiaries load, hence the wait. Only rows
        // already laid out are searched, so a beneficiary outside them ends in the AssertionError
        // below.
        idleUntil(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Rows are matched by their displayed name, so if two beneficiaries share a name, the
            // first one laid out is opened.
            if (ben.get("Member_Name").equals(((TextView) row.findViewById(R.id.nametxt)).getText().toString())) {
                row.findViewById(R.id.layout).performClick();
                Class<? extends Activity> forms = old ? ChedhoduOldApplicationDetailsActivity.class
                        : ChedhoduNewApplicationDetailsActivity.class;
                Activity form = open(nextStarted(list), forms);
                TextView name = form.findViewById(R.id.pensionnametxt);
                // The form fills its name field after it starts, so waiting for the name makes
                // later taps act on a loaded beneficiary.
                idleUntil(() -> ben.get("Member_Name").equals(name.getText().toString()));
                return (T) form;
            }
        }
        throw new AssertionError("no row for " + ben.get("Member_Name"));
    }

    private static void answer(Activity form, int... buttons) {
        for (int b : buttons) form.findViewById(b).performClick();
    }

    /** Submits, waits for the success dialog, checks its message, taps OK: the app goes to HomeChedoduActivity. */
    private static void submitAndConfirm(Activity form, String message) throws Exception {
        form.findViewById(R.id.submitlayout).performClick();
        // A one-slot array lets the lambda hand back the dialog it found, since a local captured
        // by a lambda must be effectively final.
        Dialog[] shown = new Dialog[1];
        // Requiring btn_dialog skips any other dialog showing meanwhile, such as the progress
        // dialog, and waits for the result dialog itself.
        idleUntil(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
                && shown[0].findViewById(R.id.btn_dialog) != null);
        assertEquals(message, ((TextView) shown[0].findViewById(R.id.text_dialog)).getText().toString());
        shown[0].findViewById(R.id.btn_dialog).performClick();
        // The tests expect this move to HomeChedoduActivity both after success and after the
        // image-failure message.
        assertEquals(HomeChedoduActivity.class.getName(), nextStarted(form).getComponent().getClassName());
    }

    private Map<String, Object> onlySaved(String service) {
        // saved is keyed by save method name. Since start clears it, a single record means this
        // test saved exactly once.
        List<Map<String, Object>> saved = server.saved.get(service);
        assertNotNull(service + " saved nothing", saved);
        assertEquals(1, saved.size());
        return saved.get(0);
    }

    /** The first beneficiary's form, all answered, with the shop photo taken. */
    private Activity answeredWithPhoto(boolean old) throws Exception {
        // Row 0 of the chedodu_old or chedodu_new table is the beneficiary that every full-form
        // test uses.
        Activity form = openForm(old, server.table(old ? "chedodu_old" : "chedodu_new").get(0));
        answer(form, ANSWERS);
        // Tapping captureimage starts the camera flow, which TestSupport.playCamera then completes
        // on this form.
        form.findViewById(R.id.captureimage).performClick();
        TestSupport.playCamera(form);
        return form;
    }

    private void fullApplication(boolean old) throws Exception {
        String kind = old ? "Old" : "New";
        // kind gives the table name in lower case, and the save route and Application_Type as is.
        // For example, old gives chedodu_old, SaveChedoduOldData and "Old".
        Map<String, Object> ben = server.table("chedodu_" + kind.toLowerCase()).get(0);
        submitAndConfirm(answeredWithPhoto(old), "Verification details saved successfully");

        Map<String, Object> saved = onlySaved("SaveChedodu" + kind + "Data");
        assertEquals(ben.get("Uida"), saved.get("Uid_Num"));
        assertEquals(officer.get("Uid_Num"), saved.get("Entry_User"));
        assertEquals(ben.get("Secretariat_Code"), saved.get("Secretariat_Code"));
        assertEquals(officer.get("Mandal_Id"), saved.get("Mandal_Code"));
        assertEquals(kind, saved.get("Application_Type"));
        assertEquals(ben.get("Member_Name"), saved.get("Member_Name"));
        // The nine values are joined into one string so that a single mismatch shows them all: the
        // eight answers from ANSWERS in order, then Shop_Status.
        assertEquals("Yes/No Land/No/No/Yes/No/No/Yes/Yes", saved.get("Family_Income") + "/" + saved.get("Family_Land")
                + "/" + saved.get("Family_FourWheeler") + "/" + saved.get("Family_GovtEmp") + "/"
                + saved.get("Family_Electricity") + "/" + saved.get("Family_MunLand") + "/"
                + saved.get("Family_IncomeTax") + "/" + saved.get("Chedodu_recommend") + "/" + saved.get("Shop_Status"));
        // Only Old saves carry the beneficiary's rejected_marks; a New save must leave
        // Rej_Remarks_Old null.
        assertEquals(old ? ben.get("rejected_marks") : null, saved.get("Rej_Remarks_Old"));
        byte[] image = (byte[]) saved.get("Image");
        assertNotNull("no image kept with the record", image);
        Bitmap photo = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(600, photo.getWidth());
        assertEquals(800, photo.getHeight());
    }

    @Test
    public void oldApplicationIsSavedWithItsShopPhoto() throws Exception {
        fullApplication(true);
    }

    @Test
    public void newApplicationIsSavedWithItsShopPhoto() throws Exception {
        fullApplication(false);
    }

    @Test
    public void aShopPhotoTheServerFailsToTakeSaysImageNotSaved() throws Exception {
        // Only the upload route, PAGE itself, is swapped; the save routes under PAGE plus a method
        // name keep answering normally.
        server.on("chedodu", PAGE, r -> {
            throw new IllegalStateException("disk full"); // HTTP 500
        });
        try {
            for (boolean old : new boolean[]{true, false}) {
                // The image failure still ends in the result dialog and the move to
                // HomeChedoduActivity, first for the Old form and then for the New one.
                submitAndConfirm(answeredWithPhoto(old), "Image Not Saved");
            }
        } finally {
            ChedoduService.register(server);
        }
    }

    @Test
    public void aSaveTheServerFailsSaysServerError() throws Exception {
        StandIn.Handler down = r -> {
            throw new IllegalStateException("database down"); // HTTP 500
        };
        // Both routes fail because the full Old form and the New shop-not-available form each post
        // to their own save method.
        server.on("chedodu", PAGE + "/SaveChedoduOldData", down);
        server.on("chedodu", PAGE + "/SaveChedoduNewData_ShopNotAvailable", down);
        try {
            Activity form = answeredWithPhoto(true);
            form.findViewById(R.id.submitlayout).performClick();
            // No result dialog comes in this case, so the test waits for the app to go idle and
            // then reads the alert text.
            idleWhileBusy();
            assertEquals(SERVER_ERROR, dialogMessage());

            // Row 1 of chedodu_new answered with pensionerlivenobt takes the shop-not-available
            // path, whose save route fails here too.
            form = openForm(false, server.table("chedodu_new").get(1));
            answer(form, R.id.pensionerlivenobt);
            form.findViewById(R.id.submitlayout).performClick();
            idleWhileBusy();
            assertEquals(SERVER_ERROR, dialogMessage());
        } finally {
            ChedoduService.register(server);
        }
    }

    @Test
    public void aSearchOrASecretariatMatchingNobodyEmptiesTheList() throws Exception {
        Map<String, Object> ben = server.table("chedodu_old").get(0);
        Activity list = openList(true, ben);
        RecyclerView rows = list.findViewById(R.id.ricecard_rec_view);
        idleUntil(() -> rows.getChildCount() > 0);
        SearchView search = list.findViewById(R.id.searchView);
        // A query matching nobody must empty the list. The first three letters of the name must
        // then leave exactly one row, which holds only while no other beneficiary of that
        // secretariat shares those letters.
        search.setQuery("xyz", false);
        idleUntil(() -> rows.getChildCount() == 0);
        search.setQuery(((String) ben.get("Member_Name")).substring(0, 3), false);
        idleUntil(() -> rows.getChildCount() == 1);

        // the secretariat, picked again, now answers with no beneficiaries
        server.on("chedodu", PAGE + "/GetChedoduListSec_Old", r -> StandIn.reply(true, "", Collections.emptyList()));
        try {
            pickSecretariat(list, ben);
            idleUntil(() -> rows.getChildCount() == 0);
        } finally {
            ChedoduService.register(server);
        }
    }

    @Test
    public void aShopNotEstablishedIsSavedAsShopNotAvailable() throws Exception {
        Map<String, Object> ben = server.table("chedodu_new").get(1);
        Activity form = openForm(false, ben);
        // Only this one answer is given, with no photo, yet the save goes through: the
        // not-established path needs nothing else.
        answer(form, R.id.pensionerlivenobt);
        submitAndConfirm(form, "Shop not available details saved successfully");

        Map<String, Object> saved = onlySaved("SaveChedoduNewData_ShopNotAvailable");
        assertEquals(ben.get("Uida"), saved.get("Uid_Num"));
        assertEquals("No", saved.get("Shop_Status"));
        // The app supplies this reason as fixed text; it is not picked from a popup as in the Old
        // not-eligible case.
        assertEquals("Shop Not Established", saved.get("InEligible_Reason"));
        // The full New save route must receive nothing, so the short path is the only save made.
        assertNull(server.saved.get("SaveChedoduNewData"));
    }

    @Test
    public void notEligibleNeedsAReasonFromThePopup() throws Exception {
        Map<String, Object> ben = server.table("chedodu_old").get(0);
        ChedhoduOldApplicationDetailsActivity form = openForm(true, ben);
        answer(form, R.id.eligiblestatusnobt);
        // Lets the form settle after the No answer. The first submit must then be refused because
        // no reason has been picked.
        idleWhileBusy();
        form.findViewById(R.id.submitlayout).performClick();
        assertEquals("Reason ని ఎంచుకోండి", dialogMessage());

        // Row 1 of chedodu_reasons is chosen so that the saved InEligible_Reason shows the popup
        // choice was carried through to the save.
        String reason = (String) server.table("chedodu_reasons").get(1).get("Reason");
        form.findViewById(R.id.reasonedittxt).performClick();
        choosePopupRow(reason);
        submitAndConfirm(form, "Shop not available details saved successfully");

        Map<String, Object> saved = onlySaved("SaveChedoduOldData_ShopNotAvailable");
        assertEquals(reason, saved.get("InEligible_Reason"));
        assertEquals("No", saved.get("Shop_Status"));
        assertEquals(ben.get("rejected_marks"), saved.get("Rej_Remarks_Old"));
    }

    @Test
    public void aMissingAnswerIsRefusedAndSendsNothingAndBackReopensTheList() throws Exception {
        Map<String, Object> ben = server.table("chedodu_old").get(1);
        ChedhoduOldApplicationDetailsActivity form = openForm(true, ben);
        // Seven of the eight groups in ANSWERS are answered and the vehicle group is left out; the
        // refusal's message is compared whole.
        answer(form, R.id.familyincomenobt, R.id.familylandYesButton, R.id.employeenobt, R.id.electricityNoButton,
                R.id.municipalarealandnobt, R.id.gstnobt, R.id.pensionrecommendnobt);
        form.findViewById(R.id.submitlayout).performClick();
        assertEquals("కుటుంబానికి సొంతంగా నాలుగు చక్రాల వాహనం ఉందా  ? (టాక్సీ, ట్రాక్టర్లు, ఆటోలు మినహాయించబడ్డాయి). "
                + "స్టేటస్ ని ఎంచుకోండి", dialogMessage());

        // Back hands the secretariat to the list, which shows its beneficiaries again without a pick
        form.onBackPressed();
        // open checks that Back started the Old list. tapRow then finds the beneficiary again
        // without pickSecretariat being called.
        Activity list = open(nextStarted(form), ChedhoduoldBeneficiaryReverificationListActivity.class);
        tapRow(list, ben, true);
        // Every hit since this test began is checked, list and detail loads included, and none may
        // be a save call.
        for (String hit : server.hits.subList(firstHit, server.hits.size())) {
            assertFalse(hit, hit.startsWith(SERVICE + "Save"));
        }
    }
}
