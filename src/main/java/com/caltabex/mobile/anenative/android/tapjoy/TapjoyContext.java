/*
 * Builds the native side of the AIR extension. Creating a context makes it the single event target
 * that TapjoyManager sends status events through, and it replaces that class's shared listener
 * objects. getFunctions tells the runtime which Java function object handles each name the
 * ActionScript side calls. The names come from TapjoyExtension's constants, so each value there
 * must match the string the ActionScript code passes.
 */
package com.caltabex.mobile.anenative.android.tapjoy;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.caltabex.mobile.anenative.android.tapjoy.function.AwardCurrency;
import com.caltabex.mobile.anenative.android.tapjoy.function.CancelRequest;
import com.caltabex.mobile.anenative.android.tapjoy.function.CompleteRequest;
import com.caltabex.mobile.anenative.android.tapjoy.function.ConnectToTapjoy;
import com.caltabex.mobile.anenative.android.tapjoy.function.CreateTJPlace;
import com.caltabex.mobile.anenative.android.tapjoy.function.GetCurrencyBalance;
import com.caltabex.mobile.anenative.android.tapjoy.function.OnActivityStart;
import com.caltabex.mobile.anenative.android.tapjoy.function.OnActivityStop;
import com.caltabex.mobile.anenative.android.tapjoy.function.RegisterActivityLifecycleListener;
import com.caltabex.mobile.anenative.android.tapjoy.function.RequestContent;
import com.caltabex.mobile.anenative.android.tapjoy.function.SetDebugEnable;
import com.caltabex.mobile.anenative.android.tapjoy.function.SetGcmSender;
import com.caltabex.mobile.anenative.android.tapjoy.function.SetNativeLogEnabled;
import com.caltabex.mobile.anenative.android.tapjoy.function.SetUserCohortVariable;
import com.caltabex.mobile.anenative.android.tapjoy.function.SetUserFriendCount;
import com.caltabex.mobile.anenative.android.tapjoy.function.SetUserID;
import com.caltabex.mobile.anenative.android.tapjoy.function.SetUserLevel;
import com.caltabex.mobile.anenative.android.tapjoy.function.ShowContent;
import com.caltabex.mobile.anenative.android.tapjoy.function.SpendCurrency;
import com.caltabex.mobile.anenative.android.tapjoy.function.TrackEvent;
import com.caltabex.mobile.anenative.android.tapjoy.function.TrackPurchase;

import java.util.HashMap;
import java.util.Map;

public class TapjoyContext extends FREContext {

	public TapjoyContext() {
		super();

		// Static assignment: the most recently created context receives every event, and
		// initListeners discards the listeners any earlier context handed out.
		TapjoyManager.setDispatcher(this);
		TapjoyManager.initListeners();
	}

	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A fresh map with new function instances is built on each call; keys must stay unique,
		// because put replaces an earlier entry with the same name.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put(TapjoyExtension.TRACK_EVENT, new TrackEvent());
		functions.put(TapjoyExtension.CONNECT_TO_TAPJOY, new ConnectToTapjoy());
		functions.put(TapjoyExtension .SET_GCMSENDER, new SetGcmSender());
		functions.put(TapjoyExtension.REGISTER_LIFECYCLE_LISTENER, new RegisterActivityLifecycleListener());
		functions.put(TapjoyExtension.SET_DEBUG_ENABLE, new SetDebugEnable());
		functions.put(TapjoyExtension.CREATE_TJPLACEMENT, new CreateTJPlace());
		functions.put(TapjoyExtension.REQUEST_CONTENT, new RequestContent());
		functions.put(TapjoyExtension.SHOW_CONTENT, new ShowContent());
		functions.put(TapjoyExtension.CANCEL_REQUEST, new CancelRequest());
		functions.put(TapjoyExtension.COMPLETE_REQUEST, new CompleteRequest());
		functions.put(TapjoyExtension.TRACK_PURCHASE, new TrackPurchase());
		functions.put(TapjoyExtension.AWARD_CURRENCY, new AwardCurrency());
		functions.put(TapjoyExtension.GET_CURRENCY_BALANCE, new GetCurrencyBalance());
		functions.put(TapjoyExtension.SPEND_CURRENCY, new SpendCurrency());
		functions.put(TapjoyExtension.SET_USER_LEVEL, new SetUserLevel());
		functions.put(TapjoyExtension.SET_USER_ID, new SetUserID());
		functions.put(TapjoyExtension.SET_USER_FRIEND_COUNT, new SetUserFriendCount());
		functions.put(TapjoyExtension.SET_USER_COHORT_VARIABLE, new SetUserCohortVariable());
		// The session names map to the activity handlers: startSession runs OnActivityStart and
		// stopSession runs OnActivityStop.
		functions.put(TapjoyExtension.START_SESSION, new OnActivityStart() );
		functions.put(TapjoyExtension.STOP_SESSION, new OnActivityStop());
		functions.put(TapjoyExtension.SET_NATIVE_LOG_ENABLED, new SetNativeLogEnabled());
		return functions;
	}

}
