package com.talbevel.pay2india.basecomponent.archcomponent;

/**
 * Base of the list row models: each row carries the layout it is shown with.
 */
public class BaseRowModel {

    /**
     * Stays 0 until a row model sets it.
     */
    private int layoutId;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
