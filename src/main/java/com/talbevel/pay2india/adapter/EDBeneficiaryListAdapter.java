package com.talbevel.pay2india.adapter;

import android.content.Context;

import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniRowModel;

import java.util.ArrayList;

/**
 * The beneficiaries of an Express DMT sender: the rows and actions of the Fino-bank kind of list.
 */
public class EDBeneficiaryListAdapter extends FinoBeneficiaryListAdapter {

    /**
     * This class adds nothing of its own. Rows bind as in FinoBeneficiaryListAdapter, with IMPS
     * and NEFT gated by the same Fino settings.
     */
    public EDBeneficiaryListAdapter(Context context, ArrayList<FinoBeniRowModel> arrayList, OnRecyclerItemClick listener) {
        super(context, arrayList, listener);
    }
}
