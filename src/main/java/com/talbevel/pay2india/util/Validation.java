package com.talbevel.pay2india.util;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

public class Validation {

    /**
     * These are used with matches(), so the whole trimmed input must fit. For example,
     * +919876543210 fails the mobile check.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("[0-9]{10}");
    private static final Pattern PIN_CODE_PATTERN = Pattern.compile("[1-9][0-9]{5}");
    private static final Pattern PAN_PATTERN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");
    private static final Pattern AADHAR_PATTERN = Pattern.compile("[0-9]{12}");
    // At least one letter and one digit, letters and digits only, at least 6 characters.
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,}");

    private Context context;

    public Validation(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on every call, bound to the given context for its toasts.
     */
    public static Validation getInstance(Context context) {
        return new Validation(context);
    }

    /**
     * Null, empty and blank strings are empty.
     */
    public static boolean isStringEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Null is invalid. The password is not trimmed, so a leading or trailing space makes it fail.
     */
    public static boolean isPasswordAlphaNumericValid(String password) {
        return password != null && PASSWORD_PATTERN.matcher(password).matches();
    }

    public static boolean isUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).matches();
    }

    /**
     * Ten digits.
     */
    public boolean isMobileValid(String mobile) {
        // Surrounding spaces are trimmed away. Inner spaces or a +91 prefix still fail.
        return mobile != null && MOBILE_PATTERN.matcher(mobile.trim()).matches();
    }

    /**
     * Six digits, not starting with 0.
     */
    public boolean isPinCodeValid(String pinCode) {
        return pinCode != null && PIN_CODE_PATTERN.matcher(pinCode.trim()).matches();
    }

    /**
     * Five letters, four digits and a letter, for example ABCDE1234F. Lower case is accepted.
     */
    public boolean isValidPanNo(String panNo) {
        return panNo != null && PAN_PATTERN.matcher(panNo.trim().toUpperCase()).matches();
    }

    /**
     * Twelve digits.
     */
    public boolean isAadharNoValid(String aadharNo) {
        return aadharNo != null && AADHAR_PATTERN.matcher(aadharNo.trim()).matches();
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the message and moves the focus to the field, with the cursor after its text.
     */
    public void showMessageAndSetCursor(View view, String message) {
        showMessage(message);
        view.requestFocus();
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            // Only an EditText gets its cursor moved. Any other view just takes the focus.
            editText.setSelection(editText.getText().length());
        }
    }
}
