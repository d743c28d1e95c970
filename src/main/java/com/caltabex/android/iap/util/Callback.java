/*
 * Wraps a result object and optional data in the common event envelope and sends it as the
 * context's asynchronous status event. The event code is the function's name.
 */
package com.caltabex.android.iap.util;

import com.adobe.fre.FREContext;

import org.json.JSONObject;

/**
 * Dispatches an event in the envelope the other extensions use: {"result":{...result, "data":data}}.
 */
public class Callback {

	public static void send(FREContext context, String code, JSONObject result) {
		// The two-argument form is used when an event carries no data, so data is null.
		send(context, code, result, null);
	}

	public static void send(FREContext context, String code, JSONObject result, JSONObject data) {
		context.dispatchStatusEventAsync(code, JSONUtil.getJSON("result", JSONUtil.getJSON("data", data, result)).toString());
	}
}
