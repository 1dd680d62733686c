package com.talbevel.pay2india.adapter;

import android.content.Context;

import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniRowModel;

import java.util.ArrayList;

/**
 * The beneficiaries of a Fast Disbursal sender: the rows and actions of the Fino-bank kind of list.
 */
public class FDBeneficiaryListAdapter extends FinoBeneficiaryListAdapter {

    /**
     * This class adds nothing of its own. Binding and the transfer buttons' gating by the Fino
     * IMPS and NEFT settings are inherited unchanged.
     */
    public FDBeneficiaryListAdapter(Context context, ArrayList<FinoBeniRowModel> arrayList, OnRecyclerItemClick listener) {
        super(context, arrayList, listener);
    }
}
