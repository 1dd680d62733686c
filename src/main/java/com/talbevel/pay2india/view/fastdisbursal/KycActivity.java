/*
 * Collects a sender's KYC proof: the user picks a document type, enters a number and attaches an
 * image, then the collected values are posted to a verify API. The document type list comes from
 * the local master database, and the typed number reaches the shared KycModel through data
 * binding. An image comes from the media picker (request 1) or the camera (request 2), goes
 * through the crop screen (request 3), is saved and uploaded, and the returned server path is
 * stored on the model's attachment item. Confirm checks the three inputs before calling the API.
 * On success, the sender data is saved to preferences and RESULT_OK is returned. Runtime
 * permission requests use codes 17 (gallery) and 18 (camera), which onRequestPermissionsResult
 * maps back to the same actions.
 */
package com.talbevel.pay2india.view.fastdisbursal;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.asynctask.UploadFiles;
import com.talbevel.pay2india.databinding.ActivityKycBinding;
import com.talbevel.pay2india.db.MasterDbAdapter;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.CountryClick;
import com.talbevel.pay2india.util.PermissionUtil;
import com.talbevel.pay2india.util.Validation;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.viewmodel.AttachmentItem;
import com.talbevel.pay2india.viewmodel.PopUpListModel;
import com.talbevel.pay2india.viewmodel.fastdisbursal.KycModel;
import com.example.user.customwidgets.CropLib.ImageCropActivity;
import com.example.user.customwidgets.mediapicker.MediaItem;
import com.example.user.customwidgets.mediapicker.MediaOptions;
import com.example.user.customwidgets.mediapicker.activities.MediaPickerActivity;
import com.example.user.customwidgets.util.ImageUtil;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its four views and routes each view id in onClick.
 */
public class KycActivity extends BaseActivity implements View.OnClickListener {
    private ActivityKycBinding binding;
    /**
     * Holds the form state that the layout binds to and that isValid and callKycApi read.
     */
    private KycModel model;
    /**
     * Target file handed to the camera app; takePicture sets it, onActivityResult case 2 reads it,
     * and it is saved and restored with the instance state.
     */
    private File cameraDest = null;
    /**
     * Timestamped copy of the picked gallery image; the crop screen is started on this copy.
     */
    private File galaryDest = null;
    public String TAG = "KycActivity";
    private String resp = "{\n" +
            "\t\t\"_id\": \"5efafdd0a39cee4c166f285a\",\n" +
            "\t\t\"name\": \"test\",\n" +
            "\t\t\"mobile\": \"9999999999\",\n" +
            "\t\t\"type\": \"SENDER\",\n" +
            "\t\t\"api_type\": \"FAST_DISBURSAL\",\n" +
            "\t\t\"date\": {\n" +
            "\t\t\t\"sec\": 1593507280,\n" +
            "\t\t\t\"usec\": 0\n" +
            "\t\t},\n" +
            "\t\t\"user_id\": \"59dee8c49f3a273e5c3f2192\",\n" +
            "\t\t\"updated_at\": \"2020-06-30 09:12:32\",\n" +
            "\t\t\"created_at\": \"2020-06-30 08:54:40\",\n" +
            "\t\t\"otp\": \"184684\",\n" +
            "\t\t\"id_proof_type_id\": \"Attach_1593508347196\",\n" +
            "\t\t\"id_proof_no\": \"sdfgh4545v\",\n" +
            "\t\t\"kyc_image\": \"\\/uploads\\/images\\/fast_disbursal\\/abcdefe8e4.jpg\",\n" +
            "\t\t\"is_kyc\": true,\n" +
            "\t\t\"monthly_available_limit\": 49999\n" +
            "\t}";

    @Override
    public void setModelAndBinding() {
        // Inflates the layout and returns its generated binding in a single call.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_kyc);
        model = new KycModel();
        // Empty placeholder objects are set here because isValid and callKycApi call getters on
        // getListModel() and getAttachmentItem() before the user has chosen anything.
        model.setAttachmentItem(new AttachmentItem());
        model.setPopUpList(new ArrayList<>());
        model.setListModel(new PopUpListModel());
        // Hands the model to the layout so its bound fields read from and write to this same
        // instance.
        binding.setKycModel(model);
    }

    @Override
    public void initViews() {
        // The sender id is stored only when the extra holds a non-empty value; otherwise the model
        // keeps its default.
        if (getIntent() != null && getIntent().getStringExtra("senderId").length() > 0) {
            model.setSenderId(getIntent().getStringExtra("senderId"));
        }
        setupClick();
        // Loads the document types before the user can open the list popup, which shows whatever
        // getPopUpList holds.
        getDocType();
    }

    /**
     * Appends the "ID_PROOF" rows from the master database to the popup list. If an SQLException
     * is thrown, it is printed and the list keeps what it already held.
     */
    private void getDocType() {
        MasterDbAdapter masterDbAdapter = new MasterDbAdapter(this);
        try {
            masterDbAdapter.open();
            model.getPopUpList().addAll(masterDbAdapter.getListData("ID_PROOF", ""));
            masterDbAdapter.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void setupClick() {
        binding.btnCancel.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
        binding.linIdProof.setOnClickListener(this);
        binding.imgAttach.setOnClickListener(this);
    }

    @Override
    public void setToolBar() {
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                closeActivity();
                break;
            case R.id.btnConfirm:
                // The API is called only after isValid passes, so the request never goes out with
                // an empty type, number or image path.
                if (isValid()) {
                    callKycApi();
                }
                break;
            case R.id.imgAttach:
                showAlertDialog();
                break;
           case R.id.linIdProof:
                showListPopUp();
                break;
        }
    }

    /**
     * Builds the request from the model: the sender id, the id of the selected list item, the
     * typed number and the server path of the uploaded image. is_kyc is always true.
     */
    private void callKycApi() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
        try {
            JSONObject req = new JSONObject();
            req.put("sender_id", model.getSenderId());
            req.put("id_proof_type_id", model.getListModel().getId());
            req.put("id_proof_no", model.getDocNumber());
            // The value sent is the path returned by the upload endpoint in fileUpload, not the
            // local file path.
            req.put("kyc_image", model.getAttachmentItem().getServerPath());
            req.put("is_kyc", true);
            ApiCalls.getInstance().fDKYCVerify(this, req, new OnApiCalled() {
                @Override
                public void onSuccess(String successResponse) {
                    try {
                        JSONObject response = new JSONObject(successResponse);
                        JSONObject jsonObject = new JSONObject();
                        // Wraps the response before storing it, for example
                        // {"monthly_available_limit": 49999.0, "sender_data": {...response...}}.
                        // The limit is read through JSONData.getDouble, so it is stored as a
                        // double.
                        jsonObject.put("monthly_available_limit", JSONData.getDouble(response, "monthly_available_limit"));
                        jsonObject.put("sender_data", response);
                        BaseAppClass.getPreferences().saveFinoSenderData(jsonObject.toString());
                        // The result is set before finishing so the calling screen can tell that
                        // verification completed.
                        setResult(RESULT_OK);
                        closeActivity();
                    } catch (Exception e) {
                        // If parsing or saving fails, the exception is only printed, and the
                        // activity stays open without a result.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorResponse) {
                    // The error text from the API is shown as-is in a one-button dialog titled
                    // with the app name.
                    AlertDialogAndIntents.singleButtonAlertDialog(
                            KycActivity.this, getString(R.string.app_name), errorResponse);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the inputs in a fixed order: document type name, then document number, then image
     * path. The first empty one shows its own message and returns false, so only one message
     * appears per tap.
     */
    private boolean isValid() {
        Validation validation = new Validation(this);
        if (Validation.isStringEmpty(model.getListModel().getName())) {
            validation.showMessage(getString(R.string.please_select_document_type));
            return false;
        } else if (Validation.isStringEmpty(model.getDocNumber())) {
            validation.showMessage(getString(R.string.please_enter_doc_number));
            return false;
        } else if (Validation.isStringEmpty(model.getAttachmentItem().getImagePath())) {
            validation.showMessage(getString(R.string.please_upload_document));
            return false;
        }
        return true;
    }


    private void showListPopUp() {
        // Shows the document types loaded by getDocType. The callback receives the tapped position
        // as pos.
        AlertDialogAndIntents.displayListPopup(this, false, 0,
                model.getPopUpList(), false,
                true, getString(R.string.sorting),
                new CountryClick() {
                    @Override
                    public void onItemClick(String mobile, String date, int pos) {
                        // Clears every selected flag first so that exactly one item is marked. For
                        // example, tapping position 2 leaves only item 2 selected.
                        for (int i = 0; i < model.getPopUpList().size(); i++) {
                            model.getPopUpList().get(i).setSelected(false);
                        }
                        model.getPopUpList().get(pos).setSelected(true);
                        // Stores the tapped item as the list model, which isValid reads for the
                        // name and callKycApi reads for the id.
                        model.setListModel(model.getPopUpList().get(pos));
                    }
                });
    }

    public void showAlertDialog() {
        // The order of this array fixes the choice indexes: 0 is gallery and 1 is camera, matching
        // the switch cases below.
        String[] items = {getResources().getString(R.string.keyGallery), getResources().getString(R.string.keyCamera)};
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int choice) {
                switch (choice) {
                    case 0:
                        // When isAndroid6 is true: if the permission is granted, the action runs
                        // at once. If a rationale is due, a Snackbar asks first and its OK button
                        // sends the request. Otherwise the request is sent directly. When
                        // isAndroid6 is false, the action runs without any check.
                        if (AppConstant.isAndroid6()) {
                            // Only the write permission is checked here, but both write and read
                            // are requested under code 17.
                            if (ActivityCompat.checkSelfPermission(KycActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                openGallery();
                            } else if (ActivityCompat.shouldShowRequestPermissionRationale(KycActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Snackbar.make(binding.imgAttach, getResources().getString(R.string.keystoragepermission),
                                        Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ActivityCompat.requestPermissions(KycActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                    }
                                }).show();
                            } else {
                                ActivityCompat.requestPermissions(KycActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                            }
                        } else {
                            openGallery();
                        }
                        break;
                    case 1:
                        if (AppConstant.isAndroid6()) {
                            // The camera path needs both CAMERA and READ_EXTERNAL_STORAGE to be
                            // granted. A rationale is shown if either one calls for it, and both
                            // are requested under code 18.
                            if (ActivityCompat.checkSelfPermission(KycActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(KycActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                takePicture();
                            } else if (ActivityCompat.shouldShowRequestPermissionRationale(KycActivity.this, Manifest.permission.CAMERA)
                                    || ActivityCompat.shouldShowRequestPermissionRationale(KycActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                Snackbar.make(binding.imgAttach, getResources().getString(R.string.keycamerapermission),
                                        Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ActivityCompat.requestPermissions(KycActivity.this, new String[]{Manifest.permission.CAMERA,
                                                Manifest.permission.READ_EXTERNAL_STORAGE}, 18);
                                    }
                                }).show();
                            } else {
                                ActivityCompat.requestPermissions(KycActivity.this, new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, 18);
                            }
                        } else {
                            takePicture();
                        }
                        break;
                }
            }
        });
        alertDialog.show();
    }


    /*
     * Open the media picker for a single photo
     */
    private void openGallery() {
        // Request code 1 matches case 1 in onActivityResult. Multi-select is turned off, so a
        // single photo is expected.
        MediaPickerActivity.open(this, 1, new MediaOptions.Builder().canSelectMultiPhoto(false).build());
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraDest = null;
        // Creates a unique name such as Img_<current millis>.jpg in Constants.imageDir, so
        // repeated shots do not overwrite each other.
        cameraDest = new File(Constants.imageDir.toString(), "Img_" + System.currentTimeMillis() + ".jpg");
        try {
            // The camera app writes to a content URI produced by FileProvider. getUriForFile
            // throws IllegalArgumentException if the authority or the directory is not configured
            // for the provider.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    "com.xpmatrix.provider",
                    cameraDest));
            intent.putExtra("return-data", true);
            // Request code 2 matches case 2 in onActivityResult. If no app handles image capture,
            // the exception is caught and nothing happens.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each result is matched to the action that requested it, and the action runs only when
        // PermissionUtil.verifyPermissions accepts the results. Any other request code is passed
        // to the superclass.
        if (requestCode == 18) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                takePicture();
            }
        } else if (requestCode == 17) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                openGallery();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved only if a capture was started; otherwise the key is absent, and on
        // restore cameraDest keeps its current value.
        if (cameraDest != null) {
            outState.putString("cameraDest", cameraDest.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String cameraPath = savedInstanceState.getString("cameraDest");
        if (cameraPath != null) {
            cameraDest = new File(cameraPath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result from any of the three screens is ignored, so no crop and no
        // upload happen.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                ArrayList<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
                // Goes on only if the first item's origin URI text contains "image"; otherwise
                // nothing is copied or cropped.
                if (mediaItems.get(0).getUriOrigin().toString().contains("image")) {
                    try {
                        for (int i = 0; i < MediaPickerActivity.getMediaItemSelected(data).size(); i++) {
                            // Each selected item gets its own timestamped file, and galaryDest
                            // keeps the last one.
                            galaryDest = new File(Constants.imageDir.toString(), "Img_" + System.currentTimeMillis() + ".jpg");
                            if (!galaryDest.exists()) {
                                // Creates the image directory when needed so that
                                // ImageUtil.saveImage has a place to write.
                                galaryDest.getParentFile().mkdirs();
                            }
                            // Save temp image from gallery
                            if (ImageUtil.saveImage(MediaPickerActivity.getMediaItemSelected(data).get(i).getPathOrigin(this), galaryDest)) {
                                // The crop screen is started only when the copy succeeds.
                                startCropImage(galaryDest.getPath());
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error while creating temp file", e);
                    }
                }
                break;
            case 2:
                // Reached after the camera returns; if the activity was recreated meanwhile,
                // cameraDest is restored from the saved instance state.
                if (!cameraDest.exists()) {
                    // Makes sure the parent directory exists before the crop screen is started on
                    // this path.
                    cameraDest.getParentFile().mkdirs();
                }
                startCropImage(cameraDest.getPath());
                break;
            case 3:
                // The crop screen hands back the bitmap through the static
                // ImageCropActivity.cropped field and the output path through the "path" extra.
                // The upload starts only if saveBitmap returns a non-null value.
                Bitmap bitmap = ImageCropActivity.cropped;
                String path = data.getStringExtra("path");
                if (ImageUtil.saveBitmap(bitmap, path) != null) {
                    fileUpload(new File(data.getStringExtra("path")));
                }
                break;
        }
    }

    /**
     * Sends the image path, a "square" crop type and pos -1 to the crop screen. Request code 3
     * leads back to case 3, and a custom transition animation is applied.
     */
    private void startCropImage(String path) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("type", "square");
        intent.putExtra("pos", -1);
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }


    private void fileUpload(File file) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
        // Uploads the file using the value 1003 and reports back through the success and error
        // callbacks below.
        new UploadFiles(this, file, 1003, new OnApiCalled() {
            @Override
            public void onSuccess(String successResponse) {
                try {
                    // Reads the "data" array from the upload response. Each element's "path" is
                    // the server path that callKycApi later sends as kyc_image.
                    JSONArray jsonArray = JSONData.getJSONArray(new JSONObject(successResponse), "data");
                    AttachmentItem attachmentItem = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each loop pass builds a new item: local file path, type 1, a generated
                        // attachment id and that element's server path. Only the item from the
                        // last pass is kept.
                        attachmentItem = new AttachmentItem();
                        attachmentItem.setImgPath(file.getPath());
                        attachmentItem.setType(1);
                        attachmentItem.setAttachmentId(AppConstant.generateAttachId());
                        attachmentItem.setServerPath(jsonArray.getJSONObject(i).getString("path"));

                    }
                    // Replaces the model's attachment item so the binding and later calls see the
                    // uploaded image. If the array is empty, the attachment item becomes null.
                    model.setAttachmentItem(attachmentItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorResponse) {
                // Shows the upload error as a toast, and the previous attachment item stays on the
                // model.
                Toast.makeText(KycActivity.this, errorResponse, Toast.LENGTH_LONG).show();
            }
        });
    }
}
