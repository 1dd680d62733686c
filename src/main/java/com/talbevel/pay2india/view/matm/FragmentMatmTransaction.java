/*
 * Shows the mATM transactions for one transaction type in a RecyclerView, loads them from the
 * server and can narrow them to a date range picked in a popup. callTransactionListApi builds the
 * request from the fragment arguments and from the filter fields startTime, endTime and
 * isFilterApplied. fillArrayList then replaces the contents of the list that the adapter shares
 * and redraws it. Row clicks from the adapter either check the status of one row, which updates
 * that row or opens an OTP screen, or ask the server for a PDF receipt. The PDF path goes through
 * getPermission, callDownload and callDownloadDocuments, which downloads into the documents folder
 * behind a progress dialog; when storage permission must be asked first,
 * onRequestPermissionsResult resumes the download with the URL kept in the model.
 */
package com.talbevel.pay2india.view.matm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.adapter.FinoTransactionAdapter;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.DownloadAttachmentTask;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.FragmentMatmTransactionListBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.DateUtils;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.util.ProgressUpdate;
import com.talbevel.pay2india.view.basecomponent.BaseFragment;
import com.talbevel.pay2india.view.finomoneytransfer.FinoOtpVerifyActivity;
import com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoTransactionListModel;
import com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoTransactionRowModel;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so taps on the filter bar arrive in onClick below.
 */
public class FragmentMatmTransaction extends BaseFragment implements View.OnClickListener {

    private FragmentMatmTransactionListBinding binding;
    private FinoTransactionListModel model;
    /**
     * Copied onto every parsed row in fillArrayList. It is separate from the "transaction_type"
     * argument, which is what the list request sends as api_type.
     */
    private String transactionType;
    /**
     * Set only by the filter popup's Apply button. getDateObject reads them, and it runs only once
     * isFilterApplied is true, so they are never read before being assigned.
     */
    private Calendar startTime, endTime;
    /**
     * Nothing resets this flag, so once a range is applied, every later swipe refresh keeps
     * sending that range.
     */
    private boolean isFilterApplied = false;
    /**
     * dialog is the download progress dialog, built again for each download; alertPopup is the
     * date filter, built once in initDialog.
     */
    private Dialog dialog, alertPopup;
    private ProgressBar progressBarDialog;
    /**
     * Views inside the progress dialog. Each run of initProgressbar reassigns them, so the
     * progress callback always writes to the newest dialog.
     */
    private Button btnOpen, btnCancel;
    private TextView txtMessage;
    /**
     * Kept in a field so the progress dialog's Cancel button can stop the running download.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;
    /**
     * Filled from a string resource in onCreateView and passed as the toolbar title in onResume.
     */
    private String TAG;

    /**
     * The type given here only labels the rows. Whether to load at once, and which api_type to
     * send, come from the arguments Bundle that initView and callTransactionListApi read.
     */
    public FragmentMatmTransaction(String transactionType) {
        this.transactionType = transactionType;
    }


    @Override
    public void onResume() {
        // openFrag comes from BaseFragment, and the toolbar is only set while it is present.
        if (openFrag != null) {
            openFrag.setTitleAndToolbar(TAG, true, false, true, false, false, false, false, null, false, false, false);
        }

        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to be called, which is where the search item is made
        // visible.
        setHasOptionsMenu(true);
    }

    private void setUpClick() {
        binding.linFilter.setOnClickListener(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The model and its list are created before initView, so the adapter built in
        // setUpRecyclerView holds the same list object that fillArrayList later clears and
        // refills. Swapping in a new list object instead of changing its contents would leave the
        // adapter showing the old one.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_matm_transaction_list, container, false);
        model = new FinoTransactionListModel();
        model.setArrayList(new ArrayList<FinoTransactionRowModel>());
        binding.setModel(model);
        TAG = getResources().getString(R.string.transactionList);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The adapter must be attached before callTransactionListApi runs, because its response
     * notifies that adapter. The fragment expects arguments to be set, since the "callApi" flag is
     * read from them here.
     */
    private void initView() {
        setUpRecyclerView();
        setUpClick();
        if (getArguments().getBoolean("callApi")) {
            callTransactionListApi();
        }
        initDialog();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Assumes the menu already holds itemSearch; the fragment inflates no menu of its own,
        // since onCreateOptionsMenu only calls super.
        menu.findItem(R.id.itemSearch).setVisible(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Builds the date-range popup once. Apply checks the range and reloads the list with it, while
     * Cancel closes the popup and changes nothing.
     */
    private void initDialog() {

        alertPopup = new Dialog(getActivity());
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.filter_date_popup);
        alertPopup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        Button btnApply = alertPopup.findViewById(R.id.btnApply);
        Button btnCancel = alertPopup.findViewById(R.id.btnCancel);
        TextView txtTitle = alertPopup.findViewById(R.id.txtTitle);
        TextView txtMessage = alertPopup.findViewById(R.id.txtMessage);
        txtTitle.setText(getString(R.string.app_name));

        TextView txtStartDate = alertPopup.findViewById(R.id.txtStartDate);
        TextView txtEndDate = alertPopup.findViewById(R.id.txtEndDate);

        final DatePicker datePickerEndDate = (DatePicker) alertPopup.findViewById(R.id.datePickerEndDate);
        final DatePicker datePickerStartDate = (DatePicker) alertPopup.findViewById(R.id.datePickerStartDate);

        btnApply.setText(getString(R.string.apply));
        btnCancel.setText(getString(R.string.cancel));
        // Tapping a date label shows its picker, hides the other one, and swaps the two labels'
        // colours so the active one stands out.
        txtStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerStartDate.setVisibility(View.VISIBLE);
                datePickerEndDate.setVisibility(View.GONE);
                txtStartDate.setBackgroundColor(BaseAppClass.getInstance().getResources().getColor(R.color.actionbar));
                txtStartDate.setTextColor(BaseAppClass.getInstance().getResources().getColor(R.color.white));
                txtEndDate.setBackgroundColor(BaseAppClass.getInstance().getResources().getColor(R.color.white));
                txtEndDate.setTextColor(BaseAppClass.getInstance().getResources().getColor(R.color.actionbar));
            }
        });
        txtEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerEndDate.setVisibility(View.VISIBLE);
                datePickerStartDate.setVisibility(View.GONE);
                txtEndDate.setBackgroundColor(BaseAppClass.getInstance().getResources().getColor(R.color.actionbar));
                txtEndDate.setTextColor(BaseAppClass.getInstance().getResources().getColor(R.color.white));
                txtStartDate.setBackgroundColor(BaseAppClass.getInstance().getResources().getColor(R.color.white));
                txtStartDate.setTextColor(BaseAppClass.getInstance().getResources().getColor(R.color.actionbar));
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String month_date_year = "" + datePickerStartDate.getDayOfMonth() + datePickerStartDate.getMonth() + datePickerStartDate.getYear();

                // The start is set to the first second of the picked day and the end to its last
                // second, so a range whose two ends fall on the same date still covers that whole
                // day; for example 5 to 5 March runs from 00:00:00 to 23:59:59 on 5 March.
                // DatePicker months count from zero, as Calendar.MONTH does, so they are copied
                // without adjustment.
                startTime = Calendar.getInstance();
                startTime.set(Calendar.DAY_OF_MONTH, datePickerStartDate.getDayOfMonth());
                startTime.set(Calendar.MONTH, datePickerStartDate.getMonth());
                startTime.set(Calendar.YEAR, datePickerStartDate.getYear());
                startTime.set(Calendar.HOUR_OF_DAY, 0);
                startTime.set(Calendar.MINUTE, 0);
                startTime.set(Calendar.SECOND, 0);

                endTime = Calendar.getInstance();
                endTime.set(Calendar.DAY_OF_MONTH, datePickerEndDate.getDayOfMonth());
                endTime.set(Calendar.MONTH, datePickerEndDate.getMonth());
                endTime.set(Calendar.YEAR, datePickerEndDate.getYear());
                endTime.set(Calendar.HOUR_OF_DAY, 23);
                endTime.set(Calendar.MINUTE, 59);
                endTime.set(Calendar.SECOND, 59);
                // When compareDates returns false, the popup stays open and neither the flag nor
                // the request is touched.
                if (!DateUtils.getInstance(getActivity()).compareDates(startTime.getTimeInMillis(), endTime.getTimeInMillis())) {
                    Toast.makeText(getActivity(), "To date must be greater than From Date.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag is set before the request so that callTransactionListApi adds the date
                // object to it.
                isFilterApplied = true;
                callTransactionListApi();
                alertPopup.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertPopup.dismiss();
            }
        });
        alertPopup.setOnDismissListener(new Dialog.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    private void setUpRecyclerView() {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Click types from the adapter: 23 checks that row's status, 9 requests its PDF by row id,
        // and any other type is ignored.
        binding.recyclerView.setAdapter(new FinoTransactionAdapter(getActivity(), FinoTransactionAdapter.TYPE_MATM, model.getArrayList(), new OnRecyclerItemClick() {
            @Override
            public void onClick(int position, int type) {
                if (type == 23) {
                    callCheckStatusApi(position);
                } else if (type == 9) {
                    callGeneratePdf(model.getArrayList().get(position).getId());
                }
            }
        }));
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks this call as a swipe refresh, so callTransactionListApi passes false as
                // the API helper's boolean flag. The success path and the error path both clear it
                // again.
                model.setSwipeRefress(true);
                callTransactionListApi();
            }
        });

        // Hides the filter bar while the list is moving and brings it back once scrolling stops.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showViews();
                } else {
                    hideViews();
                }
            }
        });
    }


    private void hideViews() {
        // The cast expects linFilter to sit in a FrameLayout. The bar moves down by twice its
        // height plus its bottom margin; for example a 48 px bar with a 16 px margin slides 112
        // px.
        int marginBottom = ((FrameLayout.LayoutParams) binding.linFilter.getLayoutParams()).bottomMargin;
        binding.linFilter.animate().translationY(binding.linFilter.getHeight() * 2 + marginBottom).setInterpolator(new AccelerateInterpolator(2f)).start();
    }

    private void showViews() {
        // Returns the bar to its laid-out position.
        binding.linFilter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2f)).start();

    }

    /**
     * Sends the row id as _id. On success, data.pdf_path from the reply goes to getPermission,
     * which stores it and then either starts the download or waits for permission. A reply that
     * fails to parse is only logged, so the user sees nothing.
     */
    private void callGeneratePdf(String id) {
        if (!AppConstant.isOnline(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("_id", id);
            ApiCalls.getInstance().getMoneyTransferPdf(getActivity(), "api/v1/matm-pdf-generate", object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object1 = JSONData.getJSONObject(new JSONObject(response), "data");
                        String pdfUrl = JSONData.getString(object1, "pdf_path");
                        getPermission(pdfUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.showLongToast(getActivity(), error);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the reply's code is 2, the request body built here is sent on unchanged to the OTP
     * screen together with the reply's data minus _id. For any other code, data.status becomes the
     * row's new status and only that row is redrawn. The position must still index the current
     * list when the reply arrives.
     */
    private void callCheckStatusApi(final int position) {
        if (!AppConstant.isOnline(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("id", model.getArrayList().get(position).getId());
            ApiCalls.getInstance().checkMatmTransStatus(getActivity(), true, object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object1 = new JSONObject(response);
                        if (JSONData.getInt(object1, "code") == 2) {
                            AlertDialogAndIntents.showLongToast(getActivity(), JSONData.getString(object1, "message"));
                            JSONObject dataObject = JSONData.getJSONObject(object1, "data");
                            dataObject.remove("_id");
                            Intent intent = new Intent(getActivity(), FinoOtpVerifyActivity.class);
                            intent.putExtra(FinoOtpVerifyActivity.REQUEST_OBJ, object.toString());
                            intent.putExtra(FinoOtpVerifyActivity.RESEND_REQUEST, dataObject.toString());
                            intent.putExtra(getString(R.string.position), position);
                            intent.putExtra(getString(R.string.moneyTransfer), FinoOtpVerifyActivity.FINO_OTP_REFUND);
                            startActivityForResult(intent, 48);
                            getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                        } else {
                            JSONObject object12 = JSONData.getJSONObject(object1, "data");
                            model.getArrayList().get(position).setStatus(JSONData.getString(object12, "status"));
                            binding.recyclerView.getAdapter().notifyItemChanged(position);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.showLongToast(getActivity(), error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Redraws the whole list; the error path of callTransactionListApi calls it after clearing the
     * loading flags.
     */
    private void notifyReycler() {
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Public so a host can reload the list. When offline it returns before setting any loading
     * flag. The body carries api_type from the arguments and a relation array naming sender_id,
     * receiver_id and user_id. If the response fails to parse, the exception is only logged and
     * the loading and swipe flags stay set.
     */
    public void callTransactionListApi() {
        if (!AppConstant.isOnline(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        model.setApiCallActive(true);
        try {
            JSONObject object = new JSONObject();
            object.put("api_type", getArguments().getString("transaction_type"));
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("sender_id");
            jsonArray.put("receiver_id");
            jsonArray.put("user_id");
            object.put("relation", jsonArray);

            if (isFilterApplied) {
                object.put("date", getDateObject());
            }
            ApiCalls.getInstance().getFinoTransactionListApiCall(getActivity(), !model.isSwipeRefress(), object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONArray jsonArray = JSONData.getJSONArray(new JSONObject(response), "list");
                        fillArrayList(jsonArray);
                        model.setSwipeRefress(false);
                        model.setApiCallActive(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    model.setSwipeRefress(false);
                    model.setApiCallActive(false);
                    notifyReycler();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Both ends are converted by DateUtils.getISOTime and stored as from and to. A JSON error is
     * logged and leaves a partly filled object rather than stopping the request.
     */
    private JSONObject getDateObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("from", DateUtils.getInstance(getActivity()).getISOTime(startTime.getTimeInMillis()));
            object.put("to", DateUtils.getInstance(getActivity()).getISOTime(endTime.getTimeInMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Clears the shared list first, so a null or empty array leaves an empty list on screen. Rows
     * are parsed into a separate list and added in one step. A parse error partway through is
     * caught after the clear, so the list stays empty and the adapter is not notified.
     */
    private void fillArrayList(JSONArray jsonArray) {
        model.getArrayList().clear();
        ArrayList<FinoTransactionRowModel> arrayListdata = new ArrayList<>();
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                FinoTransactionRowModel rowModel = null;
                for (int m = 0; m < jsonArray.length(); m++) {
                    // Each element is turned back into text and mapped onto
                    // FinoTransactionRowModel by Gson, then tagged with the constructor's
                    // transaction type.
                    rowModel = new Gson().fromJson(jsonArray.getJSONObject(m).toString(), FinoTransactionRowModel.class);
                    rowModel.setTransactionType(transactionType);
                    arrayListdata.add(rowModel);
                }
            }
            model.getArrayList().addAll(arrayListdata);
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the filter bar is registered with this listener. The null check covers a tap that
        // arrives before initDialog has run.
        if (v.getId() == R.id.linFilter) {
            if (alertPopup != null) {
                alertPopup.show();
            }

        }
    }

    /**
     * Saves the file into Constants.docsDir under the last segment of the URL's file part; for
     * example …/files/receipt.pdf becomes docsDir/receipt.pdf. The progress dialog is built before
     * the task is created, so the progress callback has views to update. A malformed URL is caught
     * and logged after the dialog is already showing.
     */
    protected void callDownloadDocuments(String documentsUrl) {
        if (AppConstant.isOnline(getActivity())) {
            AppConstant.chkDir();
            initProgressbar(documentsUrl);
            try {
                URL url = new URL(documentsUrl);
                downloadAttachmentTask = new DownloadAttachmentTask(getActivity(), documentsUrl, Constants.docsDir.getAbsolutePath() + "/" + url.getFile().substring(url.getFile().lastIndexOf('/') + 1), new ProgressUpdate() {
                    @Override
                    public void onUpdateProgress(int percentage, boolean isDownloading, double total, String filename, double downloaded) {
                        progressBarDialog.setProgress(percentage);
                        // Both counts are divided by 1024 and labelled MB; downloaded 2048 and
                        // total 5120 give 2 and 5 before getTwoDecimalDouble formats them.
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(downloaded / 1024) + " MB of " + AppConstant.getTwoDecimalDouble(total / 1024) + " MB");

                        // The Open button appears once the task reports that it is no longer
                        // downloading.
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
     * Builds a new dialog for each download and points the shared view fields at it. The Cancel
     * button cancels the task and closes the dialog; Open tries to open the saved file.
     */
    private void initProgressbar(final String documentUrl) {
        dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        txtMessage = dialog.findViewById(R.id.txtMessage);
        btnOpen = dialog.findViewById(R.id.btnOpen);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        progressBarDialog = dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        Drawable drawable = progressBarDialog.getIndeterminateDrawable();
        drawable.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        btnOpen.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
            }
        });
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the file name from the last segment of the URL string, the same way
                // callDownloadDocuments named the saved file.
                String filePath = Constants.docsDir.getAbsolutePath() + "/" + documentUrl.substring(documentUrl.lastIndexOf('/') + 1);
                File file = new File(filePath);
                // Without storage permission the file is not opened. Permission is requested with
                // code 17, and that result handler starts the PDF download again from the model's
                // URL rather than opening this file. The dialog is dismissed in every branch.
                if (AppConstant.isAndroid6()) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.", Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]
                                            {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE
                                            }, 17);
                                }
                            }).show();
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]
                                    {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE
                                    }, 17);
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
     * Hides the keyboard before the online check. It sends a complaint with an empty reply field;
     * success toasts the server's message, and failure shows an alert holding the error.
     */
    private void callAddComplainApi(String transactionId, String reasonId, String reason, String remark) {

        AppConstant.hideKeyboard(getActivity(), binding.recyclerView);
        if (!AppConstant.isOnline(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("transaction_id", transactionId);
            object.put("reason_id", reasonId);
            object.put("reason", reason);
            object.put("reply", "");
            object.put("remark", remark);

            ApiCalls.getInstance().addMTComplain(getActivity(), object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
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
     * Stores the URL in the model first, because a permission prompt ends this call and
     * onRequestPermissionsResult reads the URL back from the model later. With permission already
     * granted, or when isAndroid6 is false, the download starts at once.
     */
    private void getPermission(String url) {
        model.setPdfUrl(url);
        if (AppConstant.isAndroid6()) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(binding.recyclerView, "Storage permission is needed to access shared external storage.", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]
                                            {android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            }, 17);
                                }
                            }).show();
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]
                            {android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 17);
                }
            } else {
                callDownload(url);
            }
        } else {
            callDownload(url);
        }

    }

    // Drops a leading slash from the path before joining it to the base URL
    private void callDownload(String url) {
        // A reply with no PDF path has nothing to download.
        if (url == null || url.length() == 0) {
            return;
        }
        String formattedUrl = "";
        // For example "/uploads/a.pdf" becomes "uploads/a.pdf", while "uploads/a.pdf" leaves
        // formattedUrl empty and is used as is; either way the path is appended to the fixed base
        // address.
        String firstCharacter = String.valueOf(url.charAt(0));
        if (firstCharacter.equals("/")) {
            formattedUrl = url.substring(1);
        }
        String stringUrl = "https://portal.example/";
        callDownloadDocuments(stringUrl + (formattedUrl.length() > 0 ? formattedUrl : url));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 17, which both permission prompts in this class use, and only
        // when the first listed permission, write storage, was granted. A denial leaves the
        // download unstarted, with no message.
        if (requestCode == 17 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callDownload(model.getPdfUrl());
        }

    }
}
