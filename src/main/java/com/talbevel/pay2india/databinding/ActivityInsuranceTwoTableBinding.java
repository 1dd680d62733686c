/*
 * Exposes the views of activity_insurance_two_table as public fields. These are the plan label,
 * the proposer's name, mobile, email, date of birth and address inputs, a member block with name,
 * relation and date of birth, the toolbar include and the Next button. No variable is declared, so
 * the screen reads and writes these views directly. Inflate and bind helpers create the binding
 * either with the default component or with one passed in.
 */
package com.talbevel.pay2india.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.pay2india.R;

/**
 * Binding for the insurance forms: the plan, the proposer's details, the insured member (health only) and Next.
 */
public abstract class ActivityInsuranceTwoTableBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnNext;

  @NonNull
  public final android.widget.EditText etAddress;

  @NonNull
  public final android.widget.EditText etDob;

  @NonNull
  public final android.widget.EditText etEmail;

  @NonNull
  public final android.widget.EditText etMemberDob;

  @NonNull
  public final android.widget.EditText etMemberName;

  @NonNull
  public final android.widget.EditText etMemberRelation;

  @NonNull
  public final android.widget.EditText etMobile;

  @NonNull
  public final android.widget.EditText etName;

  @NonNull
  public final com.talbevel.pay2india.databinding.LayoutToolbarBinding inToolbar;

  @NonNull
  public final android.widget.LinearLayout linMember;

  @NonNull
  public final android.widget.TextView txtPlan;

  /**
   * The views arrive in alphabetical field order, not layout order; the subclass maps each one
   * from its slot index.
   */
  protected ActivityInsuranceTwoTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnNext,
      android.widget.EditText etAddress,
      android.widget.EditText etDob,
      android.widget.EditText etEmail,
      android.widget.EditText etMemberDob,
      android.widget.EditText etMemberName,
      android.widget.EditText etMemberRelation,
      android.widget.EditText etMobile,
      android.widget.EditText etName,
      com.talbevel.pay2india.databinding.LayoutToolbarBinding inToolbar,
      android.widget.LinearLayout linMember,
      android.widget.TextView txtPlan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.etAddress = etAddress;
    this.etDob = etDob;
    this.etEmail = etEmail;
    this.etMemberDob = etMemberDob;
    this.etMemberName = etMemberName;
    this.etMemberRelation = etMemberRelation;
    this.etMobile = etMobile;
    this.etName = etName;
    this.inToolbar = inToolbar;
    this.linMember = linMember;
    this.txtPlan = txtPlan;
  }

  @NonNull
  public static ActivityInsuranceTwoTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then follows the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInsuranceTwoTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_insurance_two_table under root, attaching it only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityInsuranceTwoTableBinding>inflateInternal(inflater, R.layout.activity_insurance_two_table, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInsuranceTwoTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInsuranceTwoTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with the given component; the view stays detached.
    return ViewDataBinding.<ActivityInsuranceTwoTableBinding>inflateInternal(inflater, R.layout.activity_insurance_two_table, null, false, component);
  }

  public static ActivityInsuranceTwoTableBinding bind(@NonNull View view) {
    // The view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInsuranceTwoTableBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is activity_insurance_two_table.
    return (ActivityInsuranceTwoTableBinding)bind(component, view, R.layout.activity_insurance_two_table);
  }
}
