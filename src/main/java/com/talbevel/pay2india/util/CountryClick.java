/*
 * Callback for a country picked from a list: its name, code and row position.
 */
package com.talbevel.pay2india.util;

public interface CountryClick {
    void onItemClick(String name, String code, int position);
}
