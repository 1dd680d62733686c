/*
 * Posts a recharge request body to the server in the background behind a modal, non-cancelable
 * progress dialog, then parses the reply on the UI thread and reports to OnApiCalled. When the
 * reply's "flag" is true, the stored wallet balance is reduced by "total_amount" from "data"
 * before onSuccess receives the raw reply text. A reply that AlertDialogAndIntents.isUserDeactive
 * flags reaches neither callback.
 */
package com.talbevel.pay2india.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.JSONParser;
import com.example.user.customwidgets.CustomProgressDialog;
import com.example.user.customwidgets.util.JSONData;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private JSONObject jsonObject;
    private CustomProgressDialog dialog;
    /**
     * Never changed in the shown code, so the dialog is created on every run.
     */
    private boolean isProgressBar = true;
    private OnApiCalled apiCalled;

    public RechargeTask(Context context, OnApiCalled onApiCalled, JSONObject jsonObject) {
        this.context = context;
        this.apiCalled = onApiCalled;
        this.jsonObject = jsonObject;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isProgressBar) {
            dialog = new CustomProgressDialog(context).createProgressBar();
            dialog.setMessage("Please wait...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONParser parser = new JSONParser(context);
        try {
            // As used here, result[0] holds the status code as text and result[1] the body.
            String[] result = parser.sendPostReq("https://www.rechargehub.example/api/v1/recharges",
                    jsonObject.toString());
            // Any non-200 status yields null, which onPostExecute reports through onError.
            if (Integer.parseInt(result[0]) == 200)
                return result[1];
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            // Guarded so that a failure while dismissing does not stop the callbacks below.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null && result.length() > 0) {
            try {

                JSONObject resultObject = new JSONObject(result);

                // The context is cast to Activity, so this task must be built with an Activity
                // context.
                if (!AlertDialogAndIntents.isUserDeactive((Activity) context, resultObject)) {
                    if (resultObject.getBoolean("flag")) {
                        JSONObject jsonObject = resultObject.getJSONObject("data");
                        double walletBal = BaseAppClass.getPreferences().getWalletBal();
                        // e.g. a stored balance of 500.0 and a total_amount of 120.5 saves 379.5.
                        walletBal = walletBal - JSONData.getDouble(jsonObject, "total_amount");
                        BaseAppClass.getPreferences().saveWalletBal(walletBal);
                        apiCalled.onSuccess(result);
                    } else {
                        apiCalled.onError(resultObject.getString("message"));

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Also reached when "flag", "data" or "message" is missing, because the org.json
                // getters throw on absent keys.
                apiCalled.onError("Unable to process recharge response");
            }
        } else {
            apiCalled.onError("Recharge request failed");
        }
    }
}
