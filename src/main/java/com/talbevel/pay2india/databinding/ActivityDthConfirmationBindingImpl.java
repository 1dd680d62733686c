/*
 * Fills the confirmation screen's five text views from the form model. Slots 1 to 5 hold the bound
 * text views in private fields, and slots 6 to 9 hold the views with ids, which go to the parent.
 * setModel and invalidateAll set bits in mDirtyFlags and schedule a pass. executeBindings clears
 * the bits and, if either bit was set, writes the name, mobile, email, address and pack cost. The
 * model itself is not observed, so edits made inside it appear only after the next setModel or
 * invalidateAll.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.R;

public class ActivityDthConfirmationBindingImpl extends ActivityDthConfirmationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layout.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids start at slot 6 because slots 1 to 5 are taken by the bound texts, which
        // have no ids.
        sViewsWithIds.put(R.id.imgClose, 6);
        sViewsWithIds.put(R.id.cardView, 7);
        sViewsWithIds.put(R.id.btnCancel, 8);
        sViewsWithIds.put(R.id.btnConfirm, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bound views without ids can be reached only through these private fields.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ActivityDthConfirmationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root, 1 to 5 the bound texts and 6 to 9 the views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityDthConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 0 means no model field is registered for callbacks.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) removes the binding tag that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit replaces any pending bits, including the initialiser's
                // all-ones value during construction.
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
        // 903 is the variable id this binding accepts for the model; setModel notifies with the
        // same number, so the two must stay equal.
        if (903 == variableId) {
            setModel((com.talbevel.pay2india.view.d2hconnection.viewmodel.DTHFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.talbevel.pay2india.view.d2hconnection.viewmodel.DTHFormViewModel Model) {
        // The field is written before the bit and the rebind request, so the scheduled pass sees
        // the new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding, which is itself observable, under the same id.
        notifyPropertyChanged(903);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no callback reaches here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the clear happen together under the monitor, so a setModel during the
            // pass sets bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once so all five texts come from the same model.
        com.talbevel.pay2india.view.d2hconnection.viewmodel.DTHFormViewModel Model = mModel;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model the text is set to null, which the TextView shows as empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, Model != null ? Model.getName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, Model != null ? Model.getMobile() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, Model != null ? Model.getEmail() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, Model != null ? Model.getAddress() : null);
            // The null check on getD2HItem guards the second call, which reads the cost; the text
            // is null when there is no model or no item.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, Model != null && Model.getD2HItem() != null ? Model.getD2HItem().getPackagecost() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
