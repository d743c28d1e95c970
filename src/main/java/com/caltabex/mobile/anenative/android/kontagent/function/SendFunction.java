/*
 * Forwards one analytics event from ActionScript to the Kontagent SDK. The arguments are an event
 * type code, a test flag and the event's parameters as a JSON string. The code selects a handler
 * that reads required values with findParam and copies the optional keys that are present into a
 * string map with findAndSet. Unknown codes are passed over. Any failure, such as malformed JSON
 * or a missing required value, is only printed, and no status event is sent.
 */
package com.caltabex.mobile.anenative.android.kontagent.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kontagent.Kontagent;
import com.caltabex.mobile.anenative.android.kontagent.KontagentExtension;
import com.caltabex.mobile.anenative.android.kontagent.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			int type = args[0].getAsInt();
			
			LogUtil.getInstance().i(LogUtil.TAG, "Kontagent.send type=" + type);
			
			boolean isTest = args[1].getAsBool();
			String parameters = args[2].getAsString();
			JSONObject paramObj = new JSONObject(parameters);
			
			switch (type) {
			case KontagentExtension.APPLICATION_ADDED:
				applicationAdded(isTest, paramObj);
				break;
				
			case KontagentExtension.REVENUE_TRACKING:
				revenueTracking(isTest, paramObj);
				break;
				
			case KontagentExtension.SEND_DEVICE_INFORMATION:
				sendDeviceInformation(isTest, paramObj);
				break;
				
			case KontagentExtension.UNDIRECTED_COMMUNICATION_CLICK:
				undirectedCommunicationClick(isTest, paramObj);
				break;
				
			case KontagentExtension.CUSTOM_EVENT:
				customEvent(isTest, paramObj);
				break;
				
			case KontagentExtension.CUSTOM_EVENT_LIST:
				customEventList(isTest, paramObj);
				break;
				
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void applicationAdded(boolean isTest, JSONObject paramObj) throws Exception {
		HashMap<String, String> optionalParams = new HashMap<String, String>();
		
		findAndSet(paramObj, new String[]{"u", "su"}, optionalParams);
		
		Kontagent.applicationAdded(optionalParams);
	}
	
	private void revenueTracking(boolean isTest, JSONObject paramObj) throws Exception {
		HashMap<String, String> optionalParams = new HashMap<String, String>();
		// value must be integer text. A missing value makes findParam return null and
		// Integer.valueOf throw NumberFormatException, as does 12.5, so nothing is sent.
		int value = Integer.valueOf(findParam(paramObj, "value")).intValue();
		
		findAndSet(paramObj, new String[]{"tu", "st1", "st2", "st3"}, optionalParams);
		
		Kontagent.revenueTracking(value, optionalParams);
	}
	
	private void sendDeviceInformation(boolean isTest, JSONObject paramObj) throws Exception {
		HashMap<String, String> optionalParams = new HashMap<String, String>();
		
		findAndSet(paramObj, new String[]{"v_maj", "v_min", "v_rev"}, optionalParams);
		
		Kontagent.sendDeviceInformation(optionalParams);
	}
	
	private void customEvent(boolean isTest, JSONObject paramObj) throws Exception {
		HashMap<String, String> optionalParams = new HashMap<String, String>();
		String name = findParam(paramObj, "name");
		
		findAndSet(paramObj, new String[]{"v", "l", "st1", "st2", "st3"}, optionalParams);
		
		LogUtil.getInstance().d("toz", ">> customEvent paramObj="+paramObj+", optionalParams="+optionalParams);
		Kontagent.customEvent(name, optionalParams);
	}
	
	private void customEventList(boolean isTest, JSONObject paramObj) throws Exception {
		// getJSONArray throws if params is absent. Each element must be an object with a name and
		// the same optional keys as customEvent.
		JSONArray arr = paramObj.getJSONArray("params");
		JSONObject obj;
		LogUtil.getInstance().d("toz", "customEventList len="+arr.length());
		for (int i=0, len=arr.length(); i < len; i++) {
			// A non-object element throws ClassCastException and stops the loop, but the events
			// before it have already been sent.
			obj = (JSONObject) arr.get(i);
			HashMap<String, String> optionalParams = new HashMap<String, String>();
			String name = findParam(obj, "name");
			
			findAndSet(obj, new String[]{"v", "l", "st1", "st2", "st3"}, optionalParams);
			
			Kontagent.customEvent(name, optionalParams);
		}
	}
	
	private void undirectedCommunicationClick(boolean isTest, JSONObject paramObj) throws Exception {
		HashMap<String, String> optionalParams = new HashMap<String, String>();
		String type = findParam(paramObj, "type");
		
		findAndSet(paramObj, new String[]{"su", "s", "st1", "st2", "st3"}, optionalParams);
		
		// Only this handler passes isTest on to the SDK.
		Kontagent.undirectedCommunicationClick(isTest, type, optionalParams);
	}
	
	/**
	 * optString gives an empty string for a missing key, so empty text and the words null and NULL
	 * all count as absent and become Java null.
	 */
	private String findParam(JSONObject paramObj, String key) {
		String value = paramObj.optString(key);
		return value == null || "".equals(value) || "null".equals(value) || "NULL".equals(value) ? null : value;
	}
	
	private void findAndSet(JSONObject paramObj, String[] keys, Map<String, String> map) {
		String value;
		
		for(int i=0; i < keys.length; i++){
			String key = keys[i];
			
			// Non-string values come back as their text. For example, {"v":5,"st1":"a","l":""}
			// with keys v, l and st1 fills the map with v=5 and st1=a and leaves l out.
			value = paramObj.optString(key);
			if(value != null && !"".equals(value) && !"null".equals(value) && !"NULL".equals(value) )
				map.put(key, paramObj.optString(key));
		}
	}
}
