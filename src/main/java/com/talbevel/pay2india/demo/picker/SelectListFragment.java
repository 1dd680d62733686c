/*
 * Base of every picker: it builds the search box and list, asks the subclass to load() entries,
 * and shows what setEntries gives it. Each search change or new entry set filters the full list
 * again by name. A tap returns the matching entry through
 * FragmentConteinerActivity.returnSelection, so these fragments only work inside that activity.
 */
package com.talbevel.pay2india.demo.picker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.adapter.ListPopupAdapter;
import com.talbevel.pay2india.demo.FragmentConteinerActivity;
import com.talbevel.pay2india.util.LocationClick;
import com.talbevel.pay2india.view.basecomponent.BaseFragment;
import com.talbevel.pay2india.viewmodel.PopUpListModel;
import com.talbevel.pay2india.viewmodel.SelectedDataModel;

import java.util.ArrayList;

/**
 * A searchable list of entries; a tap hands the entry back through the container. The entry whose
 * id or name equals the caller's R.string.selectedId extra is marked.
 */
public abstract class SelectListFragment extends BaseFragment {
    static final String TITLE = "title";
    /**
     * Three lists: every loaded entry, the entries passing the search, and one display row per
     * shown entry; shown and rows stay index-aligned, so an adapter position picks the same entry
     * in shown.
     */
    private final ArrayList<SelectedDataModel> entries = new ArrayList<>();
    private final ArrayList<SelectedDataModel> shown = new ArrayList<>();
    private final ArrayList<PopUpListModel> rows = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView txtNodata;
    /**
     * Empty matches every name, since contains("") is always true.
     */
    private String search = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_list, container, false);
        ((FragmentConteinerActivity) getActivity()).setTitle(getArguments().getString(TITLE));
        txtNodata = view.findViewById(R.id.txtNodata);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ListPopupAdapter(getActivity(), rows, true, new LocationClick() {
            @Override
            public void onItemClick(int position) {
                ((FragmentConteinerActivity) getActivity()).returnSelection(shown.get(position));
            }
        }));
        ((EditText) view.findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed and lower-cased so that, for example, " Del" matches "New Delhi".
                search = s.toString().trim().toLowerCase();
                showEntries();
            }
        });
        // Called after recyclerView and txtNodata are set, because a subclass may call setEntries
        // right away and showEntries uses both.
        load();
        return view;
    }

    /* Fills the entries, now or when the server answers, through setEntries */
    protected abstract void load();

    /**
     * Reads a String extra of the host activity's Intent, keyed by the resource text; a missing
     * extra gives null.
     */
    protected String extra(int key) {
        return getActivity().getIntent().getStringExtra(getString(key));
    }

    protected void setEntries(ArrayList<SelectedDataModel> list) {
        // Copies the given entries, so the caller's list can be reused afterwards.
        entries.clear();
        entries.addAll(list);
        showEntries();
    }

    private void showEntries() {
        String selectedId = extra(R.string.selectedId);
        shown.clear();
        rows.clear();
        for (SelectedDataModel entry : entries) {
            // An entry with a null name is never shown, whatever the search.
            if (entry.getName() != null && entry.getName().toLowerCase().contains(search)) {
                shown.add(entry);
                rows.add(new PopUpListModel(entry.getName(), entry.getId(), entry.getCode(),
                        selectedId != null && (selectedId.equals(entry.getId()) || selectedId.equals(entry.getName()))));
            }
        }
        // The adapter holds the same rows list, so it only has to be told that the list changed.
        recyclerView.getAdapter().notifyDataSetChanged();
        txtNodata.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
