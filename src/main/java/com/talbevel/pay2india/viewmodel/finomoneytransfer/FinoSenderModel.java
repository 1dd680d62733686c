/*
 * Maps the stored sender JSON into a remaining monthly limit and a nested SenderData record.
 * getSenderData returns null when sender_data is missing. After parsing, only the sender's OTP
 * flag can change, and only through setIs_otp_verified.
 */
package com.talbevel.pay2india.viewmodel.finomoneytransfer;

import com.google.gson.annotations.SerializedName;

/**
 * The stored money-transfer sender, read with gson: the sender and the amount the sender may
 * still send this month.
 */
public class FinoSenderModel {

    /**
     * Parsed as a double, so a limit such as 24300 keeps its value exactly; it stays 0.0 when the
     * key is absent.
     */
    @SerializedName("monthly_available_limit")
    private double monthlyAvailableLimit;
    @SerializedName("sender_data")
    private SenderData senderData;

    public double getMonthlyAvailableLimit() {
        return monthlyAvailableLimit;
    }

    public SenderData getSenderData() {
        return senderData;
    }

    public static class SenderData {

        @SerializedName("_id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("is_otp_verified")
        private boolean is_otp_verified;
        @SerializedName("is_kyc")
        private boolean is_kyc;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isIs_otp_verified() {
            return is_otp_verified;
        }

        public boolean isIs_kyc() {
            return is_kyc;
        }

        /**
         * This is the only setter, so callers can flip the OTP flag on an already parsed sender
         * without parsing it again.
         */
        public void setIs_otp_verified(boolean is_otp_verified) {
            this.is_otp_verified = is_otp_verified;
        }
    }
}
