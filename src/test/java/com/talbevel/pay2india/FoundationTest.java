/*
 * Exercises the app's base layers under Robolectric: the services table that turns stored service
 * rows into home tiles, the preference store that holds the signed-in user, and the sign-in
 * screen's two-way data binding. Each test runs in a fresh Robolectric application, so preferences
 * and database start empty and the tests rely on no order among themselves. The table test writes
 * through ServicesDbAdapter between open and close. The preference test saves, reads and then
 * clears. The binding test seeds remembered credentials before it builds the activity.
 */
package com.talbevel.pay2india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.talbevel.pay2india.databinding.ActivitySigninBinding;
import com.talbevel.pay2india.db.ServicesDbAdapter;
import com.talbevel.pay2india.util.AppPreference;
import com.talbevel.pay2india.view.userauth.SignInActivity;
import com.talbevel.pay2india.viewmodel.HomeModel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What every screen rests on: the services table, the preferences, the sign-in binding. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void storedServicesComeBackAsHomeTilesGroupedAndActiveOnly() throws Exception {
        // Stores a signed-in user of type 5 first, so the preferences already hold that user when
        // the adapter builds tiles below.
        BaseAppClass.getPreferences().saveUserData("{\"_id\":\"501\",\"type\":\"5\"}");
        ServicesDbAdapter adapter = new ServicesDbAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        // org.json's lenient parser accepts the unquoted keys and single-quoted values. Each limit
        // goes in as a string, which is how getLimit later returns "7". This call inserts five
        // rows, one per type.
        adapter.insUpdate(new JSONArray("[{type:MOBILE_RECHARGE,is_active:true,limit:'100'},"
                + "{type:MONEY_TRANSFER,is_active:true,limit:'5'},{type:FINO_BANK,is_active:true,limit:'5'},"
                + "{type:DTH_RECHARGE,is_active:false,limit:'5'},{type:UNKNOWN_SERVICE,is_active:true,limit:'1'}]"));
        // an update switches a service off without adding a row
        adapter.insUpdate(new JSONArray("[{type:MOBILE_RECHARGE,is_active:false,limit:'100'},{type:DTH_RECHARGE,is_active:true,limit:'7'}]"));
        // Four services are active after the update: MOBILE_RECHARGE was switched off, and
        // DTH_RECHARGE was switched on with its limit raised from 5 to 7. From these, two tiles
        // are expected.
        ArrayList<HomeModel> tiles = adapter.getServiceType();
        // Still 5 after the second call, because both of its rows matched existing types and were
        // updated in place.
        int count = adapter.getCount();
        // Tiles and count are both read before closing; the checks below use only the returned
        // list.
        adapter.close();

        List<String> types = new ArrayList<>();
        for (HomeModel tile : tiles) {
            types.add(tile.getServiceType());
        }
        assertEquals(5, count);
        // one money-transfer tile for both transfer services; unknown and inactive ones dropped
        assertEquals(2, types.size());
        assertTrue(types.contains("DTH_RECHARGE"));
        assertTrue(types.contains("MONEY_TRANSFER"));
        // types was filled in tile order, so an index found in types picks the same tile in tiles.
        assertEquals("7", tiles.get(types.indexOf("DTH_RECHARGE")).getLimit());
    }

    @Test
    public void preferencesKeepTheSignedInUser() {
        AppPreference preferences = BaseAppClass.getPreferences();
        // Nothing is saved yet in this fresh application, so no user counts as logged in.
        assertFalse(preferences.isUserLoggedIn());
        preferences.saveToken("token-1");
        preferences.saveUserData("{\"_id\":\"501\",\"type\":\"5\",\"first_name\":\"Ravi\",\"last_name\":\"Kumar\",\"mobile\":\"9876543210\"}");
        preferences.saveWalletBal(1234.56789);
        preferences.saveSliderImages("[{\"device_image\":\"uploads/a.png\"}]");

        assertTrue(preferences.isUserLoggedIn());
        assertEquals("5", preferences.getUserType());
        // The name is built from first_name and last_name in the saved JSON, joined by one space.
        assertEquals("Ravi Kumar", preferences.getUserName());
        // Saved as 1234.56789, the balance is expected back as 1234.5679 within a tolerance of
        // 0.00001.
        assertEquals(1234.5679, preferences.getWalletBal(), 0.00001);
        // The slider list holds each entry's device_image string from the saved JSON array.
        assertEquals("uploads/a.png", preferences.getSliderImages().get(0));

        preferences.clearUserPrefs();
        assertFalse(preferences.isUserLoggedIn());
    }

    @Test
    public void signInBindingCarriesTextBothWaysAndTheButtonReachesTheModel() {
        AppPreference preferences = BaseAppClass.getPreferences();
        // The remembered values are saved before the activity is built, so the screen reads them
        // when it is created. The empty password is what the button press below runs into.
        preferences.saveRememberMe(true);
        preferences.saveRememberUserName("9876543210");
        preferences.saveRememberUserPass("");
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Runs the work queued on the main looper, so the binding has pushed the model's values
        // into the views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ActivitySigninBinding binding = SignInScreen.binding(activity);

        // the model set before binding fills the field
        assertEquals("9876543210", binding.etEmailorMobile.getText().toString());
        // typing writes back into the model
        binding.etEmailorMobile.setText("ravi@retail.example");
        assertEquals("ravi@retail.example", SignInScreen.model(activity).getEmail());
        // the sign-in button reaches the model, which refuses the empty password
        binding.customButton4.performClick();
        assertEquals(activity.getString(R.string.empty_msg, activity.getString(R.string.password),
                activity.getString(R.string.password)), ShadowToast.getTextOfLatestToast());
    }
}
