/*
 * Callback reporting which location row, by position, was tapped.
 */
package com.talbevel.pay2india.util;

public interface LocationClick {
    void onItemClick(int position);
}
