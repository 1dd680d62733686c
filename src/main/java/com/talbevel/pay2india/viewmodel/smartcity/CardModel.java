package com.talbevel.pay2india.viewmodel.smartcity;

/**
 * A smart city card enrolment, shown in the enrolment reference popup: the card holder's name and
 * the enrolment reference number.
 */
public class CardModel {

    /**
     * No setters: both stay null unless filled by reflection under these names.
     */
    private String name;
    private String referenceNo;

    public String getName() {
        return name;
    }

    public String getReferenceNo() {
        return referenceNo;
    }
}
