/*
 * Exercises the transaction screens against a stub PayServer, with the signed-in retailer's record
 * held in `user`. Each test adds transactions to the server's store, opens the dashboard's My
 * Transactions list or the mATM list, and drives rows, dialogs and OTP screens. It then checks
 * what the screen shows and how the store changed: wallet balance, transaction status, complaints
 * and outstanding OTPs. The helpers lay out the RecyclerView in full so every row can be read by
 * adapter position.
 */
package com.talbevel.pay2india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.view.dashboard.DashboardActivity;
import com.talbevel.pay2india.view.finomoneytransfer.FinoOtpVerifyActivity;
import com.talbevel.pay2india.view.matm.ActivityMatm;
import com.talbevel.pay2india.view.transaction.RefundTransactionOtpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.PayServer;

/** My Transactions (from the dashboard's menu) and the mATM list: listing, receipts, refunds, complaints. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {
    /**
     * 86,400,000 milliseconds; the L suffix makes the product long, so daysAgo * DAY cannot
     * overflow int. For example, 9 days is 777,600,000 ms.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int SEEDED = 3;   // the seed's two mATM transactions and bus ticket, older than the test's
    /**
     * Started again before each test, so each test begins from the seed plus only the transactions
     * it records itself.
     */
    private PayServer server;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        // The tests read wallet_balance from this same object after the screens act, so they rely
        // on the store changing it in place.
        user = server.store.userByLogin(TestServer.RETAILER);
        // Grants both storage permissions up front, so screens that check them find them already
        // held.
        shadowOf(BaseAppClass.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /* A transaction as another screen records it, made daysAgo days back */
    private JsonObject record(String type, double amount, String status, int daysAgo) {
        JsonObject detail = new JsonObject();
        detail.addProperty("status", status);
        JsonObject transaction = server.store.addTransaction(user, type, amount, detail);
        // Overwrites the time the store gave the transaction, backdating it for the date filter.
        // For example, daysAgo 1 gives now minus 86,400,000 ms.
        transaction.addProperty("created_at", System.currentTimeMillis() - daysAgo * DAY);
        return transaction;
    }

    private DashboardActivity myTransactions() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The condition already holds, so this only lets TestServer's wait make one pass before
        // the menu is used.
        TestServer.waitUntil(() -> true);
        chooseType(activity, "ALL");
        return activity;
    }

    /* Opens My Transactions through the menu and picks the type in its dialog */
    static void chooseType(DashboardActivity activity, String type) {
        shadowOf(activity).clickMenuItem(R.id.itemMyTransaction);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> types = java.util.Arrays.asList(shadowOf(dialog).getItems());
        // Checks the type is offered before clicking, since indexOf would give -1 for a missing
        // one.
        assertTrue(types.contains(type));
        shadowOf(dialog).clickOnItem(types.indexOf(type));
    }

    private static RecyclerView recycler(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out 20000 pixels tall makes the RecyclerView bind every row.
        // Otherwise findViewHolderForAdapterPosition returns null for rows off screen.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 20000);
        return recycler;
    }

    /**
     * Lays the list out again on each call, so it can sit inside a wait condition and pick up rows
     * that arrive later. The amounts come back in adapter order.
     */
    private static List<String> amounts(Activity activity) {
        RecyclerView recycler = recycler(activity);
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            amounts.add(((TextView) recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtAmount)).getText().toString());
        }
        return amounts;
    }

    private static View row(Activity activity, int position, int id) {
        return recycler(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listShowsTheServersTransactionsForTheTypeAndDates() {
        record("RECHARGE", 10, "SUCCESS", 9).addProperty("service", "MOBILE_RECHARGE");
        record("RECHARGE", 20, "SUCCESS", 1).addProperty("service", "MOBILE_RECHARGE");
        record("YESBANK_MONEY_TRANSFER", 30, "SUCCESS", 0);
        DashboardActivity activity = myTransactions();
        TestServer.waitUntil(() -> amounts(activity).size() == 3 + SEEDED);
        // Newest first: the test's rows at 0, 1 and 9 days, then the seeded rows.
        assertEquals("[30.0, 20.0, 10.0, 650.0, 800.0, 1500.0]", amounts(activity).toString());

        activity.findViewById(R.id.linFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        Calendar from = Calendar.getInstance();
        // A range from 3 days back to today keeps the 0- and 1-day rows. It drops the 9-day
        // recharge and the older seeded rows.
        from.add(Calendar.DATE, -3);
        ((DatePicker) filter.findViewById(R.id.datePickerStartDate)).updateDate(from.get(Calendar.YEAR),
                from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        Calendar to = Calendar.getInstance();
        ((DatePicker) filter.findViewById(R.id.datePickerEndDate)).updateDate(to.get(Calendar.YEAR),
                to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
        filter.findViewById(R.id.btnApply).performClick();
        TestServer.waitUntil(() -> amounts(activity).size() == 2);
        assertEquals("[30.0, 20.0]", amounts(activity).toString());

        chooseType(activity, "MOBILE_RECHARGE");
        // Size alone is already 2 before the reload, so the check for 10.0 tells the new list from
        // the old one. That 9-day recharge is expected back, and the money transfer gone.
        TestServer.waitUntil(() -> amounts(activity).size() == 2 && amounts(activity).contains("10.0"));
        assertEquals("[20.0, 10.0]", amounts(activity).toString());
    }

    @Test
    public void receiptDownloads() throws Exception {
        JsonObject transaction = record("RECHARGE", 75, "SUCCESS", 0);
        DashboardActivity activity = myTransactions();
        TestServer.waitUntil(() -> amounts(activity).size() == 1 + SEEDED);
        // Row 0 is the transaction just recorded, being the newest.
        row(activity, 0, R.id.btnReceipt).performClick();
        File receipt = new File(Constants.docsDir, transaction.get("_id").getAsString() + ".pdf");
        // The Open button becoming visible is taken as the sign that the download finished.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOpen) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOpen).getVisibility() == View.VISIBLE);
        // ISO-8859-1 maps each byte to one char, so the file's first four bytes can be matched
        // against the PDF header.
        assertTrue(new String(Files.readAllBytes(receipt.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void refundNeedsTheRightOtpAndRefundsTheWallet() {
        JsonObject transaction = record("YESBANK_MONEY_TRANSFER", 250, "FAILED", 0);
        double balance = user.get("wallet_balance").getAsDouble();
        DashboardActivity activity = myTransactions();
        TestServer.waitUntil(() -> amounts(activity).size() == 1 + SEEDED);
        row(activity, 0, R.id.btnRefund).performClick();
        // The refund row opens the OTP screen. The OTP it must accept is read back from the
        // store's refund_otps table.
        Intent intent = TestServer.next(activity, RefundTransactionOtpActivity.class);
        String otp = server.store.table("refund_otps").get(0).get("otp").getAsString();

        RefundTransactionOtpActivity otpScreen = Robolectric.buildActivity(RefundTransactionOtpActivity.class, intent).setup().get();
        EditText editOtp = otpScreen.findViewById(R.id.editOtp);
        // Picks a value that always differs from the real OTP: 111111 when the real one is 000000,
        // otherwise 000000.
        editOtp.setText(otp.equals("000000") ? "111111" : "000000");
        otpScreen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Invalid OTP", TestServer.alertMessage());
        // A rejected OTP must leave the wallet untouched.
        assertEquals(balance, user.get("wallet_balance").getAsDouble(), 0.001);

        editOtp.setText(otp);
        otpScreen.findViewById(R.id.btnSubmit).performClick();
        TestServer.waitUntil(otpScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otpScreen).getResultCode());
        assertEquals(balance + 250, user.get("wallet_balance").getAsDouble(), 0.001);
        assertEquals("REFUNDED", transaction.get("status").getAsString());
    }

    @Test
    public void aComplaintIsRegisteredWithItsReasonAndRefusedWithoutOne() {
        record("RECHARGE", 40, "SUCCESS", 0);
        DashboardActivity activity = myTransactions();
        TestServer.waitUntil(() -> amounts(activity).size() == 1 + SEEDED);
        row(activity, 0, R.id.btnComplain).performClick();
        // The test picks no reason here, yet the stored complaint must carry the reason text and
        // its id RS1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnComplain).performClick();
        TestServer.waitUntil(() -> server.store.table("complaints").size() == 1);
        assertEquals("Amount debited, not credited", server.store.table("complaints").get(0).get("reason").getAsString());
        assertEquals("RS1", server.store.table("complaints").get(0).get("reason_id").getAsString());

        BaseAppClass.getPreferences().saveMasterData("{}");   // no reasons to choose from
        // A fresh activity, so the emptied master data is what its complaint dialog reads.
        DashboardActivity again = myTransactions();
        TestServer.waitUntil(() -> amounts(again).size() == 1 + SEEDED);
        row(again, 0, R.id.btnComplain).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnComplain).performClick();
        TestServer.waitUntil(() -> true);
        assertEquals("Please enter reason", ShadowToast.getTextOfLatestToast());
        // Still one complaint: the refused submission must not reach the server.
        assertEquals(1, server.store.table("complaints").size());
    }

    @Test
    public void matmListChecksStatusAndRefundsAFailedOneWithOtp() {
        record("RECHARGE", 60, "SUCCESS", 0);
        double balance = user.get("wallet_balance").getAsDouble();
        FragmentActivity activity = Robolectric.buildActivity(ActivityMatm.class).setup().get();
        // Only the two seeded mATM rows are listed. The 60 recharge recorded above must not
        // appear.
        TestServer.waitUntil(() -> amounts(activity).size() == 2);
        assertEquals("[800.0, 1500.0]", amounts(activity).toString());

        row(activity, 0, R.id.btnStatus).performClick();
        Intent intent = TestServer.next(activity, FinoOtpVerifyActivity.class);
        FinoOtpVerifyActivity otpScreen = Robolectric.buildActivity(FinoOtpVerifyActivity.class, intent).setup().get();
        ((EditText) otpScreen.findViewById(R.id.editOtp)).setText(server.store.table("refund_otps").get(0).get("otp").getAsString());
        otpScreen.findViewById(R.id.btnSubmit).performClick();
        TestServer.waitUntil(otpScreen::isFinishing);
        // Row 0 is the 800 one, so the refund adds 800.
        assertEquals(balance + 800, user.get("wallet_balance").getAsDouble(), 0.001);
        // The store's second transaction is expected to be that refunded mATM one.
        assertEquals("REFUNDED", server.store.table("transactions").get(1).get("status").getAsString());
        // The used OTP must be removed from the store.
        assertFalse(server.store.table("refund_otps").iterator().hasNext());
    }

    @Test
    public void theSeededBusTicketIsCancelledAndItsFareReturned() {
        double balance = user.get("wallet_balance").getAsDouble();
        DashboardActivity activity = myTransactions();
        // With nothing recorded, row 0 is the 650 bus ticket, as in the ordering checked in the
        // first test.
        TestServer.waitUntil(() -> amounts(activity).size() == SEEDED);
        row(activity, 0, R.id.btnCancelTicket).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        TestServer.waitUntil(() -> activity.getString(R.string.transactions_cancelled).equals(((TextView) row(activity, 0, R.id.txtStatus)).getText().toString()));
        assertEquals(balance + 650, user.get("wallet_balance").getAsDouble(), 0.001);
        // The cancel button is hidden once the ticket is cancelled, so it cannot be cancelled
        // twice.
        assertEquals(View.GONE, row(activity, 0, R.id.btnCancelTicket).getVisibility());
    }
}
