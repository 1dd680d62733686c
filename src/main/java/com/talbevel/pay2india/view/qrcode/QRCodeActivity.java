/*
 * Shows a QR code fetched from the server as a base64 image, lets the user request generation of
 * one, and downloads or shares a PDF copy. The base activity calls setModelAndBinding, setToolBar
 * and initViews; initViews wires clicks and loads the image at once. A download reply stores its
 * server-relative PDF path in the path field, which sharing, the storage-permission flow and
 * onRequestPermissionsResult all reuse. A download runs a DownloadAttachmentTask into
 * Constants.docsDir behind a progress dialog that offers Open when the task reports it is no
 * longer downloading.
 */
package com.talbevel.pay2india.view.qrcode;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.DownloadAttachmentTask;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.ActivityQrScanBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.ProgressUpdate;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener {
    // region Variable Declaration
    private String path;
    private QRModel qrModel;
    private Button btnCancel, btnOpen;
    private TextView txtMessage;
    private Dialog dialog;
    private ProgressBar progressBarDialog;
    private ActivityQrScanBinding binding;
    /**
     * Held so the dialog's Cancel button can cancel the running download.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;
    // endregion

    // region Override Methods
    @Override
    public void setModelAndBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qr_scan);
        qrModel = new QRModel();
        // Seeds the model from the stored flag that requestQr sets to true after a successful
        // request, so the state survives restarts.
        qrModel.setQrGenerate(BaseAppClass.getPreferences().isQRScan());
        binding.setQrModel(qrModel);
    }

    @Override
    public void setToolBar() {
        binding.inToolbar.txtTitle.setText(getString(R.string.lbl_scan_qr_code));
        binding.inToolbar.imgBack.setOnClickListener(this);
        // The toolbar's filter icon is reused as a share button; getQrImage shows or hides it
        // depending on whether an image was loaded.
        binding.inToolbar.imgFilter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_share));
    }

    @Override
    public void initViews() {
        setupClicks();
        // The image request starts as soon as views are wired, with no user action.
        getQrImage();
    }

    private void setupClicks() {
        binding.btnDownloadQR.setOnClickListener(this);
        binding.btnRequestQR.setOnClickListener(this);
        binding.btnReloadQr.setOnClickListener(this);
        binding.inToolbar.imgFilter.setOnClickListener(this);
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.btnDownloadQR:
                downloadQr(true);
                break;
            case R.id.btnReloadQr:
                getQrImage();
                break;
            case R.id.btnRequestQR:
                requestQr();
                break;
            // A stored path means an earlier download reply already gave the PDF location, so no
            // network call is needed; otherwise downloadQr(false) fetches it and shares instead of
            // downloading.
            case R.id.imgFilter:
                if (path != null && path.length() > 0) {
                    shareData();
                } else {
                    downloadQr(false);
                }
                break;
        }
    }

    // endregion

    // region QR Request Data
    private void requestQr() {
        // Every network action first checks connectivity and returns with a toast, so no callback
        // runs offline.
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            ApiCalls.getInstance().getQrRequest(this, new OnApiCalled() {
                @Override
                public void onSuccess(String message) {
                    try {
                        // The reply is parsed only to confirm it is JSON; if parsing throws, the
                        // flag is not saved and the image is not reloaded.
                        JSONObject res = new JSONObject(message);
                        BaseAppClass.getPreferences().saveQRScan(true);
                        // Both the stored preference and the bound model are updated, then the
                        // image is fetched again to show the newly generated code.
                        qrModel.setQrGenerate(true);
                        getQrImage();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(QRCodeActivity.this, error, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // endregion

    // region QR Get Image

    private Bitmap convertBase64ToBitmap(String data) {
        int pos = data.indexOf(",");
        byte[] fileInByte = Base64.decode(data.substring(pos + 1).getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(fileInByte, 0, fileInByte.length);
    }

    private void getQrImage() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            ApiCalls.getInstance().getQrImage(this, new OnApiCalled() {
                @Override
                public void onSuccess(String message) {

                    try {
                        JSONObject res = new JSONObject(message);
                        Bitmap bitmap = convertBase64ToBitmap(JSONData.getString(res, "data"));
                        // A successful parse marks the model's loading flag true and reveals the
                        // share icon.
                        binding.qrCode.setImageBitmap(bitmap);
                        qrModel.setImageLoading(true);
                        binding.inToolbar.imgFilter.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        // On a malformed reply the share icon is hidden so the user cannot share a
                        // code that never loaded.
                        binding.inToolbar.imgFilter.setVisibility(View.GONE);
                        qrModel.setImageLoading(false);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    qrModel.setImageLoading(false);
                    Toast.makeText(QRCodeActivity.this, error, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // endregion

    // region Download QR

    private void downloadQr(boolean isDoc) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            ApiCalls.getInstance().getQrDownload(this, new OnApiCalled() {
                @Override
                public void onSuccess(String message) {
                    try {
                        JSONObject res = new JSONObject(message);
                        // The PDF location is nested inside the "data" object under "pdf_path".
                        JSONObject object = JSONData.getJSONObject(res, "data");
                        // isDoc picks the outcome: true saves the file to storage after a
                        // permission check, false stores the path and shares a link.
                        if (isDoc)
                            getPermission(JSONData.getString(object, "pdf_path"));
                        else {
                            path = JSONData.getString(object, "pdf_path");
                            shareData();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    // A failed download request also resets the model's image-loading flag.
                    qrModel.setImageLoading(false);
                    Toast.makeText(QRCodeActivity.this, error, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareData() {
        // A reply with no PDF path has nothing to share.
        if (path == null || path.length() == 0) {
            return;
        }
        // A leading slash is dropped before appending to the fixed base URL: "/qr/a.pdf" and
        // "qr/a.pdf" both yield the same link.
        AlertDialogAndIntents.shareData(this, "Download QR Code : " +
                "https://www.qrpay.example/" + (String.valueOf(path.charAt(0)).equals("/") ? path.substring(1) : path));
    }

    private void getPermission(String filePath) {
        // The path is stored before any permission prompt so onRequestPermissionsResult can resume
        // the download with it.
        path = filePath;
        // When AppConstant.isAndroid6() is false no runtime permission is checked and the download
        // starts directly.
        if (!AppConstant.isAndroid6()) {
            callDownload(path);
        } else {
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // If the system says a rationale should be shown, an indefinite snackbar explains
                // first and its Ok action issues the request; otherwise the request goes out at
                // once.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    Snackbar.make(binding.btnDownloadQR, "Storage permission is needed to access shared external storage.",
                            Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request code 17 is the value onRequestPermissionsResult matches.
                            ActivityCompat.requestPermissions(QRCodeActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 17);
                        }
                    }).show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 17);
                }
            } else {
                callDownload(path);
            }
        }
    }

    private void callDownload(String url) {
        // A reply with no PDF path has nothing to download.
        if (url == null || url.length() == 0) {
            return;
        }
        // For "/qr/a.pdf" filePath becomes "qr/a.pdf" and is appended; for "qr/a.pdf" filePath is
        // empty, so the original url is appended unchanged.
        String filePath = String.valueOf(url.charAt(0)).equals("/") ? url.substring(1) : "";
        callDownloadDocuments("https://www.qrpay.example/" + (filePath.length() > 0 ? filePath : url));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 17 is handled, and only the first result is checked, which is the
        // write-storage permission in getPermission's request.
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callDownload(path);
            }
        }
    }

    protected void callDownloadDocuments(String pdfUrl) {
        if (AppConstant.isOnline(this)) {

            // Called before the target file path under Constants.docsDir is built.
            AppConstant.chkDir();
            // The dialog must exist first because the progress callback writes to
            // progressBarDialog, txtMessage and btnOpen, which initProgressbar assigns.
            initProgressbar(pdfUrl);
            try {
                URL url = new URL(pdfUrl);
                // The saved file keeps the URL's last path segment: for ".../qr/a.pdf", getFile()
                // gives "/qr/a.pdf" and the file is written as docsDir/a.pdf.
                downloadAttachmentTask = new DownloadAttachmentTask(this,
                        pdfUrl, Constants.docsDir.getAbsolutePath() + "/" + url.getFile().substring(url.getFile().lastIndexOf('/') + 1),
                        new ProgressUpdate() {
                            @Override
                            public void onUpdateProgress(int progress, boolean isDownloading, double fileSize, String path, double downloadedSize) {
                                progressBarDialog.setProgress(progress);
                                // Both sizes are divided by 1024 and formatted to two decimals
                                // before display.
                                txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble((downloadedSize / 1024)) + " MB of "
                                        + AppConstant.getTwoDecimalDouble((fileSize / 1024)) + " MB");
                                // Once the task reports it is no longer downloading, Open is shown
                                // so the saved file can be viewed.
                                if (!isDownloading) {
                                    btnOpen.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                // Runs with no arguments; the URL, target path and callback were all given to the
                // constructor.
                downloadAttachmentTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void initProgressbar(String pdfUrl) {
        // A new full-screen dialog with a transparent background is built per download, replacing
        // the dialog and view fields from any earlier one.
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        txtMessage = dialog.findViewById(R.id.txtMessage);
        btnOpen = dialog.findViewById(R.id.btnOpen);
        btnCancel = dialog.findViewById(R.id.btnCancel);

        progressBarDialog = dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        // Open stays hidden until the progress callback reports the download finished.
        btnOpen.setVisibility(View.GONE);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling with true lets the running task be interrupted; the dialog closes
                // either way.
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
            }
        });

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilds the same docsDir path the download wrote to, from the last path segment
                // of pdfUrl.
                String filePath = Constants.docsDir.getAbsolutePath() + "/" + pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
                File pdfFile = new File(filePath);
                // The file is opened only below Android 6 or when write permission is granted;
                // otherwise a request with both storage permissions is made under code 17 instead
                // of opening.
                if (AppConstant.isAndroid6()) {
                    if (ActivityCompat.checkSelfPermission(QRCodeActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(QRCodeActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            Snackbar.make(binding.btnDownloadQR, "Storage permission is needed to access external storage.",
                                    Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(QRCodeActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 17);
                                }
                            }).show();
                        } else {
                            ActivityCompat.requestPermissions(QRCodeActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 17);
                        }
                    } else {
                        AppConstant.openDocument(QRCodeActivity.this, pdfFile);
                    }
                } else {
                    AppConstant.openDocument(QRCodeActivity.this, pdfFile);
                }
                // The dialog is dismissed after every Open click, whether the file was opened or
                // permission was requested.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    // endregion
}
