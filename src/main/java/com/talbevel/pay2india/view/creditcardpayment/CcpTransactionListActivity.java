/*
 * Shows a sender's credit-card-payment transactions in a list and lets the user filter them by
 * date range, refresh them, check a row's status and download its PDF. The sender id comes from
 * the launching intent, and each fetch posts it to the transaction list API, then replaces the
 * contents of the model's row list, which is the same list instance given to the adapter. The date
 * popup writes startTime, endTime and isFilterApplied, and the request builder reads them on later
 * fetches. A row's PDF goes through a permission check, URL building and a background download
 * whose progress dialog views are created just before the task starts.
 */
package com.talbevel.pay2india.view.creditcardpayment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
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
import com.talbevel.pay2india.databinding.ActivityFinoTransactionListBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.DateUtils;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.util.ProgressUpdate;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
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
 * Screen for credit-card-payment transactions, built on BaseActivity hooks and acting as the click
 * listener for the toolbar back button, the floating filter bar and the clear-filter icon.
 */
public class CcpTransactionListActivity extends BaseActivity implements View.OnClickListener {

    private ActivityFinoTransactionListBinding binding;
    private FinoTransactionListModel model;
    /**
     * Holds the screen title string; setModelAndBinding loads it and setToolBar reads it, falling
     * back to an empty title if it is still null.
     */
    private String TAG;
    private Dialog alertPopup, dialog;
    /**
     * Filter bounds set only by the popup's Apply button; getDateObject dereferences both, so they
     * must be set before isFilterApplied becomes true.
     */
    private Calendar startTime, endTime;
    /**
     * When true, callTransactionListApi adds a date range to the request; Apply sets it and the
     * clear-filter icon resets it.
     */
    private boolean isFilterApplied = false;
    /**
     * Kept so the progress dialog's Cancel button can stop the download in progress; it is
     * replaced on every new download.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;
    /**
     * Views inside the download progress dialog; initProgressbar assigns them before the task
     * starts, because the progress callback writes to them.
     */
    private TextView txtMessage;
    private Button btnOpen, btnCancel;
    private ProgressBar progressBarDialog;

    @Override
    public void setModelAndBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fino_transaction_list);
        model = new FinoTransactionListModel();
        model.setArrayList(new ArrayList<FinoTransactionRowModel>());
        binding.setModel(model);
        TAG = getResources().getString(R.string.transactionList);
    }

    @Override
    public void setToolBar() {

        binding.toolbar.imgFilter.setImageDrawable(getResources().getDrawable(R.drawable.clear_filter));

        binding.toolbar.txtTitle.setText(TAG == null ? "" : TAG);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 48 && data != null) {

            // A missing position extra gives -1, and then the result is ignored.
            int position = data.getIntExtra(getString(R.string.position), -1);
            if (position != -1) {
                // The data extra is a Gson-serialized row; only its status field is used, so the
                // rest of the existing row is kept.
                FinoTransactionRowModel rowModel = new Gson().fromJson(data.getStringExtra(getString(R.string.data)),
                        FinoTransactionRowModel.class);
                model.getArrayList().get(position).setStatus(rowModel.getStatus());
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

    }

    @Override
    public void initViews() {
        setUpRecyclerView();
        setUpClick();
        callTransactionListApi();
        initDialog();
    }

    /**
     * Builds the full-screen date-range popup once; the filter bar only shows and hides it, so the
     * DatePicker values carry over between openings.
     */
    private void initDialog() {
        alertPopup = new Dialog(this);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.filter_date_popup);
        alertPopup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        final Button btnApply = alertPopup.findViewById(R.id.btnApply);
        final Button btnPopupCancel = alertPopup.findViewById(R.id.btnCancel);
        TextView txtTitle = alertPopup.findViewById(R.id.txtTitle);
        TextView txtPopupMessage = alertPopup.findViewById(R.id.txtMessage);
        txtTitle.setText(getString(R.string.app_name));

        final TextView txtStartDate = alertPopup.findViewById(R.id.txtStartDate);
        final TextView txtEndDate = alertPopup.findViewById(R.id.txtEndDate);
        final DatePicker datePickerEndDate = alertPopup.findViewById(R.id.datePickerEndDate);
        final DatePicker datePickerStartDate = alertPopup.findViewById(R.id.datePickerStartDate);

        btnApply.setText(getString(R.string.apply));
        btnPopupCancel.setText(getString(R.string.cancel));

        // Tapping the start label shows the start picker and hides the end picker, and swaps the
        // highlight colours so the active label reads as selected.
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

                String startDate = "" + datePickerStartDate.getDayOfMonth() + datePickerStartDate.getMonth() + datePickerStartDate.getYear();
                // DatePicker months and Calendar.MONTH both count from 0, so the picker value can
                // be set directly; the start is moved to 00:00:00 of the chosen day.
                startTime = Calendar.getInstance();
                startTime.set(Calendar.DAY_OF_MONTH, datePickerStartDate.getDayOfMonth());
                startTime.set(Calendar.MONTH, datePickerStartDate.getMonth());
                startTime.set(Calendar.YEAR, datePickerStartDate.getYear());
                startTime.set(Calendar.HOUR_OF_DAY, 0);
                startTime.set(Calendar.MINUTE, 0);
                startTime.set(Calendar.SECOND, 0);

                // The end is moved to 23:59:59 of its day, so a range with the same start and end
                // day still covers that whole day.
                endTime = Calendar.getInstance();
                endTime.set(Calendar.DAY_OF_MONTH, datePickerEndDate.getDayOfMonth());
                endTime.set(Calendar.MONTH, datePickerEndDate.getMonth());
                endTime.set(Calendar.YEAR, datePickerEndDate.getYear());
                endTime.set(Calendar.HOUR_OF_DAY, 23);
                endTime.set(Calendar.MINUTE, 59);
                endTime.set(Calendar.SECOND, 59);

                // When compareDates returns false the range is rejected with a toast and the popup
                // stays open with the filter state unchanged.
                if (!DateUtils.getInstance(CcpTransactionListActivity.this).compareDates(startTime.getTimeInMillis(), endTime.getTimeInMillis())) {

                    Toast.makeText(CcpTransactionListActivity.this, "To date must be greater than From Date.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag must be set before showClearFilter and the fetch, since both read it:
                // the first switches the icons and the second adds the date range.
                isFilterApplied = true;
                showClearFilter();
                callTransactionListApi();
                alertPopup.dismiss();
            }
        });

        btnPopupCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertPopup.dismiss();
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

    }


    private void setUpClick() {

        binding.toolbar.imgBack.setOnClickListener(this);
        binding.linFilter.setOnClickListener(this);
        binding.toolbar.imgFilter.setOnClickListener(this);

    }

    /**
     * Builds the list, routes the adapter's row actions, and adds swipe-to-refresh plus the scroll
     * listener that hides the filter bar while scrolling.
     */
    private void setUpRecyclerView() {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the model's own list, which is why fillArrayList and onError change
        // that list in place instead of setting a new one.
        binding.recyclerView.setAdapter(new FinoTransactionAdapter(this, 0, model.getArrayList(),
                new OnRecyclerItemClick() {
                    @Override
                    public void onClick(int position, int actionType) {

                        // Action type 23 starts a status check for the tapped row; action type 9
                        // asks for that row's PDF by its id.
                        if (actionType == 23) {

                            callCcpCheckStatusApi(position);

                        } else if (actionType == 9) {

                            callGenerateCcpPdf(model.getArrayList().get(position).getId());
                        }
                    }
                }));
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe flag is set before the fetch because callTransactionListApi reads it
                // to choose the boolean it passes to the API call, and clears it when the call
                // completes.
                model.setSwipeRefress(true);
                callTransactionListApi();
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The filter bar slides away on any scroll state other than idle and comes back
                // once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    showViews();
                else
                    hideViews();
            }
        });

    }

    private void hideViews() {
        // Moves the bar down by twice its height plus its bottom margin so it ends fully off
        // screen; for example, a height of 60 px and a margin of 16 px give a translation of 136
        // px.
        int marginBottom = ((FrameLayout.LayoutParams) binding.linFilter.getLayoutParams()).bottomMargin;
        binding.linFilter.animate().translationY(binding.linFilter.getHeight() * 2 + marginBottom).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    private void showViews() {
        binding.linFilter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    /**
     * Asks the server for the PDF of one transaction by its _id and, on success, hands the
     * returned data.pdf_path to the permission and download flow.
     */
    private void callGenerateCcpPdf(String id) {

        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("_id", id);
            ApiCalls.getInstance().getCcpMoneyTransferPdf(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // A reply without data or pdf_path gives whatever JSONData returns for a
                        // missing value, which callDownload treats as nothing to download if it is
                        // null or empty.
                        String pdfPath = JSONData.getString(JSONData.getJSONObject(new JSONObject(response), "data"), "pdf_path");
                        getPermission(pdfPath);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    AlertDialogAndIntents.showLongToast(CcpTransactionListActivity.this, errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the current status of the row at this position; the reply either sends
     * the user to OTP verification or updates the row in place.
     */
    private void callCcpCheckStatusApi(final int position) {

        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", model.getArrayList().get(position).getId());
            // The original request object is captured as final because the success handler
            // forwards it unchanged to the OTP screen.
            ApiCalls.getInstance().checkCcpTransStatus(this, true, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {

                    try {
                        JSONObject object = new JSONObject(response);
                        // Code 2 means the transaction needs OTP verification: the message is
                        // shown, and the returned data minus its _id becomes the resend payload
                        // for the OTP screen.
                        if (JSONData.getInt(object, "code") == 2) {

                            AlertDialogAndIntents.showLongToast(CcpTransactionListActivity.this, JSONData.getString(object, "message"));

                            JSONObject jsonObject2 = JSONData.getJSONObject(object, "data");

                            jsonObject2.remove("_id");

                            Intent intent = new Intent(CcpTransactionListActivity.this, FinoOtpVerifyActivity.class);
                            intent.putExtra(FinoOtpVerifyActivity.REQUEST_OBJ, jsonObject.toString());
                            intent.putExtra(FinoOtpVerifyActivity.RESEND_REQUEST, jsonObject2.toString());
                            intent.putExtra(getString(R.string.position), position);
                            // The position extra comes back in onActivityResult, and request code
                            // 48 is the one that handler checks.
                            intent.putExtra(getString(R.string.moneyTransfer), FinoOtpVerifyActivity.FINO_OTP_REFUND);
                            startActivityForResult(intent, 48);
                            overridePendingTransition(R.anim.animation, R.anim.animation2);
                        } else {

                            // Any other code is taken as a final status: only that row's status is
                            // replaced and only that item is redrawn.
                            JSONObject jsonObject1 = JSONData.getJSONObject(object, "data");
                            model.getArrayList().get(position).setStatus(JSONData.getString(jsonObject1, "status"));

                            binding.recyclerView.getAdapter().notifyItemChanged(position);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    AlertDialogAndIntents.showLongToast(CcpTransactionListActivity.this, errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the transaction list for the sender in the launching intent; with no connection it
     * only shows a toast and leaves the current list and flags unchanged.
     */
    private void callTransactionListApi() {

        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        // Marks a fetch as running; both the success path and the error path reset it together
        // with the swipe flag.
        model.setApiCallActive(true);
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sender_id", getIntent().getStringExtra(getString(R.string.senderId)));
            jsonObject.put("api_type", "CREDIT_CARD_PAYMENT");

            // The relation array names the three id fields sender_id, receiver_id and user_id, all
            // sent with every fetch.
            JSONArray jsonArray = new JSONArray();

            jsonArray.put("sender_id");
            jsonArray.put("receiver_id");
            jsonArray.put("user_id");

            jsonObject.put("relation", jsonArray);

            // The date range is added only while a filter is applied; otherwise the request has no
            // date key.
            if (isFilterApplied) {
                jsonObject.put("date", getDateObject());
            }

            // The second argument is false during a swipe refresh and true for every other fetch.
            ApiCalls.getInstance().ccpTransactionListApiCall(this, model.isSwipeRefress() ? false : true, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        fillArrayList(JSONData.getJSONArray(jsonObject, "list"));
                        model.setSwipeRefress(false);
                        model.setApiCallActive(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // On error the list is emptied rather than keeping stale rows, so a failed
                    // filtered fetch shows no rows.
                    model.getArrayList().clear();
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
     * Replaces the rows with the parsed list and redraws everything; a null or empty array leaves
     * the list empty.
     */
    private void fillArrayList(JSONArray jsonArray) {
        model.getArrayList().clear();
        // Rows are parsed into a temporary list first, but the shared list is already cleared, so
        // a parse error partway leaves it empty.
        ArrayList<FinoTransactionRowModel> tempList = new ArrayList<>();
        try {

            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    tempList.add(new Gson().fromJson(jsonArray.getJSONObject(i).toString(), FinoTransactionRowModel.class));
                }

            }

            model.getArrayList().addAll(tempList);
            binding.recyclerView.getAdapter().notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the from/to pair from the popup's bounds, converted to ISO strings by DateUtils.
     */
    private JSONObject getDateObject() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("from", DateUtils.getInstance(this).getISOTime(startTime.getTimeInMillis()));
            jsonObject.put("to", DateUtils.getInstance(this).getISOTime(endTime.getTimeInMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private void notifyReycler() {
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.linFilter:
                if (alertPopup != null)
                    alertPopup.show();
                break;
            case R.id.imgFilter:
                isFilterApplied = false;
                showClearFilter();
                callTransactionListApi();
                break;
        }
    }

    /**
     * Keeps the toolbar clear-filter icon and the filter bar icon in step with isFilterApplied:
     * both reflect the same flag after each change.
     */
    private void showClearFilter() {
        binding.toolbar.imgFilter.setVisibility(isFilterApplied ? View.VISIBLE : View.GONE);
        binding.filter.setImageDrawable(getResources().getDrawable(isFilterApplied ? R.drawable.filter_filled : R.drawable.filter));
    }

    /**
     * Stores the PDF path in the model first, so onRequestPermissionsResult can resume the
     * download after the permission dialog returns.
     */
    private void getPermission(String pdfPath) {

        model.setPdfUrl(pdfPath);

        if (AppConstant.isAndroid6()) {

            // Without storage permission the request is made, directly or after the rationale
            // snackbar's Ok, with code 17; the download then continues only from
            // onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(binding.recyclerView, "Storage permission is needed to access shared external storage.",
                            Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(CcpTransactionListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                                }
                            }).show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }


            } else {
                callDownload(pdfPath);

            }
        } else {
            callDownload(pdfPath);

        }
    }

    private void callDownload(String pdfPath) {
        // A reply with no PDF path has nothing to download.
        if (pdfPath == null || pdfPath.length() == 0) {
            return;
        }

        // Strip a leading slash so the path joins cleanly with the base URL
        String finalUrl = "";
        // Example: "/pdf/a.pdf" becomes "pdf/a.pdf" before joining with the base URL.
        String parent = String.valueOf(pdfPath.charAt(0));

        if (parent.equals("/")) {
            finalUrl = pdfPath.substring(1);
        }

        // When the path is only "/", stripping leaves an empty string, so the original "/" is
        // appended instead and the URL ends with a single slash after the base.
        callDownloadDocuments("https://www.paysite.example/" + (finalUrl.length() > 0 ? finalUrl : pdfPath));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 17 && grantResults.length > 0 && grantResults[0] == 0) {
            callDownload(model.getPdfUrl());
        }

    }

    /**
     * Creates the docs directory, opens the progress dialog, then starts a background download
     * whose target file is named after the last segment of the URL's file part.
     */
    protected void callDownloadDocuments(String imageUrl) {

        if (AppConstant.isOnline(this)) {

            AppConstant.chkDir();

            initProgressbar(imageUrl);

            try {

                URL url = new URL(imageUrl);
                // For a URL ending in "pdf/a.pdf" the file is saved as "a.pdf" in
                // Constants.docsDir, so an existing file with the same name there is the target.
                downloadAttachmentTask = new DownloadAttachmentTask(this, imageUrl, Constants.docsDir.getAbsolutePath() + "/" + url.getFile().substring(url.getFile().lastIndexOf('/') + 1), new ProgressUpdate() {

                    @Override
                    public void onUpdateProgress(int progress, boolean isDownloading, double contentLengthKb,
                                                 String filePath, double presentFileLength) {
                        progressBarDialog.setProgress(progress);
                        // Both sizes are divided by 1024 and shown to two decimals; for example, a
                        // contentLengthKb of 2048 is displayed as 2.00 MB.
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(presentFileLength / 1024) + " MB of " + AppConstant.getTwoDecimalDouble(contentLengthKb / 1024) + " MB");

                        // The Open button appears only when the callback reports that downloading
                        // has finished.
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
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Creates a new progress dialog for each download and stores its views in fields that the
     * download callback updates.
     */
    private void initProgressbar(String pdfUrl) {
        dialog = new Dialog(this);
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
        progressBarDialog.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

        btnOpen.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Cancels the running task with interruption allowed and closes the dialog; the
                // Open button is still hidden at this point.
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
            }
        });

        btnOpen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Builds the local path from the text after the last slash in the download URL,
                // matching the file name that callDownloadDocuments chose.
                String fileStorage = Constants.docsDir.getAbsolutePath()
                        + "/"
                        + pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
                File collegeFile = new File(fileStorage);
                if (AppConstant.isAndroid6()) {

                    // Without storage permission this asks for write and read access under the
                    // same code 17, so a grant leads to onRequestPermissionsResult, which
                    // downloads the saved PDF path again instead of opening the file.
                    if (ActivityCompat.checkSelfPermission(CcpTransactionListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        if (ActivityCompat.shouldShowRequestPermissionRationale(CcpTransactionListActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.",
                                    Snackbar.LENGTH_INDEFINITE)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityCompat.requestPermissions(CcpTransactionListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                        }
                                    }).show();
                        } else {
                            ActivityCompat.requestPermissions(CcpTransactionListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                        }


                    } else {
                        AppConstant.openDocument(CcpTransactionListActivity.this, collegeFile);

                    }
                } else {
                    AppConstant.openDocument(CcpTransactionListActivity.this, collegeFile);

                }

                // The dialog closes after either opening the document or asking for permission.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
