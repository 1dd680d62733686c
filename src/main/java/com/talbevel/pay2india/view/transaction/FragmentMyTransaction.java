/*
 * Shows one category of the user's transactions as a paged list, loaded from a local transaction
 * table and refreshed from the server, with row actions for receipts, refunds, complaints, bus
 * cancellation and status checks. The category comes from the TRANSACTION_TYPE argument.
 * callTransactionApi builds a request for the current page; on success fillArrayList appends that
 * page's local rows to the list that DemoListModel shares with the recycler adapter, and the page
 * counters then advance. Scrolling to the end, pull-to-refresh and the date filter all reset or
 * advance model's page, dbPage and count and then reuse that path, while model's apiCallActive
 * flag stops loads from overlapping. Receipt actions fetch a PDF path, check storage permission
 * under request code 17 and download the file into Constants.docsDir behind a progress dialog; the
 * path is kept in model so the permission result can resume the download.
 */
package com.talbevel.pay2india.view.transaction;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.DownloadAttachmentTask;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.FraMytransactionListBinding;
import com.talbevel.pay2india.db.CompanyDbAdapter;
import com.talbevel.pay2india.db.TransactionDbAdapter;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.DateUtils;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.util.ProgressUpdate;
import com.talbevel.pay2india.util.TwoButtonListener;
import com.talbevel.pay2india.view.basecomponent.BaseFragment;
import com.talbevel.pay2india.viewmodel.DemoListModel;
import com.talbevel.pay2india.viewmodel.TransactionViewModel;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.talbevel.pay2india.util.AlertDialogAndIntents.showLongToast;
import static com.talbevel.pay2india.util.AlertDialogAndIntents.showShortToast;
import static com.talbevel.pay2india.util.AppConstant.hideKeyboard;
import static com.talbevel.pay2india.util.AppConstant.isOnline;

/**
 * The fragment is its own click listener only for the filter bar; onClick dispatches on the view
 * id.
 */
public class FragmentMyTransaction extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key for the category string. The list request, the local queries and the local
     * deletes all read it, so the arguments bundle must carry it. ALL, BOOK_MY_SHOW, WALLET_UDIO,
     * MOBIKWIKWALLET, BHARAT_GAS_BILL, LUXURY and GSRTC each change how callTransactionApi shapes
     * its request.
     */
    public static final String TRANSACTION_TYPE = "transaction_type";

    public static final String SELECTION = "selection";
    public static final String SERVICES = "services";
    /**
     * Argument key. When true, initView asks for the first page, but callTransactionApi skips that
     * request if local rows have already filled the list.
     */
    public static final String CALL_API = "callApi";

    /**
     * Both are created in onCreateView. The model carries the shared row list and the page,
     * dbPage, count, progress, swipe and apiCallActive state that every loader reads and updates.
     */
    FraMytransactionListBinding binding;
    DemoListModel model;
    public static final String TAG = "MY Transaction";
    /**
     * alertPopup is the date-filter dialog, built once by initDialog. dialog is the download
     * progress dialog, which initProgressbar rebuilds for every download.
     */
    private Dialog alertPopup, dialog;
    private ProgressBar progressBarDialog;
    /**
     * Only the filter's Apply button sets these, and only getDateObject reads them.
     * callTransactionApi calls getDateObject only while isFilterApplied is true, and that flag is
     * set after both values, so they are always set before use.
     */
    private Calendar startTime, endTime;
    private LinearLayoutManager mLayoutManager;
    private Button btnOpen, btnCancel;

    private Menu menu;
    private TextView txtMessage;
    private TransactionDbAdapter transactionDbAdapter;
    /**
     * Becomes true after a valid Apply in the filter dialog and false again on pull-to-refresh. It
     * decides whether the list request carries a date range.
     */
    private boolean isFilterApplied = false;
    /**
     * Held in a field so the progress dialog's Cancel button can stop the running download.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;
    private SearchView searchView;
    private final String[] reasionId = new String[]{};
    /**
     * Parallel lists filled by setReasonSpinnerData. The complaint spinner shows reasonData, and
     * the complaint request sends the reasonId entry at the same index.
     */
    private ArrayList<String> reasonData, reasonId;

    /**
     * When the host's openFrag is present, this sets the toolbar title to TAG; the flag arguments
     * are passed through as they stand.
     */
    @Override
    public void onResume() {
        if (openFrag != null) {
            openFrag.setTitleAndToolbar(TAG, true, false, true, false,
                    false, false, false, null, false, false, false);
        }
        super.onResume();
    }

    /**
     * setHasOptionsMenu(true) makes the framework call onCreateOptionsMenu, which is where
     * searchView is obtained; onRefresh later clears that searchView's query.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh model with an empty list is bound before initView because initRecycler builds
        // the adapter from this list. After that the list is only cleared and appended to, never
        // replaced, and each change is followed by a notify call on the adapter.
        binding = DataBindingUtil.inflate(inflater, R.layout.fra_mytransaction_list, container, false);
        model = new DemoListModel();
        model.setTransactionViewModels(new ArrayList<>());
        binding.setDemoListModel(model);

        initView();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Call order matters. The adapter must exist before fillArrayList calls notifyDataSetChanged
     * on it, and reasonData and reasonId must be created before setReasonSpinnerData adds to them.
     * getArguments() must not be null here.
     */
    private void initView() {
        transactionDbAdapter = new TransactionDbAdapter(getActivity());
        initRecycler();
        // Shows whatever rows the local table already holds for this category. If any are found,
        // the CALL_API request below returns early because the list is not empty.
        fillArrayList();
        initDialog();

        if (getArguments().getBoolean(CALL_API)) {
            callTransactionApi(false, true);
        }

        binding.linFilter.setOnClickListener(this);

        reasonData = new ArrayList<>();
        reasonId = new ArrayList<>();

        setReasonSpinnerData();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Keeps the search item visible every time the menu is prepared.
        menu.findItem(R.id.itemSearch).setVisible(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        this.menu = menu;
        MenuItem item = this.menu.findItem(R.id.itemSearch);
        item.setVisible(true);
        // Kept in a field because pull-to-refresh clears its query.
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change in the text reruns the local search. Submit returns true without
                // doing more, because the results already follow the typed text.
                searchTransaction(s);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return true;
            }

        });
    }

    /**
     * Builds the date-range dialog once per view. The same Dialog is reused, so the pickers keep
     * their last values between openings. The two date labels act as tabs: tapping one shows its
     * picker, hides the other and swaps the highlight colours between the labels.
     */
    private void initDialog() {
        alertPopup = new Dialog(getActivity());
        alertPopup.getWindow()
                .setBackgroundDrawableResource(
                        android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.filter_date_popup);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog window fills both the width and
        // the height of the screen.
        alertPopup.getWindow().setLayout(-1, -1);
        alertPopup.setCancelable(true);

        Button btnApply = alertPopup.findViewById(R.id.btnApply);
        Button btnCancelDialog = alertPopup.findViewById(R.id.btnCancel);
        TextView txtTitle = alertPopup.findViewById(R.id.txtTitle);
        TextView txtMessageDialog = alertPopup.findViewById(R.id.txtMessage);
        txtTitle.setText(getActivity().getString(R.string.app_name));
        TextView txtStartDate;
        TextView txtEndDate;
        DatePicker datePickerEndDate, datePickerStartDate;
        datePickerEndDate = alertPopup.findViewById(R.id.datePickerEndDate);
        datePickerStartDate = alertPopup.findViewById(R.id.datePickerStartDate);
        txtStartDate = alertPopup.findViewById(R.id.txtStartDate);
        txtEndDate = alertPopup.findViewById(R.id.txtEndDate);
        btnApply.setText(getString(R.string.apply));
        btnCancelDialog.setText(getString(R.string.cancel));

        txtStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerStartDate.setVisibility(View.VISIBLE);
                datePickerEndDate.setVisibility(View.GONE);
                txtStartDate.setBackgroundColor(BaseAppClass.getInstance().getResources()
                        .getColor(R.color.actionbar));
                txtStartDate.setTextColor(BaseAppClass.getInstance().getResources().
                        getColor(R.color.white));
                txtEndDate.setBackgroundColor(BaseAppClass.getInstance().getResources()
                        .getColor(R.color.white));
                txtEndDate.setTextColor(BaseAppClass.getInstance().getResources().
                        getColor(R.color.actionbar));
            }
        });
        txtEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerEndDate.setVisibility(View.VISIBLE);
                datePickerStartDate.setVisibility(View.GONE);
                txtEndDate.setBackgroundColor(BaseAppClass.getInstance().getResources()
                        .getColor(R.color.actionbar));
                txtEndDate.setTextColor(BaseAppClass.getInstance().getResources().
                        getColor(R.color.white));
                txtStartDate.setBackgroundColor(BaseAppClass.getInstance().getResources()
                        .getColor(R.color.white));
                txtStartDate.setTextColor(BaseAppClass.getInstance().getResources().
                        getColor(R.color.actionbar));
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date1 = "" + datePickerStartDate.getDayOfMonth() + datePickerStartDate.getMonth() +
                        datePickerStartDate.getYear();
                // The range runs from 00:00:00 on the From day to 23:59:59 on the To day. Choosing
                // the 5th to the 7th of a month therefore spans three whole days, and picking the
                // same day twice covers that one day.
                startTime = Calendar.getInstance();
                startTime.set(Calendar.DATE, datePickerStartDate.getDayOfMonth());
                startTime.set(Calendar.MONTH, datePickerStartDate.getMonth());
                startTime.set(Calendar.YEAR, datePickerStartDate.getYear());
                startTime.set(Calendar.HOUR_OF_DAY, 0);
                startTime.set(Calendar.MINUTE, 0);
                startTime.set(Calendar.SECOND, 0);

                endTime = Calendar.getInstance();
                endTime.set(Calendar.DATE, datePickerEndDate.getDayOfMonth());
                endTime.set(Calendar.MONTH, datePickerEndDate.getMonth());
                endTime.set(Calendar.YEAR, datePickerEndDate.getYear());
                endTime.set(Calendar.HOUR_OF_DAY, 23);
                endTime.set(Calendar.MINUTE, 59);
                endTime.set(Calendar.SECOND, 59);
                // When DateUtils.compareDates rejects the pair, a toast is shown, the dialog stays
                // open and no paging or filter state changes.
                if (!DateUtils.getInstance(getActivity()).compareDates(startTime.getTimeInMillis(), endTime.getTimeInMillis())) {
                    Toast.makeText(getActivity(), "To date must be greater than From Date.", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // Resets paging to the first page, empties the list and deletes this category's
                // local rows before the filtered request is sent. isScroll true gets past the
                // first-load early return in callTransactionApi.
                model.setPage(1);
                model.setDbPage(1);

                model.getTransactionViewModels().clear();
                binding.recyclerView.getAdapter().notifyDataSetChanged();
                isFilterApplied = true;
                resetData();
                callTransactionApi(true, true);
                alertPopup.dismiss();

            }
        });
        btnCancelDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertPopup.dismiss();

            }
        });
        alertPopup
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
    }

    /**
     * Wires up the list adapter, the end-of-list page loader, the filter bar that hides while
     * scrolling, and pull-to-refresh.
     */
    private void initRecycler() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setReverseLayout(false);
        binding.recyclerView.setHasFixedSize(true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reports a row position and an action code. This callback handles codes 7, 8,
        // 9, 12, 17 and 23 and ignores any other code.
        binding.recyclerView.setAdapter(new TransactionListAdapter(getActivity(),
                model.getTransactionViewModels(), new OnRecyclerItemClick() {
            @Override
            public void onClick(int pos, int data) {
                switch (data) {
                    case 7://refund
                        refundTransactionApi(pos);
                        break;
                    case 8://complain
                        complainPopup(getActivity(), model.getTransactionViewModels()
                                .get(pos).getTransaction_id());
                        break;
                    // Case 9 fetches a receipt PDF. LUXURY and GSRTC bookings go through
                    // callBusPdfApi. The money-transfer types listed below send the row's
                    // money-transfer id to an endpoint chosen by type, and every other type sends
                    // the row's own id.
                    case 9:
                        if (!model.getTransactionViewModels().get(pos).getTransaction_type().equals("LUXURY") &&
                                !model.getTransactionViewModels().get(pos).getTransaction_type().equals("GSRTC")) {
                            if (model.getTransactionViewModels().get(pos).getTransaction_type().equals("YESBANK_MONEY_TRANSFER")) {
                                callGeneratePdf(model.getTransactionViewModels().get(pos).getMoneyTrnsferId(), "api/v1/money-transfer-pdf-generate");
                            } else if (model.getTransactionViewModels().get(pos).getTransaction_type().equals("FINO_BANK")) {
                                callGeneratePdf(model.getTransactionViewModels().get(pos).getMoneyTrnsferId(), "api/v1/fino-bank-generate-pdf");
                            } else if (model.getTransactionViewModels().get(pos).getTransaction_type().equals("EXPRESS_DMT")) {
                                callGeneratePdf(model.getTransactionViewModels().get(pos).getMoneyTrnsferId(), "api/v1/exps-dmt-generate-pdf");
                            } else if (model.getTransactionViewModels().get(pos).getTransaction_type().equals("NEW_YESBANK_MONEY_TRANSFER")) {
                                callGeneratePdf(model.getTransactionViewModels().get(pos).getMoneyTrnsferId(), "api/v1/money-transfer-pdf-generate");
                            } else if (model.getTransactionViewModels().get(pos).getTransaction_type().equals("MATM")) {
                                callGeneratePdf(model.getTransactionViewModels().get(pos).getMoneyTrnsferId(), "api/v1/matm-pdf-generate");
                            } else if (model.getTransactionViewModels().get(pos).getTransaction_type().equals("FAST_DISBURSAL")) {
                                callGeneratePdf(model.getTransactionViewModels().get(pos).getMoneyTrnsferId(), "api/v1/fast-disbursal-generate-pdf");
                            } else {
                                callGeneratePdf(model.getTransactionViewModels().get(pos).getId(), "api/v1/money-transfer-pdf");
                            }
                        } else {
                            callBusPdfApi(pos, model.getTransactionViewModels().get(pos).getTransaction_type()
                                    .equals("GSRTC"));
                        }
                        break;
                    case 17: //cancel
                        showCancelPopUp(pos);
                        break;
                    case 12: //recharge recheck
                        checkRechargeRecheck(pos);
                        break;
                    // A status check runs only for YESBANK_MONEY_TRANSFER and
                    // NEW_YESBANK_MONEY_TRANSFER, both through callP2iCheckStatusApi with a
                    // different flag, and for FINO_BANK. Any other type does nothing.
                    case 23:
                        if (model.getTransactionViewModels().get(pos).getTransaction_type().equals("YESBANK_MONEY_TRANSFER")) {
                            callP2iCheckStatusApi(pos, false);
                        } else if (model.getTransactionViewModels().get(pos).getTransaction_type().equals("FINO_BANK")) {
                            callFinoCheckStatusApi(pos);
                        } else if (model.getTransactionViewModels().get(pos).getTransaction_type().equals("NEW_YESBANK_MONEY_TRANSFER")) {
                            callP2iCheckStatusApi(pos, true);
                        }
                        break;
                }
            }
        }));

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This is the end-of-list test: the visible child count plus the first visible
                // position must reach the item count. With 10 children shown from position 40 of
                // 50 items, 10 + 40 >= 50 holds. The next page then loads only if the server's
                // count is above the 50 rows held and no request is running.
                if (recyclerView.getLayoutManager().getChildCount()
                        + ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition() >= recyclerView
                        .getLayoutManager().getItemCount()) {
                    if (model.getCount() > model.getTransactionViewModels().size()) {
                        if (!model.isApiCallActive())
                            callTransactionApi(true, false);
                    }
                }
                // Any scroll movement slides the filter bar away, and it comes back once scrolling
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showViews();
                } else {
                    hideViews();
                }
            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh drops the date filter, sets page and dbPage to 1 and count to 0,
                // empties the list and this category's local rows, clears the search text and then
                // asks for page 1. apiCallActive is set first, so the scroll listener cannot start
                // a second load in the meantime.
                if (isOnline(getActivity())) {
                    model.setApiCallActive(true);
                    model.setSwipeRefress(true);
                    model.setPage(1);
                    model.setDbPage(1);
                    model.setCount(0);
                    isFilterApplied = false;
                    model.getTransactionViewModels().clear();
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                    searchView.setQuery(null, false);
                    resetData();
                    callTransactionApi(true, true);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection),
                            Toast.LENGTH_LONG).show();
                    // When offline, the loading flag is cleared and swipe is switched off through
                    // the model.
                    model.setApiCallActive(false);
                    model.setSwipeEnabled(false);
                }
            }
        });
    }

    /**
     * Asks the server for the current status of a transfer, identified by the row's mobile number
     * and order id. The returned status is written into that row, and only that item is redrawn.
     * isNewyesBank is passed straight to ApiCalls.
     */
    private void callP2iCheckStatusApi(int position, boolean isNewyesBank) {
        if (!isOnline(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection),
                    Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", model.getTransactionViewModels().get(position).getMobileNumber());
            jsonObject.put("request_reference_no", model.getTransactionViewModels().get(position).getOrderId());
            ApiCalls.getInstance().checkTransStatus(getActivity(), true, isNewyesBank, jsonObject,
                    new OnApiCalled() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                model.getTransactionViewModels().get(position).setStatus(
                                        JSONData.getString(jsonObject, "status"));
                                binding.recyclerView.getAdapter().notifyItemChanged(position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            showLongToast(getActivity(), error);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the same way as callP2iCheckStatusApi, but the request is keyed only by the row's
     * money-transfer id.
     */
    private void callFinoCheckStatusApi(int position) {
        if (!isOnline(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection),
                    Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", model.getTransactionViewModels().get(position).getMoneyTrnsferId());
            ApiCalls.getInstance().checkFinoTransStatus(getActivity(), true, jsonObject,
                    new OnApiCalled() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                model.getTransactionViewModels().get(position).setStatus(
                                        JSONData.getString(jsonObject, "status"));
                                binding.recyclerView.getAdapter().notifyItemChanged(position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            showLongToast(getActivity(), error);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the operator code for the row's api id in the local company table.
     * MOBIKWIK_RECHARGE and MOBIKWIK_DTH_RECHARGE pass true as the second argument of
     * callRechargeCheckfApi. A database error leaves code null, which takes the false branch.
     */
    private void checkRechargeRecheck(int position) {
        String code = null;
        try {
            CompanyDbAdapter companyDbAdapter = new CompanyDbAdapter(getActivity());
            companyDbAdapter.open();
            code = companyDbAdapter.getCode(model.getTransactionViewModels().get(position).getApiId());
            companyDbAdapter.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (code != null && (code.equals("MOBIKWIK_RECHARGE") || code.equals("MOBIKWIK_DTH_RECHARGE"))) {
            callRechargeCheckfApi(model.getTransactionViewModels().get(position)
                    .getRechargeId(), true);
        } else {
            callRechargeCheckfApi(model.getTransactionViewModels().get(position)
                    .getRechargeId(), false);
        }
    }

    /**
     * Posts {"_id": id} to the given relative endpoint. The reply's data.pdf_path goes to
     * getPermission, which starts the download once storage access allows it.
     */
    private void callGeneratePdf(String id, String url) {
        if (!isOnline(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection),
                    Toast.LENGTH_LONG).show();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("_id", id);
            ApiCalls.getInstance().getMoneyTransferPdf(getActivity(), url, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        jsonObject = JSONData.getJSONObject(jsonObject, "data");
                        String path = JSONData.getString(jsonObject, "pdf_path");
                        getPermission(path);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    showLongToast(getActivity(), error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling a ticket needs a Yes in the confirmation dialog; No does nothing.
     */
    private void showCancelPopUp(int position) {
        AlertDialogAndIntents.showTwoBtnAlert(getActivity(), getString(R.string.do_you_want_to_cancel_your_ticket),
                new TwoButtonListener() {
                    @Override
                    public void positiveClick() {
                        callBusCancelApi(position);
                    }

                    @Override
                    public void negativeClick() {

                    }

                }, getString(R.string.yes), getString(R.string.no));
    }

    /**
     * Builds the cancel request from the booking JSON stored on the row (getData). GSRTC bookings
     * read _id, stuID and pnrNo from the bus_india object. Other buses read _id and ticket_id from
     * ss_bus, sending ticket_id as tin, and cancel only the first inventory item's seat, wrapped
     * in a one-element seatsToCancel array.
     */
    private void callBusCancelApi(int position) {
        if (!isOnline(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection),
                    Toast.LENGTH_LONG).show();
            return;
        }

        boolean isGSRTC = model.getTransactionViewModels().get(position).getTransaction_type()
                .equals("GSRTC");
        try {
            JSONObject jsonObject = new JSONObject();
            if (isGSRTC) {
                try {
                    JSONObject jsonObject1 = JSONData.getJSONObject(new JSONObject(model.getTransactionViewModels()
                            .get(position).getData()), "bus_india");
                    jsonObject.put("_id", JSONData.getString(jsonObject1, "_id"));
                    jsonObject.put("stuID", JSONData.getString(jsonObject1, "stuID"));
                    jsonObject.put("pnrNo", JSONData.getString(jsonObject1, "pnrNo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    JSONObject jsonObject1 = JSONData.getJSONObject(new JSONObject(model.getTransactionViewModels()
                            .get(position).getData()), "ss_bus");
                    jsonObject.put("_id", JSONData.getString(jsonObject1, "_id"));
                    JSONArray jsonArray = new JSONArray();
                    JSONArray jsonArray2 = JSONData.getJSONArray(jsonObject1, "inventory_items");
                    String seatName = JSONData.getString(jsonArray2.getJSONObject(0), "seatName");
                    jsonArray.put(seatName);
                    jsonObject.put("seatsToCancel", jsonArray);
                    jsonObject.put("tin", JSONData.getString(jsonObject1, "ticket_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            ApiCalls.getInstance().cancelBusTicket(getActivity(), jsonObject, isGSRTC, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply that parses as JSON marks the row's booking as cancelled and
                        // redraws only that row.
                        model.getTransactionViewModels().get(position).setBookingCancel(true);
                        binding.recyclerView.getAdapter().notifyItemChanged(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    showShortToast(getActivity(), error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes this category's rows from the local transaction table, so the next fillArrayList
     * calls cannot show rows stored before the reset.
     */
    private void resetData() {
        try {
            transactionDbAdapter.open();
            transactionDbAdapter.deleteTypeData(getArguments().getString(TRANSACTION_TYPE));
            transactionDbAdapter.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the filter bar down by twice its height plus its bottom margin. A bar 48 px high with
     * a 16 px margin moves 48 × 2 + 16 = 112 px. showViews animates it back to 0.
     */
    private void hideViews() {
        int bottomMargin = ((RelativeLayout.LayoutParams) binding.linFilter.getLayoutParams()).bottomMargin;
        binding.linFilter.animate().translationY(binding.linFilter.getHeight() * 2 + bottomMargin).
                setInterpolator(new AccelerateInterpolator(2)).start();
    }

    private void showViews() {
        binding.linFilter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    /**
     * Shows the empty-state text when the list is empty, and the list otherwise.
     */
    private void notifyReycler() {
        binding.txtNodata.setVisibility(model.getTransactionViewModels().size() > 0 ? View.GONE : View.VISIBLE);
        binding.recyclerView.setVisibility(model.getTransactionViewModels().size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * isScroll false means a first load, and the method returns at once if the list already has
     * rows. isProgress is passed on to ApiCalls. Every exception is caught and logged.
     */
    public void callTransactionApi(boolean isScroll, boolean isProgress) {
        try {
            if (!isScroll && model.getTransactionViewModels() != null &&
                    model.getTransactionViewModels().size() > 0) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONArray apiTypes = new JSONArray();
            JSONArray jsonArray1 = new JSONArray();
            // The request body holds the relation list, the current page, a page size of 50 and
            // is_calculate, plus the date range while the filter is on. For GSRTC on page 2 with
            // no filter it carries relation [own_reference_id], page 2, limit 50, is_calculate 1
            // and bus_type GSRTC; transaction_type is put in first and removed again below.
            jsonArray.put("own_reference_id");
            if (isFilterApplied) {
                jsonObject.put("date", getDateObject());
            }
            jsonObject.put("relation", jsonArray);
            jsonObject.put("page", model.getPage());
            jsonObject.put("limit", 50);
            jsonObject.put("is_calculate", "1");

            // transaction_type is sent for every category except ALL, BOOK_MY_SHOW and
            // WALLET_UDIO. The two wallet categories instead send both wallet api_types, along
            // with transaction_type, just below.
            if (!getArguments().getString(TRANSACTION_TYPE).equals("ALL") &&
                    !getArguments().getString(TRANSACTION_TYPE).equals("BOOK_MY_SHOW") &&
                    !getArguments().getString(TRANSACTION_TYPE).equals("WALLET_UDIO")) {
                jsonObject.put("transaction_type", getArguments().getString(TRANSACTION_TYPE));
            }

            if (getArguments().getString(TRANSACTION_TYPE).equals("BOOK_MY_SHOW")) {
                apiTypes.put("WALLET_BOOK_MY_SHOW");
                apiTypes.put("WALLET_UDIO");
                jsonObject.put("api_types", apiTypes);
                jsonObject.put("transaction_type", getArguments().getString(TRANSACTION_TYPE));
            }

            if (getArguments().getString(TRANSACTION_TYPE).equals("WALLET_UDIO")) {
                apiTypes.put("WALLET_BOOK_MY_SHOW");
                apiTypes.put("WALLET_UDIO");
                jsonObject.put("api_types", apiTypes);
                jsonObject.put("transaction_type", getArguments().getString(TRANSACTION_TYPE));
            }

            if (getArguments().getString(TRANSACTION_TYPE).equals("MOBIKWIKWALLET")) {
                jsonObject.put("api_type", "MOBIKWIKWALLET");
            }

            if (getArguments().getString(TRANSACTION_TYPE).equals("BHARAT_GAS_BILL")) {
                jsonObject.put("api_type", "BHARAT_GAS_BILL");
            }

            // Bus categories are sent as bus_type in place of transaction_type.
            if (getArguments().getString(TRANSACTION_TYPE).equals("LUXURY") ||
                    getArguments().getString(TRANSACTION_TYPE).equals("GSRTC") &&
                            !getArguments().getString(TRANSACTION_TYPE).equals("WALLET_UDIO")) {
                jsonObject.put("bus_type", getArguments().getString(TRANSACTION_TYPE));
                jsonObject.remove("transaction_type");
            }

            if (isOnline(getActivity())) {
                // apiCallActive stays true until one of the callbacks clears it. The scroll
                // listener checks it, so only one page request runs at a time.
                model.setApiCallActive(true);
                try {
                    ApiCalls.getInstance().TransactionListApiCall(getActivity(), jsonObject,
                            new OnApiCalled() {

                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        // Page 1 replaces the list, and later pages append to it.
                                        // fillArrayList then reads the current page from the local
                                        // table, after which page and dbPage both advance; a
                                        // successful page 1 leaves both at 2. The empty-state
                                        // toggle runs only for page 1.
                                        if (model.getPage() == 1) {
                                            model.getTransactionViewModels().clear();
                                        }
                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONObject jsonObject1 = JSONData.getJSONObject(jsonObject, "data");
                                        // count is the server's total number of rows, and it
                                        // limits how far scroll loading goes.
                                        model.setCount(JSONData.getInt(jsonObject1, "count"));
                                        model.setSwipeRefress(false);
                                        model.setProgress(0);
                                        model.setApiCallActive(false);
                                        fillArrayList();
                                        if(model.getPage() == 1){
                                            notifyReycler();
                                        }
                                        model.setPage(model.getPage() + 1);
                                        model.setDbPage(model.getDbPage() + 1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    model.setSwipeRefress(false);
                                    model.setProgress(0);
                                    model.setApiCallActive(false);
                                    notifyReycler();
                                }
                            }, isProgress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection),
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends both ends of the filter, as formatted by DateUtils.getISOTime, under the keys from and
     * to.
     */
    private JSONObject getDateObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from", DateUtils.getInstance(getActivity()).getISOTime(startTime.getTimeInMillis()));
            jsonObject.put("to", DateUtils.getInstance(getActivity()).getISOTime(endTime.getTimeInMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Appends up to 50 local rows for model's current page and this category, with an empty search
     * term, then redraws the whole list. It never replaces rows already in the list.
     */
    public void fillArrayList() {
        try {
            transactionDbAdapter.open();

            model.getTransactionViewModels().addAll(transactionDbAdapter.getTransaction(model.getPage(),
                    50, getArguments().getString(TRANSACTION_TYPE), ""));
            transactionDbAdapter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Searches the local table only. The list is emptied first. Null text refills the current
     * page, and any other text is lowercased with the default locale and used as the filter on
     * page 1 for up to 50 rows. A search also resets dbPage to 1.
     */
    public void searchTransaction(String searchedText) {
        model.getTransactionViewModels().clear();
        if (searchedText == null) {
            fillArrayList();
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            String query = searchedText.toLowerCase(Locale.getDefault());

            try {
                transactionDbAdapter.open();
                model.setDbPage(1);
                model.getTransactionViewModels().addAll(transactionDbAdapter.getTransaction(model.getDbPage(),
                        50, getArguments().getString(TRANSACTION_TYPE), query));
            } catch (SQLException e) {
                e.printStackTrace();
            }

            transactionDbAdapter.close();
        }
        binding.recyclerView.getAdapter().notifyDataSetChanged();
        notifyReycler();
    }

    /**
     * Asks the server to start a refund for the row's id and remittance type. A successful reply
     * opens RefundTransactionOtpActivity for a result with request code 35, and an error is shown
     * in an alert.
     */
    private void refundTransactionApi(int sendTimePosition) {
        hideKeyboard(getActivity(), binding.recyclerView);
        if (!isOnline(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", model.getTransactionViewModels().get(sendTimePosition).getId());
            jsonObject.put("remittance_type", model.getTransactionViewModels().get(sendTimePosition).getRemittance_type());
            ApiCalls.getInstance().refundTransactionApi(getActivity(), jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Intent intent = new Intent(getActivity(), RefundTransactionOtpActivity.class);
                        startActivityForResult(intent, 35);
                        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.singleButtonAlertDialog(getActivity(), getString(R.string.app_name), error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new complaint dialog on every call; this local dialog is separate from the
     * filter-dialog field of the same name. The transaction id is held in a one-element final
     * array that the click listener reads.
     */
    public void complainPopup(Context context, String trans_id) {
        final String[] transaction_id = {trans_id};
        Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow()
                .setBackgroundDrawableResource(
                        android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.complain_popup);
        alertPopup.getWindow().setLayout(-1, -1);
        alertPopup.setCancelable(true);

        Button btnComplain = alertPopup.findViewById(R.id.btnComplain);
        EditText editReason = alertPopup.findViewById(R.id.editReason);
        EditText editRemark = alertPopup.findViewById(R.id.editRemark);
        Spinner spinnerReason = alertPopup.findViewById(R.id.spinnerReason);


        // The spinner is backed by reasonData as filled when the view was created. If that list is
        // empty there is nothing to select, so the button only shows the toast.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_selected_item, reasonData);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        // attaching data adapter to spinner
        spinnerReason.setAdapter(dataAdapter);

        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (spinnerReason.getSelectedItem() != null) {
                        // The spinner position indexes reasonId directly because both lists were
                        // filled in step. Choosing index 1 of [A, B] with ids [r1, r2] sends
                        // reason_id r2 and reason B. The dialog closes whether or not a request
                        // was sent.
                        callAddComplainApi(transaction_id[0], reasonId.get(spinnerReason.getSelectedItemPosition()),
                                spinnerReason.getSelectedItem().toString(), editRemark.getText().toString());
                    } else {
                        showShortToast(getActivity(), "Please enter reason");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                alertPopup.dismiss();
            }
        });
        alertPopup.show();
    }

    private void setReasonSpinnerData() {
        JSONArray jsonArray;
        JSONObject jsonObject;
        try {
            // Reasons come from every master-data entry whose code is REASON_TYPE. Each entry in
            // its parent array adds one name and its id, in order.
            jsonObject = new JSONObject(BaseAppClass.getPreferences().getMasterData());
            jsonArray = JSONData.getJSONArray(jsonObject, "list");
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (JSONData.getString(jsonObject,
                        "code").equalsIgnoreCase("REASON_TYPE")) {
                    JSONArray jsonArray1 = JSONData.getJSONArray(jsonObject, "parent");
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                        reasonData.add(jsonObject1.getString("name"));
                        reasonId.add(JSONData.getString(jsonObject1, "_id"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Works like resetData but also empties the in-memory list; the adapter is not notified here.
     */
    private void clearTypeDb() {
        try {
            model.getTransactionViewModels().clear();
            transactionDbAdapter.open();
            transactionDbAdapter.deleteTypeData(getArguments().getString(TRANSACTION_TYPE));
            transactionDbAdapter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The filter bar opens the date dialog built in initDialog.
            case R.id.linFilter:
                if (alertPopup != null) {
                    alertPopup.show();
                }
                break;
        }
    }

    /**
     * Makes sure the documents folder exists through AppConstant.chkDir and opens the progress
     * dialog, then downloads into Constants.docsDir. The file is named after the last segment of
     * the URL path, so a URL ending in /files/r12.pdf is saved as r12.pdf.
     */
    protected void callDownloadDocuments(String pdfUrl) {
        if (isOnline(getActivity())) {
            AppConstant.chkDir();
            initProgressbar(pdfUrl);

            try {
                URL url = new URL(pdfUrl);
                downloadAttachmentTask = new DownloadAttachmentTask(getActivity(), pdfUrl, Constants.docsDir.getAbsolutePath()
                        + "/" + url.getFile().substring(url.getFile().lastIndexOf('/') + 1), new ProgressUpdate() {
                    @Override
                    public void onUpdateProgress(int percentage, boolean isDownloading, double total,
                                                 String path, double downloaded) {
                        // The task's progress values drive both the bar and the text. Both counts
                        // are divided by 1024 before formatting, and the Open button appears once
                        // the task reports that it is no longer downloading.
                        progressBarDialog.setProgress(percentage);
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(downloaded / 1024)
                                + " MB of " + AppConstant.getTwoDecimalDouble(total / 1024) + " MB");
                        if (!isDownloading) {
                            btnOpen.setVisibility(View.VISIBLE);
                        }
                    }
                });
                downloadAttachmentTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a new progress dialog for each download and rebinds txtMessage, btnOpen, btnCancel
     * and progressBarDialog, which the progress callback writes to. setCancelable(false) is called
     * after setCanceledOnTouchOutside, so neither back nor a tap outside closes the dialog; only
     * its buttons do.
     */
    private void initProgressbar(final String pdfUrl) {
        dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(-1, -1);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        txtMessage = dialog.findViewById(R.id.txtMessage);
        btnOpen = dialog.findViewById(R.id.btnOpen);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        progressBarDialog = dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().setColorFilter(0xFFFF0000,
                PorterDuff.Mode.MULTIPLY);
        btnOpen.setVisibility(View.GONE);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel(true) asks the running task to stop, interrupting it if needed, before
                // the dialog closes.
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
            }
        });

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the saved file's path from the last segment of pdfUrl, the same name
                // the download used.
                String path = Constants.docsDir.getAbsolutePath() + "/"
                        + pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
                File file = new File(path);
                // If write permission is missing when AppConstant.isAndroid6() holds, both storage
                // permissions are requested with code 17, after a rationale snackbar when the
                // system asks for one. onRequestPermissionsResult then downloads model's stored
                // PDF url again instead of opening this file. The dialog closes either way.
                if (AppConstant.isAndroid6()) {
                    if (ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale
                                (getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.",
                                    Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(getActivity(),
                                            new String[]{
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                            }
                                            , 17);
                                }
                            }).show();
                        } else {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    },
                                    17);
                        }
                    } else {
                        AppConstant.openDocument(getActivity(), file);
                    }
                } else {
                    AppConstant.openDocument(getActivity(), file);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the complaint with an empty reply field. On success the server's message is shown in a
     * toast and callTransactionApi(false, true) runs, which fetches again only when the list is
     * empty.
     */
    private void callAddComplainApi(String transaction_id, String reason_id,
                                    String reason, String remark) {
        hideKeyboard(getActivity(), binding.recyclerView);
        if (!isOnline(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("transaction_id", transaction_id);
            jsonObject.put("reason_id", reason_id);
            jsonObject.put("reason", reason);
            jsonObject.put("reply", "");
            jsonObject.put("remark", remark);
            ApiCalls.getInstance().addMTComplain(getActivity(), jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject res = new JSONObject(response);
                        Toast.makeText(getActivity(), (res.getString("message")), Toast.LENGTH_SHORT).show();
                        callTransactionApi(false, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.singleButtonAlertDialog(getActivity(), getString(R.string.app_name), error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the booking id from the JSON stored on the row: bus_india for GSRTC, ss_bus otherwise.
     * If no id comes back, or the data does not parse, the generic error toast appears before any
     * connectivity check.
     */
    private void callBusPdfApi(int position, boolean isGSRTC) {
        String id = null;
        try {
            JSONObject jsonObject = new JSONObject(model.getTransactionViewModels().get(position).getData());
            if (isGSRTC) {
                jsonObject = JSONData.getJSONObject(jsonObject, "bus_india");
                id = JSONData.getStringDefNull(jsonObject, "_id");
            } else {
                jsonObject = JSONData.getJSONObject(jsonObject, "ss_bus");
                id = JSONData.getStringDefNull(jsonObject, "_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (id == null) {
            Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            return;
        }

        if (!isOnline(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            ApiCalls.getInstance().generateBusPdfApi(getActivity(), id,
                    isGSRTC, new OnApiCalled() {
                        @Override
                        public void onSuccess(String response) {
                            // The reply is handled the same way as in callGeneratePdf:
                            // data.pdf_path goes to getPermission.
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                jsonObject = JSONData.getJSONObject(jsonObject, "data");
                                String path = JSONData.getString(jsonObject, "pdf_path");
                                getPermission(path);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            AlertDialogAndIntents.singleButtonAlertDialog(getActivity(), getString(R.string.app_name), error);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Asks the server to recheck a recharge by its id. isMobiKwik picks the variant inside
     * ApiCalls, and both the reply's message and any error are shown in a one-button alert.
     */
    private void callRechargeCheckfApi(String id, boolean isMobiKwik) {
        if (!isOnline(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            ApiCalls.getInstance().RechargeCheckApi(getActivity(), isMobiKwik, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        AlertDialogAndIntents.singleButtonAlertDialog(getActivity(), getString(R.string.app_name), JSONData.getString(jsonObject, "message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.singleButtonAlertDialog(getActivity(), getString(R.string.app_name), error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The path is stored in model first because the permission callback does not carry it, and
     * onRequestPermissionsResult resumes from the stored value. The download starts at once when
     * permission is already held or when AppConstant.isAndroid6() is false.
     */
    private void getPermission(String path) {
        model.setPdf_url(path);
        if (AppConstant.isAndroid6()) {
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale
                        (getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(binding.llMain, "Storage permission is needed to access shared external storage.",
                            Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }
                                    , 17);
                        }
                    }).show();
                } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            17);
                }
            } else {
                callDownload(path);
            }
        } else {
            callDownload(path);
        }
    }

    private void callDownload(String pdfPath) {
        // A reply with no PDF path has nothing to download.
        if (pdfPath == null || pdfPath.length() == 0) {
            return;
        }
        // Strip a leading slash so the path joins cleanly onto the base URL
        String path = "";
        if (String.valueOf(pdfPath.charAt(0)).equals("/")) {
            path = pdfPath.substring(1);
        }
        // For /files/r12.pdf the leading slash is stripped, giving files/r12.pdf. For
        // files/r12.pdf, path stays empty and pdfPath is used unchanged. Either way exactly one
        // slash joins the base address to the path.
        callDownloadDocuments("https://www.portal.example" + "/" + (path.length() > 0 ? path : pdfPath));
    }

    /**
     * Only request code 17 is handled, and only the first result is checked. A grant retries the
     * download of model's stored PDF url; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 17:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDownload(model.getPdf_url());
                }
                break;
        }
    }
}
