/*
 * Drives the signed-in dashboard under Robolectric against a PayServer started before each test,
 * whose store the tests edit and inspect. Each test signs in through TestServer and builds
 * DashboardActivity. It then reads the home RecyclerView by tile label, taps a tile, and picks a
 * row from the popup dialog that opens. Finally it checks the started Intent or the server's
 * tables. The rows helper has to lay out a list before any view holder is read, and tap and popup
 * build on it. The mPOS test carries the started Intent into the payment activity and drives that
 * screen itself.
 */
package com.talbevel.pay2india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mswipetech.wisepos.demo.sdk.view.SaleScreen;
import com.mswipetech.wisepos.demo.sdk.view.cardpaymentactivity.cardsalesdkintegration.PaymentSDKTypeIntegration;
import com.talbevel.pay2india.view.dashboard.DashboardActivity;
import com.talbevel.pay2india.view.moneytransfer.MoneyTransferActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.PayServer;

/** The dashboard and its home screen: tiles, popups, balance, the mPOS flow. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set fresh in setUp. Tests change its user records and count its transaction rows.
     */
    private PayServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Signs in before building, so the dashboard is created for that account's session and tiles.
     */
    private DashboardActivity dashboard(String user, String password) throws Exception {
        TestServer.signIn(user, password);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestServer.waitUntil(() -> true);
        return activity;
    }

    private static List<String> rows(RecyclerView recycler) {
        // Measures and lays out by hand, because under Robolectric no window does it. Without
        // layout, findViewHolderForAdapterPosition returns null and the loop below would throw.
        // The 4000-pixel height leaves room for the rows these tests expect.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // Each label comes from the row's txtName, so position i in the returned list matches
            // adapter position i.
            names.add(((TextView) recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    private static void tap(RecyclerView recycler, String name) {
        // rows is called a second time only to build the failure message, which lists the labels
        // found when the name is missing.
        int index = rows(recycler).indexOf(name);
        assertTrue(name + " not in " + rows(recycler), index >= 0);
        // The click goes to cardViewRow inside the row, not to the row's root view.
        recycler.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.cardViewRow).performClick();
    }

    private static RecyclerView popup() {
        // Popups are dialogs, so the most recent dialog Robolectric recorded is the one the last
        // tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.recyclerView);
    }

    @Test
    public void tilesFollowTheUserType() throws Exception {
        DashboardActivity retailer = dashboard(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        List<String> tiles = rows(retailer.findViewById(R.id.homeRecycler));
        // The message argument prints the whole tile list if the check fails. A retailer must see
        // the transfer and cash-out tiles but no Retailer tile.
        assertTrue(tiles.toString(), tiles.contains("Money Transfer") && tiles.contains("Cash Out") && !tiles.contains("Retailer"));

        // Signing in again in the same test replaces the session, so this second dashboard is
        // built for the distributor account.
        DashboardActivity distributor = dashboard("distributor1", "Distrib@123");
        // The distributor's home list must hold exactly one tile, Retailer.
        assertEquals(List.of("Retailer"), rows(distributor.findViewById(R.id.homeRecycler)));
    }

    @Test
    public void aMoneyTransferRowOpensItsScreen() throws Exception {
        DashboardActivity activity = dashboard(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        tap(activity.findViewById(R.id.homeRecycler), "Money Transfer");
        tap(popup(), "XPM MONEY TRANSFER");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoneyTransferActivity.class.getName(), started.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is missing, so a missing extra fails here. 32
        // is the transfer type MoneyTransferTest also passes for this flow.
        assertEquals(32, started.getIntExtra(activity.getString(R.string.transferType), 0));
    }

    @Test
    public void refreshShowsTheServersBalance() throws Exception {
        DashboardActivity activity = dashboard(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        // The balances are changed on the server after the dashboard has loaded, so only a fresh
        // fetch can show 777.5.
        server.store.userByLogin(TestServer.RETAILER).addProperty("wallet_balance", 777.5);
        server.store.userByLogin(TestServer.RETAILER).addProperty("mpos_hold_balance", 300.0);
        activity.findViewById(R.id.imgRefresh).performClick();
        TextView balance = activity.findViewById(R.id.txtBalance);
        // The refresh reply arrives asynchronously, hence the wait on the label text rather than
        // an immediate read.
        TestServer.waitUntil(() -> balance.getText().toString().contains("777.5"));
        balance.performClick();
        // Tapping the balance opens a dialog in which the hold balance 300.0 is shown with two
        // decimals, as 300.00.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMpos)).getText().toString().endsWith("300.00"));
    }

    @Test
    public void anMposSaleIsDeclinedUntilTheReaderApprovesItThenRecorded() throws Exception {
        DashboardActivity activity = dashboard(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        // Row count before the sale; the new row is later looked up at this index.
        int before = server.store.table("transactions").size();
        for (int attempt = 0; attempt < 2; attempt++) {   // the first pick logs in to the reader
            tap(activity.findViewById(R.id.homeRecycler), "Cash Out");
            tap(popup(), "MPOS");
            TestServer.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
            tap(popup(), "Sale@Pos");
        }
        // Takes the next start in Robolectric's queue, which must be the payment screen opened by
        // Sale@Pos.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentSDKTypeIntegration.class.getName(), started.getComponent().getClassName());

        // The payment activity is built from the captured Intent, so it gets the extras the
        // dashboard put in it.
        PaymentSDKTypeIntegration sale = Robolectric.buildActivity(PaymentSDKTypeIntegration.class, started).setup().get();
        sale.amount.setText("250");
        sale.pay.performClick();
        // Without approval the reader declines: the status says declined and no transaction row is
        // added.
        assertTrue(sale.status.getText().toString().contains("declined"));
        assertEquals(before, server.store.table("transactions").size());

        // Approves only the next sale, so the second press goes through and gets recorded.
        SaleScreen.approveNextSale();
        sale.pay.performClick();
        // The record reaches the server asynchronously. It is appended at index before, with type
        // MPOS_CREDIT.
        TestServer.waitUntil(() -> server.store.table("transactions").size() == before + 1);
        assertEquals("MPOS_CREDIT", server.store.table("transactions").get(before).get("transaction_type").getAsString());
    }
}
