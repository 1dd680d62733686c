/*
 * Walks the Fino money transfer and credit card payment screens end to end under Robolectric.
 * setUp starts PayServer, signs the retailer in and grants storage permissions. Each test then
 * enters a sender's mobile, adds beneficiaries with OTPs read straight from the server's fino_otps
 * or refund_otps tables, and pays. Screens reached by startActivity are built by the test from the
 * intent TestServer.next returns, and the results of the OTP and picker screens are handed back
 * with receiveResult. Balances start at 5000 and are read from the server store, along with the
 * last transactions row.
 */
package com.talbevel.pay2india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talbevel.pay2india.demo.FragmentConteinerActivity;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.view.creditcardpayment.AddCcpBeneficiaryActivity;
import com.talbevel.pay2india.view.dashboard.DashboardActivity;
import com.talbevel.pay2india.view.creditcardpayment.CcpBenificiaryActivity;
import com.talbevel.pay2india.view.creditcardpayment.CcpOtpVerifyActivity;
import com.talbevel.pay2india.view.creditcardpayment.CcpTransactionListActivity;
import com.talbevel.pay2india.view.creditcardpayment.CreditCardPaymentActivity;
import com.talbevel.pay2india.view.finomoneytransfer.AddFinoBeneficiaryActivity;
import com.talbevel.pay2india.view.finomoneytransfer.FinoBankMoneyTransferActivity;
import com.talbevel.pay2india.view.finomoneytransfer.FinoBenificiaryActivity;
import com.talbevel.pay2india.view.finomoneytransfer.FinoDirectRemittanceActivity;
import com.talbevel.pay2india.view.finomoneytransfer.FinoOtpVerifyActivity;
import com.talbevel.pay2india.viewmodel.SelectData;
import com.talbevel.pay2india.viewmodel.SelectedDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import stubserver.PayServer;

/** Fino money transfer and credit card payment through the app's screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FinoTest {
    /**
     * The Fino tests all use this sender; the credit card test enters its own mobile.
     */
    private static final String SENDER = "9000000001";
    private PayServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        shadowOf(BaseAppClass.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    private static RecyclerView rows(Activity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Dropping the item animator and forcing measure and layout makes the list bind its rows
        // right away, so findViewHolderForAdapterPosition finds them; 8000 pixels of height leaves
        // room for forms of nine rows.
        recyclerView.setItemAnimator(null);
        recyclerView.requestLayout();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 8000);
        return recyclerView;
    }

    private static View row(Activity activity, int position, int id) {
        return rows(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * The forms are lists of rows, so a value goes into the etValue field of the row at position.
     */
    private static void type(Activity activity, int position, String value) {
        ((EditText) row(activity, position, R.id.etValue)).setText(value);
    }

    private double wallet() {
        return server.store.userByLogin(TestServer.RETAILER).get("wallet_balance").getAsDouble();
    }

    private JsonObject lastTransaction() {
        // Takes the last entry of the transactions table, which the tests treat as the newest; an
        // empty table throws.
        return server.store.table("transactions").get(server.store.table("transactions").size() - 1);
    }

    private String otp() {
        // Reads the first fino_otps row each time, so the tests expect that row to hold the OTP
        // currently being asked for.
        return server.store.table("fino_otps").get(0).get("otp").getAsString();
    }

    private static void clickDialog(int button) {
        // Throws if no dialog has been shown.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /* The entry screen with the sender's mobile, and the screen it opens */
    private Intent enter(Class<? extends FinoBankMoneyTransferActivity> entry, String mobile, Class<? extends Activity> screen) {
        // Builds a fresh entry screen on every call. In these tests a new sender leads to the
        // add-beneficiary screen and an already registered one leads to the beneficiary list;
        // TestServer.next returns the intent of the screen opened.
        FinoBankMoneyTransferActivity activity = Robolectric.buildActivity(entry).setup().get();
        ((EditText) activity.findViewById(R.id.etMobile)).setText(mobile);
        activity.findViewById(R.id.btnSubmit).performClick();
        return TestServer.next(activity, screen);
    }

    /* Submits the OTP of the intent's screen and hands its result back to the caller */
    private void submitOtp(Activity caller, Intent intent, String otp) {
        // Picks the OTP screen class from the intent's component, because the credit card flow
        // opens CcpOtpVerifyActivity; assigning it to a FinoOtpVerifyActivity variable requires
        // that class to be a subclass.
        FinoOtpVerifyActivity screen = intent.getComponent().getClassName().equals(CcpOtpVerifyActivity.class.getName())
                ? Robolectric.buildActivity(CcpOtpVerifyActivity.class, intent).setup().get()
                : Robolectric.buildActivity(FinoOtpVerifyActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.editOtp)).setText(otp);
        screen.findViewById(R.id.btnSubmit).performClick();
        // Waits for the screen to finish after the OTP is accepted, then returns its result intent
        // to the caller as RESULT_OK, as the framework would.
        TestServer.waitUntil(screen::isFinishing);
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    private static void pick(Activity activity, Intent picker, int requestCode, SelectedDataModel choice) {
        // SelectData is a shared singleton, so clearing it first makes this choice the only
        // selected entry the screen reads back.
        SelectData.getInstance().clearList();
        SelectData.getInstance().getSelectedDataArrayList().add(choice);
        // The returned intent carries the picker's own position extra (0 if absent), which tells
        // the screen which row the choice fills.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(activity.getString(R.string.position), picker.getIntExtra(activity.getString(R.string.position), 0)));
    }

    private static SelectedDataModel choice(String name, String ifsc) {
        SelectedDataModel model = new SelectedDataModel();
        model.setId(name);
        model.setName(name);
        model.setIfscCode(ifsc);
        return model;
    }

    /* A new Fino sender with one beneficiary, registered with its OTP (a wrong one refused first) */
    private FinoBenificiaryActivity registerFinoSender() {
        Intent intent = enter(FinoBankMoneyTransferActivity.class, SENDER, AddFinoBeneficiaryActivity.class);
        AddFinoBeneficiaryActivity add = Robolectric.buildActivity(AddFinoBeneficiaryActivity.class, intent).setup().get();
        // Form rows are addressed by position; the same account number goes into rows 3 and 4.
        type(add, 1, "Asha Patel");
        type(add, 3, "123456789");
        type(add, 4, "123456789");
        type(add, 5, "Meena Shah");
        type(add, 7, "SBIN0001234");
        add.findViewById(R.id.btnSubmit).performClick();
        Intent otpIntent = TestServer.next(add, FinoOtpVerifyActivity.class);

        FinoOtpVerifyActivity otp = Robolectric.buildActivity(FinoOtpVerifyActivity.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.editOtp)).setText("000000".equals(otp()) ? "111111" : "000000");
        otp.findViewById(R.id.btnSubmit).performClick();
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "Invalid OTP".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        assertFalse(otp.isFinishing());

        // The right OTP is then sent through submitOtp, after which the add screen moves on to the
        // beneficiary list.
        submitOtp(add, otpIntent, otp());
        Intent listIntent = TestServer.next(add, FinoBenificiaryActivity.class);
        FinoBenificiaryActivity list = Robolectric.buildActivity(FinoBenificiaryActivity.class, listIntent).setup().get();
        TestServer.waitUntil(() -> rows(list).getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void aSenderRegistersWithItsOtpThenVerifiesPaysByImpsAndDeletesABeneficiary() {
        FinoBenificiaryActivity list = registerFinoSender();
        JsonObject bene = server.store.table("fino_beneficiaries").get(0);
        assertTrue(bene.get("is_otp_verified").getAsBoolean());
        assertTrue(server.store.table("fino_senders").get(0).get("is_otp_verified").getAsBoolean());
        // With the sender OTP-verified, the list hides btnOtpVerified.
        assertEquals(View.GONE, list.findViewById(R.id.btnOtpVerified).getVisibility());

        row(list, 0, R.id.btnVerify).performClick();
        // Polls the bene object the test already holds, so the wait ends only if the store updates
        // that same object.
        TestServer.waitUntil(() -> bene.get("is_verified").getAsBoolean());

        row(list, 0, R.id.btnImps).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etAmount)).setText("700");
        // Two btnOk clicks: the first submits the amount dialog and the second answers the dialog
        // that follows; the receipt dialog then shows txtAccountNo.
        clickDialog(R.id.btnOk);
        clickDialog(R.id.btnOk);
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtAccountNo) != null);
        // 5000 minus 700 gives 4300.
        assertEquals(4300.0, wallet(), 0.001);
        JsonObject transfer = lastTransaction();
        assertEquals("FINO_BANK", transfer.get("transaction_type").getAsString());
        assertEquals("IMPS", transfer.get("transfer_type").getAsString());
        assertEquals(24300.0, server.store.table("fino_senders").get(0).get("monthly_available_limit").getAsDouble(), 0.001);

        // Fetches the same transfer's receipt from the dashboard's ALL list; the PDF is named by
        // the transaction id in Constants.docsDir.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TransactionsTest.chooseType(dashboard, "ALL");
        TestServer.waitUntil(() -> rows(dashboard).getAdapter().getItemCount() > 1);
        row(dashboard, 0, R.id.btnReceipt).performClick();
        TestServer.waitUntil(() -> new File(Constants.docsDir, transfer.get("_id").getAsString() + ".pdf").length() > 0);

        // Deleting a beneficiary asks for a further OTP; once it is accepted the list shows
        // txtNodata, hides the RecyclerView and the server table is empty.
        row(list, 0, R.id.btnDelete).performClick();
        Intent otpIntent = TestServer.next(list, FinoOtpVerifyActivity.class);
        submitOtp(list, otpIntent, otp());
        TestServer.waitUntil(() -> list.findViewById(R.id.txtNodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.recyclerView).getVisibility());
        assertTrue(server.store.table("fino_beneficiaries").isEmpty());
    }

    @Test
    public void aNeftBeneficiaryWithoutIfscIsRefused() {
        FinoBenificiaryActivity list = registerFinoSender();
        list.findViewById(R.id.imgAdd).performClick();
        AddFinoBeneficiaryActivity add = Robolectric.buildActivity(AddFinoBeneficiaryActivity.class, TestServer.next(list, AddFinoBeneficiaryActivity.class)).setup().get();
        // On this form the rows sit at different positions: the account number at 0 and 1, the
        // name at 2, and IFSC is left empty.
        type(add, 0, "987654321");
        type(add, 1, "987654321");
        type(add, 2, "Ravi Kumar");
        add.findViewById(R.id.btnSubmit).performClick();
        // The toast is requireFieldMessage followed by the IFSC label, and no screen is started.
        assertEquals(add.getString(R.string.requireFieldMessage) + " " + add.getString(R.string.ifscCode), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
        assertEquals(1, server.store.table("fino_beneficiaries").size());

        // Entering the same sender again goes straight to the beneficiary list and stores the
        // sender in preferences with its registered name.
        enter(FinoBankMoneyTransferActivity.class, SENDER, FinoBenificiaryActivity.class);
        assertEquals("Asha Patel", BaseAppClass.getPreferences().getFinoSenderData().getSenderData().getName());
    }

    @Test
    public void aDirectRemittanceValidatesTheAccountThenPays() {
        FinoBenificiaryActivity list = registerFinoSender();
        list.findViewById(R.id.btnDirectRemittance).performClick();
        FinoDirectRemittanceActivity remit = Robolectric.buildActivity(FinoDirectRemittanceActivity.class, TestServer.next(list, FinoDirectRemittanceActivity.class)).setup().get();
        ((TextView) row(remit, 2, R.id.txtValue)).performClick();
        // Row 2 opens a picker, and the choice made is the NEFT-with-IFSC transfer type.
        pick(remit, TestServer.next(remit, FragmentConteinerActivity.class), 7, choice(Constants.P2iTransactionType.NEFT_With_IFSC_Code, null));
        type(remit, 0, "55556789");
        type(remit, 1, "55556789");
        type(remit, 3, "HDFC0000001");
        remit.findViewById(R.id.btnBeniValidate).performClick();
        // Validating the account fills row 6 with the holder name the server returns.
        TestServer.waitUntil(() -> "Neha Joshi".equals(((EditText) row(remit, 6, R.id.etValue)).getText().toString()));

        type(remit, 7, "1200");
        // rbSecond on row 8 picks the second option; the saved transfer_type is then NEFT, and
        // 1200 leaves 3800 of 5000.
        row(remit, 8, R.id.rbSecond).performClick();
        remit.findViewById(R.id.btnSubmit).performClick();
        clickDialog(R.id.btnOk);
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtAccountNo) != null);
        assertEquals(3800.0, wallet(), 0.001);
        JsonObject transfer = lastTransaction();
        assertEquals("NEFT", transfer.get("transfer_type").getAsString());
        assertEquals("HDFC Bank", transfer.get("bank_name").getAsString());
    }

    @Test
    public void aCreditCardPaymentThatFailsIsListedByDateAndRefundedWithItsOtp() throws Exception {
        // Credit card payment has its own entry screen, mobile, and add, OTP and list screens.
        Intent intent = enter(CreditCardPaymentActivity.class, "9000000002", AddCcpBeneficiaryActivity.class);
        AddCcpBeneficiaryActivity add = Robolectric.buildActivity(AddCcpBeneficiaryActivity.class, intent).setup().get();
        type(add, 1, "Kiran Rao");
        type(add, 3, "000123456");
        type(add, 4, "000123456");
        type(add, 5, "Card Account");
        ((TextView) row(add, 7, R.id.txtValue)).performClick();
        // The bank choice carries its IFSC, since choice sets both.
        pick(add, TestServer.next(add, FragmentConteinerActivity.class), 16, choice("HDFC Bank", "HDFC0000001"));
        add.findViewById(R.id.btnSubmit).performClick();
        Intent otpIntent = TestServer.next(add, CcpOtpVerifyActivity.class);
        submitOtp(add, otpIntent, otp());
        Intent listIntent = TestServer.next(add, CcpBenificiaryActivity.class);
        CcpBenificiaryActivity list = Robolectric.buildActivity(CcpBenificiaryActivity.class, listIntent).setup().get();
        TestServer.waitUntil(() -> rows(list).getAdapter().getItemCount() == 1);

        row(list, 0, R.id.btnNeft).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etAmount)).setText("900");
        clickDialog(R.id.btnOk);
        clickDialog(R.id.btnOk);
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtAccountNo) != null);
        JsonObject transfer = lastTransaction();
        assertEquals("CREDIT_CARD_PAYMENT", transfer.get("transaction_type").getAsString());
        // The payment is saved as FAILED yet the wallet is debited: 5000 minus 900 gives 4100,
        // which the refund later returns.
        assertEquals("FAILED", transfer.get("status").getAsString());
        assertEquals(4100.0, wallet(), 0.001);

        list.findViewById(R.id.btnDetail).performClick();
        CcpTransactionListActivity transactions = Robolectric.buildActivity(CcpTransactionListActivity.class, TestServer.next(list, CcpTransactionListActivity.class)).setup().get();
        TestServer.waitUntil(() -> rows(transactions).getAdapter().getItemCount() == 1);
        assertEquals("NEFT", ((TextView) row(transactions, 0, R.id.txtType)).getText().toString());
        transactions.findViewById(R.id.linFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        // Setting both the start and end pickers to today filters to today's rows; the payment
        // made in this test still shows, and imgFilter marks the filter as on.
        for (int picker : new int[]{R.id.datePickerStartDate, R.id.datePickerEndDate}) {
            ((DatePicker) filter.findViewById(picker)).updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }
        filter.findViewById(R.id.btnApply).performClick();
        assertEquals(View.VISIBLE, transactions.findViewById(R.id.imgFilter).getVisibility());
        TestServer.waitUntil(() -> rows(transactions).getAdapter().getItemCount() == 1);

        // btnStatus on the failed row opens a refund OTP screen whose code comes from refund_otps.
        // Afterwards the row and the stored status read REFUNDED and the balance is back at 5000.
        row(transactions, 0, R.id.btnStatus).performClick();
        Intent refund = TestServer.next(transactions, FinoOtpVerifyActivity.class);
        submitOtp(transactions, refund, server.store.table("refund_otps").get(0).get("otp").getAsString());
        assertEquals("REFUNDED", transfer.get("status").getAsString());
        assertEquals("REFUNDED", ((TextView) row(transactions, 0, R.id.txtStatus)).getText().toString());
        assertEquals(5000.0, wallet(), 0.001);

        row(transactions, 0, R.id.btnReceipt).performClick();
        File receipt = new File(Constants.docsDir, transfer.get("_id").getAsString() + ".pdf");
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOpen) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOpen).getVisibility() == View.VISIBLE);
        // ISO-8859-1 maps each byte to one char, so the PDF signature check works on the file's
        // binary data.
        assertTrue(new String(Files.readAllBytes(receipt.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
