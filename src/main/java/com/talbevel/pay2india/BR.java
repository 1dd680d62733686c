package com.talbevel.pay2india;

/**
 * Ids of the bindable properties and layout variables, as the binding classes use them; 0 means
 * every property.
 */
public class BR {
  public static final int _all = 0;

  public static final int cardModel = 24;

  public static final int data = 31;

  public static final int email = 36;

  public static final int homeModel = 91;

  public static final int pass = 16;

  public static final int signIn = 219;

  public static final int transWalletBal = 69;

  public static final int walletBal = 4;
}
