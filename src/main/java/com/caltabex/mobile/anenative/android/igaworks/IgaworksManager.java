/*
 * Sends status events through a context stored with setDispatcher, which must be called before any
 * dispatch. An exception becomes an event with result code 0 and the exception's message, wrapped
 * in the same JSON shape that IgaworksContext.toJsonData produces.
 */
package com.caltabex.mobile.anenative.android.igaworks;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.caltabex.mobile.anenative.android.igaworks.util.LogUtil;

import org.json.JSONObject;

public class IgaworksManager {
	
	private static FREContext dispatcher;
	
	public static void setDispatcher(FREContext dispatcher) {
		IgaworksManager.dispatcher = dispatcher;
	}
	
	public static FREContext getDispatcher() {
		return IgaworksManager.dispatcher;
	}
	
	/**
	 * Stack traces print only when debug logging is enabled in LogUtil, but the event is sent at
	 * any log level.
	 */
	public static void dispatchException(String type, Exception e) {
		if (LogUtil.getInstance().isLoggable(Log.DEBUG)) {
			e.printStackTrace();
		}
		
		dispatchStatusEventAsync(type, toJsonData(0, e.getLocalizedMessage(), null));
	}
	
	public static void dispatchStatusEventAsync(String code, String data) {
		try {
			LogUtil.getInstance().d("dispatchEvent code=" + code + ", data=" + data);
			
			// A null dispatcher or a runtime failure lands in the catch below, so callers never
			// see the error.
			dispatcher.dispatchStatusEventAsync(code, data);
		} catch (Exception e) {
			if (LogUtil.getInstance().isLoggable(Log.DEBUG)) {
				e.printStackTrace();
			}
		}
	}
	
	public static String toJsonData(int result, String msg, JSONObject jsonObject) {
		// Unlike the IgaworksContext version, a JSON error here is dropped without a trace, and
		// whatever was built is returned.
		JSONObject data = new JSONObject();
		try {
			JSONObject resultJson = new JSONObject();
			resultJson.put("code", result);
			resultJson.put("msg", msg);
			resultJson.put("data", jsonObject);
			
			data.put("result", resultJson);
		} catch (Exception e) {
		}
		return data.toString();
	}
}
