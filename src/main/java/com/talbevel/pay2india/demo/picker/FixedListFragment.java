package com.talbevel.pay2india.demo.picker;

import android.os.Bundle;

import com.talbevel.pay2india.viewmodel.SelectedDataModel;

import java.util.ArrayList;

/**
 * A picker over a fixed list of names (gender, payment mode, transaction type): each entry's id,
 * name and code are the name.
 */
public class FixedListFragment extends SelectListFragment {
    private static final String NAMES = "names";

    public static FixedListFragment newInstance(String title, String... names) {
        FixedListFragment fragment = new FixedListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putStringArray(NAMES, names);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void load() {
        ArrayList<SelectedDataModel> list = new ArrayList<>();
        // Passing no names gives an empty list, and the picker shows its no-data text.
        for (String name : getArguments().getStringArray(NAMES)) {
            SelectedDataModel entry = new SelectedDataModel();
            // The id, name and code are all the same, so a selectedId extra marks the entry
            // whether it holds an id or a name.
            entry.setId(name);
            entry.setName(name);
            entry.setCode(name);
            list.add(entry);
        }
        setEntries(list);
    }
}
