package com.talbevel.pay2india.view.smartcity;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Smart City: a screen whose work lies outside this part of the program.
 */
public class SmartCityListActivity extends PlainScreenActivity {
}
