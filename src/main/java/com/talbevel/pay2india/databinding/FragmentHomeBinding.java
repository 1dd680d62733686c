/*
 * Exposes the home screen's views and its home model, and inflates or attaches the fragment_home
 * layout. Every inflate and bind overload ends in one of ViewDataBinding's shared entry points,
 * inflateInternal or bind, which builds the concrete binding for that layout. The overloads
 * without a component argument pass DataBindingUtil's default component. Storing the model is left
 * to a subclass's setHomeModel.
 */
package com.talbevel.pay2india.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.viewmodel.HomeModel;
import com.example.user.customwidgets.CircleImageView;
import com.example.user.customwidgets.CustomTextView;
import com.github.demono.AutoScrollViewPager;

/**
 * Binding for the home layout; one typed field per view that has an id, plus a single bindable
 * home model variable.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final AutoScrollViewPager autoScrollViewPager;

  @NonNull
  public final RecyclerView homeRecycler;

  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final ImageView imgRefresh;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final CustomTextView textMarquee;

  @NonNull
  public final CustomTextView txtBalance;

  @NonNull
  public final CustomTextView txtTransBalance;

  @Bindable
  protected HomeModel mHomeModel;

  /**
   * View arguments come in the order of the fields above; _localFieldCount is the number of
   * observable objects the subclass watches.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoScrollViewPager autoScrollViewPager, RecyclerView homeRecycler,
      CircleImageView imgProfile, ImageView imgRefresh, LinearLayout llHeader,
      CustomTextView textMarquee, CustomTextView txtBalance, CustomTextView txtTransBalance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoScrollViewPager = autoScrollViewPager;
    this.homeRecycler = homeRecycler;
    this.imgProfile = imgProfile;
    this.imgRefresh = imgRefresh;
    this.llHeader = llHeader;
    this.textMarquee = textMarquee;
    this.txtBalance = txtBalance;
    this.txtTransBalance = txtTransBalance;
  }

  public abstract void setHomeModel(@Nullable HomeModel homeModel);

  @Nullable
  public HomeModel getHomeModel() {
    // Returns the stored model, null until one is set.
    return mHomeModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root the layout gets root's layout params; the view is added to root only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is neither attached nor given a parent's layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // Meant for a view already inflated from fragment_home; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding built for fragment_home being of this type.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
