package com.talbevel.pay2india.view.finomoneytransfer;

import android.content.Intent;

import com.example.user.customwidgets.util.JSONData;
import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.view.basecomponent.SenderMobileActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of Fino money transfer (row 35 of the Money Transfer popup): the sender's mobile. A known
 * sender is stored and its beneficiary list opens; a new one goes to the add screen in sender mode.
 */
public class FinoBankMoneyTransferActivity extends SenderMobileActivity {

    /* Stores the known sender (the reply's data) where the list screen reads it */
    protected void saveSender(String data) {
        BaseAppClass.getPreferences().saveFinoSenderData(data);
    }

    protected Class<?> listScreen() {
        return FinoBenificiaryActivity.class;
    }

    protected Class<?> addScreen() {
        return AddFinoBeneficiaryActivity.class;
    }

    @Override
    protected void checkSender(final String mobile, JSONObject params) {
        ApiCalls.getInstance().finoBankUserExistApiCall(this, params, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    Intent intent;
                    if (JSONData.getInt(reply, "code") == 2) {
                        AlertDialogAndIntents.showLongToast(FinoBankMoneyTransferActivity.this, JSONData.getString(reply, "message"));
                        intent = new Intent(FinoBankMoneyTransferActivity.this, addScreen());
                        intent.putExtra(getString(R.string.isSender), true);
                    } else {
                        saveSender(JSONData.getJSONObject(reply, "data").toString());
                        intent = new Intent(FinoBankMoneyTransferActivity.this, listScreen());
                    }
                    intent.putExtra(getString(R.string.mobile), mobile);
                    open(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                AlertDialogAndIntents.showLongToast(FinoBankMoneyTransferActivity.this, errorMessage);
            }
        });
    }
}
