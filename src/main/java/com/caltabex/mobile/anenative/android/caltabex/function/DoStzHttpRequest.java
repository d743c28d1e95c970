/*
 * Starts an HTTP request through StzHttpRequestUtil and relays its outcome to ActionScript. The
 * arguments are url, params, callId, the total try count and an optional debug flag. The
 * listener's success and fail callbacks each send a doStzHttpRequest event with
 * {"call_id","result"}, flagged true or false. Every request shares that event code, so
 * ActionScript tells the responses apart by call_id. If setup throws, a failed event carrying the
 * exception message is sent instead.
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexContext;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexExtension;
import com.caltabex.mobile.anenative.android.caltabex.util.LogUtil;
import com.caltabex.mobile.anenative.android.caltabex.util.StzHttpRequestUtil;

import org.json.JSONObject;

public class DoStzHttpRequest implements FREFunction {
	
	/**
	 * Static, so a debug flag set by one call stays in effect for later calls until another call
	 * passes a fifth argument.
	 */
	private static boolean SHR_DEBUG = false;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		LogUtil.getInstance().i("toz", "DoStzHttpRequest");
		
		try {
			String url = args[0].getAsString();
			String params = args[1].getAsString();
			String callId = args[2].getAsString();
			int totalTryCount = args[3].getAsInt();
			
			// The fifth argument is optional; without it, the previous setting is kept.
			if(args.length > 4) {
				SHR_DEBUG = args[4].getAsBool();
			}
			
			// Retries and threading are handled inside StzHttpRequestUtil; this class only
			// supplies the inputs and the callbacks.
			final StzHttpRequestUtil shrU = new StzHttpRequestUtil(callId, url, params, totalTryCount, new StzHttpRequestUtil.OnPostExecuteListener() {
				
				@Override
				public void onHttpResultOK(String callId, String result) {
					if(SHR_DEBUG) {
						Log.i("toz", "[Success Callback][id-"+callId+"] " + result);
					}
					
					JSONObject data = new JSONObject();
					
					try{
						data.put("call_id", callId);
						data.put("result", result);
						
						// The message repeats the call id; the payload carries the raw response
						// text.
						CaltabexContext.dispatchStatusEventAsync(CaltabexExtension.DO_STZ_HTTP_REQUEST, true, "SHR Success call_id="+callId, data);
					}catch (Exception e) {
						e.printStackTrace();
					} 
				}
				
				@Override
				public void onHttpResultFail(String callId, String result) {
					if(SHR_DEBUG) {
						Log.i("toz", "[Fail Callback][id-"+callId+"] " + result);
					}
					JSONObject data = new JSONObject();
					
					try{
						data.put("call_id", callId);
						data.put("result", result);
						
						// Reported with code 0, but with the same payload shape as success, so
						// ActionScript can read result in both cases.
						CaltabexContext.dispatchStatusEventAsync(CaltabexExtension.DO_STZ_HTTP_REQUEST, false, "SHR Fail call_id="+callId, data);
					}catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});
			shrU.execute();
			
		} catch (Exception e) {
			e.printStackTrace();
			// Here the data is null, so the event holds only code 0 and the message; no call_id is
			// included.
			CaltabexContext.dispatchStatusEventAsync(CaltabexExtension.DO_STZ_HTTP_REQUEST, false, "SHR Error, error="+e.getMessage(), null);
		}
		
		
		return null;
	}
	
}
