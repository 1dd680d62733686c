/*
 * Uploads every unsynced attachment to the image-upload endpoint, one request at a time, behind a
 * full-screen progress dialog. The constructor gathers the pending items into uploadDataList, sums
 * their sizes in kilobytes, shows the dialog and starts the first Upload task. Each task posts one
 * file in the background and feeds progress into the shared kilobyte counters. On success it
 * records the server path, moves the local file and starts the task for the next position. The
 * static client, post and flag fields let taskCancel abort whichever request is in flight, and
 * every failure or cancel ends in uploadError.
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
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.TwoButtonListener;
import com.talbevel.pay2india.viewmodel.AttachmentItem;
import com.talbevel.pay2india.viewmodel.DemoModel;
import com.talbevel.pay2india.viewmodel.UploadingData;
import com.example.user.customwidgets.util.JSONData;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state shared by the chain of Upload tasks: the queue, size totals and dialog views.
 */
public class UploadSlipFiles {

    Context context;
    /**
     * Number of pending attachments; it also equals the position of the last queued item, which
     * onPostExecute compares against to detect the end.
     */
    int totalItems = 0;
    /**
     * Total size in kilobytes, summed per file with integer division, so a 3000-byte file adds 2
     * and a file under 1024 bytes adds 0.
     */
    long attachSize;
    /**
     * Set while the chain runs. Cleared on completion or error, which stops onPostExecute from
     * starting further tasks.
     */
    public static boolean isUploading = false;
    public static AsyncTask<Void, Integer, String> uploadAttachments;
    public static HttpClient httpclient;
    public static HttpPost httppost;
    int uploadedItem = 0;
    int currentItem = 1;
    /**
     * Running kilobytes reported so far across all files; uploadedSize is the value shown, and the
     * progress listener keeps both in step.
     */
    long totalUploaded = 0;
    long uploadedSize = 0;

    ArrayList<DemoModel> uploadDocumentDetailArrayList;
    ArrayList<UploadingData> uploadDataList;

    private TextView txtMessage;
    private Button btnCancel;
    private ProgressBar progressBarDialog;
    private JSONArray deletePath;
    private Dialog dialog;

    /**
     * When true, uploadError skips the "interrupted" alert, because the user already chose to
     * stop.
     */
    private boolean isCancelledByUser = false;

    /**
     * Takes the caller's list and later writes sync state and paths back into its attachment
     * items.
     */
    public UploadSlipFiles(Context context, ArrayList<DemoModel> uploadDocumentDetailArrayList) {
        this.uploadDocumentDetailArrayList = uploadDocumentDetailArrayList;
        this.context = context;
        uploadDataList = new ArrayList<>();
        for (int i = 0; i < uploadDocumentDetailArrayList.size(); i++) {
            // Only entries of view type 7 carry attachments to upload, and within them only items
            // with isSync 0 are queued.
            if (uploadDocumentDetailArrayList.get(i).getViewType() == 7) {
                for (int j = 0; j < uploadDocumentDetailArrayList.get(i).getAttachmentItems().size(); j++) {
                    if (uploadDocumentDetailArrayList.get(i).getAttachmentItems().get(j).getIsSync() == 0) {
                        totalItems++;
                        File file = new File(uploadDocumentDetailArrayList.get(i).getAttachmentItems().get(j).getImgPath());
                        attachSize += file.length() / 1024;
                        UploadingData uploadingData = new UploadingData();
                        uploadingData.setAttachmentId(uploadDocumentDetailArrayList.get(i).getAttachmentItems().get(j).getAttachmentId());
                        uploadingData.setDocumentPath(uploadDocumentDetailArrayList.get(i).getAttachmentItems().get(j).getImgPath());
                        uploadingData.setFile(file);
                        uploadingData.setType(uploadDocumentDetailArrayList.get(i).getAttachmentItems().get(j).getType());
                        // Positions are 1-based and follow queue order, so the n-th queued item
                        // has position n and sits at index n-1.
                        uploadingData.setPosition(totalItems);
                        // Only attachment type 1 gets a folder name. Others keep null, and
                        // uploadImage then sends "user" as the folder.
                        if (uploadDocumentDetailArrayList.get(i).getAttachmentType() == 1) {
                            uploadingData.setFolderName("topic-image");
                        }
                        uploadDataList.add(uploadingData);
                    }
                }
            }
        }
        // Each counted item is also added to uploadDataList, so with nothing pending no dialog or
        // task is created and only the notification is closed.
        if (totalItems > 0) {
            initProgressbar(context);

            if (uploadDataList.size() > 0) {
                isUploading = true;

                // The first task gets position 1. Later tasks are started from onPostExecute
                // rather than from here.
                uploadAttachments = new Upload(uploadDataList.get(0).getPosition(), uploadDataList.get(0).getFile(), uploadDataList.get(0).getDocumentId(), uploadDataList.get(0).getType(), uploadDataList.get(0).getDeleteImagePath(), uploadDataList.get(0).getAttachmentId(), uploadDataList.get(0).getFolderName());
                uploadAttachments.execute();

            }
        } else {
            AppConstant.closeNotification(context);
        }
    }

    /**
     * Builds a transparent, full-screen dialog that the back button cannot dismiss, with a
     * progress bar and a cancel button.
     */
    private void initProgressbar(Context context) {
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.uploading_attachment);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        // Converts the kilobyte counters to megabytes for display, so an attachSize of 2048 is
        // shown as 2 MB before two-decimal formatting.
        txtMessage.setText("Uploaded " + AppConstant.getTwoDecimalDouble(((double) uploadedSize / 1024)) + " MB of "
                + AppConstant.getTwoDecimalDouble(((double) attachSize / 1024)) + " MB");
        btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        progressBarDialog = (ProgressBar) dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().
                setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        // The flag is set before uploadError runs so no alert appears, and taskCancel aborts the
        // live request before the task itself is cancelled.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Static so it can be called without an instance. It aborts the current post and shuts down
     * the client's connection manager, then nulls both so a repeat call does nothing.
     */
    public static void taskCancel() {
        if (httppost != null) {
            httppost.abort();
            httppost = null;
        }
        if (httpclient != null)
            httpclient.getConnectionManager().shutdown();
        httpclient = null;
    }

    /**
     * Only the item whose id equals the attachmentId argument is updated.
     */
    private void updateDocumentStatus(JSONArray jsonArray, String attachmentId) {
        // Each array element is handled in its own try, so an exception such as a malformed URL
        // skips to the next element.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                for (int k = 0; k < uploadDocumentDetailArrayList.size(); k++) {
                    for (int j = 0; uploadDocumentDetailArrayList.get(k).getAttachmentItems() != null && j < uploadDocumentDetailArrayList.get(k).getAttachmentItems().size(); j++) {
                        // The item whose id matches receives the path from the first array
                        // element, and the method then returns, so at most one item is updated per
                        // call.
                        if (uploadDocumentDetailArrayList.get(k).getAttachmentItems().get(j).getAttachmentId() != null
                                && uploadDocumentDetailArrayList.get(k).getAttachmentItems().get(j).getAttachmentId().equals(attachmentId)) {
                            uploadDocumentDetailArrayList.get(k).getAttachmentItems().get(j)
                                    .setServerPath(JSONData.getString(jsonObject, "path"));
                            uploadDocumentDetailArrayList.get(k).getAttachmentItems().get(j).setIsSync(1);
                            File file = new File(uploadDocumentDetailArrayList.get(k).getAttachmentItems().get(j).getImgPath());
                            File target = null;
                            URL url;
                            // The server path is appended to the site base URL only so that
                            // url.getFile() can yield its last path segment.
                            url = new URL("https://www.payapp.example/"
                                    + uploadDocumentDetailArrayList.get(k).getAttachmentItems().get(j).getServerPath());
                            if (uploadDocumentDetailArrayList.get(k).getAttachmentItems().get(j).getType() == 1)
                                target = new File(Constants.imageDir, url.getFile().substring(url.getFile().lastIndexOf('/') + 1));
                            // The local file is renamed and imgPath pointed at the target only
                            // when the source file and its folder exist and a target was chosen.
                            if (file.getParentFile().exists() && file.exists() && target != null) {
                                file.renameTo(target);
                                uploadDocumentDetailArrayList.get(k).getAttachmentItems().get(j).setImgPath(target.getPath());
                            }
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One task uploads one attachment. count holds its 1-based position, which is also the index
     * of the next item in uploadDataList.
     */
    public class Upload extends AsyncTask<Void, Integer, String> {
        int count;
        File f;
        String strId;
        int type;
        JSONArray delete_image_path;
        String attchmentId;
        String folderName;

        /**
         * Increments the outer uploadedItem on construction, before the task runs.
         */
        public Upload(int count, File f, String strId, int type, JSONArray delete_image_path, String attachmentId, String folderName) {
            this.count = count;
            this.f = f;
            this.strId = strId;
            this.type = type;
            this.delete_image_path = delete_image_path;
            this.attchmentId = attachmentId;
            uploadedItem = uploadedItem + 1;
            this.folderName = folderName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return uploadImage(f);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread and refreshes the bar and the megabyte text from the shared
            // counters.
            progressBarDialog.setProgress(values[0]);
            txtMessage.setText("Uploaded " + AppConstant.getTwoDecimalDouble(((double) uploadedSize / 1024)) + " MB of "
                    + AppConstant.getTwoDecimalDouble(((double) attachSize / 1024)) + " MB");
        }

        /**
         * Returns the raw response body, or null on any I/O or read failure, which onPostExecute
         * treats as an error.
         */
        private String uploadImage(File f) {
            String path = null;
            try {
                AndroidMultiPartEntity.ProgressListener listener = new AndroidMultiPartEntity.ProgressListener() {
                    @Override
                    public void transferred(long num) {
                        // The new total is num/1024 added to totalUploaded and is accepted only
                        // while it stays within attachSize. This caps the display at the total
                        // size.
                        if (totalUploaded + num / 1024 <= attachSize) {
                            uploadedSize = totalUploaded + num / 1024;
                        }
                        totalUploaded = uploadedSize;
                        // Percent of the whole batch, so 512 of 2048 KB gives 25. When every file
                        // is under 1 KB, attachSize is 0 and 100 is reported to avoid dividing by
                        // zero.
                        long percent = attachSize > 0 ? (uploadedSize * 100) / attachSize : 100;
                        publishProgress((int) percent);
                    }
                };
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        listener);
                // Stored in the static fields so that taskCancel can abort this request from the
                // cancel button or the error alert.
                httpclient = new DefaultHttpClient();
                httppost = new HttpPost("https://www.payapp.example/api/v1/auth/image-upload");
                // The bearer token is read from the app preferences on each upload.
                httppost.addHeader("Authorization", "Bearer " + BaseAppClass.getPreferences().getToken());

                // The folder and file parts are added only for an existing, non-empty file;
                // otherwise the post is sent with no parts.
                if (f.exists() && f.length() > 0) {
                    entity.addPart("folder", new StringBody(folderName != null ? folderName : "user"));
                    entity.addPart("file[]", new FileBody(f));
                }
                // Making server call
                httppost.setEntity(entity);
                HttpResponse response = null;
                response = httpclient.execute(httppost);

                try {
                    InputStream is = response.getEntity().getContent();
                    // Reads the body line by line as ISO-8859-1, re-adding a newline after each
                    // line, for parsing as JSON later.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    is.close();
                    path = sb.toString();
                    return path;
                } catch (Exception e) {
                    Log.e("Buffer Error", "Error converting result " + e.toString());
                    return null;
                }
            } catch (IOException e) {
                Log.e(e.getClass().getName(), e.getMessage(), e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            JSONObject jsonObject;
            // A null body, a false "flag" or unparseable JSON all go to uploadError, which clears
            // isUploading and so ends the chain.
            if (s != null) {
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("flag")) {

                        JSONObject jsonDataObject = JSONData.getJSONObject(jsonObject, context.getString(R.string.data));
                        // The "data" value is read as an array and matched to this task's
                        // attachment id. The object read just above is not used further.
                        JSONArray jsonArray = JSONData.getJSONArray(jsonObject, context.getString(R.string.data));
                        updateDocumentStatus(jsonArray, attchmentId);
                        // The last position hides the dialog, broadcasts "uploadBroadcast" with
                        // uploadStatus true and clears isUploading, so the else branch below then
                        // closes the notification.
                        if (this.count == totalItems) {
                            dialog.hide();
                            Intent intent = new Intent("uploadBroadcast");
                            intent.putExtra("uploadStatus", true);
                            context.sendBroadcast(intent);
                            isUploading = false;
                        }
                        if (isUploading) {
                            // Because count is 1-based, index count is the next item: the task at
                            // position 1 starts uploadDataList.get(1), whose position is 2.
                            if (this.count < uploadDataList.size()) {
                                new UploadSlipFiles.Upload(uploadDataList.get(this.count).getPosition(), uploadDataList.get(count)
                                        .getFile(), uploadDataList.get(this.count).getDocumentId(),
                                        uploadDataList.get(this.count).getType(),
                                        uploadDataList.get(this.count).getDeleteImagePath(),
                                        uploadDataList.get(this.count).getAttachmentId(),
                                        uploadDataList.get(this.count).getFolderName()).execute();
                                // Incremented only after the next task has been built, so that
                                // task received the right index.
                                this.count = this.count + 1;
                            }
                        } else {
                            AppConstant.closeNotification(context);
                        }
                    } else {
                        uploadError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uploadError();
                }
            } else {
                uploadError();
            }
        }
    }

    /**
     * Clears isUploading first so no finishing task starts another. It then dismisses the dialog
     * if it is showing, guarding against a dismiss failure.
     */
    private void uploadError() {
        isUploading = false;
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isCancelledByUser) {
            // The alert's positive button aborts any request still in flight and cancels the first
            // task, while the negative button does nothing.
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
}
