/*
 * Hosts a data-bound list form whose rows can hold attachments, and lets subclasses supply the
 * rows, the toolbar, validation and the handling of item clicks. onCreate builds the binding and
 * model, then fills the RecyclerView from fillArrayList, wiring adapter clicks and text changes
 * back to the abstract hooks. Picking a row attachment first stores the row index in
 * selectedPosition, asks for any missing permission, and launches the gallery, camera or file
 * chooser. onActivityResult copies the result into the app's image directory, replaces that row's
 * attachments, and may offer an upload whose size is totalled from the unsynced files. A receiver
 * that exists only between onResume and onPause calls insertLocaly when an upload broadcast
 * reports success.
 */
package com.talbevel.pay2india.demo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.filepicker.FileChooser;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.UploadSlipFiles;
import com.talbevel.pay2india.databinding.BaseAddActivityBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.EditTextWatcher;
import com.talbevel.pay2india.util.OnRecyclerClick;
import com.talbevel.pay2india.util.PermissionUtil;
import com.talbevel.pay2india.util.TwoButtonListener;
import com.talbevel.pay2india.viewmodel.AttachmentItem;
import com.talbevel.pay2india.viewmodel.DemoListModel;
import com.talbevel.pay2india.viewmodel.DemoModel;
import com.talbevel.pay2india.viewmodel.SelectData;
import com.talbevel.pay2india.viewmodel.SelectedDataModel;
import com.example.user.customwidgets.CustomProgressDialog;
import com.example.user.customwidgets.mediapicker.MediaOptions;
import com.example.user.customwidgets.mediapicker.activities.MediaPickerActivity;
import com.example.user.customwidgets.util.ImageUtil;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public abstract class BaseAddFormActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Binding for base_add_activity; created in setModelAndBinding and used by every method that
     * touches the list or shows a Snackbar.
     */
    protected BaseAddActivityBinding binding;
    /**
     * Index of the list row whose attachment is being picked; -1 until a picker is opened, and
     * saved across recreation so results land on the right row.
     */
    private int selectedPosition = -1;
    /**
     * Target file handed to the camera app; kept in a field and in saved state because the result
     * arrives in a later onActivityResult call, possibly after recreation.
     */
    private File cameraDest = null;
    /**
     * Holds the row list and the collected server paths of removed attachments; shared with the
     * adapter through model.getArrayList().
     */
    protected DemoListModel model;
    /**
     * Recreated on every onResume and unregistered on every onPause, so exactly one registration
     * is live while the activity is resumed.
     */
    private BroadcastReceiver uploadBroadCast;
    private Dialog dialog;
    private TextView txtMessage;
    private Button btnOpen, btnCancel;
    private ProgressBar progressBarDialog;
    /**
     * Download task that the cancel button of the download dialog stops.
     */
    private AsyncTask<String,String,String>downloadAttachmentTask;
    /**
     * Single reusable spinner dialog, created lazily by showProgress.
     */
    private CustomProgressDialog progressDialog;

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same instance registered in the matching onResume; pairing the two
        // lifecycle calls keeps registrations from piling up.
        unregisterReceiver(uploadBroadCast);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only intents whose action is exactly "uploadBroadcast" reach this receiver.
        IntentFilter filter = new IntentFilter("uploadBroadcast");
        // Priority 1000 puts this receiver near the front when the broadcast is sent as an ordered
        // broadcast.
        filter.setPriority(1000);
        uploadBroadCast = new BroadcastReceiver() {


            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing uploadStatus counts as false, so only a broadcast that explicitly
                // reports success triggers insertLocaly.
                if (intent.getBooleanExtra("uploadStatus", false))
                    insertLocaly();
            }
        };
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(uploadBroadCast, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State is restored before the views are built so a camera or gallery result delivered
        // after recreation still finds the row index and the camera file.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selectedPosition", -1);
            String cameraPath = savedInstanceState.getString("cameraDest");
            if (cameraPath != null) {
                cameraDest = new File(cameraPath);
            }
        }
        // Order matters: the binding and model must exist before initViews and initRecycler use
        // them, and fillArrayList is only asked for rows once the model exists.
        setModelAndBinding();
        initViews();
        initRecycler();
        setToolBar();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved with the same keys onCreate reads back; cameraDest is stored as a path string
        // because File is not put into the Bundle directly.
        outState.putInt("selectedPosition", selectedPosition);
        if (cameraDest != null) {
            outState.putString("cameraDest", cameraDest.getPath());
        }
    }

    public void setModelAndBinding() {
        // setContentView through DataBindingUtil both inflates the layout and returns the binding,
        // so no separate setContentView call is needed.
        binding = DataBindingUtil.setContentView(this, R.layout.base_add_activity);
        model = new DemoListModel();
        binding.setDemoListModel(model);
        // The activity itself handles back-arrow and submit clicks in its onClick switch.
        binding.included.imgBack.setOnClickListener(BaseAddFormActivity.this);
        binding.btnAddMoney.setOnClickListener(BaseAddFormActivity.this);
    }

    private void initRecycler(){
        // The model list and the adapter share the same list object, so later edits to
        // model.getArrayList() followed by notifyItemChanged show up in the rows.
        model.setArrayList(fillArrayList());
        // Pull-to-refresh is switched off for this form.
        model.setSwipeRefress(false);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(BaseAddFormActivity.this));
        // Adapter callbacks are forwarded to the abstract hooks so each subclass decides what a
        // click or text change means.
        binding.recyclerView.setAdapter(new AddFormAdapter(BaseAddFormActivity.this, model.getArrayList(), new OnRecyclerClick() {
            @Override
            public void onClick(int position, int subPosition, int viewType, int action) {
                recyclerItemClick(position, subPosition, viewType, action);
            }
        }, new EditTextWatcher() {
            @Override
            public void onTextChanged(String text) {
                textChanged(text);
            }
        }));
    }

    /**
     * Asks for confirmation, then drops one attachment from a row; an attachment that already has
     * a server path has that path added to the model's delete list so the removal can be reported
     * later.
     */
    protected void removeAttachments(final int position, final int subPosition) {
        AlertDialogAndIntents.showTwoBtnAlert(this, getString(R.string.remove_item_msg), new TwoButtonListener() {
            @Override
            public void positiveClick() {
                try {
                    // An empty or null server path means the file was never uploaded, so there is
                    // nothing to delete remotely.
                    if (model.getArrayList().get(position).getAttachmentItems().get(subPosition).getServerPath() != null && model.getArrayList().get(position).getAttachmentItems().get(subPosition).getServerPath().length() > 0) {
                        model.getDeleteAttachmentPath().put(model.getArrayList().get(position).getAttachmentItems().get(subPosition).getServerPath());
                    }
                    model.getArrayList().get(position).getAttachmentItems().remove(subPosition);
                    // Only the changed row is redrawn; a bad position or subPosition throws and is
                    // caught below, leaving the list untouched.
                    binding.recyclerView.getAdapter().notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void negativeClick() {

            }
        }, getString(R.string.ok), getString(R.string.cancel));
    }


    @Override
    public void onBackPressed() {
        // Keyboard is hidden before the subclass decides how to close, so it does not linger over
        // the next screen.
        AppConstant.hideKeyboard(this, binding.recyclerView);
        closeActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // txtDone only hides the keyboard here; it closes nothing.
            case R.id.txtDone:
                AppConstant.hideKeyboard(this,binding.recyclerView);
                break;
            case R.id.imgBack:
                AppConstant.hideKeyboard(this,binding.recyclerView);
                closeActivity();
                break;
            case R.id.btnAddMoney:
                // Submission is left entirely to the subclass's validation.
                checkValidation();
                break;
        }
    }

    /**
     * Chooses the source by id: 0 opens the gallery (permission request 17), 1 the file chooser
     * (request 19) and 3 the camera (request 18); any other id does nothing except update
     * selectedPosition.
     */
    public void openDocument(int id, int position) {
        // Stored first so onRequestPermissionsResult can reopen the picker for the same row once
        // permission is granted.
        selectedPosition = position;
        switch (id) {
            case 0:
                // Runtime checks run only when AppConstant.isAndroid6 reports true; otherwise the
                // picker opens directly.
                if (AppConstant.isAndroid6()) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When Android says a rationale should be shown, the request waits behind
                        // an indefinite Snackbar whose OK action sends it.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.",
                                    Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(BaseAddFormActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                }
                            }).show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                        }
                    } else {
                        openGallery(selectedPosition);
                    }
                } else {
                    openGallery(selectedPosition);
                }
                break;
            case 1:
                if (AppConstant.isAndroid6()) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.recyclerView, getString(R.string.keystoragepermission),
                                    Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(BaseAddFormActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 19);
                                }
                            }).show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 19);
                        }
                    } else {
                        openFileExplorer(selectedPosition);
                    }
                } else {
                    openFileExplorer(selectedPosition);
                }
                break;
            case 3:
                if (AppConstant.isAndroid6()) {
                    // The camera opens only if both CAMERA and READ_EXTERNAL_STORAGE are already
                    // granted.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        takePicture();
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // No rationale is needed for either permission, so the request goes
                        // straight out; otherwise a Snackbar explains first.
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 18);
                    } else {
                        Snackbar.make(binding.recyclerView, getString(R.string.keycamerapermission),
                                Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityCompat.requestPermissions(BaseAddFormActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 18);
                            }
                        }).show();
                    }
                } else {
                    takePicture();
                }
                break;
        }
    }


    /**
     * Offers two choices; index 0 maps to the camera (openDocument id 3) and index 1 to the
     * gallery (id 0).
     */
    public void showAlertDialog(final int position) {
        String[] items = {getString(R.string.keyCamera), getString(R.string.keyGallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openDocument(3, position);
                        break;
                    case 1:
                        openDocument(0, position);
                        break;
                    case 2:
                        openDocument(1, position);
                        break;
                }
            }
        });
        builder.show();
    }

    public void openGallery(int position) {
        selectedPosition = position;
        // Single-photo mode, so the result handler normally receives one item.
        MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
        Intent myIntent = new Intent(this, MediaPickerActivity.class);
        // Row index travels with the intent as well, under the key from R.string.position.
        myIntent.putExtra(getString(R.string.position), position);
        myIntent.putExtra("extra_media_options", options);
        // Request code 1 is handled by the gallery branch of onActivityResult.
        startActivityForResult(myIntent, 1);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void takePicture() {
        Intent cameraIntent = null;
        int requestCode = 2;
        cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraDest = null;
        // File name uses the current millisecond, for example Img_1700000000000.jpg, so
        // consecutive shots do not overwrite each other.
        cameraDest = new File(Constants.imageDir.toString(), "Img_" + System.currentTimeMillis() + ".jpg");
        try {
            // The camera app writes to a FileProvider content URI for cameraDest; the authority
            // string must match a provider declared in the manifest or getUriForFile throws.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.xpmatrix.provider", cameraDest));
            cameraIntent.putExtra("return-data", true);
            // Request code 2 routes the result to the camera branch, which copies cameraDest into
            // a fresh file.
            startActivityForResult(cameraIntent, requestCode);
        } catch (ActivityNotFoundException e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes mirror openDocument: 19 reopens the file chooser, 17 the gallery and 18
        // the camera, each only when PermissionUtil.verifyPermissions accepts all results.
        if (requestCode == 19) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                openFileExplorer(selectedPosition);
            }
        }else if (requestCode == 17) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                openGallery(selectedPosition);
            }
        } else if (requestCode == 18) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                takePicture();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {

        // Cancelled or failed results are ignored entirely, including the super call below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery result: the branch runs only if the first item's origin URI contains
                // "image".
                case 1:
                    if (MediaPickerActivity.getMediaItemSelected(data).get(0).getUriOrigin().toString().contains("image")) {
                        try {
                            // Each picked image is copied to a new timestamped file in the image
                            // directory through ImageUtil.saveImage before being attached.
                            for (int i = 0; i < MediaPickerActivity.getMediaItemSelected(data).size(); i++) {

                                File f1 = new File(Constants.imageDir.toString(), "Img_" + System.currentTimeMillis() + ".jpg");
                                if (!f1.exists()) {
                                    f1.getParentFile().mkdirs();
                                }
                                if (ImageUtil.saveImage(MediaPickerActivity.getMediaItemSelected(data).get(i).getPathOrigin(BaseAddFormActivity.this), f1)) {
                                    AttachmentItem item = new AttachmentItem();
                                    item.setImgPath(f1.getPath());
                                    item.setType(1);
                                    item.setAttachmentId(AppConstant.generateAttachId());
                                    // The row's existing attachments are cleared (and their server
                                    // paths queued for deletion) before each add, so a row keeps
                                    // one picked image: with several items only the last one saved
                                    // would remain.
                                    setSingleSelectionAndDeletePath(selectedPosition);
                                    model.getArrayList().get(selectedPosition).getAttachmentItems().add(item);
                                }
                            }
                            binding.recyclerView.getAdapter().notifyItemChanged(selectedPosition);
                            // Upload is offered once after the loop, with the total of all
                            // unsynced files.
                            callDocumentUploadHttpCall();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Camera result: the photo the camera wrote to cameraDest is copied into a new
                // file rather than attached in place.
                case 2:
                    File f1 = new File(Constants.imageDir.toString(), "Img_" + System.currentTimeMillis() + ".jpg");
                    if (!f1.exists()) {
                        f1.getParentFile().mkdirs();
                    }

                    try {
                        if (ImageUtil.saveImage(cameraDest.getPath(), f1)) {
                            AttachmentItem item = new AttachmentItem();
                            item.setImgPath(f1.getPath());
                            item.setType(1);
                            item.setAttachmentId(AppConstant.generateAttachId());
                            setSingleSelectionAndDeletePath(selectedPosition);
                            model.getArrayList().get(selectedPosition).getAttachmentItems().add(item);
                            binding.recyclerView.getAdapter().notifyItemChanged(selectedPosition);
                            callDocumentUploadHttpCall();
                            // Cleared only after a successful copy, so a failed save keeps the
                            // path for inspection or retry.
                            cameraDest = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // Selection result: the chosen items come from the SelectData singleton, not from
                // the intent; the intent only supplies the row index, defaulting to 0.
                case 3:
                    if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                        ArrayList<SelectedDataModel> arrayList = new ArrayList<>();
                        String title = "";
                            for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                                SelectedDataModel dataModel = new SelectedDataModel();
                                dataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                                dataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                                arrayList.add(dataModel);
                                // The first item sets the row id and starts the title; with three
                                // names A, B, C the title becomes "A & 2 more".
                                if (i==0){
                                    title = dataModel.getName();
                                    model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(arrayList.get(i).getId());
                                    if (SelectData.getInstance().getSelectedDataArrayList().size() > 1){
                                        title += " & "+(SelectData.getInstance().getSelectedDataArrayList().size()-1)+" more";
                                    }
                                }
                            }
                            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(title);
                            binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(arrayList);
                            // The singleton list is cleared so the next selection starts empty.
                            SelectData.getInstance().clearList();
                    }
                    break;
                // File chooser result: the chosen path is saved in the background with type 3 and,
                // unlike the image branches, no upload is offered.
                case 4:
                    String filePath = data.getStringExtra("fileSelected");
                    Uri uri = Uri.fromFile(new File(filePath));
                    new SaveAttchmentTask(uri, 3).execute();
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Saves a chosen file off the main thread behind a progress dialog, then attaches the saved
     * copy to the row in selectedPosition.
     */
    private class SaveAttchmentTask extends AsyncTask<Void, Void, File> {

        private Uri uri;
        private int type;
        private ProgressDialog dialog;

        public SaveAttchmentTask(Uri uri, int type) {
            this.uri = uri;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(BaseAddFormActivity.this);
            dialog.setMessage(getString(R.string.save));
            dialog.show();
        }

        @Override
        protected File doInBackground(Void... voids) {
            // Constants.savefile produces the stored copy; a null result means nothing is
            // attached.
            File file = Constants.savefile(BaseAddFormActivity.this, uri, type);
            return file;
        }

        @Override
        protected void onPostExecute(File resultFile) {
            super.onPostExecute(resultFile);
            // The dialog is dismissed before the list is touched, whether or not the save
            // succeeded.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (resultFile != null) {
                AttachmentItem item = new AttachmentItem();
                item.setImgPath(resultFile.getPath());
                item.setType(type);
                item.setExtension(getFileExtension(resultFile));
                item.setAttachmentId(AppConstant.generateAttachId());
                // As with images, the row keeps a single attachment: older ones are cleared and
                // their server paths queued for deletion.
                setSingleSelectionAndDeletePath(selectedPosition);
                model.getArrayList().get(selectedPosition).getAttachmentItems().add(item);
                binding.recyclerView.getAdapter().notifyItemChanged(selectedPosition);
            }
        }
    }

    private void openFileExplorer(int position){
        selectedPosition = position;
        Intent intent = new Intent(BaseAddFormActivity.this, FileChooser.class);
        // Row index passed under the literal key "position", unlike the gallery which uses the
        // string resource key.
        intent.putExtra("position",position);
        startActivityForResult(intent, 4);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Returns the text after the last dot of the file name: "slip.tar.pdf" gives "pdf"; with no
     * dot lastIndexOf is -1 so the whole name is returned.
     */
    protected static String getFileExtension(File file){
        String path = file.getName();
        int position = path.lastIndexOf(".");
        String extension = path.substring(position+1,path.length());
        return extension;
    }

    /**
     * Sums the sizes of unsynced attachments (isSync == 0) in rows of view type 7 and returns them
     * in megabytes with a leading space.
     */
    private String getTotalDataSize() {
        long totalSize = 0;
        for (int index = 0; index < model.getArrayList().size(); index++) {
            if (model.getArrayList().get(index).getViewType() == 7) {
                for (int subIndex = 0; subIndex < model.getArrayList().get(index).getAttachmentItems().size(); subIndex++) {
                    if (model.getArrayList().get(index).getAttachmentItems().get(subIndex).getIsSync() == 0) {
                        // Each file is truncated to whole kilobytes before adding, so files under
                        // 1024 bytes count as zero; a missing file has length 0.
                        totalSize += new File(model.getArrayList().get(index).getAttachmentItems().get(subIndex).getImgPath()).length() / 1024;
                    }
                }
            }
        }
        // Example: two files of 1,048,576 bytes each give 2048 KB, and 2048 / 1024.0 = 2.0,
        // formatted by AppConstant.getTwoDecimalDouble followed by " MB".
        return " "+AppConstant.getTwoDecimalDouble(totalSize/1024.0) + " MB";
    }

    /**
     * When online, asks the user to confirm an upload of the totalled size; offline it only shows
     * a toast.
     */
    protected void callDocumentUploadHttpCall() {
        if (AppConstant.isOnline(this)) {
            AlertDialogAndIntents.showTwoBtnAlert(BaseAddFormActivity.this, getString(R.string.attach_upload_size_conf) + getTotalDataSize() + " Data.", new TwoButtonListener() {
                @Override
                public void positiveClick() {
                    // On confirmation, UploadSlipFiles is created with this activity and the full
                    // row list.
                    new UploadSlipFiles(BaseAddFormActivity.this, model.getArrayList());
                    binding.recyclerView.getAdapter().notifyItemChanged(selectedPosition);
                }

                @Override
                public void negativeClick() {

                }
            }, getString(R.string.ok), getString(R.string.cancel));
        } else
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns false if any attachment in a view-type-7 row is still unsynced; rows of other types
     * are skipped because the inner loop condition fails at once.
     */
    protected boolean checkAllDocumentUploaded() {
        boolean result = true;
        for (int index = 0; index < model.getArrayList().size(); index++) {
            for (int subIndex = 0; model.getArrayList().get(index).getViewType() == 7
                    && subIndex < model.getArrayList().get(index).getAttachmentItems().size(); subIndex++) {
                if (model.getArrayList().get(index).getAttachmentItems().get(subIndex).getIsSync() == 0) {
                    result = false;
                    // The break leaves only the inner loop; outer rows are still scanned, but
                    // result cannot return to true.
                    break;
                }

            }
        }
        return result;
    }

    /**
     * Builds a full-screen transparent download dialog for one attachment; position and
     * subposition are captured so the Open button can replay the click on that item.
     */
    private void initProgressbar(Context context, int position, int subposition) {
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        // Not cancelable, so the dialog is closed through its buttons rather than the back key.
        dialog.setCancelable(false);

        txtMessage = dialog.findViewById(R.id.txtMessage);
        btnOpen = dialog.findViewById(R.id.btnOpen);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        progressBarDialog = dialog.findViewById(R.id.pBar);
        // Determinate mode so the bar can show progress; the red filter is applied to the
        // indeterminate drawable.
        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        // Open starts hidden and is meant to appear once the download can be opened.
        btnOpen.setVisibility(View.GONE);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the download task with interruption before closing the dialog.
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
            }
        });
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays the row's click with action 0, using the row's current view type.
                recyclerItemClick(position, subposition, model.getArrayList().get(position).getViewType(), 0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Empties one row's attachment list, first queueing every non-empty server path into the
     * model's delete list so removed uploads can be reported.
     */
    private void setSingleSelectionAndDeletePath(int position){
        for (int subIndex =0; subIndex < model.getArrayList().get(position).getAttachmentItems().size(); subIndex++) {
            if (model.getArrayList().get(position).getAttachmentItems().get(subIndex).getServerPath() != null && model.getArrayList().get(position).getAttachmentItems().get(subIndex).getServerPath().length() > 0) {
                model.getDeleteAttachmentPath().put(model.getArrayList().get(position).getAttachmentItems().get(subIndex).getServerPath());
            }
        }
        model.getArrayList().get(position).getAttachmentItems().clear();
    }

    private void initProgrssBar(boolean isCancelable) {
        // CustomProgressDialog builds the dialog; the cancelable flag is fixed at creation.
        progressDialog = new CustomProgressDialog(this).createProgressBar();
        progressDialog.setCancelable(isCancelable);
        progressDialog.show();
    }

    /**
     * Reuses one dialog: after the first call, isCancelable is ignored and an existing dialog is
     * only reshown if hidden.
     */
    public void showProgress(boolean isCancelable) {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            initProgrssBar(isCancelable);
        }
    }

    /**
     * Dismisses without dropping the instance, so showProgress can reuse it.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //==============================Abstract Methods============================================
    protected abstract void OnRefresh(boolean isRefresh);

    /**
     * Called from the adapter's click callback and from the download dialog's Open button with
     * action 0.
     */
    public abstract void recyclerItemClick(int position, int subPosition, int viewtype, int action);

    protected abstract String getViewList();

    /**
     * Runs after the binding and model exist but before the list adapter is set.
     */
    public abstract void initViews();

    /**
     * Called once from initRecycler; the returned list becomes the model's row list shared with
     * the adapter.
     */
    protected abstract ArrayList<DemoModel> fillArrayList();

    /**
     * Receives text changes reported by the adapter's EditTextWatcher.
     */
    public abstract void textChanged(String text);

    /**
     * Invoked by the upload receiver when an "uploadBroadcast" reports uploadStatus true.
     */
    public abstract void insertLocaly();

    /**
     * Runs last in onCreate, after the list is set up.
     */
    public abstract void setToolBar();

    /**
     * Called when btnAddMoney is clicked.
     */
    public abstract void checkValidation();

    public abstract JSONObject getApiRequest();

    public abstract void recyclerBottomSheetItemClick(int position, int subPosition, int viewtype);

    /**
     * Called from the back key and the toolbar back arrow, each time after the keyboard is hidden.
     */
    public abstract void closeActivity();
}
