package com.talbevel.pay2india.util;

public interface OnDateTimeSelection {
    /**
     * @param dateTime the selected date and time as an ISO string
     */
    void onDateTimeSelected(String dateTime);

    /**
     * The cancel callback of the date and time picker. It carries no value.
     */
    void onDateTimeCancel();
}
