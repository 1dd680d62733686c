package com.talbevel.pay2india.view.emipayment;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * EMI Payment: a screen whose work lies outside this part of the program.
 */
public class ActivityEmiPayment extends PlainScreenActivity {
}
