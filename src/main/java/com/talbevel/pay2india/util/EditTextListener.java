package com.talbevel.pay2india.util;

/**
 * Callback of the popups that ask for one value: positiveClick receives the entered text.
 */
public interface EditTextListener {
    void positiveClick(String text);

    /**
     * The negative button's callback. It carries no text.
     */
    void negativeClick();
}
