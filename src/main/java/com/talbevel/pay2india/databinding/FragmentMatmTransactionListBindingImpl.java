/*
 * Keeps the Matm list's SwipeRefreshLayout refreshing exactly while the bound model's swipeRefress
 * flag is true. Setting the model registers it as an observable and sets one dirty bit, a change
 * notification from it sets another, and invalidateAll sets a first-bind bit. Each of these asks
 * for a rebind. executeBindings then takes and clears the bits under the lock, reads the flag and
 * writes it to the view.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.BR;
import com.talbevel.pay2india.R;

public class FragmentMatmTransactionListBindingImpl extends FragmentMatmTransactionListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots for views with ids but no expression; slot 0 is the FrameLayout root and slot 1
        // the refresh layout, both found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.linFilter, 3);
    }

    /**
     * The root view, held only here because the parent type has no field for it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentMatmTransactionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, refresh layout, list, filter row.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMatmTransactionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the parent's parameter order (filter, list, refresh), not slot order; 1 is
        // the single watched model.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the lookup tags that mapBindings used to find the root and the refresh layout.
        this.mboundView0.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the first-bind bit remains, and the 0x7 mask below still catches it, so a
                // full rebind writes the refresh state even with no model.
                mDirtyFlags = 0x4L;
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
        if (BR.model == variableId) {
            setModel((com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoTransactionListModel) variable);
        }
        else {
            variableSet = false;
        }
            // False for any id other than model.
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoTransactionListModel Model) {
        // Moves the change listener from the old model to this one at local field 0, so later
        // onFieldChange calls come from the current model.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // 0 is every property; swipeRefress is the one the layout reads
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                else if (fieldId == BR.swipeRefress) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        // Unknown local fields, and properties other than _all and swipeRefress, are ignored and
        // trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoTransactionListModel Model = mModel;
        boolean ModelSwipeRefress = false;

        // Any of 0x1, 0x2 or 0x4 leads here; for example setModel(null) sets 0x1, the read is
        // skipped, and setRefreshing receives false.
        if ((dirtyFlags & 0x7L) != 0) {

                if (Model != null) {
                    // read Model.swipeRefress
                    ModelSwipeRefress = Model.isSwipeRefress();
                }
                // app:refreshing="@{model.swipeRefress}"
                this.swipeRefresh.setRefreshing(ModelSwipeRefress);
        }
    }
    // dirty flag: 0x1 the model, 0x2 its swipeRefress, 0x4 first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
