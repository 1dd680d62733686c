/*
 * Supplies the sender lookup step for the sender-mobile screen inherited from
 * SenderMobileActivity. setModelAndBinding fixes the transfer type before any lookup. checkSender
 * then asks getSenderDetail for that type with the entered mobile and params. The response's
 * is_registered flag picks the next screen, and both branches carry the mobile forward.
 */
package com.talbevel.pay2india.view.moneytransfer;

import android.content.Intent;

import com.example.user.customwidgets.util.JSONData;
import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.view.basecomponent.SenderMobileActivity;
import com.talbevel.pay2india.view.moneytransfer.p2imoneytransfer.P2iBenificiatyListActivity;
import com.talbevel.pay2india.view.paytmmoneytransfer.PaytmBenificiatyListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of a money transfer (R.string.transferType: Constants.PAYTM_MONEY_TRANSFER_CONSTANT for
 * Paytm, P2I otherwise): the sender's mobile. A known sender is stored and its beneficiary list
 * opens; a new one goes to sender registration.
 */
public class MoneyTransferActivity extends SenderMobileActivity {
    private boolean isPaytm;

    @Override
    public void setModelAndBinding() {
        super.setModelAndBinding();
        // isPaytm is true only when the extra equals PAYTM_MONEY_TRANSFER_CONSTANT. A missing
        // extra falls back to P2I_MONEY_TRANSFER.
        isPaytm = getIntent().getIntExtra(getString(R.string.transferType), Constants.P2I_MONEY_TRANSFER) == Constants.PAYTM_MONEY_TRANSFER_CONSTANT;
    }

    @Override
    protected void checkSender(final String mobile, JSONObject params) {
        // The isPaytm flag set in setModelAndBinding chooses which service the lookup targets.
        ApiCalls.getInstance().getSenderDetail(this, isPaytm, params, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                try {
                    Intent intent;
                    if (JSONData.getBoolean(new JSONObject(result), "is_registered")) {
                        // The whole response is saved with saveP2iSenderData for both transfer
                        // types before the list opens, so the next screen can read it.
                        BaseAppClass.getPreferences().saveP2iSenderData(result);
                        intent = new Intent(MoneyTransferActivity.this, isPaytm ? PaytmBenificiatyListActivity.class : P2iBenificiatyListActivity.class);
                        // The beneficiary list screens read the mobile under the R.string.mobile
                        // key, while sender registration below reads the literal key "mobile".
                        intent.putExtra(getString(R.string.mobile), mobile);
                    } else {
                        intent = new Intent(MoneyTransferActivity.this, SenderRegistrationActivity.class);
                        intent.putExtra("mobile", mobile);
                    }
                    // Only one screen opens per successful lookup.
                    open(intent);
                } catch (JSONException e) {
                    // If the response is not valid JSON, nothing opens and the user sees no
                    // message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                // The user stays on this screen and can submit the mobile again.
                AlertDialogAndIntents.showLongToast(MoneyTransferActivity.this, errorMessage);
            }
        });
    }
}
