/*
 * Acts as the AIR native extension context: it maps each ActionScript function name to a Java
 * handler and sends handler results back to ActionScript as status events. The constructor stores
 * the new context in a static field, and every static dispatch helper sends through that stored
 * instance, so handlers can report results from callbacks that have no context argument. Each
 * event carries the function name as its code and a JSON string as its level, shaped
 * {"result":{"code":1 or 0,"msg":...,"data":{...}}}.
 */
package com.caltabex.mobile.anenative.android.facebook;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.caltabex.mobile.anenative.android.facebook.function.ActiveAppFunction;
import com.caltabex.mobile.anenative.android.facebook.function.FbFetchUserAndFriendsFunction;
import com.caltabex.mobile.anenative.android.facebook.function.FbInitFunction;
import com.caltabex.mobile.anenative.android.facebook.function.FbLogInFunction;
import com.caltabex.mobile.anenative.android.facebook.function.FbLogOutFunction;
import com.caltabex.mobile.anenative.android.facebook.function.FbPostAcheivementFunction;
import com.caltabex.mobile.anenative.android.facebook.function.FbPostFeedFunction;
import com.caltabex.mobile.anenative.android.facebook.function.FbPostMultiRequestFunction;
import com.caltabex.mobile.anenative.android.facebook.function.FbPostOGFunction;
import com.caltabex.mobile.anenative.android.facebook.function.FbPostRequestFunction;
import com.caltabex.mobile.anenative.android.facebook.function.FbPostScoreFunction;
import com.caltabex.mobile.anenative.android.facebook.function.FbPostStatusFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StzFacebookContext extends FREContext{

	/**
	 * Holds the most recently constructed context. Each new instance overwrites it, and nothing in
	 * this class clears it.
	 */
	private static StzFacebookContext contextInstance;
	
	
	/**
	 * Registers itself as the target for all static dispatches, so events go to the context
	 * created last.
	 */
	public StzFacebookContext(){
		contextInstance = this;
	}

	@Override
	public void dispose() {
		
		// Only logs. contextInstance keeps pointing at this disposed context, so later dispatches
		// still use it.
		Log.i("toz", "StzFacebookExtensionContext dispose!!");
	}

	/**
	 * Called by the runtime to bind names to handlers. The keys are the StzFacebookExtension
	 * constants, which are also the event codes the handlers send back. Each call builds a new map
	 * with new handler objects.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		Log.i("toz", "StzFacebookExtensionContext.getFunctions");
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put(StzFacebookExtension.FB_INIT, new FbInitFunction());
		functions.put(StzFacebookExtension.FB_ACTIVE_APP, new ActiveAppFunction());
		functions.put(StzFacebookExtension.FB_LOG_IN, new FbLogInFunction());
		functions.put(StzFacebookExtension.FB_LOG_OUT, new FbLogOutFunction());
		functions.put(StzFacebookExtension.FB_FETCH_USER_AND_FRIENDS, new FbFetchUserAndFriendsFunction());
		functions.put(StzFacebookExtension.FB_POST_ACHEIVEMENT, new FbPostAcheivementFunction());
		functions.put(StzFacebookExtension.FB_POST_SCORE, new FbPostScoreFunction());
		functions.put(StzFacebookExtension.FB_POST_OG, new FbPostOGFunction());
		functions.put(StzFacebookExtension.FB_POST_REQUEST, new FbPostRequestFunction());
		functions.put(StzFacebookExtension.FB_POST_MULTI_REQUEST, new FbPostMultiRequestFunction());
		functions.put(StzFacebookExtension.FB_POST_STATUS, new FbPostStatusFunction());
		functions.put(StzFacebookExtension.FB_POST_FEED, new FbPostFeedFunction());
		return functions;
	}
	
	public static StzFacebookContext getInstance(){
		return contextInstance;
	}

	
	/**********************************	Dispatch Events	**********************************/
	
	static public void dispatchFacebookStatusEvent(String code, boolean isSuccess, String msg, int resultState, String resultStateMsg){
		
		// Wraps the wrapper's state pair as the event's data. For example, resultState 1 and
		// resultStateMsg "" give {"resultState":1,"resultStateMsg":""}. org.json drops a key whose
		// value is null, so a null message leaves out "resultStateMsg".
		JSONObject jsonData = new JSONObject();
		
		try{
			jsonData.put("resultState", resultState);
			jsonData.put("resultStateMsg", resultStateMsg);
			dispatchStatusEventAsync(code, isSuccess, msg, jsonData);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	static public void dispatchStatusEventAsync(String code, boolean isSuccess, String msg, JSONObject jsonData){
		
		// The success flag becomes the numeric "code" inside the JSON. The function name stays the
		// event code.
		int isSuccessNumber = isSuccess ? 1 : 0;
		
		try{
			String data = StzFacebookContext.toJsonData(isSuccessNumber, msg, jsonData);
			Log.d("toz", "StzFacebookContext.dispatchStatusEventAsync, code = "+code + " data=" + data);
			// If no context has been constructed yet, getInstance returns null. The call then
			// throws, the exception is printed below, and no event reaches ActionScript.
			StzFacebookContext.getInstance().dispatchStatusEventAsync(code, data);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	/******************************	JSON Help Functions		******************************/
	
	static public String toJsonData(int code, String msg, JSONObject jsonData){
		
		// Example: code 1, msg "success" and data {"resultState":1} give
		// {"result":{"code":1,"msg":"success","data":{"resultState":1}}}. If a put fails before
		// "result" is set, the caller gets "{}". A null msg or data leaves that key out.
		JSONObject rJsonObj = new JSONObject();
		
		try{
			
			JSONObject resultJsonObj = new JSONObject();
			resultJsonObj.put("code", code);
			resultJsonObj.put("msg", msg);
			resultJsonObj.put("data", jsonData);
			
			rJsonObj.put("result", resultJsonObj);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return rJsonObj.toString();
	}
	

}
