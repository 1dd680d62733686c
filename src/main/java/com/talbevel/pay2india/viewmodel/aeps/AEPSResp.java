package com.talbevel.pay2india.viewmodel.aeps;

/**
 * Response of an AEPS request, read with gson.
 */
public class AEPSResp {

    /**
     * The transaction result shown in the balance popup, with the name of the bank it ran on.
     */
    public static class Data {

        private String bankName;
        /**
         * The amount stays the string as sent. Only gson fills it, since there is no setter.
         */
        private String balanceAmount;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBalanceAmount() {
            return balanceAmount;
        }
    }
}
