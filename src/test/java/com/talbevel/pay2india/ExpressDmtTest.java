/*
 * Drives the Express DMT, Fast Disbursal and KYC screens end to end under Robolectric. Each
 * activity is built from the intent the previous screen started, and each test ends by checking
 * what the PayServer store holds. Every test signs in as the retailer and reaches a sender through
 * an entry screen. It then fills RecyclerView forms and answers OTP screens with codes read
 * straight from the server's edmt_otps table. Activity results are handed back by hand with
 * receiveResult, because separately built activities do not deliver them to each other. The wallet
 * checks read as 5000 less the amount paid, so an IMPS of 500 is awaited as 4500.
 */
package com.talbevel.pay2india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.user.customwidgets.CropLib.ImageCropActivity;
import com.example.user.customwidgets.mediapicker.MediaItem;
import com.example.user.customwidgets.mediapicker.activities.MediaPickerActivity;
import com.google.gson.JsonObject;
import com.talbevel.pay2india.demo.FragmentConteinerActivity;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.view.expresssdmt.AddExpressDmtBeneficiaryActivity;
import com.talbevel.pay2india.view.expresssdmt.ExpressDmtBenificiaryActivity;
import com.talbevel.pay2india.view.expresssdmt.ExpressDmtDirectRemittanceActivity;
import com.talbevel.pay2india.view.expresssdmt.ExpressDmtMoneyTransferActivity;
import com.talbevel.pay2india.view.expresssdmt.ExpressDmtOtpVerifyActivity;
import com.talbevel.pay2india.view.fastdisbursal.AddFastDisbursalBeneficiaryActivity;
import com.talbevel.pay2india.view.fastdisbursal.FastDisbursalActivity;
import com.talbevel.pay2india.view.fastdisbursal.FastDisbursalBenificiaryActivity;
import com.talbevel.pay2india.view.fastdisbursal.FastDisbursalOtpVerifyActivity;
import com.talbevel.pay2india.view.fastdisbursal.KycActivity;
import com.talbevel.pay2india.view.finomoneytransfer.FinoTransactionListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.PayServer;

/** Express DMT, Fast Disbursal and KYC through the app's screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExpressDmtTest {
    /**
     * A sender mobile the server already knows. Submitting it on the entry screen leads straight
     * to the beneficiary list, which holds one beneficiary at the start.
     */
    private static final String KNOWN = "9812345670";
    /**
     * A mobile with no sender yet. Submitting it leads to a registration form instead of the
     * beneficiary list.
     */
    private static final String NEW = "9876501234";
    /**
     * Started afresh for each test in setUp. Its store is read directly to check rows, OTPs,
     * stored files and balances.
     */
    private PayServer server;

    /**
     * Signs in as the retailer before each test. It also grants the external storage permissions,
     * so screens that read or write files do not stop at a permission request.
     */
    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        shadowOf(BaseAppClass.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * Builds and fully sets up the activity from an intent another screen started. The assertion
     * first checks that the intent targets the expected class, so a wrong navigation fails here
     * rather than as an odd error later.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The entry screen with the sender's mobile submitted; returns the screen it opens */
    private static Intent enter(Class<? extends ExpressDmtMoneyTransferActivity> type, String mobile, Class<? extends Activity> screen) {
        // Builds the given entry screen, types the sender's mobile and submits. TestServer.next
        // then yields the intent of the following screen, which depends on whether the server
        // knows the mobile: KNOWN opens the beneficiary list, NEW the add form.
        ExpressDmtMoneyTransferActivity entry = Robolectric.buildActivity(type).setup().get();
        ((EditText) entry.findViewById(R.id.etMobile)).setText(mobile);
        entry.findViewById(R.id.btnSubmit).performClick();
        return TestServer.next(entry, screen);
    }

    /**
     * Runs pending main-looper work, then measures and lays out the list by hand at 1080 by 8000
     * pixels, so the rows these tests reach get bound view holders. Without a layout pass,
     * findViewHolderForAdapterPosition returns null. Item animations are ended so rows sit at
     * their final positions.
     */
    private static RecyclerView rows(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.requestLayout();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 8000);
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().endAnimations();
        }
        return recyclerView;
    }

    /** Types the values into the form's text rows, in order */
    private static void fill(Activity activity, String... values) {
        // Values go only into rows that contain an etValue field, and rows without one are skipped
        // without using a value. It always starts from the first row, so refilling a later field
        // means passing the earlier values again.
        RecyclerView recyclerView = rows(activity.getWindow().getDecorView());
        int k = 0;
        for (int i = 0; i < recyclerView.getAdapter().getItemCount() && k < values.length; i++) {
            EditText field = item(recyclerView, i).findViewById(R.id.etValue);
            if (field != null) {
                field.setText(values[k++]);
            }
        }
    }

    /**
     * Waits until the adapter holds exactly count items, laying the list out again on every check.
     * It then returns the freshly laid out list.
     */
    private static RecyclerView list(Activity activity, int count) {
        TestServer.waitUntil(() -> rows(activity.getWindow().getDecorView()).getAdapter().getItemCount() == count);
        return rows(activity.getWindow().getDecorView());
    }

    /**
     * Throws a NullPointerException if the row at that position has no view holder. Callers
     * therefore lay the list out through rows first.
     */
    private static View item(RecyclerView recyclerView, int position) {
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Lays out the screen's list again before tapping the given button inside the given row.
     */
    private static void clickRow(Activity activity, int row, int button) {
        item(rows(activity.getWindow().getDecorView()), row).findViewById(button).performClick();
    }

    /**
     * Acts on whichever dialog is newest, so calls made one after another tap through the dialogs
     * in the order the screens show them.
     */
    private static void clickDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(button).performClick();
    }

    /**
     * Returns the OTP of the first row in edmt_otps, in table order, whose api_type and
     * request_for both match. If no row matches, it fails with an AssertionError naming the
     * request.
     */
    private String otp(String api, String requestFor) {
        for (JsonObject row : server.store.table("edmt_otps")) {
            if (row.get("api_type").getAsString().equals(api) && row.get("request_for").getAsString().equals(requestFor)) {
                return row.get("otp").getAsString();
            }
        }
        throw new AssertionError("no OTP for " + requestFor);
    }

    /** Enters the OTP on the OTP screen; returns the screen */
    private static ExpressDmtOtpVerifyActivity enterOtp(Class<? extends ExpressDmtOtpVerifyActivity> type, Intent intent, String otp) {
        // Opens the OTP screen from its intent, types the code and taps verify. It returns the
        // screen, so a caller can retry with another code after a refusal.
        ExpressDmtOtpVerifyActivity screen = open(type, intent);
        ((EditText) screen.findViewById(R.id.etOtp)).setText(otp);
        screen.findViewById(R.id.btnVerify).performClick();
        return screen;
    }

    /**
     * Returns the first row of the table whose key field equals value as a string, or null when
     * none does. The delete check relies on that null.
     */
    private JsonObject row(String table, String key, String value) {
        for (JsonObject row : server.store.table(table)) {
            if (row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Waits until the newest toast has exactly this text. If the wait fails with an
     * AssertionError, that error is replaced by one naming the last toast actually shown.
     */
    private static void waitToast(String text) {
        try {
            TestServer.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected the message " + text + ", the last was " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Reads the retailer's balance from the server store, not from what the app shows.
     */
    private double wallet() {
        return server.store.userByLogin(TestServer.RETAILER).get("wallet_balance").getAsDouble();
    }

    /**
     * A new sender registers through the add form and an OTP. The beneficiary then fails the bank
     * check and is paid 500 by IMPS, ending with a PDF receipt.
     */
    @Test
    public void expressDmtRegistersANewSenderWithItsOtpAndPaysByImpsWithAReceipt() {
        AddExpressDmtBeneficiaryActivity add = open(AddExpressDmtBeneficiaryActivity.class, enter(ExpressDmtMoneyTransferActivity.class, NEW, AddExpressDmtBeneficiaryActivity.class));
        fill(add, "Asha Patel", "987654321", "987654321", "Ramesh Rao", "SBIN0001234");
        add.findViewById(R.id.btnSubmit).performClick();
        Intent otpIntent = TestServer.next(add, ExpressDmtOtpVerifyActivity.class);
        String otp = otp("EXPRESS_DMT", "OTP_VERIFY");
        // Picks a code that is surely wrong: if the real OTP is 000000 it types 111111, otherwise
        // 000000. This way the Invalid OTP path runs whatever code the server generated.
        ExpressDmtOtpVerifyActivity screen = enterOtp(ExpressDmtOtpVerifyActivity.class, otpIntent, "000000".equals(otp) ? "111111" : "000000");
        waitToast("Invalid OTP");
        // A refused code leaves the OTP screen open, so the right code can be typed on the same
        // screen.
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.etOtp)).setText(otp);
        screen.findViewById(R.id.btnVerify).performClick();
        TestServer.waitUntil(screen::isFinishing);
        // Hands the OTP screen's OK result back to the add form. The next two lines then expect
        // the add form to start the beneficiary list and finish.
        shadowOf(add).receiveResult(otpIntent, Activity.RESULT_OK, new Intent());
        ExpressDmtBenificiaryActivity beneficiaries = open(ExpressDmtBenificiaryActivity.class, TestServer.next(add, ExpressDmtBenificiaryActivity.class));
        assertTrue(add.isFinishing());
        JsonObject sender = row("edmt_senders", "mobile", NEW);
        assertTrue(sender.get("is_otp_verified").getAsBoolean());

        // The new sender's only beneficiary, the one entered on the add form.
        list(beneficiaries, 1);
        clickRow(beneficiaries, 0, R.id.btnVerify);
        waitToast("No account with this number at this IFSC");   // the bank has no such account
        // A failed bank check must leave the beneficiary unverified in the store.
        assertFalse(row("edmt_beneficiaries", "name", "Ramesh Rao").get("is_verified").getAsBoolean());
        clickRow(beneficiaries, 0, R.id.btnImps);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etAmount)).setText("500");
        // The first tap sends the 500 typed into the amount dialog, and the second taps OK on the
        // dialog that follows.
        clickDialog(R.id.btnOk);
        clickDialog(R.id.btnOk);
        // Waits for both the debit, 5000 less 500 giving 4500, and a newest dialog that has an
        // account number field, which is the result the payment shows.
        TestServer.waitUntil(() -> wallet() == 4500.0 && ShadowDialog.getLatestDialog().findViewById(R.id.txtAccountNo) != null);
        assertEquals("IMPS", server.store.table("edmt_transfers").get(0).get("transfer_type").getAsString());
        assertEquals(24500.0, sender.get("monthly_available_limit").getAsDouble(), 0.001);

        // After OK on the result dialog, a receipt named by the EXPRESS_DMT transaction's _id plus
        // .pdf must appear, non-empty, in Constants.docsDir.
        clickDialog(R.id.btnOk);
        String receipt = row("transactions", "transaction_type", "EXPRESS_DMT").get("_id").getAsString() + ".pdf";
        TestServer.waitUntil(() -> new File(Constants.docsDir, receipt).length() > 0);
    }

    /**
     * A known sender adds a second beneficiary through an OTP, then deletes the first one. A wrong
     * OTP on the delete keeps both beneficiaries.
     */
    @Test
    public void expressDmtAddsABeneficiaryByOtpDeletesOneAndAWrongOtpIsRefused() {
        ExpressDmtBenificiaryActivity beneficiaries = open(ExpressDmtBenificiaryActivity.class, enter(ExpressDmtMoneyTransferActivity.class, KNOWN, ExpressDmtBenificiaryActivity.class));
        list(beneficiaries, 1);
        beneficiaries.findViewById(R.id.imgAdd).performClick();
        Intent addIntent = TestServer.next(beneficiaries, AddExpressDmtBeneficiaryActivity.class);
        AddExpressDmtBeneficiaryActivity add = open(AddExpressDmtBeneficiaryActivity.class, addIntent);
        fill(add, "555566667777", "555566667777", "Suresh Iyer", "SBIN0005678");
        add.findViewById(R.id.btnSubmit).performClick();
        Intent otpIntent = TestServer.next(add, ExpressDmtOtpVerifyActivity.class);
        ExpressDmtOtpVerifyActivity screen = enterOtp(ExpressDmtOtpVerifyActivity.class, otpIntent, otp("EXPRESS_DMT", "OTP_VERIFY"));
        TestServer.waitUntil(screen::isFinishing);
        // Two results are handed back in turn. The OTP screen's result goes to the add form, which
        // then finishes. The add form's result then goes to the list, which reloads to two rows.
        shadowOf(add).receiveResult(otpIntent, Activity.RESULT_OK, new Intent());
        assertTrue(add.isFinishing());
        assertTrue(row("edmt_beneficiaries", "name", "Suresh Iyer").get("is_otp_verified").getAsBoolean());
        shadowOf(beneficiaries).receiveResult(addIntent, Activity.RESULT_OK, new Intent());
        list(beneficiaries, 2);

        // Row 0 is the beneficiary the sender started with, stored as EDB1, as the null check
        // after the right OTP shows.
        clickRow(beneficiaries, 0, R.id.btnDelete);
        Intent deleteIntent = TestServer.next(beneficiaries, ExpressDmtOtpVerifyActivity.class);
        String otp = otp("EXPRESS_DMT", "BENEDELETE");
        screen = enterOtp(ExpressDmtOtpVerifyActivity.class, deleteIntent, "000000".equals(otp) ? "111111" : "000000");
        waitToast("Invalid OTP");
        // Counts only EXPRESS_DMT rows, so beneficiaries of other products in the same table do
        // not affect the check. Still having two means the wrong OTP deleted nothing.
        assertEquals(2, server.store.table("edmt_beneficiaries").stream().filter(b -> b.get("api_type").getAsString().equals("EXPRESS_DMT")).count());
        ((EditText) screen.findViewById(R.id.etOtp)).setText(otp);
        screen.findViewById(R.id.btnVerify).performClick();
        TestServer.waitUntil(screen::isFinishing);
        assertNull(row("edmt_beneficiaries", "_id", "EDB1"));

        // The detail button opens the transaction list with the product and sender as extras, EDS1
        // being the known sender's id.
        beneficiaries.findViewById(R.id.btnDetail).performClick();
        Intent transactions = TestServer.next(beneficiaries, FinoTransactionListActivity.class);
        assertEquals("EXPRESS_DMT", transactions.getStringExtra(beneficiaries.getString(R.string.transactionType)));
        assertEquals("EDS1", transactions.getStringExtra(beneficiaries.getString(R.string.senderId)));
    }

    /**
     * With the fino_neft setting turned off, the IFSC typed on the add form must still reach the
     * server with the new beneficiary.
     */
    @Test
    public void theIfscTypedOnAFormThatDefaultsToImpsIsSentWithTheBeneficiary() throws Exception {
        server.store.userByLogin(TestServer.RETAILER).getAsJsonObject("settings").addProperty("fino_neft", false);
        // Signs in again after changing the stored setting, so the new session is built from the
        // changed settings.
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        ExpressDmtBenificiaryActivity beneficiaries = open(ExpressDmtBenificiaryActivity.class, enter(ExpressDmtMoneyTransferActivity.class, KNOWN, ExpressDmtBenificiaryActivity.class));
        list(beneficiaries, 1);
        beneficiaries.findViewById(R.id.imgAdd).performClick();
        AddExpressDmtBeneficiaryActivity add = open(AddExpressDmtBeneficiaryActivity.class, TestServer.next(beneficiaries, AddExpressDmtBeneficiaryActivity.class));
        fill(add, "555566667777", "555566667777", "Suresh Iyer", "SBIN0005678");
        add.findViewById(R.id.btnSubmit).performClick();
        // Only the move to the OTP screen is awaited. By then the beneficiary row already exists
        // in the store with its IFSC.
        TestServer.next(add, ExpressDmtOtpVerifyActivity.class);
        assertEquals("SBIN0005678", row("edmt_beneficiaries", "name", "Suresh Iyer").get("ifsc_code").getAsString());
    }

    @Test
    public void expressDmtDirectRemittanceIsValidatedThenPaid() {
        ExpressDmtBenificiaryActivity beneficiaries = open(ExpressDmtBenificiaryActivity.class, enter(ExpressDmtMoneyTransferActivity.class, KNOWN, ExpressDmtBenificiaryActivity.class));
        list(beneficiaries, 1);
        beneficiaries.findViewById(R.id.btnDirectRemittance).performClick();
        ExpressDmtDirectRemittanceActivity remit = open(ExpressDmtDirectRemittanceActivity.class, TestServer.next(beneficiaries, ExpressDmtDirectRemittanceActivity.class));
        remit.findViewById(R.id.btnSubmit).performClick();
        // Only the start of the toast is compared, because the required-field text may be followed
        // by more words.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(remit.getString(R.string.requireFieldMessage)));

        fill(remit, "444455556666", "444455556666");
        // Row 2 is a picker. Tapping it opens a list screen whose first row is chosen, and that
        // screen's result is handed back to the form.
        clickRow(remit, 2, R.id.txtValue);
        Intent pickerIntent = TestServer.next(remit, FragmentConteinerActivity.class);
        FragmentConteinerActivity picker = open(FragmentConteinerActivity.class, pickerIntent);
        rows(picker.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.linRow).performClick();
        shadowOf(remit).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // fill starts again from the first text row, so the two account numbers are typed again to
        // reach the IFSC field.
        fill(remit, "444455556666", "444455556666", "SBIN0001234");
        remit.findViewById(R.id.btnBeniValidate).performClick();
        waitToast("Account validated");
        RecyclerView form = rows(remit.getWindow().getDecorView());
        // After validation, row 6 must hold the account holder's name the bank returned for this
        // account.
        assertEquals("Kiran Mehta", ((TextView) item(form, 6).findViewById(R.id.etValue)).getText().toString());

        ((EditText) item(form, 7).findViewById(R.id.etValue)).setText("700");
        // Row 7 takes the amount, and row 8's second radio button gives the NEFT transfer type
        // checked below.
        item(form, 8).findViewById(R.id.rbSecond).performClick();
        remit.findViewById(R.id.btnSubmit).performClick();
        clickDialog(R.id.btnOk);
        // 5000 less 700 gives the 4300 awaited.
        TestServer.waitUntil(() -> wallet() == 4300.0 && ShadowDialog.getLatestDialog().findViewById(R.id.txtAccountNo) != null);
        JsonObject transfer = server.store.table("edmt_transfers").get(0);
        assertEquals("NEFT", transfer.get("transfer_type").getAsString());
        assertEquals("444455556666", transfer.get("account_no").getAsString());
    }

    /**
     * Fast Disbursal registers a new sender and then a beneficiary, each confirmed by OTP, and
     * then pays 2000 by NEFT.
     */
    @Test
    public void fastDisbursalRegistersASenderAndABeneficiaryByOtpThenPaysByNeft() {
        AddFastDisbursalBeneficiaryActivity sender = open(AddFastDisbursalBeneficiaryActivity.class, enter(FastDisbursalActivity.class, NEW, AddFastDisbursalBeneficiaryActivity.class));
        fill(sender, "Asha Patel", NEW);
        sender.findViewById(R.id.btnSubmit).performClick();
        Intent otpIntent = TestServer.next(sender, FastDisbursalOtpVerifyActivity.class);
        // FastDisbursalOtpVerifyActivity is used as an ExpressDmtOtpVerifyActivity, so enterOtp
        // and the same view ids serve it.
        ExpressDmtOtpVerifyActivity screen = enterOtp(FastDisbursalOtpVerifyActivity.class, otpIntent, otp("FAST_DISBURSAL", "OTP_VERIFY"));
        TestServer.waitUntil(screen::isFinishing);
        shadowOf(sender).receiveResult(otpIntent, Activity.RESULT_OK, new Intent());
        FastDisbursalBenificiaryActivity beneficiaries = open(FastDisbursalBenificiaryActivity.class, TestServer.next(sender, FastDisbursalBenificiaryActivity.class));

        beneficiaries.findViewById(R.id.imgAdd).performClick();
        Intent addIntent = TestServer.next(beneficiaries, AddFastDisbursalBeneficiaryActivity.class);
        AddFastDisbursalBeneficiaryActivity add = open(AddFastDisbursalBeneficiaryActivity.class, addIntent);
        fill(add, "987654321", "987654321", "Ramesh Rao", "SBIN0001234");
        add.findViewById(R.id.btnSubmit).performClick();
        otpIntent = TestServer.next(add, FastDisbursalOtpVerifyActivity.class);
        screen = enterOtp(FastDisbursalOtpVerifyActivity.class, otpIntent, otp("FAST_DISBURSAL", "OTP_VERIFY"));
        TestServer.waitUntil(screen::isFinishing);
        shadowOf(add).receiveResult(otpIntent, Activity.RESULT_OK, new Intent());
        shadowOf(beneficiaries).receiveResult(addIntent, Activity.RESULT_OK, new Intent());
        // The new sender's list holds only the beneficiary just added.
        list(beneficiaries, 1);

        clickRow(beneficiaries, 0, R.id.btnNeft);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etAmount)).setText("2000");
        clickDialog(R.id.btnOk);
        clickDialog(R.id.btnOk);
        // 5000 less 2000 gives 3000.
        TestServer.waitUntil(() -> wallet() == 3000.0 && ShadowDialog.getLatestDialog().findViewById(R.id.txtAccountNo) != null);
        assertEquals("NEFT", server.store.table("edmt_transfers").get(0).get("transfer_type").getAsString());
        // Exactly one FAST_DISBURSAL transaction must be recorded for the one payment.
        assertEquals(1, server.store.table("transactions").stream()
                .filter(t -> t.get("transaction_type").getAsString().equals("FAST_DISBURSAL")).count());
    }

    /**
     * KYC for the known sender. Confirm is refused until a document image is uploaded, after which
     * the sender is marked as KYC done and its monthly limit changes.
     */
    @Test
    public void kycWithoutADocumentIsRefusedAndTheUploadedDocumentRaisesTheLimit() throws Exception {
        FastDisbursalBenificiaryActivity beneficiaries = open(FastDisbursalBenificiaryActivity.class, enter(FastDisbursalActivity.class, KNOWN, FastDisbursalBenificiaryActivity.class));
        list(beneficiaries, 1);
        beneficiaries.findViewById(R.id.kycRb).performClick();
        Intent kycIntent = TestServer.next(beneficiaries, KycActivity.class);
        KycActivity kyc = open(KycActivity.class, kycIntent);
        kyc.findViewById(R.id.linIdProof).performClick();
        // Chooses the first ID proof type in the dialog's list, which the screen then shows as PAN
        // Card.
        rows(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getChildAt(0).findViewById(R.id.linRow).performClick();
        TestServer.waitUntil(() -> "PAN Card".equals(((TextView) kyc.findViewById(R.id.txtIdProof)).getText().toString()));
        ((EditText) kyc.findViewById(R.id.etDocNumber)).setText("ABCDE1234F");
        kyc.findViewById(R.id.btnConfirm).performClick();
        // Without an uploaded document, the confirm tap only shows this toast and the screen stays
        // open.
        assertEquals(kyc.getString(R.string.please_upload_document), ShadowToast.getTextOfLatestToast());
        assertFalse(kyc.isFinishing());

        // Writes a small 40 by 30 JPEG into the cache directory to serve as the picked document.
        File photo = new File(kyc.getCacheDir(), "images/card.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        kyc.findViewById(R.id.imgAttach).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first item of the attach choice opens the media picker.
        shadowOf(choice).clickOnItem(0);
        Intent pickerIntent = TestServer.next(kyc, MediaPickerActivity.class);
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(photo)));
        // Returns the photo as the picker's selection, after which the screen starts the cropper.
        shadowOf(kyc).receiveResult(pickerIntent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
        Intent cropIntent = TestServer.next(kyc, ImageCropActivity.class);
        ImageCropActivity crop = open(ImageCropActivity.class, cropIntent);
        crop.findViewById(R.id.btnCropDone).performClick();
        // The cropper's own result code and intent are handed back. The newest dialog after that
        // is taken as the upload's progress dialog.
        shadowOf(kyc).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Dialog uploading = ShadowDialog.getLatestDialog();
        TestServer.waitUntil(() -> !uploading.isShowing());
        // Once that dialog closes, a file under uploads/fast_disbursal/ must be in the server's
        // stored files.
        assertTrue(server.store.files.keySet().stream().anyMatch(path -> path.startsWith("uploads/fast_disbursal/")));

        kyc.findViewById(R.id.btnConfirm).performClick();
        TestServer.waitUntil(kyc::isFinishing);
        JsonObject sender = row("edmt_senders", "_id", "FDS1");
        assertTrue(sender.get("is_kyc").getAsBoolean());
        assertEquals("IDP1", sender.get("id_proof_type_id").getAsString());   // PAN Card, the type picked
        assertEquals(47999.0, sender.get("monthly_available_limit").getAsDouble(), 0.001);
        // The KYC result is handed to the beneficiary list, which must then show the new limit.
        shadowOf(beneficiaries).receiveResult(kycIntent, Activity.RESULT_OK, null);
        TestServer.waitUntil(() -> ((TextView) beneficiaries.findViewById(R.id.txtSenderLimit)).getText().toString().contains("47999"));
    }
}
