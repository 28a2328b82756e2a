/*
 * Robolectric tests of the payments screens: identifying with a block of fields, listing bills,
 * payments made and instalments, turning a bill's e-bill on and off, paying by card, refusing
 * bills that cannot be paid, the identification page of an ERP-based municipality, and a guest's
 * view after logout. setUp creates and signs in a new user whose email the tests reuse. identified
 * posts the seeded identity straight to the server to skip the identification screens. The seeded
 * bills b1 to b5 each lead to a different outcome. payments opens the list screen, and ebill reads
 * a bill's flag back from the server.
 */
package com.mitavan.polipragmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PaymentsTest extends AppTest {

    String email;

    @Before
    public void setUp() throws Exception {
        grantAll();
        email = newUser("secret1");
        signIn(email, "secret1");
    }

    /** Identifies the user on the server with the seeded identity, as a saved block does. */
    void identified() throws Exception {
        // The session token that signIn stored under NOTICE.
        String token = app.getSharedPreferences("ContactInfoSettings", 0).getString("NOTICE", "");
        // Posts the seeded account number 1001 with the form-encoded surname, the same pair the
        // identification test enters by hand.
        http("POST", "m/lamia/ext/identificationpayments.json", "token=" + token + "&jurisdiction_id=lamia&email=" + email
                + "&field11=1001&field12=%CE%A0%CE%91%CE%A0%CE%91%CE%94%CE%9F%CE%A0%CE%9F%CE%A5%CE%9B%CE%9F%CE%A3");
    }

    MyPaymentsActivity payments() {
        MainActivity1 home = home(LAMIA);
        home.findViewById(R.id.paymentsBut).performClick();
        MyPaymentsActivity p = next(home, MyPaymentsActivity.class);
        // The instalments list is the one these tests wait for before reading any of the lists.
        idleUntil(() -> ((ListView) p.findViewById(R.id.listreportsdoseis)).getAdapter() != null);
        return p;
    }

    @Test
    public void identifyWithABlockOfFieldsThenSave() throws Exception {
        // Connects to the municipality first so FOREAS is filled before the identification screen
        // is built directly.
        home(LAMIA);
        PersonalizePaymentsActivity p = Robolectric.buildActivity(PersonalizePaymentsActivity.class).setup().get();
        EditText account = (EditText) p.findViewById(R.id.field11);
        EditText surname = (EditText) p.findViewById(R.id.field12);
        // The field's hint is set only after the block's field definitions arrive from the server.
        idleUntil(() -> "Αριθμός παροχής*".equals(String.valueOf(account.getHint())));
        clearDialogs();
        // Saving before a successful check is refused with the check-first alert.
        p.plus(p.findViewById(R.id.avatar1));
        assertEquals(str(R.string.checkfirst), alertMessage());
        clearDialogs();

        surname.setText("ΠΑΠΑΔΟΠΟΥΛΟΣ");
        p.findViewById(R.id.check1).performClick();
        // The account field is still empty, so the check stops at the empty-fields alert.
        assertEquals(str(R.string.fields_kena), alertMessage());
        account.setText("9999");
        p.findViewById(R.id.check1).performClick();
        // An account number the server does not know gives the not-found alert.
        assertEquals(str(R.string.notfoundyou), alertMessage());
        account.setText("1001");
        p.findViewById(R.id.check1).performClick();
        // A match makes the server confirm the identity in a dialog. Accepting it gives a two-line
        // message joined by a newline.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowERPConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.answernow).performClick();
        assertEquals(str(R.string.personalizationdone) + "\n" + str(R.string.olikh), alertMessage());

        ((EditText) p.findViewById(R.id.enteremail_signup)).setText(email);
        // Registering with the user's email stores the block on the server under payments and then
        // the municipality id.
        p.register(null);
        assertEquals(str(R.string.personalizesubmited), alertMessage());
        assertEquals("1001", serverUser(email).getJSONObject("payments").getJSONObject("lamia").getString("field11"));
    }

    @Test
    public void billsPaymentsMadeAndInstalmentsAreListed() throws Exception {
        identified();
        MyPaymentsActivity p = payments();
        // The seeded identity has 6 bills, 2 payments made and at least one instalment plan.
        assertEquals(6, ((ListView) p.findViewById(R.id.listreports)).getAdapter().getCount());
        assertEquals(2, ((ListView) p.findViewById(R.id.listreportshistory)).getAdapter().getCount());
        assertTrue(((ListView) p.findViewById(R.id.listreportsdoseis)).getAdapter().getCount() >= 1);

        ((ListView) p.findViewById(R.id.listreportshistory)).performItemClick(null, 0, 0);
        // Tapping a payment opens a dialog showing its identity code.
        assertEquals("W-1001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.identity)).getText().toString());
        ((ListView) p.findViewById(R.id.listreportsdoseis)).performItemClick(null, 0, 0);
        Dialog schedule = ShadowDialog.getLatestDialog();
        assertTrue(schedule instanceof ShowDoseisDialog);
        // Tapping an instalment plan opens the schedule dialog with 3 instalments.
        assertEquals(3, ((ListView) schedule.findViewById(R.id.listloadform)).getAdapter().getCount());
    }

    @Test
    public void aBillsEbillIsSwitchedOnAndOff() throws Exception {
        identified();
        MyPaymentsActivity p = payments();
        // Opens the bill popup for b1. The auto icon asks to toggle its e-bill, and the positive
        // button confirms.
        p.showPushPopUp("b1");
        ShadowDialog.getLatestDialog().findViewById(R.id.autoicon).performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(str(R.string.settingssaved2), alertMessage());
        // The first toggle is saved by the time the alert shows, so the flag already reads "1".
        assertEquals("1", ebill("b1"));
        p.showPushPopUp("b1");
        ShadowDialog.getLatestDialog().findViewById(R.id.autoicon).performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // Switching off is saved asynchronously, so this polls the server until the flag is back
        // to "0".
        idleUntil(() -> "0".equals(ebill("b1")));
    }

    /**
     * Looks up a bill's ebillflag from the server's bills list, which is the "news" array of the
     * reply's first object. Returns null when no bill has that recid. Checked exceptions are
     * wrapped so the method can be called inside an idleUntil lambda.
     */
    String ebill(String recid) {
        try {
            String token = app.getSharedPreferences("ContactInfoSettings", 0).getString("NOTICE", "");
            JSONObject wrapper = new org.json.JSONArray(http("GET", "m/lamia/ext/bills.json?token=" + token, null)).getJSONObject(0);
            for (int i = 0; i < wrapper.getJSONArray("news").length(); i++) {
                JSONObject b = wrapper.getJSONArray("news").getJSONObject(i);
                if (b.getString("recid").equals(recid)) return b.getString("ebillflag");
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void cardPaymentOpensThePaymentPageWithTheBillsAmount() throws Exception {
        identified();
        MyPaymentsActivity p = payments();
        p.showPushPopUp("b2");
        // Answering the b2 popup and choosing card payment is refused with the amount alert, and
        // no page opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.answernow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardicon).performClick();
        assertEquals(str(R.string.giverightamount), alertMessage());

        p.showPushPopUp("b1");
        ShadowDialog.getLatestDialog().findViewById(R.id.answernow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardicon).performClick();
        // For b1 the card choice opens the web payment page typed "10" with the bill's amount and
        // identity.
        Intent page = shadowOf(p).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10", page.getStringExtra("TYPOS"));
        assertEquals("42.50", page.getStringExtra("AMOUNT"));
        assertEquals("W-1001", page.getStringExtra("IDENTITY"));

        p.showPushPopUp("b1");
        ShadowDialog.getLatestDialog().findViewById(R.id.answernow).performClick();
        // The secure card buttons open information pages typed "4" and "5". Both are clicked on
        // the same latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.visaverified).performClick();
        assertEquals("4", shadowOf(p).getNextStartedActivity().getStringExtra("TYPOS"));
        ShadowDialog.getLatestDialog().findViewById(R.id.mastersecure).performClick();
        assertEquals("5", shadowOf(p).getNextStartedActivity().getStringExtra("TYPOS"));
    }

    @Test
    public void anInactiveOrAlreadyPaidBillIsRefusedAndItsInvoiceOpens() throws Exception {
        identified();
        MyPaymentsActivity p = payments();
        // Each row pairs a bill id with the alert its payment attempt must give.
        String[][] refused = {{"b3", str(R.string.billnoactive)}, {"b4", str(R.string.paidonce)}, {"b5", str(R.string.paidonceanamoni)}};
        for (String[] bill : refused) {
            p.showPushPopUp(bill[0]);
            ShadowDialog.getLatestDialog().findViewById(R.id.answernow).performClick();
            assertEquals(bill[1], alertMessage());
            // Clears the dialogs so the next bill's alert is not confused with this one.
            clearDialogs();
        }
        p.showPushPopUp("b1");
        // The invoice button opens the bill's invoice address on the server, which is then
        // fetched.
        ShadowDialog.getLatestDialog().findViewById(R.id.fisikoedop).performClick();
        Intent invoice = shadowOf(p).getNextStartedActivity();
        assertEquals(SERVER + "invoice/b1", invoice.getDataString());
        http("GET", "invoice/b1", null);
    }

    @Test
    public void identificationAtAnErpMunicipalityOpensItsRegistrationPage() throws Exception {
        String token = app.getSharedPreferences("ContactInfoSettings", 0).getString("NOTICE", "");
        // The user has no identification at this municipality, so the payments screen offers its
        // identification page.
        MainActivity1 home = home(STYLIDA);
        home.findViewById(R.id.paymentsBut).performClick();
        MyPaymentsActivity p = next(home, MyPaymentsActivity.class);
        assertEquals(str(R.string.nopersonalizedpayments), alertMessage());
        // The positive button hands the identification address, with the user's token, to the
        // system with ACTION_VIEW.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Intent page = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/m/stylida/erp/stylida?token=" + token));
        http("GET", page.getDataString().substring(SERVER.length()), null);
    }

    @Test
    public void aGuestAfterALogoutSeesNoneOfTheUsersBills() throws Exception {
        identified();
        MainActivity1 home = home(LAMIA);
        // Logs out, continues as a guest from the login screen and opens payments again.
        home.logout(null);
        next(home, MainActivity.class).kyriomenuGuest(null);
        home = home(LAMIA);
        home.findViewById(R.id.paymentsBut).performClick();
        next(home, MyPaymentsActivity.class);
        assertEquals(str(R.string.nopersonalizedpayments), alertMessage());
        // The static bill list must be empty too, not just the screen's alert.
        assertTrue(MainActivity1.myPushPaymentsList.isEmpty());
    }
}
