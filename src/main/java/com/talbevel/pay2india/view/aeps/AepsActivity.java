package com.talbevel.pay2india.view.aeps;

import com.talbevel.pay2india.view.basecomponent.PlainScreenActivity;

/**
 * AEPS: a screen whose work lies outside this part of the program.
 */
public class AepsActivity extends PlainScreenActivity {
}
