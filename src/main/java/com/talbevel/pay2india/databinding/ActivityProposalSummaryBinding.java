/*
 * Declares the typed view handles and the single bindable DemoListModel variable, demoList, for
 * the proposal summary layout, and leaves view updates to a subclass. Instances come from the
 * inflate overloads or from bind. The overloads without a component pass DataBindingUtil's default
 * component to the overloads that take one, and those call into ViewDataBinding with
 * R.layout.activity_proposal_summary. The subclass constructor fills the final fields, and the
 * model reaches the views only through the abstract setDemoList.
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
 * Binding for the insurance proposal summary: the plan from the model, the three terms boxes and Submit.
 */
public abstract class ActivityProposalSummaryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnSubmit;

  @NonNull
  public final android.widget.CheckBox checkOne;

  @NonNull
  public final android.widget.CheckBox checkThree;

  @NonNull
  public final android.widget.CheckBox checkTwo;

  @NonNull
  public final com.talbevel.pay2india.databinding.LayoutToolbarBinding included;

  @NonNull
  public final android.widget.LinearLayout llMain;

  /**
   * Shows the premium amount, which the subclass fills from the model. The check boxes and the two
   * terms texts only receive handles.
   */
  @NonNull
  public final android.widget.TextView primium;

  @NonNull
  public final android.widget.TextView txtOne;

  @NonNull
  public final android.widget.TextView txtThree;

  /**
   * Set only through setDemoList. getDemoList returns whatever was set last, or null before any
   * call.
   */
  @Bindable
  protected com.talbevel.pay2india.viewmodel.DemoListModel mDemoList;

  /**
   * The parameters arrive in a fixed order that the subclass matches when it casts from its
   * resolved view array.
   */
  protected ActivityProposalSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnSubmit,
      android.widget.CheckBox checkOne,
      android.widget.CheckBox checkThree,
      android.widget.CheckBox checkTwo,
      com.talbevel.pay2india.databinding.LayoutToolbarBinding included,
      android.widget.LinearLayout llMain,
      android.widget.TextView primium,
      android.widget.TextView txtOne,
      android.widget.TextView txtThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.checkOne = checkOne;
    this.checkThree = checkThree;
    this.checkTwo = checkTwo;
    this.included = included;
    this.llMain = llMain;
    this.primium = primium;
    this.txtOne = txtOne;
    this.txtThree = txtThree;
  }

  /**
   * Implementations store the model and request a rebind. Passing null clears the bound amount
   * texts.
   */
  public abstract void setDemoList(@Nullable com.talbevel.pay2india.viewmodel.DemoListModel demoList);

  @Nullable
  public com.talbevel.pay2india.viewmodel.DemoListModel getDemoList() {
    return mDemoList;
  }

  @NonNull
  public static ActivityProposalSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the overload that takes a component, passing the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProposalSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the given component instead of the default and passes it straight to ViewDataBinding.
    return ViewDataBinding.<ActivityProposalSummaryBinding>inflateInternal(inflater, R.layout.activity_proposal_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProposalSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProposalSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the root view.
    return ViewDataBinding.<ActivityProposalSummaryBinding>inflateInternal(inflater, R.layout.activity_proposal_summary, null, false, component);
  }

  public static ActivityProposalSummaryBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProposalSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from activity_proposal_summary.
    return (ActivityProposalSummaryBinding)bind(component, view, R.layout.activity_proposal_summary);
  }
}
