/*
 * Checks the profile, Add Money, trans wallet bank, QR code and retailer screens under Robolectric
 * against the PayServer store. Each test signs in as the retailer (the retailer test as the
 * distributor), builds a screen and types into its views. It then reads the outcome from toasts,
 * dialogs and the server's tables. Private bindings and models are reached through field, which
 * searches the class and its superclasses by name. List rows are reached through row, which
 * scrolls and waits until the row is bound. Results between screens are handed back by hand with
 * receiveResult.
 */
package com.talbevel.pay2india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.user.customwidgets.CropLib.ImageCropActivity;
import com.example.user.customwidgets.mediapicker.MediaItem;
import com.example.user.customwidgets.mediapicker.activities.MediaPickerActivity;
import com.google.gson.JsonObject;
import com.payu.payuui.Activity.PayUBaseActivity;
import com.talbevel.pay2india.databinding.ActivityAddBankBinding;
import com.talbevel.pay2india.databinding.ActivityQrScanBinding;
import com.talbevel.pay2india.databinding.FragmentRetailerBasicDetailBinding;
import com.talbevel.pay2india.view.addmoney.AddMoneyDetailActivity;
import com.talbevel.pay2india.view.addretailer.AddRetailerActivity;
import com.talbevel.pay2india.view.dashboard.DashboardActivity;
import com.talbevel.pay2india.view.profile.ProfileActivity;
import com.talbevel.pay2india.view.qrcode.QRCodeActivity;
import com.talbevel.pay2india.view.retailer.RetailerList;
import com.talbevel.pay2india.view.transwallet.AddBankActivity;
import com.talbevel.pay2india.view.transwallet.TransTransactionActivity;
import com.talbevel.pay2india.viewmodel.SelectData;
import com.talbevel.pay2india.viewmodel.SelectedDataModel;
import com.talbevel.pay2india.viewmodel.addretailer.AddRetailerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import stubserver.PayServer;

/** Profile, Add Money, the trans wallet's bank, the QR code and retailers, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Started afresh for each test. Its store is read and sometimes changed directly before a new
     * sign-in.
     */
    private PayServer server;
    /**
     * The application instance, used to build intents and read string resources.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        context = BaseAppClass.getInstance();
    }

    @Test
    public void theQrCodeIsShown() {
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        // Read through field, as the binding is a private field of the activity.
        ActivityQrScanBinding binding = field(activity, "binding");
        TestServer.waitUntil(() -> binding.qrCode.getVisibility() == View.VISIBLE);
        assertNotNull(binding.qrCode.getDrawable());
        assertEquals(View.GONE, binding.btnRequestQR.getVisibility());
    }

    /**
     * An IFSC of 9 characters is refused, while an 11-character one is stored and shown on the
     * trans wallet.
     */
    @Test
    public void aBankAddedIsShownOnTheTransWalletAndAShortIfscIsRefused() {
        TransTransactionActivity trans = Robolectric.buildActivity(TransTransactionActivity.class).setup().get();
        trans.findViewById(R.id.btnAddBank).performClick();
        // The intent the wallet screen started. AddBankActivity is built from it so the result can
        // later be returned against the same intent.
        Intent open = shadowOf(trans).getNextStartedActivityForResult().intent;
        AddBankActivity add = Robolectric.buildActivity(AddBankActivity.class, open).setup().get();
        ActivityAddBankBinding binding = field(add, "binding");
        binding.etBankName.setText("State Bank of India");
        binding.etBranchName.setText("Navrangpura");
        binding.etIfscCode.setText("SBIN00012");
        binding.etAccountHolder.setText("Ravi Kumar");
        binding.etAccountNo.setText("123456789012");
        binding.btnSubmit.performClick();
        // No wait comes before this check, so the toast must be shown at once when the form is
        // submitted.
        assertEquals(add.getString(R.string.invalidIfscCode), ShadowToast.getTextOfLatestToast());

        binding.etIfscCode.setText("SBIN0001234");
        binding.btnSubmit.performClick();
        TestServer.waitUntil(add::isFinishing);
        // Hands the add screen's own result back, after which the wallet screen must show the bank
        // with its IFSC.
        shadowOf(trans).receiveResult(open, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(((TextView) trans.findViewById(R.id.txtBank)).getText().toString().contains("SBIN0001234"));
        assertEquals(1, server.store.table("trans_banks").size());
    }

    /**
     * A distributor adds a retailer. A five-digit mobile and a wrong transaction password are
     * refused, then the retailer is created, listed, funded from the distributor and able to sign
     * in.
     */
    @Test
    public void aRetailerAddedIsListedAndABadMobileIsRefused() throws Exception {
        TestServer.signIn("distributor1", "Distrib@123");
        // Type 5 with the retailer title opens the retailer list. It starts empty, shown by
        // txtNoData becoming visible.
        Intent intent = new Intent(context, RetailerList.class).putExtra(context.getString(R.string.type), "5")
                .putExtra(context.getString(R.string.title), context.getString(R.string.retailer));
        RetailerList list = Robolectric.buildActivity(RetailerList.class, intent).setup().get();
        TestServer.waitUntil(() -> list.findViewById(R.id.txtNoData).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.btnAdd).performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        AddRetailerActivity add = Robolectric.buildActivity(AddRetailerActivity.class, open).setup().get();
        AddRetailerModel model = field(add, "model");
        // Waits until the form's model holds city AMD and scheme SR1 before typing.
        TestServer.waitUntil(() -> "AMD".equals(model.getCityModel().getId()) && "SR1".equals(model.getSchemeModel().getId()));
        // The basic-detail binding belongs to a fragment, so field is called twice: once for the
        // fragment, then for its binding.
        FragmentRetailerBasicDetailBinding binding = field(field(add, "fragment"), "binding");
        assertEquals(View.GONE, binding.imgDelete.getVisibility());   // no photo uploaded yet
        // A second activity built from the same intent is set up and recreated. The fields below
        // are still typed into the first activity's binding.
        Robolectric.buildActivity(AddRetailerActivity.class, open).setup().recreate();   // a turned screen builds its form again
        binding.etFirstName.setText("Asha");
        binding.etUserName.setText("asha1");
        binding.etMobileNo.setText("99887");
        binding.etPassword.setText("Asha1234");
        binding.etConfirmPassword.setText("Asha1234");
        binding.etTransPassword.setText("Pin1234");
        binding.etTransConfirmPassword.setText("Pin1234");
        binding.etPanNo.setText("ABCDE1234F");
        binding.etAadharCardNo.setText("123456789012");
        binding.etFirmName.setText("Asha Mobiles");
        binding.etAddress.setText("4 Station Road");
        binding.etPincode.setText("380001");
        binding.etOpeningBal.setText("500");
        binding.etLgTransPwd.setText("Distrib@123");
        add.findViewById(R.id.btnSave).performClick();
        // The five-digit mobile is refused by a toast, checked right after the tap.
        assertEquals(add.getString(R.string.please_enter_valid_any, add.getString(R.string.mobileNumber)), ShadowToast.getTextOfLatestToast());

        binding.etMobileNo.setText("9988776655");
        add.findViewById(R.id.btnSave).performClick();
        // The distributor's login password typed as the transaction password is refused, and the
        // message comes as an alert rather than a toast.
        assertEquals("Invalid transaction password", TestServer.alertMessage());
        binding.etLgTransPwd.setText("Pin@401");
        add.findViewById(R.id.btnSave).performClick();
        TestServer.waitUntil(add::isFinishing);
        shadowOf(list).receiveResult(open, shadowOf(add).getResultCode(), null);
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        TestServer.waitUntil(() -> recyclerView.getAdapter().getItemCount() == 1);
        // The store must show the distributor at 19500 after the 500 opening balance, and the new
        // user's address book must carry the chosen city.
        assertEquals(19500.0, server.store.userByLogin("distributor1").get("wallet_balance").getAsDouble(), 0.001);
        assertEquals("AMD", server.store.userByLogin("asha1").getAsJsonArray("address_book").get(0).getAsJsonObject().get("city_id").getAsString());

        // Deleting the app database clears the local data kept for the previous user before the
        // new retailer signs in.
        context.deleteDatabase("pay2india.db");   // the new retailer signs in on a phone of its own
        TestServer.signIn("asha1", "Asha1234");
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestServer.waitUntil(() -> ((RecyclerView) home.findViewById(R.id.homeRecycler)).getAdapter().getItemCount() > 0);
    }

    /**
     * An amount of 5000 is refused on the form. 10000 then reaches the payment screen, which
     * answers cancelled, so the request is marked FAILED and the wallet stays at 5000.
     */
    @Test
    public void anOnlineAddMoneyRequestReachesThePaymentStandInWhichAnswersUnpaid() {
        AddMoneyDetailActivity activity = onlineAddMoney();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        ((EditText) row(recyclerView, 1).findViewById(R.id.etValue)).setText("5000");
        activity.findViewById(R.id.btnAddMoney).performClick();
        assertEquals(activity.getString(R.string.addmoneyamt10000), ShadowToast.getTextOfLatestToast());

        Intent payu = sendToGateway(activity, "10000");
        JsonObject request = server.store.table("add_money_requests").get(0);
        assertEquals("ONLINE_PAYMENT", request.get("payment_type").getAsString());
        PayUBaseActivity gateway = Robolectric.buildActivity(PayUBaseActivity.class, payu).setup().get();
        // With answerPaid left off, the payment screen ends with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gateway).getResultCode());
        assertEquals("FAILED", request.get("status").getAsString());
        assertEquals(5000, server.store.userByLogin(TestServer.RETAILER).get("wallet_balance").getAsDouble(), 0.001);
        shadowOf(activity).receiveResult(payu, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // After the cancelled result is handed back, the alert's message must end with the
        // notsuccessfully text.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith(activity.getString(R.string.notsuccessfully)));
    }

    /**
     * With answerPaid on, the same 10000 request is marked PAID and the wallet goes from 5000 to
     * 15000.
     */
    @Test
    public void anOnlineAddMoneyPaidAtTheGatewayCreditsTheWallet() {
        Intent payu = sendToGateway(onlineAddMoney(), "10000");
        PayUBaseActivity.answerPaid(true);
        // answerPaid is static, so finally turns it off again even if building the payment screen
        // throws, and later builds answer unpaid.
        try {
            Robolectric.buildActivity(PayUBaseActivity.class, payu).setup();
        } finally {
            PayUBaseActivity.answerPaid(false);
        }
        assertEquals("PAID", server.store.table("add_money_requests").get(0).get("status").getAsString());
        assertEquals(15000, server.store.userByLogin(TestServer.RETAILER).get("wallet_balance").getAsDouble(), 0.001);
    }

    /* Opens Add Money and picks online payment as the payment type */
    private AddMoneyDetailActivity onlineAddMoney() {
        // Row 0 opens the payment type picker, whose intent must carry 7 in the viewIdentyNo
        // extra.
        AddMoneyDetailActivity activity = Robolectric.buildActivity(AddMoneyDetailActivity.class).setup().get();
        row(activity.findViewById(R.id.recyclerView), 0).findViewById(R.id.txtValue).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(7, picker.getIntExtra(context.getString(R.string.viewIdentyNo), 0));
        SelectedDataModel online = new SelectedDataModel();
        online.setName("ONLINE PAYMENT");
        online.setCode("ONLINE PAYMENT");
        // The picker screen is never built. The shared SelectData list is cleared and given only
        // the online entry, so position 0 in the returned result selects it.
        SelectData.getInstance().clearList();
        SelectData.getInstance().getSelectedDataArrayList().add(online);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(context.getString(R.string.position), 0));
        TestServer.waitUntil(() -> true);
        return activity;
    }

    /* Enters the amount, taps Add Money and hands the payment gateway's intent once the server has answered */
    private static Intent sendToGateway(AddMoneyDetailActivity activity, String amount) {
        ((EditText) row(activity.findViewById(R.id.recyclerView), 1).findViewById(R.id.etValue)).setText(amount);
        // getNextStartedActivityForResult removes the intent it returns. So the one found is kept
        // in payu[0] across later checks, which see null.
        activity.findViewById(R.id.btnAddMoney).performClick();
        final Intent[] payu = new Intent[1];
        TestServer.waitUntil(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            payu[0] = next != null ? next.intent : payu[0];
            return payu[0] != null;
        });
        return payu[0];
    }

    @Test
    public void aProfileEditIsSavedAndShownAgainAndABadPanIsRefused() throws Exception {
        // Stores a profile image and signs in again so the session carries it. After the edit, the
        // stored image must be unchanged.
        server.store.userByLogin(TestServer.RETAILER).addProperty("image", "uploads/user/501.png");
        TestServer.signIn(TestServer.RETAILER, TestServer.RETAILER_PASSWORD);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        ((EditText) row(recyclerView, 5).findViewById(R.id.etValue)).setText("ABCDE12345");
        activity.findViewById(R.id.txtDone).performClick();
        assertEquals(activity.getString(R.string.invalid_pan_no), ShadowToast.getTextOfLatestToast());

        ((EditText) row(recyclerView, 5).findViewById(R.id.etValue)).setText("ABCDE1234F");
        ((EditText) row(recyclerView, 4).findViewById(R.id.etValue)).setText("ravi.kumar@retail.example");
        activity.findViewById(R.id.txtDone).performClick();
        // Waits for both the server's copy of the email and the user data saved in the app's
        // preferences.
        TestServer.waitUntil(() -> "ravi.kumar@retail.example".equals(server.store.userByLogin("retailer1").get("email").getAsString()));
        TestServer.waitUntil(() -> BaseAppClass.getPreferences().getUserData().contains("ravi.kumar@retail.example"));
        assertEquals("uploads/user/501.png", server.store.userByLogin(TestServer.RETAILER).get("image").getAsString());

        // A freshly built screen must show the saved email. Its city picker must be started with
        // GJ in the id extra.
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        RecyclerView rows = again.findViewById(R.id.recyclerView);
        assertEquals("ravi.kumar@retail.example", ((EditText) row(rows, 4).findViewById(R.id.etValue)).getText().toString());
        row(rows, again.getViewPosition(again.getString(R.string.city))).findViewById(R.id.txtValue).performClick();
        Intent cities = shadowOf(again).getNextStartedActivityForResult().intent;   // the saved state, not picked again
        assertEquals("GJ", cities.getStringExtra(again.getString(R.string.id)));
    }

    @Test
    public void aProfilePhotoPickedAndCroppedIsUploaded() throws Exception {
        shadowOf(BaseAppClass.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Row 0 holds the profile image. Its tap shows a choice whose first item opens the media
        // picker.
        row(recyclerView, 0).findViewById(R.id.imgProfile).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());

        // Writes a 40 by 30 PNG into the cache directory to serve as the picked photo.
        File photo = new File(context.getCacheDir(), "images/photo.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(photo)));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
        // Returning the picked photo makes the screen start the cropper, whose intent is taken
        // next.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        cropper.findViewById(R.id.btnCropDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The upload is done once a file under uploads/user/ is in the server's stored files.
        TestServer.waitUntil(() -> server.store.files.keySet().stream().anyMatch(path -> path.startsWith("uploads/user/")));
    }

    /**
     * scrollToPosition only asks for a scroll, and the holder is bound in a later layout pass. So
     * it waits until the holder exists before returning its view.
     */
    private static View row(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        TestServer.waitUntil(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a field by name, searching from the object's class up through its superclasses,
     * because getDeclaredField sees only one class's own fields. Private fields are made
     * accessible first. The cast is unchecked, so a wrong type shows up as a ClassCastException
     * where the value is used. A name found in no class ends in an AssertionError.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
