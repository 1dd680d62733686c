package com.talbevel.pay2india.view.busbooking;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Bus Booking: a screen whose work lies outside this part of the program.
 */
public class BusBookingActivity extends PlainScreenActivity {
}
