/*
 * Collects a bank account (bank name, branch, IFSC code, account number, holder name, optional
 * address) and an optional pay slip image, validates the form, and posts it to the server. The
 * attach button opens a camera/gallery chooser, and openDocument checks runtime permissions before
 * starting a picker. Each picker's result reaches onActivityResult, which copies the image, places
 * it in slot 0 of the model's pay slip list and uploads it. A successful upload stores the
 * returned server path on that item and as the model's pay slip URL. callAddBankApi sends that URL
 * as the attachment, and callRemoveImageApi deletes it on the server. After a successful submit,
 * the server's "data" object goes back to the caller as the activity result.
 */
package com.talbevel.pay2india.view.transwallet;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.filepicker.FileChooser;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.asynctask.UploadFiles;
import com.talbevel.pay2india.databinding.ActivityAddBankBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.util.Validation;
import com.talbevel.pay2india.view.addmoney.AttachmentAdapter;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.viewmodel.AttachmentItem;
import com.talbevel.pay2india.viewmodel.transwallet.BankModel;
import com.example.user.customwidgets.mediapicker.MediaItem;
import com.example.user.customwidgets.mediapicker.MediaOptions;
import com.example.user.customwidgets.mediapicker.activities.MediaPickerActivity;
import com.example.user.customwidgets.util.ImageUtil;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBankActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in setModelAndBinding. Every later view access and the adapter refreshes go through
     * it.
     */
    private ActivityAddBankBinding binding;
    /**
     * isValid and callAddBankApi read the entered values from this model rather than from the
     * views. The upload and remove callbacks keep its pay slip list and pay slip URL in step.
     */
    private BankModel model;
    private Validation validation;
    /**
     * The file the camera app writes into. onActivityResult also reuses it to hold the file chosen
     * in the file explorer. It survives activity recreation through the instance-state methods
     * below.
     */
    private File cameraDest = null;
    private AttachmentAdapter attachmentAdapter;

    @Override
    public void setModelAndBinding() {
        // The list is created before any picker result can arrive, because onActivityResult and
        // the upload callbacks call size, set and get on it with no null check.
        binding = DataBindingUtil.setContentView(AddBankActivity.this, R.layout.activity_add_bank);
        validation = new Validation(this);
        model = new BankModel();
        model.setPaySlipList(new ArrayList<>());
        binding.setModel(model);
    }

    @Override
    public void setToolBar() {
        binding.included.txtTitle.setText(getString(R.string.addBank));
    }

    @Override
    public void initViews() {
        setUpClickAndListner();
        setPaySlipRecycler();
    }

    /**
     * Shows the pay slip attachments as a horizontal strip.
     */
    private void setPaySlipRecycler() {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Any item click the adapter reports, whatever its status value, leads to a server-side
        // removal of that position.
        attachmentAdapter = new AttachmentAdapter(this, 10, new OnRecyclerItemClick() {
            @Override
            public void onClick(int position, int status) {
                callRemoveImageApi(position);
            }
        });
        binding.recyclerView.setAdapter(attachmentAdapter);
    }

    /**
     * Sends the server path of the item at position inside an "images" array. The item is removed
     * locally only after the server confirms, so a failed call leaves list and URL untouched.
     * Offline, nothing is sent.
     */
    private void callRemoveImageApi(int position) {
        if (!AppConstant.isOnline(AddBankActivity.this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(model.getPaySlipList().get(position).getServerPath());
            jsonObject.put("images", jsonArray);

            ApiCalls.getInstance().getRemoveImageApiCall(AddBankActivity.this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    // The shown result handlers only add an item when the list is empty and
                    // otherwise replace slot 0, so the list holds at most one item. The removed
                    // item is therefore the one whose path the URL held. Clearing the URL stops
                    // callAddBankApi from sending it.
                    model.setPaySlipUrl("");
                    model.getPaySlipList().remove(position);
                    binding.recyclerView.getAdapter().notifyItemRemoved(position);
                }

                @Override
                public void onError(String text) {
                    AlertDialogAndIntents.singleButtonAlertDialog(AddBankActivity.this, getString(R.string.app_name), text);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All four controls share the onClick below, which dispatches on view id.
     */
    private void setUpClickAndListner() {
        binding.included.imgBack.setOnClickListener(this);
        binding.imgAttach.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onClick(View v) {
        // Back and cancel both close without setting a result. Submit reaches the API only when
        // every check in isValid passes.
        switch (v.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.btnSubmit:
                if (isValid()) callAddBankApi();
                break;
            case R.id.btnCancel:
                closeActivity();
                break;
            case R.id.imgAttach:
                showAlertDialog();
                break;
        }
    }

    /**
     * Builds the request from the model. The five validated fields are always present; address and
     * attachments are added only when non-empty.
     */
    private void callAddBankApi() {
        if (!AppConstant.isOnline(AddBankActivity.this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bank_name", model.getBankName());
            jsonObject.put("branch_name", model.getBranchName());
            jsonObject.put("ifsc_code", model.getIfscCode());
            jsonObject.put("account_no", model.getAccountNo());
            jsonObject.put("holder_name", model.getAccountHolder());
            // Address is optional, so an empty or null value leaves the key out rather than
            // sending "".
            if (model.getAddress() != null && model.getAddress().length()>0){
                jsonObject.put("address", model.getAddress());
            }

            // The URL is non-empty only after a successful upload, and removal or a failed upload
            // resets it to "". For example, a stored path p yields "attachments":[p], while no
            // upload sends no attachments key.
            if (model.getPaySlipUrl() != null && model.getPaySlipUrl().length()>0){
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(model.getPaySlipUrl());
                jsonObject.put("attachments", jsonArray);
            }
            ApiCalls.getInstance().getTransBankApiCall(AddBankActivity.this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // The server message is toasted before "data" is read. If "data" is
                        // missing or not an object, getJSONObject throws, the catch below prints
                        // it, and the activity stays open with no result set.
                        JSONObject jsonResObj = new JSONObject(response);
                        AlertDialogAndIntents.showShortToast(AddBankActivity.this, JSONData.getString(jsonResObj,getString(R.string.message)));

                        Intent intent = new Intent();
                        // The extra key is the text of R.string.data, so the caller must read it
                        // with the same string resource.
                        intent.putExtra(getString(R.string.data), jsonResObj.getJSONObject("data").toString());
                        setResult(RESULT_OK, intent);

                        closeActivity();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String text) {
                    AlertDialogAndIntents.singleButtonAlertDialog(AddBankActivity.this, getString(R.string.app_name), text);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are checked in screen order: bank, branch, IFSC, holder, account number. The first
     * failure shows a message, puts the cursor in that field and returns false. The length checks
     * run only after the same field passed its emptiness check.
     */
    private boolean isValid() {
        if (Validation.isStringEmpty(model.getBankName())) {
            validation.showMessageAndSetCursor(binding.etBankName, getString(R.string.pleaseEnter) + getString(R.string.bankName));
            return false;
        }
        if (Validation.isStringEmpty(model.getBranchName())) {
            validation.showMessageAndSetCursor(binding.etBranchName, getString(R.string.pleaseEnter) + getString(R.string.branchName));
            return false;
        }
        if (Validation.isStringEmpty(model.getIfscCode())) {
            validation.showMessageAndSetCursor(binding.etIfscCode, getString(R.string.pleaseEnter) + getString(R.string.ifscCode));
            return false;
        }
        // Only a minimum length is enforced. A 10-character code is rejected, while 11 or more
        // characters pass with no format check.
        if (model.getIfscCode().length() < 11) {
            validation.showMessageAndSetCursor(binding.etIfscCode, getString(R.string.invalidIfscCode));
            return false;
        }
        if (Validation.isStringEmpty(model.getAccountHolder())) {
            validation.showMessageAndSetCursor(binding.etAccountHolder, getString(R.string.pleaseEnter) + getString(R.string.accountHolder));
            return false;
        }
        if (Validation.isStringEmpty(model.getAccountNo())) {
            validation.showMessageAndSetCursor(binding.etAccountNo, getString(R.string.pleaseEnter) + getString(R.string.accountNo));
            return false;
        }
        // Account number needs at least 9 characters: "12345678" fails, "123456789" passes.
        if (model.getAccountNo().length() < 9) {
            validation.showMessageAndSetCursor(binding.etAccountNo, getString(R.string.invalidAccountNumber));
            return false;
        }
        return true;

    }

    /**
     * Show alert dialog on click on attachment button
     * Implements two option Camera and Gallery to open respective
     * components
     */
    public void showAlertDialog() {
        // The clicked index is the position in this array, so 0 means camera and 1 means gallery,
        // matching openDocument's option numbers.
        final String[] items = new String[]{getString(R.string.keyCamera), getString(R.string.keyGallery)};
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        openDocument(0);
                        break;
                    case 1:
                        openDocument(1);
                        break;
                    case 2:
                        openDocument(2);
                        break;
                    default:
                        break;
                }
            }
        });
        adb.show();
    }

    /**
     * Open Document accordingly after checking permission for respective
     * components
     *
     * @param openDocument option (camera=0,Gallery=1,fileExplorer = 2)
     **/

    public void openDocument(int openDocument) {
        // Each option follows the same pattern when AppConstant.isAndroid6() is true. If already
        // granted, open the picker. If the system wants a rationale, show an indefinite snackbar
        // whose OK button requests the permissions. Otherwise request them at once. Request codes
        // are 18 for camera, 17 for gallery and 19 for the file explorer. When isAndroid6() is
        // false, the picker opens directly.
        switch (openDocument) {
            case 0://Camera

                if (AppConstant.isAndroid6()) {
                    // The camera path needs both CAMERA and READ_EXTERNAL_STORAGE granted. If
                    // either is missing, both are requested together.
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        takePicture();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Snackbar.make(binding.imgAttach, getString(R.string.keycamerapermission),
                                Snackbar.LENGTH_INDEFINITE)
                                .setAction(getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityCompat.requestPermissions(AddBankActivity.this,
                                                new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 18);
                                    }
                                }).show();
                    } else {
                        requestPermissions(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 18);
                    }
                } else {
                    takePicture();
                }
                break;
            case 1://Gallery
                if (AppConstant.isAndroid6()) {
                    // Only WRITE_EXTERNAL_STORAGE is checked here, but both write and read are
                    // requested.
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.imgAttach, "Storage permission is needed to access external storage.",
                                    Snackbar.LENGTH_INDEFINITE)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityCompat.requestPermissions(AddBankActivity.this,
                                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                        }
                                    }).show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                        }
                    } else {
                        openGallery();
                    }
                } else {
                    openGallery();
                }

                break;
            case 2://FileExplorer
                if (AppConstant.isAndroid6()) {
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.imgAttach, getString(R.string.keystoragepermission),
                                    Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityCompat.requestPermissions(AddBankActivity.this,
                                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 19);
                                        }
                                    }).show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 19);
                        }
                    } else {
                        openFileExplorer();
                    }
                } else {
                    openFileExplorer();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Open File explorer for pay slip  attachment
     */
    private void openFileExplorer() {
        // Request code 4 matches the file-explorer case in onActivityResult.
        Intent intent = new Intent(this, FileChooser.class);
        startActivityForResult(intent, 4);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The camera app can cause this activity to be destroyed while it runs. Without the saved
        // path, cameraDest would be null when the capture result arrives.
        super.onSaveInstanceState(outState);
        if (cameraDest != null) {
            outState.putString("cameraDest", cameraDest.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key is absent when no picture was started, and then cameraDest stays null.
        String cameraPath = savedInstanceState.getString("cameraDest");
        if (cameraPath != null) {
            cameraDest = new File(cameraPath);
        }
    }

    /**
     * Get result from camera, gallery or file explorer, store the
     * picked image as pay slip attachment and upload it
     *
     * @param requestCode requested activity
     * @param resultCode  result of the requested activity
     * @param data        result data of the requested activity
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        File imageFile;
        // Cancelled or failed pickers change nothing. Request codes are 2 from takePicture, 1 from
        // openGallery and 4 from openFileExplorer.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2://Camera
                    // The captured file is copied into a new Img_<millis>.jpg. Only when
                    // ImageUtil.saveImage reports success is the item added and an upload started.
                    imageFile = new File(Constants.imageDir.toString(), "Img_" + System.currentTimeMillis() + ".jpg");
                    try {
                        if (ImageUtil.saveImage(cameraDest.getPath(), imageFile)) {
                            AttachmentItem item = new AttachmentItem();
                            item.setImgPath(imageFile.getPath());
                            item.setType(1);
                            item.setAttachmentId(AppConstant.generateAttachId());
                            // Replacing slot 0 instead of appending keeps at most one pay slip in
                            // the list.
                            if (model.getPaySlipList().size() > 0) {
                                model.getPaySlipList().set(0, item);
                            } else {
                                model.getPaySlipList().add(item);
                            }
                            // The list item shows the copied file, while the upload sends the
                            // camera's own output file.
                            callDocumentUploadHttpCall(cameraDest);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1://Gallery
                    // Only the first selected item's origin URI is tested for "image"; if it lacks
                    // it, the result is ignored.
                    if (MediaPickerActivity.getMediaItemSelected(data).get(0).getUriOrigin().toString().contains("image")) {
                        try {
                            // openGallery allows a single photo, but the loop handles every
                            // returned item. Each one replaces slot 0 and starts its own upload.
                            for (int i = 0; i < MediaPickerActivity.getMediaItemSelected(data).size(); i++) {
                                imageFile = new File(Constants.imageDir.toString(), "Img_" + System.currentTimeMillis() + ".jpg");
                                ImageUtil.saveImage(MediaPickerActivity.getMediaItemSelected(data).get(i).
                                        getPathOrigin(AddBankActivity.this), imageFile);
                                AttachmentItem item = new AttachmentItem();
                                item.setImgPath(imageFile.getPath());
                                item.setType(1);
                                item.setAttachmentId(AppConstant.generateAttachId());
                                if (model.getPaySlipList().size() > 0) {
                                    model.getPaySlipList().set(0, item);
                                } else {
                                    model.getPaySlipList().add(item);
                                }
                                callDocumentUploadHttpCall(imageFile);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                case 4://FileExplorer
                    // The chooser returns a file path in the "fileSelected" extra. It is wrapped
                    // as a file URI and resolved, then uploaded without adding a list item.
                    Uri uriFile = Uri.fromFile(new File(data.getStringExtra("fileSelected")));
                    cameraDest = new File(getRealPathFromURI(uriFile));
                    callDocumentUploadHttpCall(cameraDest);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resolves a URI to a file path. If the content resolver returns no cursor, the URI's own path
     * is used. Otherwise the DATA column of the first row is read and the cursor is closed.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String filePath = cursor.getString(index);
            cursor.close();
            return filePath;
        }
    }


    /**
     * Attachment upload api call to store download path
     * of attached document
     *
     * @param compressedFile File to upload
     */

    protected void callDocumentUploadHttpCall(File compressedFile) {
        // Uploads only when online. The success callback reads the first entry of the response's
        // "data" array.
        if (AppConstant.isOnline(AddBankActivity.this)) {
            new UploadFiles(AddBankActivity.this, compressedFile, 1002, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsObject = new JSONObject(response);
                        JSONArray jsonArray = JSONData.getJSONArray(jsObject, "data");
                        // The server path is written both to item 0, so callRemoveImageApi can
                        // delete it later, and to the model URL, so callAddBankApi sends it.
                        model.getPaySlipList().get(0).setServerPath(jsonArray.getJSONObject(0).getString("path"));
                        model.setPaySlipUrl(jsonArray.getJSONObject(0).getString("path"));
                        // The adapter is given the model's list again before refreshing, so it
                        // shows the updated server path.
                        attachmentAdapter.setArrayList(model.getPaySlipList(),false);
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String text) {
                    // The picked item has no server path, so it and any earlier path are dropped.
                    model.setPaySlipUrl("");
                    model.getPaySlipList().clear();
                    attachmentAdapter.setArrayList(model.getPaySlipList(),false);
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                    AlertDialogAndIntents.singleButtonAlertDialog(AddBankActivity.this, getString(R.string.app_name), text);
                }
            });
        } else {
            // Offline, nothing is uploaded, and the list and URL are left as the caller set them.
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Open media picker to select a single image
     * from gallery
     */

    public void openGallery() {
        // Makes sure Constants.imageDir exists, because onActivityResult copies the picked image
        // there.
        Constants.checkAndCreateDirs();
        // Single selection with request code 1 feeds the gallery case of onActivityResult.
        MediaOptions mediaOptions = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
        Intent intent = new Intent(this, MediaPickerActivity.class);
        intent.putExtra("extra_media_options", mediaOptions);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void takePicture() {
        Constants.checkAndCreateDirs();
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A fresh timestamped file is made for each capture, so an earlier photo is never
        // overwritten.
        cameraDest = null;
        cameraDest = new File(Constants.imageDir.toString(), "Img_" + System.currentTimeMillis() + ".jpg");
        try {
            // The camera app receives a FileProvider content URI for cameraDest and writes the
            // full image there. getUriForFile throws IllegalArgumentException if the authority or
            // directory is not configured for a provider.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(AddBankActivity.this, "com.xpmatrix.provider", cameraDest));
            intent.putExtra("return-data", true);
            // If no camera app handles the intent, the exception is ignored and nothing opens,
            // though cameraDest already points at the new, unwritten file.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException ignored) {

        }
    }
}
