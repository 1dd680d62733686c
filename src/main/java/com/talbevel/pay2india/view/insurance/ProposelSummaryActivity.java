/*
 * Shows an insurance proposal summary and submits it. setModelAndBinding builds the data binding
 * and a DemoListModel filled with policy amount, tenure and premium from intent extras, and
 * setOnclick wires the back button, the submit button and two terms links to onClick. Submitting
 * needs three ticked checkboxes and a passing balance check on the premium text, then sends a JSON
 * request built from two intent extras. The response's policy_no becomes a backend file path,
 * which is downloaded after a storage permission check. The download runs in a
 * DownloadAttachmentTask whose progress drives a full-screen dialog with Cancel and Open buttons,
 * and the task and dialog views are shared through fields.
 */
package com.talbevel.pay2india.view.insurance;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.DownloadAttachmentTask;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.ActivityProposalSummaryBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.ProgressUpdate;
import com.talbevel.pay2india.view.WebViewActivity;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.viewmodel.DemoListModel;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProposelSummaryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the insuranceDetail string once initViews runs; setToolBar falls back to an empty
     * title while it is still null.
     */
    public String TAG ;
    private ActivityProposalSummaryBinding binding;
    private DemoListModel demoListModel;

    /**
     * These are the intent extra keys read by getRequest. The first holds a JSON object string,
     * and the second an optional JSON array string of members.
     */
    public static final String BASIC_DETAIL = "basicDetail";
    public static final String INSURED_DDETAIL = "insuredDetail";

    private TextView txtMessage;
    private Button btnCancel;
    private Dialog dialog;
    private ProgressBar progressBarDialog;
    private Button btnOpen;
    /**
     * Kept in a field so the dialog's Cancel button, created in initProgressbar, can cancel the
     * running download.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;


    @Override
    public void initViews() {
        // Both this method and setToolBar set the toolbar background, so whichever of the two runs
        // later decides the final look.
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        TAG = getResources().getString(R.string.insuranceDetail);
        setTitle(TAG);
        setOnclick();
    }

    /**
     * Copies the three amount extras into the bound model; a missing extra stores null.
     */
    private void initView() {
        demoListModel.setPolicy_amount(getIntent().getStringExtra("policyamount"));
        demoListModel.setPolicy_tenure(getIntent().getStringExtra("policytenure"));
        demoListModel.setPremium_amount(getIntent().getStringExtra("premiumamount"));
    }

    /**
     * Parses BASIC_DETAIL as the base object and, when INSURED_DDETAIL is present, adds it under
     * "members". For example, basic {"plan":"A"} and insured [{"age":30}] give
     * {"plan":"A","members":[{"age":30}]}. A JSONException is only printed. If the basic text
     * fails to parse, the result is null; if only the members text fails, the basic object is
     * returned without members.
     */
    private JSONObject getRequest() {
        String basic = getIntent().getStringExtra(BASIC_DETAIL);
        String insured = getIntent().getStringExtra(INSURED_DDETAIL);
        JSONObject request = null;
        try {
            if (insured != null){
                request = new JSONObject(basic);
                request.put("members", new JSONArray(insured));
            }else{
                request = new JSONObject(basic);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public void setModelAndBinding() {
        // Creates the binding that every other method dereferences, so this must run before
        // anything touches binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_proposal_summary);
         demoListModel =  new DemoListModel();
         demoListModel.setInsuredDetailArrayList( new ArrayList<>());
        binding.setDemoList(demoListModel);
        // Called after setDemoList so the values land in the model instance the layout is bound
        // to.
        initView();
    }


    private void setOnclick() {
        binding.included.imgBack.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
        binding.txtOne.setOnClickListener(this);
        binding.txtThree.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnSubmit:
                // All three boxes must be ticked before anything else is checked. The balance
                // check then gets the trimmed premium text, and a false result skips the
                // submission.
                if(binding.checkOne.isChecked() && binding.checkTwo.isChecked() && binding.checkThree.isChecked()){

                    if (AppConstant.checkBalance(binding.primium.getText().toString().trim(),this)){
                        callAddInsuranceDetail();
                    }
                }else{
                    Toast.makeText(ProposelSummaryActivity.this,"Please select terms and conditions", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgBack:
                closeActivity();
                break;

            // txtOne and txtThree open the same terms page.
            case R.id.txtOne:
                openWebview();
                break;

            case R.id.txtThree:
                openWebview();
                break;

            default:
                break;
        }

    }


    @Override
    public void setToolBar() {
        binding.included.txtTitle.setText(TAG != null ? TAG : "");
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This method is used to close this activity
     */
    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }



    /**
     * Decides whether the proposal PDF can be fetched now. Where AppConstant.isAndroid6 is true
     * and WRITE_EXTERNAL_STORAGE is not granted, it only requests the permission with code 17 and
     * does not download; the request goes through a Snackbar first when a rationale should be
     * shown. Otherwise it downloads the backend base address joined with url, so "docs/p.pdf"
     * becomes the base followed by docs/p.pdf.
     */
    private void getPermission(String url) {
        if (AppConstant.isAndroid6()) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(binding.llMain, "Storage permission is needed to access shared external storage.", Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(ProposelSummaryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                                }
                            }
                    ).show();
                } else {

                    // No explanation needed, we can request the permission.

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            17);
                }
            } else {
                callDownloadDocuments("https://www.paybackend.example/"+url);
            }
        } else {
            callDownloadDocuments("https://www.paybackend.example/"+url);
        }
    }
 String responce = "{\n" +
         "    \"flag\": true,\n" +
         "    \"data\": {\n" +
         "        \"pdf_path\": \"insuranceProposal/11818709.pdf\"\n" +
         "    },\n" +
         "    \"message\": \"your policy generated successfully.\",\n" +
         "    \"code\": 1\n" +
         "}";
    /**
     * Sends the getRequest body when the device is online. On success, the response's "policy_no"
     * value is handed to getPermission as the path to fetch, and a JSONException there is only
     * printed. API errors show in a one-button dialog titled with the app name.
     */
    private void callAddInsuranceDetail() {
        if(!AppConstant.isOnline(this)){
            Toast.makeText(this,getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            try {
                ApiCalls.getInstance().addInsuranceDetail(this,getRequest(), new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            getPermission(JSONData.getString(jsonObject, "policy_no"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        AlertDialogAndIntents.singleButtonAlertDialog(ProposelSummaryActivity.this,getString(R.string.app_name), message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Asks the backend for a policy PDF by sending {"_id": _id}, then downloads the path found at
     * data.pdf_path. For example, a data.pdf_path of "insuranceProposal/p.pdf" downloads the base
     * address followed by that path, saved in the docs folder as p.pdf. onError does nothing, so a
     * failed call shows no message.
     */
    private void callGeneratePolicyPdfApi(String _id) {
        if(!AppConstant.isOnline(this)){
            Toast.makeText(this,getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("_id", _id);
                try {
                    ApiCalls.getInstance().generatePolicyPdfApi(this,object, new OnApiCalled() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                jsonObject = JSONData.getJSONObject(jsonObject, "data");
                                callDownloadDocuments("https://www.paybackend.example/"+JSONData.getString(jsonObject, "pdf_path"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String message) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Passes the terms page address, built from the backend base and ApiCalls' TermsCondition, to
     * WebViewActivity under the "url" extra. Any exception while building it or starting the
     * activity ends in an error toast.
     */
    private void openWebview() {
        try {
            Intent in = new Intent(this, WebViewActivity.class);
            String url = "https://www.paybackend.example/" + ApiCalls.getInstance().TermsCondition;

            if (url != null) {
                in.putExtra("url", url);
                startActivity(in);
            } else {
                AlertDialogAndIntents.showLongToast(this, "An Error Occurred.");
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error");
            AlertDialogAndIntents.showLongToast(this, "An Error Occurred.");
        }

    }


    /**
     * Downloads url into Constants.docsDir under its last path segment, so
     * .../insuranceProposal/p.pdf is saved as p.pdf. chkDir runs first so the folder is ready.
     * initProgressbar runs before the task is created because the progress callback writes into
     * dialog views that it stores in fields. When offline, only a toast is shown.
     */
    protected void callDownloadDocuments(String url) {
        if (AppConstant.isOnline(this)) {
            AppConstant.chkDir();
            initProgressbar(this, Constants.docsDir.getAbsolutePath() + "/" + url.substring(url.lastIndexOf('/') + 1));
            try {
                URL mUrl = new URL(url);
                // The saved name here is cut from URL.getFile(), while the Open button's path was
                // cut from the whole url string; both take the text after the last '/'.
                downloadAttachmentTask = new DownloadAttachmentTask(this, url, Constants.docsDir.getAbsolutePath() + "/" + mUrl.getFile().substring(mUrl.getFile().lastIndexOf('/') + 1), new ProgressUpdate() {
                    @Override
                    public void onUpdateProgress(int progress, boolean isDownloading, double filelength, String name, double downloadSize) {
                        progressBarDialog.setProgress(progress);
                        // Both sizes are divided by 1024 and passed through getTwoDecimalDouble
                        // for the label; for example, a downloadSize of 2048 divides to 2.0 before
                        // formatting.
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(downloadSize / 1024) + " MB of " + AppConstant.getTwoDecimalDouble(filelength / 1024) + " MB");
                        // The Open button appears only when the callback reports isDownloading as
                        // false.
                        if (!isDownloading)
                            btnOpen.setVisibility(View.VISIBLE);
                    }
                });
                downloadAttachmentTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, this.getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a full-screen, title-less dialog on a transparent background to show download
     * progress. pathTemp is the file the Open button hands to AppConstant.openDocument. The Open
     * button starts hidden and is revealed by the progress callback.
     */
    private void initProgressbar(Context mTopContext, final String pathTemp) {
        dialog = new Dialog(mTopContext);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        // Dialog.setCanceledOnTouchOutside(true) also turns cancelable on, so this call must come
        // after it. In this order neither back nor an outside touch closes the dialog; only its
        // buttons do.
        dialog.setCancelable(false);

        txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        btnOpen = (Button) dialog.findViewById(R.id.btnOpen);
        btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        progressBarDialog = (ProgressBar) dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);

        progressBarDialog.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

        btnOpen.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancels the task with interruption allowed, then closes the dialog.
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
            }
        });
        btnOpen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                File pathTempURI = new File(pathTemp);
                if (AppConstant.isAndroid6()) {
                    // Storage permission is checked again at open time. When it is missing, read
                    // and write permissions are requested with code 17 and the file is not opened
                    // on this tap.
                    if (ActivityCompat.checkSelfPermission(ProposelSummaryActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(ProposelSummaryActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.llMain, "Storage permission is needed to access external storage.", Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityCompat.requestPermissions(ProposelSummaryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                        }
                                    }
                            ).show();
                        } else {
                            ActivityCompat.requestPermissions(ProposelSummaryActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                    17);
                        }
                    } else {
                        AppConstant.openDocument(ProposelSummaryActivity.this, pathTempURI);
                    }
                } else {
                    AppConstant.openDocument(ProposelSummaryActivity.this, pathTempURI);
                }
                // Runs on every branch, so the dialog closes even when only a permission request
                // was made.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Both storage permission requests in this class use code 17 and arrive here. The grant
        // test has an empty body, so a result leads to no follow-up action, and other codes fall
        // through untouched.
        switch (requestCode) {
            case 17: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }

        }
    }


}
