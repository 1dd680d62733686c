/*
 * Binds activity_kyc to a KycModel in both directions. setKycModel observes the model in slot 0
 * and marks bit 0x1. executeBindings then shows the selected document type's name, the document
 * number and the attached photo, and on the first bind (bit 0x2) hooks a text watcher on
 * etDocNumber. Each edit of that field runs the inverse listener, which writes the text back into
 * the model, so the model holds what the user typed without the screen reading the EditText.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.R;

public class ActivityKycBindingImpl extends ActivityKycBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes: every view sits directly in this layout.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 (txtIdProof, etDocNumber, imgAttach) are found by their binding tags; slots
        // 4 to 6 are found by id.
        sViewsWithIds.put(R.id.linIdProof, 4);
        sViewsWithIds.put(R.id.btnCancel, 5);
        sViewsWithIds.put(R.id.btnConfirm, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityKycBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityKycBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings used to find the three bound views.
        this.etDocNumber.setTag(null);
        this.imgAttach.setTag(null);
        this.txtIdProof.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone means the watcher is attached on the next pass, while the model bit
                // waits for setKycModel.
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
        if (com.talbevel.pay2india.BR.kycModel == variableId) {
            setKycModel((com.talbevel.pay2india.viewmodel.fastdisbursal.KycModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setKycModel(@Nullable com.talbevel.pay2india.viewmodel.fastdisbursal.KycModel kycModel) {
        // Observes the new model in slot 0 and stops observing the previous one.
        updateRegistration(0, kycModel);
        this.mKycModel = kycModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.talbevel.pay2india.BR.kycModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every change of the model (document type, number, photo) rebinds the three views
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talbevel.pay2india.viewmodel.fastdisbursal.KycModel model = mKycModel;
        // A null model leaves the three views as they were.
        if ((dirtyFlags & 0x1L) != 0 && model != null) {
            // With no document type chosen, the label ends up empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtIdProof, model.getListModel() == null ? null : model.getListModel().getName());
            // setText skips the update when the text is unchanged, so writing the typed number
            // back to the model does not reset the field while the user types.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDocNumber, model.getDocNumber());
            com.talbevel.pay2india.viewmodel.AttachmentItem attachment = model.getAttachmentItem();
            com.talbevel.pay2india.util.CustomBindingAdapter.loadImage(this.imgAttach, attachment == null || attachment.getImgPath() == null ? null : "file://" + attachment.getImgPath(), null, null, false);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Installed whenever bit 0x2 is set, that is after invalidateAll; only the
            // after-change hook is given.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDocNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etDocNumberandroidTextAttrChanged);
        }
    }

    /**
     * Runs after each edit of etDocNumber; with no model, the typed text is dropped.
     */
    private androidx.databinding.InverseBindingListener etDocNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kycModel.docNumber
            com.talbevel.pay2india.viewmodel.fastdisbursal.KycModel model = mKycModel;
            if (model != null) {
                model.setDocNumber(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDocNumber));
            }
        }
    };

    /**
     * Replaced by invalidateAll in the constructor before any bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
