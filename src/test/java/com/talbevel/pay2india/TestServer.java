package com.talbevel.pay2india;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.PayServer;

/** Starts the stand-in server with its seed data and waits for the app's calls to it. */
final class TestServer {
    static final String RETAILER = "retailer1";
    static final String RETAILER_PASSWORD = "Retail@123";

    private TestServer() {
    }

    static PayServer start() {
        return PayServer.start();
    }

    /** Signs in through the app's own call, as the sign-in screen does */
    static void signIn(String username, String password) throws Exception {
        // Holds the callback's outcome; null means no answer yet.
        final String[] outcome = new String[1];
        JSONObject params = new JSONObject().put("username", username).put("password", password);
        ApiCalls.getInstance().signInCall(BaseAppClass.getInstance(), params, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                outcome[0] = "ok";
            }

            @Override
            public void onError(String errorMessage) {
                outcome[0] = errorMessage;
            }
        });
        waitUntil(() -> outcome[0] != null);
        // Any error fails the caller, carrying the app's error message.
        if (!"ok".equals(outcome[0])) {
            throw new AssertionError(outcome[0]);
        }
    }

    /** The message of the alert that the app shows next (not its "please wait" dialog) */
    static String alertMessage() {
        // A ProgressDialog is also an AlertDialog. It is passed over until a real alert is the
        // latest one.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The intent that the activity started last, once it is for the given screen (earlier unread ones stay behind it) */
    static Intent next(Activity activity, Class<? extends Activity> screen) {
        // Peeking leaves the intent queued and takes it only once it is for the screen. An intent
        // for another screen at the head keeps this waiting until the timeout.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                && shadowOf(activity).peekNextStartedActivity().getComponent().getClassName().equals(screen.getName()));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds */
    static void waitUntil(BooleanSupplier condition) {
        // Wall-clock deadline of 10,000 ms, checked after each idle pass.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks queued on the main looper, including callbacks posted from background
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The last toast is included because the app reports many failures by toast.
                throw new AssertionError("timed out waiting for the app; its last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                // The pause lets background threads make progress between idle passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
