/*
 * Callback handing on a text field's new content as a string.
 */
package com.talbevel.pay2india.util;

public interface EditTextWatcher {
    void onTextChanged(String text);
}
