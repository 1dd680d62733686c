package com.talbevel.pay2india.view.finomoneytransfer;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Fino Money Transfer: a screen whose work lies outside this part of the program.
 */
public class FinoBankMoneyTransferActivity extends PlainScreenActivity {
}
