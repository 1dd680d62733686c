package com.talbevel.pay2india.view.insurance;

/**
 * Accidental insurance (home popup row 13): the health form without the insured member, with the
 * accidental premium table.
 */
public class ActivityInsuranceIndTable extends ActivityInsuranceTwoTable {

    /**
     * This type is not HEALTH, so the insured member section is hidden and never checked.
     */
    @Override
    protected String getInsuranceType() {
        return "ACCIDENTAL";
    }
}
