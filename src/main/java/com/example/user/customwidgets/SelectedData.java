package com.example.user.customwidgets;

import java.util.ArrayList;

/**
 * Process-wide holder of the items picked on a selection screen of the widget library.
 */
public class SelectedData {

    private static SelectedData instance;

    /**
     * Items stay here for the life of the process until clearList is called.
     */
    private final ArrayList<Object> selectedList = new ArrayList<>();

    private SelectedData() {
    }

    public static synchronized SelectedData getInstance() {
        if (instance == null) {
            instance = new SelectedData();
        }
        return instance;
    }

    /**
     * Forgets every selected item.
     */
    public void clearList() {
        selectedList.clear();
    }
}
