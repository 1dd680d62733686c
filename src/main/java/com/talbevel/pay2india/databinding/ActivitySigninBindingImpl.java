/*
 * Connects the sign-in views to a SignInModel in both directions. Model email and pass go into the
 * two edit texts, typed text goes back through setEmail and setPass, and two clicks call
 * forgotPass or signInBtn. Changes are recorded as bits in mDirtyFlags under this object's lock,
 * and executeBindings then takes and clears them, refreshing only views whose mask matches.
 * setSignIn registers the model at local slot 0, so its property notifications return through
 * onFieldChange and onChangeSignIn. Bit 0x8 means everything, and only it installs the listeners
 * and text watchers.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.pay2india.R;

public class ActivitySigninBindingImpl extends ActivitySigninBinding implements com.talbevel.pay2india.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no binding expression go to slots 5 to 12 of the bindings array;
        // slots 0 to 4 are the root and the four bound views, which are located by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView4, 5);
        sViewsWithIds.put(R.id.linWelcome, 6);
        sViewsWithIds.put(R.id.txtSubTitle, 7);
        sViewsWithIds.put(R.id.linLoginDetail, 8);
        sViewsWithIds.put(R.id.linForgot, 9);
        sViewsWithIds.put(R.id.checkbox, 10);
        sViewsWithIds.put(R.id.btnSignUp, 11);
        sViewsWithIds.put(R.id.btnenquiry, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivitySigninBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, one more than the highest slot index 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, used for the SignIn model; each cast relies on the
        // slot numbers fixed by sViewsWithIds and the view tags.
        super(bindingComponent, root, 1
            , (com.example.user.customwidgets.CustomTextView) bindings[11]
            , (com.example.user.customwidgets.CustomTextView) bindings[12]
            , (com.example.user.customwidgets.CustomCheckBox) bindings[10]
            , (com.example.user.customwidgets.CustomButton) bindings[4]
            , (com.example.user.customwidgets.CustomTextView) bindings[3]
            , (com.example.user.customwidgets.CustomEditText) bindings[1]
            , (com.example.user.customwidgets.CustomEditText) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (com.example.user.customwidgets.CustomTextView) bindings[7]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.customButton4.setTag(null);
        this.customTextView4.setTag(null);
        this.etEmailorMobile.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.talbevel.pay2india.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.talbevel.pay2india.generated.callback.OnClickListener(this, 2);
        // Schedules the first full refresh, so listeners and initial texts are applied on the next
        // rebind rather than during construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 is included in every mask tested in
                // executeBindings (0xf, 0xb, 0xd, 0x8), so it alone refreshes every view.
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
        // 219 is the same id setSignIn passes to notifyPropertyChanged; any other id returns false
        // and changes nothing.
        if (219 == variableId) {
            setSignIn((com.talbevel.pay2india.viewmodel.SignInModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSignIn(@Nullable com.talbevel.pay2india.viewmodel.SignInModel SignIn) {
        // Moves the observer from any previous model to the new one at slot 0, so only the current
        // model's changes reach onFieldChange.
        updateRegistration(0, SignIn);
        this.mSignIn = SignIn;
        synchronized(this) {
            // Bit 0x1 is in both 0xb and 0xd, so replacing the model refreshes both the email and
            // password fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(219);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSignIn((com.talbevel.pay2india.viewmodel.SignInModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSignIn(com.talbevel.pay2india.viewmodel.SignInModel SignIn, int fieldId) {
        // Field id 0 means the whole model changed and is handled like a new model. Id 36 sets
        // 0x2, which feeds the email refresh (mask 0xb), and 16 sets 0x4, which feeds the password
        // refresh (0xd). Unknown ids return false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 16) {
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
        // Copies and clears the flags under the lock, so a change arriving while views are updated
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String SignInEmail = null;
        com.talbevel.pay2india.viewmodel.SignInModel SignIn = mSignIn;
        java.lang.String SignInPass = null;

        // With no model set both strings stay null, and setText then receives null.
        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a change with field id 36 gives dirtyFlags 0x2; 0x2 & 0xb is nonzero, so
            // the email is read, while 0x2 & 0xd is zero, so the password is left alone.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (SignIn != null) {
                        // read SignIn.email
                        SignInEmail = SignIn.getEmail();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (SignIn != null) {
                        // read SignIn.pass
                        SignInPass = SignIn.getPass();
                    }
            }
        }
        // setSignIn sets 0x1, not 0x8, so swapping models keeps the existing listeners, which read
        // mSignIn when they fire.
        if ((dirtyFlags & 0x8L) != 0) {

            this.customButton4.setOnClickListener(mCallback2);
            this.customTextView4.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmailorMobile, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailorMobileandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // TextViewBindingAdapter.setText skips text equal to what is shown, so if the model
            // reports the email the user just typed, the field is not reset.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmailorMobile, SignInEmail);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, SignInPass);
        }
    }
    // click callbacks: 1 = forgot password, 2 = sign in
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.talbevel.pay2india.viewmodel.SignInModel SignIn = mSignIn;

                if (SignIn != null) {
                    SignIn.forgotPass();
                }
                break;
            }
            case 2: {
                com.talbevel.pay2india.viewmodel.SignInModel SignIn = mSignIn;

                if (SignIn != null) {
                    SignIn.signInBtn();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etEmailorMobileandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SignIn.email
            //         is SignIn.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEmailorMobile);
            com.talbevel.pay2india.viewmodel.SignInModel SignIn = mSignIn;

            boolean SignIn_JavaLangObjectNull = false;
            // SignIn != null
            SignIn_JavaLangObjectNull = (SignIn) != (null);
            if (SignIn_JavaLangObjectNull) {



                SignIn.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of SignIn.pass
            //         is SignIn.setPass((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            com.talbevel.pay2india.viewmodel.SignInModel SignIn = mSignIn;

            boolean SignIn_JavaLangObjectNull = false;
            // SignIn != null
            SignIn_JavaLangObjectNull = (SignIn) != (null);
            if (SignIn_JavaLangObjectNull) {



                SignIn.setPass(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
