package com.talbevel.pay2india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.talbevel.pay2india.databinding.ActivitySigninBinding;
import com.talbevel.pay2india.view.dashboard.DashboardActivity;
import com.talbevel.pay2india.view.userauth.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: signing in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private SignInActivity activity;
    private ActivitySigninBinding binding;

    @Before
    public void setUp() {
        TestServer.start();
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        binding = SignInScreen.binding(activity);
    }

    private void signIn(String username, String password) {
        binding.etEmailorMobile.setText(username);
        binding.etPassword.setText(password);
        binding.customButton4.performClick();
    }

    @Test
    public void theRightPasswordOpensTheDashboardAndStoresTheUser() {
        signIn("9876543210", TestServer.RETAILER_PASSWORD);
        TestServer.waitUntil(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertTrue(BaseAppClass.getPreferences().isUserLoggedIn());
        assertEquals("5", BaseAppClass.getPreferences().getUserType());
        assertEquals(5000.0, BaseAppClass.getPreferences().getWalletBal(), 0.001);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        signIn(TestServer.RETAILER, "wrong");
        TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Invalid username or password",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
