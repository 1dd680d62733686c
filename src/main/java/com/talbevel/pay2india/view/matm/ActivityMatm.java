/*
 * Hosts the user's mATM transaction list. It puts one FragmentMatmTransaction, told to call the
 * API for the MATM transaction type, into the container and lets that fragment set the toolbar
 * title through setTitleAndToolbar. It also forwards permission results to its fragments.
 */
package com.talbevel.pay2india.view.matm;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.databinding.LayoutToolbarBinding;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.view.basecomponent.OpenFragment;

/**
 * The MATM tile: the user's mATM transactions (FragmentMatmTransaction) under the app's toolbar.
 */
public class ActivityMatm extends BaseActivity implements OpenFragment {
    /**
     * Passed both to the fragment's constructor and as its transaction_type argument.
     */
    public static final String MATM = "MATM";
    private LayoutToolbarBinding toolbar;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_matm);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
    }

    @Override
    public void setToolBar() {
        setSupportActionBar(toolbar.toolbar);
        // Titles are shown in the toolbar's own txtTitle, so the action bar's title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        // Adds the fragment only when the container is empty, so a recreated screen whose fragment
        // was restored does not get a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            FragmentMatmTransaction fragment = new FragmentMatmTransaction(MATM);
            Bundle bundle = new Bundle();
            bundle.putBoolean("callApi", true);
            bundle.putString("transaction_type", MATM);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Puts the search menu into the action bar set up in setToolBar.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public void setTitleAndToolbar(String tag, boolean showMenu, boolean showBack, boolean showFilter, boolean showSearch,
                                   boolean showShare, boolean showCart, boolean showNotification, String title,
                                   boolean showDownload, boolean showAdd, boolean showRefresh) {
        // Only the tag is shown as the title; every flag and the title argument are ignored.
        toolbar.txtTitle.setText(tag);
    }

    /* The fragment asks for the storage permission through this screen (request code 17) */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to every attached fragment, since the request was made for one of
        // them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
