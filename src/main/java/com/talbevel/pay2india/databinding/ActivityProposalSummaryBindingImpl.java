/*
 * Implements the proposal summary binding: it resolves the layout into a twelve-slot array, then
 * copies the policy amount, policy tenure and premium amount from the bound DemoListModel into
 * three text views. setDemoList sets bit 0x1 and invalidateAll sets 0x2. executeBindings takes and
 * clears the flags under the lock and rewrites the three texts when either bit is set. The model
 * is not observed, so later changes inside it show only after setDemoList or invalidateAll is
 * called again. The included toolbar is invalidated together with this binding and rebound at the
 * end of each pass.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.R;

public class ActivityProposalSummaryBindingImpl extends ActivityProposalSummaryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 to 3 are the root and the three bound views, 4 is the toolbar include,
        // and 5 to 11 are the views found by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The toolbar include lives inside the root at slot 0, and its binding is stored at slot
        // 4.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {4}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llMain, 5);
        sViewsWithIds.put(R.id.checkOne, 6);
        sViewsWithIds.put(R.id.txtOne, 7);
        sViewsWithIds.put(R.id.checkTwo, 8);
        sViewsWithIds.put(R.id.checkThree, 9);
        sViewsWithIds.put(R.id.txtThree, 10);
        sViewsWithIds.put(R.id.btnSubmit, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityProposalSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 must match the IncludedLayouts size, because the private constructor reads
        // indices up to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityProposalSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is registered for observation, so onFieldChange never fires
        // for the model.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[8]
            , (com.talbevel.pay2india.databinding.LayoutToolbarBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        // Marks the toolbar binding as contained by this one before the first rebind.
        setContainedBinding(this.included);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slots 1 to 3 have no ids in the table above; mapBindings finds them by their binding
        // tags, and the tags are cleared once the views are resolved.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.primium.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Also dirties the toolbar, so a full invalidation refreshes the include as well.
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
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this one variable id is accepted. Any other id returns false.
        if (503 == variableId) {
            setDemoList((com.talbevel.pay2india.viewmodel.DemoListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDemoList(@Nullable com.talbevel.pay2india.viewmodel.DemoListModel DemoList) {
        // Stored without updateRegistration, so property changes inside the model are not seen
        // until the next setDemoList.
        this.mDemoList = DemoList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(503);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so there is no case to handle and every report returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared together, so a change made during the pass schedules a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talbevel.pay2india.viewmodel.DemoListModel DemoList = mDemoList;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model null is passed, and the adapter shows it as empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, DemoList != null ? DemoList.getPolicy_amount() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, DemoList != null ? DemoList.getPolicy_tenure() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primium, DemoList != null ? DemoList.getPremium_amount() : null);
        }
        // The toolbar rebinds after this layout's texts on each pass, whether or not bits were
        // set.
        executeBindingsOn(included);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
