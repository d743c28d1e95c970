/*
 * Reads the two static touch counters updated by the window-callback proxy that CaltabexInit
 * installs. It sends them as touch_count and touch_equal_count in a "getTouchCount" status event.
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexContext;
import com.caltabex.mobile.anenative.android.caltabex.util.LogUtil;

import org.json.JSONObject;

/**GetTouchCount
 * 
 * */
public class GetTouchCount implements FREFunction {

	// 갯수
	public static int TOUCH_HOOK = 0;
	// equal action touch down 갯수
	public static int TOUCH_EQUAL_HOOK = 0;
	

	@Override
	public FREObject call(final FREContext context, final FREObject[] args) {
		try
		{
			JSONObject returnObject = new JSONObject();
			
			// This call does not reset the counters, so every report gives running totals. The
			// equal count can never exceed the touch count, because the proxy bumps it only after
			// bumping the touch count.
			returnObject.put("touch_count", TOUCH_HOOK);
			returnObject.put("touch_equal_count", TOUCH_EQUAL_HOOK);
			
			LogUtil.getInstance().d(">>>>>GetTouchCount touch count = " + TOUCH_HOOK);
			LogUtil.getInstance().d(">>>>>GetTouchCount touch equal count = " + TOUCH_EQUAL_HOOK);
			
			CaltabexContext.dispatchStatusEventAsync("getTouchCount", true, "getTouchCount reuslt", returnObject);
		}
		catch(Exception e)
		{
			try 
			{
				// The fallback event carries the exception message and no payload. Any error from
				// dispatching it is printed only when the logger's level allows DEBUG.
				CaltabexContext.dispatchStatusEventAsync("getTouchCount", true, e.getMessage(), null);
			}
			catch (Exception e1) 
			{
				if(LogUtil.getInstance().isLoggable(Log.DEBUG))
					e1.printStackTrace();
			}
		}
		return null;
	}
}
