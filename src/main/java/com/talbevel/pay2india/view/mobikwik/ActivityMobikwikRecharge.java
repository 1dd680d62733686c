package com.talbevel.pay2india.view.mobikwik;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Recharge: a screen whose work lies outside this part of the program.
 */
public class ActivityMobikwikRecharge extends PlainScreenActivity {
}
