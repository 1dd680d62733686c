/*
 * Typed handles for the smaller toolbar layout, layout_toolbar_done: a Toolbar, a back icon, a
 * custom title view and a done label. Unlike the fuller toolbar binding it has no overloads that
 * take a binding component; inflate and bind always use the library's default one.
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
 * Binding for layout_toolbar_done: one field per view the screen reads.
 */
public abstract class LayoutToolbarDoneBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ImageView imgBack;

  @NonNull
  public final com.example.user.customwidgets.CustomTextView txtTitle;

  @NonNull
  public final android.widget.TextView txtDone;

  protected LayoutToolbarDoneBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar toolbar, android.widget.ImageView imgBack, com.example.user.customwidgets.CustomTextView txtTitle, android.widget.TextView txtDone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.imgBack = imgBack;
    this.txtTitle = txtTitle;
    this.txtDone = txtDone;
  }

  @NonNull
  public static LayoutToolbarDoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view is
    // not yet added to it.
    return ViewDataBinding.<LayoutToolbarDoneBinding>inflateInternal(inflater, R.layout.layout_toolbar_done, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutToolbarDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutToolbarDoneBinding bind(@NonNull View view) {
    // The cast holds only when the view is the root of a layout_toolbar_done tree.
    return (LayoutToolbarDoneBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_toolbar_done);
  }
}
