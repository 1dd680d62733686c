/*
 * Walks the app's money-transfer screens under Robolectric for a signed-in retailer, against a
 * PayServer whose store tables supply OTPs and hold the results. Robolectric starts no activity by
 * itself. So each step clicks a button, takes the started Intent with TestServer.next, and builds
 * the next activity from it. Where a screen waits for another's result, the test hands it back
 * with receiveResult. Form screens are RecyclerViews of rows: rows lays a list out, fill types
 * into its enabled fields in order, and clickRow presses a control in a given row. The helpers
 * chain into shared flows: openP2iList, openAdd, addBeneficiary and registerSender.
 */
package com.talbevel.pay2india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talbevel.pay2india.view.ifsc.IfscActivity;
import com.talbevel.pay2india.view.moneytransfer.ActivityBeneficiaryList;
import com.talbevel.pay2india.view.moneytransfer.BeneficiaryRegistrationActivity;
import com.talbevel.pay2india.view.moneytransfer.MoneyTransferActivity;
import com.talbevel.pay2india.view.moneytransfer.SenderRegistrationActivity;
import com.talbevel.pay2india.view.moneytransfer.ValidateBeneficiaryOtpActivity;
import com.talbevel.pay2india.view.moneytransfer.p2imoneytransfer.AddBeneficiaryActivity;
import com.talbevel.pay2india.view.moneytransfer.p2imoneytransfer.P2iBenificiatyListActivity;
import com.talbevel.pay2india.view.paytmmoneytransfer.PaytmBenificiatyListActivity;
import com.talbevel.pay2india.view.userauth.OtpActivity;
import com.talbevel.pay2india.viewmodel.SelectData;
import com.talbevel.pay2india.viewmodel.SelectedDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayServer;

/** P2I and Paytm money transfer through the app's screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {
    /**
     * The known sender's mobile. Both transfer entries open its beneficiary list, and OTPs are
     * looked up under it.
     */
    private static final String SENDER = "9876543210";
    /**
     * A mobile with no sender record, so submitting it leads to sender registration. The number
     * 9123456780 in the type-36 test is a different one.
     */
    private static final String NEW_SENDER = "9123456781";
    private PayServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its server from TestServer.start and a retailer session before any screen
        // is built.
        server = TestServer.start();
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
    }


    /** The Money Transfer popup's row: the sender's mobile leads to the beneficiary list */
    private P2iBenificiatyListActivity openP2iList() {
        // Transfer type 32 is the extra the dashboard's transfer row sends, as HomeTest checks.
        // Here the entry screen is built directly from such an Intent.
        Intent intent = new Intent(BaseAppClass.getInstance(), MoneyTransferActivity.class)
                .putExtra(BaseAppClass.getInstance().getString(R.string.transferType), 32);
        MoneyTransferActivity entry = Robolectric.buildActivity(MoneyTransferActivity.class, intent).setup().get();
        ((EditText) entry.findViewById(R.id.etMobile)).setText(SENDER);
        entry.findViewById(R.id.btnSubmit).performClick();
        // TestServer.next takes the Intent the entry screen started for the list class. The list
        // is then built from that Intent, because Robolectric does not start it.
        Intent list = TestServer.next(entry, P2iBenificiatyListActivity.class);
        P2iBenificiatyListActivity activity = Robolectric.buildActivity(P2iBenificiatyListActivity.class, list).setup().get();
        // Returns only once loading has settled: either the no-data label is showing or at least
        // one row has arrived.
        TestServer.waitUntil(() -> activity.findViewById(R.id.txtNodata).getVisibility() == View.VISIBLE
                || rows(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView rows(Activity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // EXACTLY specs fix the list at 1080 by 5000 pixels, so layout creates child views for the
        // rows. Since nothing has scrolled, getChildAt(0) is the first row.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 5000);
        return recyclerView;
    }

    /** Types the values into the form's editable text rows, in order */
    private static void fill(Activity activity, String... values) {
        RecyclerView recyclerView = rows(activity);
        // k counts the values used so far. A row without an enabled etValue takes none.
        int k = 0;
        // Stops at the last laid-out child or when the values run out, whichever comes first;
        // extra values are ignored.
        for (int i = 0; i < recyclerView.getChildCount() && k < values.length; i++) {
            EditText field = recyclerView.getChildAt(i).findViewById(R.id.etValue);
            // Disabled fields are skipped, so values map only onto enabled text rows. In
            // addBeneficiary, for example, the five values fill the first five enabled fields, and
            // the empty second value leaves its field blank.
            if (field != null && field.isEnabled()) {
                field.setText(values[k++]);
            }
        }
    }

    private static void clickRow(Activity activity, int row, int button) {
        // row is a child index in the laid-out list and button a view id inside that row. A
        // missing view makes this throw.
        rows(activity).getChildAt(row).findViewById(button).performClick();
    }

    private String otp(String requestFor) {
        // The first row for SENDER with the given purpose wins, so a repeated request for the same
        // purpose would return the earliest code.
        for (JsonObject row : server.store.table("transfer_otps")) {
            if (row.get("mobile").getAsString().equals(SENDER) && row.get("request_for").getAsString().equals(requestFor)) {
                return row.get("otp").getAsString();
            }
        }
        // Throwing AssertionError reports a missing OTP as a test failure rather than returning
        // null.
        throw new AssertionError("no OTP for " + requestFor);
    }

    private OtpActivity enterOtp(Intent intent, String otp) {
        OtpActivity activity = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etOtp)).setText(otp);
        // Verification replies asynchronously, so callers wait on isFinishing or on a toast
        // afterwards.
        activity.findViewById(R.id.btnVerify).performClick();
        return activity;
    }

    private AddBeneficiaryActivity openAdd(P2iBenificiatyListActivity list) {
        list.findViewById(R.id.btnAddBeneficiary).performClick();
        // The add screen is built from the Intent the list started.
        return Robolectric.buildActivity(AddBeneficiaryActivity.class, TestServer.next(list, AddBeneficiaryActivity.class)).setup().get();
    }

    private double wallet() {
        // Read from the server's user record, so it reflects server-side debits.
        return server.store.userByLogin(TestServer.RETAILER).get("wallet_balance").getAsDouble();
    }

    private static void clickDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails here on a null dialog, before findViewById would throw.
        assertNotNull(dialog);
        dialog.findViewById(button).performClick();
    }

    /** Adds a confirmed beneficiary through the screens and returns the reloaded list */
    private P2iBenificiatyListActivity addBeneficiary() {
        P2iBenificiatyListActivity list = openP2iList();
        AddBeneficiaryActivity add = openAdd(list);
        // The last two values are the account number and its repeat. They are long enough and
        // equal, and the refusal test below shows the form checks both.
        fill(add, "Meena Shah", "", "SBIN0001234", "123456789", "123456789");
        add.findViewById(R.id.btnSubmit).performClick();
        Intent otpIntent = TestServer.next(add, OtpActivity.class);
        // The code is read from the server's table under purpose BENVERIFICATION.
        OtpActivity otp = enterOtp(otpIntent, otp("BENVERIFICATION"));
        TestServer.waitUntil(otp::isFinishing);
        // Robolectric delivers no activity results on its own. This hands the OTP screen's
        // RESULT_OK back, and the add form finishes on it.
        shadowOf(add).receiveResult(otpIntent, Activity.RESULT_OK, null);
        assertTrue(add.isFinishing());
        // Telling the list that the add succeeded makes it reload from the server; the wait below
        // expects exactly one row.
        shadowOf(list).receiveResult(new Intent(list, AddBeneficiaryActivity.class), Activity.RESULT_OK, new Intent());
        TestServer.waitUntil(() -> rows(list).getAdapter().getItemCount() == 1);
        return list;
    }

    /** A new sender's mobile opens the registration form; registered with the user's OTP, its beneficiary list opens */
    private ActivityBeneficiaryList registerSender() {
        Intent intent = new Intent(BaseAppClass.getInstance(), MoneyTransferActivity.class)
                .putExtra(BaseAppClass.getInstance().getString(R.string.transferType), 32);
        MoneyTransferActivity entry = Robolectric.buildActivity(MoneyTransferActivity.class, intent).setup().get();
        ((EditText) entry.findViewById(R.id.etMobile)).setText(NEW_SENDER);
        entry.findViewById(R.id.btnSubmit).performClick();
        SenderRegistrationActivity form = Robolectric.buildActivity(SenderRegistrationActivity.class, TestServer.next(entry, SenderRegistrationActivity.class)).setup().get();
        fill(form, "Kavita", "Joshi", "380001");
        // Row 4's value opens a dialog, which is accepted with its OK button.
        clickRow(form, 4, R.id.txtValue);
        clickDialog(R.id.btnOk);
        clickRow(form, 5, R.id.txtValue);
        // Row 5 starts a picker for a result, with the viewIdentyNo extra set to 8.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(8, picker.getIntExtra(form.getString(R.string.viewIdentyNo), 0));
        SelectedDataModel female = new SelectedDataModel();
        female.setName("Female");
        // The form takes the chosen value from the SelectData singleton. So the list is cleared
        // and given the one choice before the result arrives. The returned position 5 tells the
        // form which row to fill.
        SelectData.getInstance().clearList();
        SelectData.getInstance().getSelectedDataArrayList().add(female);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(form.getString(R.string.position), 5));
        form.findViewById(R.id.btnSubmit).performClick();
        Intent otpIntent = TestServer.next(form, OtpActivity.class);
        // This OTP comes from the first user_otps row, not from transfer_otps.
        OtpActivity otp = enterOtp(otpIntent, server.store.table("user_otps").get(0).get("otp").getAsString());
        TestServer.waitUntil(otp::isFinishing);
        // Handing the OK back makes the form start the new sender's beneficiary list, which is
        // taken next.
        shadowOf(form).receiveResult(otpIntent, Activity.RESULT_OK, null);
        ActivityBeneficiaryList list = Robolectric.buildActivity(ActivityBeneficiaryList.class, TestServer.next(form, ActivityBeneficiaryList.class)).setup().get();
        // A newly registered sender has no beneficiaries, so the list settles on its no-data
        // label.
        TestServer.waitUntil(() -> list.findViewById(R.id.txtNodata).getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void aBeneficiaryIsAddedWithItsOtpAndVerifiedThenPaidByImps() {
        P2iBenificiatyListActivity list = addBeneficiary();
        assertTrue(server.store.table("transfer_beneficiaries").get(0).get("BENE_OTP_VERIFIED").getAsBoolean());
        // The detail text begins with the bank name for the IFSC, on a line of its own.
        assertTrue(((TextView) rows(list).getChildAt(0).findViewById(R.id.txtDetail)).getText().toString().startsWith("State Bank of India\n"));

        clickRow(list, 0, R.id.btnVerify);
        // The verify button makes a separate server call that sets IS_BENEVERIFIED, apart from the
        // OTP flag checked above.
        TestServer.waitUntil(() -> server.store.table("transfer_beneficiaries").get(0).get("IS_BENEVERIFIED").getAsBoolean());

        clickRow(list, 0, R.id.btnImps);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etAmount)).setText("500");
        // The first OK submits the amount; the second confirms in the dialog that follows it.
        clickDialog(R.id.btnOk);
        clickDialog(R.id.btnOk);
        // 5000 less the 500 sent leaves 4500. The wait also needs the receipt dialog, with its
        // account number view.
        TestServer.waitUntil(() -> wallet() == 4500.0 && ShadowDialog.getLatestDialog().findViewById(R.id.txtAccountNo) != null);
        // The transfer is stored with type IMPS, and exactly one matching wallet transaction is
        // logged.
        assertEquals("IMPS", server.store.table("money_transfers").get(0).get("transactions_type").getAsString());
        assertEquals(1, server.store.table("transactions").stream()
                .filter(t -> t.get("transaction_type").getAsString().equals("YESBANK_MONEY_TRANSFER")).count());
    }

    @Test
    public void theIfscChosenInTheSearchShowsOnTheAddForm() {
        AddBeneficiaryActivity add = openAdd(openP2iList());
        int row = 0;
        // Scans for the first row with a visible imgAction. That row's field is the one whose
        // value is checked at the end.
        while (rows(add).getChildAt(row).findViewById(R.id.imgAction) == null
                || rows(add).getChildAt(row).findViewById(R.id.imgAction).getVisibility() != View.VISIBLE) {
            row++;
        }
        clickRow(add, row, R.id.imgAction);
        Intent search = shadowOf(add).getNextStartedActivityForResult().intent;
        IfscActivity ifsc = Robolectric.buildActivity(IfscActivity.class, search).setup().get();
        ViewGroup levels = ifsc.findViewById(R.id.linFields);
        // The IFSC screen has five levels. Each click shows its choices in a new AlertDialog,
        // hence the wait for a dialog other than the one seen before.
        for (int i = 0; i < 5; i++) {
            Dialog before = ShadowDialog.getLatestDialog();
            levels.getChildAt(i).findViewById(R.id.txtValue).performClick();
            TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != before
                    && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Picks the first item at every level; those five choices lead to the code checked
            // below.
            items.performItemClick(null, 0, 0);
        }
        ifsc.findViewById(R.id.btnDone).performClick();
        // Passes the IFSC screen's result code and Intent back by hand, because Robolectric does
        // not.
        shadowOf(add).receiveResult(search, shadowOf(ifsc).getResultCode(), shadowOf(ifsc).getResultIntent());
        assertEquals("SBIN0001234", ((EditText) rows(add).getChildAt(row).findViewById(R.id.etValue)).getText().toString());
    }

    @Test
    public void aBeneficiaryIsDeletedWithItsOtpAndAWrongOtpIsRefused() {
        P2iBenificiatyListActivity list = addBeneficiary();
        clickRow(list, 0, R.id.btnDelete);
        Intent otpIntent = TestServer.next(list, OtpActivity.class);
        // Picks whichever of 000000 and 111111 differs from the real code, so the first entry is
        // sure to be wrong.
        OtpActivity otp = enterOtp(otpIntent, "000000".equals(otp("BENDELETE")) ? "111111" : "000000");
        TestServer.waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the OTP screen open, so the same screen can take the right code
        // next.
        assertFalse(otp.isFinishing());
        ((EditText) otp.findViewById(R.id.etOtp)).setText(otp("BENDELETE"));
        otp.findViewById(R.id.btnVerify).performClick();
        TestServer.waitUntil(otp::isFinishing);
        // The beneficiary row is removed only after the right code.
        assertTrue(server.store.table("transfer_beneficiaries").isEmpty());
    }

    @Test
    public void aShortAccountNumberAndADifferentConfirmationAreRefused() {
        AddBeneficiaryActivity add = openAdd(openP2iList());
        // 12345 is refused first. The second fill then gives two numbers of equal length that
        // differ in the last digit.
        fill(add, "Meena Shah", "", "SBIN0001234", "12345", "12345");
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals(add.getString(R.string.accountNoErrorMsg), ShadowToast.getTextOfLatestToast());
        fill(add, "Meena Shah", "", "SBIN0001234", "123456789", "123456780");
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals(add.getString(R.string.invalidAccountNo), ShadowToast.getTextOfLatestToast());
        // Neither refusal starts an activity or stores a beneficiary.
        assertNull(shadowOf(add).getNextStartedActivity());
        assertTrue(server.store.table("transfer_beneficiaries").isEmpty());
    }

    @Test
    public void aTransferAboveTheWalletBalanceIsRefusedByTheServer() {
        P2iBenificiatyListActivity list = addBeneficiary();
        // Uses NEFT this time, sending 6000 against a 5000 wallet.
        clickRow(list, 0, R.id.btnNeft);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etAmount)).setText("6000");
        clickDialog(R.id.btnOk);
        clickDialog(R.id.btnOk);
        // The refusal comes back from the server as a toast, after the two OK presses.
        TestServer.waitUntil(() -> "Insufficient wallet balance".equals(ShadowToast.getTextOfLatestToast()));
        // The balance stays at 5000 and no transfer row is written.
        assertEquals(5000.0, wallet(), 0.001);
        assertTrue(server.store.table("money_transfers").isEmpty());
    }

    @Test
    public void paytmOpensAKnownSendersListAndANewSenderGoesToRegistration() {
        Intent intent = new Intent(BaseAppClass.getInstance(), MoneyTransferActivity.class)
                .putExtra(BaseAppClass.getInstance().getString(R.string.transferType), 36);
        MoneyTransferActivity entry = Robolectric.buildActivity(MoneyTransferActivity.class, intent).setup().get();
        ((EditText) entry.findViewById(R.id.etMobile)).setText(SENDER);
        entry.findViewById(R.id.btnSubmit).performClick();
        Intent list = TestServer.next(entry, PaytmBenificiatyListActivity.class);
        PaytmBenificiatyListActivity paytm = Robolectric.buildActivity(PaytmBenificiatyListActivity.class, list).setup().get();
        // SENDER has no beneficiaries on this list, so it ends on its no-data label.
        TestServer.waitUntil(() -> paytm.findViewById(R.id.txtNodata).getVisibility() == View.VISIBLE);

        ((EditText) entry.findViewById(R.id.etMobile)).setText("9123456780");
        entry.findViewById(R.id.btnSubmit).performClick();
        // Only checks that registration was started; that screen is not built.
        TestServer.next(entry, SenderRegistrationActivity.class);
    }

    @Test
    public void aNewSenderIsRegisteredWithTheUsersOtp() {
        registerSender();
        // The sender is the first mt_records row. The beneficiary test later reads its own record
        // at index 1.
        JsonObject sender = server.store.table("mt_records").get(0);
        assertEquals("SENDER", sender.get("type").getAsString());
        assertEquals(NEW_SENDER, sender.get("mobile").getAsString());
        assertEquals("Female", sender.get("gender").getAsString());
        // After registration, two transfer_senders rows carry the new mobile.
        assertEquals(2, server.store.table("transfer_senders").stream().filter(s -> s.get("mobile").getAsString().equals(NEW_SENDER)).count());
    }

    @Test
    public void aBeneficiaryIsRegisteredForTheNewSenderAndConfirmedWithItsOtp() {
        ActivityBeneficiaryList list = registerSender();
        list.findViewById(R.id.btnAdd).performClick();
        BeneficiaryRegistrationActivity add = Robolectric.buildActivity(BeneficiaryRegistrationActivity.class, TestServer.next(list, BeneficiaryRegistrationActivity.class)).setup().get();
        // Six values, the last two being the account number and its repeat.
        fill(add, "Meena", "Shah", "9000000001", "SBIN0001234", "123456789", "123456789");
        // Row 4's action looks up the IFSC and fills other rows from the reply. The wait watches
        // row 6 for its address text.
        clickRow(add, 4, R.id.imgAction);
        TestServer.waitUntil(() -> "Ring Road".equals(((EditText) rows(add).getChildAt(6).findViewById(R.id.etValue)).getText().toString()));
        add.findViewById(R.id.btnSubmit).performClick();
        // This flow confirms with ValidateBeneficiaryOtpActivity rather than OtpActivity.
        Intent otpIntent = TestServer.next(add, ValidateBeneficiaryOtpActivity.class);
        ValidateBeneficiaryOtpActivity otp = Robolectric.buildActivity(ValidateBeneficiaryOtpActivity.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.etOtp)).setText(server.store.table("mt_records").get(1).get("otp").getAsString());
        otp.findViewById(R.id.btnVerify).performClick();
        TestServer.waitUntil(otp::isFinishing);
        assertTrue(server.store.table("mt_records").get(1).get("is_verified").getAsBoolean());
        // Even when built with no Intent, a new list shows the one confirmed beneficiary.
        ActivityBeneficiaryList again = Robolectric.buildActivity(ActivityBeneficiaryList.class).setup().get();
        TestServer.waitUntil(() -> rows(again).getAdapter().getItemCount() == 1);
    }
}
