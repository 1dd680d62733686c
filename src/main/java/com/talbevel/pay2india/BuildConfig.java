package com.talbevel.pay2india;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xpmatrix";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.03";
  public static final String BASE_URL = "https://www.paysite.example/";
  public static final String EZEPAY_URL = "https://yesmoney.yesbank.in/epyesbc/agent/login/v3";
  public static final String EZEPAY_KEY = "YOUR_EZEPAY_KEY";
  public static final String AEPS_URL = "https://nsk.easypay.co.in/aepsappctx/sso-agent/login";
  public static final String AEPS_PAY_KEY = "YOUR_AEPS_PAY_KEY";
  public static final String TRAVEL_URL = "http://travel.paysite.example/Auth/UserAuth";
  public static final String TRAVEL_PAY_KEY = "YOUR_TRAVEL_PAY_KEY";
  public static final String AEPS_MORPHO = "com.scl.rdservice";
  public static final String AEPS_MANTRA = "com.mantra.rdservice";
  public static final String AEPS_STARTEK = "com.acpl.registersdk";
  public static final boolean LIVE_PAYUBIZ = true;
  public static final boolean LIVE_MOPS_ENVIRENMENT = true;
  public static final String EZETAP_APPKEY = "YOUR_EZETAP_APP_KEY";
  public static final String EZETAP_APPMODE = "PROD";
  public static final String EZETAP_MERCHANTNAME = "Demo Trading Co";
}
