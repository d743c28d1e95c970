/*
 * Holds the process-wide static state that the extension's functions and listeners share, and
 * turns results into status events. Placements and action requests are kept in maps keyed by
 * string id, and the five listener objects are created lazily or all at once by initListeners. The
 * dispatch methods wrap results in a JSON envelope (dispatchTapjoyLog sends its text unchanged)
 * and send it through the FREContext set by setDispatcher, so a context must be registered first.
 * Failures inside them, including a missing dispatcher, are caught and printed only when debug
 * logging is on, so an event can be lost without notice.
 */
package com.caltabex.mobile.anenative.android.tapjoy;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.caltabex.mobile.anenative.android.tapjoy.listener.CustomTJAwardCurrencyListener;
import com.caltabex.mobile.anenative.android.tapjoy.listener.CustomTJGetCurrencyBalanceListener;
import com.caltabex.mobile.anenative.android.tapjoy.listener.CustomTJSpendCurrencyListener;
import com.caltabex.mobile.anenative.android.tapjoy.listener.CustomTJVideoListener;
import com.caltabex.mobile.anenative.android.tapjoy.listener.CustomTJViewListener;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJPlacement;

import java.util.HashMap;

import org.json.JSONObject;

public class TapjoyManager {

    private static FREContext dispatcher = null;
    /**
     * Keyed by placement name when filled by dispatchTapjoyTJPlacementEvent; adding an existing
     * key replaces the earlier placement.
     */
    private static HashMap<String, TJPlacement> placements = new HashMap<String, TJPlacement>();
    /**
     * Entries stay until removeRequest is called with the same id.
     */
    private static HashMap<String, TJActionRequest> requests = new HashMap<String, TJActionRequest>();

    private static CustomTJGetCurrencyBalanceListener customTJGetCurrencyBalanceListener = null;
    private static CustomTJAwardCurrencyListener customTJAwardCurrencyListener = null;
    private static CustomTJSpendCurrencyListener customTJSpendCurrencyListener = null;
    private static CustomTJViewListener customTJViewListener = null;
    private static CustomTJVideoListener customTJVideoListener = null;

    public static TJPlacement getPlacement(String id) {
	if (placements != null) {
	    return placements.get(id);
	}
	return null;
    }

    public static void addPlacement(String id, TJPlacement placement) {
	if (placements == null) {
	    placements = new HashMap<String, TJPlacement>();
	}
	placements.put(id, placement);
    }

    public static TJActionRequest getRequest(String id) {
	if (requests != null) {
	    return requests.get(id);
	}
	return null;
    }

    public static void addRequest(String id, TJActionRequest request) {
	if (requests == null) {
	    requests = new HashMap<String, TJActionRequest>();
	}
	requests.put(id, request);
    }

    public static void removeRequest(String id) {
	if (requests != null) {
	    requests.remove(id);
	}
    }

    /**
     * Stores into the same map as addPlacement, so a key here and a placement name share one
     * namespace and can overwrite each other.
     */
    public static void setDirectPlayPlacement(String key, TJPlacement p) {
	if (placements == null) {
	    placements = new HashMap<String, TJPlacement>();
	}
	placements.put(key, p);
    }

    public static void setDispatcher(FREContext aDispatcher) {
	dispatcher = aDispatcher;
    }

    public static FREContext getDispatcher() {
	return dispatcher;
    }

    public static void dispatchTapjoyTJPlacementEvent(final String eventCode,
	    final String code, TJPlacement placement, JSONObject data) {
	try {
	    if (data == null) {
		data = new JSONObject();
	    }

	    // The placement is re-registered under its name on every event, so getPlacement(name)
	    // finds it afterwards even if it was never added explicitly.
	    String placementName = placement.getName();

	    JSONObject updatedata = new JSONObject();
	    updatedata.put("placementName", placementName);
	    updatedata.put("isContentAvailable",
		    placement.isContentAvailable());
	    updatedata.put("isContentReady", placement.isContentReady());
	    TapjoyManager.addPlacement(placementName, placement);

	    // Produces
	    // {"result":{"code":code,"updatedata":{placementName,isContentAvailable,isContentReady},"data":data}},
	    // sent under eventCode.
	    String message = TapjoyManager.toJsonDataForTJPlacement(code,
		    updatedata, data);
	    TapjoyManager.dispatchStatusEventAsync(eventCode, message);
	} catch (Exception e) {
	    if (LogUtil.getInstance().isLoggable(Log.DEBUG)) {
		e.printStackTrace();
	    }
	}
    }

    public static void dispatchTapjoyLog(final String eventCode,
	    final String message) {
	try {
	    // Goes to the dispatcher directly, without the debug log line that
	    // dispatchStatusEventAsync writes.
	    dispatcher.dispatchStatusEventAsync(eventCode, message);
	} catch (Exception e) {
	    if (LogUtil.getInstance().isLoggable(Log.DEBUG)) {
		e.printStackTrace();
	    }
	}
    }

    public static void dispatchTapjoyTJEvent(final String eventCode,
	    final String code, JSONObject data) {
	try {
	    if (data == null) {
		data = new JSONObject();
	    }

	    String message = TapjoyManager.toJsonDataForTJEvent(code,
		    data);
	    TapjoyManager.dispatchStatusEventAsync(eventCode, message);
	} catch (Exception e) {
	    if (LogUtil.getInstance().isLoggable(Log.DEBUG)) {
		e.printStackTrace();
	    }
	}
    }

    public static void dispatchTapjoyStatus(final String code,
	    final int status, JSONObject data) {
	try {
	    String message = null;
	    int statusCode = 0;
	    if (data == null) {
		data = new JSONObject();
	    }

	    // Example: code "spendCurrency" with status 1 sends msg "spendCurrency success" and code
	    // SUCCESS; status 0 with data {"message":"no funds"} sends msg "no funds", and with no
	    // message, or an empty one, "spendCurrency fail". Zero and negative statuses both count as
	    // failure.
	    if (status > 0) {
		message = code + " success";
		statusCode = TapjoyExtension.SUCCESS;
	    } else {
		statusCode = TapjoyExtension.FAIL;
		if (data.has("message")) {
		    message = data.getString("message");
		}
		if (message == null || message.equals("")) {
		    message = code + " fail";
		}
	    }

	    // The caller's JSONObject is modified in place; a status key the caller already set is
	    // kept rather than overwritten.
	    if (!data.has("status")) {
		data.put("status", status);
	    }

	    String messageBody = TapjoyManager.toJsonData(statusCode,
		    message, data);
	    // The event is sent under code itself, not under a separate event name.
	    TapjoyManager.dispatchStatusEventAsync(code, messageBody);
	} catch (Exception e) {
	    if (LogUtil.getInstance().isLoggable(Log.DEBUG)) {
		e.printStackTrace();
	    }
	}
    }

    public static void dispatchException(final String code, final Exception e) {
	if (LogUtil.getInstance().isLoggable(Log.DEBUG)) {
	    e.printStackTrace();
	}
	// Passing null data makes JSONObject.put drop the "data" key, and a null localized message
	// likewise drops "msg", so the result may hold only the FAIL code.
	String messageBody = TapjoyManager.toJsonData(TapjoyExtension.FAIL,
		e.getLocalizedMessage(), null);
	TapjoyManager.dispatchStatusEventAsync(code, messageBody);
    }

    public static void dispatchStatusEventAsync(final String code,
	    final String message) {
	try {
	    LogUtil.getInstance().d(TapjoyExtension.TAG,
		    "dispatchEvent code=" + code + ", data=" + message);
	    // Throws inside the try when no context has been registered yet; the exception is
	    // swallowed.
	    dispatcher.dispatchStatusEventAsync(code, message);
	} catch (Exception e) {
	    if (LogUtil.getInstance().isLoggable(Log.DEBUG)) {
		e.printStackTrace();
	    }
	}
    }

    public static String toJsonData(int code, String message,
	    JSONObject resultList) {
	JSONObject ret = new JSONObject();
	try {
	    JSONObject resultData = new JSONObject();
	    resultData.put("code", code);
	    resultData.put("msg", message);
	    resultData.put("data", resultList);
	    ret.put("result", resultData);
	} catch (Exception e) {
	}
	// Any exception leaves ret empty, so the caller gets "{}" rather than a partial result.
	return ret.toString();
    }

    public static String toJsonDataForTJPlacement(String code,
	    JSONObject updatedata, JSONObject data) {
	JSONObject ret = new JSONObject();
	try {
	    JSONObject resultData = new JSONObject();
	    resultData.put("code", code);
	    resultData.put("updatedata", updatedata);
	    resultData.put("data", data);
	    ret.put("result", resultData);
	} catch (Exception e) {
	}
	return ret.toString();
    }

    public static String toJsonDataForTJEvent(String code, JSONObject data) {
	JSONObject ret = new JSONObject();
	try {
	    JSONObject resultData = new JSONObject();
	    resultData.put("code", code);
	    resultData.put("data", data);
	    ret.put("result", resultData);
	} catch (Exception e) {
	}
	return ret.toString();
    }

    /**
     * Each getter creates its listener on first use; after initListeners runs, callers get the new
     * instances, while objects fetched earlier are no longer the shared ones.
     */
    public static CustomTJGetCurrencyBalanceListener getCustomTJGetCurrencyBalanceListener() {
	if (customTJGetCurrencyBalanceListener == null) {
	    customTJGetCurrencyBalanceListener = new CustomTJGetCurrencyBalanceListener();
	}
	return customTJGetCurrencyBalanceListener;
    }

    public static CustomTJAwardCurrencyListener getCustomTJAwardCurrencyListener() {
	if (customTJAwardCurrencyListener == null) {
	    customTJAwardCurrencyListener = new CustomTJAwardCurrencyListener();
	}
	return customTJAwardCurrencyListener;
    }

    public static CustomTJSpendCurrencyListener getCustomTJSpendCurrencyListener() {
	if (customTJSpendCurrencyListener == null) {
	    customTJSpendCurrencyListener = new CustomTJSpendCurrencyListener();
	}
	return customTJSpendCurrencyListener;
    }

    public static CustomTJViewListener getCustomTJViewListener() {
	if (customTJViewListener == null) {
	    customTJViewListener = new CustomTJViewListener();
	}
	return customTJViewListener;
    }

    public static CustomTJVideoListener getCustomTJVideoListener() {
	if (customTJVideoListener == null) {
	    customTJVideoListener = new CustomTJVideoListener();
	}
	return customTJVideoListener;
    }

    public static void initListeners() {
	// Replaces all five listeners unconditionally, unlike the getters; TapjoyContext calls it from
	// its constructor, so each new context resets them.
	customTJGetCurrencyBalanceListener = new CustomTJGetCurrencyBalanceListener();
	customTJAwardCurrencyListener = new CustomTJAwardCurrencyListener();
	customTJSpendCurrencyListener = new CustomTJSpendCurrencyListener();
	customTJViewListener = new CustomTJViewListener();
	customTJVideoListener = new CustomTJVideoListener();
    }

}
