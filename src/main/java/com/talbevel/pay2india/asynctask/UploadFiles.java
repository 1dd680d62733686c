/*
 * Uploads one file as a multipart POST whose "folder" field is chosen by folderType. A full-screen
 * dialog shows a progress bar and "Uploaded X MB of Y MB" while it runs. The constructor starts
 * the inner task at once. The static client, request and task fields hold the most recent upload,
 * so the static taskCancel can abort it, and each new instance overwrites them. Sizes are tracked
 * in kilobytes. A reply whose "flag" is true goes to onSuccess whole; otherwise its "message" goes
 * to onError, and a null result sends onError a fixed text.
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

public class UploadFiles {

    /**
     * Codes for folderType; TRANS_DOC and any value not matched in uploadImage both map to the
     * "trans_request" folder.
     */
    public static final int PROFILR_PIC = 1001;
    public static final int TRANS_DOC = 1002;
    public static final int FAST_DISBURSAL_DOC = 1003;
    public static final int DISTRIBUTOR_REGISTRATION = 1004;
    /**
     * These three are static and shared by every instance, so they refer only to the latest
     * upload.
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
    private int folderType;
    long attachSize;
    long totalUploaded = 0;
    long uploadedSize = 0;
    private OnApiCalled onApiCalled;

    public UploadFiles(Context context, File file, int folderType, OnApiCalled onApiCalled) {
        this.context = context;
        f = file;
        this.folderType = folderType;
        this.userInfo = userInfo;
        // Size in whole kilobytes; a file under 1024 bytes gives 0, which stops any percent from
        // being published.
        attachSize = file.length() / 1024;
        // execute runs onPreExecute on the calling thread, so the dialog exists before the
        // constructor returns; onApiCalled is read only later, in onPostExecute.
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
        tvTitle.setText("Uploading");
        // Both kilobyte counts are divided by 1024.0 to give megabytes, e.g. 3072 KB becomes 3.0
        // before two-decimal formatting.
        txtMessage.setText("Uploaded " + AppConstant.getTwoDecimalDouble(uploadedSize / 1024.0) + " MB of " + AppConstant.getTwoDecimalDouble(Double.valueOf(attachSize / 1024.0)) + " MB");
        btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        progressBarDialog = (ProgressBar) dialog.findViewById(R.id.pBar);

        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set first so that uploadError skips its "interrupted" alert for a cancel the
                // user asked for.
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
     * Aborts the pending POST and shuts down the client's connection manager, then nulls both
     * statics so that a repeated call does nothing.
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
     * Dismisses the dialog if it is showing. The alert appears only when the user did not cancel,
     * and its OK button aborts the upload again.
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

            // A reply that is not valid JSON, or has no "flag", is only printed and triggers no
            // callback.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("flag"))
                        onApiCalled.onSuccess(jsonObject.toString());
                    else
                        onApiCalled.onError(JSONData.getString(jsonObject, "message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                onApiCalled.onError("Uploading of attachments interrupted.");
            }
        }

        private String uploadImage(File imagePath) {
            InputStream is = null;
            String line = null;

            try {
                AndroidMultiPartEntity reqEntity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {
                    @Override
                    public void transferred(long num) {
                        // Adds num/1024 kilobytes to the running total only while the sum stays
                        // within attachSize, e.g. total 40, num 20480, size 100 gives 60 and
                        // publishes 60%; a sum past the size leaves uploadedSize unchanged.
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

                // The bearer token is read from the stored preferences at request time.
                httppost.addHeader("Authorization", "Bearer " + BaseAppClass.getPreferences().getToken());

                // A missing or empty file adds no parts, so the POST is sent with an empty
                // multipart body.
                if (imagePath.exists() && imagePath.length() > 0) {

                    if (PROFILR_PIC == folderType)
                        reqEntity.addPart("folder", new StringBody("user_docs"));
                    else if (FAST_DISBURSAL_DOC == folderType)
                        reqEntity.addPart("folder", new StringBody("fast_disbursal"));
                    else if (DISTRIBUTOR_REGISTRATION == folderType)
                        reqEntity.addPart("folder", new StringBody("distributor_registration"));
                    else
                        reqEntity.addPart("folder", new StringBody("trans_request"));


                    reqEntity.addPart("file[]", new FileBody(imagePath));
                }

                httppost.setEntity(reqEntity);
                HttpResponse response = httpclient.execute(httppost);
                try {
                    HttpEntity entity1 = response.getEntity();
                    is = entity1.getContent();
                    // Reads the reply as ISO-8859-1 line by line, appending "\n" after each line,
                    // and returns the text to onPostExecute.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    is.close();
                    return sb.toString();
                } catch (Exception e) {
                    Log.e("Buffer Error", "Error converting result " + e.toString());
                    // A read failure returns null, which onPostExecute reports through onError.
                    return null;
                }

            } catch (IOException e) {
                // Network or file errors from building or sending the request also return null,
                // which is reported through onError.
                Log.e(e.getClass().getName(), e.getMessage(), e);
                return null;
            }
        }

    }
}
