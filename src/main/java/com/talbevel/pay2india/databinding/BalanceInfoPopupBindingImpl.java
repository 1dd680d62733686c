/*
 * Connects the balance popup's views to its data variable. The constructor finds each view once,
 * and setData marks the binding dirty and asks for a rebind. On the rebind, executeBindings copies
 * the bank name and balance amount from the data into two text views. A long bit set, guarded by
 * the object's own lock, records what changed between the request and the rebind: 0x1 means new
 * data and 0x2 means a full invalidate.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.R;

public class BalanceInfoPopupBindingImpl extends BalanceInfoPopupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with an id go to fixed slots 3 and 4 of the bindings array. Slots 0 to 2 hold the
        // root and the two bound text views, which the library finds through their binding tags.
        sViewsWithIds.put(R.id.btnCancel, 3);
        sViewsWithIds.put(R.id.btnOk, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.example.user.customwidgets.CustomTextView mboundView1;
    @NonNull
    private final com.example.user.customwidgets.CustomTextView mboundView2;

    public BalanceInfoPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in all: the root, two bound text views and the two buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BalanceInfoPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.example.user.customwidgets.CustomButton) bindings[3]
            , (com.example.user.customwidgets.CustomButton) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // This view is now held in a field, so the tag used to locate it is no longer needed and
        // is cleared. The two text views below are handled the same way.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.example.user.customwidgets.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.example.user.customwidgets.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view, so a later bind on that view returns this
        // instance.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value. The 0x2 bit alone is enough because
                // executeBindings tests the mask 0x3.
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
        // 31 is the same id that setData passes to notifyPropertyChanged. A value of any other
        // type fails the cast with a ClassCastException.
        if (31 == variableId) {
            setData((com.talbevel.pay2india.viewmodel.aeps.AEPSResp.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.talbevel.pay2india.viewmodel.aeps.AEPSResp.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding. The views themselves
        // change only when the rebind requested next actually runs.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are watched and nothing is ever
        // reported here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setData arriving while binding
            // is in progress sets a fresh bit and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String DataBankName = null;
        java.lang.String DataBalanceAmount = null;
        com.talbevel.pay2india.viewmodel.aeps.AEPSResp.Data Data = mData;

        // Example: a setData right after construction leaves 0x2 | 0x1 = 0x3. Either bit passes
        // this mask, so both texts are read and refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data both strings stay null, and the text views are then given null
                // text.
                if (Data != null) {
                    // read data.bankName
                    DataBankName = Data.getBankName();
                    // read data.balanceAmount
                    DataBalanceAmount = Data.getBalanceAmount();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, DataBankName);
            // Both calls go through the text view adapter, which leaves a view untouched when it
            // already shows the same characters.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, DataBalanceAmount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
