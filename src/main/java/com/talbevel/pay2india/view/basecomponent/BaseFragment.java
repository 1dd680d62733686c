package com.talbevel.pay2india.view.basecomponent;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: openFrag is the host's toolbar, when the host has one.
 */
public abstract class BaseFragment extends Fragment {
    protected OpenFragment openFrag;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // openFrag stays null when the host does not implement OpenFragment, so check it before
        // use.
        if (context instanceof OpenFragment) {
            openFrag = (OpenFragment) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to its old host.
        openFrag = null;
    }
}
