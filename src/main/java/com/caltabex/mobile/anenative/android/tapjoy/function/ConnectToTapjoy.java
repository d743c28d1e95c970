/*
 * Connects the Tapjoy SDK for the AIR context's activity, using an SDK key and a JSON string of
 * connect flags taken from the first two arguments. The flags JSON becomes a Hashtable in which
 * nested objects and arrays turn into nested Hashtables and ArrayLists. The connect outcome
 * reaches the caller later through TapjoyManager.dispatchTapjoyStatus. An exception thrown during
 * setup is dispatched instead, under the name connectToTapjoy.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.listener.CustomTJEarnedCurrencyListener;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectToTapjoy implements FREFunction {

	@Override
	public FREObject call(final FREContext context, final FREObject[] args) {
		try {
			String tapjoySDKKey = args[0] == null ? null : args[0].getAsString();
			String connectFlagsStrings = args[1] == null ? null : args[1].getAsString();

			LogUtil.getInstance().i("tapjoySDKKey : "+tapjoySDKKey);
			LogUtil.getInstance().i("connectFlagsStrings : "+connectFlagsStrings);
			
			// Null or malformed flag text yields an empty map rather than an exception, because
			// jsonToMap catches the parse error.
			Hashtable<String, Object> connectFlags = jsonToMap(connectFlagsStrings);
			
			LogUtil.getInstance().i("connect request! flags : "+connectFlags);
			Tapjoy.connect(context.getActivity(), tapjoySDKKey, connectFlags, new TJConnectListener() {

				@Override
				public void onConnectSuccess() {
					// View, video and earned-currency listeners are attached only after a successful connect, so
					// those events never fire before then.
					Tapjoy.setTapjoyViewListener(TapjoyManager.getCustomTJViewListener());
					Tapjoy.setVideoListener(TapjoyManager.getCustomTJVideoListener());
					Tapjoy.setEarnedCurrencyListener(new CustomTJEarnedCurrencyListener());
					LogUtil.getInstance().i("connectSuccess!");
					// Status 1 marks success. The failure callback sends 0 under the same name,
					// and neither carries extra data.
					TapjoyManager.dispatchTapjoyStatus("connectToTapjoy", 1, null);
				}

				@Override
				public void onConnectFailure() {
					LogUtil.getInstance().e("connectFailed!");
					TapjoyManager.dispatchTapjoyStatus("connectToTapjoy", 0, null);
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.getInstance().e("connectExcepted!!");
			TapjoyManager.dispatchException("connectToTapjoy", e);
		}

		return null;
	}
	
	
	/**
	 * Converts a JSON object string into a Hashtable, recursing through jsonToArray and itself.
	 * For example, {"a":[1,{"b":2}]} becomes a -> [1, {b=2}]. If the string fails to parse, the
	 * empty map is returned.
	 */
	private Hashtable<String, Object> jsonToMap(String jsonString) {
		
		Hashtable<String, Object> map = new Hashtable<String, Object>();

		try {
			JSONObject obj = new JSONObject(jsonString);
			Iterator<?> keys = obj.keys();
			
			while (keys.hasNext()) {
				String key = (String) keys.next();
				Object value = obj.get(key);
				
				if (value instanceof JSONArray) {
					value = jsonToArray(value.toString());
				}
				else if (value instanceof JSONObject) {
					value = jsonToMap(value.toString());
				}
				
				map.put(key, value);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	/**
	 * Array counterpart of jsonToMap. It converts each element in order and recurses into nested
	 * arrays and objects. A string that fails to parse yields an empty list.
	 */
	private ArrayList<Object> jsonToArray(String jsonString) {
		
		ArrayList<Object> list = new ArrayList<Object>();
		
		try {
			JSONArray array = new JSONArray(jsonString);
			
			for (int i = 0; i < array.length(); i++) {
				Object value = array.get(i);
				
				if (value instanceof JSONArray) {
					value = jsonToArray(value.toString());
				}
				else if (value instanceof JSONObject) {
					value = jsonToMap(value.toString());
				}

				list.add(value);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}

}
