/*
 * Confirmation screen for a DTH booking. It rebuilds the form model from a JSON intent extra and
 * binds it to the layout. On confirm it sends a booking request built from that model. A
 * successful reply hides the card and shows an info popup, whose positive button asks the server
 * for a PDF for the booking id. Storage permission is checked before the PDF is downloaded into
 * the docs directory behind a progress dialog. The pdf field carries the server path across the
 * permission request so the result callback can resume the download.
 */
package com.talbevel.pay2india.view.d2hconnection.view;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.DownloadAttachmentTask;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.ActivityDthConfirmationBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.ProgressUpdate;
import com.talbevel.pay2india.util.TwoButtonListener;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.view.d2hconnection.viewmodel.DTHFormViewModel;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.File;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements its own click listener, so one onClick routes the close, cancel and confirm buttons
 * by view id.
 */
public class DthConfirmationActivity extends BaseActivity implements View.OnClickListener {

    private ActivityDthConfirmationBinding binding;
    private DTHFormViewModel dthFormViewModel;
    /**
     * Held so the dialog's cancel button can cancel the running download; it stays null until
     * callDownloadDocuments creates it.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;
    private Dialog dialog;
    private ProgressBar progressBarDialog;
    private TextView txtMessage;
    private Button btnCancel;
    private Button btnOpen;
    /**
     * Last server path handed to getPermission, kept so onRequestPermissionsResult can start the
     * download after the user answers.
     */
    private String pdf;

    @Override
    public void setModelAndBinding() {
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_dth_confirmation);
        // Gson returns null when the extra is absent, and the fallback below then gives the
        // binding an empty model.
        dthFormViewModel = new Gson().fromJson(getIntent().getStringExtra(getString(R.string.data)), DTHFormViewModel.class);
        if (dthFormViewModel == null) {
            dthFormViewModel = new DTHFormViewModel();
        }
        binding.setModel(dthFormViewModel);
    }

    @Override
    public void setToolBar() {
    }

    @Override
    public void initViews() {
        setupClick();
    }

    private void setupClick() {
        binding.imgClose.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);

    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onClick(View v) {
        // imgClose and btnCancel fall through to the same case, so both only close the screen.
        switch (v.getId()) {
            case R.id.imgClose:
            case R.id.btnCancel:
                closeActivity();
                break;
            case R.id.btnConfirm:
                callBookingApi();
                break;
        }
    }

    private void callBookingApi() {
        // When offline, only a toast is shown and no request is sent.
        if (AppConstant.isOnline(this)) {
            try {
                ApiCalls.getInstance().callD2HBooking(this, getRequest(), new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            // The booking record sits under data.record, and its _id is what the
                            // PDF call later needs.
                            JSONObject jsonObject = JSONData.getJSONObject(JSONData.getJSONObject(object, "data"), "record");

                            AlertDialogAndIntents.showLongToast(DthConfirmationActivity.this, JSONData.getString(object, "message"));
                            // The card is hidden before the popup appears, leaving only the server
                            // message toast and the popup in view.
                            binding.cardView.setVisibility(View.GONE);
                            showInfoPopUp(JSONData.getString(jsonObject, "_id"));
                        } catch (JSONException e) {
                            // A reply that fails to parse is only logged: no popup appears and the
                            // screen stays open with the card still visible.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // The error text from the API call is shown as it arrives.
                        AlertDialogAndIntents.showLongToast(
                                DthConfirmationActivity.this, e);
                        // On a booking error a toast is shown and the screen closes in the same
                        // step.
                        finish();
                    }
                });
            } catch (Exception e) {
                // Any exception thrown while starting the call is logged and the screen stays as
                // it was.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    private void showInfoPopUp(String id) {
        // The positive button starts PDF generation for this booking id, and the negative button
        // just closes the screen.
        AlertDialogAndIntents.showDTHInfoPopUp(DthConfirmationActivity.this, dthFormViewModel, new TwoButtonListener() {
            @Override
            public void positiveClick() {
                callGeneratePdf(id);

            }

            @Override
            public void negativeClick() {
                finish();
            }
        });
    }

    private JSONObject getRequest() {
        // Selected pack fields are copied flat. The whole D2H item is also nested under pack by
        // serialising it with Gson and reparsing it as a JSONObject. A JSONException stops the
        // remaining puts, so a partly filled object is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operator_id", dthFormViewModel.getD2HItem().getOperatorId());
            jsonObject.put("pack_id", dthFormViewModel.getD2HItem().getPackId());
            jsonObject.put("amount", dthFormViewModel.getD2HItem().getPackagecost());
            jsonObject.put("device_id", dthFormViewModel.getD2HItem().getDevId());
            jsonObject.put("pack", new JSONObject(new Gson().toJson(dthFormViewModel.getD2HItem())));
            jsonObject.put("name", dthFormViewModel.getName());
            jsonObject.put("email", dthFormViewModel.getEmail());
            jsonObject.put("address", dthFormViewModel.getAddress());
            jsonObject.put("landmark", dthFormViewModel.getLandmark());
            jsonObject.put("pincode", dthFormViewModel.getPincode());
            jsonObject.put("city", dthFormViewModel.getCity());
            jsonObject.put("state", dthFormViewModel.getState());
            jsonObject.put("primary_number", dthFormViewModel.getMobile());
            jsonObject.put("alternate_number", dthFormViewModel.getAltMobile());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    private void callGeneratePdf(String id) {
        if (AppConstant.isOnline(this)) {
            ApiCalls.getInstance().callD2HPdfDownloading(this, id, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        jsonObject = JSONData.getJSONObject(jsonObject, "data");
                        // The pdf_path string is passed on unchecked; callDownload handles the
                        // case where it is empty or null.
                        getPermission(JSONData.getString(jsonObject, "pdf_path"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String e) {
                    AlertDialogAndIntents.showLongToast(DthConfirmationActivity.this, e);
                }
            });

        } else {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }


    private void getPermission(String pdf) {
        // The path is stored before any permission request, because the request result arrives
        // later in a separate callback.
        this.pdf = pdf;
        if (AppConstant.isAndroid6()) {
            // Before Android 6, or with the permission already granted, the download starts at
            // once. Otherwise a request is made, first via a snackbar's Ok action when a rationale
            // should be shown.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(binding.btnCancel, "Storage permission is needed to access shared external storage.", Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request code 17 is the one onRequestPermissionsResult looks for.
                            ActivityCompat.requestPermissions(DthConfirmationActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                        }
                    }).show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }
            } else {
                callDownload(pdf);
            }
        } else {
            callDownload(pdf);
        }
    }

    // Drops a leading slash from the server path before appending it to the base URL.
    private void callDownload(String pdf) {
        // A reply with no PDF path has nothing to download.
        if (pdf == null || pdf.length() == 0) {
            return;
        }
        String path = "";
        String base = String
                .valueOf(pdf.charAt(0));

        // For example, "/files/a.pdf" becomes "files/a.pdf", while "files/a.pdf" is used
        // unchanged. A path of just "/" leaves path empty, so the original "/" is appended.
        if (base.equals("/")) {
            path = pdf.substring(1);
        }
        callDownloadDocuments("https://www.docs-host.example/"
                + (path.length() > 0 ? path : pdf));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Both permission requests in this class use code 17, so a grant from either one runs
        // callDownload with the stored path. A denial or an empty result does nothing.
        switch (requestCode) {
            case 17: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDownload(pdf);
                }
            }
        }
    }

    protected void callDownloadDocuments(String path) {
        if (AppConstant.isOnline(this)) {
            // The docs directory is checked first, because the download target below is built
            // inside Constants.docsDir.
            AppConstant.chkDir();

            final String pdfUrl = path;
            // The dialog and its views are created before the task so the progress callback always
            // finds them set.
            initProgressbar(pdfUrl);
            try {
                URL url1 = new URL(pdfUrl);

                // The target file name is the last segment of the URL's file part; for example,
                // ".../files/a.pdf" is saved as docsDir/a.pdf.
                downloadAttachmentTask = new DownloadAttachmentTask(this, pdfUrl,
                        Constants.docsDir.getAbsolutePath() + "/"
                                + url1.getFile().substring(url1.getFile().lastIndexOf('/') + 1),
                        new ProgressUpdate() {
                            @Override
                            public void onUpdateProgress(int progress,
                                                         boolean isDownloading, double fileSize,
                                                         String path, double downloadingFileSize) {

                                // Each progress report updates the bar and the size text from the
                                // values the task passes in.
                                progressBarDialog.setProgress(progress);

                                // Both sizes are divided by 1024 and labelled MB; a
                                // downloadingFileSize of 1536 shows as 1.5 before formatting.
                                txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(downloadingFileSize / 1024) + " MB" + " of " + AppConstant.getTwoDecimalDouble(fileSize / 1024) + " MB");
                                // Open is revealed only once the task reports it is no longer
                                // downloading.
                                if (!isDownloading) {
                                    btnOpen.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                downloadAttachmentTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(DthConfirmationActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void initProgressbar(final String pdfUrl) {
        dialog = new Dialog(this);
        // The window is made transparent and full-screen so the layout's own content fills the
        // screen.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        dialog.setCanceledOnTouchOutside(true);
        // Because setCancelable(false) comes after setCanceledOnTouchOutside, neither the back key
        // nor an outside touch dismisses the dialog; only its two buttons close it.
        dialog.setCancelable(false);
        txtMessage = dialog.findViewById(R.id.txtMessage);
        btnOpen = dialog.findViewById(R.id.btnOpen);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        progressBarDialog = dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);

        progressBarDialog.getIndeterminateDrawable().setColorFilter(
                Color.RED, PorterDuff.Mode.MULTIPLY);
        btnOpen.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling the task, dismissing the dialog and finishing happen together, so the
                // user leaves the screen as soon as they cancel.
                downloadAttachmentTask.cancel(true);

                dialog.dismiss();

                finish();
            }
        });
        btnOpen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rebuilds the saved file name from the text after the URL's last slash, matching
                // the target used when the download started.
                String filePath = Constants.docsDir.getAbsolutePath()
                        + "/" + pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);


                File file = new File(filePath);

                if (AppConstant.isAndroid6()) {
                    // Storage permission is checked again before opening. If it is missing, write
                    // and read are requested together under code 17 instead of opening the file.
                    if (ActivityCompat.checkSelfPermission(DthConfirmationActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(DthConfirmationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.btnCancel, "Storage permission is needed to access external storage.", Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(DthConfirmationActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                }
                            }).show();
                        } else {
                            ActivityCompat.requestPermissions(DthConfirmationActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                        }
                    } else {
                        AppConstant.openDocument(DthConfirmationActivity.this, file);
                    }
                } else {
                    AppConstant.openDocument(DthConfirmationActivity.this, file);
                }


                // The dialog is dismissed and the screen finished whether the file was opened or a
                // permission request was made.
                dialog.dismiss();

                finish();
            }
        });

        dialog.show();
    }

}
