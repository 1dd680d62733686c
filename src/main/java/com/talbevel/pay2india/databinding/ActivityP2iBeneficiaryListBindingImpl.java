/*
 * Implements the beneficiary list binding: it resolves every view of the layout into a ten-slot
 * array, then keeps the sender card and pull-to-refresh indicator in step with a DemoListModel.
 * Setting the model, or any change the model reports, sets bit 0x1 of mDirtyFlags and schedules a
 * rebind. executeBindings later takes and clears the flags under the object lock. When that bit is
 * set and a model is present, it writes the sender name, the formatted limit and the refresh
 * state. The included toolbar binding is rebound after this screen's own views on each pass.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.R;

public class ActivityP2iBeneficiaryListBindingImpl extends ActivityP2iBeneficiaryListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: index 0 is the root LinearLayout, 1 is the included toolbar, and 2 to 9 are
        // the views mapped by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The toolbar include sits inside the view at slot 0, and its binding is stored at slot 1.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardSender, 2);
        sViewsWithIds.put(R.id.txtSenderName, 3);
        sViewsWithIds.put(R.id.txtSenderLimit, 4);
        sViewsWithIds.put(R.id.swipeRefresh, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.txtNodata, 7);
        sViewsWithIds.put(R.id.btnDetail, 8);
        sViewsWithIds.put(R.id.btnAddBeneficiary, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityP2iBeneficiaryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills the array that the private constructor
        // casts from. The count must match the IncludedLayouts size above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityP2iBeneficiaryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes the model that setDemoListModel registers.
        super(bindingComponent, root, 1
            , (LayoutToolbarBinding) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            );
        // Marks the toolbar binding as contained by this one before the first rebind is requested.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2, which executeBindings does not test. The
                // sender views are rewritten only once setDemoListModel or a model change sets
                // 0x1.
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
        // Pending work in the toolbar counts too, so a caller that flushes this binding also
        // flushes the include.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the demoListModel id is handled. Any other id returns false, so the caller can tell
        // the variable does not belong to this layout.
        if (com.talbevel.pay2india.BR.demoListModel == variableId) {
            setDemoListModel((com.talbevel.pay2india.viewmodel.DemoListModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDemoListModel(@Nullable com.talbevel.pay2india.viewmodel.DemoListModel demoListModel) {
        // Moves the observer in slot 0 from the old model to the new one, so later property
        // changes on the model reach onFieldChange. Passing null just unregisters.
        updateRegistration(0, demoListModel);
        this.mDemoListModel = demoListModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding's own demoListModel property hear about the change.
        notifyPropertyChanged(com.talbevel.pay2india.BR.demoListModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every change of the model (sender, swipe state) rebinds the sender card and the swipe
        synchronized(this) {
            // localFieldId and fieldId are not checked. With one observed slot, every reported
            // change sets the same bit.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change that arrives during the pass sets
            // fresh bits and triggers another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talbevel.pay2india.viewmodel.DemoListModel model = mDemoListModel;
        // With a null model nothing is written, so the views keep their last text and refresh
        // state.
        if ((dirtyFlags & 0x1L) != 0 && model != null) {
            com.talbevel.pay2india.viewmodel.DemoListModel.SenderModel sender = model.getSenderModel();
            if (sender != null) {
                // The prefix and its trailing space appear only when the prefix is non-null. For
                // example, prefix A, first name B and last name C give "A B C"; with a null prefix
                // the text is "B C".
                txtSenderName.setText((sender.getPrefix() == null ? "" : sender.getPrefix() + " ") + sender.getFirstname() + " " + sender.getLastName());
                // The limit is passed through AppConstant.getTwoDecimalDouble and then fills the
                // availableLimit format string from resources.
                txtSenderLimit.setText(txtSenderLimit.getContext().getString(R.string.availableLimit, com.talbevel.pay2india.util.AppConstant.getTwoDecimalDouble(sender.getAvailableLimit())));
            }
            // Set outside the sender check, so the refresh spinner follows the model flag even
            // when no sender is loaded.
            swipeRefresh.setRefreshing(model.isSwipeRefress());
        }
        // Runs the toolbar's own pending bindings after this screen's views.
        executeBindingsOn(toolbar);
    }
    /**
     * Bit 0x1 marks the sender views and refresh state as stale, and invalidateAll sets 0x2. The
     * constructor replaces the all-ones starting value.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
