package com.talbevel.pay2india.view.mobile;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Wallet Recharge: a screen whose work lies outside this part of the program.
 */
public class ActivityWalletRecharge extends PlainScreenActivity {
}
