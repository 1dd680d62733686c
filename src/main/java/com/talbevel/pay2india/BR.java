package com.talbevel.pay2india;

/**
 * Ids of the bindable properties and layout variables, as the binding classes use them; 0 means
 * every property.
 */
public class BR {
  public static final int _all = 0;

  /**
   * Every id must differ from all the others here; a new one goes into its area's block, after the
   * last number used there.
   */
  public static final int cardModel = 24;

  public static final int data = 31;

  public static final int email = 36;

  public static final int homeModel = 91;

  public static final int pass = 16;

  public static final int signIn = 219;

  public static final int transWalletBal = 69;

  public static final int walletBal = 4;

  // area home: dashboard and home; new ids from 300

  // area transactions: My Transactions and mATM; new ids from 400

  // area transfer: P2I and Paytm money transfer, shared pickers; new ids from 500
  public static final int senderModel = 500;

  public static final int swipeRefress = 501;

  public static final int demoListModel = 502;

  public static final int demoList = 503;

  public static final int swipeEnabled = 504;

  // area fino: Fino and credit card payment; new ids from 600
  public static final int finoBeniListModel = 600;


  // area edmt: Express DMT, Fast Disbursal, KYC; new ids from 700
  public static final int kycModel = 700;

  public static final int docNumber = 701;

  public static final int listModel = 702;


  // area bills: bills, recharge, DTH, insurance; new ids from 800
  public static final int walletModel = 800;

  // area profile: profile, add money, trans wallet, QR, retailers; new ids from 900
  public static final int qrModel = 900;

  public static final int qrGenerate = 901;

  public static final int imageLoading = 902;

  public static final int model = 903;

  public static final int attachmentItem = 904;

  public static final int profileModel = 905;
}
