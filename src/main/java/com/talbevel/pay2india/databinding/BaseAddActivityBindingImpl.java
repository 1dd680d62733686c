/*
 * Builds the binding for a layout made of a recycler view, a linear layout, a button and an
 * included toolbar layout. The constructor maps all views into a five-slot array and adopts the
 * included binding as a child. From then on, every invalidate, pending check and rebind is passed
 * on to that child. The layout has no expressions of its own, so rebinding only clears the dirty
 * flags and runs the child's bindings.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.viewmodel.DemoListModel;

public class BaseAddActivityBindingImpl extends BaseAddActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains one include tagged layout_toolbar. Its binding, inflated from
        // R.layout.layout_toolbar, is stored in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {4}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 take the views found by id, which with the root and the include fills all
        // five slots.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.llMoney, 2);
        sViewsWithIds.put(R.id.btnAddMoney, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BaseAddActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BaseAddActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (com.talbevel.pay2india.databinding.LayoutToolbarBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Registers this binding as the included binding's container, so the child is refreshed as
        // part of this binding's rebinds.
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
                // The 0x2 bit only marks work as pending. No expression here reads it.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also reaches the toolbar views.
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
        // Pending work in the included binding counts as pending work for this one.
        return included.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.talbevel.pay2india.BR.demoListModel == variableId) {
            setDemoListModel((DemoListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDemoListModel(@Nullable DemoListModel DemoListModel) {
        // The layout reads nothing of the model; it is kept for the screens.
        this.mDemoListModel = DemoListModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression reads the flags, so they are simply cleared.
            mDirtyFlags = 0;
        }
        // Lets the included binding run its pending bindings within this same pass.
        executeBindingsOn(included);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
