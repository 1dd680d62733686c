/*
 * Stand-in for PayU's Android SDK (com.payu.india), which can't be had here: which PayU
 * environment a payment goes to. Only the members the app calls.
 */
package com.payu.india.Model;

import java.io.Serializable;

public class PayuConfig implements Serializable {
    private int environment;

    /**
     * The environment is only stored here, while PayU uses it to choose test or production.
     */
    public void setEnvironment(int environment) {
        this.environment = environment;
    }
}
