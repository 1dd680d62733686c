/*
 * Concrete binding for the transaction screen with no variables. It resolves the balance and bank
 * text views, the add-bank button and the toolbar include, and exposes them as fields for calling
 * code to fill. Because nothing is bound from data, invalidating, checking for pending work and
 * rebinding all forward to the toolbar binding. Construction walks the layout once through
 * mapBindings and ends with a first invalidateAll.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.pay2india.R;

/**
 * Binding of activity_trans_transaction: no variables, only the views the screen fills.
 */
public class ActivityTransTransactionBinding extends ViewDataBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Five slots: 0 is the root, 1 to 3 are views found by id, and 4 is the toolbar include inside
    // the root.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {4}, new int[] {R.layout.layout_toolbar});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.txtTransBalance, 1);
    sViewsWithIds.put(R.id.txtBank, 2);
    sViewsWithIds.put(R.id.btnAddBank, 3);
  }

  public final Button btnAddBank;

  public final LayoutToolbarBinding inToolbar;

  public final TextView txtBank;

  public final TextView txtTransBalance;

  public ActivityTransTransactionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 5 must match the IncludedLayouts size, because the private constructor reads
    // indices up to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityTransTransactionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since there is no variable to observe.
    super(bindingComponent, root, 0);
    this.txtTransBalance = (TextView) bindings[1];
    this.txtBank = (TextView) bindings[2];
    this.btnAddBank = (Button) bindings[3];
    this.inToolbar = (LayoutToolbarBinding) bindings[4];
    // Marks the toolbar binding as contained by this one before the first rebind.
    setContainedBinding(this.inToolbar);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // This binding keeps no dirty flags of its own; only the toolbar is marked stale before a
    // rebind is requested.
    inToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending only when the toolbar is.
    return inToolbar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts no variable id; every call returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change can schedule a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // The only work in each pass is running the toolbar's pending bindings.
    executeBindingsOn(inToolbar);
  }
}
