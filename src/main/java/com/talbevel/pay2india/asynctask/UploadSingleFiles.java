/*
 * Uploads the pending (unsynced) attachments of a document list to the server one file at a time,
 * while a full-screen dialog shows combined progress in MB. The constructor collects every entry
 * whose sync flag is 0 and starts the first Upload task. Each task's onPostExecute marks its
 * document as synced and starts the task for the next queued item, so uploads run strictly in
 * sequence. Progress, sizes and counters live in instance fields shared by all tasks of one run.
 * The HTTP client and post are static, so taskCancel can abort whichever request is in flight.
 */
package com.talbevel.pay2india.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.model.DocumentDetail;
import com.talbevel.pay2india.viewmodel.UploadingData;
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
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadSingleFiles {
    /**
     * Holds the task started by the constructor; later tasks in the chain are created in
     * onPostExecute and are not stored here.
     */
    public static AsyncTask<Void, Integer, String> uploadAttachments;
    /**
     * Static so callers can check for a running upload; set true when the chain starts and false
     * after the last item succeeds or on any error.
     */
    public static boolean isUploading;
    /**
     * Count of unsynced entries; the last task compares its 1-based position against this to
     * detect completion.
     */
    int totalItems = 0;
    /**
     * Incremented in each Upload constructor, so it runs ahead of currentItem as soon as the next
     * task is created.
     */
    int uploadedItem = 0;
    int currentItem = 1;
    /**
     * Both in KB: totalUploaded is the running total at the start of the current file, and
     * uploadedSize is the total shown to the user.
     */
    long totalUploaded = 0, uploadedSize = 0;
    Context context;
    ArrayList<UploadingData> uploadDataList;
    ArrayList<DocumentDetail> uploadDocumentDetailArrayList;
    private Button btnCancel;
    private ProgressBar progressBarDialog;
    private TextView txtMessage;
    private Dialog dialog;
    /**
     * Sum of the unsynced file sizes in KB, each file truncated by integer division before adding,
     * so a 1500-byte file counts as 1 KB.
     */
    long attachSize;
    private boolean isCancelledByUser = false;

    public UploadSingleFiles(Context context, ArrayList<DocumentDetail> uploadDocumentDetailArrayList) {
        this.uploadDocumentDetailArrayList = uploadDocumentDetailArrayList;
        this.context = context;
        uploadDataList = new ArrayList<>();
        for (int i = 0; i < uploadDocumentDetailArrayList.size(); i++) {
            if (uploadDocumentDetailArrayList.get(i).getIsSync() == 0) {
                totalItems++;
                File file = new File(uploadDocumentDetailArrayList.get(i).getImgPath());
                attachSize = attachSize + file.length() / 1024;
                UploadingData uploadingData = new UploadingData();
                uploadingData.setAttachmentId(uploadDocumentDetailArrayList.get(i).getAttachmentId());
                uploadingData.setDocumentPath(uploadDocumentDetailArrayList.get(i).getImgPath());
                uploadingData.setFile(file);
                uploadingData.setType(uploadDocumentDetailArrayList.get(i).getType());
                // Positions are 1-based (first queued item gets 1), which onPostExecute relies on
                // when it uses a position as the 0-based index of the following item.
                uploadingData.setPosition(totalItems);
                uploadDataList.add(uploadingData);
            }
        }
        // With nothing pending, no dialog is shown and the notification is closed at once.
        if (totalItems > 0) {
            initProgressbar(context);
            if (uploadDataList.size() > 0) {
                isUploading = true;
                // The first task gets position 1; the rest are chained from onPostExecute.
                uploadAttachments = (new Upload(uploadDataList.get(0).getPosition(), uploadDataList.get(0).getFile(), uploadDataList.get(0).getDocumentId(), uploadDataList.get(0).getType(), uploadDataList.get(0).getDeleteImagePath(), uploadDataList.get(0).getAttachmentId()));
                uploadAttachments.execute();
            }
        } else {
            AppConstant.closeNotification(context);
        }
    }

    private void initProgressbar(Context mContext) {
        dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.uploading_attachment);
        // The later setCancelable(false) overrides this, so neither back nor an outside touch
        // closes the dialog; only the cancel button or the upload flow dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        txtMessage = dialog.findViewById(R.id.txtMessage);
        // Sizes are kept in KB, so dividing by 1024 shows MB; at start uploadedSize is 0, e.g.
        // "Uploaded 0.00 MB of 2.00 MB" for 2048 KB pending.
        txtMessage.setText("Uploaded " + AppConstant.getTwoDecimalDouble((double) uploadedSize / 1024.0) + " MB" + " of " + AppConstant.getTwoDecimalDouble(Double.valueOf((double) attachSize / 1024.0)) + " MB");
        btnCancel = dialog.findViewById(R.id.btnCancel);
        progressBarDialog = dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().setColorFilter(Color.RED,
                PorterDuff.Mode.MULTIPLY);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Set before uploadError runs so the "interrupted" alert is skipped for a
                // user-initiated cancel.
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
     * Aborting the post unblocks a running execute call in the background thread, and shutting
     * down the connection manager releases its connections; both fields are nulled so a later call
     * does nothing.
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

    public static HttpClient httpclient;
    public static HttpPost httppost;


    /**
     * Returns at the first document whose attachment id matches, so at most one document is
     * updated, using absolute_path from the earliest image entry that can be read; a bad entry is
     * logged and the next one is tried.
     */
    private void updateDocumentStatus(JSONArray images, String id) {
        for (int i = 0; i < images.length(); i++) {
            try {
                JSONObject jobj = images.getJSONObject(i);
                for (int index = 0; index < uploadDocumentDetailArrayList.size(); index++) {
                    if (uploadDocumentDetailArrayList.get(index).getAttachmentId() != null && uploadDocumentDetailArrayList.get(index).getAttachmentId().equals(id)) {
                        uploadDocumentDetailArrayList.get(index).setServerPath(JSONData.getString(jobj, "absolute_path"));
                        uploadDocumentDetailArrayList.get(index).setIsSync(1);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Resets isUploading, which stops further chaining, and closes the dialog; the dismiss is
     * wrapped because the dialog may already be gone or its window detached.
     */
    private void uploadError() {
        isUploading = false;
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ed) {
            ed.printStackTrace();
        }
        if (!isCancelledByUser) {
            AlertDialogAndIntents.showSingBtnClick(context, "Uploading of attachments interrupted.", new TwoButtonListener() {

                @Override
                public void positiveClick() {
                    // Acknowledging the alert also aborts any request still open and cancels the
                    // stored task.
                    UploadSingleFiles.taskCancel();
                    uploadAttachments.cancel(true);
                }

                @Override
                public void negativeClick() {

                }
            }, "OK", "");
        }
    }

    /**
     * Uploads one file; count is its 1-based queue position, and onPostExecute uses it to choose
     * the next item.
     */
    public class Upload extends AsyncTask<Void, Integer, String> {
        int count;
        File f;
        String strId;
        int type;
        JSONArray delete_image_path;
        String attchmentId;

        public Upload(int i, File f, String strId, int type, JSONArray delete_image_path, String attachmentId) {
            this.count = i;
            this.f = f;
            this.strId = strId;
            this.type = type;
            this.delete_image_path = delete_image_path;
            this.attchmentId = attachmentId;
            // Bumping the shared counter here lets the progress listener detect that a new file
            // has begun.
            uploadedItem++;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadVideo(f);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressBarDialog.setProgress(progress[0]);
            // Rebuilds the same text as the dialog's initial message with the current KB totals
            // converted to MB.
            txtMessage.setText("Uploaded " + AppConstant.getTwoDecimalDouble((double) uploadedSize / 1024.0) + " MB" + " of " + AppConstant.getTwoDecimalDouble(Double.valueOf((double) attachSize / 1024.0)) + " MB");
        }

        private String uploadVideo(File f) {
            String responseString = null;
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {

                                // A new item has started: carry over the total uploaded so far
                                if (currentItem < uploadedItem) {
                                    currentItem = uploadedItem;
                                    totalUploaded = uploadedSize;
                                } else {
                                    // Adds this file's transferred KB to the carried-over total,
                                    // ignoring values that would exceed attachSize; e.g.
                                    // totalUploaded 1024, num 512000 bytes gives 1024 + 500 = 1524
                                    // KB.
                                    uploadedSize = ((totalUploaded + num / 1024) <= attachSize) ? totalUploaded + num / 1024 : uploadedSize;
                                }
                                // Percentage of all pending KB; with 1524 of 2048 KB this is
                                // 152400 / 2048 = 74. The guard avoids dividing by zero when every
                                // file is under 1 KB.
                                long progress = attachSize > 0 ? ((uploadedSize) * 100) / attachSize : 0;
                                publishProgress((int) ((progress)));

                            }
                        });
                // A new client per file, stored statically so taskCancel can shut it down from the
                // UI thread.
                httpclient = new DefaultHttpClient();
                String url = ApiCalls.getInstance().BASE_URL + ApiCalls.getInstance().UPLOAD_IMAGE;
                httppost = new HttpPost(url);
                httppost.addHeader("Authorization", "Bearer " + BaseAppClass.getPreferences().getToken());
                // A missing or empty file is not attached, and the request is still sent with an
                // empty multipart body.
                if (f != null) {
                    if (f.exists()) {
                        if (f.length() > 0) {
                            entity.addPart("folder", new FileBody(f));
                        }
                    }
                }
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                try {
                    InputStream is = response.getEntity().getContent();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    is.close();
                    responseString = sb.toString();

                } catch (Exception e) {
                    // A read failure leaves responseString null, which onPostExecute treats as an
                    // upload error.
                    Log.e("Buffer Error",
                            "Error converting result " + e.toString());
                }
            } catch (IOException e) {
                // A network failure or an abort from taskCancel ends up here and also returns
                // null.
                Log.e(e.getClass().getName(), e.getMessage(), e);
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server's "flag" field decides success; a missing flag throws
                    // JSONException and is reported through uploadError.
                    boolean success = jsonObject.getBoolean("flag");
                    if (success) {
                        JSONObject data = JSONData.getJSONObject(jsonObject, context.getString(R.string.data));
                        JSONArray images = JSONData.getJSONArray(data, "files");
                        JSONObject attachObj = JSONData.getJSONObject(data, "attach_obj");
                        String id = JSONData.getString(attachObj, "attachmentId");
                        updateDocumentStatus(images, id);
                        // Reaching the last position hides the dialog, broadcasts completion and
                        // clears isUploading, which sends control to the else branch below.
                        if (count == totalItems) {
                            dialog.hide();
                            Intent uploadComplete = new Intent("uploadBroadcast");
                            uploadComplete.putExtra("uploadStatus", true);
                            context.sendBroadcast(uploadComplete);
                            isUploading = false;
                        }

                        if (isUploading) {
                            // Since count is 1-based, get(count) is the next item: after position
                            // 1 finishes, index 1 holds the item with position 2.
                            if (count < uploadDataList.size()) {
                                Upload upload = new UploadSingleFiles.Upload(uploadDataList.get(count).getPosition(), uploadDataList.get(count).getFile(), uploadDataList.get(count).getDocumentId(), uploadDataList.get(count).getType(), uploadDataList.get(count).getDeleteImagePath(), uploadDataList.get(count).getAttachmentId());
                                upload.execute();
                                count++;
                            }
                        } else {
                            AppConstant.closeNotification(context);
                        }

                    } else {
                        uploadError();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    uploadError();
                }
            } else {
                uploadError();
            }
        }
    }

}
