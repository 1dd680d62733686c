/*
 * Fills the home screen from a HomeModel: the user name, a "W : " wallet balance line and a "T : "
 * balance line. txtBalance also gets a down-arrow icon while the model reports a held balance. The
 * model is observed at local slot 0, and setHomeModel and onChangeHomeModel set bits in
 * mDirtyFlags that executeBindings snapshots to refresh only matching views. Bit 0x8 is set by
 * invalidateAll and lies in every mask, so it refreshes everything, including the fixed arrow on
 * txtTransBalance.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-only views go to slots 4 to 9; slots 0 to 3 are the NestedScrollView root, the name
        // text and the two balance texts, located by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llHeader, 4);
        sViewsWithIds.put(R.id.imgProfile, 5);
        sViewsWithIds.put(R.id.imgRefresh, 6);
        sViewsWithIds.put(R.id.textMarquee, 7);
        sViewsWithIds.put(R.id.autoScrollViewPager, 8);
        sViewsWithIds.put(R.id.homeRecycler, 9);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final com.example.user.customwidgets.CustomTextView mboundView1;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, indices 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for the HomeModel; each cast depends on the slot numbers above.
        super(bindingComponent, root, 1
            , (com.github.demono.AutoScrollViewPager) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.example.user.customwidgets.CircleImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.example.user.customwidgets.CustomTextView) bindings[7]
            , (com.example.user.customwidgets.CustomTextView) bindings[2]
            , (com.example.user.customwidgets.CustomTextView) bindings[3]
            );
        // mboundView0 and mboundView1 have no public field, so they are held here, and their tags
        // are cleared like those of the bound balance views.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.example.user.customwidgets.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.txtBalance.setTag(null);
        this.txtTransBalance.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask tested in executeBindings, so this one bit redraws
                // all four bound views.
                mDirtyFlags = 0x8L;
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
        // 91 matches the id setHomeModel passes to notifyPropertyChanged; other ids return false.
        if (91 == variableId) {
            setHomeModel((com.talbevel.pay2india.viewmodel.HomeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeModel(@Nullable com.talbevel.pay2india.viewmodel.HomeModel HomeModel) {
        // Observes the new model at slot 0 in place of the old one. Bit 0x1 then falls in masks
        // 0x9, 0xb and 0xd, so every model-driven view refreshes.
        updateRegistration(0, HomeModel);
        this.mHomeModel = HomeModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHomeModel((com.talbevel.pay2india.viewmodel.HomeModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeModel(com.talbevel.pay2india.viewmodel.HomeModel HomeModel, int fieldId) {
        // Field id 0 is a whole-model change. Id 4 sets 0x2, feeding the txtBalance text mask 0xb,
        // and 69 sets 0x4, feeding the txtTransBalance text mask 0xd. Unknown ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during the update are kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String txtTransBalanceJavaLangStringWalletBal2 = null;
        boolean holdDelayTextViewHoldBalance = false;
        com.talbevel.pay2india.viewmodel.HomeModel HomeModel = mHomeModel;
        java.lang.String textWalletBal = null;
        java.lang.String HomeModelUserName = null;
        java.lang.String txtBalanceJavaLangStringWalletBal = null;
        android.graphics.drawable.Drawable txtBalanceAndroidRFiveDrawableIcArrowDown = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: getWalletBal returning "120" gives "W : 120"; with no model, or a null
            // balance, string concatenation yields "W : null".
            if ((dirtyFlags & 0xbL) != 0) {

                    if (HomeModel != null) {
                        // read homeModel.getWalletBal()
                        textWalletBal = HomeModel.getWalletBal();
                    }

                    // read ("W : ") + (homeModel.getWalletBal())
                    txtBalanceJavaLangStringWalletBal = ("W : ") + (textWalletBal);
            }
            // The hold flag is read only on a model swap or full refresh (0x9), defaults to false
            // without a model, and is reused below to choose the drawable.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (HomeModel != null) {
                        // read homeModel.isHoldbalance()
                        holdDelayTextViewHoldBalance = HomeModel.isHoldbalance();
                    }
                if(holdDelayTextViewHoldBalance) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Same pattern with the "T : " prefix; the variable first holds the raw
            // getTransWalletBal value, then the prefixed text.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (HomeModel != null) {
                        // read homeModel.getTransWalletBal()
                        txtTransBalanceJavaLangStringWalletBal2 = HomeModel.getTransWalletBal();
                    }

                    // read ("T : ") + (homeModel.getTransWalletBal())
                    txtTransBalanceJavaLangStringWalletBal2 = ("T : ") + (txtTransBalanceJavaLangStringWalletBal2);
            }
            // A true hold flag loads the arrow drawable from resources; false yields null, leaving
            // txtBalance with no right drawable.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (HomeModel != null) {
                        // read homeModel.getUserName()
                        HomeModelUserName = HomeModel.getUserName();
                    }

                // read homeModel.isHoldbalance() ? ic_arrow_down : null
                txtBalanceAndroidRFiveDrawableIcArrowDown = holdDelayTextViewHoldBalance ? getDrawableFromResource(txtBalance, R.drawable.ic_arrow_down) : null;
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, HomeModelUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.txtBalance, txtBalanceAndroidRFiveDrawableIcArrowDown);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBalance, txtBalanceJavaLangStringWalletBal);
        }
        // txtTransBalance always gets the arrow, set only on a full refresh because it does not
        // depend on the model.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.txtTransBalance, getDrawableFromResource(txtTransBalance, R.drawable.ic_arrow_down));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTransBalance, txtTransBalanceJavaLangStringWalletBal2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
