/*
 * Builds the home dashboard: a grid of service tiles chosen by the stored user type, a balance
 * header and an image slider, and routes each tap to a screen, a signed web login or a popup of
 * sub-services. Grid taps are matched by exact service-name text; popup rows carry a numeric code
 * that hideDateDialog dispatches, so setPopupMenuArrayList and hideDateDialog must agree on those
 * codes. Card payments run as a chain of startActivityForResult calls (request 10001 initialize,
 * then 10002 prepare device, then PaymentActivity as request 36), with isCasePos carried across
 * the round trips. The fragment also registers itself on the shared ApplicationData instance, so
 * card-sale and cash-at-POS results arrive in onCashSaleResponse and onCashAtPosResponse.
 */
package com.talbevel.pay2india.view.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.adapter.HomeImageSliderAdapter;
import com.talbevel.pay2india.adapter.PopupMenuAdapter;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.FragmentHomeBinding;
import com.talbevel.pay2india.db.ServicesDbAdapter;
import com.talbevel.pay2india.demo.FragmentConteinerActivity;
import com.talbevel.pay2india.payment.PaymentActivity;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.util.TwoButtonListener;
import com.talbevel.pay2india.view.WebViewActivity;
import com.talbevel.pay2india.view.aeps.AepsActivity;
import com.talbevel.pay2india.view.basecomponent.BaseFragment;
import com.talbevel.pay2india.view.broadband.ActivityMobikwikBroadband;
import com.talbevel.pay2india.view.busbooking.BusBookingActivity;
import com.talbevel.pay2india.view.creditcardpayment.CreditCardPaymentActivity;
import com.talbevel.pay2india.view.d2hconnection.view.D2HConnectionActivity;
import com.talbevel.pay2india.view.dth.ActivityDthRecharge;
import com.talbevel.pay2india.view.electricity.ActivityElectricityBill;
import com.talbevel.pay2india.view.emipayment.ActivityEmiPayment;
import com.talbevel.pay2india.view.expresssdmt.ExpressDmtMoneyTransferActivity;
import com.talbevel.pay2india.view.fastdisbursal.FastDisbursalActivity;
import com.talbevel.pay2india.view.finomoneytransfer.FinoBankMoneyTransferActivity;
import com.talbevel.pay2india.view.gasbill.ActivityGasBill;
import com.talbevel.pay2india.view.insurance.ActivityInsuranceIndTable;
import com.talbevel.pay2india.view.insurance.ActivityInsuranceTwoTable;
import com.talbevel.pay2india.view.insurancePayment.ActivityInsurancePayment;
import com.talbevel.pay2india.view.landline.ActivityLandline;
import com.talbevel.pay2india.view.lpggas.LPGGasActivity;
import com.talbevel.pay2india.view.matm.ActivityMatm;
import com.talbevel.pay2india.view.mobikwik.ActivityMobikwikRecharge;
import com.talbevel.pay2india.view.mobikwikrecharge.ActivityMobikwikMobileRecharge;
import com.talbevel.pay2india.view.mobile.ActivityMobileRecharge;
import com.talbevel.pay2india.view.mobile.ActivityWalletRecharge;
import com.talbevel.pay2india.view.moneytransfer.MoneyTransferActivity;
import com.talbevel.pay2india.view.profile.ProfileActivity;
import com.talbevel.pay2india.view.retailer.RetailerList;
import com.talbevel.pay2india.view.smartcity.SmartCityListActivity;
import com.talbevel.pay2india.view.suratmoney.SuratMoneyActivity;
import com.talbevel.pay2india.view.transwallet.TransTransactionActivity;
import com.talbevel.pay2india.view.water.ActivityMobikwikWater;
import com.talbevel.pay2india.viewmodel.HomeModel;
import com.talbevel.pay2india.viewmodel.PopupMenuRowModel;
import com.example.user.customwidgets.util.JSONData;
import com.eze.api.EzeAPIActivity;
import com.eze.api.EzeAPIConstants;
import com.eze.api.EzetapUserConfig;
import com.github.demono.AutoScrollViewPager;
import com.mswipetech.wisepos.demo.sdk.Manager.MSwipeCompletionListener;
import com.mswipetech.wisepos.demo.sdk.Manager.MSwipeLoginHandler;
import com.mswipetech.wisepos.demo.sdk.Manager.MSwipeLoginListener;
import com.mswipetech.wisepos.demo.sdk.data.AppSharedPrefrences;
import com.mswipetech.wisepos.demo.sdk.data.ApplicationData;
import com.mswipetech.wisepos.demo.sdk.data.P2IMSwipeResponse;
import com.mswipetech.wisepos.demo.sdk.view.cardpaymentactivity.cardsalesdkintegration.PaymentSDKTypeIntegration;
import com.mswipetech.wisepos.demo.sdk.view.cashorbanksale.CashSaleView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three interfaces are separate entry points: View.OnClickListener handles the refresh,
 * balance and transaction-balance views wired in setClicks, while the two listener interfaces
 * receive card SDK callbacks after onCreateView registers this fragment on ApplicationData.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, MSwipeCompletionListener, MSwipeLoginListener {
    /**
     * Besides serving as the log tag, this text is passed as the toolbar title in onResume.
     */
    public static final String TAG = "Home Fragment";
    FragmentHomeBinding binding;
    HomeModel model;
    /**
     * Tiles shown in the home grid. The grid click handler looks items up here by adapter
     * position, so entries must stay in the same order as the tiles on screen.
     */
    ArrayList<HomeModel> arrayList;
    ArrayList<HomeModel> dashboardArrayList;
    /**
     * Rows shown in the popup dialog. setPopupMenuArrayList clears and refills it, the span lookup
     * reads its size, and hideDateDialog reads the tapped row's code from it.
     */
    ArrayList<PopupMenuRowModel> arrayListPopupMenu;
    /**
     * Scratch list of inner services read from the local database. Its names decide which popup
     * rows get added; it is never shown directly.
     */
    ArrayList<PopupMenuRowModel> PopupMenuList;
    /**
     * Created in the constructor from the application instance, so it exists before the fragment
     * is attached; fillServiceArrayList opens its own local adapter instead.
     */
    ServicesDbAdapter servicesDbAdapter;
    private GridLayoutManager gridLayoutManager;
    private GridLayoutManager homegridLayoutManager;
    /**
     * Built lazily by intiDateDialog on the first showSelectionDialog call and reused for every
     * later popup type.
     */
    private Dialog alertPopup;
    /**
     * The recycler inside the popup dialog; it stays null until intiDateDialog has run, which is
     * why showSelectionDialog builds the dialog first.
     */
    RecyclerView recyclerView;
    private AutoScrollViewPager autoScrollViewPager;
    /**
     * Set by popup codes 8 (false) and 9 (true) before the card SDK chain starts, and read when
     * request 10002 returns, so it must survive two activity-result round trips.
     */
    private boolean isCasePos = false;

    /**
     * aepsPayUrl is the endpoint callAepsApi posts to; aepsPayKey is hex-decoded into HMAC key
     * bytes by getAEPSSha.
     */
    private final String aepsPayUrl = "https://nsk.easypay.co.in/aepsappctx/sso-agent/login";
    private final String aepsPayKey = "YOUR_AEPS_HMAC_KEY";

    /**
     * ezePayKey is hex-decoded by getSha when generateSHA builds the signed login URL; getUrl
     * assembles that URL from its own string literal.
     */
    private final String ezePayUrl = "https://yesmoney.yesbank.in/epyesbc/agent/login/v3";
    private final String ezePayKey = "YOUR_AEPS_HMAC_KEY";

    /**
     * Unlike the other two keys, travelKey is not hex-decoded: getTracelSha uses its UTF-8 bytes
     * directly as the HMAC key.
     */
    private final String travelKey = "YOUR_TRAVEL_HMAC_KEY";
    private final String travelUrl = "https://travel.agentportal.example/Auth/UserAuth";

    /**
     * getActivity() is still null inside a fragment constructor, so the database adapter is built
     * from the application instance.
     */
    public HomeFragment() {
        servicesDbAdapter = new ServicesDbAdapter(BaseAppClass.getInstance());
    }

    @Override
    public void onResume() {
        if (openFrag != null) {
            openFrag.setTitleAndToolbar(TAG, true, false, false, false, false, false, false, null, false, false, false);

        }
        setwallet();
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentHomeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        model = new HomeModel();
        binding.setHomeModel(model);
        initView();
        showProfileUpdate();
        // Registering on the shared ApplicationData instance is what routes the card SDK's sale
        // and cash-at-POS results back into this fragment's listener methods.
        ApplicationData.getApplicationDataSharedInstance().setmSwipeCompletionListener(this);
        ApplicationData.getApplicationDataSharedInstance().setmSwipeLoginListener(this);

        return binding.getRoot();
    }

    /**
     * The prompt appears only when both the popup flag and the profile-update flag are set. The
     * popup flag is cleared afterwards whether or not the prompt was shown, so later calls (from
     * onCreateView or request 67 in onActivityResult) stay silent until the flag is saved as true
     * again.
     */
    private void showProfileUpdate() {
        if (BaseAppClass.getPreferences().getprofilePopup() && BaseAppClass.getPreferences().isProfileUpdate()) {
            AlertDialogAndIntents.showProfilePopup(getContext(), getString(R.string.profileupdate), new TwoButtonListener() {
                @Override
                public void positiveClick() {
                    startActivity(new Intent(getContext(), ProfileActivity.class));
                    getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                }

                @Override
                public void negativeClick() {

                }
            }, getString(R.string.update), getString(R.string.cancel));

        }
        Log.i(TAG, "showProfileUpdate: ======dxfsf");
        BaseAppClass.getPreferences().saveProfilePopup(false);

    }

    /**
     * When offline, only a toast is shown. Otherwise it asks for the wallet balance with empty
     * parameters; onSuccess does not read the result and instead calls setwallet, which re-reads
     * both balances from preferences.
     */
    private void callRefreshApi() {
        if (!AppConstant.isOnline(getContext())) {
            Toast.makeText(getContext(), getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            try {
                JSONObject params = new JSONObject();
                ApiCalls.getInstance().getWalletBalance(getContext(), params, new OnApiCalled() {
                    @Override
                    public void onSuccess(String result) {
                        setwallet();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        AlertDialogAndIntents.singleButtonAlertDialog(getContext(), getString(R.string.app_name), errorMessage);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Order matters: autoScrollViewPager must be assigned before setViewPager uses it, and
     * arrayList must exist before initRecycler fills it. The popup lists are created after the
     * grid is set up, which works because they are only read once the user taps.
     */
    private void initView() {
        autoScrollViewPager = binding.autoScrollViewPager;

        {
            arrayList = new ArrayList<>();
            dashboardArrayList = new ArrayList<>();
            // A TextView marquee only scrolls while the view is selected, so the header text needs
            // setSelected(true) to move.
            binding.textMarquee.setSelected(true);
            binding.textMarquee.setText(BaseAppClass.getPreferences().getHeaderText());
            binding.textMarquee.setVisibility(View.VISIBLE);
            initRecycler();

            setClicks();
            arrayListPopupMenu = new ArrayList<>();
            PopupMenuList = new ArrayList<>();

        }
        setViewPager();
    }

    /**
     * If there are no slider images, the pager is hidden rather than left as an empty strip.
     */
    private void setViewPager() {
        if (BaseAppClass.getPreferences().getSliderImages().size() > 0) {
            autoScrollViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    // Pages fully off screen (position below -1 or above 1) rest at 0.8 vertical
                    // scale and full opacity.
                    if (position < -1) {
                        page.setScaleY(0.8f);
                        page.setAlpha(1.0f);
                    } else if (position <= 1) {
                        // Both scale and alpha are 1 minus the distance from 0.14285715, with a
                        // floor of 0.8. Position 0 gives 0.857; position 0.14285715 gives 1.0;
                        // position 1 gives 0.143, which is clamped to 0.8; position -1 gives a
                        // negative value, also clamped to 0.8.
                        float scaleFactor = Math.max(0.8f, 1 - Math.abs(position - 0.14285715f));
                        page.setScaleY(scaleFactor);
                        page.setAlpha(scaleFactor);
                    } else {
                        page.setScaleY(0.8f);
                        page.setAlpha(1.0f);
                    }
                }
            });

            autoScrollViewPager.setAdapter(new HomeImageSliderAdapter(getContext(), BaseAppClass.getPreferences().getSliderImages()));
            autoScrollViewPager.startAutoScroll();
            autoScrollViewPager.startAutoScroll(3000);
        } else
            autoScrollViewPager.setVisibility(View.GONE);
    }

    /**
     * All three views share one listener, and onClick(View) tells them apart by view id.
     */
    private void setClicks() {
        binding.imgRefresh.setOnClickListener(this);
        binding.txtBalance.setOnClickListener(this);
        binding.txtTransBalance.setOnClickListener(this);

    }

    /**
     * The service name must match the exact, case-sensitive "Retailer" check in the grid click
     * handler, which opens RetailerList with type "5".
     */
    private void AddRetailer() {
        HomeModel homeRechargeModel = new HomeModel();
        homeRechargeModel.setServiceName("Retailer");
        homeRechargeModel.setIsupcoming(false);
        homeRechargeModel.setServiceType("RETAILER");

        arrayList.add(homeRechargeModel);


    }

    /**
     * The "Distributer" spelling must match the click handler's equals check, which opens
     * RetailerList with type "4".
     */
    private void AddDistributer() {
        HomeModel homeRechargeModel = new HomeModel();
        homeRechargeModel.setServiceName("Distributer");
        homeRechargeModel.setIsupcoming(false);
        homeRechargeModel.setServiceType("DISTRIBUTER");
        arrayList.add(homeRechargeModel);

    }

    /**
     * The list is cleared first, so if opening or querying the database throws, the grid is built
     * with no tiles for this user.
     */
    private void fillServiceArrayList() {
        arrayList.clear();
        ServicesDbAdapter servicesDbAdapter = new ServicesDbAdapter(getActivity());
        try {
            servicesDbAdapter.open();
            arrayList.addAll(servicesDbAdapter.getServiceType());
            servicesDbAdapter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The grid click handler has no branch for "Add Money", "Mobile" or "Bus India", so tiles
     * added by these helpers do nothing when tapped.
     */
    private void addMoney() {
        HomeModel homeRechargeModel = new HomeModel();
        homeRechargeModel.setServiceName("Add Money");
        arrayList.add(homeRechargeModel);
    }

    private void addWalletTopup() {
        HomeModel homeRechargeModel = new HomeModel();
        homeRechargeModel.setServiceName("Wallet Topup");
        homeRechargeModel.setIsupcoming(false);
        arrayList.add(homeRechargeModel);
    }

    private void addBillPayment() {
        HomeModel homeRechargeModel = new HomeModel();
        homeRechargeModel.setServiceName("Bill Payment");
        homeRechargeModel.setIsupcoming(false);
        arrayList.add(homeRechargeModel);

    }


    private void addMoneyTransfer() {
        HomeModel homeRechargeModel = new HomeModel();

        arrayList.add(homeRechargeModel);
    }


    private void addMobileRecharge() {
        HomeModel homeRechargeModel = new HomeModel();
        homeRechargeModel.setServiceName("Mobile");
        homeRechargeModel.setIsupcoming(false);
        arrayList.add(homeRechargeModel);


    }

    private void addBusIndia() {
        HomeModel model = new HomeModel();
        model.setServiceName("Bus India");
        arrayList.add(model);
    }

    /**
     * Which tiles appear depends on the stored user type: "5" loads the service list from the
     * database, "4" adds a Retailer tile, "3" adds Retailer and Distributer tiles, and any other
     * type gets an empty grid.
     */
    private void initRecycler() {
        try {
            // setUserName and setImage sit after the JSON parse inside the try, so if the stored
            // user data is not valid JSON, neither the name nor the image is set.
            JSONObject jsonObject = new JSONObject(BaseAppClass.getPreferences().getUserData());
            model.setUserName(BaseAppClass.getPreferences().getUserFirmName());
            // The image value is the "image" field of the stored user JSON appended to a fixed
            // base URL.
            model.setImage("https://www.retailhub.example/" + JSONData.getString(jsonObject, "image"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (BaseAppClass.getPreferences().getUserType().equalsIgnoreCase("5")) {
            fillServiceArrayList();
        } else if (BaseAppClass.getPreferences().getUserType().equalsIgnoreCase("4")) {
            AddRetailer();

        } else if (BaseAppClass.getPreferences().getUserType().equalsIgnoreCase("3")) {
            AddRetailer();
            AddDistributer();

        }

        binding.homeRecycler.setHasFixedSize(false);
        binding.homeRecycler.setNestedScrollingEnabled(false);
        // The span count is the number of items, capped at 4. For example, 2 services give 2
        // columns and 9 give 4. GridLayoutManager rejects a span count below 1, so an empty list
        // still gets one column.
        homegridLayoutManager = new GridLayoutManager(getActivity(), Math.max(1, arrayList.size() <= 4 ? arrayList.size() : 4));
        binding.homeRecycler.setLayoutManager(homegridLayoutManager);
        // Only taps reported with viewId 0 are handled. The tile's service name is compared
        // case-sensitively against fixed strings, so names coming from the database must match
        // exactly. For example, "MPOS" first checks service status, "Travel" opens popup type 2,
        // and any unmatched name does nothing.
        binding.homeRecycler.setAdapter(new HomeAdapter(getActivity(), arrayList, new OnRecyclerItemClick() {
            @Override
            public void onClick(int position, int viewId) {
                if (viewId == 0) {
                    if (HomeFragment.this.arrayList.get(position).getServiceName().equals("MPOS")) {
                        showMSwipeService();
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("PREPAID")) {
                        openPrePaid();

                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("POSTPAID")) {
                        openPostPaid();

                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("DTH")) {
                        openDth();

                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Travel")) {
                        showSelectionDialog(2);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Wallet Topup")) {
                        showSelectionDialog(7);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Money Transfer")) {
                        showSelectionDialog(3);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Insurance")) {
                        showSelectionDialog(5);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Cash Point")) {
                        showEasyTapService();
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Bill Payment")) {
                        showSelectionDialog(8);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Retailer")) {
                        startActivity(new Intent(getActivity(), RetailerList.class).putExtra(getString(R.string.type), "5").putExtra(getString(R.string.title), getString(R.string.retailer)));
                        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Distributer")) {
                        startActivity(new Intent(getActivity(), RetailerList.class).putExtra(getString(R.string.type), "4").putExtra(getString(R.string.title), getString(R.string.distributer)));
                        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Shopping")) {
                        Intent intent = new Intent(getActivity(), FragmentConteinerActivity.class);
                        intent.putExtra(getString(R.string.viewIdentyNo), 15);
                        intent.putExtra(getString(R.string.name), "SHOPPING");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Water")) {
                        Intent intent = new Intent(getActivity(), ActivityMobikwikWater.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Broadband")) {
                        Intent intent = new Intent(getActivity(), ActivityMobikwikBroadband.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Emi Payment")) {
                        Intent intent = new Intent(getActivity(), ActivityEmiPayment.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Landline Bill")) {
                        Intent intent = new Intent(getActivity(), ActivityLandline.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("MATM")) {
                        Intent intent = new Intent(getActivity(), ActivityMatm.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Credit Card Payment")) {
                        Intent intent = new Intent(getActivity(), CreditCardPaymentActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("AEPS")) {
                        openAepsActivity();
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("Cash Out")) {
                        showSelectionDialog(10);
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("SMART CITY")) {
                        showSmartCity();
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("NEW DTH CONNECTION")) {
                        showNewD2HConnection();
                    } else if (HomeFragment.this.arrayList.get(position).getServiceName().equals("LPG GAS")) {
                       openLPGGas();
                    }
                }
            }
        }));

    }


    /**
     * Looks up the "EZETAP" entry in the service-status array. If it is active, popup 4 (the two
     * card-payment rows) opens; if inactive, its message is shown as a toast. If no entry matches,
     * popup 4 opens anyway. A response that is not a JSON array shows nothing.
     */
    private void showEasyTapService() {
        ApiCalls.getInstance().checkServiceStatus(getActivity(), new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    boolean shown = false;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (JSONData.getString(jsonObject, "service").equals("EZETAP")) {
                            shown = true;
                            if (JSONData.getBoolean(jsonObject, "is_active")) {
                                showSelectionDialog(4);
                            } else {
                                AlertDialogAndIntents.showShortToast(getActivity(), JSONData.getString(jsonObject, "message"));
                            }
                        }

                    }
                    // Reached when no entry named the service, so a missing status entry is
                    // treated the same as an active one.
                    if (!shown)
                        showSelectionDialog(4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                AlertDialogAndIntents.showLongToast(getActivity(), errorMessage);
            }
        });
    }

    /**
     * Same flow as showEasyTapService, but it looks for the "MPOS" entry and opens popup 9, whose
     * rows lead to openMSwipe with codes 29 and 31.
     */
    private void showMSwipeService() {
        ApiCalls.getInstance().checkServiceStatus(getActivity(), new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    boolean shown = false;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (JSONData.getString(jsonObject, "service").equals("MPOS")) {
                            shown = true;
                            if (JSONData.getBoolean(jsonObject, "is_active")) {
                                showSelectionDialog(9);
                            } else {
                                AlertDialogAndIntents.showShortToast(getActivity(), JSONData.getString(jsonObject, "message"));
                            }
                        }

                    }
                    if (!shown)
                        showSelectionDialog(9);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                AlertDialogAndIntents.showLongToast(getActivity(), errorMessage);
            }
        });
    }

    public static Fragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgRefresh:
                callRefreshApi();
                break;
            case R.id.txtBalance:
                if (model.isHoldbalance()) {
                    AlertDialogAndIntents.showHoldBalancePopup(getActivity());
                }
                break;
            case R.id.txtTransBalance:
                openTransList();
                break;
        }
    }

    private void openTransList() {
        startActivity(new Intent(getActivity(), TransTransactionActivity.class));
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * The dialog must exist before its recyclerView is used, because the field is null until
     * intiDateDialog runs. notifyDataSetChanged makes the adapter and span lookup see the refilled
     * rows. If no rows were added, for example popup 8 when the database lists neither bill
     * service, nothing is shown.
     */
    private void showSelectionDialog(int popupMenuType) {
        if (alertPopup == null) {
            intiDateDialog();
        }
        setPopupMenuArrayList(popupMenuType);
        recyclerView.getAdapter().notifyDataSetChanged();
        if (arrayListPopupMenu.size() > 0) {
            alertPopup.show();
        }
    }

    /**
     * Builds a full-screen dialog with a transparent background. Android requires
     * requestWindowFeature to be called before setContentView, so the no-title request must come
     * first.
     */
    public void intiDateDialog() {
        alertPopup = new Dialog(getActivity(), R.style.MyDialogTheme);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.popup_bus_menu);
        alertPopup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertPopup.setCancelable(true);

        recyclerView = alertPopup.findViewById(R.id.recyclerView);
        LinearLayout mainContainer = alertPopup.findViewById(R.id.mainContainer);
        ImageView backClick = alertPopup.findViewById(R.id.imgBack);

        // The main container covers the screen, so a tap outside the rows closes the popup.
        mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertPopup != null) {
                    alertPopup.dismiss();
                }
            }
        });


        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The grid has two columns. A lone row spans both so it fills the width; with two or more
        // rows, each takes one column. For example, 3 rows lay out as two on the first line and
        // one on the second.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (arrayListPopupMenu.size() > 1)
                    return 1;
                else return 2;

            }
        });

        // The tapped adapter position indexes into arrayListPopupMenu, which hideDateDialog reads
        // right after closing the dialog.
        recyclerView.setAdapter(new PopupMenuAdapter(getActivity(), arrayListPopupMenu, new OnRecyclerItemClick() {
            @Override
            public void onClick(int position, int viewId) {
                if (viewId == 0) {
                    hideDateDialog(position);
                }
            }
        }));

    }

    /**
     * Matches names case-insensitively anywhere in the list and returns false for an empty list.
     * Callers pass PopupMenuList, the database names, not the rows already shown.
     */
    private boolean isServiceAdded(ArrayList<PopupMenuRowModel> popupMenuRowModels, String name) {


        for (PopupMenuRowModel popupMenuRowModel : popupMenuRowModels) {
            if (popupMenuRowModel.getName().equalsIgnoreCase(name))

                return true;
        }
        return false;
    }

    /**
     * Each case fills arrayListPopupMenu for one popup type, and the second argument of every row
     * is the code that hideDateDialog dispatches on. Database-backed cases add rows in the order
     * getInnerService returns the services. A type with no case leaves the rows from the previous
     * call unchanged.
     */
    private void setPopupMenuArrayList(int item) {
        switch (item) {
            case 1:
                arrayListPopupMenu.clear();
                PopupMenuList.clear();
                try {
                    servicesDbAdapter.open();
                    PopupMenuList.addAll(servicesDbAdapter.getInnerService(""));
                    for (int i = 0; i < PopupMenuList.size(); i++) {

                        // An EXPRESS_RECHARGE entry adds whichever of prepaid, postpaid and DTH
                        // have no entry of their own. For example, with MOBILE_RECHARGE and
                        // EXPRESS_RECHARGE in the database, the first adds prepaid and the second
                        // adds postpaid and DTH, giving one row of each.
                        if (!(PopupMenuList.get(i).getName().equalsIgnoreCase("EXPRESS_RECHARGE"))) {
                            if (PopupMenuList.get(i).getName().equalsIgnoreCase("MOBILE_RECHARGE")) {
                                addViewPopupMenuRow("PREPAID_RECHARGE", 10, "PREPAID", R.drawable.dash_mobile);

                            }

                            if (PopupMenuList.get(i).getName().equalsIgnoreCase("POSTPAID")) {
                                addViewPopupMenuRow("POSTPAID", 11, "POSTPAID", R.drawable.dash_mobile);

                            }
                            if (PopupMenuList.get(i).getName().equalsIgnoreCase("DTH_RECHARGE")) {
                                addViewPopupMenuRow("DTH_RECHARGE", 4, "DTH", R.drawable.dash_dth);

                            }
                        } else {
                            if (!isServiceAdded(PopupMenuList, "MOBILE_RECHARGE"))
                                addViewPopupMenuRow("PREPAID_RECHARGE", 10, "PREPAID", R.drawable.dash_mobile);

                            if (!isServiceAdded(PopupMenuList, "POSTPAID"))
                                addViewPopupMenuRow("POSTPAID", 11, "POSTPAID", R.drawable.dash_mobile);
                            if (!isServiceAdded(PopupMenuList, "DTH_RECHARGE"))
                                addViewPopupMenuRow("DTH_RECHARGE", 4, "DTH", R.drawable.dash_dth);
                        }
                    }
                    servicesDbAdapter.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                arrayListPopupMenu.clear();
                PopupMenuList.clear();
                try {
                    servicesDbAdapter.open();
                    PopupMenuList.addAll(servicesDbAdapter.getInnerService(""));
                    for (int i = 0; i < PopupMenuList.size(); i++) {

                        if (PopupMenuList.get(i).getName().equalsIgnoreCase("SEAT_SELLER_BUS_BOOKING")) {
                            addViewPopupMenuRow("Bus India", 1, "LUXUY", R.drawable.dash_bus);
                        }
                        if (PopupMenuList.get(i).getName().equalsIgnoreCase("BUS_INDIA_BUS_BOOKING")) {
                            addViewPopupMenuRow("Travel", 2, "GSRTC", R.drawable.dash_bus);
                        }
                    }
                    servicesDbAdapter.close();
                    // The travel row depends on a preference rather than the database and is added
                    // after the database is closed; a SQLException earlier in the try skips it.
                    if (BaseAppClass.getPreferences().isTravel()) {
                        addViewPopupMenuRow("Travel", 34, "TRAVEL", R.drawable.sub_travel);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                arrayListPopupMenu.clear();
                PopupMenuList.clear();
                try {
                    servicesDbAdapter.open();
                    PopupMenuList.addAll(servicesDbAdapter.getInnerService(""));
                    for (int i = 0; i < PopupMenuList.size(); i++) {

                        if (PopupMenuList.get(i).getName().equalsIgnoreCase("YESBANK_MONEY_TRANSFER")) {
                            addViewPopupMenuRow("YESBANK_MONEY_TRANSFER", 32, "XPM MONEY TRANSFER", R.drawable.p2i_money_transfer);

                        }
                        if (PopupMenuList.get(i).getName().equalsIgnoreCase("FINO_BANK")) {
                            // A FINO_BANK entry alone is not enough: the row also needs the IMPS
                            // or the NEFT preference flag to be set.
                            if (BaseAppClass.getPreferences().isFinoImps() || BaseAppClass.getPreferences().isFinoNeft()) {
                                addViewPopupMenuRow("FINO_BANK", 35, "FINO BANK", R.drawable.fino_bank);
                            }

                        }

                        if (PopupMenuList.get(i).getName().equalsIgnoreCase("NEW_YESBANK_MONEY_TRANSFER")) {
                            addViewPopupMenuRow("NEW_YESBANK_MONEY_TRANSFER", 36, "PAYTM", R.drawable.paytm);

                        }

                        if (PopupMenuList.get(i).getName().equalsIgnoreCase("EXPRESS_DMT")) {
                            addViewPopupMenuRow("EXPRESS_DMT", 40, "EXPRESS DMT", R.drawable.express_dmt);

                        }

                         if (PopupMenuList.get(i).getName().equalsIgnoreCase("FAST_DISBURSAL")) {
                            addViewPopupMenuRow("FAST_DISBURSAL", 43, "FAST DISBURSAL", R.drawable.ic_fast_disbursal);

                        }
                    }
                    servicesDbAdapter.close();
                    break;
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // on a database error this falls through to the card payment rows
            case 4:
                arrayListPopupMenu.clear();
                addViewPopupMenuRow("Case_Sale", 8, "CASH@SALE", R.drawable.dash_moneytransfer);
                addViewPopupMenuRow("Cash@Pos", 9, "CASE@POS", R.drawable.dash_moneytransfer);
                break;
            case 5:
                arrayListPopupMenu.clear();


                // The two fixed insurance rows always come first; database-driven rows follow
                // them.
                addViewPopupMenuRow("HEALTH", 12, "HEALTH", R.drawable.dash_health);
                addViewPopupMenuRow("ACCIDENTAL", 13, "ACCIDENTAL", R.drawable.dash_accident);
                PopupMenuList.clear();

                try {
                    servicesDbAdapter.open();
                    PopupMenuList.addAll(servicesDbAdapter.getInnerService(""));

                    for (int i = 0; i < PopupMenuList.size(); i++) {

                        // The insurance payment row needs both a database entry and the insurance
                        // flag in the stored preferences model.
                        if (PopupMenuList.get(i).getName().equalsIgnoreCase("MOBIKWIK_INSURANCE") && BaseAppClass.getPreferences().getMobiKwikModel().isInsurance()) {
                            addViewPopupMenuRow("INSURANCE PAYMENT", 33, "INSURANCE PAYMENT", R.drawable.insurance_pay);

                        }

                        if (PopupMenuList.get(i).getName().equalsIgnoreCase("GENERAL_INSURANCE")) {
                            addViewPopupMenuRow("GENERAL_INSURANCE", 38, "GENERAL INSURANCE", R.drawable.general_insurance);

                        }

                    }
                    servicesDbAdapter.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                break;


            case 7:
                arrayListPopupMenu.clear();
                PopupMenuList.clear();
                try {
                    servicesDbAdapter.open();
                    PopupMenuList.addAll(servicesDbAdapter.getInnerService(""));
                    for (int i = 0; i < PopupMenuList.size(); i++) {

                        if (PopupMenuList.get(i).getName().equalsIgnoreCase("WALLET_TOPUP")) {
                            addViewPopupMenuRow("MOBOKWIK", 22, "MOBIKWIK", R.drawable.dash_mobile);

                        }
                        if (PopupMenuList.get(i).getName().equalsIgnoreCase("SURAT_MONEY")) {
                            addViewPopupMenuRow("SURAT_MONEY", 37, "SURAT MONEY", R.drawable.dash_mobile);

                        }
                    }
                    servicesDbAdapter.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                break;

            case 8:
                arrayListPopupMenu.clear();
                PopupMenuList.clear();
                try {
                    servicesDbAdapter.open();
                    PopupMenuList.addAll(servicesDbAdapter.getInnerService(""));
                    for (int i = 0; i < PopupMenuList.size(); i++) {

                        if (PopupMenuList.get(i).getName().equalsIgnoreCase("ELECTRICITY_BILL")) {
                            addViewPopupMenuRow("ELECTRICITY BILL", 24, "ELECTRICITY BILL", R.drawable.dash_electricity);

                        }
                        if (PopupMenuList.get(i).getName().equalsIgnoreCase("GAS_BILL")) {
                            addViewPopupMenuRow("GAS BILL", 25, "GAS BILL", R.drawable.dash_gas);

                        }
                    }
                    servicesDbAdapter.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }


                break;
            // Codes 29 and 31 reach openMSwipe, which picks the card SDK screen.
            case 9:
                arrayListPopupMenu.clear();
                addViewPopupMenuRow("MPOS CASH@POS", 29, "Cash@Pos", R.drawable.ic_atm);
                addViewPopupMenuRow("MPOS SALE@POS", 31, "Sale@Pos", R.drawable.ic_atm);
                break;
            // Both rows lead back to a service-status check, which can open popup 4 or 9. The
            // dialog is dismissed first and reopened with new rows once the check responds.
            case 10:
                arrayListPopupMenu.clear();
                addViewPopupMenuRow("Cash Point", 41, "Cash Point", R.drawable.dash_ezetap);
                addViewPopupMenuRow("MPOS", 42, "MPOS", R.drawable.ic_atm);
                break;


        }
    }

    /**
     * The row id, dispatch code, name and icon are stored on a new PopupMenuRowModel, which is
     * appended at the end of the list.
     */
    public void addViewPopupMenuRow(String rowName, int position, String name, int drawable) {
        PopupMenuRowModel model = new PopupMenuRowModel();
        model.setId(rowName);
        model.setConstantPosition(position);
        model.setName(name);
        model.setResource(drawable);
        arrayListPopupMenu.add(model);

    }

    /**
     * The dialog is closed before dispatching, so any screen or dialog opened by a code appears on
     * its own. Code 3 and codes with no case do nothing. Codes 6 and 23 both lead to generateSHA,
     * and 28, 29 and 31 lead to openMSwipe with the same number.
     */
    private void hideDateDialog(int position) {
        if (alertPopup != null) {
            alertPopup.dismiss();
        }
        switch (arrayListPopupMenu.get(position).getConstantPosition()) {
            case 1:
                openBusActivity(1);
                break;
            case 2:
                openBusActivity(2);
                break;
            case 3:
                break;
            case 4:
                openDth();
                break;
            case 5:
                openMoneyTransferActivity(5);
                break;
            case 6:
                generateSHA();
                break;
            case 7:
                openMoneyTransferActivity(7);
                break;
            case 8:
                isCasePos = false;
                doInitializeEzeTap();
                break;
            case 9:
                isCasePos = true;
                doInitializeEzeTap();
                break;
            case 10:
                openPrePaid();
                break;

            case 11:
                openPostPaid();
                break;

            case 12:
                startActivity(new Intent(getActivity(), ActivityInsuranceTwoTable.class));
                getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                break;

            case 13:
                startActivity(new Intent(getActivity(), ActivityInsuranceIndTable.class));
                getActivity().overridePendingTransition(R.anim.animation, R.anim.animation);
                break;

            case 14:
                // Codes 14 and 15 open the web view with an empty url extra.
                Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                intent1.putExtra("url", "");
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);


                break;
            case 15:
                intent1 = new Intent(getActivity(), WebViewActivity.class);
                intent1.putExtra("url", "");
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                break;

            case 20:
                Intent intent = new Intent(getActivity(), ActivityWalletRecharge.class);
                intent.putExtra("UDIO RECHARGE", "WALLET_UDIO");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                break;

            case 21:
                intent = new Intent(getActivity(), ActivityWalletRecharge.class);
                intent.putExtra("WALLET_RECHARGE", "BOOK_MY_SHOW");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                break;
            case 22:
                startActivity(new Intent(getActivity(), ActivityMobikwikRecharge.class));
                getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                break;
            case 23:
                generateSHA();
                break;

            case 24:
                startActivity(new Intent(getActivity(), ActivityElectricityBill.class));
                getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                break;

            case 25:
                startActivity(new Intent(getActivity(), ActivityGasBill.class));
                getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                break;

            case 26:
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "https://pos.coverfox.com/");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                break;

            case 27:
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "https://www.easypolicy.com/epnew/Partners/index.html?y4HB3Qxc0OepYJfDj2EDzn025Qs9DJsXUGEu7ohugmPjAoO+8cj98Yuu1hqh9jQw/yykn1BnLOACfnB558WmwYpVVOrAPzm+6A2rUFHI6JObuM8c7ozfxL9lUoTcLy69IaXU3zFptTOz9V2wQYcui+fLBxucfeQZ/Q46ds6dbPjrsesBSzgPurpwTaBU64p01xQqXB0txg+dMnko6sKRSzclChjbNmr0CFvEbqF0RhVyLjuoQh/6YdVAIgG6PtQEtJIC8HA6eCklyw+FuElZplPM9aoLFRIuP+v5aPagYEmAH4OQJTy1HiSMv/I1Sl1Wb7syGQXm9qimBHn+52gKQBwp+HvTFE01Uo36VUsfzEu4oFYBty815G5OiqVTWmHkZI2mky08tipN9lzJfJ5jKf0plbeKjLX3+qLUkFgGom7L2KLN5y/7S7pVERhkkPKwTB87hbn4Of1e2eFdpyTh3QuzgTn28NQN4SGOruLRi4KGpIcYjB23Zqe/IdiuTBMKNkbuLN1cBBYWpVHmJqVOOgmQR3ruOi0MXjbF+XQkyQACpazlR6KZN26QU2ZHGSDyHqQ0CtdNUIOB27y/IsBp+A9kYW/zFkbxhxOcx5xCQZ/FQWdrRF5MhbuMbVLLoCJ6LgN1gACkKhLr7uAiTv9JeCWyuFVSpckhwDH6wVDEq4B5GArOFPnwircg0ns5NhfMvmhTgV+rN4srAitMYjFRsO1yc9nF9dwaOkVzlQ1iqgylpOaPqeON2vGvhTrtxm4S");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                break;
            case 28:
                openMSwipe(28);
                break;
            case 29:
                openMSwipe(29);
                break;
            case 30:
                openAepsActivity();
                break;
            case 31:
                openMSwipe(31);
                break;
            case 32:
                openMoneyTransferActivity(32);
                break;

            case 33:

                Intent intent3 = new Intent(getActivity(), ActivityInsurancePayment.class);
                startActivity(intent3);
                getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
                break;
            case 34:
                generateTravelSha();
                break;
            case 35:
                openFinoMoneyTransferActivity();
                break;

            case 36:
                openMoneyTransferActivity(36);
                break;
            case 37:
                openSuratMoneyActivity();
                break;
            case 38:
                redirectGeneralInsurance();
                break;
            case 39:
                openNewAeps();
                break;
            case 40:
                openExpressDmt();
                break;
            case 41:
                showEasyTapService();
                break;
            case 42:
                showMSwipeService();
                break;
            case 43:
                showFastDisbursal();

        }
    }

    /**
     * A flag in the stored preferences model chooses which DTH screen opens; the first screen
     * receives a DTH_RECHARGE extra set to true.
     */
    private void openDth() {
        if (BaseAppClass.getPreferences().getMobiKwikModel().isDthRecharge()) {
            Intent intent = new Intent(getActivity(), ActivityMobikwikMobileRecharge.class);
            intent.putExtra("DTH_RECHARGE", true);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
        } else {
            startActivity(new Intent(getActivity(), ActivityDthRecharge.class));
            getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
        }
    }

    /**
     * Postpaid uses the same screen as openPrePaid; the PREPAID_RECHARGE extra set to false
     * selects postpaid mode. The other branch passes "POSTPAID" as a string extra.
     */
    private void openPostPaid() {
        if (BaseAppClass.getPreferences().getMobiKwikModel().isMobilePostpaidRecharge()) {
            Intent intent = new Intent(getActivity(), ActivityMobikwikMobileRecharge.class);
            intent.putExtra("PREPAID_RECHARGE", false);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
        } else {
            Intent intent = new Intent(getActivity(), ActivityMobileRecharge.class);
            intent.putExtra("MOBILE_RECHARGE", "POSTPAID");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
        }
    }

    /**
     * Mirrors openPostPaid: PREPAID_RECHARGE is true in the first branch, and "PREPAID_RECHARGE"
     * is passed as a string in the other.
     */
    private void openPrePaid() {
        if (BaseAppClass.getPreferences().getMobiKwikModel().isMobilePrepaidRecharge()) {
            Intent intent = new Intent(getActivity(), ActivityMobikwikMobileRecharge.class);
            intent.putExtra("PREPAID_RECHARGE", true);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
        } else {
            Intent intent = new Intent(getActivity(), ActivityMobileRecharge.class);
            intent.putExtra("MOBILE_RECHARGE", "PREPAID_RECHARGE");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
        }
    }

    private void showFastDisbursal() {
        startActivity(new Intent(getActivity(), FastDisbursalActivity.class));
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void showSmartCity() {
        startActivity(new Intent(getActivity(), SmartCityListActivity.class));
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void showNewD2HConnection() {
        startActivity(new Intent(getActivity(), D2HConnectionActivity.class));
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void openNewAeps() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", "https://www.retailhub.example/new-aeps");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Along with the URL, the web view receives a PostMethod flag set to true.
     */
    private void redirectGeneralInsurance() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", "https://insurance.partnerdesk.example/user-login");
        intent.putExtra("PostMethod", true);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void openSuratMoneyActivity() {
        startActivity(new Intent(getActivity(), SuratMoneyActivity.class));
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Needs a non-empty agent code, which is upper-cased before signing so the signature and the
     * query value match. When getTravelUrl returns null, a generic error toast is shown instead of
     * opening the web view.
     */
    private void generateTravelSha() {
        long timeStamp = System.currentTimeMillis();
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        if (BaseAppClass.getPreferences().getAgentCode() != null && BaseAppClass.getPreferences().getAgentCode().length() > 0) {
            String url = getTravelUrl(BaseAppClass.getPreferences().getAgentCode().toUpperCase(), travelKey, "HmacSHA512", timeStamp);
            if (url != null) {
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                AlertDialogAndIntents.showLongToast(getActivity(), "An Error Occurred.");
            }
        } else {
            AlertDialogAndIntents.showLongToast(getActivity(), getString(R.string.easy_pay_reference_no_not_found));
        }
    }

    private void openAepsActivity() {
        startActivity(new Intent(getActivity(), AepsActivity.class));
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void openLPGGas() {
        startActivity(new Intent(getActivity(), LPGGasActivity.class));
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * The key text is hex-decoded into HMAC key bytes. The message is agentCode, timeStamp and
     * rndNumber joined by '|', so "A1", 5 and "77" sign "A1|5|77". The digest is Base64 with
     * NO_WRAP, which keeps it on one line. Any failure, such as invalid hex or an unknown
     * algorithm, is logged and null is returned, because everything is caught inside.
     */
    private String getAEPSSha(String agentCode, String key, String alog, long timeStamp, String rndNumber) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        String cs = null;
        try {
            Mac sha512_HMAC = Mac.getInstance(alog);
            char[] chars = key.toCharArray();
            byte[] bytes = Hex.decodeHex(chars);
            SecretKeySpec secret_key = new SecretKeySpec(bytes, alog);
            sha512_HMAC.init(secret_key);
            String data = agentCode + '|' + timeStamp + '|' + rndNumber;
            cs = Base64.encodeToString(sha512_HMAC.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.v("TAG", "generateCheckSum : " + e.getMessage(), e);
        }
        return cs;
    }

    /**
     * A missing or empty agent code stops here with a toast before any network call is made.
     */
    private void generateAEPSSha() {
        if (BaseAppClass.getPreferences().getAgentCode() != null && BaseAppClass.getPreferences().getAgentCode().length() > 0) {
            callAepsApi();
        } else {
            AlertDialogAndIntents.showLongToast(getActivity(), getString(R.string.easy_pay_reference_no_not_found));
        }
    }

    /**
     * When online, it posts the signed request to aepsPayUrl. On success, all four fields (token,
     * contactNo, agentCode, ts) must be present; if any is missing, a JSONException ends the flow
     * with nothing shown.
     */
    private void callAepsApi() {
        if (!AppConstant.isOnline(BaseAppClass.getInstance())) {
            Toast.makeText(BaseAppClass.getInstance(), BaseAppClass.getInstance().getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            try {
                ApiCalls.getInstance().callAEPSApi(getActivity(), getAEPSRequest(), aepsPayUrl, new OnApiCalled() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            JSONObject object = new JSONObject(result);
                            String token = object.getString("token");
                            String contactNo = object.getString("contactNo");
                            String agentCode = object.getString("agentCode");
                            String ts = object.getString("ts");

                            // If the target app is installed, its launch intent is reused as
                            // ACTION_SEND carrying the session values. Otherwise the store listing
                            // opens through a market URI, and if nothing handles that, through the
                            // web store page.
                            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("aepsapp.paisanikal.com.aepsandroid");
                            if (launchIntent != null) {
                                launchIntent.setAction(Intent.ACTION_SEND);
                                launchIntent.putExtra("token", token);
                                launchIntent.putExtra("contactNo", contactNo);
                                launchIntent.putExtra("agentCode", agentCode);
                                launchIntent.putExtra("ts", ts);
                                launchIntent.setType("text/plain");
                                startActivity(launchIntent);
                            } else {
                                try {
                                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "aepsapp.paisanikal.com.aepsandroid")));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "aepsapp.paisanikal.com.aepsandroid")));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String errorMessage) {
                        AlertDialogAndIntents.singleButtonAlertDialog(getActivity(), BaseAppClass.getInstance().getString(R.string.app_name), errorMessage);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * Epoch milliseconds are the same in every time zone, so the UTC calendar returns the same
     * value as System.currentTimeMillis. The timestamp and random number sent as sscode and
     * tokenNo are the same values that were signed, which lets the receiver recompute cs.
     */
    private JSONObject getAEPSRequest() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        long timeStamp = calendar.getTimeInMillis();
        String rndNumber = AppConstant.getRndNumber();

        JSONObject jsonObject = new JSONObject();
        try {
            String cs = getAEPSSha(BaseAppClass.getPreferences().getAgentCode(), aepsPayKey, "HmacSHA512", timeStamp, rndNumber);
            jsonObject.put("agentCode", BaseAppClass.getPreferences().getAgentCode());
            jsonObject.put("sscode", timeStamp + "");
            jsonObject.put("tokenNo", rndNumber);
            // org.json's put with a null value removes the key, so if signing failed the request
            // goes out without a cs field.
            jsonObject.put("cs", cs);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * If the merchant is already authenticated, the code picks the screen: 28 opens cash sale, 29
     * opens the card flow with salewithcash, and 31 opens it with cardsale, both set to connect
     * automatically. Otherwise it only starts a login and opens no screen, so the user has to tap
     * again. A flag with no branch leaves intent null, and nothing opens.
     */
    private void openMSwipe(int flag) {
        Intent intent = null;
        if (isMerchantAuthenticated()) {
            if (flag == 28) {
                intent = new Intent(getActivity(), CashSaleView.class);
            } else if (flag == 29) {
                intent = new Intent(getActivity(), PaymentSDKTypeIntegration.class);
                intent.putExtra("salewithcash", true);
                intent.putExtra("autoconnect", true);
                intent.putExtra("checkcardAfterConnection", true);
            } else if (flag == 31) {
                intent = new Intent(getActivity(), PaymentSDKTypeIntegration.class);
                intent.putExtra("cardsale", true);
                intent.putExtra("autoconnect", true);
                intent.putExtra("checkcardAfterConnection", true);
            }
        } else {


            try {
                // Login credentials come from the stored mPOS JSON; without it, a toast is shown
                // and the method returns before creating a login handler.
                if (BaseAppClass.getPreferences().getMPosData() == null) {
                    Toast.makeText(getActivity(), "Someting is wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObject = new JSONObject(BaseAppClass.getPreferences().getMPosData());

                MSwipeLoginHandler mSwipeLoginHandler = new MSwipeLoginHandler(getActivity(), true);

                // The SDK environment flag decides between logging in with the stored userId and
                // password and the labs login, which takes only the two limits.
                if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getAppEnvironment()) {
                    mSwipeLoginHandler.callLogin(JSONData.getString(jsonObject, "userId"), JSONData.getString(jsonObject, "password"), BaseAppClass.getPreferences().getMPosLimit(), BaseAppClass.getPreferences().getMPOSPOSLimit());
                } else {
                    mSwipeLoginHandler.callLoginLabs(BaseAppClass.getPreferences().getMPosLimit(), BaseAppClass.getPreferences().getMPOSPOSLimit());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (intent != null) {
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
        }

    }

    //Checking merchant if authenticated or not
    public boolean isMerchantAuthenticated() {

        // Returns true when the SDK's stored reference id is non-empty.
        return !(AppSharedPrefrences.getAppSharedPrefrencesInstace().getReferenceId().length() == 0 || AppSharedPrefrences.getAppSharedPrefrencesInstace().getReferenceId().length() == 0);

    }

    /**
     * The popup code (1 or 2) is passed through unchanged as the bus type extra.
     */
    private void openBusActivity(int value) {
        Intent intent = new Intent(getActivity(), BusBookingActivity.class);
        intent.putExtra(getString(R.string.busType), value);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * The popup code (5, 7, 32 or 36) is passed through unchanged as the transfer type extra.
     */
    private void openMoneyTransferActivity(int value) {
        Intent intent = new Intent(getActivity(), MoneyTransferActivity.class);
        intent.putExtra(getString(R.string.transferType), value);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void openFinoMoneyTransferActivity() {
        Intent intent = new Intent(getActivity(), FinoBankMoneyTransferActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void openExpressDmt() {
        Intent intent = new Intent(getActivity(), ExpressDmtMoneyTransferActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Sends the configuration as a one-element JSON array with the "initialize" action under
     * request 10001. When that result arrives, onActivityResult continues the chain with
     * doPrepareDeviceEzeTap.
     */
    private void doInitializeEzeTap() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("demoAppKey", "YOUR_EZETAP_APP_KEY");
            jsonParams.put("prodAppKey", "YOUR_EZETAP_APP_KEY");
            jsonParams.put("appMode", "PROD");
            jsonParams.put("merchantName", "Sample Merchant Services Limited");
            jsonParams.put("userName", BaseAppClass.getPreferences().getUserName());
            jsonParams.put("currencyCode", "INR");
            jsonParams.put("captureSignature", "true");
            jsonParams.put("prepareDevice", "false");
            sendRequestIntent(getActivity(), "initialize", returnRequestParams(jsonParams), 10001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The action string selects the SDK operation. Starting from the fragment delivers the result
     * to this fragment's onActivityResult, which uses the request code to pick the next step. If
     * the SDK activity is not declared, the SDK's manifest error message is shown as a toast.
     */
    private void sendRequestIntent(Context context, String intentName, String requestParams, int requestCode) {
        try {
            Intent callingIntent = new Intent(context, EzeAPIActivity.class);
            callingIntent.setAction(intentName);
            callingIntent.putExtra("params", requestParams);
            startActivityForResult(callingIntent, requestCode);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, EzeAPIConstants.EzetapErrors.ERROR_MANIFEST_ACTIVITY.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps any value as the only element of an array, so {"a":1} becomes [{"a":1}] and "" becomes
     * [""].
     */
    private static String returnRequestParams(Object requestObject) {
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(0, requestObject);
        } catch (Exception e) {
        }
        return jsonArray.toString();
    }

    /**
     * Balances are refreshed for every result. Request 67 with RESULT_OK brings the profile prompt
     * back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        setwallet();
        if (requestCode == 36) {
            setwallet();
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {


                case 67:
                    Log.i(TAG, "onActivityResult: sadasdasd");
                    showProfileUpdate();
                    break;
            }
        }
        try {
            // An SDK response whose status is not "success" shows the error message and returns,
            // which stops the chain. With no response extra, the chain below still runs whatever
            // the resultCode.
            if (null != intent && intent.hasExtra("response")) {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("response"));
                if (!JSONData.getString(jsonObject, "status").equals("success")) {
                    Toast.makeText(getActivity(), JSONData.getString(JSONData.getJSONObject(jsonObject, "error"), "message"), Toast.LENGTH_LONG).show();
                    Log.d("response", intent.getStringExtra("response"));
                    return;
                } else {
                    Log.d("response", intent.getStringExtra("response"));
                }
            }

            // Request 10001 (initialize done) moves on to prepare device. Request 10002 (device
            // ready) opens PaymentActivity with the isCasePos chosen earlier, as request 36, so
            // its result comes back here and refreshes the wallet.
            switch (requestCode) {
                case 10001:
                    //code to handle the initialize API response
                    doPrepareDeviceEzeTap();
                    break;
                case 10002:
                    {
                        String deviceSerialNumber = EzetapUserConfig.getDeviceSerial();
                        String userName = EzetapUserConfig.getUserName();
                        Intent intentOne = new Intent(getActivity(), PaymentActivity.class);
                        intentOne.putExtra(getString(R.string.isCasePos), isCasePos);
                        startActivityForResult(intentOne, 36);
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepare device takes no settings, so its params are the one-element array [""].
     */
    private void doPrepareDeviceEzeTap() {
        sendRequestIntent(getActivity(), "prepareDevice", returnRequestParams(""), 10002);
    }

    /**
     * Each label is the rupee symbol resource, a space, and the stored balance. getWalletBal
     * returns the double that saveWalletBal stores, so 100 shows as "100.0". The transaction
     * balance label is visible only for user type "5".
     */
    public void setwallet() {
        model.setWalletBal(getResources().getString(R.string.rupee_symbol) + " " + BaseAppClass.getPreferences().getWalletBal());
        model.setTransWalletBal(getResources().getString(R.string.rupee_symbol) + " " + BaseAppClass.getPreferences().getTransWalletBal());
        if (BaseAppClass.getPreferences().getUserType().equalsIgnoreCase("5"))
            binding.txtTransBalance.setVisibility(View.VISIBLE);
        else binding.txtTransBalance.setVisibility(View.GONE);

    }


    /**
     * Same scheme as getAEPSSha without the random number: "AB" and 42 sign "AB|42" with the
     * hex-decoded key, and the result is Base64 with no line wrap, or null on any failure.
     */
    private String getSha(String agentCode, String key, String alog, long timeStamp) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        String cs = null;
        try {
            Mac sha512_HMAC = Mac.getInstance(alog);
            char[] chars = key.toCharArray();
            byte[] bytes = Hex.decodeHex(chars);
            SecretKeySpec secret_key = new SecretKeySpec(bytes, alog);
            sha512_HMAC.init(secret_key);
            String data = agentCode + '|' + timeStamp;
            cs = Base64.encodeToString(sha512_HMAC.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.v("TAG", "generateCheckSum : " + e.getMessage(), e);
        }
        return cs;
    }

    /**
     * The raw key bytes sign agentCode|timeStamp. The 64-byte SHA-512 digest becomes 128 lowercase
     * hex characters, and that text is Base64-encoded, giving 172 characters (4 × ceil(128 / 3)).
     */
    private String getTracelSha(String agentCode, String key, String alog, long timeStamp) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        String cs = null;
        try {
            Mac sha512_HMAC = Mac.getInstance(alog);
            sha512_HMAC.init(new SecretKeySpec(key.getBytes("UTF-8"), alog));
            String data = agentCode + '|' + timeStamp;
            cs = Base64.encodeToString(bytesToHex(sha512_HMAC.doFinal(data.getBytes("UTF-8"))).getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.v("TAG", "generateCheckSum : " + e.getMessage(), e);
        }
        return cs;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // With a byte argument, %02x formats negative values as unsigned, so -1 becomes "ff";
            // {0x0A, -1} gives "0aff".
            sb.append(String.format("%02x", b));
        }

        return sb.toString();
    }

    private String getUrl(String agentCode, String key, String alog, long timeStamp) {
        try {
            // URLEncoder turns the Base64 characters '+', '/' and '=' into %2B, %2F and %3D so the
            // checksum survives as a query value.
            return "https://yesmoney.yesbank.in/epyesbc/agent/login/v3?agentCode=" + agentCode + "&sscode=" + timeStamp + "&cs=" + URLEncoder.encode(String.valueOf(getSha(agentCode, key, alog, timeStamp)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getTravelUrl(String agentCode, String key, String alog, long timeStamp) {
        try {
            // Same query layout as getUrl, but the checksum comes from getTracelSha.
            return "https://travel.agentportal.example/Auth/UserAuth?agentCode=" + agentCode + "&sscode=" + timeStamp + "&cs=" + URLEncoder.encode(String.valueOf(getTracelSha(agentCode, key, alog, timeStamp)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The easy-pay service status is checked first; its result is not read, and any success
     * continues to build the signed URL from the upper-cased agent code and ezePayKey.
     */
    private void generateSHA() {
        ApiCalls.getInstance().checkEasyPayServiceStatus(getActivity(), new OnApiCalled() {
            @Override
            public void onSuccess(String result) {

                long timeStamp = System.currentTimeMillis();

                try {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    if (BaseAppClass.getPreferences().getAgentCode() != null && BaseAppClass.getPreferences().getAgentCode().length() > 0) {
                        String url = getUrl(BaseAppClass.getPreferences().getAgentCode().toUpperCase(), ezePayKey, "HmacSHA512", timeStamp);
                        if (url != null) {
                            intent.putExtra("url", url);
                            startActivity(intent);
                        } else {
                            AlertDialogAndIntents.showLongToast(getActivity(), "An Error Occurred.");
                        }
                    } else {
                        AlertDialogAndIntents.showLongToast(getActivity(), getString(R.string.easy_pay_reference_no_not_found));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Error");
                    AlertDialogAndIntents.showLongToast(getActivity(), "An Error Occurred.");
                }

            }

            @Override
            public void onError(String errorMessage) {
                AlertDialogAndIntents.showLongToast(getActivity(), errorMessage);
            }
        });


    }



    @Override
    public void onCashSaleResponse(P2IMSwipeResponse p2IMSwipeResponse) {
        // Cash-sale results are sent to the server, and the outcome is shown in a dialog by
        // callMSwipeApi.
        callMSwipeApi(p2IMSwipeResponse);

    }

    @Override
    public void onCashAtPosResponse(P2IMSwipeResponse p2IMSwipeResponse) {

        // Unless mPOS is blocked, the amount is added to the locally stored wallet balance without
        // a server call. For example, 100.0 plus "250.50" is saved as 350.5. An amount that is not
        // a number makes parseDouble throw.
        if (!BaseAppClass.getPreferences().isMposBlock()) {
            double walletBalance = BaseAppClass.getPreferences().getWalletBal();

            walletBalance += Double.parseDouble(p2IMSwipeResponse.getAmount());

            BaseAppClass.getPreferences().saveWalletBal(walletBalance);
        }
    }

    @Override
    public void onLoginCalled(boolean b) {

    }

    private void callMSwipeApi(P2IMSwipeResponse response) {
        ApiCalls.getInstance().MSwipeTransCall(getActivity(), response, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {

                String transstatus = getString(R.string.transaction_error);
                try {
                    // Reads the "data" object and then its "error" and "success" arrays from the
                    // server result.
                    JSONObject jsonObject = JSONData.getJSONObject(new JSONObject(result), "data");


                    JSONArray errorList = JSONData.getJSONArray(jsonObject, "error");

                    JSONArray successList = JSONData.getJSONArray(jsonObject, "success");

                    // The error list wins: its first "msg" is shown, or the default error text if
                    // that message is empty. A non-empty success list shows the success text. Two
                    // empty lists, or a parse failure, keep the default error text, and a dialog
                    // is shown in every case.
                    if (errorList.length() > 0) {

                        transstatus = JSONData.getString(errorList.getJSONObject(0), "msg");
                        if (transstatus.isEmpty()) {
                            transstatus = getString(R.string.transaction_error);
                        }

                    } else if (successList.length() > 0) {
                        transstatus = getString(R.string.transaction_success);

                    } else {
                        transstatus = getString(R.string.transaction_error);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AlertDialogAndIntents.singleButtonAlertDialog(getActivity(), getString(R.string.app_name), transstatus);
            }

            @Override
            public void onError(String errorMessage) {
                // The server's error message is not shown; the user sees the generic transaction
                // error text.
                AlertDialogAndIntents.singleButtonAlertDialog(getActivity(), getString(R.string.app_name), getString(R.string.transaction_error));

            }
        });
    }
}
