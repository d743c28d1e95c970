/*
 * Registers the extension's native functions with the AIR runtime and sends asynchronous results
 * back to ActionScript. The runtime creates a context, whose constructor stores itself in a static
 * field, and then asks getFunctions for the map from names to functions. The function classes
 * later call the static dispatchStatusEventAsync. It uses toJsonData to wrap a success flag, a
 * message and an optional JSON payload into one JSON string. It then sends that string as a status
 * event whose code is the calling function's name. Results can be dispatched only after a context
 * exists, because the static helper goes through the stored instance.
 */
package com.caltabex.mobile.anenative.android.caltabex;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.caltabex.mobile.anenative.android.caltabex.function.AddLocalNotification;
import com.caltabex.mobile.anenative.android.caltabex.function.CancelAllLocalNotification;
import com.caltabex.mobile.anenative.android.caltabex.function.CancelLocalNotification;
import com.caltabex.mobile.anenative.android.caltabex.function.CheckADB;
import com.caltabex.mobile.anenative.android.caltabex.function.CheckBlackList;
import com.caltabex.mobile.anenative.android.caltabex.function.CheckInstalledApplication;
import com.caltabex.mobile.anenative.android.caltabex.function.CheckRooting;
import com.caltabex.mobile.anenative.android.caltabex.function.CloseAlert;
import com.caltabex.mobile.anenative.android.caltabex.function.DoStzHttpRequest;
import com.caltabex.mobile.anenative.android.caltabex.function.GetDeviceInfo;
import com.caltabex.mobile.anenative.android.caltabex.function.GetNetworkStatusFunction;
import com.caltabex.mobile.anenative.android.caltabex.function.GetTouchCount;
import com.caltabex.mobile.anenative.android.caltabex.function.ShowAlert;
import com.caltabex.mobile.anenative.android.caltabex.function.CaltabexInit;
import com.caltabex.mobile.anenative.android.caltabex.function.WriteLog;
import com.caltabex.mobile.anenative.android.caltabex.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CaltabexContext extends FREContext {

	/**
	 * Shared by all function classes so they can raise events without holding a context. It holds
	 * the most recently constructed context, or null before the first one is made.
	 */
	private static CaltabexContext instance = null;

	public CaltabexContext() {
		LogUtil.getInstance().i("CaltabexContext created");
		// Each new context replaces the previous one here, so events always go to the latest
		// context.
		instance = this;
	}
	
	@Override
	public void dispose() {
	}

	@Override
    public Map<String, FREFunction> getFunctions() {
        // A fresh map is built on every call. Keys must match the names the ActionScript side
        // calls, as defined in CaltabexExtension.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put(CaltabexExtension.INIT, new CaltabexInit());
        functionMap.put(CaltabexExtension.SHOW_ALERT, new ShowAlert());
        functionMap.put(CaltabexExtension.SHOW_ALERT, new ShowAlert());
        functionMap.put(CaltabexExtension.CLOSE_ALERT, new CloseAlert());
        functionMap.put(CaltabexExtension.GET_DEVICE_INFO, new GetDeviceInfo());
        functionMap.put(CaltabexExtension.WRITE_LOG, new WriteLog());
    	functionMap.put(CaltabexExtension.ADD_LOCAL_NOTIFICATION, new AddLocalNotification());
    	functionMap.put(CaltabexExtension.GET_NETWORK_STATUS, new GetNetworkStatusFunction());
    	functionMap.put(CaltabexExtension.CANCEL_LOCAL_NOTIFICATION, new CancelLocalNotification());
    	functionMap.put(CaltabexExtension.CANCEL_ALL_LOCAL_NOTIFICATION, new CancelAllLocalNotification());
        functionMap.put(CaltabexExtension.CHECK_ADB, new CheckADB());
        functionMap.put(CaltabexExtension.CHECK_ROOTING, new CheckRooting());
        functionMap.put(CaltabexExtension.CHECK_BLACKLIST, new CheckBlackList());
        functionMap.put(CaltabexExtension.CHECK_INSTALLED_APPLICATION, new CheckInstalledApplication());
        functionMap.put(CaltabexExtension.GET_TOUCH_COUNT, new GetTouchCount());
        functionMap.put(CaltabexExtension.DO_STZ_HTTP_REQUEST, new DoStzHttpRequest());
        
        return functionMap;
	}

	/**
	 * Returns null until the runtime has created a context.
	 */
	public static CaltabexContext getInstance() { return instance; }
	
	public static void dispatchStatusEventAsync(String funcName, boolean result, String msg, JSONObject data) {
		// A true flag becomes code 1 and a false flag becomes code 0.
		int resultCode = (result == true) ? 1 : 0;
		try {
			// If no context exists yet, instance is null. That exception, like any other dispatch
			// failure, is printed and swallowed here, so callers never see it.
			instance.dispatchStatusEventAsync(funcName, toJsonData(resultCode, msg, data));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds {"result":{"code":..,"msg":..,"data":..}}. With org.json, putting a null value
	 * removes the key. For example, toJsonData(1, "closeAlert reuslt", null) gives
	 * {"result":{"code":1,"msg":"closeAlert reuslt"}}, with no data key.
	 */
	public static String toJsonData(int resultCode, String msg, JSONObject data) {
		JSONObject jo = new JSONObject();

		try {
			JSONObject result_jo = new JSONObject();
			result_jo.put("code", resultCode);
			result_jo.put("msg", msg);
			result_jo.put("data", data);
			jo.put("result", result_jo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If an exception stops the build before "result" is added, the outer object is still
		// empty and "{}" is returned.
		return jo.toString();
	}

}
