/*
 * Collects a new account's basic details into a shared AddRetailerModel that the layout binds to,
 * and fills its pick lists from the server. When the view is built, the signed-in user's first
 * stored address seeds country, state and city. The scheme list then loads while a chained
 * country, state and city load runs, each step choosing a default entry. Popup picks write back to
 * the model, and a new country or state blanks and reloads the levels below it. A gallery or
 * camera picture is cropped, uploaded and kept as the model's attachment, which the delete icon
 * removes on the server.
 */
package com.talbevel.pay2india.view.addretailer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.asynctask.UploadFiles;
import com.talbevel.pay2india.databinding.FragmentRetailerBasicDetailBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.CountryClick;
import com.talbevel.pay2india.util.PermissionUtil;
import com.talbevel.pay2india.util.Validation;
import com.talbevel.pay2india.viewmodel.AttachmentItem;
import com.talbevel.pay2india.viewmodel.PopUpListModel;
import com.talbevel.pay2india.viewmodel.addretailer.AddRetailerModel;
import com.example.user.customwidgets.CropLib.ImageCropActivity;
import com.example.user.customwidgets.mediapicker.MediaItem;
import com.example.user.customwidgets.mediapicker.MediaOptions;
import com.example.user.customwidgets.mediapicker.activities.MediaPickerActivity;
import com.example.user.customwidgets.util.ImageUtil;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every picker, the add icon and the delete icon are routed
 * through onClick.
 */
public class RetailerBasicDetailFragment extends Fragment implements View.OnClickListener{

    /**
     * State shared with the host: the form fields, the four pick lists and their current
     * selections all live here. The API callbacks and the popups write into this same object,
     * which is also the one handed to the binding. It is set only by the one-argument constructor.
     */
    private AddRetailerModel model;
    private FragmentRetailerBasicDetailBinding binding;
    private File mFileTemp;
    /**
     * File the camera writes its picture into. It is created anew in takePicture and read back
     * when the capture result (code 2) arrives. Its path is saved with the instance state, so the
     * capture can still be found if the fragment is rebuilt while the camera app is in front.
     */
    private File cameraDest = null;
    /**
     * Destination of the latest gallery copy; each picked image gets a new file, and this field is
     * overwritten every time.
     */
    private File galaryDest = null;
    private Bitmap bitmap;


    /**
     * Keeps the caller's model reference as it is, so the host and this fragment work on the same
     * lists and selections.
     */
    public RetailerBasicDetailFragment(AddRetailerModel model) {
        this.model=model;
    }

    /**
     * For the framework, which builds a recreated screen's fragment again with no arguments. The
     * host then replaces that instance with one on its own new model.
     */
    public RetailerBasicDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture path that onSaveInstanceState saved under the same key; without it,
        // a rebuilt fragment would reach the capture result with no file to crop.
        if (savedInstanceState != null && savedInstanceState.getString("cameraDest") != null) {
            cameraDest = new File(savedInstanceState.getString("cameraDest"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written only after a capture has been started, so a fragment that never opened the
        // camera leaves the key absent and onCreate skips the restore.
        if (cameraDest != null) {
            outState.putString("cameraDest", cameraDest.getPath());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the framework attaches the
        // returned root.
        binding= DataBindingUtil.inflate(inflater,R.layout.fragment_retailer_basic_detail, container, false);
        // Prefilling runs before the requests start. As a result, callCountryApi finds the country
        // id already set and keeps it instead of choosing a default, and callStateApi asks for
        // that country's states.
        setUpUserData();
        initView();
        // The model is bound last; the requests started above finish later and write their lists
        // and selections into this same object.
        binding.setModel(model);
        return binding.getRoot();
    }

    private void initView() {
        setUpClick();
        // The scheme request and the country request go out one after the other without waiting on
        // each other. The scheme result does not depend on location, while the country result goes
        // on to load states and then cities.
        callShcemeApi();
        callCountryApi();
    }


    private void setUpUserData() {
        try {
            // The stored user is a JSON string, and only its first address_book entry seeds the
            // location. With no entries, the model is left as it is and the API callbacks pick
            // defaults instead. Text that fails to parse is logged and leaves the model unchanged.
            JSONObject userObj=new JSONObject(BaseAppClass.getPreferences().getUserData());
            JSONArray addBook=JSONData.getJSONArray(userObj,"address_book");
            if (addBook!=null&&addBook.length()>0){
                JSONObject country=JSONData.getJSONObject(addBook.getJSONObject(0),"country");
                JSONObject state=JSONData.getJSONObject(addBook.getJSONObject(0),"state");
                JSONObject city=JSONData.getJSONObject(addBook.getJSONObject(0),"city");

                // The model's existing country, state and city objects are updated through their
                // setters rather than replaced, so the objects it already holds carry the stored
                // values.
                model.getCountryModel().setId(JSONData.getString(country,"_id"));
                model.getCountryModel().setName(JSONData.getString(country,"name"));
                model.getCountryModel().setCode(JSONData.getString(country,"code"));

                model.getStateModel().setId(JSONData.getString(state,"_id"));
                model.getStateModel().setName(JSONData.getString(state,"name"));
                model.getStateModel().setCode(JSONData.getString(state,"code"));

                model.getCityModel().setId(JSONData.getString(city,"_id"));
                model.getCityModel().setName(JSONData.getString(city,"name"));
                model.getCityModel().setCode(JSONData.getString(city,"code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setUpClick() {
        // Both the row container and its text field are registered for each picker, and onClick
        // handles each pair as one case.
        binding.linCountry.setOnClickListener(this);
        binding.linState.setOnClickListener(this);
        binding.linCity.setOnClickListener(this);
        binding.linSchema.setOnClickListener(this);
        binding.etCountry.setOnClickListener(this);
        binding.etState.setOnClickListener(this);
        binding.etCity.setOnClickListener(this);
        binding.etSchema.setOnClickListener(this);
        binding.linDistributor.setOnClickListener(this);
        binding.etDistributor.setOnClickListener(this);
        binding.imgAdd.setOnClickListener(this);
        binding.imgDelete.setOnClickListener(this);
    }

    /**
     * Requests the schemes the signed-in user may assign. When offline, a toast is shown and
     * nothing is sent. Example body for add type "4":
     * {"sort_by":["sequence","asc"],"user_type":"4","ids":<the user's distributor_schemes>}.
     */
    private void callShcemeApi() {
        if (!AppConstant.isOnline(getActivity())){
            Toast.makeText(getActivity(),getString(R.string.search_no_internet_connection),Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject object=new JSONObject();
            JSONArray jsonArray=new JSONArray();
            jsonArray.put("sequence");
            jsonArray.put("asc");
            object.put("sort_by",jsonArray);
            object.put("user_type",model.getAddType());
            JSONObject user=new JSONObject(BaseAppClass.getPreferences().getUserData());
            // Add type "4" sends the user's distributor_schemes, and any other value sends
            // retailer_schemes. A null add type throws here, and the outer catch only logs it.
            object.put("ids",model.getAddType().equalsIgnoreCase(
                    "4")?JSONData.getJSONArray(user,"distributor_schemes"):
                    JSONData.getJSONArray(user,"retailer_schemes"));
            ApiCalls.getInstance().getSchemeList(getActivity(), object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        java.lang.reflect.Type listType = new TypeToken<ArrayList<PopUpListModel>>(){}.getType();
                        ArrayList<PopUpListModel> tempList = new Gson().fromJson(JSONData.getJSONArray(jsonObject,"list").toString(), listType);
                        // The list is cleared and refilled rather than replaced, so the list
                        // object the model hands out stays the one the popups use.
                        model.getSchemeList().clear();
                        model.getSchemeList().addAll(tempList);
                        // Unlike the location loaders, this loop does not stop at the first match
                        // and ignores any earlier pick. With defaults at indexes 1 and 3, for
                        // example, the scheme ends as entry 3.
                        for (int i=0;i<model.getSchemeList().size();i++){
                            if (model.getSchemeList().get(i).isDefault()){
                                model.setSchemeModel(model.getSchemeList().get(i));
                            }
                        }
                        // When nothing is marked default, the first entry is used. An empty
                        // response leaves the scheme unset.
                        if (model.getSchemeList()!=null&&!model.getSchemeList().isEmpty()&&(model.getSchemeModel().getId()==null||
                                model.getSchemeModel().getId().length()==0)) {
                            model.setSchemeModel(model.getSchemeList().get(0));
                        }
                        // Flags the entry whose id matches the chosen scheme, so the popup opens
                        // with it marked; matching is by id, not by object identity.
                        for (int i=0;i<model.getSchemeList().size();i++){
                            if (model.getSchemeModel().getId().equals(model.getSchemeList().get(i).getId())){
                                model.getSchemeList().get(i).setSelected(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    // A failed request only shows a dialog. The scheme list stays as it was, and
                    // while it is empty, a tap on the scheme picker requests it again.
                    AlertDialogAndIntents.singleButtonAlertDialog(getActivity(),getString(R.string.app_name),message);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads countries with an empty request body, then hands over to the state load.
     */
    private void callCountryApi() {
        if (!AppConstant.isOnline(getActivity())){
            Toast.makeText(getActivity(),getString(R.string.search_no_internet_connection),Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject object=new JSONObject();
            ApiCalls.getInstance().getCountry(getActivity(), object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        java.lang.reflect.Type listType = new TypeToken<ArrayList<PopUpListModel>>(){}.getType();
                        ArrayList<PopUpListModel> tempList = new Gson().fromJson(JSONData.getJSONArray(jsonObject,"list").toString(), listType);
                        model.getCountryList().clear();
                        model.getCountryList().addAll(tempList);
                        // A default is looked for only while no country id is set, so a country
                        // copied from the stored user survives a reload; the first default entry
                        // wins.
                        if (model.getCountryModel()!=null&&(model.getCountryModel().getId()==null||
                                model.getCountryModel().getId().length()==0)) {
                            for (int i=0;i<model.getCountryList().size();i++){
                                if (model.getCountryList().get(i).isDefault()){
                                    model.setCountryModel(model.getCountryList().get(i));
                                    break;
                                }
                            }
                        }
                        if (model.getCountryModel()!=null&&!model.getCountryList().isEmpty()&&(model.getCountryModel().getId()==null||
                                model.getCountryModel().getId().length()==0)) {
                            // With no default marked, the first entry is used. An empty country
                            // list leaves the country unset.
                            model.setCountryModel(model.getCountryList().get(0));
                        }
                        // Matching by id flags the right entry even when the selected country is
                        // the prefilled object rather than one taken from this list.
                        for (int i=0;i<model.getCountryList().size();i++){
                            if (model.getCountryModel().getId().equals(model.getCountryList().get(i).getId())){
                                model.getCountryList().get(i).setSelected(true);
                            }
                        }
                        // On this path, states are requested after the country is settled, so the
                        // request carries the final country id. If the country request fails, the
                        // chain stops and neither states nor cities load.
                        callStateApi();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.singleButtonAlertDialog(getActivity(),getString(R.string.app_name),message);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the states for the selected country. Besides the country load, it runs from a state
     * tap while the list is empty and after a different country is picked in showList.
     */
    private void callStateApi() {
        if (!AppConstant.isOnline(getActivity())){
            Toast.makeText(getActivity(),getString(R.string.search_no_internet_connection),Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject object=new JSONObject();
            // Sends the country id the model holds, which a country change in showList has already
            // swapped in before calling here.
            object.put("country_id",model.getCountryModel().getId());
            ApiCalls.getInstance().getState(getActivity(), object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        java.lang.reflect.Type listType = new TypeToken<ArrayList<PopUpListModel>>(){}.getType();
                        ArrayList<PopUpListModel> tempList = new Gson().fromJson(JSONData.getJSONArray(jsonObject,"list").toString(), listType);
                        model.getStateList().clear();
                        model.getStateList().addAll(tempList);
                        // As for countries, a default is chosen only while the state id is empty.
                        // That is also the case after resetLocation blanks it on a country change;
                        // the first default wins.
                        if (model.getStateModel()!=null&&(model.getStateModel().getId()==null||
                                model.getStateModel().getId().length()==0)) {
                            for (int i=0;i<model.getStateList().size();i++){
                                if (model.getStateList().get(i).isDefault()){
                                    model.setStateModel(model.getStateList().get(i));
                                    break;
                                }
                            }
                        }
                        // If no state is marked default, the first one is used. An empty state
                        // list leaves the state unset.
                        if (model.getStateModel()!=null&&!model.getStateList().isEmpty()&&(model.getStateModel().getId()==null||
                                model.getStateModel().getId().length()==0)){
                            model.setStateModel(model.getStateList().get(0));
                        }
                        // Marks the chosen state in the fresh list by id, so the next popup opens
                        // with it flagged.
                        for (int i=0;i<model.getStateList().size();i++){
                            if (model.getStateModel().getId().equals(model.getStateList().get(i).getId())){
                                model.getStateList().get(i).setSelected(true);
                            }
                        }
                        // Cities follow only once a state is settled, because their request
                        // carries the state id.
                        callCityApi();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.singleButtonAlertDialog(getActivity(),getString(R.string.app_name),message);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the cities for the selected state and country. It is reached from the state load, from
     * a city tap on an empty list, or from a state change.
     */
    private void callCityApi() {
        if (!AppConstant.isOnline(getActivity())){
            Toast.makeText(getActivity(),getString(R.string.search_no_internet_connection),Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject object=new JSONObject();
            object.put("state_id",model.getStateModel().getId());
            object.put("country_id",model.getCountryModel().getId());
            ApiCalls.getInstance().getCity(getActivity(), object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        java.lang.reflect.Type listType = new TypeToken<ArrayList<PopUpListModel>>(){}.getType();
                        ArrayList<PopUpListModel> tempList = new Gson().fromJson(JSONData.getJSONArray(jsonObject,"list").toString(), listType);
                        model.getCityList().clear();
                        model.getCityList().addAll(tempList);
                        // A city that is already set, such as one from the stored user, is kept.
                        // After a state change, resetLocation has blanked it, so a default or the
                        // first entry is taken.
                        if (model.getCityModel()!=null&&(model.getCityModel().getId()==null||
                                model.getCityModel().getId().length()==0)) {
                            for (int i=0;i<model.getCityList().size();i++){
                                if (model.getCityList().get(i).isDefault()){
                                    model.setCityModel(model.getCityList().get(i));
                                    break;
                                }
                            }
                        }
                        // If no city is marked default, the first one is used. An empty city list
                        // leaves the city unset.
                        if (model.getCityModel()!=null&&!model.getCityList().isEmpty()&&(model.getCityModel().getId()==null||
                                model.getCityModel().getId().length()==0)){
                            model.setCityModel(model.getCityList().get(0));
                        }
                        for (int i=0;i<model.getCityList().size();i++){
                            if (model.getCityModel().getId().equals(model.getCityList().get(i).getId())){
                                model.getCityList().get(i).setSelected(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.singleButtonAlertDialog(getActivity(),getString(R.string.app_name),message);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linCountry:
            case R.id.etCountry:
                // An empty list means the load has not succeeded yet, for example when the device
                // was offline at start. The tap then starts the load instead of opening an empty
                // popup, and the user taps again to choose.
                if (model.getCountryList().size()==0){
                    callCountryApi();
                    return;
                }
                showList(AddRetailerActivity.COUNTRY,model.getCountryList(),getString(R.string.country));
                break;
            case R.id.linState:
            case R.id.etState:
                // States depend on a chosen country; without a country id, the user is told to
                // pick one and nothing loads.
                if (model.getCountryModel().getId()==null||model.getCountryModel().getId().length()==0){
                    AlertDialogAndIntents.showLongToast(getActivity(),getString(R.string.pleaseSelect)+" "+getString(R.string.country));
                    return;
                }
                if (model.getStateList().size()==0){
                    callStateApi();
                    return;
                }
                showList(AddRetailerActivity.STATE,model.getStateList(),getString(R.string.state));
                break;
            case R.id.linCity:
            case R.id.etCity:
                // Cities need both a country and a state, checked in that order so the message
                // names the first missing level.
                if (model.getCountryModel().getId()==null||model.getCountryModel().getId().length()==0){
                    AlertDialogAndIntents.showLongToast(getActivity(),getString(R.string.please_select_country));
                    return;
                }
                if (model.getStateModel().getId()==null||model.getStateModel().getId().length()==0){
                    AlertDialogAndIntents.showLongToast(getActivity(),getString(R.string.please_select_state));
                    return;
                }
                if (model.getCityList().size()==0){
                    callCityApi();
                    return;
                }
                showList(AddRetailerActivity.CITY,model.getCityList(),getString(R.string.city));
                break;
            case R.id.linSchema:
            case R.id.etSchema:
                if (model.getSchemeList().size()==0){
                    callShcemeApi();
                    return;
                }
                showList(AddRetailerActivity.SCHEME,model.getSchemeList(),getString(R.string.scheme));
                break;
            case R.id.linDistributor:
            case R.id.etDistributor:
                // The distributor popup is skipped while the current user entry is flagged
                // disabled. The list shown is whatever the model's user list holds, since no
                // request in this fragment fills it.
                if (!model.getUserModel().isDisable())
                showList(AddRetailerActivity.USER,model.getUserList(),getString(R.string.distributer));
                break;
            case R.id.imgAdd:
                // Opens the gallery-or-camera chooser that begins the attach flow.
                showAlertDialog();
                break;
            case R.id.imgDelete:
                // Asks the server to remove the current attachment; the model is cleared only
                // after that succeeds.
                callRemoveImageApi();
                break;
        }
    }

    /**
     * Shows a popup over one of the model's own lists, and code picks which model selection the
     * tapped entry replaces. Because the list belongs to the model, the selection flags set here
     * persist to the next opening.
     */
    private void showList(int code,ArrayList<PopUpListModel> list,String title) {
        AlertDialogAndIntents.displayListPopup(getActivity(), false, 0, list, false,
                true, title, new CountryClick() {
                    @Override
                    public void onItemClick(String text, String num, int position) {
                        // Only one entry keeps its flag: all are cleared first, then the tapped
                        // one is set.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSelected(false);
                        }
                        list.get(position).setSelected(true);
                        // Picking a different country clears the state, city and their lists,
                        // and then reloads the states for the new country; a different state
                        // likewise clears and reloads the cities.
                        if (code==AddRetailerActivity.COUNTRY){
                            // Compared before the assignment below. Picking the same country
                            // again, for example id "A" while "A" is set, leaves state and city
                            // untouched.
                            boolean changed=!list.get(position).getId().equals(model.getCountryModel().getId());
                            model.setCountryModel(list.get(position));
                            if (changed){
                                // Blanking in place matters here. callStateApi and callCityApi
                                // choose a default only when the id is empty, so the reload below
                                // then picks fresh entries for the new country.
                                resetLocation(model.getStateModel());
                                resetLocation(model.getCityModel());
                                // Both lists are emptied, so a tap before the reload finishes
                                // starts another load instead of showing entries from the old
                                // country.
                                model.getStateList().clear();
                                model.getCityList().clear();
                                callStateApi();
                            }
                        }else if (code==AddRetailerActivity.STATE){
                            // The same rule applies one level down: only a different state blanks
                            // the city and reloads cities, and the country is left untouched.
                            boolean changed=!list.get(position).getId().equals(model.getStateModel().getId());
                            model.setStateModel(list.get(position));
                            if (changed){
                                resetLocation(model.getCityModel());
                                model.getCityList().clear();
                                callCityApi();
                            }
                        }else if (code==AddRetailerActivity.CITY){
                            // City, scheme and distributor picks have no dependent levels and are
                            // stored directly.
                            model.setCityModel(list.get(position));
                        }else if (code==AddRetailerActivity.SCHEME){
                            model.setSchemeModel(list.get(position));
                        }else if (code==AddRetailerActivity.USER){
                            model.setUserModel(list.get(position));
                        }
                    }
                });
    }

    /**
     * Blanks with empty strings, not null; the id checks in onClick and in the loaders treat null
     * and empty alike as unset.
     */
    private void resetLocation(PopUpListModel location) {
        location.setId("");
        location.setName("");
        location.setCode("");
    }

    /**
     * Runs the checks in screen order and stops at the first failure, showing its message and
     * moving the cursor to that field. Returns true only when every check passes. Values are read
     * from the model, not from the text fields.
     */
    public boolean isValid() {
        Validation validation=new Validation(getActivity());
        if (Validation.isStringEmpty(model.getFirstName())){
            validation.showMessageAndSetCursor(binding.etFirstName,getString(R.string.please_enter_any,getString(R.string.firstName)));
            return false;
        }
        if (Validation.isStringEmpty(model.getUserModel().getId())){
            validation.showMessageAndSetCursor(binding.etDistributor,getString(R.string.please_select_any,getString(R.string.distributer)));
            return false;
        }
        if (Validation.isStringEmpty(model.getUserName())){
            validation.showMessageAndSetCursor(binding.etUserName,getString(R.string.please_enter_any,getString(R.string.userName)));
            return false;
        }
        if (Validation.isStringEmpty(model.getMobileNo())){
            validation.showMessageAndSetCursor(binding.etMobileNo,getString(R.string.please_enter_any,getString(R.string.mobileNumber)));
            return false;
        }else if (!validation.isMobileValid(model.getMobileNo())){
            validation.showMessageAndSetCursor(binding.etMobileNo,getString(R.string.please_enter_valid_any,getString(R.string.mobileNumber)));
            return false;
        }
        if (Validation.isStringEmpty(model.getPassword())){
            validation.showMessageAndSetCursor(binding.etPassword,getString(R.string.please_enter_any,getString(R.string.password)));
            return false;
        }else if (!Validation.isPasswordAlphaNumericValid(model.getPassword())){
            validation.showMessageAndSetCursor(binding.etPassword,getString(R.string.error_invalid_password));
            return false;
        }
        if (Validation.isStringEmpty(model.getConfirmPassword())){
            validation.showMessageAndSetCursor(binding.etConfirmPassword,getString(R.string.please_enter_any,getString(R.string.conform_password)));
            return false;
        }else if (!model.getPassword().equals(model.getConfirmPassword())){
            validation.showMessageAndSetCursor(binding.etConfirmPassword,getString(R.string.confirmpassword_error_msg));
            return false;
        }
        if (Validation.isStringEmpty(model.getTransPwd())){
            validation.showMessageAndSetCursor(binding.etTransPassword,getString(R.string.please_enter_any,getString(R.string.transaction_password)));
            return false;
        }else if (!Validation.isPasswordAlphaNumericValid(model.getTransPwd())){
            validation.showMessageAndSetCursor(binding.etTransPassword,getString(R.string.error_trans_invalid_password));
            return false;
        }

        if (Validation.isStringEmpty(model.getTransConfirmPwd())){
            validation.showMessageAndSetCursor(binding.etTransConfirmPassword,getString(R.string.please_enter_any,getString(R.string.transaction_confirm_password)));
            return false;
        }else if (!model.getTransPwd().equals(model.getTransConfirmPwd())){
            validation.showMessageAndSetCursor(binding.etTransConfirmPassword,getString(R.string.trans_confirmpassword_error_msg));
            return false;
        }
        if (Validation.isStringEmpty(model.getPanNo())){
            validation.showMessageAndSetCursor(binding.etPanNo,getString(R.string.please_enter_any,getString(R.string.panNo)));
            return false;
        }else if (!validation.isValidPanNo(model.getPanNo())){
            validation.showMessageAndSetCursor(binding.etPanNo,getString(R.string.invalid_pan_no));
            return false;
        }
        if (Validation.isStringEmpty(model.getAadharNo())){
            validation.showMessageAndSetCursor(binding.etAadharCardNo,getString(R.string.enterAadharNumber));
            return false;
        }else if (!validation.isAadharNoValid(model.getAadharNo())){
            validation.showMessageAndSetCursor(binding.etAadharCardNo,getString(R.string.invalid_aadhar_no));
            return false;
        }
        if (Validation.isStringEmpty(model.getFirmName())){
            validation.showMessageAndSetCursor(binding.etFirmName,getString(R.string.please_enter_any,getString(R.string.firmName)));
            return false;
        }
        if (Validation.isStringEmpty(model.getAddress())){
            validation.showMessageAndSetCursor(binding.etAddress,getString(R.string.please_enter_any,getString(R.string.postal_address)));
            return false;
        }
        // Location is checked by id, so a displayed name without an id still fails. After a
        // country or state change, the lower levels stay blank until their reload sets them.
        if (Validation.isStringEmpty(model.getCountryModel().getId())){
            validation.showMessageAndSetCursor(binding.etCountry,getString(R.string.please_select_country));
            return false;
        }
        if (Validation.isStringEmpty(model.getStateModel().getId())){
            validation.showMessageAndSetCursor(binding.etState,getString(R.string.please_select_state));
            return false;
        }
        if (Validation.isStringEmpty(model.getCityModel().getId())){
            validation.showMessageAndSetCursor(binding.etCity,getString(R.string.please_select_city));
            return false;
        }
        if (Validation.isStringEmpty(model.getPincode())){
            validation.showMessageAndSetCursor(binding.etPincode,getString(R.string.please_enter_any,getString(R.string.pincode)));
            return false;
        }else if (!validation.isPinCodeValid(model.getPincode())){
            validation.showMessageAndSetCursor(binding.etPincode,getString(R.string.please_enter_valid_any,getString(R.string.pincode)));
            return false;
        }
        if (Validation.isStringEmpty(model.getSchemeModel().getId())){
            // The scheme check uses the please-enter-valid message rather than the please-select
            // message used for location.
            validation.showMessageAndSetCursor(binding.etSchema,getString(R.string.please_enter_valid_any,getString(R.string.scheme)));
            return false;
        }
        // The opening balance is checked only for presence, not for a number format.
        if (Validation.isStringEmpty(model.getBalance())){
            validation.showMessageAndSetCursor(binding.etOpeningBal,getString(R.string.please_enter_any,getString(R.string.openingBal)));
            return false;
        }

        // The last check is the signed-in user's own transaction password.
        if (Validation.isStringEmpty(model.getLoginUsertransPwd())){
            validation.showMessageAndSetCursor(binding.etLgTransPwd,getString(R.string.please_enter_any,getString(R.string.login_user_transaction_password)));
            return false;
        }
        return true;
    }

    /**
     * Example body: {"images":["<server path>"]}, using the path stored when the upload finished.
     * When offline, a toast is shown and the attachment stays.
     */
    private void callRemoveImageApi() {
        if (!AppConstant.isOnline(getActivity())){
            Toast.makeText(getActivity(),getString(R.string.search_no_internet_connection),Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject object=new JSONObject();
            JSONArray jsonArray=new JSONArray();
            jsonArray.put(model.getAttachmentItem().getServerPath());
            object.put("images",jsonArray);
            ApiCalls.getInstance().getRemoveImageApiCall(getActivity(), object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    // The attachment is replaced with a new empty item rather than null; the local
                    // file is not deleted.
                    model.setAttachmentItem(new AttachmentItem());
                }

                @Override
                public void onError(String message) {
                    // On failure the attachment is kept, so the delete can be tried again.
                    AlertDialogAndIntents.singleButtonAlertDialog(getActivity(),getString(R.string.app_name),message);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Option 0 picks from the gallery and option 1 takes a photo. Each first checks its
     * permissions when AppConstant.isAndroid6 reports that runtime permissions apply.
     */
    public void showAlertDialog() {
        String buttonArr[] = new String[2];
        buttonArr[0] = getResources().getString(R.string.keyGallery);
        buttonArr[1] = getResources().getString(R.string.keyCamera);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(buttonArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (AppConstant.isAndroid6()) {
                            // The gallery path checks only write storage, but it requests write
                            // and read together under code 17. onRequestPermissionsResult then
                            // opens the gallery when the grant check passes.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // When the system says a rationale should be shown, an indefinite
                                // snackbar explains it and its OK button makes the request;
                                // otherwise the request goes out at once.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    final Snackbar snackbar = Snackbar.make(binding.imgAdd, getResources().getString(R.string.keystoragepermission), Snackbar.LENGTH_INDEFINITE);
                                    snackbar.setAction(getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                        }
                                    }).show();
                                } else {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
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
                            // The camera path needs both camera and read storage. A rationale for
                            // either one shows the snackbar, and the request under code 18 asks
                            // for both.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                takePicture();
                            } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                final Snackbar snackbar = Snackbar.make(binding.imgAdd, getResources().getString(R.string.keycamerapermission), Snackbar.LENGTH_INDEFINITE);
                                snackbar.setAction(getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 18);
                                    }
                                }).show();

                            } else {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 18);
                            }
                        } else {
                            takePicture();
                        }
                        break;
                }
            }
        });
        builder.show();
    }

    private void openGallery() {
        MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
        // Single selection; the picker is started from the host activity with request code 1,
        // which onActivityResult handles.
        MediaPickerActivity.open(getActivity(), 1, options);
    }

    private void takePicture() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraDest = null;
        // Each capture gets a new timestamped file under Constants.imageDir, such as
        // Img_<millis>.jpg, replacing any earlier target, so successive captures do not overwrite
        // each other.
        cameraDest = new File(Constants.imageDir.toString(), "Img_" + System.currentTimeMillis() + ".jpg");
        try {
            // The camera app receives a FileProvider content URI for that file as EXTRA_OUTPUT and
            // writes the full picture there; the result returns under code 2.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getActivity(), "com.xpmatrix.provider", cameraDest));
            cameraIntent.putExtra("return-data", true);
            startActivityForResult(cameraIntent, 2);
        } catch (ActivityNotFoundException e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 18: camera permission request, 17: storage permission request
        if (requestCode == 18) {
            // The grant results go to PermissionUtil.verifyPermissions; when it refuses, the
            // attach flow simply stops with no message.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                takePicture();
            }
        } else if (requestCode == 17) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                openGallery();
            }
        } else {
            // Any other request code goes to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, so a dismissed camera
        // leaves the capture path set but starts no crop.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 1: gallery pick, 2: camera capture, 3: crop result
        switch (requestCode) {
            case 1:
                ArrayList<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
                // Only the first item's origin URI is tested for "image"; if it does not contain
                // it, nothing happens.
                if (mediaItems.get(0).getUriOrigin().toString().contains("image")) {
                    try {
                        // The picker was opened for one photo, but the loop handles every returned
                        // item and starts a crop for each copy that saves.
                        for (int i = 0; i < MediaPickerActivity.getMediaItemSelected(data).size(); i++) {
                            // Each pick is copied to its own timestamped file under the image
                            // directory before cropping; the directory is made when the file is
                            // missing.
                            galaryDest = new File(Constants.imageDir.toString(), "Img_" + System.currentTimeMillis() + ".jpg");
                            if (!galaryDest.exists()) {
                                // Creating the parent directories lets saveImage write into the
                                // image directory on first use.
                                galaryDest.getParentFile().mkdirs();
                            }
                            // A failed copy is skipped without a message, while an exception is
                            // logged and ends the loop.
                            if (ImageUtil.saveImage(MediaPickerActivity.getMediaItemSelected(data).get(i).getPathOrigin(getActivity()), galaryDest)) {
                                startCropImage(galaryDest.getPath());
                            }
                        }
                    } catch (Exception e) {
                        Log.e("TAG", "Error while creating temp file", e);
                    }
                }
                break;
            case 2:
                // The capture file's directory is made when that file does not exist, and the crop
                // then starts from that same path.
                if (!cameraDest.exists()) {
                    cameraDest.getParentFile().mkdirs();
                }
                startCropImage(cameraDest.getPath());
                break;
            case 3:
                // The crop screen returns the path in the extra and the cropped image through its
                // static field. saveBitmap writes the image to that path, and a null result skips
                // the upload.
                String path = data.getStringExtra("path");
                Bitmap bitmap = ImageCropActivity.cropped;
                String finalPath = ImageUtil.saveBitmap(bitmap, path);
                if (finalPath != null) {
                    // The file at the returned path is uploaded, not the value that saveBitmap
                    // returned.
                    fileUpload(new File(path));
                }
                break;
        }
    }

    private void startCropImage(String path) {
        Intent intent = new Intent(getActivity(), ImageCropActivity.class);
        // Requests a square crop of the given file, with pos -1 passed as it is; the result
        // arrives under request code 3.
        intent.putExtra("image_path", path);
        intent.putExtra("type", "square");
        intent.putExtra("pos", -1);
        startActivityForResult(intent, 3);
        // Applies the enter and exit animations as the crop screen opens.
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Uploads the cropped file and stores the returned server path as the model's attachment.
     */
    private void fileUpload(File file) {
        // When offline, this only shows a toast; the upload below is still started.
        if (!AppConstant.isOnline(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
        new UploadFiles(getActivity(), file, 1004, new OnApiCalled() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray data = JSONData.getJSONArray(jsonObject, "data");
                    AttachmentItem item = null;
                    // Each entry of data builds a new item, so only the last entry's path
                    // survives. An empty array leaves item null, and the attachment is then set to
                    // null.
                    for (int i = 0; i < data.length(); i++) {
                        item = new AttachmentItem();
                        // The local path is kept alongside the server path, and the server path is
                        // the one the removal request sends.
                        item.setImgPath(file.getPath());
                        item.setType(1);
                        item.setAttachmentId(AppConstant.generateAttachId());
                        item.setServerPath(data.getJSONObject(i).getString("path"));
                    }
                    model.setAttachmentItem(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // A failed upload shows the message as a toast and leaves the earlier attachment
                // in place.
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

}
