/*
 * Entry point of the AIR native extension. createContext hands out a KontagentContext, and dispose
 * stops the Kontagent session. The constants name the callable functions and the event type codes
 * that SendFunction switches on. dispatchStatusEvent is the shared way the functions report back
 * to ActionScript: it wraps a code, a message and a payload into one JSON string and sends it as
 * an asynchronous status event.
 */
package com.caltabex.mobile.anenative.android.kontagent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.kontagent.Kontagent;
import com.caltabex.mobile.anenative.android.kontagent.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class KontagentExtension implements FREExtension {
	
	public static final String INIT = "init";
	public static final String SEND = "send";
	public static final String IS_RUNNING = "isRunning";
	public static final String RESUME_SESSION = "resumeSession";
	public static final String STOP_SESSION = "stopSession";
	public static final String PAUSE_SESSION = "pauseSession";
	public static final String START_HEARTBEAT_TIMER = "startHeartbeatTimer";
	public static final String STOP_HEARTBEAT_TIMER = "stopHeartbeatTimer";
	/**
	 * Event type codes passed as the first argument of send. SendFunction acts on six of them
	 * (12001, 12007, 12008, 12011, 12014, 12015) and passes over the rest.
	 */
	public static final int APPLICATION_ADDED = 12001;
	public static final int INVITE_SENT = 12002;
	public static final int INVITE_RESPONSE = 12003;
	public static final int NOTIFICATION_EMAIL_SENT = 12004;
	public static final int NOTIFICATION_EMAIL_RESPONSE = 12005;
	public static final int PAGE_REQUEST = 12006;
	public static final int REVENUE_TRACKING = 12007;
	public static final int SEND_DEVICE_INFORMATION = 12008;
	public static final int STREAM_POST = 12009;
	public static final int STREAM_POST_RESPONSE = 12010;
	public static final int UNDIRECTED_COMMUNICATION_CLICK = 12011;
	public static final int USER_INFORMATION = 12012;
	public static final int GOAL_COUNT = 12013;
	public static final int CUSTOM_EVENT = 12014;
	public static final int CUSTOM_EVENT_LIST = 12015;
	
	@Override
	public FREContext createContext(String extId) {
		LogUtil.getInstance().d(LogUtil.TAG, "KontagentExtension.createContext");
		return new KontagentContext();
	}
	
	@Override
	public void dispose() {
		Kontagent.stopSession();
		LogUtil.getInstance().d(LogUtil.TAG, "KontagentExtension.dispose >> stopSession");
	}
	
	@Override
	public void initialize() {
	}
	
	public static void dispatchStatusEvent(FREContext context, String method, int code, String message, JSONObject data) throws JSONException {
		String resultJson = toJsonData(code, message, data);	// code, message, data
		LogUtil.getInstance().d("KontagentExtension.dispatchStatusEvent method=" + method + ", data=" + resultJson);
		// The function name goes out as the event code and the JSON as the level string, so
		// ActionScript listeners tell replies apart by code.
		context.dispatchStatusEventAsync(method, resultJson);
	}
	
	/**
	 * Builds {"result":{"code":c,"msg":m,"data":d}}. For example, code 0 with message timeout and
	 * null data gives {"result":{"code":0,"msg":"timeout"}}, because org.json drops keys put with
	 * null. The functions pass 1 for success and 0 for failure.
	 */
	public static String toJsonData(int code, String message, JSONObject data) {
		JSONObject json = new JSONObject();
		try {
			JSONObject result = new JSONObject();
			result.put("code",	code);
			result.put("msg",	message);
			result.put("data",	data);
			json.put("result",  result);
		} catch (Exception e) {
		}
		return json.toString();
	}
}
