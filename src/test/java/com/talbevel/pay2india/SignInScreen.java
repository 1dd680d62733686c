/*
 * Hands tests the sign-in activity's private binding and model fields through reflection, so they
 * can type into its views and read its state without the activity exposing them.
 */
package com.talbevel.pay2india;

import com.talbevel.pay2india.databinding.ActivitySigninBinding;
import com.talbevel.pay2india.view.userauth.SignInActivity;
import com.talbevel.pay2india.viewmodel.SignInModel;

import java.lang.reflect.Field;

/** Reads the sign-in screen's binding and model, which it keeps private. */
final class SignInScreen {
    private SignInScreen() {
    }

    static ActivitySigninBinding binding(SignInActivity activity) {
        return (ActivitySigninBinding) field(activity, "binding");
    }

    static SignInModel model(SignInActivity activity) {
        return (SignInModel) field(activity, "model");
    }

    /**
     * getDeclaredField sees only fields declared on SignInActivity itself. A renamed field or
     * refused access becomes an AssertionError, which fails the calling test without a checked
     * exception.
     */
    private static Object field(SignInActivity activity, String name) {
        try {
            Field field = SignInActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
