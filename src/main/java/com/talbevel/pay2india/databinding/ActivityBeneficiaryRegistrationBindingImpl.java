/*
 * Connects the registration layout's views to the binding fields and runs the rebind cycle. The
 * constructor maps the inflated tree into an array of slots, hands them to the parent, links the
 * toolbar and marks everything dirty so that a first pass runs. setDemoList and invalidateAll set
 * bits in mDirtyFlags under the binding's monitor and schedule a pass. executeBindings reads and
 * clears those bits and then runs the included toolbar's bindings.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.R;

public class ActivityBeneficiaryRegistrationBindingImpl extends ActivityBeneficiaryRegistrationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root LinearLayout, 1 the toolbar include, and 2 and 3 the views
        // listed in sViewsWithIds. mapBindings must be given the same count.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The include sits under the view in slot 0, is tagged "layout_toolbar" and lands in slot
        // 1.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.btnSubmit, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBeneficiaryRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBeneficiaryRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count the parent keeps for observed fields.
        super(bindingComponent, root, 1
            , (LayoutToolbarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[3]
            );
        // After this link, a rebind the toolbar requests is routed to this binding and runs inside
        // its pass.
        setContainedBinding(this.included);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root; setRootTag then stores
        // this binding on the root so bind can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the first pass sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initialiser's all-ones value is replaced here by the single
                // full-rebind bit.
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
        // The binding reports pending work if either it or the toolbar has unapplied changes.
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the demoList id is accepted; any other id returns false, so the caller can tell
        // that nothing was stored.
        if (com.talbevel.pay2india.BR.demoList == variableId) {
            setDemoList((com.talbevel.pay2india.viewmodel.DemoListModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDemoList(@Nullable com.talbevel.pay2india.viewmodel.DemoListModel demoList) {
        // The field is written before the dirty bit and the rebind request, so the scheduled pass
        // reads the new model.
        this.mDemoList = demoList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding, which is itself observable, that demoList changed.
        notifyPropertyChanged(com.talbevel.pay2india.BR.demoList);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered with updateRegistration here, so no change callback arrives.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the clear happen together under the monitor, so a setter running during
            // the pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        executeBindingsOn(included);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
