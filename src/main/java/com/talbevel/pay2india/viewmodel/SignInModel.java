package com.talbevel.pay2india.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.talbevel.pay2india.BR;

/**
 * Model of the sign-in layout: the typed email or mobile and password (two-way bound) and the
 * sign-in and forgot-password clicks, which it hands to the screen's OnSignInAction.
 */
public class SignInModel extends BaseObservable {
    private String email;
    private String pass;
    /**
     * Required: a null action makes signInBtn and forgotPass throw on the first click.
     */
    private final OnSignInAction action;

    public SignInModel(OnSignInAction action) {
        this.action = action;
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        // Refreshes only the bindings of email. BR.email exists because getEmail is @Bindable.
        notifyPropertyChanged(BR.email);
    }

    @Bindable
    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
        // Same for pass. Dropping @Bindable on getPass removes BR.pass and breaks this line.
        notifyPropertyChanged(BR.pass);
    }

    public void signInBtn() {
        // filled by the sign-in screen
        action.onSignIn(this);
    }

    public void forgotPass() {
        // filled by the sign-in screen
        action.onForgotPassword(this);
    }

    public interface OnSignInAction {
        void onSignIn(SignInModel m);

        void onForgotPassword(SignInModel m);
    }
}
