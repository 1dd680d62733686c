package com.talbevel.pay2india.viewmodel;

import java.util.ArrayList;

/**
 * Holds the entries picked on a search screen until the form screen that opened it reads them.
 */
public class SelectData {

    private static SelectData singleton;
    private ArrayList<SelectedDataModel> selectedDataArrayList = new ArrayList<>();

    private SelectData() {
    }

    /**
     * synchronized, so two threads calling this first can't build two instances. Every later call
     * takes the lock too.
     */
    public static synchronized SelectData getInstance() {
        if (singleton == null) {
            singleton = new SelectData();
        }
        return singleton;
    }

    /**
     * Returns the live list, not a copy. clearList empties this same list, so anyone holding it
     * sees it empty.
     */
    public ArrayList<SelectedDataModel> getSelectedDataArrayList() {
        return selectedDataArrayList;
    }

    public void clearList() {
        selectedDataArrayList.clear();
    }
}
