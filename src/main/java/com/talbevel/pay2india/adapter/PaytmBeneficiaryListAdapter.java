package com.talbevel.pay2india.adapter;

import android.content.Context;

import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.viewmodel.BeneficiaryListModel;

import java.util.ArrayList;

/**
 * The beneficiaries of a Paytm money-transfer sender: the same rows and actions as P2I.
 */
public class PaytmBeneficiaryListAdapter extends P2iBeneficiaryListAdapter {
    /**
     * This class adds nothing of its own. Binding, buttons and action codes are P2I's, unchanged.
     */
    public PaytmBeneficiaryListAdapter(Context context, ArrayList<BeneficiaryListModel> arrayList, OnRecyclerItemClick listener) {
        super(context, arrayList, listener);
    }
}
