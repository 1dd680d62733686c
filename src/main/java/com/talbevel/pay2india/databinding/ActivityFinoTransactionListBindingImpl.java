/*
 * Binds activity_fino_transaction_list to a FinoTransactionListModel, whose swipeRefress flag
 * drives the pull-to-refresh spinner. setModel registers the model in observable slot 0, stores
 * it, sets dirty bit 0x1 and requests a rebind. Any later property change of the model reaches
 * onFieldChange and sets the same bit. executeBindings takes the flags under lock, applies
 * setRefreshing and runs the toolbar's own bindings, so the spinner follows the model without the
 * screen calling setRefreshing itself.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.BR;
import com.talbevel.pay2india.R;

public class ActivityFinoTransactionListBindingImpl extends ActivityFinoTransactionListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: root 0, toolbar 1, then swipeRefresh, recyclerView, linFilter and filter at 2
        // to 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.linFilter, 4);
        sViewsWithIds.put(R.id.filter, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFinoTransactionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFinoTransactionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LayoutToolbarBinding) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, so its views rebind in the same pass.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending for this screen.
        return toolbar.hasPendingBindings();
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
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoTransactionListModel model) {
        // Slot 0 observes the new model and drops the old one, so only the current model's changes
        // come through onFieldChange.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property of the model, not just swipeRefress, marks the model dirty, so an unrelated
        // change also re-applies setRefreshing.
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
        com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoTransactionListModel model = mModel;
        // 0x3 covers both bits: after setModel (0x1) or on the first bind (0x2). With a null model
        // the spinner keeps its current state.
        if ((dirtyFlags & 0x3L) != 0 && model != null) {
            // app:refreshing="@{model.swipeRefress}"
            swipeRefresh.setRefreshing(model.isSwipeRefress());
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag: 0x1 the model, 0x2 first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
