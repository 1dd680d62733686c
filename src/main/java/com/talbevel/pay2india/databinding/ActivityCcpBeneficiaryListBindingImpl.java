/*
 * Maps the beneficiary list layout into its fields and keeps the sender card and refresh spinner
 * in step with the list model. setFinoBeniListModel stores the model and registers it as observed
 * field 0, so a new model or a property change in the current one sets bit 0x1 and schedules a
 * pass. invalidateAll sets bit 0x2 and also invalidates the toolbar. executeBindings copies and
 * clears the bits under the monitor. If either bit was set and a model is present, it writes the
 * sender texts and refresh state, then runs the toolbar's bindings.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.BR;
import com.talbevel.pay2india.R;

public class ActivityCcpBeneficiaryListBindingImpl extends ActivityCcpBeneficiaryListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root, 1 the toolbar include, and 2 to 9 the views in sViewsWithIds,
        // matching the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardSender, 2);
        sViewsWithIds.put(R.id.txtSenderName, 3);
        sViewsWithIds.put(R.id.txtSenderLimit, 4);
        sViewsWithIds.put(R.id.swipeRefresh, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.txtNodata, 7);
        sViewsWithIds.put(R.id.btnDetail, 8);
        sViewsWithIds.put(R.id.btnDirectRemittance, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCcpBeneficiaryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCcpBeneficiaryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 1 covers the single observed slot used by updateRegistration(0,
        // ...).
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
        // Routes the toolbar's rebind requests to this binding so they run inside its pass.
        setContainedBinding(this.included);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the first pass sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // A full rebind here also marks all of the toolbar's own bindings dirty.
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
        // Reports true when the toolbar has work even if this binding's bits are clear.
        return included.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.finoBeniListModel == variableId) {
            setFinoBeniListModel((com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniListModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFinoBeniListModel(@Nullable com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniListModel finoBeniListModel) {
        // Registering before storing replaces any listener left on the previous model in slot 0;
        // passing null only removes the old listener.
        updateRegistration(0, finoBeniListModel);
        this.mFinoBeniListModel = finoBeniListModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.finoBeniListModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            // Any property change on the observed model, whatever its fieldId, marks the model
            // dirty. Returning true asks the library to schedule a rebind.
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
        // The field is read once, so the whole pass works on the same model even if the setter
        // runs meanwhile.
        com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniListModel model = mFinoBeniListModel;
        // After the constructor the bits are 0x2, and after a model change they are 0x1; 0x2 & 0x3
        // = 2 and 0x1 & 0x3 = 1 both pass. With a null model nothing is written and the views keep
        // their last values.
        if ((dirtyFlags & 0x3L) != 0 && model != null) {
            com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoSenderModel sender = model.getFinoSenderModel();
            // Both the sender and its data are checked, since either may be null; if either is
            // null, the two texts are left unchanged while the refresh state is still applied.
            if (sender != null && sender.getSenderData() != null) {
                // sender name, its limit for the month
                txtSenderName.setText(sender.getSenderData().getName());
                // getTwoDecimalDouble formats the monthly limit, which fills the availableLimit
                // string's format argument; the context comes from the view itself.
                txtSenderLimit.setText(txtSenderLimit.getContext().getString(R.string.availableLimit, com.talbevel.pay2india.util.AppConstant.getTwoDecimalDouble(sender.getMonthlyAvailableLimit())));
            }
            // app:refreshing="@{model.swipeRefress}"
            swipeRefresh.setRefreshing(model.isSwipeRefress());
        }
        // The toolbar's pending bindings are run inside this pass whether or not this binding had
        // bits set.
        executeBindingsOn(included);
    }
    // dirty flag: 0x1 the model, 0x2 first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
