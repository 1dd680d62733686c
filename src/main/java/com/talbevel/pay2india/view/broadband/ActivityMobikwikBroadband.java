package com.talbevel.pay2india.view.broadband;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Broadband Bill: a screen whose work lies outside this part of the program.
 */
public class ActivityMobikwikBroadband extends PlainScreenActivity {
}
