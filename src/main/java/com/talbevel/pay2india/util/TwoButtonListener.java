/*
 * Callback for a two-button dialog: one method per button.
 */
package com.talbevel.pay2india.util;

public interface TwoButtonListener {
    void positiveClick();

    void negativeClick();
}
