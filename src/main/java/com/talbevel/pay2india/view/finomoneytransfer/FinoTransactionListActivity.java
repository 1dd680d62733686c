/*
 * Shows a sender's money-transfer history in a list that can be narrowed to a date range,
 * refreshed by swiping, and acted on per row. setModelAndBinding creates the shared model and its
 * empty list, and initViews wires the list, clicks and filter popup and makes the first list
 * request. Each list reply clears and refills that same list, and the adapter is then told to
 * redraw. A row can trigger a status check, which either updates the row or hands off to an OTP
 * screen whose result comes back through onActivityResult. A row can also fetch a PDF path, which
 * passes through a storage-permission check, a download dialog with live progress, and an Open
 * button.
 */
package com.talbevel.pay2india.view.finomoneytransfer;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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

public class FinoTransactionListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the screen title read from resources in setModelAndBinding; setToolBar falls back to
     * an empty title while it is still null.
     */
    private String TAG;
    private ActivityFinoTransactionListBinding binding;
    /**
     * Shared state for the screen: the row list the adapter draws, the transaction type, the swipe
     * and busy flags, and the last PDF path awaiting permission.
     */
    private FinoTransactionListModel model;
    private Dialog alertPopup;
    /**
     * Start and end of the date filter, both built only when Apply passes its date check, so they
     * stay null until a filter is first applied.
     */
    private Calendar startTime;
    private Calendar endTime;
    /**
     * When true, every list request carries a "date" range built from startTime and endTime.
     */
    private boolean isFilterApplied = false;
    /**
     * The download progress dialog and the views below are rebuilt for each download by
     * initProgressbar and read by the progress callback.
     */
    private Dialog dialog;
    private TextView txtMessage;
    private Button btnOpen;
    private Button btnCancel;
    private ProgressBar progressBarDialog;
    /**
     * The running download, kept so the dialog's Cancel button can stop it.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;

    @Override
    public void setModelAndBinding() {
        // The row list is set to an empty list before binding, so the adapter and later fills
        // always work on a non-null list.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fino_transaction_list);
        model = new FinoTransactionListModel();
        model.setArrayList(new ArrayList<>());
        // The transaction type extra is optional; without it the list request falls back to a
        // default api_type.
        if (getIntent() != null && getIntent().hasExtra(getString(R.string.transactionType))) {
            model.setTransactionType(getIntent().getStringExtra(getString(R.string.transactionType)));
        }
        binding.setModel(model);
        TAG = getResources().getString(R.string.transactionList);
    }

    @Override
    public void setToolBar() {
        // The toolbar icon shows a clear-filter image, which is why tapping it in onClick removes
        // the filter rather than opening one.
        binding.toolbar.imgFilter.setImageDrawable(getResources().getDrawable(R.drawable.clear_filter));
        binding.toolbar.txtTitle.setText(TAG == null ? "" : TAG);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for request code 48, the code used to open the OTP screen from a
        // status check, changes anything here.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 48:
                        if (data != null) {
                            // The OTP screen returns the row position it was given; -1 means no
                            // position came back, and the row is left as it is.
                            int position = data.getIntExtra(getString(R.string.position), -1);
                            if (position != -1) {
                                String object = data.getStringExtra(getString(R.string.data));
                                // The returned JSON is parsed as a row model, but only its status
                                // is copied onto the existing row, so the row's other fields stay
                                // as the list reply set them.
                                FinoTransactionRowModel resModal = new Gson().fromJson(object, FinoTransactionRowModel.class);
                                model.getArrayList().get(position).setStatus(resModal.getStatus());
                                binding.recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                        break;
                }
                break;
            default:

        }
    }

    @Override
    public void initViews() {
        // The list and its adapter are set up before the first request, because the reply handlers
        // call getAdapter() on the recycler view.
        setUpRecyclerView();
        setUpClick();
        callTransactionListApi();
        // The filter popup is built after the first request has started; until then the filter
        // button's click finds alertPopup null and does nothing.
        initDialog();
    }

    private void initDialog() {
        alertPopup = new Dialog(this);
        // The popup fills the screen on a transparent background, so the layout's own panel is
        // what shows.
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.filter_date_popup);
        alertPopup.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);
        final Button btnApply = (Button) alertPopup.findViewById(R.id.btnApply);
        final Button btnCancel = (Button) alertPopup.findViewById(R.id.btnCancel);
        TextView txtTitle = (TextView) alertPopup.findViewById(R.id.txtTitle);
        final TextView txtMessage = (TextView) alertPopup.findViewById(R.id.txtMessage);
        txtTitle.setText(getString(R.string.app_name));
        final TextView txtStartDate = (TextView) alertPopup.findViewById(R.id.txtStartDate);
        final TextView txtEndDate = (TextView) alertPopup.findViewById(R.id.txtEndDate);
        final DatePicker datePickerEndDate = (DatePicker) alertPopup.findViewById(R.id.datePickerEndDate);
        final DatePicker datePickerStartDate = (DatePicker) alertPopup.findViewById(R.id.datePickerStartDate);
        btnApply.setText(getString(R.string.apply));
        btnCancel.setText(getString(R.string.cancel));

        // Tapping a date label shows that label's picker, hides the other, and swaps the highlight
        // colours, so only one picker is visible at a time.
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
            public void onClick(View view) {
                String date = "" + datePickerStartDate.getDayOfMonth() + datePickerStartDate.getMonth() + datePickerStartDate.getYear();
                // The start is set to 00:00:00 on the picked day and the end below to 23:59:59, so
                // a range whose start and end fall on the same day still covers that whole day.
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


                // If DateUtils rejects the pair, a toast is shown and the popup stays open with
                // the filter state unchanged.
                if (!DateUtils.getInstance(FinoTransactionListActivity.this).compareDates(startTime.getTimeInMillis(), endTime.getTimeInMillis())) {
                    Toast.makeText(FinoTransactionListActivity.this, "To date must be greater than From Date.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a valid range sets the flag, updates the filter icons and reloads the list
                // with the date range before the popup closes.
                isFilterApplied = true;
                showClearFilter();
                callTransactionListApi();
                alertPopup.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertPopup.dismiss();
            }
        });
        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

    private void setUpClick() {
        binding.toolbar.imgBack.setOnClickListener(this);
        binding.linFilter.setOnClickListener(this);
        binding.toolbar.imgFilter.setOnClickListener(this);
    }

    private void setUpRecyclerView() {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the model's own list object; the list is always cleared and
        // refilled in place, never replaced, so this object stays current.
        binding.recyclerView.setAdapter(new FinoTransactionAdapter(this, 0, model.getArrayList(), new OnRecyclerItemClick() {
            @Override
            public void onClick(int position, int actionButton) {
                // Action 23 runs a status check on the tapped row, and action 9 requests that
                // row's PDF by its id; any other action is ignored.
                if (actionButton == 23) {
                    callFinoCheckStatusApi(position);
                } else if (actionButton == 9) {
                    callGenerateFinoPdf(model.getArrayList().get(position).getId());

                }
            }
        }));
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe flag is set before reloading so the request in callTransactionListApi
                // passes false for its second argument while the swipe spinner is showing.
                model.setSwipeRefress(true);
                callTransactionListApi();
            }
        });


        // Hide the filter button while the list scrolls and show it again when scrolling stops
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
        // The cast requires linFilter's layout params to be FrameLayout params. The button moves
        // down by twice its height plus its bottom margin, so it fully leaves the screen; for
        // example, a height of 56 px and a margin of 16 px give 128 px.
        int fabBottomMargin = ((FrameLayout.LayoutParams) binding.linFilter.getLayoutParams()).bottomMargin;
        binding.linFilter.animate().translationY(binding.linFilter.getHeight() * 2 + fabBottomMargin)
                .setInterpolator(new AccelerateInterpolator(2)).start();
    }

    private void showViews() {
        // Returning translationY to 0 puts the button back at its layout position, undoing
        // hideViews.
        binding.linFilter.animate().translationY(0)
                .setInterpolator(new DecelerateInterpolator(2)).start();
    }

    private void callGenerateFinoPdf(String id) {
        // Offline, only a toast is shown and no request is sent.
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_id", id);
            ApiCalls.getInstance().getFinoMoneyTransferPdf(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jsonData = JSONData.getJSONObject(jsonObject, "data");
                        // The reply's data.pdf_path goes to the permission step, which stores it
                        // and downloads it once storage access is allowed; a JSON parse failure is
                        // only logged.
                        getPermission(JSONData.getString(jsonData, "pdf_path"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.showLongToast(FinoTransactionListActivity.this, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void callFinoCheckStatusApi(final int position) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject requestObject = new JSONObject();
        try {
            // The row is looked up by position when the check starts, and the same position is
            // used again when the reply arrives.
            requestObject.put("id", model.getArrayList().get(position).getId());
            ApiCalls.getInstance().checkFinoTransStatus(this, true, requestObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Code 2 means the check continues on the OTP screen; any other code is
                        // read as a final status for this row.
                        if (JSONData.getInt(jsonObject, "code") == 2) {
                            AlertDialogAndIntents.showLongToast(FinoTransactionListActivity.this, JSONData.getString(jsonObject, "message"));
                            JSONObject jsonData = JSONData.getJSONObject(jsonObject, "data");
                            JSONObject object = new JSONObject();
                            // The data object is sent to the OTP screen without its "_id" field as
                            // the resend request, while the original request object is sent as-is.
                            jsonData.remove("_id");
                            Intent intent = new Intent(FinoTransactionListActivity.this, FinoOtpVerifyActivity.class);
                            intent.putExtra(FinoOtpVerifyActivity.REQUEST_OBJ, requestObject.toString());
                            intent.putExtra(FinoOtpVerifyActivity.RESEND_REQUEST, jsonData.toString());
                            intent.putExtra(getString(R.string.position), position);
                            intent.putExtra(getString(R.string.moneyTransfer), FinoOtpVerifyActivity.FINO_OTP_REFUND);
                            // Request code 48 brings the OTP result back to onActivityResult,
                            // which updates this row's status.
                            startActivityForResult(intent, 48);
                            overridePendingTransition(R.anim.animation, R.anim.animation2);
                        } else {
                            JSONObject jsonData = JSONData.getJSONObject(jsonObject, "data");
                            // Only the checked row is refreshed here, unlike the full-list redraw
                            // in the other paths.
                            model.getArrayList().get(position).setStatus(JSONData.getString(jsonData, "status"));
                            binding.recyclerView.getAdapter().notifyItemChanged(position);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.showLongToast(FinoTransactionListActivity.this, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void callTransactionListApi() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        // The busy flag is set only after the online check passes, so an offline attempt leaves
        // the flags as they were.
        model.setApiCallActive(true);
        try {
            JSONObject jsonObject = new JSONObject();
            // sender_id comes from the launching intent on every call, including refreshes and
            // filter changes.
            jsonObject.put("sender_id", getIntent().getStringExtra(getString(R.string.senderId)));
            // api_type defaults to "FINO_BANK" when no type was passed in or the type is empty.
            if (model.getTransactionType() != null && model.getTransactionType().length() > 0) {
                jsonObject.put("api_type", model.getTransactionType());
            } else {
                jsonObject.put("api_type", "FINO_BANK");
            }
            // The relation array lists the reference fields sender_id, receiver_id and user_id.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("sender_id");
            jsonArray.put("receiver_id");
            jsonArray.put("user_id");
            jsonObject.put("relation", jsonArray);
            // The date range is added only while a filter is applied, so clearing the filter
            // reloads the full list.
            if (isFilterApplied) {
                jsonObject.put("date", getDateObject());
            }
            // The second argument is false during a swipe refresh and true otherwise.
            ApiCalls.getInstance().getFinoTransactionListApiCall(this, model.isSwipeRefress() ? false : true, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray array = JSONData.getJSONArray(jsonObject, "list");
                        // The flags are reset only after the list is filled; if the reply fails to
                        // parse, the exception is only logged and both flags keep their current
                        // values.
                        fillArrayList(array);
                        model.setSwipeRefress(false);
                        model.setApiCallActive(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    // On error the list is emptied and redrawn, so old rows are not left showing
                    // beside an error.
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

    private void fillArrayList(JSONArray array) {
        // The list is cleared first, so a null or empty array leaves an empty list and still
        // redraws.
        model.getArrayList().clear();
        ArrayList<FinoTransactionRowModel> arrayList = new ArrayList<>();
        try {
            if (array != null && array.length() > 0) {
                {
                    for (int i = 0; i < array.length(); i++) {
                        // Each item is turned back into a string and parsed with Gson into a row
                        // model; if any item fails, the exception is caught and the list stays
                        // cleared with none of the parsed rows added.
                        FinoTransactionRowModel resModal = new Gson().fromJson(array.getJSONObject(i).toString(), FinoTransactionRowModel.class);
                        arrayList.add(resModal);
                    }
                }
            }
            // New rows are added only after all items parse, so the list gets either every row or
            // none.
            model.getArrayList().addAll(arrayList);
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This runs only when isFilterApplied is true, which Apply sets only after building both
     * calendars, so neither is null here.
     */
    private JSONObject getDateObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both ends are sent as ISO time strings made by DateUtils from the calendars'
            // millisecond values.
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
        // The custom transition is applied right after finish so it plays as this screen closes.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.imgFilter:
                // Clearing drops the date range, hides the clear icon, resets the filter image and
                // reloads the unfiltered list.
                isFilterApplied = false;
                showClearFilter();
                callTransactionListApi();
                break;
            case R.id.linFilter:
                // The popup is only shown, not rebuilt, so the pickers keep the dates last chosen.
                if (alertPopup != null)
                    alertPopup.show();
                break;
        }
    }

    private void showClearFilter() {
        // The clear icon is visible only while a filter is active, and the filter button shows the
        // filled image during that time.
        binding.toolbar.imgFilter.setVisibility(isFilterApplied ? View.VISIBLE : View.GONE);
        binding.filter.setImageDrawable(getResources().getDrawable(isFilterApplied ? R.drawable.filter_filled : R.drawable.filter));
    }

    private void getPermission(String pdfUrl) {
        // The path is stored before the permission check, because the permission result handler
        // reads it back from the model to start the download.
        model.setPdfUrl(pdfUrl);
        // When isAndroid6() is false, no runtime check is made and the download starts at once.
        if (AppConstant.isAndroid6()) {
            int permissionCheckRead = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheckRead != PackageManager.PERMISSION_GRANTED) {
                // When a rationale should be shown, the request waits for the user to tap Ok on
                // the snackbar; otherwise it is made at once. Both paths use request code 17.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(binding.recyclerView, "Storage permission is needed to access shared external storage.", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(FinoTransactionListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                                }
                            })
                            .show();
                } else {
                    // Storage permission has not been granted yet. Request it directly
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }
            } else {
                callDownload(pdfUrl);
            }
        } else {
            callDownload(pdfUrl);
        }
    }

    private void callDownload(String pdfUrl) {
        // A reply with no PDF path has nothing to download.
        if (pdfUrl == null || pdfUrl.length() == 0) {
            return;
        }
        // Drop a leading slash so the path joins the base URL cleanly
        String path = "";
        // The leading slash is removed so the path does not follow the base URL's own trailing
        // slash; for example, "/files/r1.pdf" becomes "files/r1.pdf". A path without a leading
        // slash is used unchanged.
        if (String.valueOf(pdfUrl.charAt(0)).equals("/")) {
            path = pdfUrl.substring(1);
        }
        callDownloadDocuments("https://www.remitportal.example/" + (path.length() > 0 ? path : pdfUrl));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] grantedPermision, @NonNull int[] grantResult) {
        switch (requestCode) {
            case 17:
                // Only the first result is checked; if it is granted, the stored PDF path is
                // downloaded. Request code 17 is also used by the Open button's request, and that
                // request ends here as well.
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    callDownload(model.getPdfUrl());
                }
        }
    }

    protected void callDownloadDocuments(final String pdfUrl) {
        if (AppConstant.isOnline(this)) {
            // The documents folder is prepared and the dialog is built before the task is created,
            // because the progress callback writes to the dialog's views.
            AppConstant.chkDir();
            initProgressbar(pdfUrl);
            URL url = null;
            try {
                url = new URL(pdfUrl);
                // The saved file takes the last segment of the URL's file part; for example,
                // ".../docs/r1.pdf" is saved as "r1.pdf" in Constants.docsDir, replacing any
                // earlier file with that name.
                String filenametxt1 = url.getFile().substring(url.getFile().lastIndexOf('/') + 1);
                downloadAttachmentTask = new DownloadAttachmentTask(FinoTransactionListActivity.this, pdfUrl, Constants.docsDir.getAbsolutePath() + "/" + filenametxt1, new ProgressUpdate() {
                    @Override
                    public void onUpdateProgress(int progress, boolean isDownloading, double totalAmount, String filePath, double receivedAmount) {
                        progressBarDialog.setProgress(progress);
                        // Both amounts are divided by 1024 and shown with two decimals; for
                        // example, 2048 received of 5120 shows as "2.00 MB of 5.00 MB".
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(receivedAmount / 1024d) + " MB of " + AppConstant.getTwoDecimalDouble(totalAmount / 1024d) + " MB");
                        // The Open button appears once the callback reports that downloading has
                        // stopped.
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

    private void initProgressbar(final String pdfUrl) {
        // A new dialog is made for each download, and the shared view fields are reassigned to it,
        // so they always point at the current dialog.
        dialog = new Dialog(FinoTransactionListActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        // setCancelable(false) is applied after the outside-touch setting, so neither back nor an
        // outside touch closes the dialog; only its buttons do.
        dialog.setCancelable(false);
        txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        btnOpen = (Button) dialog.findViewById(R.id.btnOpen);
        btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        progressBarDialog = (ProgressBar) dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        // Open stays hidden until the progress callback reports that the download has ended.
        btnOpen.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling passes true, allowing the task's thread to be interrupted, and then
                // closes the dialog.
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
            }
        });
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file path is rebuilt from the text after the URL's last '/', to point at the
                // file the download wrote.
                String filename = Constants.docsDir.getAbsolutePath() + "/" + pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
                File photo = new File(filename);
                // Opening needs the same storage access as downloading. Without it, the request
                // code 17 is used again, and the file is not opened here even though the dialog
                // still closes below.
                if (AppConstant.isAndroid6()) {
                    int permissionCheckRead = ContextCompat.checkSelfPermission(FinoTransactionListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheckRead != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(FinoTransactionListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityCompat.requestPermissions(FinoTransactionListActivity.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                        }
                                    })
                                    .show();
                        } else {
                            // Storage permissions have not been granted yet. Request them directly
                            ActivityCompat.requestPermissions(FinoTransactionListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                        }
                    } else {
                        AppConstant.openDocument(FinoTransactionListActivity.this, photo);
                    }
                } else {
                    AppConstant.openDocument(FinoTransactionListActivity.this, photo);
                }


                // The dialog closes after every Open tap, whether the document opened or a
                // permission request was made.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
