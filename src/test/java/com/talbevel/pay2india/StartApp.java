/*
 * Runs the app end to end the way a launcher would. It resolves the launcher activity from the
 * package manager, builds it with the launcher intent and signs in as the seeded retailer. It then
 * follows the intent that sign-in starts and builds that home screen from it. Finally it prints
 * the header, both balances and the tile names.
 */
package com.talbevel.pay2india;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.databinding.ActivitySigninBinding;
import com.talbevel.pay2india.view.userauth.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not part of the test run: starts the app in Robolectric from its
 * launcher against the stand-in server, signs in as the seeded retailer and prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // With flags 0 this returns the activity declared for MAIN and LAUNCHER in this package;
        // the cast below requires it to be SignInActivity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        SignInActivity signIn = (SignInActivity) Robolectric.buildActivity(start, launcher).setup().get();
        ActivitySigninBinding binding = SignInScreen.binding(signIn);
        binding.etEmailorMobile.setText(TestServer.RETAILER);
        binding.etPassword.setText(TestServer.RETAILER_PASSWORD);
        binding.customButton4.performClick();
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda store the intent it found. getNextStartedActivity
        // removes that intent, so it is read only in this check.
        TestServer.waitUntil(() -> (next[0] = shadowOf(signIn).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> home = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        // The intent is passed on so the home screen gets any extras sign-in put in it.
        Activity dashboard = Robolectric.buildActivity(home, next[0]).setup().get();
        // The condition is already true, so this idles the main looper exactly once, letting
        // posted work finish before the views are read.
        TestServer.waitUntil(() -> true);

        System.out.println("Signed in as " + TestServer.RETAILER + "; " + home.getSimpleName() + " shows:");
        System.out.println("  header:  " + ((TextView) dashboard.findViewById(R.id.textMarquee)).getText());
        System.out.println("  wallet:  " + ((TextView) dashboard.findViewById(R.id.txtBalance)).getText());
        System.out.println("  trans:   " + ((TextView) dashboard.findViewById(R.id.txtTransBalance)).getText());
        RecyclerView tiles = dashboard.findViewById(R.id.homeRecycler);
        tiles.measure(0, 0);
        // RecyclerView creates view holders only after measure and layout. The 1080 by 4000 area
        // sets which positions get a holder for findViewHolderForAdapterPosition.
        tiles.layout(0, 0, 1080, 4000);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            // The separator is skipped for position 0, so three tiles print as "A, B, C".
            names.append(i == 0 ? "" : ", ").append(((TextView) tiles.findViewHolderForAdapterPosition(i)
                    .itemView.findViewById(R.id.txtName)).getText());
        }
        System.out.println("  tiles:   " + names);
    }
}
