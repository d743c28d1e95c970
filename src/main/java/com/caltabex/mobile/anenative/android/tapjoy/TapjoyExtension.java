/*
 * Serves as the entry point the AIR runtime loads for the extension and holds the shared
 * constants. These are the function names registered by TapjoyContext, the SUCCESS and FAIL codes
 * written into status results, event-type strings and a static native-logging flag.
 */
package com.caltabex.mobile.anenative.android.tapjoy;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class TapjoyExtension extends Activity implements FREExtension {

	/**
	 * Written as the "code" field by TapjoyManager.toJsonData; TapjoyManager.dispatchTapjoyStatus
	 * picks SUCCESS for a status above zero and FAIL otherwise.
	 */
	public final static int SUCCESS = 1;
	public final static int FAIL = 0;

	public static final String TAG = "tozTapjoy";
	public static final String TRACK_EVENT = "trackEvent";
	public static final String CONNECT_TO_TAPJOY = "connectToTapjoy";
	public static final String SET_GCMSENDER = "setGcmSender";
	public static final String REGISTER_LIFECYCLE_LISTENER = "registerActivityLifecycleListener";
	public static final String SET_DEBUG_ENABLE = "setDebugEnable";
	public static final String CREATE_TJPLACEMENT = "createTJPlacement";
	public static final String REQUEST_CONTENT = "requestContent";
	public static final String SHOW_CONTENT = "showContent";
	public static final String CANCEL_REQUEST = "cancelRequest";
	public static final String COMPLETE_REQUEST = "completeRequest";
	public static final String TRACK_PURCHASE = "trackPurchase";
	public static final String AWARD_CURRENCY = "awardCurrency";
	public static final String GET_CURRENCY_BALANCE = "getCurrencyBalance";
	public static final String SPEND_CURRENCY = "spendCurrency";
	public static final String SET_USER_LEVEL = "setUserLevel";
	public static final String SET_USER_ID = "setUserID";
	public static final String SET_USER_FRIEND_COUNT = "setUserFriendCount";
	public static final String SET_USER_COHORT_VARIABLE = "setUserCohortVariable";
	public static final String START_SESSION = "startSession";
	public static final String STOP_SESSION = "stopSession";
	public final static String SET_NATIVE_LOG_ENABLED = "setNativeLogEnabled";


	public final static String TJPLACEMENT_EVENT = "TJPLACEMENT_EVENT";
	public final static String TJVIDEO_EVENT = "TJVIDEO_EVENT";
	public final static String TJVIEW_EVENT = "TJVIEW_EVENT";
	public final static String TJEARNED_CURRENCY_EVENT = "TJEARNED_CURRENCY_EVENT";
	public final static String TJCURRENCY_EVENT = "TJCURRENCY_EVENT";
	public final static String TJ_LOG_EVENT = "TJ_LOG_EVENT";
	/**
	 * Static and mutable, so one value is shared by every context in the process; it starts false.
	 */
	public static boolean isNativeLogEnabled = false;

	@Override
	public FREContext createContext(String arg0) {
		return new TapjoyContext();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}

}
