package com.talbevel.pay2india.view.creditcardpayment;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.view.finomoneytransfer.FinoBankMoneyTransferActivity;

/**
 * Entry of credit card payment (the Credit Card Payment tile): as Fino money transfer's, with the
 * credit card payment screens and stored sender.
 */
public class CreditCardPaymentActivity extends FinoBankMoneyTransferActivity {

    @Override
    protected void saveSender(String data) {
        BaseAppClass.getPreferences().saveCcpSenderData(data);
    }

    @Override
    protected Class<?> listScreen() {
        return CcpBenificiaryActivity.class;
    }

    @Override
    protected Class<?> addScreen() {
        return AddCcpBeneficiaryActivity.class;
    }
}
