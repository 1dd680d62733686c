/*
 * Implements the QR screen binding: it resolves seven views from tags, observes the bound QRModel,
 * and chooses which of the code image, download, reload, message and request controls are visible.
 * Setting the model registers it in observer slot 0 and sets bit 0x1. A property change from the
 * model sets the same bit, and invalidateAll sets 0x2. executeBindings takes and clears the flags
 * under the lock and reads two booleans from the model, both false when it is null. It maps them
 * to visibilities and then rebinds the toolbar.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.R;

public class ActivityQrScanBindingImpl extends ActivityQrScanBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 to 5 are the bound views, and 6 is the toolbar include.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {6}, new int[] {R.layout.layout_toolbar});
        // No view is found by id; every slot is found through the layout's binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityQrScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityQrScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the QRModel observer slot that setQrModel uses.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (com.talbevel.pay2india.databinding.LayoutToolbarBinding) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Each tag is cleared once its view has been resolved into a field.
        this.btnDownloadQR.setTag(null);
        this.btnReloadQr.setTag(null);
        this.btnRequestQR.setTag(null);
        setContainedBinding(this.inToolbar);
        this.qrCode.setTag(null);
        this.txtQrMessage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Marks the toolbar stale too, so a full invalidation also rebinds the include.
        inToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding has nothing pending, the answer is the toolbar's state.
        return inToolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is rejected with false.
        if (com.talbevel.pay2india.BR.qrModel == variableId) {
            setQrModel((com.talbevel.pay2india.view.qrcode.QRModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQrModel(@Nullable com.talbevel.pay2india.view.qrcode.QRModel QrModel) {
        // Moves the slot-0 observer to the new model so its property changes arrive in
        // onFieldChange. Null unregisters.
        updateRegistration(0, QrModel);
        this.mQrModel = QrModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.talbevel.pay2india.BR.qrModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the model (qrGenerate, imageLoading) recomputes the visibilities.
        if (localFieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true asks the framework to schedule a rebind. Reports for any other slot
            // return false and change nothing.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talbevel.pay2india.view.qrcode.QRModel qrModel = mQrModel;
        // Both default to false, so with no model the screen shows only the message and the
        // request button.
        boolean qrModelQrGenerate = false;
        boolean qrModelImageLoading = false;
        // Either bit rewrites all five visibilities. The 0x2 set during construction gives a first
        // pass even before a model is set.
        if ((dirtyFlags & 0x3L) != 0) {
            if (qrModel != null) {
                qrModelQrGenerate = qrModel.isQrGenerate();
                qrModelImageLoading = qrModel.isImageLoading();
            }
            // The code and its download show once the image is loaded, reload while it is not,
            // and the request only until a code has been generated.
            this.qrCode.setVisibility(qrModelQrGenerate && qrModelImageLoading ? View.VISIBLE : View.GONE);
            this.btnDownloadQR.setVisibility(qrModelQrGenerate && qrModelImageLoading ? View.VISIBLE : View.GONE);
            // Example: qrGenerate true with imageLoading false shows only reload, while both true
            // show the image and download. The two conditions never hold at once.
            this.btnReloadQr.setVisibility(qrModelQrGenerate && !qrModelImageLoading ? View.VISIBLE : View.GONE);
            // Message and request depend on qrGenerate alone, so both hide as soon as a code is
            // generated, whatever the image state.
            this.txtQrMessage.setVisibility(qrModelQrGenerate ? View.GONE : View.VISIBLE);
            this.btnRequestQR.setVisibility(qrModelQrGenerate ? View.GONE : View.VISIBLE);
        }
        // The toolbar's pending bindings run after the visibilities on each pass.
        executeBindingsOn(inToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
