package com.talbevel.pay2india.viewmodel.transwallet;

/**
 * The stored transaction-wallet data, read with gson. No screen of the app reads a field of it
 * yet.
 */
public class TransWalletData {
}
