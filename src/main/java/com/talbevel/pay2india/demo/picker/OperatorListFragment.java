package com.talbevel.pay2india.demo.picker;

import android.os.Bundle;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.db.CompanyDbAdapter;
import com.talbevel.pay2india.util.AlertDialogAndIntents;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;

/**
 * The operator picker (1). The caller's extras name the service: R.string.name its type (e.g.
 * RECHARGE), R.string.type its module (e.g. 4) and R.string.code the company code (e.g.
 * ELECTRICITY_BILL). The server's operators and their circles are stored through CompanyDbAdapter,
 * and the operators are listed from it with their long codes.
 */
public class OperatorListFragment extends SelectListFragment {

    public static OperatorListFragment newInstance(String title) {
        OperatorListFragment fragment = new OperatorListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void load() {
        JSONObject params = new JSONObject();
        try {
            params.put("code", extra(R.string.code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiCalls.getInstance().getOperators(getActivity(), params, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment is detached; then nothing is done.
                if (getActivity() != null) {
                    showOperators(result);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getActivity() != null) {
                    AlertDialogAndIntents.showLongToast(getActivity(), errorMessage);
                    // On error, the list still shows whatever operators the database already
                    // holds.
                    showOperators(null);
                }
            }
        });
    }

    /* Stores the server's list, when there is one, and lists what the database holds */
    private void showOperators(String operators) {
        CompanyDbAdapter dbAdapter = new CompanyDbAdapter(getActivity());
        try {
            dbAdapter.open();
            if (operators != null) {
                // The module type is read as an int, so a missing extra gives 0.
                dbAdapter.insertOperators(extra(R.string.name), getActivity().getIntent().getIntExtra(getString(R.string.type), 0),
                        extra(R.string.code), new JSONArray(operators));
            }
            // Read after the insert, so the list includes the operators just stored.
            setEntries(dbAdapter.getOperatorData(extra(R.string.code)));
        } catch (SQLException | JSONException e) {
            e.printStackTrace();
        } finally {
            // Closed on every path, including after a failed insert.
            dbAdapter.close();
        }
    }
}
