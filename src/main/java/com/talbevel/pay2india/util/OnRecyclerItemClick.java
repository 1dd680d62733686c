/*
 * Callback for a list row tap: the row position and an action number.
 */
package com.talbevel.pay2india.util;

public interface OnRecyclerItemClick {
    void onClick(int position, int action);
}
