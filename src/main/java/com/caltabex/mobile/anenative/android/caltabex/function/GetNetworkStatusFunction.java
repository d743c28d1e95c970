/*
 * Reports the active connection kind as a JSON "type" of "NONE", "WIFI" or "3g" through a
 * "getNetworkStatus" status event. The call itself returns null.
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexContext;
import com.caltabex.mobile.anenative.android.caltabex.util.LogUtil;

import org.json.JSONObject;

public class GetNetworkStatusFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		LogUtil.getInstance().i("GetNetworkStatus");
		
		// result
		JSONObject jobj = new JSONObject();
		
		try
		{
			ConnectivityManager cm = (ConnectivityManager) context.getActivity().getSystemService(
					context.getActivity().CONNECTIVITY_SERVICE);
			if(null == cm) { jobj.put("type", "NONE"); }
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if(ni == null)
			{
				// disconnected > No
				jobj.put("type", "NONE");
			}
			else
			{
				// Only Wi-Fi is told apart. Any other active network type, including ethernet or
				// Bluetooth tethering, is reported as "3g".
				if(ni.getType() == cm.TYPE_WIFI)
					jobj.put("type", "WIFI");
				else
					jobj.put("type", "3g");
			}
			CaltabexContext.dispatchStatusEventAsync("getNetworkStatus", true, "getNetworkStatus reuslt", jobj);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Failures send the same event code with false, the exception message and no payload.
			// Listeners must therefore check the success flag before reading data.
			CaltabexContext.dispatchStatusEventAsync("getNetworkStatus", false, e.getMessage(), null);
		}
		
		return null;
	}

}
