package com.talbevel.pay2india.util;

/**
 * Row click of the form lists: the row position, the position inside the row, the row's view
 * type and the action.
 */
public interface OnRecyclerClick {
    /**
     * All four arguments are plain ints, so only their order tells them apart.
     */
    void onClick(int position, int subPosition, int viewType, int action);
}
