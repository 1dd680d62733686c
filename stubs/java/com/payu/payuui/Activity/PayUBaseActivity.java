/*
 * Stand-in for PayU's payment screen (com.payu.payuui), which can't be had here. No card, bank
 * or wallet can be charged, so it answers at once that the payment was not made: RESULT_CANCELED
 * with "payu_response" {"status": "failure", "txnid", "amount"}. Only a test's own call of
 * answerPaid(true) makes it answer a successful payment (RESULT_OK, "status": "success").
 * As PayU does, it posts the answer (txnid, amount, status) to the payment's surl or furl.
 */
package com.payu.payuui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payu.india.Model.PaymentParams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUBaseActivity extends Activity {
    private static boolean paid;

    /** For tests: whether the next payments are answered as made */
    public static void answerPaid(boolean paid) {
        PayUBaseActivity.paid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentParams params = (PaymentParams) getIntent().getSerializableExtra("payment_params");
        JSONObject response = new JSONObject();
        try {
            response.put("status", paid ? "success" : "failure");
            response.put("txnid", params != null ? params.getTxnId() : "");
            response.put("amount", params != null ? params.getAmount() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = params == null ? null : paid ? params.getSurl() : params.getFurl();
        if (url != null && !url.isEmpty()) {
            Thread post = new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // PayU's own post comes from its servers and also carries fields such as
                    // mihpayid and a hash. This one comes from the device with txnid, amount and
                    // status only.
                    connection.getOutputStream().write(("txnid=" + URLEncoder.encode(response.optString("txnid"), "UTF-8") + "&amount="
                            + URLEncoder.encode(response.optString("amount"), "UTF-8") + "&status=" + response.optString("status")).getBytes("UTF-8"));
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            post.start();
            try {
                post.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("payu_response", response.toString()));
        finish();
    }
}
