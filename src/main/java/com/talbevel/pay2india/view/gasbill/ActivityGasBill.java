package com.talbevel.pay2india.view.gasbill;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Gas Bill: a screen whose work lies outside this part of the program.
 */
public class ActivityGasBill extends PlainScreenActivity {
}
