/*
 * Hosts exactly one fragment in R.id.container and provides the toolbar and the result path that
 * its pickers share. The picker fragments call setTitle while their view is created and
 * returnSelection when a row is tapped. The chosen entry is passed back through the SelectData
 * singleton, not through the result Intent, which carries only the position.
 */
package com.talbevel.pay2india.demo;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.databinding.LayoutToolbarBinding;
import com.talbevel.pay2india.demo.picker.FixedListFragment;
import com.talbevel.pay2india.demo.picker.OperatorListFragment;
import com.talbevel.pay2india.demo.picker.PlainFragment;
import com.talbevel.pay2india.demo.picker.ServerListFragment;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.viewmodel.SelectData;
import com.talbevel.pay2india.viewmodel.SelectedDataModel;

/**
 * Shows one fragment, chosen by the R.string.viewIdentyNo extra: a picker whose choice goes back
 * through SelectData, with the caller's R.string.position extra in the result, or (15) a plain
 * screen. A picker is added with one case in getFragment.
 */
public class FragmentConteinerActivity extends BaseActivity {
    /**
     * Bound in setModelAndBinding; setToolBar and setTitle use it, so it must be set before either
     * of them runs.
     */
    private LayoutToolbarBinding toolbar;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_fragment_conteiner);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
    }

    @Override
    public void setToolBar() {
        toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        // A missing extra reads as 0, and 0, like any number without a case, gives no fragment.
        Fragment fragment = getFragment(getIntent().getIntExtra(getString(R.string.viewIdentyNo), 0));
        if (fragment != null) {
            // replace leaves only the new fragment in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    private Fragment getFragment(int viewIdentyNo) {
        // Each case's title string is shown in the toolbar by the fragment; the server list cases
        // differ only in the list type they request.
        switch (viewIdentyNo) {
            case 1:
                return OperatorListFragment.newInstance(getString(R.string.selectOperator));
            case 2:
                return ServerListFragment.newInstance(ServerListFragment.COMPANY_BANK, getString(R.string.selectBank));
            case 4:
                return ServerListFragment.newInstance(ServerListFragment.COUNTRY, getString(R.string.country));
            case 5:
                return ServerListFragment.newInstance(ServerListFragment.STATE, getString(R.string.state));
            case 6:
                return ServerListFragment.newInstance(ServerListFragment.CITY, getString(R.string.city));
            case 7:
                return FixedListFragment.newInstance(getString(R.string.paymentMode),
                        "CASH BANK", "CHEQUE", "NETBANKING", "NEFT", "CASH CDM", "ONLINE PAYMENT", "SBI COLLECT");
            case 8:
                return FixedListFragment.newInstance(getString(R.string.gender), "Male", "Female", "Other");
            case 9:
                return ServerListFragment.newInstance(ServerListFragment.ADDRESS_PROOF, getString(R.string.addressProof));
            case 10:
                return ServerListFragment.newInstance(ServerListFragment.BANK, getString(R.string.bank));
            case 15:
                // The plain screen takes its text from the R.string.name extra, which may be null
                // if the caller did not send it.
                return PlainFragment.newInstance(getIntent().getStringExtra(getString(R.string.name)));
            case 18:
                return FixedListFragment.newInstance(getString(R.string.transactionType),
                        Constants.P2iTransactionType.NEFT_IMPS_Bank, Constants.P2iTransactionType.IMPS_Without_IFSC);
            case 22:
            // Ids 22 and 29 open the same two-choice list.
            case 29:
                return FixedListFragment.newInstance(getString(R.string.transactionType),
                        Constants.P2iTransactionType.NEFT_With_IFSC_Code, Constants.P2iTransactionType.IMPS_Without_IFSC);
        }
        // Unknown ids end here, and initViews then leaves the container empty.
        return null;
    }

    /* Sets the toolbar title; pickers call it when they are shown */
    public void setTitle(String title) {
        // A String argument calls this overload rather than Activity.setTitle(CharSequence), so
        // only the toolbar text changes.
        toolbar.txtTitle.setText(title);
    }

    /* Hands the choice back to the screen that opened the picker */
    public void returnSelection(SelectedDataModel selected) {
        // The list is cleared first so it holds only this one choice when the caller reads it.
        SelectData.getInstance().clearList();
        SelectData.getInstance().getSelectedDataArrayList().add(selected);
        Intent intent = new Intent();
        // Sends back the caller's own position extra, 0 if none was sent, so the caller knows
        // which of its rows the choice belongs to.
        intent.putExtra(getString(R.string.position), getIntent().getIntExtra(getString(R.string.position), 0));
        setResult(RESULT_OK, intent);
        closeActivity();
    }

    @Override
    public void closeActivity() {
        // The transition animation is set after finish, so it plays on the way back.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
