package com.talbevel.pay2india.view.expresssdmt;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Express DMT: a screen whose work lies outside this part of the program.
 */
public class ExpressDmtMoneyTransferActivity extends PlainScreenActivity {
}
