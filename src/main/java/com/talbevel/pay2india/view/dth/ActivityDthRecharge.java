package com.talbevel.pay2india.view.dth;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * DTH Recharge: a screen whose work lies outside this part of the program.
 */
public class ActivityDthRecharge extends PlainScreenActivity {
}
