/*
 * Shows the name given to newInstance as both the fragment's text and the toolbar title. The
 * layout's root must be a TextView, and the fragment must be hosted by FragmentConteinerActivity,
 * because both casts fail otherwise.
 */
package com.talbevel.pay2india.demo.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.demo.FragmentConteinerActivity;
import com.talbevel.pay2india.view.basecomponent.BaseFragment;

/**
 * A screen with no work of its own in this part of the program: its name as title and text.
 */
public class PlainFragment extends BaseFragment {
    private static final String NAME = "name";

    public static PlainFragment newInstance(String name) {
        PlainFragment fragment = new PlainFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NAME, name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_plain, container, false);
        // The name comes from the arguments, so it is kept when the fragment is recreated; a null
        // name shows an empty view.
        view.setText(getArguments().getString(NAME));
        ((FragmentConteinerActivity) getActivity()).setTitle(getArguments().getString(NAME));
        return view;
    }
}
