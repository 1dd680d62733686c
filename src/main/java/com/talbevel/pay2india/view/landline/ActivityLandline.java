package com.talbevel.pay2india.view.landline;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Landline Bill: a screen whose work lies outside this part of the program.
 */
public class ActivityLandline extends PlainScreenActivity {
}
