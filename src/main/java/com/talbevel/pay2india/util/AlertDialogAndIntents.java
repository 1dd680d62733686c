/*
 * Static helpers for the app's Android UI: toasts, share, social-profile, browser, dialer and
 * email intents, and a family of popups for recharge, bill, transfer, OTP and password screens.
 * Most popups follow one recipe: create a Dialog on the caller's Context, drop its title bar, set
 * a layout or data-binding root, stretch the window, wire buttons to a TwoButtonListener,
 * EditTextListener or similar callback, then show it. Each method returns as soon as the popup is
 * shown, and the user's choice arrives later through the listener on the UI thread. Two private
 * helpers send password-reset requests through the ApiCalls singleton and report back through the
 * same listener types. Other shared values are read from BaseAppClass preferences and resources
 * when a popup is built.
 */
package com.talbevel.pay2india.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.adapter.ListPopupAdapter;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.BalanceInfoPopupBinding;
import com.talbevel.pay2india.databinding.BillComplainTransactionInfoPopBinding;
import com.talbevel.pay2india.databinding.DthTransactionInfoPopupBinding;
import com.talbevel.pay2india.databinding.EnrollmentReferencePopupBinding;
import com.talbevel.pay2india.databinding.OtpPopupBinding;
import com.talbevel.pay2india.view.d2hconnection.viewmodel.DTHFormViewModel;
import com.talbevel.pay2india.viewmodel.HoldWalletBalance;
import com.talbevel.pay2india.viewmodel.PopUpListModel;
import com.talbevel.pay2india.viewmodel.aeps.AEPSResp;
import com.talbevel.pay2india.viewmodel.smartcity.CardModel;
import com.example.user.customwidgets.CustomEditText;
import com.example.user.customwidgets.CustomTextView;
import com.example.user.customwidgets.util.JSONData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static and takes the Context it needs as an argument, so callers never create an
 * instance; a popup's state lives only in the locals its listeners capture.
 */
public class AlertDialogAndIntents {
    public static final String INTENT_MODULE_TYPE = "moduleType";
    public static final String INTENT_POSITION = "position";
    private  static Deprecated deprecated;

    /**
     * Shows the message for Toast.LENGTH_SHORT; a Toast only needs the context for resources, so
     * an application context works as well as an Activity.
     */
    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Puts the app's store listing address, built from the running package name, into a text/plain
     * ACTION_SEND, so any app that accepts shared text can take it.
     */
    public static void shareApp(Context context) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + context.getPackageName());
        sharingIntent.setType("text/plain");
        // createChooser makes the system show the picker every time instead of reusing a default
        // app.
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    /**
     * Same text/plain share flow as shareApp, carrying the caller's text instead of the store
     * address.
     */
    public static void shareData(Context context, String data) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, data);
        sharingIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    /**
     * Returns, without starting it, a VIEW intent for the page; the caller must start it. With the
     * Facebook app installed, the app's versionCode picks one of two app-scheme URI forms, and
     * installs at or above the threshold get the facewebmodal form, which wraps the web address;
     * without the app, the plain web page is used.
     */
    public static Intent openFacebook(Context context, String PAGE_ID) {
        Uri uri;
        try {
            int versionCode = context.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { // newer versions of fb app
                uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/" + PAGE_ID);
            } else { // older versions of fb app
                uri = Uri.parse("fb://page/" + PAGE_ID);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is what selects the web fallback.
            uri = Uri.parse("https://www.facebook.com/" + PAGE_ID);
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static void openTwitter(Context context, String TWITTER_HANDLE) {
        try {
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("twitter://user?screen_name=" + TWITTER_HANDLE)));

        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/" + TWITTER_HANDLE)));

        }
    }

    /**
     * Returns an intent pinned to the Instagram package with the /_u/ profile address when that
     * package is found, and otherwise a plain web VIEW intent for the profile; the caller starts
     * it.
     */
    public static Intent openInstagram(Context context, String INSTAGRAM_ID) {
        Uri uri = Uri.parse("http://instagram.com/_u/" + INSTAGRAM_ID);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");

        try {
            // getPackageInfo throws rather than returning null for a missing package, so the web
            // intent is reached through the catch below.
            if (context.getPackageManager().getPackageInfo("com.instagram.android", 0) != null) {
                return likeIng;
            } else {
                return new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + INSTAGRAM_ID));
            }
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + INSTAGRAM_ID));
        }
    }


    /**
     * Returns a VIEW intent. The package check only decides between building a posts address from
     * the last path segment of url and passing url through unchanged.
     */
    public static Intent openGooglePlus(Context context, String url) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
            //The last path segment of the url is used as the Google Plus ID.
            if (url.endsWith("/"))
                url = url.substring(0, url.length() - 1);
            // The trailing slash is stripped first so the last segment is not empty: for a path
            // ending in "x/y/" the ID becomes "y", while without the strip it would be the empty
            // string after the final slash.
            String gplusID = url.substring(url.lastIndexOf("/") + 1);
            String gPlusUrl;
            gPlusUrl = "https://plus.google.com/" + gplusID + "/posts";
            return new Intent(Intent.ACTION_VIEW, Uri.parse(gPlusUrl));
        } catch (Exception e) {
            // A missing package or any failure while cutting out the ID ends here, returning a
            // VIEW intent for url exactly as given.
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }

    /**
     * Starts a LinkedIn profile URI when the app is installed, otherwise the web company page for
     * the same ID. startActivity sits outside the try, so a failure to start the chosen intent
     * propagates to the caller.
     */
    public static void openLinkedIn(Context context, String LINKEDIN_ID) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.linkedin.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://profile/" + LINKEDIN_ID));
        } catch (ActivityNotFoundException | PackageManager.NameNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.linkedin.com/company/" + LINKEDIN_ID));
        }
        context.startActivity(intent);
    }

    /*
     *Exit App popup
     */
    public static void closeAppPopup(Context context) {
        // context must be an Activity, because the Exit button casts it in order to finish that
        // screen; a non-Activity context throws ClassCastException on tap.
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature must come before setContentView; the platform refuses feature
        // requests once content has been added. Every popup below keeps this order.
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.alert_popup);
        // The size is set after the content so that the full-screen layout params apply to the
        // dialog window. Because the window background is transparent, only what the layout draws
        // is visible.
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Cancelable means back press and touches outside close the popup without any button
        // callback.
        alertPopup.setCancelable(true);

        Button btnOk = (Button) alertPopup.findViewById(R.id.btnOk);
        Button btnCancel = (Button) alertPopup.findViewById(R.id.btnCancel);
        TextView txtTitle = (TextView) alertPopup.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) alertPopup.findViewById(R.id.txtMessage);

        txtTitle.setText(context.getString(R.string.app_name));
        txtMessage.setText(context.getString(R.string.app_exit));

        btnOk.setText("Exit");
        btnCancel.setText("Cancel");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((Activity) context).finish();
                alertPopup.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertPopup.dismiss();
            }
        });

        // The dismiss listener is empty, so Cancel, back press and outside touch all close the
        // popup with no callback.
        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        alertPopup.show();
    }

    /*
     *Recharge popup
     */
    public static void rechargeAlert(final Context context, String mobileNo, String amount, int moduleType, final TwoButtonListener listener) {
        // Confirmation before a recharge or payment. It shows the number and the amount prefixed
        // by the rupee symbol resource, and calls listener.positiveClick() only on Yes. No, back
        // press and outside touch close it silently, so negativeClick is never called here and
        // listener must be non-null.
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.recharge_popup);
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        Button btnOk = (Button) alertPopup.findViewById(R.id.btnYes);
        Button btnCancel = (Button) alertPopup.findViewById(R.id.btnNo);
        TextView txtNumber = (TextView) alertPopup.findViewById(R.id.txtMobile);
        TextView txtAmount = (TextView) alertPopup.findViewById(R.id.txtAmount);
        TextView lable = (TextView) alertPopup.findViewById(R.id.lable);
        ImageView typeImage = (ImageView) alertPopup.findViewById(R.id.typeImage);

        txtNumber.setText(mobileNo);
        txtAmount.setText(context.getString(R.string.rupee_symbol) + " " + amount);
        // moduleType picks the icon and the headline independently. For example, 2 gets the DTH
        // icon with the generic recharge label, 5 gets the mobile icon with the bill-pay label, 8
        // the premium label, 9 the EMI label, and any unlisted value the mobile icon with the
        // generic label.
        if (moduleType == 2) {
            typeImage.setBackground(context.getResources().getDrawable(R.drawable.transaction_dth));
        } else {
            typeImage.setBackground(context.getResources().getDrawable(R.drawable.transaction_mobile));
        }
        if (moduleType == 5 || moduleType == 4 ||
                moduleType == 7 || moduleType == 11 ||
                moduleType == 6) {
            lable.setText(context.getString(R.string.popUpRechargeBillPay));
        } else if (moduleType == 8) {
            lable.setText(context.getString(R.string.popUpRechargePremiumPay));
        } else if (moduleType == 9) {
            lable.setText(context.getString(R.string.popUpRechargeEmiPay));
        } else {
            lable.setText(context.getString(R.string.popUpRecharge));
        }

        btnOk.setText("Yes");
        btnCancel.setText("No");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The callback runs before dismiss, so a listener that opens another dialog does
                // so while this one is still on screen.
                listener.positiveClick();
                alertPopup.dismiss();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertPopup.dismiss();
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        alertPopup.show();
    }

    /*
    /Single button Alert popup
     */

    public static void singleButtonAlertDialog(
            final Context context, String title, String message) {
        try {
            // Uses the platform AlertDialog with the app's material style, and takes the OK label
            // from the application instance. Any exception while building or showing is printed
            // and swallowed, so the caller gets no signal when nothing appears.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    context,R.style.MyAlertDialogMaterialStyle);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(BaseAppClass.getInstance().getApplicationContext().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });

            // Back press and outside touch close the dialog just like OK, since OK only dismisses.
            builder.setCancelable(true);
            AlertDialog dialog = builder.create();
            dialog.show();
            // getButton is usable only after show(), because AlertDialog creates its button views
            // when it is first shown; tinting earlier would find no button.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    context.getResources().getColor(R.color.btn_color));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *Single button Alert popup to finish activity
     */
    public static void singleButtonAlertFinish(
            final Context context, String title, String message,boolean onBackpress) {
        try {
            // Works like singleButtonAlertDialog, but OK also finishes the screen, so context must
            // be an Activity. onBackpress sets cancelability: when false, back press and outside
            // touch are ignored and OK is the only way out; when true, the dialog can close
            // without finishing.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    context,R.style.MyAlertDialogMaterialStyle);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(BaseAppClass.getInstance().getApplicationContext().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ((Activity) context).finish();
                        }
                    });

            builder.setCancelable(onBackpress);
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    context.getResources().getColor(R.color.btn_color));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens url with any VIEW handler. A malformed address or no matching handler
     * (ActivityNotFoundException) is printed and ignored instead of crashing.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prefixes tel: to the argument and hands the URI to whatever app handles VIEW for it.
     * startActivity is not guarded, so a device with no handler throws to the caller.
     */
    public static void makeCall(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:" + url));
        context.startActivity(intent);
    }
    /**
     * Opens a chooser for an email addressed to url. The base intent uses message/rfc822 so that
     * mail apps claim it. Installed text/plain ACTION_SEND activities are then scanned, and those
     * whose package name contains "android.gm" get a LabeledIntent pointed at their exact
     * activity, carrying the address, label and icon, placed in the chooser as extra entries.
     */
    public static void sendEmail(Context context,String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{url});
        intent.setType("message/rfc822");

       final  PackageManager pm = context.getPackageManager();
        final Intent matchIntent = new Intent(Intent.ACTION_SEND);
        matchIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(intent, "Send Email");
        // The query uses text/plain rather than rfc822, so it finds sharing activities broadly;
        // the package-name tests below narrow them.
        final List<ResolveInfo> matches = pm.queryIntentActivities(matchIntent, 0);
        final List<LabeledIntent> intents = new ArrayList<>();
        for (int i = 0; i < matches.size(); i++) {
            final ResolveInfo match = matches.get(i);
            final String packageName = match.activityInfo.packageName;
            // A package whose name contains "android.email" is not added as a separate entry;
            // instead the base intent is pinned to that package.
            if (packageName.contains("android.email")) {
                intent.setPackage(packageName);
            } else if (packageName.contains("android.gm")) {
                final Intent in = new Intent();
                in.setComponent(new ComponentName(packageName, match.activityInfo.name));
                in.setAction(Intent.ACTION_SEND);
                in.setType("text/plain");
                if (packageName.contains("android.gm")) {
                    in.putExtra(Intent.EXTRA_EMAIL, new String[]{url});
                    in.setType("message/rfc822");
                }
                intents.add(new LabeledIntent(in, packageName, match.loadLabel(pm), match.icon));
            }
        }
        // The sized toArray call yields a LabeledIntent[], which fits the Parcelable array that
        // EXTRA_INITIAL_INTENTS expects; an empty array adds no entries.
        final LabeledIntent[] result = intents.toArray(new LabeledIntent[intents.size()]);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, result);
        context.startActivity(chooser);
    }
    /*
    /Two button Alert popup
     */

    public static void showTwoBtnAlert(final Context context, String message, final TwoButtonListener listener,
                                       String positiveBtnText, String negativeBtnText) {
        // Two-button popup on alert_popup, with the app name as title. message goes through
        // Html.fromHtml, so tags such as <b> render and the caller must escape literal < or &.
        // listener may be null. Each button calls its side of the listener and then dismisses,
        // while back press and outside touch close the popup with no callback.
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.alert_popup);
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        Button btnOk = (Button) alertPopup.findViewById(R.id.btnOk);
        Button btnCancel = (Button) alertPopup.findViewById(R.id.btnCancel);
        TextView txtTitle = (TextView) alertPopup.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) alertPopup.findViewById(R.id.txtMessage);

        txtTitle.setText(context.getString(R.string.app_name));
        txtMessage.setText(Html.fromHtml(message));

        btnOk.setText(positiveBtnText);
        btnCancel.setText(negativeBtnText);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.positiveClick();
                }
                alertPopup.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.negativeClick();
                }
                alertPopup.dismiss();
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        alertPopup.show();
    }

    /*
     *Two button Alert popup which handle two click
     */
    public static void showSingBtnClick(final Context context, String message, final TwoButtonListener listener,
                                        String positiveBtnText, String negativeBtnText) {
        // Same layout and button wiring as showTwoBtnAlert, except that message is set as plain
        // text, so any HTML tags appear literally. isUserDeactive uses it for the session-expired
        // prompt.
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.alert_popup);
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        Button btnOk = (Button) alertPopup.findViewById(R.id.btnOk);
        Button btnCancel = (Button) alertPopup.findViewById(R.id.btnCancel);
        TextView txtTitle = (TextView) alertPopup.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) alertPopup.findViewById(R.id.txtMessage);
        txtTitle.setText(context.getString(R.string.app_name));
        txtMessage.setText(message);

        btnOk.setText(positiveBtnText);
        btnCancel.setText(negativeBtnText);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.positiveClick();
                }
                alertPopup.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.negativeClick();
                }
                alertPopup.dismiss();
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        alertPopup.show();
    }

    /*
     *Two button popup shown with the profile layout
     */
    public static void showProfilePopup(Context context, String message, final TwoButtonListener listener,
                                        String positiveBtnText, String negativeBtnText) {
        // Same two-button wiring on profile_popup, whose positive button has the id btnUpdate;
        // message is plain text.
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.profile_popup);
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        Button btnOk = (Button) alertPopup.findViewById(R.id.btnUpdate);
        Button btnCancel = (Button) alertPopup.findViewById(R.id.btnCancel);
        TextView txtTitle = (TextView) alertPopup.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) alertPopup.findViewById(R.id.txtMessage);
        txtTitle.setText(context.getString(R.string.app_name));
        txtMessage.setText(message);

        btnOk.setText(positiveBtnText);
        btnCancel.setText(negativeBtnText);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.positiveClick();
                }
                alertPopup.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.negativeClick();
                }
                alertPopup.dismiss();
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        alertPopup.show();
    }

    /*
    Call api to change the password
     */
    private static void callChangePassApi(final Context context, final Dialog dialog, JSONObject resetPassObj) {
        // Offline, this shows a long toast and returns, leaving dialog open. Online, it sends
        // resetPassObj (as built by getChangePassReqObj) through resetPasswordCall, and both
        // success and error close dialog and show the server's message in a single-button alert on
        // context.
        if (!AppConstant.isOnline(BaseAppClass.getInstance())) {
            Toast.makeText(BaseAppClass.getInstance(), BaseAppClass.getInstance().getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        if (AppConstant.isOnline(BaseAppClass.getInstance())) {
            try {
                ApiCalls.getInstance().resetPasswordCall(BaseAppClass.getInstance(), resetPassObj, new OnApiCalled() {
                    @Override
                    public void onSuccess(String msg) {
                        dialog.dismiss();
                        AlertDialogAndIntents.singleButtonAlertDialog(context, BaseAppClass.getInstance().getString(R.string.app_name), msg);
                    }

                    @Override
                    public void onError(String msg) {
                        dialog.dismiss();
                        AlertDialogAndIntents.singleButtonAlertDialog(context, BaseAppClass.getInstance().getString(R.string.app_name), msg);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            Toast.makeText(BaseAppClass.getInstance(), BaseAppClass.getInstance().getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }

    }

    /*
    make an request object
     */
    private static JSONObject getChangePassReqObj(EditText etOldPassword, EditText etNewPassword) {
        // Builds the change-password body from the two fields, each trimmed of surrounding
        // whitespace, under the keys old_password and password.
        JSONObject resetPassObj = new JSONObject();
        try {
            resetPassObj.put("old_password", etOldPassword.getText().toString().trim());
            resetPassObj.put("password", etNewPassword.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resetPassObj;
    }

    /*
    *Check user login status if token expired alert shown to relogin
     */
    public static boolean isUserDeactive(final Activity context, JSONObject response) {
        // Returns true only when response has the code key (name taken from a string resource) and
        // its int value equals Constants.tokenExpire. Stored login data is then cleared at once
        // and the session-expired popup is shown, whose OK opens the sign-in screen; Cancel or
        // back press leave the user on this screen with data already cleared. Any other response
        // returns false with no side effect.
        if (response.has(context.getString(R.string.code)) &&
                JSONData.getInt(response, context.getString(R.string.code)) == Constants.tokenExpire) {
            AppConstant.clearData(context);
            AlertDialogAndIntents.showSingBtnClick(context, context.getString(R.string.session_expire), new TwoButtonListener() {
                @Override
                public void positiveClick() {
                    AppConstant.startSignInActivity(context);
                }

                @Override
                public void negativeClick() {

                }
            }, context.getString(R.string.ok), context.getString(R.string.cancel));
            return true;
        }
        return false;
    }

    /*
     *Show the date and time spinner to select the value
     * @param selectedDate default date to show
     * @param minDate minimum date to select
     * @param maxDate maximum date to select
     * @Listener the click listener to handle the click event
     */
    public static void showDateSelectionPopup(final Context context, final String selectedDate, final int type, final String minDate, final String maxDate,
                                              final OnDateTimeSelection listener) {

        // selectedDate, minDate and maxDate are epoch milliseconds written as decimal strings. The
        // picker starts at selectedDate, or at maxDate when selectedDate is null or empty, so in
        // that case maxDate must parse or Long.parseLong throws before the dialog is built.
        final Calendar calendar = Calendar.getInstance();
        // A one-element array gives the anonymous listeners a flag they can all change and read:
        // OK sets it and the dismiss listener checks it.
        final boolean[] selected = {false};

        if (selectedDate != null && selectedDate.length()>0) {
            calendar.setTimeInMillis(Long.parseLong(selectedDate));
        }else{
            calendar.setTimeInMillis(Long.parseLong(maxDate));
        }
        final Dialog alertPopup = new Dialog(context, R.style.MyDialogTheme);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.date_time_popup);
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);


        Button btnOk = (Button) alertPopup.findViewById(R.id.btnOk);
        Button btnCancel = (Button) alertPopup.findViewById(R.id.btnCancel);
        final TextView txtDate = (TextView) alertPopup.findViewById(R.id.txtDate);
        final TextView txtTime = (TextView) alertPopup.findViewById(R.id.txtTime);
        final DatePicker datePicker = (DatePicker) alertPopup.findViewById(R.id.datePicker);
        final TimePicker timePicker = (TimePicker) alertPopup.findViewById(R.id.timePicker);

        // Only date picking is offered: the time tab is hidden, but the time picker is still
        // primed with the starting hour and minute, and those values go into the result.
        txtTime.setVisibility(View.GONE);
        // Bounds are set before init, and each one is skipped when null or empty, which leaves
        // that side of the range open.
        if (minDate != null && minDate.length()>0) {
            datePicker.setMinDate(Long.parseLong(minDate));
        }
        if (maxDate != null && maxDate.length()>0) {
            datePicker.setMaxDate(Long.parseLong(maxDate));
        }
        // Calendar.MONTH is zero-based, as DatePicker expects, so no offset is needed. No change
        // listener is passed because the values are read only when OK is tapped.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        txtDate.setBackgroundColor(BaseAppClass.getInstance().getResources().getColor(R.color.color_base));
        txtDate.setTextColor(BaseAppClass.getInstance().getResources().getColor(R.color.txtColor));
        txtTime.setBackgroundColor(BaseAppClass.getInstance().getResources().getColor(R.color.white));
        txtTime.setTextColor(BaseAppClass.getInstance().getResources().getColor(R.color.color_base));

        // The two tab labels swap highlight colors and show one picker each; these handlers change
        // only what is visible, never the chosen values.
        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.GONE);
                txtDate.setBackgroundColor(BaseAppClass.getInstance().getResources().getColor(R.color.color_base));
                txtDate.setTextColor(BaseAppClass.getInstance().getResources().getColor(R.color.txtColor));
                txtTime.setBackgroundColor(BaseAppClass.getInstance().getResources().getColor(R.color.white));
                txtTime.setTextColor(BaseAppClass.getInstance().getResources().getColor(R.color.color_base));
            }
        });
        txtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.setVisibility(View.GONE);
                timePicker.setVisibility(View.VISIBLE);
                txtTime.setBackgroundColor(BaseAppClass.getInstance().getResources().getColor(R.color.color_base));
                txtTime.setTextColor(BaseAppClass.getInstance().getResources().getColor(R.color.white));
                txtDate.setBackgroundColor(BaseAppClass.getInstance().getResources().getColor(R.color.white));
                txtDate.setTextColor(BaseAppClass.getInstance().getResources().getColor(R.color.color_base));
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Copies the picked date and the time picker's hour and minute into the calendar,
                // keeping its seconds and milliseconds from the starting value, then sends the
                // AppConstant.getISOTime string. For example, if the start is 10:30:15 and the
                // user picks another day, the result keeps 10:30 and the original 15 seconds.
                if (listener != null) {
                    calendar.set(Calendar.YEAR, datePicker.getYear());
                    calendar.set(Calendar.MONTH, datePicker.getMonth());
                    calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                    calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                    calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                    // The flag must be set before dismiss() below, because dismiss triggers the
                    // dismiss listener, which would otherwise report a cancel right after the
                    // selection.
                    selected[0] = true;

                    listener.onDateTimeSelected(AppConstant.getISOTime(calendar.getTimeInMillis()));

                }
                // When listener is null, OK just closes the popup and nothing is reported.
                alertPopup.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertPopup.dismiss();
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // onDateTimeCancel runs only when the popup closes without a selection.
                if (listener != null && !selected[0]) {
                    listener.onDateTimeCancel();
                }
            }
        });
        alertPopup.show();
    }

    /*
    *Popup to create a new password for the given mobile number
     */
    public static void showForgotPasswordPopup(final Context context, final String mobileNo, final TwoButtonListener listener, String positiveBtnText, String negativeBtnText) {
        // Collects a new password twice. Once the input passes the checks, the password is sent
        // with mobileNo through callForgotPassApi. The popup closes only on server success, right
        // after listener.positiveClick; on error it stays open so the user can try again.
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.forgot_password_popup);
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        Button btnOk = (Button) alertPopup.findViewById(R.id.btnOk);
        TextView txtTitle = (TextView) alertPopup.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) alertPopup.findViewById(R.id.txtMessage);
        final CustomEditText etPassword = (CustomEditText) alertPopup.findViewById(R.id.etPassword);
        final CustomEditText etConformPassword = (CustomEditText) alertPopup.findViewById(R.id.etConformPassword);

        txtTitle.setText("Create New Password");

        btnOk.setText(positiveBtnText);

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Validation validator = new Validation(context);
                // Checks run in order and stop at the first failure: empty password, password
                // failing Validation.isPasswordAlphaNumericValid on the trimmed text, empty
                // confirmation, then any difference between the two untrimmed texts, which is
                // reported by a toast rather than on a field.
                if (Validation.isStringEmpty(etPassword.getText().toString())) {
                    validator.showMessageAndSetCursor(etPassword, context.getString(R.string.empty_msg, context.getString(R.string.password), context.getString(R.string.password)));
                } else if (!Validation.isPasswordAlphaNumericValid(etPassword.getText().toString().trim())) {
                    validator.showMessageAndSetCursor(etPassword, context.getString(R.string.error_invalid_password));
                } else if (Validation.isStringEmpty(etConformPassword.getText().toString())) {
                    validator.showMessageAndSetCursor(etConformPassword, context.getString(R.string.empty_msg, context.getString(R.string.conform_password), context.getString(R.string.conform_password)));
                } else if (!etPassword.getText().toString().equals(etConformPassword.getText().toString())) {
                    AlertDialogAndIntents.showShortToast(context, context.getString(R.string.confirmpassword_error_msg));
                } else {
                    AppConstant.hideKeyboard(context, etConformPassword);

                    JSONObject requestObj = new JSONObject();
                    try {
                        // The request carries the mobile number and the password exactly as typed.
                        requestObj.put("mobile", mobileNo);

                        requestObj.put("password", etPassword.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // negativeClick is empty here, so a failed reset keeps the popup open; only
                    // success calls the outer listener and dismisses.
                    callForgotPassApi(context, requestObj, new TwoButtonListener() {
                        @Override
                        public void positiveClick() {
                            if (listener != null) {
                                listener.positiveClick();
                            }
                            alertPopup.dismiss();
                        }

                        @Override
                        public void negativeClick() {

                        }
                    });
                }
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        alertPopup.show();
    }

    /*
     *Call forgot password api to change the password
     */
    private static void callForgotPassApi(final Context context, JSONObject requestObj, final TwoButtonListener btnListener) {
        // Offline, this shows a long toast and returns without calling either callback, so the
        // caller's popup stays as it was. Online, success shows the server message as a short
        // toast and then calls positiveClick, while error calls negativeClick without showing the
        // message. btnListener must be non-null.
        if (!AppConstant.isOnline(BaseAppClass.getInstance())) {
            Toast.makeText(BaseAppClass.getInstance(), BaseAppClass.getInstance().getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        if (AppConstant.isOnline(BaseAppClass.getInstance())) {
            try {
                ApiCalls.getInstance().resetPasswordCall(context, requestObj, new OnApiCalled() {
                    @Override
                    public void onSuccess(String msg) {
                        Toast.makeText(BaseAppClass.getInstance(), msg, Toast.LENGTH_SHORT).show();
                        btnListener.positiveClick();
                    }

                    @Override
                    public void onError(String msg) {
                        btnListener.negativeClick();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            Toast.makeText(BaseAppClass.getInstance(), BaseAppClass.getInstance().getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }

    }

    /*
     *show the list in a dialog and handle the click listener
     * @param infoList data list to show
     * @param isMultiSelection flag to handle multiselection or not allowed
     * @param title title to show
     * @param listener click listener
     */
    public static void displayListPopup(final Context context, boolean isSearchShow, final int position, final ArrayList<PopUpListModel> infoList,
                                        final boolean isMultiSelection, final boolean isShowImage, final String title, final CountryClick listener) {
        // Works on copies. Each entry of infoList is rebuilt as a new PopUpListModel from its
        // name, id, code and selected flag into tempArrayList, and arrayList holds the same copied
        // objects. Selection changes therefore touch only the copies until Select or Clear writes
        // them into infoList. Search refilters tempArrayList in place, while arrayList keeps the
        // full set to filter from.
        final ArrayList<PopUpListModel> tempArrayList = new ArrayList<>();
        final ArrayList<PopUpListModel> arrayList = new ArrayList<>();
        tempArrayList.clear();
        arrayList.clear();
        for (int i = 0; i < infoList.size(); i++) {
            tempArrayList.add(new PopUpListModel(infoList.get(i).getName(), infoList.get(i).getId(), infoList.get(i).getCode(), infoList.get(i).isSelected()));
        }

        arrayList.addAll(tempArrayList);
        final Dialog locationPopup = new Dialog(context);
        locationPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        locationPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        locationPopup.setContentView(R.layout.location_popup);
        // The height wraps the content here, unlike the full-screen popups, so a short list gives
        // a short dialog.
        locationPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final CardView cardViewSearch = (CardView) locationPopup.findViewById(R.id.cardViewSearch);
        final LinearLayout searchLay = (LinearLayout) locationPopup.findViewById(R.id.searchLay);
        LinearLayout linMulti = (LinearLayout) locationPopup.findViewById(R.id.linMulti);
        // Select and Clear sit in linMulti, which is shown only in multi-selection mode; single
        // mode closes on the first tap instead.
        linMulti.setVisibility(isMultiSelection ? View.VISIBLE : View.GONE);
        searchLay.setVisibility(isSearchShow ? View.VISIBLE : View.GONE);
        final CardView cardviewSearchBox = (CardView) locationPopup.findViewById(R.id.cardviewSearch);
        cardViewSearch.setVisibility(View.VISIBLE);
        final SearchView searchView = (SearchView) locationPopup.findViewById(R.id.searchView);

        final RecyclerView recyclerView = (RecyclerView) locationPopup.findViewById(R.id.recyclerView);
        TextView txtTitle = (TextView) locationPopup.findViewById(R.id.txtTitle);
        TextView txtClear = (TextView) locationPopup.findViewById(R.id.txtClear);
        TextView txtSelect = (TextView) locationPopup.findViewById(R.id.txtSelect);
        final TextView txtNoDataFound = (TextView) locationPopup.findViewById(R.id.txtNoDataFound);
        ImageView img = (ImageView) locationPopup.findViewById(R.id.imgClose);
        // Close calls no listener and just refills the adapter list before dismissing; infoList
        // keeps whatever Select or Clear last wrote into it.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tempArrayList.clear();
                tempArrayList.addAll(infoList);
                recyclerView.getAdapter().notifyDataSetChanged();
                locationPopup.dismiss();
            }
        });
        txtSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Replaces infoList's contents with the full copied list, whatever the search is
                // currently showing, then joins the names of selected entries with " , ". For
                // example, entries A, B and C with A and C selected give "A , C", and no selection
                // gives "". The code argument here is always the empty string, and position is the
                // caller's own value.
                infoList.clear();
                infoList.addAll(arrayList);
                String select = "";
                int count = 0;
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).isSelected()) {
                        // count only marks whether the first name has been written; it stops at 1
                        // and is not a total.
                        if (count == 0) {
                            select = arrayList.get(i).getName();
                            count = count + 1;
                        } else {
                            select = select + " , " + arrayList.get(i).getName();
                        }
                    }
                }
                listener.onItemClick(select, "", position);
                locationPopup.dismiss();
            }
        });
        txtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clear also writes the copies into infoList and then unselects every copy, so
                // infoList ends with all entries unselected even if the popup is closed
                // afterwards; the popup itself stays open.
                infoList.clear();
                infoList.addAll(arrayList);
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList.get(i).setSelected(false);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        txtTitle.setText(title);
        // The empty-result text comes from title: "Bank" gives "No Bank Found". It is shown only
        // after a search leaves nothing.
        txtNoDataFound.setText("No " + title + " Found");
        // The dialog is shown before the adapter is attached; the views already exist after
        // setContentView, so the list fills on the next layout pass.
        locationPopup.show();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The search box is hidden when infoList was empty, since there is nothing to filter.
        cardviewSearchBox.setVisibility(arrayList.size() == 0 ? View.GONE : View.VISIBLE);
        // adapterList is a second name for tempArrayList, not a copy: search clears and refills
        // this same object, so positions reported by the adapter index the filtered list.
        final ArrayList<PopUpListModel> adapterList = tempArrayList;
        recyclerView.setAdapter(new ListPopupAdapter(context, adapterList, isShowImage, new LocationClick() {
            @Override
            public void onItemClick(int pos) {
                AppConstant.hideKeyboard(context, recyclerView);
                // In single mode, every entry currently in the filtered list is unselected, the
                // tapped one is selected, its name, code and pos are reported, and the popup
                // closes. pos indexes the filtered list, so after a search it differs from the
                // entry's index in infoList; infoList itself is not changed in this mode.
                if (!isMultiSelection) {
                    for (int i = 0; i < tempArrayList.size(); i++) {
                        tempArrayList.get(i).setSelected(false);
                    }
                    tempArrayList.get(pos).setSelected(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    listener.onItemClick(tempArrayList.get(pos).getName(), tempArrayList.get(pos).getCode(), pos);
                    locationPopup.dismiss();
                } else {
                    // Multi mode only toggles the tapped copy and redraws; nothing is reported
                    // until Select.
                    tempArrayList.get(pos).setSelected(!tempArrayList.get(pos).isSelected());
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }));

        // The search field starts unfocused, so the keyboard does not open together with the
        // popup.
        searchView.setFocusable(false);
        AppConstant.setSearchtextSize(searchView, 14);
        searchView.setQueryHint("Search " + title);
        // Both callbacks filter the same way: clear adapterList, then add each full-list entry
        // whose name, lowercased in the default locale, contains the lowercased query. For
        // example, "ba" keeps "Bank" and "Kaba" but drops "Pune". Entries with an empty name never
        // match, even for an empty query, which otherwise matches everything. A name that throws,
        // such as null, is printed and skipped.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit acts only on non-empty text and also closes the keyboard, repeating the
                // same filter already applied while typing.
                if (s.length() > 0) {
                    searchView.clearFocus();
                    AppConstant.hideKeyboard(context, searchView);
                    adapterList.clear();
                    if (s == null) {
                        adapterList.addAll(arrayList);
                    } else {
                        s = s.toLowerCase(Locale.getDefault());
                        for (int i = 0; i < arrayList.size(); i++) {
                            try {
                                if (arrayList.get(i).getName().length() > 0) {
                                    if (arrayList.get(i).getName().toLowerCase(Locale.getDefault()).contains(s)) {
                                        adapterList.add(arrayList.get(i));
                                    }

                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // An empty result swaps the list for the no-data label, and any match swaps it
                    // back; returning false leaves SearchView's default handling in place.
                    if (adapterList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        txtNoDataFound.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        txtNoDataFound.setVisibility(View.GONE);
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                adapterList.clear();
                if (s == null) {
                    adapterList.addAll(arrayList);
                } else {
                    s = s.toLowerCase(Locale.getDefault());
                    for (int i = 0; i < arrayList.size(); i++) {
                        try {
                            if (arrayList.get(i).getName().length() > 0) {
                                if (arrayList.get(i).getName().toLowerCase(Locale.getDefault()).contains(s)) {
                                    adapterList.add(arrayList.get(i));
                                }

                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                if (adapterList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoDataFound.setVisibility(View.GONE);
                }
                return false;

            }

        });
    }

    /*
    *show the imps / neft popup to enter the amount
     */
    public static void showImpsNeftPopup(final Context context, final EditTextListener listener, String positiveBtnText) {
        // Asks for an amount and, after closing, passes the typed text to listener.positiveClick.
        // An empty field shows the enter-amount message; otherwise the trimmed text is parsed as
        // an int and anything below 100 is rejected, so 99 fails and 100 passes.
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.imps_neft_popup);
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        Button btnOk = (Button) alertPopup.findViewById(R.id.btnOk);
        TextView txtTitle = (TextView) alertPopup.findViewById(R.id.txtTitle);
        final CustomEditText etAmount = (CustomEditText) alertPopup.findViewById(R.id.etAmount);
        txtTitle.setText(context.getString(R.string.app_name));

        btnOk.setText(positiveBtnText);

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Validation validator = new Validation(context);
                if (Validation.isStringEmpty(etAmount.getText().toString())) {
                    validator.showMessageAndSetCursor(etAmount, context.getString(R.string.enter_amount));
                } else if (Integer.parseInt(etAmount.getText().toString().trim()) < 100) {
                    validator.showMessageAndSetCursor(etAmount, context.getString(R.string.transactionAmountError));
                } else {
                    AppConstant.hideKeyboard(context, etAmount);
                    // The popup is dismissed before the callback, so a listener that shows another
                    // dialog does so with this one already gone.
                    alertPopup.dismiss();
                    listener.positiveClick(etAmount.getText().toString());
                }
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alertPopup.dismiss();
            }
        });
        alertPopup.show();
    }

    /*
     *show the imps / neft popup to enter the amount for finobank
     * @param isImps type need to set
     * @param showPurpose flag to handle the purpose field
     * @param monthlyAvailableLimit amount to allowed
     * @param listener listener to handle the click event
     * @param positiveBtnText text for positive button
     */
    public static void showFinoImpsNeftPopup(final Context context, final boolean isImps, final boolean showPurpose, final double monthlyAvailableLimit, final EditTextListener listener, String positiveBtnText) {
        // Same amount popup, titled IMPS or NEFT by isImps. Checks run in order: empty, zero, more
        // than the stored wallet balance, more than monthlyAvailableLimit. For example, with
        // wallet 400 and limit 1000, an amount of 500 fails with the low-balance message and 300
        // passes. With showPurpose the result is a JSON string of amount and purpose; without it,
        // just the amount text.
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.imps_neft_popup);
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        Button btnOk = (Button) alertPopup.findViewById(R.id.btnOk);
        TextView txtTitle = (TextView) alertPopup.findViewById(R.id.txtTitle);
        final CustomEditText etAmount = (CustomEditText) alertPopup.findViewById(R.id.etAmount);
        txtTitle.setText(context.getString(isImps ? R.string.imps : R.string.neft));

        btnOk.setText(positiveBtnText);
        final Spinner spinner = (Spinner) alertPopup.findViewById(R.id.spinner);
        LinearLayout linPurpose = (LinearLayout) alertPopup.findViewById(R.id.linPurpose);
        linPurpose.setVisibility(showPurpose ? View.VISIBLE : View.GONE);

        // Styles whichever row view shows the selection, with txtColor at 14sp, and reapplies this
        // each time an item is chosen. The cast expects the TextView that simple_spinner_item
        // inflates.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                TextView tv = (TextView) view;
                tv.setTextColor(ContextCompat.getColor(context, R.color.txtColor));
                tv.setTextSize((float) 14);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Validation validator = new Validation(context);
                if (Validation.isStringEmpty(etAmount.getText().toString())) {
                    validator.showMessageAndSetCursor(etAmount, context.getString(R.string.enter_amount));
                } else if (Long.parseLong(etAmount.getText().toString()) == 0) {
                    validator.showMessageAndSetCursor(etAmount, context.getString(R.string.enterValidAmount));
                } else if (Integer.parseInt(etAmount.getText().toString().trim()) > BaseAppClass.getPreferences().getWalletBal()) {
                    validator.showMessageAndSetCursor(etAmount, context.getString(R.string.lowWalletBalance));
                } else if (Integer.parseInt(etAmount.getText().toString().trim()) > monthlyAvailableLimit) {
                    validator.showMessageAndSetCursor(etAmount, context.getString(R.string.finoError));
                } else {
                    AppConstant.hideKeyboard(context, etAmount);
                    alertPopup.dismiss();
                    // With showPurpose, the amount and the spinner's current item go into a JSON
                    // object under keys taken from string resources. The first spinner item is the
                    // select-purpose prompt, and it is sent as-is if the user never changed it. A
                    // JSON failure is printed and the listener is not called, though the popup is
                    // already closed.
                    if (showPurpose) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put(context.getString(R.string.amount), etAmount.getText().toString());
                            object.put(context.getString(R.string.key_purpose), String.valueOf(spinner.getSelectedItem()));
                            listener.positiveClick(object.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        listener.positiveClick(etAmount.getText().toString());
                    }
                }
            }
        });

        // The purpose options are a prompt label from resources followed by five fixed English
        // choices, shown with the platform's stock spinner row layouts.
        List<String> purposeLists = new ArrayList<>();
        purposeLists.add(context.getString(R.string.lbl_select_purpose));
        purposeLists.add("Salary");
        purposeLists.add("Bonus");
        purposeLists.add("Incentives");
        purposeLists.add("Reimbursement");
        purposeLists.add("Other");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, purposeLists);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alertPopup.dismiss();
            }
        });
        alertPopup.show();
    }

    /*
    Transaction summary after complete the transaction
     */
    public static void showTransactionSummaryPopup(final Context context, String jsonObject, final TwoButtonListener listener, String positiveBtnText, String negativeBtnText) {
        // Shows a finished transfer from a JSON string: a colored sentence naming the sender, the
        // amount with a rupee sign and the beneficiary, plus account number, bank, IFSC code and
        // status, each read with JSONData.getString. Invalid JSON is printed and the popup still
        // opens with those views unfilled. positiveClick runs before dismiss and negativeClick
        // after it, so listener must be non-null.
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.transaction_popup);
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        Button btnOk = (Button) alertPopup.findViewById(R.id.btnOk);
        Button btnCancel = (Button) alertPopup.findViewById(R.id.btnCancel);
        TextView txtTitle = (TextView) alertPopup.findViewById(R.id.txtTitle);
        TextView txtAccountNo = (TextView) alertPopup.findViewById(R.id.txtAccountNo);
        TextView txtIfsc = (TextView) alertPopup.findViewById(R.id.txtIfsc);
        TextView txtBankName = (TextView) alertPopup.findViewById(R.id.txtBankName);
        TextView txtStatus = (TextView) alertPopup.findViewById(R.id.txtStatus);
        TextView txtMessage = (TextView) alertPopup.findViewById(R.id.txtMessage);

        btnOk.setText(positiveBtnText);
        btnCancel.setText(negativeBtnText);
        try {
            JSONObject object = new JSONObject(jsonObject);
            // Html.fromHtml renders the font tags, with the amount wrapped in a red font tag and
            // the surrounding words in the actionbar color.
            txtMessage.setText(Html.fromHtml("<font color=" + BaseAppClass.getInstance().getResources().getColor(R.color.actionbar) + ">" + JSONData.getString(object, "senderName") + " has paid </font>" +
                    "<font color=\"#ff0000\">" + "\u20b9" + JSONData.getString(object, "amount") + "</font><font color=" + BaseAppClass.getInstance().getResources().getColor(R.color.actionbar) + "> to " + JSONData.getString(object, "bene_name") + "</font>"));
            txtAccountNo.setText(JSONData.getString(object, "account_no"));
            txtBankName.setText(JSONData.getString(object, "bank_name"));
            txtIfsc.setText(JSONData.getString(object, "ifsc_code"));
            txtStatus.setText(JSONData.getString(object, "status"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppConstant.hideKeyboard(context, btnOk);
                listener.positiveClick();
                alertPopup.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppConstant.hideKeyboard(context, btnCancel);
                alertPopup.dismiss();
                listener.negativeClick();
            }
        });
        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alertPopup.dismiss();
            }
        });
        alertPopup.show();
    }

    /*
     * Payment summary popup
     */
    public static void showBillSummaryPopup(final Context context, final boolean isInsurance, String jsonObject, final TwoButtonListener listener, String positiveBtnText, String negativeBtnText) {
        // Bill or policy summary from a JSON string. Optional rows appear only when their field is
        // a non-empty string: the billName and type rows are made visible, while the bill_number,
        // amount and dueDate rows are hidden when empty. isInsurance only changes the bill-number
        // caption. Only OK calls the listener; Cancel closes silently.
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.bill_summary_popup);
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        Button btnOk = (Button) alertPopup.findViewById(R.id.btnOk);
        Button btnCancel = (Button) alertPopup.findViewById(R.id.btnCancel);
        TextView txtTitle = (TextView) alertPopup.findViewById(R.id.txtTitle);
        TextView txtBillNo = (TextView) alertPopup.findViewById(R.id.txtBillNo);
        TextView txtBillName = (TextView) alertPopup.findViewById(R.id.txtBillName);
        TextView txtDueDate = (TextView) alertPopup.findViewById(R.id.txtDueDate);
        TextView txtName = (TextView) alertPopup.findViewById(R.id.txtName);
        TextView txtStatus = (TextView) alertPopup.findViewById(R.id.txtStatus);
        TextView txtAmount = (TextView) alertPopup.findViewById(R.id.txtAmount);
        TextView txtMessage = (TextView) alertPopup.findViewById(R.id.txtMessage);
        TextView txtType = (TextView) alertPopup.findViewById(R.id.txtType);
        LinearLayout linName = (LinearLayout) alertPopup.findViewById(R.id.linName);
        LinearLayout linDueDate = (LinearLayout) alertPopup.findViewById(R.id.linDueDate);
        LinearLayout linType = (LinearLayout) alertPopup.findViewById(R.id.linType);
        LinearLayout layBill = (LinearLayout) alertPopup.findViewById(R.id.layBill);

        btnOk.setText(positiveBtnText);
        btnCancel.setText(negativeBtnText);
        if (isInsurance) {
            txtBillName.setText(context.getString(R.string.policy_no_colon));
        }
        try {
            JSONObject object = new JSONObject(jsonObject);
            if (JSONData.getString(object, "billName") != null && JSONData.getString(object, "billName").length() > 0) {
                txtName.setText(JSONData.getString(object, "billName"));
                linName.setVisibility(View.VISIBLE);
            }
            if (JSONData.getString(object, "type") != null && JSONData.getString(object, "type").length() > 0) {
                txtType.setText(JSONData.getString(object, "type"));
                linType.setVisibility(View.VISIBLE);
            }
            if (JSONData.getString(object, "bill_number") != null && JSONData.getString(object, "bill_number").length() > 0) {
                txtBillNo.setText(JSONData.getString(object, "bill_number"));
            } else {
                layBill.setVisibility(View.GONE);
            }
            if (JSONData.getString(object, "amount") != null && JSONData.getString(object, "amount").length() > 0) {
                // amount is parsed as a double and passed through AppConstant.getRoundPrice for
                // display.
                txtAmount.setText(AppConstant.getRoundPrice(Double.parseDouble(JSONData.getString(object, "amount"))));
            } else {
                txtAmount.setVisibility(View.GONE);
            }
            if (JSONData.getString(object, "dueDate") != null & JSONData.getString(object, "dueDate").length() > 0) {
                txtDueDate.setText(JSONData.getString(object, "dueDate"));
            } else {
                linDueDate.setVisibility(View.GONE);
            }

            txtStatus.setText(JSONData.getString(object, "status"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppConstant.hideKeyboard(context, btnOk);
                listener.positiveClick();
                alertPopup.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppConstant.hideKeyboard(context, btnCancel);
                alertPopup.dismiss();
            }
        });
        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alertPopup.dismiss();
            }
        });
        alertPopup.show();
    }

    /**
     * Shows held wallet amounts read from preferences. Each of the three rows is made visible when
     * any stored entry flags its kind, and when several entries flag the same kind, the last one's
     * amount is what remains on screen.
     */
    public static void showHoldBalancePopup(final Context context) {
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.hold_balace_popup);
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        TextView txtAeps = alertPopup.findViewById(R.id.txtAeps);
        TextView txtMpos = alertPopup.findViewById(R.id.txtMpos);
        TextView txtEzetap = alertPopup.findViewById(R.id.txtEzetap);
        ImageView imgClose = alertPopup.findViewById(R.id.imgClose);
        LinearLayout linAeps = alertPopup.findViewById(R.id.linAeps);
        LinearLayout linMpos = alertPopup.findViewById(R.id.linMpos);
        LinearLayout linEzetap = alertPopup.findViewById(R.id.linEzetap);
        // The list is read once when the popup is built, so later balance changes need a new
        // popup.
        ArrayList<HoldWalletBalance> balanceList = BaseAppClass.getPreferences().getHoldWalletBal();
        for (int i = 0; i < balanceList.size(); i++) {
            if (balanceList.get(i).isAeps()) {
                linAeps.setVisibility(View.VISIBLE);
                txtAeps.setText(AppConstant.getRoundPrice(balanceList.get(i).getAepsHoldBalance()));
            }
            if (balanceList.get(i).isMpos()) {
                linMpos.setVisibility(View.VISIBLE);
                txtMpos.setText(AppConstant.getRoundPrice(balanceList.get(i).getMposHoldBalance()));
            }
            if (balanceList.get(i).isEzetap()) {
                linEzetap.setVisibility(View.VISIBLE);
                txtEzetap.setText(AppConstant.getRoundPrice(balanceList.get(i).getEzetapHoldBalance()));
            }
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertPopup.dismiss();
            }
        });
        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                alertPopup.dismiss();
            }
        });
        alertPopup.show();
    }

    /**
     * Builds iAgree followed by termsCondition, where the terms part opens the terms page through
     * openUrl. The span covers the last N characters, N being the terms string's length: a prefix
     * of 8 characters and terms of 10 give a span from 8 to 18. LinkMovementMethod is what lets
     * the span receive taps.
     */
    public static void spannableString(final Context context, TextView txt) {

        SpannableStringBuilder spanTxt = new SpannableStringBuilder(context.getString(R.string.iAgree));
        spanTxt.append(context.getString(R.string.termsCondition));
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AlertDialogAndIntents.openUrl(context, "https://www.paysite.example/terms");
            }
        }, spanTxt.length() - context.getString(R.string.termsCondition).length(), spanTxt.length(), 0);
        txt.setMovementMethod(LinkMovementMethod.getInstance());
        txt.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }

    /**
     * Builds the same text and span range as spannableString, but the span's onClick has an empty
     * body.
     */
    public static void spannableBalanceInquiryString(final Context context, TextView txt) {

        SpannableStringBuilder spanTxt = new SpannableStringBuilder(context.getString(R.string.iAgree));
        spanTxt.append(context.getString(R.string.termsCondition));
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        }, spanTxt.length() - context.getString(R.string.termsCondition).length(), spanTxt.length(), 0);
        txt.setMovementMethod(LinkMovementMethod.getInstance());
        txt.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }

    public static void showConfirmationPopUp(final Context context, String message, final TwoButtonListener listener, String positiveBtnText, String negativeBtnText) {
        // Confirmation popup with an HTML message. The cancel button is made visible only when
        // negativeBtnText is non-empty. The close icon also calls negativeClick, so a listener
        // sees the same callback for Cancel and close. listener may be null, and back press closes
        // the popup with no callback.
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.confirmation_popup);
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        Button btnOk = alertPopup.findViewById(R.id.btnOk);
        Button btnCancel = alertPopup.findViewById(R.id.btnCancel);

        ImageView imgClose = alertPopup.findViewById(R.id.imgClose);
        TextView txtMessage = alertPopup.findViewById(R.id.txtMessage);
        txtMessage.setText(Html.fromHtml(message));
        btnOk.setText(positiveBtnText);
        if (negativeBtnText != null && negativeBtnText.length() > 0) {
            btnCancel.setText(negativeBtnText);
            btnCancel.setVisibility(View.VISIBLE);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.positiveClick();
                }
                alertPopup.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.negativeClick();
                }
                alertPopup.dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.negativeClick();
                }
                alertPopup.dismiss();
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        alertPopup.show();
    }

    /**
     * Agreement text whose terms link opens a path read from stored preferences on the app's site.
     * The span range is computed before the trailing dot is appended, so it covers exactly the
     * terms text.
     */
    public static void spannableAgreementString(final Context context, CustomTextView txt) {

        SpannableStringBuilder spanTxt = new SpannableStringBuilder(context.getString(R.string.i_have_read_agree_to_the));
        spanTxt.append(context.getString(R.string.terms_and_conditions));
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AlertDialogAndIntents.openUrl(context, "https://www.paysite.example/" + BaseAppClass.getPreferences().getTermsAndConditions());
            }
        }, spanTxt.length() - context.getString(R.string.terms_and_conditions).length(), spanTxt.length(), 0);
        spanTxt.append(context.getString(R.string.dot));
        txt.setMovementMethod(LinkMovementMethod.getInstance());
        txt.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }


    /**
     * OTP entry popup built with data binding and titled with the top-up string. Only emptiness is
     * checked, and the raw text goes to listener.positiveClick after the popup closes. The close
     * icon closes it with no callback. No window size is set, so the dialog keeps its default
     * width.
     */
    public static void showOtpPopup(final Context context, final EditTextListener listener, String positiveBtnText) {
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        OtpPopupBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.otp_popup, null, false);
        alertPopup.setContentView(binding.getRoot());
        alertPopup.setCancelable(true);

        binding.txtTitle.setText(context.getString(R.string.topUp));

        binding.btnOk.setText(positiveBtnText);

        binding.btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Validation validator = new Validation(context);
                if (Validation.isStringEmpty(binding.etOtp.getText().toString())) {
                    validator.showMessageAndSetCursor(binding.etOtp, context.getString(R.string.please) + " " + context.getString(R.string.enterOtp));
                }  else {
                    AppConstant.hideKeyboard(context, binding.etOtp);
                    alertPopup.dismiss();
                    listener.positiveClick(binding.etOtp.getText().toString());
                }
            }
        });
        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertPopup.dismiss();
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alertPopup.dismiss();
            }
        });
        alertPopup.show();
    }

    /**
     * Binds model to the enrollment layout and asks for confirmation. The popup is not cancelable,
     * so back press and outside touch do nothing. Confirm calls positiveClick and Cancel calls
     * negativeClick, each before dismiss, while the close icon dismisses with no callback.
     * listener must be non-null.
     */
    public static void showEnrollRefeDetail(final Context context,
                                            CardModel model,final TwoButtonListener listener) {
        final Dialog alertPopup = new Dialog(context,R.style.custom_style_dialog);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        EnrollmentReferencePopupBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.enrollment_reference_popup, null, false);
        binding.setCardModel(model);
        alertPopup.setContentView(binding.getRoot());
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        alertPopup.setCancelable(false);


        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.positiveClick();
                alertPopup.dismiss();
            }
        });

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.negativeClick();
                alertPopup.dismiss();
            }
        });
        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertPopup.dismiss();
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alertPopup.dismiss();
            }
        });
        alertPopup.show();
    }

    /**
     * Binds listData to the DTH info layout. The popup is not cancelable, so only the two buttons
     * close it, each calling its listener side first when listener is non-null.
     */
    public static void showDTHInfoPopUp(Context context, DTHFormViewModel listData, final TwoButtonListener listener) {
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DthTransactionInfoPopupBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dth_transaction_info_popup, null, false);
        alertPopup.setContentView(binding.getRoot());
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        alertPopup.setCancelable(false);

        binding.setData(listData);
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.positiveClick();
                }
                alertPopup.dismiss();
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.negativeClick();
                }
                alertPopup.dismiss();
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        alertPopup.show();
    }

    /**
     * Sets bankName on the caller's data object before binding, so the change stays visible to the
     * caller afterwards. The popup is not cancelable. Button labels come from the arguments, and
     * each button calls its listener side, when listener is non-null, before dismissing.
     */
    public static void showBalanceInfoPopUp(final Context context, final AEPSResp.Data data, String bankName, final TwoButtonListener listener, String positiveBtnText, String negativeBtnText) {
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BalanceInfoPopupBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.balance_info_popup, null, false);
        alertPopup.setContentView(binding.getRoot());
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        alertPopup.setCancelable(false);

        data.setBankName(bankName);
        binding.setData(data);

        binding.btnOk.setText(positiveBtnText);
        binding.btnCancel.setText(negativeBtnText);
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.positiveClick();
                }
                alertPopup.dismiss();
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.negativeClick();
                }
                alertPopup.dismiss();
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        alertPopup.show();
    }

    /**
     * Every section is optional. Each button shows only when its text is non-null, the message
     * only when non-null (parsed as HTML), and the transaction block is hidden when obj is null.
     * With obj, the date.sec timestamp string is formatted as AppConstant.DD_MMM_YYYY, and the
     * transaction ID, status and total amount are copied as strings. listener must be non-null:
     * positiveClick runs before dismiss, negativeClick after.
     */
    public static void showBillComplainTransInfo(Context context, JSONObject obj, String message, final TwoButtonListener listener, String positiveBtnText, String negativeBtnText) {
        final Dialog alertPopup = new Dialog(context);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);

        BillComplainTransactionInfoPopBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bill_complain_transaction_info_pop, null, false);
        alertPopup.setContentView(binding.getRoot());
        ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
        // The inset transparent drawable replaces the earlier transparent background and adds 60
        // pixels of empty space on every side, so the full-width card stops short of the screen
        // edges.
        InsetDrawable inset = new InsetDrawable(transparent, 60);
        alertPopup.getWindow().setBackgroundDrawable(inset);
        alertPopup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        alertPopup.setCancelable(true);
        if (positiveBtnText != null) {
            binding.btnOk.setText(positiveBtnText);
            binding.btnOk.setVisibility(View.VISIBLE);
        }
        if (negativeBtnText != null) {
            binding.btnCancel.setText(negativeBtnText);
            binding.btnCancel.setVisibility(View.VISIBLE);
        }

        if (message != null) {
            binding.txtMessage.setText(Html.fromHtml(message));
            binding.txtMessage.setVisibility(View.VISIBLE);
        }
        if (obj != null) {
            JSONObject jsonObject = JSONData.getJSONObject(obj, "date");
            String dateTimeStamp = JSONData.getString(jsonObject, "sec");
            // Only a non-empty sec value is formatted; otherwise the bill-date view keeps the text
            // it had from the layout.
            if (dateTimeStamp.length() > 0 && !dateTimeStamp.equals("")) {
                binding.txtBillDate.setText(AppConstant.getDateUsingTimeStamp(dateTimeStamp, AppConstant.DD_MMM_YYYY));
            }
            binding.txtTransactionId.setText(JSONData.getString(obj, "showTransactionId"));
            binding.txtStatus.setText(JSONData.getString(obj, "status"));
            binding.txtAmount.setText(JSONData.getString(obj, "total_amount"));
        } else {
            binding.linTransaction.setVisibility(View.GONE);
        }


        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.positiveClick();
                alertPopup.dismiss();
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertPopup.dismiss();
                listener.negativeClick();
            }
        });

        alertPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alertPopup.dismiss();
            }
        });
        alertPopup.show();
    }
}
