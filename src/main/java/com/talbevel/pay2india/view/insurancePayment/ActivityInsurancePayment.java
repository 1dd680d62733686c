package com.talbevel.pay2india.view.insurancePayment;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Insurance Payment: a screen whose work lies outside this part of the program.
 */
public class ActivityInsurancePayment extends PlainScreenActivity {
}
