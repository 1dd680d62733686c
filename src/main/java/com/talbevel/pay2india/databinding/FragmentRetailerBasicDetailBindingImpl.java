/*
 * Ties the add-retailer form to its AddRetailerModel in both directions. On the first bind it
 * attaches a watcher to each of fourteen EditTexts, whose listener writes the edited text back
 * into the current model. On that bind and after each model change it writes every model value
 * into the form, including the names of the picked distributor, country, state, city and scheme,
 * the attachment preview and the delete icon's visibility. setModel and any notification from the
 * model set bit 0x1, invalidateAll sets 0x2, and executeBindings takes and clears both under the
 * lock.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.util.CustomBindingAdapter;
import com.talbevel.pay2india.viewmodel.addretailer.AddRetailerModel;

public class FragmentRetailerBasicDetailBindingImpl extends FragmentRetailerBasicDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id alone with nothing bound, the five picker rows and the add icon, go to
        // slots 22 to 27; slot 0 is the root ScrollView and slots 1 to 21 are the tagged views
        // that carry expressions.
        sViewsWithIds.put(R.id.linDistributor, 22);
        sViewsWithIds.put(R.id.linCountry, 23);
        sViewsWithIds.put(R.id.linState, 24);
        sViewsWithIds.put(R.id.linCity, 25);
        sViewsWithIds.put(R.id.linSchema, 26);
        sViewsWithIds.put(R.id.imgAdd, 27);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentRetailerBasicDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots: root, 21 bound views, 6 id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentRetailerBasicDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, so slot numbers jump: etAadharCardNo is slot
        // 9 and etFirstName slot 1; 1 is the single watched model at local field 0.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            );
        // Clears the lookup tags that mapBindings used to find the 21 bound views; the id-only
        // views were found by id instead.
        this.etFirstName.setTag(null);
        this.etUserName.setTag(null);
        this.etMobileNo.setTag(null);
        this.etPassword.setTag(null);
        this.etConfirmPassword.setTag(null);
        this.etTransPassword.setTag(null);
        this.etTransConfirmPassword.setTag(null);
        this.etPanNo.setTag(null);
        this.etAadharCardNo.setTag(null);
        this.etFirmName.setTag(null);
        this.etAddress.setTag(null);
        this.etPincode.setTag(null);
        this.etOpeningBal.setTag(null);
        this.etLgTransPwd.setTag(null);
        this.etDistributor.setTag(null);
        this.etCountry.setTag(null);
        this.etState.setTag(null);
        this.etCity.setTag(null);
        this.etSchema.setTag(null);
        this.imgPhoto.setTag(null);
        this.imgDelete.setTag(null);
        // The root ScrollView is held only here, because the parent type has no field for it.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the first-bind bit; the next pass then attaches the watchers and, through
                // the 0x3 mask, writes all values.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the model unchanged.
        if (com.talbevel.pay2india.BR.model == variableId) {
            setModel((AddRetailerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable AddRetailerModel Model) {
        // Moves the change listener from the old model to the new one, so onFieldChange only hears
        // the model the form now shows.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.talbevel.pay2india.BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model notifies every change at once (a picked item or the photo).
        if (localFieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Any property id counts, so one notification rewrites every field on the next pass.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddRetailerModel model = mModel;
        // Position i here is the case number in textAttrChanged, for example edits[12] is
        // etOpeningBal and case 12 calls setBalance, so the two orders must change together; the
        // picker fields are left out and stay one-way.
        android.widget.EditText[] edits = {etFirstName, etUserName, etMobileNo, etPassword, etConfirmPassword, etTransPassword, etTransConfirmPassword, etPanNo, etAadharCardNo, etFirmName, etAddress, etPincode, etOpeningBal, etLgTransPwd};
        // Watchers are set only when 0x2 is present, which means after invalidateAll; a plain
        // model change (0x1) leaves the existing watchers in place.
        if ((dirtyFlags & 0x2L) != 0) {
            // Watchers are attached on the first bind; each writes its text back to the model.
            for (int i = 0; i < edits.length; i++) {
                // No plain text callbacks are passed, only the inverse listener, which runs on
                // each text change.
                TextViewBindingAdapter.setTextWatcher(edits[i], null, null, null, textAttrChanged(i));
            }
        }
        // Example: after setModel(null) the bits are 0x1 but the model is null, so the fields keep
        // the text they had instead of being cleared.
        if ((dirtyFlags & 0x3L) != 0 && model != null) {
            // setText leaves a field alone when its text already matches, so rewriting an
            // unchanged value does not move the cursor.
            TextViewBindingAdapter.setText(etFirstName, model.getFirstName());
            TextViewBindingAdapter.setText(etUserName, model.getUserName());
            TextViewBindingAdapter.setText(etMobileNo, model.getMobileNo());
            TextViewBindingAdapter.setText(etPassword, model.getPassword());
            TextViewBindingAdapter.setText(etConfirmPassword, model.getConfirmPassword());
            TextViewBindingAdapter.setText(etTransPassword, model.getTransPwd());
            TextViewBindingAdapter.setText(etTransConfirmPassword, model.getTransConfirmPwd());
            TextViewBindingAdapter.setText(etPanNo, model.getPanNo());
            TextViewBindingAdapter.setText(etAadharCardNo, model.getAadharNo());
            TextViewBindingAdapter.setText(etFirmName, model.getFirmName());
            TextViewBindingAdapter.setText(etAddress, model.getAddress());
            TextViewBindingAdapter.setText(etPincode, model.getPincode());
            TextViewBindingAdapter.setText(etOpeningBal, model.getBalance());
            TextViewBindingAdapter.setText(etLgTransPwd, model.getLoginUsertransPwd());
            // A null pick gives null text, so the field shows empty; a picked item shows its name.
            TextViewBindingAdapter.setText(etDistributor, model.getUserModel() != null ? model.getUserModel().getName() : null);
            TextViewBindingAdapter.setText(etCountry, model.getCountryModel() != null ? model.getCountryModel().getName() : null);
            TextViewBindingAdapter.setText(etState, model.getStateModel() != null ? model.getStateModel().getName() : null);
            TextViewBindingAdapter.setText(etCity, model.getCityModel() != null ? model.getCityModel().getName() : null);
            TextViewBindingAdapter.setText(etSchema, model.getSchemeModel() != null ? model.getSchemeModel().getName() : null);
            CustomBindingAdapter.loadImage(imgPhoto, model.getAttachmentItem().getImagePath(), null, null, false);
            // Passes true only for a non-null, non-empty server path; null or "" gives false.
            CustomBindingAdapter.setVisibility(imgDelete, model.getAttachmentItem().getServerPath() != null && model.getAttachmentItem().getServerPath().length() > 0);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textAttrChanged(final int field) {
        return new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                AddRetailerModel model = mModel;
                // Text typed while no model is set is dropped.
                if (model == null) {
                    return;
                }
                // An index with no case does nothing.
                switch (field) {
                    case 0: model.setFirstName(TextViewBindingAdapter.getTextString(etFirstName)); break;
                    case 1: model.setUserName(TextViewBindingAdapter.getTextString(etUserName)); break;
                    case 2: model.setMobileNo(TextViewBindingAdapter.getTextString(etMobileNo)); break;
                    case 3: model.setPassword(TextViewBindingAdapter.getTextString(etPassword)); break;
                    case 4: model.setConfirmPassword(TextViewBindingAdapter.getTextString(etConfirmPassword)); break;
                    case 5: model.setTransPwd(TextViewBindingAdapter.getTextString(etTransPassword)); break;
                    case 6: model.setTransConfirmPwd(TextViewBindingAdapter.getTextString(etTransConfirmPassword)); break;
                    case 7: model.setPanNo(TextViewBindingAdapter.getTextString(etPanNo)); break;
                    case 8: model.setAadharNo(TextViewBindingAdapter.getTextString(etAadharCardNo)); break;
                    case 9: model.setFirmName(TextViewBindingAdapter.getTextString(etFirmName)); break;
                    case 10: model.setAddress(TextViewBindingAdapter.getTextString(etAddress)); break;
                    case 11: model.setPincode(TextViewBindingAdapter.getTextString(etPincode)); break;
                    // The opening balance is stored as the raw string from getTextString, and no
                    // number parsing happens here.
                    case 12: model.setBalance(TextViewBindingAdapter.getTextString(etOpeningBal)); break;
                    case 13: model.setLoginUsertransPwd(TextViewBindingAdapter.getTextString(etLgTransPwd)); break;
                }
            }
        };
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
