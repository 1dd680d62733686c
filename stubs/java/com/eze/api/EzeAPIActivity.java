/*
 * Stand-in for the Cash Point card-reader SDK (Ezetap), which no registry serves: the screen that
 * takes the SDK's requests (the intent's action, with its "params" extra, a JSON array). No reader
 * is attached here, so it answers as a reader with its default settings would: initialize takes the
 * user's name and app mode and succeeds, prepareDevice succeeds with the default device; any other
 * request fails. The answer is the result's "response" extra, {status, result | error}.
 */
package com.eze.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EzeAPIActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject response = new JSONObject();
        try {
            String action = getIntent().getAction();
            JSONArray params = new JSONArray(getIntent().getStringExtra("params"));
            if ("initialize".equals(action) && params.optJSONObject(0) != null
                    && !params.getJSONObject(0).optString("appMode").isEmpty()) {
                EzetapUserConfig.setUserName(params.getJSONObject(0).optString("userName"));
                response.put("status", "success").put("result", new JSONObject().put("message", "Initialized"));
            } else if ("prepareDevice".equals(action)) {
                EzetapUserConfig.setDeviceSerial("DEFAULT");
                response.put("status", "success").put("result", new JSONObject().put("message", "Device ready"));
            } else {
                response.put("status", "fail").put("error", new JSONObject().put("message", "Request not supported: " + action));
            }
        } catch (JSONException | NullPointerException e) {
            try {
                response.put("status", "fail").put("error", new JSONObject().put("message", "Invalid request"));
            } catch (JSONException ignored) {
                // the keys are fixed
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("response", response.toString()));
        finish();
    }
}
