/*
 * Robolectric tests that drive the sign-in screen through its binding. setUp starts the server and
 * builds a fresh activity, and signIn fills both fields and presses the submit button. Because the
 * app answers on the main looper, each test waits through TestServer.waitUntil or alertMessage
 * before checking the stored preferences, toasts, dialogs or the next started activity.
 */
package com.talbevel.pay2india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.talbevel.pay2india.databinding.ActivitySigninBinding;
import com.talbevel.pay2india.view.dashboard.DashboardActivity;
import com.talbevel.pay2india.view.userauth.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayServer;

/** The start: signing in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private SignInActivity activity;
    private ActivitySigninBinding binding;

    @Before
    public void setUp() {
        // The returned server is not kept here; a test that needs its store calls start itself.
        TestServer.start();
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        binding = SignInScreen.binding(activity);
    }

    private void signIn(String username, String password) {
        binding.etEmailorMobile.setText(username);
        binding.etPassword.setText(password);
        // Nothing waits after the click, so each test decides whether to wait or to assert at
        // once.
        binding.customButton4.performClick();
    }

    @Test
    public void theRightPasswordOpensTheDashboardAndStoresTheUser() {
        signIn("9876543210", TestServer.RETAILER_PASSWORD);
        // Sign-in finishes asynchronously, so this loops the main looper until the activity either
        // starts another screen or finishes.
        TestServer.waitUntil(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertTrue(BaseAppClass.getPreferences().isUserLoggedIn());
        // User type "5" and a 5000.0 wallet are the values the server reports for this login.
        assertEquals("5", BaseAppClass.getPreferences().getUserType());
        assertEquals(5000.0, BaseAppClass.getPreferences().getWalletBal(), 0.001);
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutAsking() {
        // No wait follows the click: the empty-field toast is checked at once, so the check
        // happens before any server call.
        signIn("", TestServer.RETAILER_PASSWORD);
        // The empty_msg format takes the username label for both of its arguments.
        assertEquals(activity.getString(R.string.empty_msg, activity.getString(R.string.userName),
                activity.getString(R.string.userName)), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewOneOnTheServer() throws Exception {
        binding.etEmailorMobile.setText("9876543210");
        // Opens the forgot-password dialog, with the login already typed into the screen.
        binding.customTextView4.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.etPassword)).setText("Fresh123");
        ((EditText) popup.findViewById(R.id.etConformPassword)).setText("Fresh123");
        popup.findViewById(R.id.btnOk).performClick();
        // The dialog closing marks the end of the reset request.
        TestServer.waitUntil(() -> !popup.isShowing());
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        // Throws AssertionError unless the server accepts the new password, which shows the change
        // reached the server.
        TestServer.signIn("9876543210", "Fresh123");
    }

    @Test
    public void anExpiredSessionReturnsToSignIn() throws Exception {
        // Keeps the server handle so its store can end the retailer's sessions.
        PayServer server = TestServer.start();
        // Signs in through ApiCalls directly, so the preferences hold a logged-in user before the
        // dashboard is built.
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        server.store.closeSessions(server.store.userByLogin(TestServer.RETAILER));
        // The refresh makes a server call, which now meets the closed session.
        dashboard.findViewById(R.id.imgRefresh).performClick();
        TestServer.waitUntil(() -> !BaseAppClass.getPreferences().isUserLoggedIn());
        Dialog expired = ShadowDialog.getLatestDialog();
        // Confirming the expiry dialog is what starts SignInActivity.
        expired.findViewById(R.id.btnOk).performClick();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheServerIsNotAsked() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app reports being offline instead of calling the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        assertEquals(activity.getString(R.string.search_no_internet_connection), TestServer.alertMessage());
        assertFalse(BaseAppClass.getPreferences().isUserLoggedIn());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        signIn(TestServer.RETAILER, "wrong");
        // The text comes from the server's reply, not from app resources.
        assertEquals("Invalid username or password", TestServer.alertMessage());
    }
}
