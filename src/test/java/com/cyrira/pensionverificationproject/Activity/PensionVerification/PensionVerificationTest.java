/*
 * Exercises the three pension verification lists reached from HomePensionActivity: the ineligible
 * list, new applications and the December 2021 applications. `tile` opens a list, `pick` chooses a
 * secretariat through its popup and waits for rows, `row` taps a pension id and opens its form,
 * and `submitAndConfirm` saves and follows the success dialog back to the pension home. Each save
 * is then read back from `server.saved` through `lastSaved` and compared field by field. Failure
 * cases override a `server` route with `on`, throwing or returning an empty list, and restore the
 * normal routes with `PensionService.register` in a `finally`. Checks of `server.hits` before and
 * after a submit prove that answers rejected on screen never reach the server.
 */
package com.cyrira.pensionverificationproject.Activity.PensionVerification;

import static com.cyrira.pensionverificationproject.TestSupport.choosePopupRow;
import static com.cyrira.pensionverificationproject.TestSupport.dialogMessage;
import static com.cyrira.pensionverificationproject.TestSupport.idleUntil;
import static com.cyrira.pensionverificationproject.TestSupport.idleWhileBusy;
import static com.cyrira.pensionverificationproject.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrira.pensionverificationproject.Activity.HomeActivity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.PensionService;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PensionVerificationTest {
    private static final String PATH = "/PensionServices/PensionService.aspx/";
    /**
     * The exact dialog text the screens show when a request to the server fails.
     */
    private static final String SERVER_ERROR = "Server Error .. Please try again after some time";
    StandIn server;

    @Before
    public void start() throws Exception {
        server = TestSupport.server();
        // Every test runs as officer 0, whose details the forms put into the saved records as the
        // entry user.
        TestSupport.loggedIn(RuntimeEnvironment.getApplication(), 0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The activity class is found by reflection from the intent's component name, so any
        // started screen can be built with its extras.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Taps a tile of the pension home and opens the screen it starts. */
    private static Activity tile(int id) throws Exception {
        HomePensionActivity home = Robolectric.buildActivity(HomePensionActivity.class).setup().get();
        home.findViewById(id).performClick();
        return open(nextStarted(home));
    }

    /** Taps the field until its popup offers the row, then chooses it. */
    private static void choose(View field, String row) throws InterruptedException {
        // The secretariat list loads in the background, so the field is tapped again until
        // `choosePopupRow` stops failing, meaning the row is offered.
        idleUntil(() -> {
            field.performClick();
            try {
                choosePopupRow(row);
                return true;
            } catch (AssertionError | RuntimeException e) {
                return false;
            }
        });
    }

    /** The pension ids that the list shows. */
    private static List<String> rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.ricecard_rec_view);
        // Measuring and laying out at a fixed 1000 by 5000 size makes the RecyclerView bind its
        // rows under Robolectric; otherwise it has no children to read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        List<String> ids = new ArrayList<>();
        // A hidden list counts as empty even if it still holds old children.
        for (int i = 0; rv.getVisibility() == View.VISIBLE && i < rv.getChildCount(); i++) {
            ids.add(((TextView) rv.getChildAt(i).findViewById(R.id.idtxt)).getText().toString());
        }
        return ids;
    }

    /** Picks the secretariat on a list and waits for its rows. */
    private static List<String> pick(Activity list, String secretariat) throws InterruptedException {
        // Waits for the secretariat list request to finish before opening its popup.
        idleWhileBusy();
        choose(list.findViewById(R.id.villagesecspinredtxt), secretariat);
        // Rows arrive in a later request, so this waits until at least one row is shown.
        idleUntil(() -> !rows(list).isEmpty());
        return rows(list);
    }

    /** Taps the row of this pension id and opens the form it starts. */
    private static Activity row(Activity list, String pensionId) throws Exception {
        RecyclerView rv = list.findViewById(R.id.ricecard_rec_view);
        // Forces a layout so the children exist before they are searched.
        rows(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            if (pensionId.equals(((TextView) r.findViewById(R.id.idtxt)).getText().toString())) {
                r.findViewById(R.id.layout).performClick();
                Activity form = open(nextStarted(list));
                // The form loads its record in the background; it is ready once the pension id
                // field shows the tapped id.
                idleUntil(() -> pensionId.equals(((TextView) form.findViewById(R.id.pensionidtxt)).getText().toString()));
                return form;
            }
        }
        // Reached only when no visible row carries that id.
        throw new AssertionError("no row " + pensionId);
    }

    private static void click(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Submits, waits for the success dialog, answers it and checks that HomePensionActivity opens. */
    private static String submitAndConfirm(Activity form) throws InterruptedException {
        click(form, R.id.submitlayout);
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only the success dialog has `btn_dialog`, so a validation or error dialog does not
            // end the wait.
            return d != null && d.isShowing() && d.findViewById(R.id.btn_dialog) != null;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        String msg = ((TextView) d.findViewById(R.id.text_dialog)).getText().toString();
        d.findViewById(R.id.btn_dialog).performClick();
        // Confirming the dialog must return to the pension home; any other next screen fails the
        // test.
        assertEquals(HomePensionActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        return msg;
    }

    private Map<String, Object> lastSaved(String service) {
        // The last record the server stored for that service; assumes at least one save of that
        // kind was recorded.
        List<Map<String, Object>> l = server.saved.get(service);
        return l.get(l.size() - 1);
    }

    @Test
    public void homeOpensPensionHomeWhoseTilesOpenTheirListsWithNoExtras() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.pensionlayout).performClick();
        assertEquals(HomePensionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        int[] tiles = {R.id.ineligiblelayout, R.id.newverificationlayout, R.id.dec2021layout};
        // Paired by index with `tiles`: the first tile must open `surveyListActivity`, and so on.
        Class<?>[] lists = {surveyListActivity.class, NewsurveyListActivity.class, December2021surveyListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            HomePensionActivity pension = Robolectric.buildActivity(HomePensionActivity.class).setup().get();
            pension.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(pension).getNextStartedActivity();
            assertEquals(lists[i].getName(), next.getComponent().getClassName());
            // The lists take no extras; the secretariat is chosen on the list itself.
            assertNull(next.getExtras());
        }
    }

    @Test
    public void ineligiblePensionersAreReverifiedBySectionOfTheirType() throws Exception {
        Activity list = tile(R.id.ineligiblelayout);
        pick(list, "Tenali Ward 1");
        // type 11, electricity: a bill shared by several families, income too low, with a photo
        Activity form = row(list, "AP0101001");
        assertTrue(form instanceof PensionerDataActivity);
        assertEquals(View.VISIBLE, form.findViewById(R.id.electricitytotallayout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ricecardtotallayout).getVisibility());
        // `eleButton2` is saved as reason "2" and `familyincomenobt` opens the occupation and
        // income fields read at 329 and 330.
        click(form, R.id.eleButton2, R.id.familyincomenobt);
        type(form, R.id.familynumberedittxt, "3");
        choose(form.findViewById(R.id.occupationspinredtxt), "Agriculture");
        type(form, R.id.monthlyincomeedittxt, "6000");
        type(form, R.id.feedbackedittxt, "Shares the meter with two families");
        click(form, R.id.imagelayout);
        // The photo goes through the test camera, and the screen is expected to stamp it; the
        // yellow check looks for that stamp.
        TestSupport.playCamera(form);
        Bitmap shown = ((BitmapDrawable) ((ImageView) form.findViewById(R.id.imageview1)).getDrawable()).getBitmap();
        assertTrue("stamped", hasYellow(shown));
        assertEquals("Pensioner verification saved", submitAndConfirm(form));
        Map<String, Object> saved = lastSaved("SavePensionerVerification");
        assertEquals("AP0101001", saved.get("Pension_Id"));
        // The Aadhaar and secretariat come from the loaded record, the entry user from the
        // logged-in officer's mobile.
        assertEquals("345678123454", saved.get("Uid_Num"));
        assertEquals("10690101", saved.get("Secretariat_Code"));
        assertEquals("9876543210", saved.get("Entry_User"));
        assertEquals("Yes", saved.get("ElectricityBill_Conformation"));
        assertEquals("2", saved.get("ElectricityBill_YesReason"));
        assertEquals("3", saved.get("ElectricityBill_TotalFamilies"));
        assertEquals("Agriculture", saved.get("Income_Occupation"));
        assertEquals("6000", saved.get("Income_Monthly"));
        // "-" is what the form sends for a section this pension type does not show.
        assertEquals("-", saved.get("Ricecard_Availability"));

        // type 12, rice card: none, as a single member
        list = tile(R.id.ineligiblelayout);
        pick(list, "Tenali Ward 1");
        form = row(list, "AP0101002");
        assertEquals(View.VISIBLE, form.findViewById(R.id.ricecardtotallayout).getVisibility());
        // `ricecardsinglemembt` is saved as reason "2" for having no rice card.
        click(form, R.id.ricecardnobt, R.id.ricecardsinglemembt, R.id.pensionrecommendnobt);
        type(form, R.id.feedbackedittxt, "Lives alone");
        submitAndConfirm(form);
        saved = lastSaved("SavePensionerVerification");
        assertEquals("AP0101002", saved.get("Pension_Id"));
        assertEquals("No", saved.get("Ricecard_Availability"));
        assertEquals("2", saved.get("Ricecard_Notavailable_Reason"));
        assertEquals("No", saved.get("Pensioner_Conformation"));
        assertEquals("-", saved.get("Income_Occupation"));
        assertEquals("-", saved.get("ElectricityBill_Conformation"));
    }

    /** The yes-buttons of the eight questions of a new application, in the order the screen checks them. */
    private static final int[] EIGHT = {R.id.familyincomeyesbt, R.id.familylandYesButton, R.id.vehiclenobt,
            R.id.employeenobt, R.id.electricityYesButton, R.id.municipalarealandnobt, R.id.gstnobt,
            R.id.pensionrecommendyesbt};

    /** Live with the eight answers, then a death, on the list that this tile opens. */
    private void verifyLiveAndDeath(int tile, String live, String death, String ward, String[] services) throws Exception {
        Activity list = tile(tile);
        pick(list, ward);
        Activity form = row(list, live);
        // All eight answers come before submit; leaving one out is refused, as the missing-answer
        // test shows.
        click(form, EIGHT);
        assertEquals("Verification saved", submitAndConfirm(form));
        Map<String, Object> saved = lastSaved(services[0]);
        assertEquals(live, saved.get("Pension_Id"));
        assertEquals("Live", saved.get("Death_Conformation"));
        assertEquals("No", saved.get("Government_Employee"));
        assertEquals("Yes", saved.get("Pensioner_Conformation"));
        // These forms send the entry user encrypted; decrypted, it is officer 0's Aadhaar number.
        assertEquals("234123412346", StandIn.decrypt((String) saved.get("Entry_User")));

        list = tile(tile);
        pick(list, ward);
        form = row(list, death);
        // Answering that the pensioner is not alive hides the other questions, so the death record
        // needs no further answers.
        click(form, R.id.pensionerlivenobt);
        assertEquals(View.GONE, form.findViewById(R.id.totalfieldslayout).getVisibility());
        assertEquals("Death details saved", submitAndConfirm(form));
        saved = lastSaved(services[1]);
        assertEquals(death, saved.get("Pension_Id"));
        assertEquals("Death", saved.get("Death_Conformation"));
    }

    @Test
    public void newApplicationsAreVerifiedLiveOrDead() throws Exception {
        verifyLiveAndDeath(R.id.newverificationlayout, "NA0101001", "NA0101002", "Tenali Ward 1",
                new String[]{"SaveNewPensionerVerification", "SaveNewPensionerDeathData"});
    }

    @Test
    public void december2021ApplicationsAreVerifiedLiveOrDead() throws Exception {
        verifyLiveAndDeath(R.id.dec2021layout, "DC0101001", "DC0101002", "Tenali Ward 1",
                new String[]{"SaveNewPenVerDec21", "SaveNewPenDDDec21"});
    }

    @Test
    public void aNewApplicationMissingAnAnswerIsRefusedAndNothingIsSent() throws Exception {
        Activity list = tile(R.id.newverificationlayout);
        pick(list, "Tenali Ward 2");
        Activity form = row(list, "NA0102001");
        // The same as `EIGHT` but without `employeenobt`, so the screen refuses on that unanswered
        // question.
        click(form, R.id.familyincomeyesbt, R.id.familylandYesButton, R.id.vehiclenobt, R.id.electricityYesButton,
                R.id.municipalarealandnobt, R.id.gstnobt, R.id.pensionrecommendyesbt);
        int before = server.hits.size();
        click(form, R.id.submitlayout);
        assertEquals("మీ కుటుంబం లో ప్రభుత్వ ఉద్యోగి లేక  పెన్షనర్ దారుడు ఉన్నారా  స్టేట్స్ ని ఎంచుకోండి", dialogMessage());
        // The pause and one idle pass give any request started by the submit time to be recorded
        // before the hits are counted.
        Thread.sleep(300);
        idleUntil(() -> true);
        assertEquals(before, server.hits.size());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void eachListsSearchBoxFiltersByPensionId() throws Exception {
        int[] tiles = {R.id.ineligiblelayout, R.id.newverificationlayout, R.id.dec2021layout};
        // The queries show that matching is case-insensitive ("ap0101013") and may hit any part of
        // the id ("002", "01002").
        String[] query = {"ap0101013", "002", "01002"};
        String[] found = {"AP0101013", "NA0101002", "DC0101002"};
        for (int i = 0; i < tiles.length; i++) {
            Activity list = tile(tiles[i]);
            List<String> all = pick(list, "Tenali Ward 1");
            SearchView search = list.findViewById(R.id.searchView);
            search.setQuery(query[i], false);
            assertEquals(List.of(found[i]), rows(list));
            // "0" occurs in every id, so the full list returns; "zz9" occurs in none, so nothing
            // is shown.
            search.setQuery("0", false);
            assertEquals(all, rows(list));
            search.setQuery("zz9", false);
            assertTrue(rows(list).isEmpty());
        }
    }

    @Test
    public void aSecretariatWhoseListComesBackEmptyShowsNoRows() throws Exception {
        int[] tiles = {R.id.ineligiblelayout, R.id.newverificationlayout, R.id.dec2021layout};
        String[][] routes = {{"june", "GetPensionersInEListBySec"}, {"pension", "GetPensionersNewListBySec"},
                {"pension", "GetNewPenListDec21BySec"}};
        for (int i = 0; i < tiles.length; i++) {
            Activity list = tile(tiles[i]);
            pick(list, "Tenali Ward 1");
            ((SearchView) list.findViewById(R.id.searchView)).setQuery("01001", false);
            assertEquals(1, rows(list).size());
            // From here the list route answers success with no rows; the `finally` restores the
            // normal routes before the next tile.
            server.on(routes[i][0], PATH + routes[i][1], r -> StandIn.reply(true, "", List.of()));
            try {
                choose(list.findViewById(R.id.villagesecspinredtxt), "Tenali Ward 1");
                idleWhileBusy();
            } finally {
                PensionService.register(server);
            }
            assertTrue(rows(list).isEmpty());
        }
    }

    @Test
    public void electricityNoAsksOnlyForTheNumberThatIsShown() throws Exception {
        Activity list = tile(R.id.ineligiblelayout);
        pick(list, "Tenali Ward 1");
        Activity form = row(list, "AP0101001");
        click(form, R.id.electricityNoButton, R.id.eleButton4);
        assertEquals(View.GONE, form.findViewById(R.id.unitlayout).getVisibility());
        type(form, R.id.servicenumberedititxt, "1102345678");
        type(form, R.id.feedbackedittxt, "The meter is in a tenant's name");
        submitAndConfirm(form);
        Map<String, Object> saved = lastSaved("SavePensionerVerification");
        assertEquals("No", saved.get("ElectricityBill_Conformation"));
        assertEquals("ServiceNumber", saved.get("ElectricityBill_WrongAadharNumber"));
        assertEquals("1102345678", saved.get("ElectricityBill_ServiceNumber"));
    }

    @Test
    public void submitAfterTheRecordFailedToLoadSendsNothing() throws Exception {
        // Loading the record fails, so the form stays without the data its save would need.
        server.on("pension", PATH + "GetPensionerData", r -> {
            throw new IllegalStateException("database down");
        });
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PensionerDataActivity.class)
                    .putExtra("pensionid", "AP0101014").putExtra("sec_code", "10690101")
                    .putExtra("spinertxt", "Tenali Ward 1");
            Activity form = Robolectric.buildActivity(PensionerDataActivity.class, intent).setup().get();
            idleUntil(() -> SERVER_ERROR.equals(dialogMessage()));
            type(form, R.id.feedbackedittxt, "Sold the car");
            // Only `SavePensionerVerification` calls are counted, so record loads and other
            // traffic do not change the result.
            long saves = server.hits.stream().filter(h -> h.endsWith("SavePensionerVerification")).count();
            click(form, R.id.submitlayout);
            Thread.sleep(300);
            idleUntil(() -> true);
            assertEquals(saves, server.hits.stream().filter(h -> h.endsWith("SavePensionerVerification")).count());
        } finally {
            PensionService.register(server);
        }
    }

    @Test
    public void aServerErrorOnSaveIsShownOnEachForm() throws Exception {
        for (String save : new String[]{"SavePensionerVerification", "SaveNewPensionerVerification", "SaveNewPenDDDec21"}) {
            // Only these three saves fail; the loads still work, so each form opens normally and
            // fails only on submit.
            server.on("pension", PATH + save, r -> {
                throw new IllegalStateException("database down");
            });
        }
        try {
            Activity list = tile(R.id.ineligiblelayout);
            pick(list, "Tenali Ward 1");
            Activity form = row(list, "AP0101014");
            type(form, R.id.feedbackedittxt, "Sold the car");
            click(form, R.id.submitlayout);
            idleUntil(() -> SERVER_ERROR.equals(dialogMessage()));

            list = tile(R.id.newverificationlayout);
            pick(list, "Tenali Ward 1");
            form = row(list, "NA0101001");
            click(form, EIGHT);
            click(form, R.id.submitlayout);
            idleUntil(() -> SERVER_ERROR.equals(dialogMessage()));

            list = tile(R.id.dec2021layout);
            pick(list, "Tenali Ward 1");
            form = row(list, "DC0101002");
            // The December death path needs no other answers, so one tap sets it up before submit.
            click(form, R.id.pensionerlivenobt, R.id.submitlayout);
            idleUntil(() -> SERVER_ERROR.equals(dialogMessage()));
        } finally {
            PensionService.register(server);
        }
    }

    @Test
    public void landAnswersAreCheckedBeforeAnythingIsSent() throws Exception {
        Activity list = tile(R.id.ineligiblelayout);
        pick(list, "Tenali Ward 1");
        Activity form = row(list, "AP0101013");
        assertEquals(View.VISIBLE, form.findViewById(R.id.landtotallayout).getVisibility());
        // Saying no to land opens a reason question and a cents field, each checked before any
        // request is sent.
        click(form, R.id.familylandNoButton);
        type(form, R.id.feedbackedittxt, "Has less land than recorded");
        int before = server.hits.size();
        click(form, R.id.submitlayout);
        assertEquals("Select Any One Pensioner Land Details  No Condition Reason ", dialogMessage());
        // `Button1` supplies the missing reason, saved as "2"; the next submit stops at the empty
        // cents field.
        click(form, R.id.Button1);
        click(form, R.id.submitlayout);
        assertEquals("Enter the Land in cents", dialogMessage());
        assertEquals(before, server.hits.size());
        // Land in cents may be fractional and is sent as typed.
        type(form, R.id.pensionerlandedittxt, "12.5");
        submitAndConfirm(form);
        Map<String, Object> saved = lastSaved("SavePensionerVerification");
        assertEquals("AP0101013", saved.get("Pension_Id"));
        assertEquals("No", saved.get("Land_Availability"));
        assertEquals("2", saved.get("Land_NotAvailable_Reason"));
        assertEquals("12.5", saved.get("Total_Land"));
    }

    @Test
    public void aSecretariatWithNothingToVerifyShowsTheServersMessage() throws Exception {
        Activity list = tile(R.id.dec2021layout);
        idleWhileBusy();
        // For this ward the December 2021 list has no records, so the server's message is shown
        // instead.
        choose(list.findViewById(R.id.villagesecspinredtxt), "Tenali Ward 2");
        idleUntil(() -> "No records found in this secretariat".equals(dialogMessage()));
        // With no rows the search box is hidden as well as the list.
        assertEquals(View.GONE, list.findViewById(R.id.searchlayout).getVisibility());
        assertTrue(rows(list).isEmpty());
    }

    private static boolean hasYellow(Bitmap b) {
        // Sampling every second pixel in each direction is enough to find a stamp bigger than one
        // pixel.
        for (int x = 0; x < b.getWidth(); x += 2) {
            for (int y = 0; y < b.getHeight(); y += 2) {
                int c = b.getPixel(x, y);
                // A pixel counts as yellow when red and green are above 200 and blue is below 80;
                // for example 0xFFFFFF00 has red 255, green 255 and blue 0.
                if ((c >> 16 & 0xff) > 200 && (c >> 8 & 0xff) > 200 && (c & 0xff) < 80) return true;
            }
        }
        return false;
    }
}
