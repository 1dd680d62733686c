/*
 * Concrete binding for the electricity bill layout. A static table gives the included toolbar and
 * 23 views with ids each a slot, mapBindings walks the inflated tree into an array by those slots,
 * and the constructor passes the array's entries to the superclass fields. A long of dirty bits,
 * guarded by synchronizing on this, records pending work. invalidateAll and setWalletModel set
 * bits and request a rebind, and executeBindings later takes and clears them. executeBindings sets
 * no view of this layout itself; it clears the bits and runs the included toolbar's bindings.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.R;

public class ActivityElectricityBillBindingImpl extends ActivityElectricityBillBinding  {

    /**
     * Slot 0, the root, contains layout_toolbar_done, and that layout's binding goes to slot 1.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 25 slots: 0 for the root LinearLayout, 1 for the toolbar binding, and 2
        // through 24 for the 23 ids put below. The count must match the size passed to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, new String[] {"layout_toolbar_done"}, new int[] {1}, new int[] {R.layout.layout_toolbar_done});
        // mapBindings places each view found with one of these ids at the paired slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgBharatPayBill, 2);
        sViewsWithIds.put(R.id.linMain, 3);
        sViewsWithIds.put(R.id.edtBoard, 4);
        sViewsWithIds.put(R.id.LinSelectCircle, 5);
        sViewsWithIds.put(R.id.txtCircle, 6);
        sViewsWithIds.put(R.id.layMobileNo, 7);
        sViewsWithIds.put(R.id.etMobileNo, 8);
        sViewsWithIds.put(R.id.layCustomerId, 9);
        sViewsWithIds.put(R.id.etCustomerId, 10);
        sViewsWithIds.put(R.id.layBillingNo, 11);
        sViewsWithIds.put(R.id.etBillingNo, 12);
        sViewsWithIds.put(R.id.llDetail, 13);
        sViewsWithIds.put(R.id.txtcustomerDetail, 14);
        sViewsWithIds.put(R.id.txtBillNo, 15);
        sViewsWithIds.put(R.id.linCustomerName, 16);
        sViewsWithIds.put(R.id.txtCustomerName, 17);
        sViewsWithIds.put(R.id.linBillDate, 18);
        sViewsWithIds.put(R.id.txtBillDate, 19);
        sViewsWithIds.put(R.id.linDueDate, 20);
        sViewsWithIds.put(R.id.txtDueDate, 21);
        sViewsWithIds.put(R.id.txtAmount, 22);
        sViewsWithIds.put(R.id.etAmount, 23);
        sViewsWithIds.put(R.id.btnRecharge, 24);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityElectricityBillBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 25-slot array once; the private constructor then receives it as a
        // parameter.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityElectricityBillBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 local fields, nothing inside WalletModel is observed. The casts follow the
        // superclass parameter order, so slot 5 becomes LinSelectCircle and slot 24 becomes
        // btnRecharge.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[24]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.talbevel.pay2india.databinding.LayoutToolbarDoneBinding) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            );
        // Makes the toolbar a child binding, so its rebind requests come back through this
        // binding.
        setContainedBinding(this.included);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, so later bind calls on that view find it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the constructor's call replaces the all-ones start
                // value with 0x2.
                mDirtyFlags = 0x2L;
        }
        // The toolbar binding is marked for a full rebind too, so both refresh in the same pass.
        included.invalidateAll();
        // requestRebind schedules executeBindings for a coming frame rather than running it now,
        // so several changes collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only the id that setWalletModel also announces is accepted. The value is cast, so an object
     * that is not a WalletModel throws ClassCastException; any other id returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (800 == variableId) {
            setWalletModel((com.talbevel.pay2india.viewmodel.WalletModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWalletModel(@Nullable com.talbevel.pay2india.viewmodel.WalletModel WalletModel) {
        // There is no updateRegistration here, so changes inside the model do not reach this
        // binding; only calling this setter again does.
        this.mWalletModel = WalletModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that the variable changed before the rebind is
        // scheduled.
        notifyPropertyChanged(800);
        super.requestRebind();
    }

    /**
     * Never reports a change, because with 0 local fields no observed object can call in.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change made during the pass sets
            // fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talbevel.pay2india.viewmodel.WalletModel WalletModel = mWalletModel;
        // batch finished
        executeBindingsOn(included);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
