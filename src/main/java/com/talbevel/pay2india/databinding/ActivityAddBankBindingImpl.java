/*
 * Binds six text fields of the add-bank screen to a BankModel in both directions. A model change
 * marks the binding dirty, and the next executeBindings copies each model value into its field.
 * Text watchers write user edits back into the model. Dirty state is a bit mask guarded by
 * synchronizing on this: 0x1 means the model changed, and 0x2 means a full rebind that also
 * attaches the watchers. The constructor maps views by slot index and then calls invalidateAll, so
 * the first bind both attaches the watchers and fills the fields.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.viewmodel.transwallet.BankModel;

public class ActivityAddBankBindingImpl extends ActivityAddBankBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 1-6 the text fields, 7-10 the views found by id, and 11 the
        // included toolbar binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The toolbar layout is included inside the root (slot 0), and its binding is stored in
        // slot 11.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {11}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgAttach, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.btnSubmit, 9);
        sViewsWithIds.put(R.id.btnCancel, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddBankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills the twelve slots described above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAddBankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only the model is observed. The arguments follow the
        // parent constructor's order, not slot order: etBankName sits in slot 1 but is passed
        // sixth.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (com.talbevel.pay2india.databinding.LayoutToolbarBinding) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        // Clears the tag markers that mapBindings used to locate these views in the layout.
        this.etBankName.setTag(null);
        this.etBranchName.setTag(null);
        this.etIfscCode.setTag(null);
        this.etAccountHolder.setTag(null);
        this.etAccountNo.setTag(null);
        this.etAddress.setTag(null);
        // Registers the toolbar binding as contained in this one, so it is driven by this
        // binding's invalidate and execute calls.
        setContainedBinding(this.included);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x2. Because 0x2 & 0x3 is nonzero, a full rebind also
                // refreshes the field text.
                mDirtyFlags = 0x2L;
        }
        included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        return included.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable is accepted; any other id returns false, so the caller can tell
        // nothing was applied.
        if (com.talbevel.pay2india.BR.model == variableId) {
            setModel((BankModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable BankModel Model) {
        // Observes the new model as local field 0, so that its property changes arrive at
        // onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Setting only 0x1 refreshes the text without attaching the watchers again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.talbevel.pay2india.BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the model, the only observed field. Returning true asks for a rebind that
        // refreshes the text.
        if (localFieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step, so a change made during binding stays set
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BankModel model = mModel;
        if ((dirtyFlags & 0x2L) != 0) {
            // Watchers are attached on the first bind; each writes its text back to the model.
            android.widget.EditText[] edits = {etBankName, etBranchName, etIfscCode, etAccountHolder, etAccountNo, etAddress};
            for (int i = 0; i < edits.length; i++) {
                TextViewBindingAdapter.setTextWatcher(edits[i], null, null, null, textAttrChanged(i));
            }
        }
        // Example: after setModel the flags are 0x1, and 0x1 & 0x3 = 1, so all six fields are
        // copied. A null model writes null, which empties each field.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(etBankName, model != null ? model.getBankName() : null);
            TextViewBindingAdapter.setText(etBranchName, model != null ? model.getBranchName() : null);
            TextViewBindingAdapter.setText(etIfscCode, model != null ? model.getIfscCode() : null);
            TextViewBindingAdapter.setText(etAccountHolder, model != null ? model.getAccountHolder() : null);
            TextViewBindingAdapter.setText(etAccountNo, model != null ? model.getAccountNo() : null);
            TextViewBindingAdapter.setText(etAddress, model != null ? model.getAddress() : null);
        }
        // The toolbar rebinds after this binding's own fields are set.
        executeBindingsOn(included);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textAttrChanged(final int field) {
        return new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                BankModel model = mModel;
                // With no model set, typed text is not stored anywhere.
                if (model == null) {
                    return;
                }
                switch (field) {
                    case 0: model.setBankName(TextViewBindingAdapter.getTextString(etBankName)); break;
                    case 1: model.setBranchName(TextViewBindingAdapter.getTextString(etBranchName)); break;
                    case 2: model.setIfscCode(TextViewBindingAdapter.getTextString(etIfscCode)); break;
                    case 3: model.setAccountHolder(TextViewBindingAdapter.getTextString(etAccountHolder)); break;
                    case 4: model.setAccountNo(TextViewBindingAdapter.getTextString(etAccountNo)); break;
                    case 5: model.setAddress(TextViewBindingAdapter.getTextString(etAddress)); break;
                }
            }
        };
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
