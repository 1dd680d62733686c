/*
 * Drives the bill, mobile recharge, DTH connection and insurance screens under Robolectric against
 * a PayServer started fresh in setUp. Each test checks results on both sides: the app-side wallet
 * balance in preferences, and the user's wallet_balance plus the transactions table in the server
 * store. Every test signs the retailer in before opening its first screen, types into fields by
 * id, clicks views, and waits with TestServer.waitUntil for asynchronous replies before asserting.
 * The tests start from a balance of 5000, so each expected balance is 5000 minus the amount paid,
 * and a refused payment leaves it at 5000.
 */
package com.talbevel.pay2india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.pay2india.demo.FragmentConteinerActivity;
import com.talbevel.pay2india.view.WebViewActivity;
import com.talbevel.pay2india.view.d2hconnection.view.D2HConnectionActivity;
import com.talbevel.pay2india.view.d2hconnection.view.DthConfirmationActivity;
import com.talbevel.pay2india.view.electricity.ActivityElectricityBill;
import com.talbevel.pay2india.view.insurance.ActivityInsuranceTwoTable;
import com.talbevel.pay2india.view.insurance.ProposelSummaryActivity;
import com.talbevel.pay2india.view.mobile.ActivityMobileRecharge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayServer;

/** Bills, mobile recharge, new DTH connection and insurance, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    private PayServer server;
    /**
     * Fetched once in setUp; serverBalance and the MobiKwik settings change both go through this
     * object, and the assertions count on it following the store's later changes.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        server = TestServer.start();
        user = server.store.userByLogin(TestServer.RETAILER);
    }

    private double serverBalance() {
        return user.get("wallet_balance").getAsDouble();
    }

    /**
     * Needs both transaction_type and amount to match, using exact double equality; the amounts in
     * these tests are whole numbers such as 850, which compare exactly.
     */
    private boolean hasTransaction(String type, double amount) {
        return server.store.table("transactions").stream().anyMatch(t -> t.get("transaction_type").getAsString().equals(type)
                && t.get("amount").getAsDouble() == amount);
    }

    /**
     * Finds a receipt by the path prefix of any stored file, such as billReceipt/ or d2hReceipt/,
     * not by its full name.
     */
    private boolean hasFile(String folder) {
        return server.store.files.keySet().stream().anyMatch(path -> path.startsWith(folder));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume with its views inflated, so
        // findViewById works on the returned screen at once.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /* Taps a row of a list once it has come in */
    private static void clickRow(RecyclerView list, int position, int rowId) {
        // Waits for the adapter first, because the row at position exists only after the list data
        // has arrived.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() > position);
        // An explicit measure and layout at 1080 by 4000 pixels makes the RecyclerView bind its
        // view holders; findViewHolderForAdapterPosition returns null for a position with no bound
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(rowId).performClick();
    }

    private static View latestDialog() {
        // Returns the decor view so that ids of views inside the most recent dialog can be found;
        // it throws if no dialog has been shown.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /* Picks an operator through the picker that the bill screen opens, as the user does */
    private static void pickOperator(ActivityElectricityBill screen, int position) {
        // The operator picker runs as a separate activity for a result. Clicking linMain records
        // the started intent, the test builds that FragmentConteinerActivity itself and taps the
        // row, then hands the result intent back through receiveResult as the framework would.
        click(screen.getWindow().getDecorView(), R.id.linMain);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        FragmentConteinerActivity container = open(FragmentConteinerActivity.class, picker);
        clickRow(container.findViewById(R.id.recyclerView), position, R.id.linRow);
        // Checks that the picker set RESULT_OK before forwarding, so a failed pick fails here
        // rather than later as a wrong board name.
        assertEquals(Activity.RESULT_OK, shadowOf(container).getResultCode());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, shadowOf(container).getResultIntent());
    }

    @Test
    public void anElectricityBillIsFetchedAndPaid() throws Exception {
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        ActivityElectricityBill screen = open(ActivityElectricityBill.class, new Intent());
        // Row 1 of the operator list is the board asserted next; the board field's text comes from
        // the result that pickOperator forwarded.
        pickOperator(screen, 1);
        assertEquals("State Power Board", ((TextView) screen.findViewById(R.id.edtBoard)).getText().toString());
        type(screen, R.id.etMobileNo, "9876543210");
        type(screen, R.id.etCustomerId, "EB1001");
        ((EditText) screen.findViewById(R.id.etCustomerId)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        TestServer.waitUntil(() -> screen.findViewById(R.id.llDetail).getVisibility() == View.VISIBLE);
        assertEquals("₹ 850", ((TextView) screen.findViewById(R.id.txtAmount)).getText().toString());

        type(screen, R.id.etAmount, "850");
        click(screen.getWindow().getDecorView(), R.id.btnRecharge);
        // Waits on the app-side balance first, then checks the server: 5000 minus the 850 bill
        // gives 4150 on both sides.
        TestServer.waitUntil(() -> BaseAppClass.getPreferences().getWalletBal() == 4150);
        assertEquals(4150, serverBalance(), 0.001);
        assertTrue(hasTransaction("ELECTRICITY_BILL", 850));
    }

    @Test
    public void anElectricityBillPaidWithAnotherAmountIsRefused() throws Exception {
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        ActivityElectricityBill screen = open(ActivityElectricityBill.class, new Intent());
        pickOperator(screen, 1);
        type(screen, R.id.etMobileNo, "9876543210");
        type(screen, R.id.etCustomerId, "EB1001");
        ((EditText) screen.findViewById(R.id.etCustomerId)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        TestServer.waitUntil(() -> screen.findViewById(R.id.llDetail).getVisibility() == View.VISIBLE);

        // 800 differs from the fetched bill of 850, so the payment is refused with an alert and
        // neither balance moves from 5000.
        type(screen, R.id.etAmount, "800");
        click(screen.getWindow().getDecorView(), R.id.btnRecharge);
        assertEquals("The amount must be the bill's Rs 850.0", TestServer.alertMessage());
        assertEquals(5000, serverBalance(), 0.001);
        assertEquals(5000, BaseAppClass.getPreferences().getWalletBal(), 0.001);
    }

    @Test
    public void theMobiKwikFlowFetchesPaysAndMakesTheReceipt() throws Exception {
        // Turns on electricity_gas in the user's mobikwik settings before sign-in so the app takes
        // the MobiKwik path; on this path the amount field is filled from the fetched bill (1200)
        // instead of being typed.
        user.getAsJsonObject("settings").add("mobikwik", JsonParser.parseString("{\"electricity_gas\": true}"));
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        ActivityElectricityBill screen = open(ActivityElectricityBill.class, new Intent());
        pickOperator(screen, 1);
        type(screen, R.id.etMobileNo, "9876543210");
        type(screen, R.id.etCustomerId, "MK2002");
        ((EditText) screen.findViewById(R.id.etCustomerId)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        TestServer.waitUntil(() -> ((TextView) screen.findViewById(R.id.etAmount)).getText().toString().equals("1200"));

        click(screen.getWindow().getDecorView(), R.id.btnRecharge);
        // This path asks for confirmation in a dialog before paying. Afterwards btnOk on the
        // result dialog leads to a receipt file under billReceipt/.
        click(latestDialog(), R.id.btnYes);
        // 5000 minus 1200 gives 3800.
        TestServer.waitUntil(() -> BaseAppClass.getPreferences().getWalletBal() == 3800);
        assertEquals(3800, serverBalance(), 0.001);
        assertTrue(hasTransaction("MOBIKWIK_ELECTRICITY", 1200));
        click(latestDialog(), R.id.btnOk);
        TestServer.waitUntil(() -> hasFile("billReceipt/"));
    }

    @Test
    public void aBillWithoutAnOperatorIsRefused() throws Exception {
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        ActivityElectricityBill screen = open(ActivityElectricityBill.class, new Intent());
        // No operator is picked, so the click is refused with a toast before any debit and the
        // balance stays 5000.
        type(screen, R.id.etCustomerId, "EB1001");
        click(screen.getWindow().getDecorView(), R.id.btnRecharge);
        assertEquals("Please Operator", ShadowToast.getTextOfLatestToast());
        assertEquals(5000, serverBalance(), 0.001);
    }

    @Test
    public void aPrepaidRechargeDebitsTheWallet() throws Exception {
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        ActivityMobileRecharge screen = open(ActivityMobileRecharge.class,
                new Intent().putExtra("MOBILE_RECHARGE", "PREPAID_RECHARGE"));
        // The first click, made before any operator row is picked, only shows the toast; the same
        // button goes through once row 0 is picked.
        click(screen.getWindow().getDecorView(), R.id.btnRecharge);
        assertEquals("Please select an operator", ShadowToast.getTextOfLatestToast());

        clickRow(screen.findViewById(R.id.recyclerView), 0, R.id.cardViewRow);
        type(screen, R.id.etMobileNo, "9811122233");
        type(screen, R.id.etAmount, "199");
        click(screen.getWindow().getDecorView(), R.id.btnRecharge);
        click(latestDialog(), R.id.btnYes);
        // 5000 minus the 199 recharge gives 4801.
        TestServer.waitUntil(() -> BaseAppClass.getPreferences().getWalletBal() == 4801);
        assertEquals(4801, serverBalance(), 0.001);
        assertTrue(hasTransaction("RECHARGE", 199));
    }

    @Test
    public void aNewDthConnectionIsBookedWithItsReceipt() throws Exception {
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        D2HConnectionActivity form = open(D2HConnectionActivity.class, new Intent());
        // Next with no pack picked is refused with a toast.
        click(form.getWindow().getDecorView(), R.id.btnNext);
        assertEquals("Please select Pack", ShadowToast.getTextOfLatestToast());

        click(form.getWindow().getDecorView(), R.id.txtPack);
        // The pack list sits inside a dialog, so its RecyclerView is found through latestDialog().
        clickRow(latestDialog().findViewById(R.id.recyclerView), 0, R.id.linRow);
        type(form, R.id.etName, "Kiran Rao");
        type(form, R.id.etMobile, "9822233344");
        type(form, R.id.etAddress, "12 Lake Road");
        type(form, R.id.etPincode, "411001");
        type(form, R.id.etCity, "Pune");
        type(form, R.id.etState, "Maharashtra");
        click(form.getWindow().getDecorView(), R.id.btnNext);

        // The confirmation screen is built from the intent the form started, so the booking data
        // reaches it exactly as the form packed it.
        DthConfirmationActivity confirmation = open(DthConfirmationActivity.class, shadowOf(form).getNextStartedActivity());
        click(confirmation.getWindow().getDecorView(), R.id.btnConfirm);
        // cardView turning GONE marks the booking reply; by then 1499 has been taken from 5000.
        TestServer.waitUntil(() -> confirmation.findViewById(R.id.cardView).getVisibility() == View.GONE);
        assertEquals(5000 - 1499, serverBalance(), 0.001);
        assertTrue(hasTransaction("D2H_CONNECTION", 1499));
        click(latestDialog(), R.id.btnOk);
        TestServer.waitUntil(() -> hasFile("d2hReceipt/"));
    }

    @Test
    public void aHealthInsuranceProposalIsSent() throws Exception {
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        // Grants storage writing up front, because the flow ends by offering a saved receipt
        // through btnOpen.
        shadowOf(BaseAppClass.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityInsuranceTwoTable form = open(ActivityInsuranceTwoTable.class, new Intent());
        click(form.getWindow().getDecorView(), R.id.txtPlan);
        clickRow(latestDialog().findViewById(R.id.recyclerView), 0, R.id.linRow);
        type(form, R.id.etName, "Asha Menon");
        type(form, R.id.etMobile, "9833344455");
        type(form, R.id.etEmail, "asha@mail.example");
        type(form, R.id.etDob, "01-02-1980");
        type(form, R.id.etAddress, "4 Hill View");
        type(form, R.id.etMemberName, "Vijay Menon");
        type(form, R.id.etMemberRelation, "Spouse");
        type(form, R.id.etMemberDob, "03-04-1978");
        click(form.getWindow().getDecorView(), R.id.btnNext);

        ProposelSummaryActivity summary = open(ProposelSummaryActivity.class, shadowOf(form).getNextStartedActivity());
        View root = summary.getWindow().getDecorView();
        click(root, R.id.btnSubmit);
        // Submitting before the three terms boxes are checked is refused with a toast.
        assertEquals("Please select terms and conditions", ShadowToast.getTextOfLatestToast());
        click(root, R.id.txtOne);
        // txtOne starts WebViewActivity; only the started intent is checked, not the page.
        assertEquals(WebViewActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());

        click(root, R.id.checkOne);
        click(root, R.id.checkTwo);
        click(root, R.id.checkThree);
        click(root, R.id.btnSubmit);
        // This wait polls the server balance: 5000 minus the 2400 premium.
        TestServer.waitUntil(() -> serverBalance() == 5000 - 2400);
        assertTrue(hasTransaction("INSURANCE", 2400));
        // The member typed into the form must arrive as the first entry of the INSURANCE
        // transaction's members array.
        JsonObject proposal = server.store.table("transactions").stream()
                .filter(t -> t.get("transaction_type").getAsString().equals("INSURANCE")).findFirst().get();
        assertEquals("Vijay Menon", proposal.getAsJsonArray("members").get(0).getAsJsonObject().get("name").getAsString());

        // btnOpen shows only once the receipt is ready, so the wait needs the view to exist and be
        // visible; tapping it starts an ACTION_VIEW intent.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOpen) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOpen).getVisibility() == View.VISIBLE);
        click(latestDialog(), R.id.btnOpen);
        assertEquals(Intent.ACTION_VIEW, shadowOf(summary).getNextStartedActivity().getAction());
    }
}
