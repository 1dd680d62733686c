/*
 * Opens the dashboard and finishes at once when preferences report a signed-in user, before any
 * layout is set. Otherwise it binds a SignInModel, prefilled with remembered credentials, and the
 * model calls back onSignIn and onForgotPassword through OnSignInAction. A successful sign-in
 * stores the remember-me choice and credentials, then opens the dashboard; a failure shows a
 * dialog and leaves the form as it is.
 */
package com.talbevel.pay2india.view.userauth;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.ActivitySigninBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppPreference;
import com.talbevel.pay2india.util.Validation;
import com.talbevel.pay2india.view.dashboard.DashboardActivity;
import com.talbevel.pay2india.viewmodel.SignInModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: signs the user in with a mobile number or e-mail and a password. A user already
 * signed in goes straight to the dashboard.
 */
public class SignInActivity extends AppCompatActivity implements SignInModel.OnSignInAction {
    private ActivitySigninBinding binding;
    private SignInModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return skips layout and binding, so binding and model stay null; with no
        // layout shown, no callback can reach code that uses them.
        if (BaseAppClass.getPreferences().isUserLoggedIn()) {
            openDashboard();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signin);
        // The model gets this activity as its listener, which is how button taps reach onSignIn
        // and onForgotPassword.
        model = new SignInModel(this);
        AppPreference preferences = BaseAppClass.getPreferences();
        // The remembered values go into the model before setSignIn, so the bound fields show them
        // on first draw.
        if (preferences.isRememberMe()) {
            model.setEmail(preferences.getRememberUserName());
            model.setPass(preferences.getRememberPass());
            binding.checkbox.setChecked(true);
        }
        binding.setSignIn(model);
    }

    @Override
    public void onSignIn(SignInModel m) {
        Validation validator = new Validation(this);
        // The username is checked before the password, so only the first empty field gets the
        // message and the cursor.
        if (Validation.isStringEmpty(m.getEmail())) {
            validator.showMessageAndSetCursor(binding.etEmailorMobile, getString(R.string.empty_msg, getString(R.string.userName), getString(R.string.userName)));
        } else if (Validation.isStringEmpty(m.getPass())) {
            validator.showMessageAndSetCursor(binding.etPassword, getString(R.string.empty_msg, getString(R.string.password), getString(R.string.password)));
        } else {
            JSONObject params = new JSONObject();
            try {
                // The username is trimmed but the password is sent as typed, so spaces around the
                // password are part of it.
                params.put("username", m.getEmail().trim());
                params.put("password", m.getPass());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiCalls.getInstance().signInCall(this, params, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    AppPreference preferences = BaseAppClass.getPreferences();
                    // The checkbox is read when the call succeeds; if it is unticked, the stored
                    // username and password are overwritten with empty strings rather than kept.
                    preferences.saveRememberMe(binding.checkbox.isChecked());
                    preferences.saveRememberUserName(binding.checkbox.isChecked() ? model.getEmail() : "");
                    preferences.saveRememberUserPass(binding.checkbox.isChecked() ? model.getPass() : "");
                    openDashboard();
                }

                @Override
                public void onError(String errorMessage) {
                    AlertDialogAndIntents.singleButtonAlertDialog(SignInActivity.this, getString(R.string.app_name), errorMessage);
                }
            });
        }
    }

    @Override
    public void onForgotPassword(SignInModel m) {
        Validation validator = new Validation(this);
        if (Validation.isStringEmpty(m.getEmail())) {
            // The forgot-password popup gets the trimmed field only if it passes isMobileValid, so
            // the field must hold a mobile number here.
            validator.showMessageAndSetCursor(binding.etEmailorMobile, getString(R.string.empty_msg, getString(R.string.mobile), getString(R.string.mobile)));
        } else if (!validator.isMobileValid(m.getEmail().trim())) {
            validator.showMessageAndSetCursor(binding.etEmailorMobile, getString(R.string.invalid_mobile));
        } else {
            AlertDialogAndIntents.showForgotPasswordPopup(this, m.getEmail().trim(), null, getString(R.string.ok), getString(R.string.cancel));
        }
    }

    private void openDashboard() {
        startActivity(new Intent(this, DashboardActivity.class));
        // finish removes sign-in from the back stack, so Back from the dashboard does not return
        // to this screen.
        finish();
    }
}
