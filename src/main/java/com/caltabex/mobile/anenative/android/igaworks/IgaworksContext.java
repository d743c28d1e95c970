/*
 * Bridges the ActionScript side to native calls: the runtime gets this context and asks
 * getFunctions for a table from names to functions, and each registered FREFunction forwards its
 * call to the analytics SDK. The constructor stores itself in a static field, so the static
 * helpers always act on the most recently created context. Status events are sent as a JSON string
 * built by toJsonData.
 */
package com.caltabex.mobile.anenative.android.igaworks;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.caltabex.mobile.anenative.android.igaworks.function.Buy;
import com.caltabex.mobile.anenative.android.igaworks.function.FirstTimeExperience;
import com.caltabex.mobile.anenative.android.igaworks.function.Retention;
import com.caltabex.mobile.anenative.android.igaworks.function.SetAge;
import com.caltabex.mobile.anenative.android.igaworks.function.SetCustomCohort;
import com.caltabex.mobile.anenative.android.igaworks.function.SetGender;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IgaworksContext extends FREContext {

	/**
	 * Set by every constructor call and null until the first context exists; in that case the
	 * static dispatch fails inside its try block and only prints the stack trace.
	 */
	private static IgaworksContext instance = null;

	public IgaworksContext() {
		super();
		instance = this;
	}

	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map is built on each call, and its keys are the ActionScript names declared in
		// IgaworksExtension, so a name must match on both sides to be callable.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put(IgaworksExtension.SET_AGE, new SetAge());
		functions.put(IgaworksExtension.SET_GENDER, new SetGender());
		functions.put(IgaworksExtension.FIRST_TIME_EXPERIENCE, new FirstTimeExperience());
		functions.put(IgaworksExtension.BUY, new Buy());
		functions.put(IgaworksExtension.RETENTION, new Retention());
		functions.put(IgaworksExtension.SET_CUSTOM_COHORT, new SetCustomCohort());
		return functions;
	}

	public static IgaworksContext getInstance() {
		return instance;
	}
	
	public static void dispatchStatusEventAsync(String code, boolean isSuccess, String msg, JSONObject jsonObject) {
		// The boolean travels as 1 or 0 in the "code" field.
		int result = isSuccess ? 1 : 0;
		try {
			instance.dispatchStatusEventAsync(code, toJsonData(result, msg, jsonObject));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String toJsonData(int result, String msg, JSONObject jsonObject) {
		// Produces {"result":{"code":result,"msg":msg,"data":jsonObject}}; if a put fails,
		// whatever was built so far is still returned, at worst "{}".
		JSONObject data = new JSONObject();
		try {
			JSONObject resultJson = new JSONObject();
			resultJson.put("code", result);
			resultJson.put("msg", msg);
			resultJson.put("data", jsonObject);
			
			data.put("result", resultJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data.toString();
	}
}
