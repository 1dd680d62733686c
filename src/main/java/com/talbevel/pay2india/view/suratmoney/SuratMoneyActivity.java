package com.talbevel.pay2india.view.suratmoney;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Surat Money: a screen whose work lies outside this part of the program.
 */
public class SuratMoneyActivity extends PlainScreenActivity {
}
