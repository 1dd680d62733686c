package com.talbevel.pay2india.view.mobikwikrecharge;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Mobile Recharge: a screen whose work lies outside this part of the program.
 */
public class ActivityMobikwikMobileRecharge extends PlainScreenActivity {
}
