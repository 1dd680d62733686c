package com.talbevel.pay2india.view.water;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Water Bill: a screen whose work lies outside this part of the program.
 */
public class ActivityMobikwikWater extends PlainScreenActivity {
}
