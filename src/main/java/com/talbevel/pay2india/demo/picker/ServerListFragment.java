/*
 * Picks a server call by list type, builds its parameters from the host activity's extras, and
 * turns each object of the reply's "list" array into a SelectedDataModel. The base class then
 * filters and shows them. Countries, states and cities each have their own call; every other type
 * goes to a shared picker call that receives the type as a parameter.
 */
package com.talbevel.pay2india.demo.picker;

import android.os.Bundle;

import com.example.user.customwidgets.util.JSONData;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.viewmodel.SelectedDataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A picker over a list the server keeps: countries, states of the caller's R.string.country,
 * cities of its R.string.id state, banks, the company's bank accounts, address proofs. An entry
 * carries the row's _id, name, code, region (a state's country), IFSC, branch and account.
 */
public class ServerListFragment extends SelectListFragment {
    /**
     * Values for newInstance's type; anything other than COUNTRY, STATE or CITY is sent as the
     * "type" parameter.
     */
    public static final String COUNTRY = "COUNTRY";
    public static final String STATE = "STATE";
    public static final String CITY = "CITY";
    public static final String BANK = "BANK";
    public static final String COMPANY_BANK = "COMPANY_BANK";
    public static final String ADDRESS_PROOF = "ADDRESS_PROOF";
    private static final String TYPE = "type";

    public static ServerListFragment newInstance(String type, String title) {
        ServerListFragment fragment = new ServerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void load() {
        // The type stored by newInstance, kept in the arguments so it is still there after the
        // fragment is recreated.
        String type = getArguments().getString(TYPE);
        JSONObject params = new JSONObject();
        OnApiCalled listener = new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                // The reply may come after the fragment has left its activity; extra() and the
                // views need the activity, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray list = JSONData.getJSONArray(new JSONObject(result), "list");
                    ArrayList<SelectedDataModel> entries = new ArrayList<>();
                    // A null "list" adds nothing, so an empty list is shown along with the no-data
                    // text.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject row = list.getJSONObject(i);
                        SelectedDataModel entry = new SelectedDataModel();
                        entry.setId(JSONData.getString(row, "_id"));
                        entry.setName(JSONData.getString(row, "name"));
                        entry.setCode(JSONData.getString(row, "code"));
                        // A state's country id is kept as its region.
                        entry.setRegionId(JSONData.getString(row, "country_id"));
                        entry.setIfscCode(JSONData.getString(row, "ifsc_code"));
                        entry.setBranchName(JSONData.getString(row, "branch_name"));
                        entry.setAccountNo(JSONData.getString(row, "account_no"));
                        entry.setBankName(JSONData.getString(row, "bank_name"));
                        entries.add(entry);
                    }
                    setEntries(entries);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getActivity() != null) {
                    AlertDialogAndIntents.showLongToast(getActivity(), errorMessage);
                }
            }
        };
        try {
            if (COUNTRY.equals(type)) {
                ApiCalls.getInstance().getCountry(getActivity(), params, listener);
            } else if (STATE.equals(type)) {
                // The caller passes the chosen country in R.string.country.
                params.put("country_id", extra(R.string.country));
                ApiCalls.getInstance().getState(getActivity(), params, listener);
            } else if (CITY.equals(type)) {
                // The state id comes from the R.string.id extra, and its country from
                // R.string.country.
                params.put("state_id", extra(R.string.id));
                params.put("country_id", extra(R.string.country));
                ApiCalls.getInstance().getCity(getActivity(), params, listener);
            } else {
                params.put("type", type);
                ApiCalls.getInstance().getPickerList(getActivity(), params, listener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
