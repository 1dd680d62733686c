package com.talbevel.pay2india.payment;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Payment: a screen whose work lies outside this part of the program.
 */
public class PaymentActivity extends PlainScreenActivity {
}
