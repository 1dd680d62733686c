/*
 * Shows the saved user's profile as a list of typed rows, lets the user change fields, the profile
 * picture and document pictures, and sends the edited profile to the server. getDetailArrayList
 * turns the saved user, address and scheme JSON into DemoModel rows held in demoListModel.
 * ProfileListAdapter renders that same list and reports row taps through OnRecyclerClick. A tap
 * opens the image chooser, the state or city picker, or an image removal call, and the results
 * come back through onActivityResult, where crops are uploaded and picks are written into the
 * tapped row. Done runs checkValidation, then callUpdateprofileApi builds the request from the
 * rows by key.
 */
package com.talbevel.pay2india.view.profile;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.asynctask.UploadFiles;
import com.talbevel.pay2india.asynctask.UploadProfilePicTask;
import com.talbevel.pay2india.databinding.FragmentProfileBinding;
import com.talbevel.pay2india.demo.FragmentConteinerActivity;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.OnRecyclerClick;
import com.talbevel.pay2india.util.PermissionUtil;
import com.talbevel.pay2india.util.TwoButtonListener;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.viewmodel.AttachmentItem;
import com.talbevel.pay2india.viewmodel.DemoListModel;
import com.talbevel.pay2india.viewmodel.DemoModel;
import com.talbevel.pay2india.viewmodel.SelectData;
import com.talbevel.pay2india.viewmodel.SelectedDataModel;
import com.example.user.customwidgets.CropLib.ImageCropActivity;
import com.example.user.customwidgets.SelectedData;
import com.example.user.customwidgets.mediapicker.MediaOptions;
import com.example.user.customwidgets.mediapicker.activities.MediaPickerActivity;
import com.example.user.customwidgets.util.ImageUtil;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the editable profile list and handles the picker, camera, crop and selection results that
 * change it. initViews and setToolBar reach views through binding, so setModelAndBinding must have
 * assigned it before they run.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the edit-profile title once initViews runs, and is also the log tag used when copying
     * a gallery pick fails.
     */
    public String TAG;
    private FragmentProfileBinding binding;
    private DemoListModel demoListModel;
    private File mFileTemp;
    private Bitmap bitmap;
    /**
     * File the camera app writes into. onSaveInstanceState and onRestoreInstanceState carry its
     * path, so the capture result still finds the file if the activity is recreated while the
     * camera is open.
     */
    private File cameraDest = null;
    /**
     * Latest copy of a gallery pick inside Constants.imageDir; the crop screen works on this copy,
     * not on the picked original.
     */
    private File galaryDest = null;

    @Override
    public void initViews() {
        // setToolBar also sets a toolbar background, from a colour, so whichever of the two runs
        // later decides what shows.
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        // The same string serves as the window title here and as the toolbar title in setToolBar.
        TAG = getResources().getString(R.string.editProfile);
        setTitle(TAG);
        setOnclick();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "profilePic.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "profilePic.jpg");
        }
    }

    /**
     * Only entry to initRecycler; it runs from setModelAndBinding once binding and demoListModel
     * exist.
     */
    private void initView() {
        initRecycler();
    }

    @Override
    public void setModelAndBinding() {
        // Inflates the layout and assigns the binding that every other method reaches views
        // through, so this must come before initView.
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_profile);
        demoListModel = new DemoListModel();
        // Starts with an empty list so the bound model never holds null; initRecycler then
        // replaces it with the real rows.
        demoListModel.setArrayList(new ArrayList<>());
        binding.setProfileModel(demoListModel);
        initView();
    }

    /**
     * Only the toolbar's Done and back buttons are wired here; taps on rows arrive through the
     * adapter callback set in initRecycler.
     */
    private void setOnclick() {
        binding.included.txtDone.setOnClickListener(this);
        binding.included.imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.txtDone:
                // Saving goes through checkValidation, which calls callUpdateprofileApi only when
                // every row passes.
                checkValidation();
                break;
        }
    }

    @Override
    public void setToolBar() {
        // TAG is null until initViews assigns it, so the empty fallback keeps the title from being
        // set to null if this runs first.
        binding.included.txtTitle.setText(TAG != null ? TAG : "");
        binding.included.txtDone.setVisibility(View.VISIBLE);
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the picture path from preferences each time the screen returns, so a path saved
        // by callUpdateprofileApi shows without rebuilding the list.
        if (demoListModel.getArrayList() != null && binding.recyclerView != null) {
            setImage(BaseAppClass.getPreferences().getUserProfile());
        }
    }

    /**
     * Fills the rows, then hands the adapter the same ArrayList object, so a change to a row
     * followed by notifyItemChanged is how later steps update the screen.
     */
    private void initRecycler() {
        demoListModel.setArrayList(getDetailArrayList());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new ProfileListAdapter(this, demoListModel.getArrayList(), new OnRecyclerClick() {
            @Override
            public void onClick(int mainPosition, int subPosition, int viewType, int action) {

                // Stored before any branch, because onActivityResult case 3 and fileUpload read
                // this position later to learn which row a cropped image belongs to.
                demoListModel.setPosition(mainPosition);
                switch (viewType) {
                    // For type 4 callbacks, action 1 opens the gallery or camera chooser and
                    // action 2 asks the server to remove the attachment at subPosition.
                    case 4:
                        if (action == 1) {
                            showAlertDialog();
                        } else if (action == 2) {
                            callRemoveImageApi(mainPosition, subPosition);
                        }
                        break;
                    case 0:
                        // For type 0 callbacks, action 1 also opens the image chooser, while
                        // action 0 opens a selection screen only when the tapped row's key matches
                        // the state or city key, ignoring case.
                        if (action == 1) {
                            showAlertDialog();
                        }
                        if (action == 0) {
                            if (demoListModel.getArrayList().get(mainPosition).getKey().equalsIgnoreCase(getString(R.string.state))) {
                                Intent intent = new Intent(ProfileActivity.this, FragmentConteinerActivity.class);
                                // The extras tell FragmentConteinerActivity which list to show (5
                                // here, 6 for cities), which row to write back to, that only one
                                // choice is allowed, and the id already chosen. Request code 7
                                // brings the choice back to onActivityResult.
                                intent.putExtra(getString(R.string.viewIdentyNo), 5);
                                intent.putExtra(getString(R.string.position), mainPosition);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                intent.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.state))).getId());
                                startActivityForResult(intent, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (demoListModel.getArrayList().get(mainPosition).getKey().equalsIgnoreCase(getString(R.string.city))) {
                                // A city needs a chosen state. The state row's id, loaded from the
                                // saved address or set by an earlier pick, is sent along with its
                                // countryId, which case 7 fills from the pick's regionId. With no
                                // state id the user only gets a toast.
                                if (demoListModel.getArrayList().get(getViewPosition(getString(R.string.state))).getId() != null) {
                                    Intent intent = new Intent(ProfileActivity.this, FragmentConteinerActivity.class);
                                    intent.putExtra(getString(R.string.viewIdentyNo), 6);
                                    intent.putExtra(getString(R.string.position), mainPosition);
                                    intent.putExtra(getString(R.string.isMultiSelection), false);
                                    intent.putExtra(getString(R.string.id), demoListModel.getArrayList().get(getViewPosition(getString(R.string.state))).getId());
                                    intent.putExtra(getString(R.string.country), demoListModel.getArrayList().get(getViewPosition(getString(R.string.state))).getCountryId());
                                    intent.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.city))).getId());
                                    startActivityForResult(intent, 7);
                                    overridePendingTransition(R.anim.animation, R.anim.animation2);
                                } else {
                                    Toast.makeText(ProfileActivity.this, "Please select state", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                }
            }
        }));
    }

    /**
     * Linear search for the first row whose key equals the given one exactly and case-sensitively.
     * Rows without a key, such as the scheme header and the scheme rows, are skipped. Returns -1
     * when no row matches, and callers index the list with the result directly. Example: with the
     * rows from getDetailArrayList, the first-name key gives 2, after the picture row at 0 and the
     * personal-details row at 1.
     */
    public int getViewPosition(String key) {
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getKey() != null) {
                if (demoListModel.getArrayList().get(i).getKey().equals(key)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds every row in a fixed order from the saved user JSON, and callers depend on that
     * order: setImage and callUpdateprofileApi take the picture from index 0. A JSONException in
     * the outer try stops the build and returns the rows added so far, so saved user data that is
     * not valid JSON gives an empty list.
     */
    public ArrayList<DemoModel> getDetailArrayList() {
        int viewType;
        ArrayList<DemoModel> arrayList = new ArrayList<>();
        DemoModel model;
        try {
            JSONObject jsonObject = new JSONObject(BaseAppClass.getPreferences().getUserData());
            model = new DemoModel();
            // Type 4 marks the picture row that the click handler, setImage and onActivityResult
            // case 3 look for.
            viewType = 4;
            model.setValue(JSONData.getString(jsonObject, "image"));
            model.setViewType(viewType);
            // The picture shown comes from the separately stored profile path, while the JSON
            // image field goes into the value.
            model.setImage(BaseAppClass.getPreferences().getUserProfile());
            model.setLabel(getResources().getString(R.string.profile));
            model.setKey(getResources().getString(R.string.profile));
            model.setRequired(false);

            arrayList.add(model);

            model = new DemoModel();
            // A row with only a label and key, like this one, carries no value, and setting
            // required to false keeps checkValidation from asking for one.
            viewType = 0;
            model.setViewType(viewType);
            model.setLabel(getResources().getString(R.string.personalDetail));
            model.setKey(getResources().getString(R.string.personalDetail));
            model.setRequired(false);

            arrayList.add(model);

            model = new DemoModel();
            viewType = 5;
            model.setViewType(viewType);
            model.setValue(JSONData.getString(jsonObject, "first_name"));
            // Required text rows put the star string after the hint and leave the label plain, and
            // checkValidation names a missing field by its label.
            model.setHint(getResources().getString(R.string.firstName) + " " + getResources().getString(R.string.star));
            model.setLabel(getResources().getString(R.string.firstName));
            model.setKey(getResources().getString(R.string.firstName));
            // First name and mobile are loaded as not editable, and callUpdateprofileApi still
            // sends them back from their stored values.
            model.setEditable(false);
            model.setTag(getResources().getString(R.string.typefirstname));
            model.setRequired(true);

            arrayList.add(model);

            model = new DemoModel();
            viewType = 5;
            model.setViewType(viewType);
            model.setValue(JSONData.getString(jsonObject, "mobile"));
            model.setHint(getResources().getString(R.string.mobaileNo) + " " + getResources().getString(R.string.star));
            model.setLabel(getResources().getString(R.string.mobaileNo));
            model.setEditable(false);
            // A maximum length of 10 is set here and on the PAN row, 12 on the aadhar_number row
            // and 6 on the pincode row; checkValidation tests the length itself only for the
            // pincode.
            model.setMaxLength(10);
            model.setKey(getResources().getString(R.string.mobaileNo));
            model.setTag(getResources().getString(R.string.typemobileNo));
            model.setRequired(true);

            arrayList.add(model);

            model = new DemoModel();
            viewType = 16;
            model.setViewType(viewType);
            // Of the type 16 rows, only the PAN and GST values are later format-checked by key in
            // checkValidation.
            model.setValue(JSONData.getString(jsonObject, "email"));
            model.setHint(getResources().getString(R.string.email) + " " + getResources().getString(R.string.star));
            model.setRequired(true);
            model.setEditable(true);
            model.setLabel(getResources().getString(R.string.email));
            model.setKey(getResources().getString(R.string.email));
            model.setTag(getResources().getString(R.string.typeemail));

            arrayList.add(model);

            model = new DemoModel();
            viewType = 16;
            model.setViewType(viewType);
            model.setHint(getResources().getString(R.string.panNo) + " " + getString(R.string.star));
            model.setRequired(true);
            model.setEditable(true);
            model.setLabel(getResources().getString(R.string.panNo));
            model.setKey(getResources().getString(R.string.panNo));
            model.setMaxLength(10);
            model.setValue(JSONData.getString(jsonObject, "pan_no"));

            arrayList.add(model);

            model = new DemoModel();
            viewType = 16;
            model.setViewType(viewType);
            // GST is optional: its hint has no star, it is not required, and callUpdateprofileApi
            // leaves gst_no out of the request when the value is empty.
            model.setHint(getResources().getString(R.string.gstNo));
            model.setLabel(getResources().getString(R.string.gstNo));
            model.setEditable(true);
            model.setKey(getResources().getString(R.string.gstNo));
            model.setValue(JSONData.getString(jsonObject, "gst_no"));
            model.setRequired(false);

            arrayList.add(model);

            model = new DemoModel();
            viewType = 9;
            model.setViewType(viewType);
            model.setHint(getResources().getString(R.string.aadhar_number) + " " + getString(R.string.star));
            model.setRequired(true);
            model.setEditable(true);
            model.setMaxLength(12);
            model.setLabel(getResources().getString(R.string.aadhar_number));
            model.setKey(getResources().getString(R.string.aadhar_number));
            model.setValue(JSONData.getString(jsonObject, "aadhar_card_no"));

            arrayList.add(model);

            model = new DemoModel();
            viewType = 16;
            model.setViewType(viewType);
            model.setValue(JSONData.getString(jsonObject, "username"));
            model.setHint(getResources().getString(R.string.userName) + " " + getResources().getString(R.string.star));
            model.setRequired(true);
            model.setEditable(false);
            model.setLabel(getResources().getString(R.string.userName));
            model.setKey(getResources().getString(R.string.userName));

            arrayList.add(model);

            model = new DemoModel();
            viewType = 16;
            model.setViewType(viewType);
            model.setHint(getResources().getString(R.string.firmName));
            model.setLabel(getResources().getString(R.string.firmName));
            model.setEditable(true);
            model.setKey(getResources().getString(R.string.firmName));
            model.setImoOption(6);
            model.setValue(JSONData.getString(jsonObject, "firm_name"));
            model.setRequired(true);

            arrayList.add(model);

            // Type 7 rows hold document pictures. The value is the saved server path, and the
            // attachment list holds zero or one item that getArrayList builds from that path.
            // Unlike the text rows, these put the star on the label and not the hint, which is why
            // checkValidation names them by hint.
            model = new DemoModel();
            model.setRequired(true);
            viewType = 7;
            model.setViewType(viewType);
            model.setHint(getString(R.string.panCard));
            model.setLabel(getString(R.string.panCard) + " " + getResources().getString(R.string.star));
            model.setKey(getString(R.string.panCard));
            model.setValue(JSONData.getString(jsonObject, "pan_card_doc"));
            model.setAttachmentItems(getArrayList(JSONData.getString(jsonObject, "pan_card_doc")));
            arrayList.add(model);

            model = new DemoModel();
            model.setRequired(true);
            viewType = 7;
            model.setViewType(viewType);
            model.setHint(getString(R.string.aadharCardFront));
            model.setLabel(getString(R.string.aadharCardFront) + " " + getResources().getString(R.string.star));
            model.setKey(getString(R.string.aadharCardFront));
            model.setValue(JSONData.getString(jsonObject, "aadhar_front_doc"));
            model.setAttachmentItems(getArrayList(JSONData.getString(jsonObject, "aadhar_front_doc")));

            arrayList.add(model);

            model = new DemoModel();
            model.setRequired(true);
            viewType = 7;
            model.setViewType(viewType);
            model.setHint(getString(R.string.aadharCardBack));
            model.setLabel(getString(R.string.aadharCardBack) + " " + getResources().getString(R.string.star));
            model.setKey(getString(R.string.aadharCardBack));
            model.setValue(JSONData.getString(jsonObject, "aadhar_back_doc"));
            model.setAttachmentItems(getArrayList(JSONData.getString(jsonObject, "aadhar_back_doc")));

            arrayList.add(model);

            //address
            JSONArray jsonArray = null;
            JSONObject addressDataObject = null;
            // A JSONException while reading the first address_book entry, such as from an empty
            // array, is caught here so the rows that follow are still added; addressDataObject is
            // then still null when it is passed to the JSONData readers below.
            try {
                jsonArray = JSONData.getJSONArray(jsonObject, "address_book");
                addressDataObject = jsonArray.getJSONObject(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            model = new DemoModel();
            viewType = 0;
            model.setViewType(viewType);
            model.setLabel(getResources().getString(R.string.address));
            // The key is typeAddress, so as long as that string differs from the address string,
            // getViewPosition(address) passes over this row and finds the editable address row
            // below that shares its label.
            model.setKey(getResources().getString(R.string.typeAddress));
            model.setRequired(false);

            arrayList.add(model);

            model = new DemoModel();
            viewType = 5;
            model.setViewType(viewType);
            model.setHint(getResources().getString(R.string.address));
            model.setLabel(getResources().getString(R.string.address));
            model.setEditable(true);
            model.setKey(getResources().getString(R.string.address));
            model.setValue(JSONData.getString(addressDataObject, "line1"));
            model.setRequired(false);

            arrayList.add(model);

            model = new DemoModel();
            viewType = 5;
            model.setViewType(viewType);
            model.setHint(getResources().getString(R.string.pincode));
            model.setLabel(getResources().getString(R.string.pincode));
            model.setEditable(true);
            model.setMaxLength(6);
            model.setKey(getResources().getString(R.string.pincode));
            model.setValue(JSONData.getString(addressDataObject, "zipcode"));
            model.setRequired(false);

            arrayList.add(model);

            // The state and city ids are read from the saved address and are replaced by the
            // picker result in onActivityResult case 7, and callUpdateprofileApi sends those
            // ids.
            JSONObject stateDataObject = JSONData.getJSONObject(addressDataObject, "state");

            model = new DemoModel();
            // Type 6 rows hold both a display name and an id; the click handler, onActivityResult
            // case 7 and callUpdateprofileApi work with the id, and the name is only shown.
            viewType = 6;
            model.setViewType(viewType);
            model.setHint(getResources().getString(R.string.state));
            model.setLabel(getResources().getString(R.string.state));
            model.setKey(getResources().getString(R.string.state));
            model.setValue(JSONData.getString(stateDataObject, "name"));
            model.setId(JSONData.getString(stateDataObject, "_id"));
            model.setRequired(false);

            arrayList.add(model);

            JSONObject cityDataObject = JSONData.getJSONObject(addressDataObject, "city");

            model = new DemoModel();
            viewType = 6;
            model.setViewType(viewType);
            model.setHint(getResources().getString(R.string.city));
            model.setLabel(getResources().getString(R.string.city));
            model.setKey(getResources().getString(R.string.city));
            model.setValue(JSONData.getString(cityDataObject, "name"));
            model.setId(JSONData.getString(cityDataObject, "_id"));
            model.setRequired(false);

            arrayList.add(model);

            //Scheme
            model = new DemoModel();
            // This row is given no key, so getViewPosition never returns it.
            viewType = 0;
            model.setViewType(viewType);
            model.setLabel(getResources().getString(R.string.schemeDetails));
            model.setRequired(false);

            arrayList.add(model);

            // The scheme name comes from separately saved scheme JSON, from the first
            // scheme_details entry only. If parsing fails it stays empty and the row is still
            // added.
            String schemeData = "";
            try {
                JSONObject jsonObject1 = JSONData.getJSONArray(new JSONObject(BaseAppClass.getPreferences().getSchemeData()), "scheme_details").getJSONObject(0);
                schemeData = JSONData.getString(jsonObject1, "name");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            model = new DemoModel();
            // Type 8 rows have no key and are not required, so validation skips them and the
            // update request never reads them.
            viewType = 8;
            model.setViewType(viewType);
            model.setValue(schemeData);
            model.setRequired(false);

            arrayList.add(model);

            model = new DemoModel();
            viewType = 8;
            model.setViewType(viewType);
            // The value joins the label text to the balance: for an opening_balance of 250 it
            // reads as the openingBal string followed by ": 250".
            model.setValue(getResources().getString(R.string.openingBal) + ": " + JSONData.getString(jsonObject, "opening_balance"));
            model.setRequired(false);

            arrayList.add(model);

            model = new DemoModel();
            // The terms row's value is the terms text from preferences, and its checked state is
            // the saved is_terms_conditions flag. checkValidation requires it to be checked, and
            // callUpdateprofileApi finds it by its key.
            viewType = 20;
            model.setViewType(viewType);
            model.setValue(BaseAppClass.getPreferences().getTermsAndConditions());
            model.setRequired(true);
            model.setKey(getString(R.string.api_terms_conditions));
            model.setChecked(JSONData.getBoolean(jsonObject, "is_terms_conditions"));

            arrayList.add(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Wraps a saved server path in an attachment list. Null or empty gives an empty list;
     * otherwise the list holds one item of type 1 whose local and server paths are both the saved
     * path, with a fresh attachment id. callUpdateprofileApi later reads the server path of item
     * 0.
     */
    private ArrayList<AttachmentItem> getArrayList(String imagePath) {
        ArrayList<AttachmentItem> arrayList = new ArrayList<>();
        if (imagePath != null && imagePath.length() > 0) {
            AttachmentItem item = new AttachmentItem();
            item.setImgPath(imagePath);
            item.setType(1);
            item.setAttachmentId(AppConstant.generateAttachId());
            item.setServerPath(imagePath);
            arrayList.add(item);
        }
        return arrayList;
    }

    /**
     * Walks the rows in list order and stops at the first failure, showing one toast for it; the
     * update request goes out only if no row fails. Because of the else-if chain each row gets at
     * most one check, so an empty required row is reported as missing before any format test, and
     * format tests run only on non-empty values.
     */
    public void checkValidation() {
        boolean validationOK = false;
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            // The terms row is judged by its checked flag and not its value, since the value holds
            // the terms text.
            if ((demoListModel.getArrayList().get(i).getViewType() == 20) && demoListModel.getArrayList().get(i).isRequired() && !demoListModel.getArrayList().get(i).isChecked()) {
                AlertDialogAndIntents.showLongToast(this, getString(R.string.agreeMsg));
                return;
            } else if ((demoListModel.getArrayList().get(i).getViewType() != 20) && (demoListModel.getArrayList().get(i).isRequired())
                    && (demoListModel.getArrayList().get(i).getValue() == null || demoListModel.getArrayList().get(i).getValue().length() == 0)) {
                // On type 7 rows the label already ends with the star string, so the hint gives
                // the plain name for the message.
                if (demoListModel.getArrayList().get(i).getViewType() == 7) {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + demoListModel.getArrayList().get(i).getHint());
                } else {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + demoListModel.getArrayList().get(i).getLabel());
                }
                AppConstant.hideKeyboard(this, binding.recyclerView);
                return;
            } else if (demoListModel.getArrayList().get(i).getKey() != null && demoListModel.getArrayList().get(i).getKey().equalsIgnoreCase(getString(R.string.panNo)) && !demoListModel.getArrayList().get(i).getValue().isEmpty()) {
                if (!AppConstant.isPancardNo(demoListModel.getArrayList().get(i).getValue())) {
                    AppConstant.hideKeyboard(this, binding.recyclerView);
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_pan_no));
                    return;
                }
            } else if (demoListModel.getArrayList().get(i).getKey() != null && demoListModel.getArrayList().get(i).getKey().equalsIgnoreCase(getString(R.string.aadhar_number)) && !demoListModel.getArrayList().get(i).getValue().isEmpty()) {
                if (!AppConstant.isAadharNumber(demoListModel.getArrayList().get(i).getValue())) {
                    AppConstant.hideKeyboard(this, binding.recyclerView);
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_aadhar_no));
                    return;
                }
            } else if (demoListModel.getArrayList().get(i).getKey() != null && demoListModel.getArrayList().get(i).getKey().equalsIgnoreCase(getString(R.string.gstNo)) && !demoListModel.getArrayList().get(i).getValue().isEmpty()) {
                if (!AppConstant.isGstNo(demoListModel.getArrayList().get(i).getValue())) {
                    AppConstant.hideKeyboard(this, binding.recyclerView);
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_gst_no));
                    return;
                }
            } else if (demoListModel.getArrayList().get(i).getKey() != null && demoListModel.getArrayList().get(i).getKey().equalsIgnoreCase(getString(R.string.pincode)) && !demoListModel.getArrayList().get(i).getValue().isEmpty()) {
                // The pincode is checked only by length: a six-character "560001" passes and a
                // five-character "56000" fails. The characters themselves are not tested here.
                if (demoListModel.getArrayList().get(i).getValue().length() != 6) {
                    AppConstant.hideKeyboard(this, binding.recyclerView);
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_pincode));
                    return;
                }
            }
        }
        // Reaching this line means no row caused an early return.
        validationOK = true;

        if (validationOK) {
            callUpdateprofileApi();
        }
    }

    /**
     * Offers Gallery at index 0 and Camera at index 1, matching the which values below. When
     * AppConstant.isAndroid6() is true, each choice first checks runtime permissions. If they are
     * missing it requests them with code 17 for the gallery or 18 for the camera, and
     * onRequestPermissionsResult starts the same action once they are granted.
     */
    public void showAlertDialog() {
        String[] stringArray = new String[]{getResources().getString(R.string.keyGallery), getResources().getString(R.string.keyCamera)};
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setItems(stringArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (AppConstant.isAndroid6()) {
                            // The gallery path checks only the write-storage permission but
                            // requests read and write together.
                            if (ActivityCompat.checkSelfPermission(ProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(ProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    // When Android reports that a rationale should be shown, an
                                    // indefinite Snackbar explains it, and the request is made
                                    // only when its OK action is tapped.
                                    Snackbar.make(binding.recyclerView, getResources().getString(R.string.keystoragepermission), Snackbar.LENGTH_INDEFINITE)
                                            .setAction(getString(R.string.ok), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                                }
                                            }).show();
                                } else {
                                    ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                }
                            } else {
                                openGallery();
                            }
                        } else {
                            openGallery();
                        }
                        break;
                    case 1:
                        if (AppConstant.isAndroid6()) {
                            if (ActivityCompat.checkSelfPermission(ProfileActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(ProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // The request goes out at once unless a rationale is due for
                                // either permission, in which case the Snackbar explains first.
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(ProfileActivity.this, Manifest.permission.CAMERA) &&
                                        !ActivityCompat.shouldShowRequestPermissionRationale(ProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 18);
                                } else {
                                    Snackbar.make(binding.recyclerView, getResources().getString(R.string.keycamerapermission),
                                            Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.CAMERA,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 18);
                                        }
                                    }).show();
                                }
                            } else {
                                takePicture();
                            }
                        } else {
                            takePicture();
                        }
                        break;
                }
            }
        });
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK return before anything runs, including the super call.
        // Request codes: 1 is a gallery pick, 2 a camera capture, 3 a crop result and 7 a state or
        // city choice.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                // A pick is processed only when the text of its origin URI contains "image"; other
                // picks are ignored.
                if (MediaPickerActivity.getMediaItemSelected(data).get(0).getUriOrigin().toString().contains("image")) {
                    try {
                        for (int i = 0; i < MediaPickerActivity.getMediaItemSelected(data).size(); i++) {
                            // Each pick is copied into a new timestamped file in
                            // Constants.imageDir, and only a successful copy goes on to the crop
                            // screen; any exception is logged and the pick is dropped. openGallery
                            // allows a single photo, so the loop normally runs once.
                            galaryDest = new File(Constants.imageDir.toString(), "Img_" + System.currentTimeMillis() + ".jpg");
                            if (!galaryDest.exists()) {
                                galaryDest.getParentFile().mkdirs();
                            }
                            if (ImageUtil.saveImage(MediaPickerActivity.getMediaItemSelected(data).get(i).getPathOrigin(this), galaryDest)) {
                                startCropImage(galaryDest.getPath());
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error while creating temp file", e);
                    }
                }
                break;
            case 2:
                // The camera wrote into cameraDest through EXTRA_OUTPUT, and the path may have
                // come back through onRestoreInstanceState. The folder is created only when the
                // file is absent, and the crop screen is started on the path either way.
                if (!cameraDest.exists()) {
                    cameraDest.getParentFile().mkdirs();
                }
                startCropImage(cameraDest.getPath());
                break;

            case 3:
                // The crop screen leaves its bitmap in ImageCropActivity.cropped and its target in
                // the path extra; a null return from saveBitmap means nothing was saved and
                // nothing is uploaded.
                String path = ImageUtil.saveBitmap(ImageCropActivity.cropped, data.getStringExtra("path"));
                if (path != null) {
                    File file = new File(data.getStringExtra("path"));
                    // The row tapped before the chooser opened, stored as the model position,
                    // decides the upload: the type 4 picture row goes to uploadProfile, and any
                    // other row, such as a document row, goes to fileUpload.
                    if (demoListModel.getArrayList().get(demoListModel.getPosition()).getViewType() == 4) {
                        uploadProfile(file, data);
                    } else {
                        fileUpload(file);
                    }
                }
                break;
            case 7:
                //select state or city
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> arrayList = new ArrayList<>();
                    String name = "";
                    String get_id = "";
                    String regionId = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel model = new SelectedDataModel();
                        model.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        model.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        model.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(i).getRegionId());
                        arrayList.add(model);
                        // The first choice supplies the name, id and regionId. With more than one,
                        // the name gets a count of the rest, so choices A, B and C show as "A &
                        // 2". The pickers are opened with isMultiSelection false, so normally just
                        // the plain name is used.
                        if (i == 0) {
                            name = model.getName();
                            get_id = model.getId();
                            regionId = model.getRegionId();
                            if (SelectData.getInstance().getSelectedDataArrayList().size() > 1) {
                                name = name + " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);
                            }
                        }
                    }

                    // The row index comes from the result's position extra, the same extra the
                    // launch set; without it row 0 would change. regionId is stored as the row's
                    // countryId, which the city launch later sends as the country.
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(get_id);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(arrayList);
                    SelectedData.getInstance().clearList();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads a document picture and writes the server's answer into the row at the stored model
     * position.
     */
    private void fileUpload(final File file) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
        new UploadFiles(this, file, 1001, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                try {
                    // For each entry of the response's data array, the row value becomes the
                    // returned path and the first attachment is replaced, or added if there is
                    // none. The row therefore keeps one attachment, and with several entries the
                    // last one wins. The item keeps the local file path and the server path, and
                    // callUpdateprofileApi sends the server path. Setting the value also lets
                    // checkValidation count the row as filled.
                    JSONArray jsonArray = JSONData.getJSONArray(new JSONObject(result), "data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        demoListModel.getArrayList().get(demoListModel.getPosition()).setValue(jsonArray.getJSONObject(i).getString("path"));
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AttachmentItem item = new AttachmentItem();
                        item.setImgPath(file.getPath());
                        item.setType(1);
                        item.setAttachmentId(AppConstant.generateAttachId());
                        item.setServerPath(jsonArray.getJSONObject(i).getString("path"));
                        if (demoListModel.getArrayList().get(demoListModel.getPosition()).getAttachmentItems().size() > 0) {
                            demoListModel.getArrayList().get(demoListModel.getPosition()).getAttachmentItems().set(0, item);
                        } else {
                            demoListModel.getArrayList().get(demoListModel.getPosition()).getAttachmentItems().add(item);
                        }
                    }
                    binding.recyclerView.getAdapter().notifyItemChanged(demoListModel.getPosition());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(ProfileActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uploads the cropped profile picture. On success the returned relative path goes on the
     * picture row twice: as imageUrl, which callUpdateprofileApi sends as image, and, with the
     * server's base address prepended, as the image.
     */
    private void uploadProfile(File file, final Intent data) {
        new UploadProfilePicTask(this, file, true, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray jsonArray = JSONData.getJSONArray(new JSONObject(result), "data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        setImage(jsonObject.getString("path"));
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setImage("https://www.app-server.example/" + jsonObject.getString("path"));
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setImageUrl(jsonObject.getString("path"));
                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Updates the picture row from a relative path: the image gets the server base address
     * prepended, and imageUrl keeps the path as given. The row at index 0 is changed once any type
     * 4 row is found, which matches the list from getDetailArrayList, where that row is first.
     * With no such row, for example after a failed build, nothing happens.
     */
    private void setImage(String profilePicPath) {
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getViewType() == 4) {
                demoListModel.getArrayList().get(0).setImage("https://www.app-server.example/" + profilePicPath);
                demoListModel.getArrayList().get(0).setImageUrl(profilePicPath);
                binding.recyclerView.getAdapter().notifyItemChanged(0);
                break;
            }
        }
    }

    /**
     * Opens the square crop screen on the given file, sending pos as -1; the result comes back as
     * request code 3.
     */
    private void startCropImage(String path) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("type", "square");
        intent.putExtra("pos", -1);
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Opens a single-photo picker; the pick returns as request code 1.
     */
    private void openGallery() {
        MediaPickerActivity.open(this, 1, new MediaOptions.Builder().canSelectMultiPhoto(false).build());
    }

    /**
     * Each capture gets a new timestamped file in Constants.imageDir, shared with the camera app
     * as a FileProvider content URI in EXTRA_OUTPUT so the app can write the full picture there.
     * The result returns as request code 2. If no app handles the capture intent, the exception is
     * swallowed and no result arrives.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraDest = null;
        cameraDest = new File(Constants.imageDir.toString(), "Img_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri mImageCaptureUri = FileProvider.getUriForFile(this, "com.xpmatrix.provider", cameraDest);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written until a capture has been started and cameraDest has been set.
        if (cameraDest != null) {
            outState.putString("cameraDest", cameraDest.getPath());
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("cameraDest");
        // A bundle without the key leaves cameraDest unchanged.
        if (path != null) {
            cameraDest = new File(path);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The codes match showAlertDialog: 18 retries the camera and 17 the gallery once
        // PermissionUtil.verifyPermissions accepts the results. A denial does nothing, and any
        // other code goes to the superclass.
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
    public void closeActivity() {
        // Finishes first, then applies an exit animation pair that differs from the one used when
        // the pickers open.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private void logoutPopup() {
        AlertDialogAndIntents.showTwoBtnAlert(this, getString(R.string.logout), new TwoButtonListener() {
            @Override
            public void positiveClick() {
                AppConstant.clearData(ProfileActivity.this);
            }

            @Override
            public void negativeClick() {

            }
        }, getString(R.string.ok), getString(R.string.cancel));
    }

    /**
     * Sends the whole edited profile. Fields are found by key through getViewPosition, the picture
     * comes from row 0's imageUrl, and each document is sent as the server path of its row's first
     * attachment. When offline, only a toast is shown.
     */
    private void callUpdateprofileApi() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject addressObject = new JSONObject();
            JSONArray addressArray = new JSONArray();
            jsonObject.put("image", demoListModel.getArrayList().get(0).getImageUrl());
            jsonObject.put("first_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.firstName))).getValue());
            jsonObject.put("mobile", demoListModel.getArrayList().get(getViewPosition(getString(R.string.mobaileNo))).getValue());
            jsonObject.put("email", demoListModel.getArrayList().get(getViewPosition(getString(R.string.email))).getValue());
            jsonObject.put("username", demoListModel.getArrayList().get(getViewPosition(getString(R.string.userName))).getValue());
            jsonObject.put("firm_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.firmName))).getValue());
            jsonObject.put("pan_no", demoListModel.getArrayList().get(getViewPosition(getString(R.string.panNo))).getValue());
            jsonObject.put("aadhar_card_no", demoListModel.getArrayList().get(getViewPosition(getString(R.string.aadhar_number))).getValue());
            jsonObject.put("aadhar_front_doc", demoListModel.getArrayList().get(getViewPosition(getString(R.string.aadharCardFront))).getAttachmentItems().get(0).getServerPath());
            jsonObject.put("aadhar_back_doc", demoListModel.getArrayList().get(getViewPosition(getString(R.string.aadharCardBack))).getAttachmentItems().get(0).getServerPath());
            jsonObject.put("pan_card_doc", demoListModel.getArrayList().get(getViewPosition(getString(R.string.panCard))).getAttachmentItems().get(0).getServerPath());
            jsonObject.put("is_terms_conditions", demoListModel.getArrayList().get(getViewPosition(getString(R.string.api_terms_conditions))).isChecked());
            // gst_no is sent only when non-empty, matching the optional GST row.
            if (demoListModel.getArrayList().get(getViewPosition(getString(R.string.gstNo))).getValue() != null && demoListModel.getArrayList().get(getViewPosition(getString(R.string.gstNo))).getValue().length() > 0) {
                jsonObject.put("gst_no", demoListModel.getArrayList().get(getViewPosition(getString(R.string.gstNo))).getValue());
            }

            // The address goes out as a one-element address_book array, the same shape
            // getDetailArrayList reads from entry 0, with state and city sent as the row ids and
            // not as names.
            addressObject.put("line1", demoListModel.getArrayList().get(getViewPosition(getString(R.string.address))).getValue());
            addressObject.put("zipcode", demoListModel.getArrayList().get(getViewPosition(getString(R.string.pincode))).getValue());
            addressObject.put("state_id", demoListModel.getArrayList().get(getViewPosition(getString(R.string.state))).getId());
            addressObject.put("city_id", demoListModel.getArrayList().get(getViewPosition(getString(R.string.city))).getId());
            addressArray.put(addressObject);

            jsonObject.put("address_book", addressArray);

            try {
                ApiCalls.getInstance().UpdateProfileApiCall(this, jsonObject, new OnApiCalled() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(result);
                            // The whole response is saved as the new user data, and its image
                            // field as the profile path; getDetailArrayList and onResume read
                            // these on the next build or return.
                            BaseAppClass.getPreferences().saveUserData(result);
                            BaseAppClass.getPreferences().saveUserProfile(JSONData.getString(jsonObject1, "image"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Errors appear in a single-button dialog titled with the app name.
                        AlertDialogAndIntents.singleButtonAlertDialog(ProfileActivity.this, getString(R.string.app_name), error);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to delete one uploaded picture, sent as a one-element images array holding
     * the server path of attachment subPosition in row mainPosition. The row itself changes only
     * on success.
     */
    private void callRemoveImageApi(final int mainPosition, final int subPosition) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray imageArray = new JSONArray();
            imageArray.put(demoListModel.getArrayList().get(mainPosition).getAttachmentItems().get(subPosition).getServerPath());
            jsonObject.put("images", imageArray);

            ApiCalls.getInstance().getRemoveImageApiCall(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    // The value is cleared together with the attachment, so a required document
                    // row fails checkValidation until a new picture is uploaded.
                    demoListModel.getArrayList().get(mainPosition).setValue("");
                    demoListModel.getArrayList().get(mainPosition).getAttachmentItems().remove(subPosition);
                    binding.recyclerView.getAdapter().notifyItemChanged(mainPosition);
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.singleButtonAlertDialog(ProfileActivity.this, getString(R.string.app_name), error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
