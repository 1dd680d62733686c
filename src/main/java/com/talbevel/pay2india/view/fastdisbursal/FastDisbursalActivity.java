package com.talbevel.pay2india.view.fastdisbursal;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * Fast Disbursal: a screen whose work lies outside this part of the program.
 */
public class FastDisbursalActivity extends PlainScreenActivity {
}
