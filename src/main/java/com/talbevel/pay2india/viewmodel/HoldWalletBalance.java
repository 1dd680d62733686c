/*
 * Plain holder that pairs each of three services with a flag and a double amount. Nothing ties the
 * flags together, so any number of them may be true; the caller sets the flag of the service it
 * means and reads the matching amount.
 */
package com.talbevel.pay2india.viewmodel;

/**
 * A wallet amount on hold for one service (AEPS, MPOS or Ezetap); the flag tells which.
 */
public class HoldWalletBalance {

    private boolean aeps;
    /**
     * Each amount is a primitive double that defaults to 0.0, so a zero cannot tell an unset
     * amount from an empty hold.
     */
    private double aepsHoldBalance;
    private boolean mpos;
    private double mposHoldBalance;
    private boolean ezetap;
    private double ezetapHoldBalance;

    public boolean isAeps() {
        return aeps;
    }

    public void setAeps(boolean aeps) {
        this.aeps = aeps;
    }

    public double getAepsHoldBalance() {
        return aepsHoldBalance;
    }

    public void setAepsHoldBalance(double aepsHoldBalance) {
        this.aepsHoldBalance = aepsHoldBalance;
    }

    public boolean isMpos() {
        return mpos;
    }

    public void setMpos(boolean mpos) {
        this.mpos = mpos;
    }

    public double getMposHoldBalance() {
        return mposHoldBalance;
    }

    public void setMposHoldBalance(double mposHoldBalance) {
        this.mposHoldBalance = mposHoldBalance;
    }

    public boolean isEzetap() {
        return ezetap;
    }

    public void setEzetap(boolean ezetap) {
        this.ezetap = ezetap;
    }

    public double getEzetapHoldBalance() {
        return ezetapHoldBalance;
    }

    public void setEzetapHoldBalance(double ezetapHoldBalance) {
        this.ezetapHoldBalance = ezetapHoldBalance;
    }
}
