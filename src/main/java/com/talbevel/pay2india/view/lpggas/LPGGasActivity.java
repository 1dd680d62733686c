package com.talbevel.pay2india.view.lpggas;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * LPG Gas: a screen whose work lies outside this part of the program.
 */
public class LPGGasActivity extends PlainScreenActivity {
}
