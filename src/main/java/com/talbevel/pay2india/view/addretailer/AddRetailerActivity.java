/*
 * Runs the screen that creates a retailer or distributor account. BaseActivity's call order
 * matters here: setModelAndBinding builds the shared AddRetailerModel from the type extra.
 * initViews then fills the model's parent-user choices before attaching
 * RetailerBasicDetailFragment to the same model. Save asks the fragment to validate, and
 * callAddRetailerApi copies the model's fields into the request. A success returns RESULT_OK and
 * closes the screen. Gallery and permission results arrive here and are passed on to the fragment.
 */
package com.talbevel.pay2india.view.addretailer;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.viewmodel.PopUpListModel;
import com.talbevel.pay2india.viewmodel.addretailer.AddRetailerModel;
import com.example.user.customwidgets.util.JSONData;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a retailer (type "5") or distributor ("4") under the signed-in user: hosts the form
 * fragment on their shared model and saves once the form is valid, returning RESULT_OK.
 */
public class AddRetailerActivity extends BaseActivity implements View.OnClickListener {
    /** Which picker of the form a picked item belongs to */
    public static final int COUNTRY = 1;
    public static final int STATE = 2;
    public static final int CITY = 3;
    public static final int SCHEME = 4;
    public static final int USER = 5;

    private AddRetailerModel model;
    private RetailerBasicDetailFragment fragment;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_add_retailer);
        // The type extra becomes the add type, "5" or "4", on which both the parent choice and the
        // request's user_type depend.
        model = new AddRetailerModel(getIntent().getStringExtra(getString(R.string.type)));
    }

    @Override
    public void setToolBar() {
        ((TextView) findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra(getString(R.string.title)));
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    public void initViews() {
        findViewById(R.id.btnSave).setOnClickListener(this);
        // This runs before the fragment is made, so outside the super distributor case the parent
        // is already set when the fragment receives the model.
        setUpDistributor();
        fragment = new RetailerBasicDetailFragment(model);
        // commitNow attaches the fragment at once, so the save button and the forwarded results
        // can use the fragment as soon as the screen is up.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameRetailer, fragment).commitNow();
    }

    /**
     * A retailer goes under a distributor: the signed-in distributor, or for a super distributor
     * (type "3") one of its own distributors. Anyone else is added under the signed-in user.
     */
    private void setUpDistributor() {
        try {
            JSONObject user = new JSONObject(BaseAppClass.getPreferences().getUserData());
            // Together the two checks select a super distributor adding a retailer; only in that
            // case does the parent come from a server list.
            if (model.getAddType().equals("5") && JSONData.getString(user, "type").equals("3")) {
                JSONObject params = new JSONObject();
                params.put("user_type", "4");
                // The list arrives later through the callback, so the user choices start empty and
                // this branch sets no parent itself.
                ApiCalls.getInstance().getRetailerList(this, params, new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONArray list = JSONData.getJSONArray(new JSONObject(response), "list");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject row = list.getJSONObject(i);
                                // Each entry shows the first name and the username, so first_name
                                // A with username u1 gives "A (u1)". The entry keeps the _id,
                                // which becomes parent_id.
                                model.getUserList().add(new PopUpListModel(JSONData.getString(row, "first_name") + " (" + JSONData.getString(row, "username") + ")",
                                        JSONData.getString(row, "_id"), JSONData.getString(row, "username"), false));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // A failed lookup only shows the message; the user list stays empty.
                        AlertDialogAndIntents.singleButtonAlertDialog(AddRetailerActivity.this, getString(R.string.app_name), message);
                    }
                });
            } else {
                // The signed-in user is the only choice and is set as the parent straight away.
                PopUpListModel self = new PopUpListModel(JSONData.getString(user, "first_name") + " (" + JSONData.getString(user, "username") + ")",
                        JSONData.getString(user, "_id"), JSONData.getString(user, "username"), true);
                model.getUserList().add(self);
                model.setUserModel(self);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.btnSave:
                if (fragment.isValid()) {
                    callAddRetailerApi();
                }
                break;
        }
    }

    private void callAddRetailerApi() {
        try {
            JSONObject params = new JSONObject();
            params.put("user_type", model.getAddType());
            // parent_id comes from the model's chosen user, which setUpDistributor sets directly
            // in the non-list case.
            params.put("parent_id", model.getUserModel().getId());
            params.put("first_name", model.getFirstName());
            params.put("username", model.getUserName());
            params.put("mobile", model.getMobileNo());
            params.put("password", model.getPassword());
            params.put("transaction_password", model.getTransPwd());
            params.put("pan_no", model.getPanNo());
            params.put("aadhar_card_no", model.getAadharNo());
            params.put("firm_name", model.getFirmName());
            params.put("scheme_id", model.getSchemeModel().getId());
            params.put("opening_balance", model.getBalance());
            // The signed-in user's own transaction password is sent along with the new account's
            // two passwords.
            params.put("login_user_transaction_password", model.getLoginUsertransPwd());
            // The image field is sent only when the attachment has a server path; an attachment
            // without one is left out of the request.
            if (model.getAttachmentItem().getServerPath() != null) {
                params.put("image", model.getAttachmentItem().getServerPath());
            }
            JSONObject address = new JSONObject();
            address.put("line1", model.getAddress());
            address.put("zipcode", model.getPincode());
            address.put("country_id", model.getCountryModel().getId());
            address.put("state_id", model.getStateModel().getId());
            address.put("city_id", model.getCityModel().getId());
            // The address is sent as a list that holds this single entry.
            params.put("address_book", new JSONArray().put(address));
            ApiCalls.getInstance().addRetailer(this, params, new OnApiCalled() {
                @Override
                public void onSuccess(String message) {
                    AlertDialogAndIntents.showShortToast(AddRetailerActivity.this, message);
                    // RESULT_OK tells the opening screen that an account was added.
                    setResult(RESULT_OK);
                    closeActivity();
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.singleButtonAlertDialog(AddRetailerActivity.this, getString(R.string.app_name), message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The fragment opens the gallery and asks for permissions through this activity */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 reaches the fragment; other codes stop at the base class.
        if (requestCode == 1) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results for codes 17 and 18 go to the fragment, which asked for them through
        // this activity.
        if (requestCode == 17 || requestCode == 18) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
