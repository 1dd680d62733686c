package com.talbevel.pay2india;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.pay2india.databinding.ActivitySigninBindingImpl;
import com.talbevel.pay2india.databinding.BalanceInfoPopupBindingImpl;
import com.talbevel.pay2india.databinding.BillComplainTransactionInfoPopBindingImpl;
import com.talbevel.pay2india.databinding.DthTransactionInfoPopupBindingImpl;
import com.talbevel.pay2india.databinding.EnrollmentReferencePopupBindingImpl;
import com.talbevel.pay2india.databinding.FragmentHomeBindingImpl;
import com.talbevel.pay2india.databinding.OtpPopupBindingImpl;

/**
 * Maps each binding layout's id to its binding class; the view's root tag must name the same
 * layout.
 */
public class DataBinderMapperImpl {
  private static final int LAYOUT_ACTIVITYSIGNIN = 1;

  private static final int LAYOUT_BALANCEINFOPOPUP = 2;

  private static final int LAYOUT_BILLCOMPLAINTRANSACTIONINFOPOP = 3;

  private static final int LAYOUT_DTHTRANSACTIONINFOPOPUP = 4;

  private static final int LAYOUT_ENROLLMENTREFERENCEPOPUP = 5;

  private static final int LAYOUT_FRAGMENTHOME = 6;

  private static final int LAYOUT_OTPPOPUP = 7;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.pay2india.R.layout.activity_signin, LAYOUT_ACTIVITYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.pay2india.R.layout.balance_info_popup, LAYOUT_BALANCEINFOPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.pay2india.R.layout.bill_complain_transaction_info_pop, LAYOUT_BILLCOMPLAINTRANSACTIONINFOPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.pay2india.R.layout.dth_transaction_info_popup, LAYOUT_DTHTRANSACTIONINFOPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.pay2india.R.layout.enrollment_reference_popup, LAYOUT_ENROLLMENTREFERENCEPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.pay2india.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.pay2india.R.layout.otp_popup, LAYOUT_OTPPOPUP);
  }

  /**
   * Returns the binding of a view inflated from layoutId, or null when layoutId is not a binding
   * layout. Throws when the view's root tag belongs to another layout.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSIGNIN: {
          if ("layout/activity_signin_0".equals(tag)) {
            return new ActivitySigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_BALANCEINFOPOPUP: {
          if ("layout/balance_info_popup_0".equals(tag)) {
            return new BalanceInfoPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for balance_info_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLCOMPLAINTRANSACTIONINFOPOP: {
          if ("layout/bill_complain_transaction_info_pop_0".equals(tag)) {
            return new BillComplainTransactionInfoPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bill_complain_transaction_info_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_DTHTRANSACTIONINFOPOPUP: {
          if ("layout/dth_transaction_info_popup_0".equals(tag)) {
            return new DthTransactionInfoPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dth_transaction_info_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_ENROLLMENTREFERENCEPOPUP: {
          if ("layout/enrollment_reference_popup_0".equals(tag)) {
            return new EnrollmentReferencePopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for enrollment_reference_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_OTPPOPUP: {
          if ("layout/otp_popup_0".equals(tag)) {
            return new OtpPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for otp_popup is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
}
