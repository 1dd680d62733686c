/*
 * Uploads a profile picture as a multipart POST to the image-upload endpoint, always with the
 * folder field "user", behind a full-screen "Uploading Profile Picture" dialog that shows progress
 * in megabytes. The constructor starts the inner task at once. The static client, request and task
 * fields are separate from those of UploadFiles and hold only this class's latest upload for
 * taskCancel. A reply whose "flag" is true goes to onSuccess; otherwise its "message" is shown as
 * a short toast. A null result shows the "interrupted" alert instead of calling onError.
 */
package com.talbevel.pay2india.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AndroidMultiPartEntity;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.TwoButtonListener;
import com.example.user.customwidgets.util.JSONData;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadProfilePicTask {

    /**
     * Static and shared by all instances of this class, so a new upload replaces the handles that
     * taskCancel acts on.
     */
    public static HttpClient httpclient;
    public static HttpPost httppost;
    public static AsyncTask<Void, Integer, String> uploadAttachments;
    Context context;
    File f;
    private ProgressBar progressBarDialog;
    private TextView txtMessage;
    private Dialog dialog;
    private boolean isCancelledByUser = false;
    private Button btnCancel;
    private JSONObject userInfo;
    private boolean isUpdate;
    long attachSize;
    long totalUploaded = 0;
    long uploadedSize = 0;
    private OnApiCalled onApiCalled;

    public UploadProfilePicTask(Context context, File file, boolean isUpdate, OnApiCalled onApiCalled) {
        this.context = context;
        f = file;
        this.isUpdate = isUpdate;
        this.userInfo = userInfo;
        // Kilobytes by integer division; files under 1 KB give 0, and then no progress percent is
        // published.
        attachSize = file.length() / 1024;
        // onPreExecute runs inside execute, so the dialog is shown before the callback field is
        // assigned; the callback is used only when the upload finishes.
        uploadAttachments = new UploadImage().execute();
        this.onApiCalled = onApiCalled;
    }

    private void initProgressbar(Context context) {

        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.uploading_attachment);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        tvTitle.setText("Uploading Profile Picture");
        // Kilobytes divided by 1024.0 give megabytes, e.g. 2048 KB shows as 2.0 before formatting.
        txtMessage.setText("Uploaded " + AppConstant.getTwoDecimalDouble(uploadedSize / 1024.0) + " MB of " + AppConstant.getTwoDecimalDouble(Double.valueOf(attachSize / 1024.0)) + " MB");
        btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        progressBarDialog = (ProgressBar) dialog.findViewById(R.id.pBar);

        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the cancel as user-initiated, so uploadError dismisses the dialog without
                // raising the alert.
                isCancelledByUser = true;
                taskCancel();
                uploadAttachments.cancel(true);
                dialog.dismiss();
                uploadError();
            }
        });

        dialog.show();
    }

    /**
     * Aborts the in-flight POST, shuts down the connection manager and clears both statics;
     * calling it again has no effect.
     */
    public static void taskCancel() {
        if (httppost != null) {
            httppost.abort();
            httppost = null;
        }
        if (httpclient != null) {
            httpclient.getConnectionManager().shutdown();
        }
        httpclient = null;
    }

    /**
     * The alert's OK button repeats the abort and cancels the task; the negative button does
     * nothing.
     */
    private void uploadError() {

        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isCancelledByUser) {

            AlertDialogAndIntents.showSingBtnClick(context, "Uploading of attachments interrupted.", new TwoButtonListener() {

                @Override
                public void positiveClick() {
                    taskCancel();
                    uploadAttachments.cancel(true);
                }

                @Override
                public void negativeClick() {

                }
            }, "OK", "");
        }

    }

    private class UploadImage extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            initProgressbar(context);
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadImage(f);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressBarDialog.setProgress(progress[0]);

            txtMessage.setText("Uploaded " + AppConstant.getTwoDecimalDouble(uploadedSize / 1024.0) + " MB of " + AppConstant.getTwoDecimalDouble(Double.valueOf(attachSize / 1024.0)) + " MB");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing())
                dialog.dismiss();

            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A false flag shows the server's message as a toast, and neither callback is
                    // called.
                    if (jsonObject.getBoolean("flag"))
                        onApiCalled.onSuccess(jsonObject.toString());
                    else
                        AlertDialogAndIntents.showShortToast(context, JSONData.getString(jsonObject, "message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null result, from a network or read error, shows the alert because the user
                // did not press cancel.
                uploadError();
            }
        }

        private String uploadImage(File imagePath) {
            InputStream is = null;
            String line = null;

            try {
                AndroidMultiPartEntity reqEntity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {
                    @Override
                    public void transferred(long num) {
                        // The running total grows by num/1024 kilobytes only while it stays within
                        // attachSize, e.g. 10 + 5 of 50 gives 15 and publishes 30%.
                        if (totalUploaded + num / 1024 <= attachSize) {
                            uploadedSize = totalUploaded + num / 1024;
                        }
                        totalUploaded = uploadedSize;
                        if (uploadedSize > 0 && attachSize > 0) {
                            long percent = (uploadedSize * 100) / attachSize;
                            publishProgress((int) percent);
                        }
                    }
                });

                httpclient = new DefaultHttpClient();
                httppost = new HttpPost("https://www.rechargehub.example/api/v1/auth/image-upload");

                httppost.addHeader("Authorization", "Bearer " + BaseAppClass.getPreferences().getToken());

                // Without an existing non-empty file, no parts are added and an empty multipart
                // body is posted.
                if (imagePath.exists() && imagePath.length() > 0) {

                    reqEntity.addPart("folder", new StringBody("user"));
                    reqEntity.addPart("file[]", new FileBody(imagePath));
                }

                httppost.setEntity(reqEntity);
                HttpResponse response = httpclient.execute(httppost);
                try {
                    HttpEntity entity1 = response.getEntity();
                    is = entity1.getContent();
                    // Decodes the reply as ISO-8859-1 and rejoins its lines with "\n" before
                    // returning it.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    is.close();
                    return sb.toString();
                } catch (Exception e) {
                    Log.e("Buffer Error", "Error converting result " + e.toString());
                    return null;
                }

            } catch (IOException e) {
                Log.e(e.getClass().getName(), e.getMessage(), e);
                return null;
            }
        }

    }
}
