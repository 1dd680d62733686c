/*
 * Declares the toolbar include, recycler view and submit button handles, plus a bindable
 * DemoListModel variable named demoList, for the sender registration layout. inflate inflates
 * R.layout.activity_sender_registration with the default binding component, and bind wraps an
 * existing view of that layout. The subclass constructor fills the final fields. The model is
 * stored through the abstract setDemoList and read back by getDemoList.
 */
package com.talbevel.pay2india.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.pay2india.R;

/**
 * Binding for activity_sender_registration: one field per view the screen reads, and its demoList variable.
 */
public abstract class ActivitySenderRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBinding included;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.Button btnSubmit;

  /**
   * Null until setDemoList runs. The subclass stores it, but no view reads it during rebinding.
   */
  @Bindable
  protected com.talbevel.pay2india.viewmodel.DemoListModel mDemoList;

  /**
   * The handles arrive in the order the subclass casts them from its resolved array.
   */
  protected ActivitySenderRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBinding included, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.Button btnSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.included = included;
    this.recyclerView = recyclerView;
    this.btnSubmit = btnSubmit;
  }

  /**
   * Implementations store the value, set a dirty bit and request a rebind.
   */
  public abstract void setDemoList(@Nullable com.talbevel.pay2india.viewmodel.DemoListModel demoList);

  @Nullable
  public com.talbevel.pay2india.viewmodel.DemoListModel getDemoList() {
    return mDemoList;
  }

  @NonNull
  public static ActivitySenderRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. root supplies layout params even when attachToRoot is
    // false.
    return ViewDataBinding.<ActivitySenderRegistrationBinding>inflateInternal(inflater, R.layout.activity_sender_registration, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySenderRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  public static ActivitySenderRegistrationBinding bind(@NonNull View view) {
    // Valid only for a view inflated from activity_sender_registration.
    return (ActivitySenderRegistrationBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_sender_registration);
  }
}
