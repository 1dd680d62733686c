package com.talbevel.pay2india.view.creditcardpayment;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Credit Card Payment: a screen whose work lies outside this part of the program.
 */
public class CreditCardPaymentActivity extends PlainScreenActivity {
}
