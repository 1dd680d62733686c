package com.talbevel.pay2india;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps each binding layout to its binding class. The view's root tag names the layout
 * ("layout/activity_signin_0"), and the class is that name in camel case in the databinding
 * package: ActivitySigninBindingImpl, or ActivitySigninBinding where it has no Impl.
 */
public class DataBinderMapperImpl {
  private static final String PACKAGE = "com.talbevel.pay2india.databinding.";

  /**
   * Returns the binding of a view inflated from layoutId, or null when the view carries no
   * binding root tag. Throws when the root tag belongs to another layout.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    final Object tag = view.getTag();
    if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
      return null;
    }
    String layoutName = view.getResources().getResourceEntryName(layoutId);
    // Cuts the prefix and the last "_" part, so "layout/activity_signin_0" gives
    // "activity_signin".
    String name = ((String) tag).substring("layout/".length(), ((String) tag).lastIndexOf('_'));
    if (!layoutName.equals(name)) {
      throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
    }
    StringBuilder className = new StringBuilder();
    // Empty parts from doubled or edge underscores are skipped, so "activity_signin" gives
    // ActivitySigninBinding.
    for (String part : name.split("_")) {
      if (!part.isEmpty()) {
        className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
    }
    className.append("Binding");
    try {
      Class<?> bindingClass;
      try {
        // The Impl class is tried first, and the plain Binding class is the fallback.
        bindingClass = Class.forName(PACKAGE + className + "Impl");
      } catch (ClassNotFoundException e) {
        bindingClass = Class.forName(PACKAGE + className);
      }
      // The class needs a public (DataBindingComponent, View) constructor; without one the lookup
      // ends in IllegalStateException.
      return (ViewDataBinding) bindingClass.getConstructor(DataBindingComponent.class, View.class)
          .newInstance(component, view);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("No binding class for layout " + layoutName, e);
    }
  }
}
