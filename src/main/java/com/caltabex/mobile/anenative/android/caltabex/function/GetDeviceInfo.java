/*
 * Gathers device and telephony details into one JSON object. The object reaches the runtime as a
 * "getDeviceInfo" status event; the call itself always returns null. Any exception while building
 * it sends a failure event carrying the exception message instead.
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexContext;
import com.caltabex.mobile.anenative.android.caltabex.util.LogUtil;
import com.caltabex.mobile.anenative.android.caltabex.util.NotificationUtil;

import org.json.JSONObject;

/**
 * getDeviceInfo 
 * 
 * */
public class GetDeviceInfo implements FREFunction {

	@Override
	public FREObject call(final FREContext context, final FREObject[] args) {
		LogUtil.getInstance().i(LogUtil.TAG, "GetDeviceInfo");
		TelephonyManager tm = (TelephonyManager) context.getActivity().getSystemService( Context.TELEPHONY_SERVICE );
		
		// result
		JSONObject returnobj = new JSONObject();

		// execute
		try
		{
			String os_version = android.os.Build.VERSION.RELEASE;
		
			// 기기 ID가 없으면 android_id 사용
			String device_id = tm.getDeviceId();
			// A missing or empty telephony device id falls back to ANDROID_ID, but only on OS
			// releases 2.2 or later. Errors while parsing the version are swallowed and leave
			// device_id as it was.
			if (device_id==null || "".equals(device_id)) {
				try {
					String[] ver = os_version.split("\\.");
					int ver1 = Integer.valueOf(ver[0]);
					// Release "4.4.2" gives 4 and 4, so ANDROID_ID is used. Release "2.1" gives 2
					// and 1, so the null id stays. A release with no dot, such as "8", counts its
					// minor part as 0.
					int ver2 = ver.length > 1 ? Integer.valueOf(ver[1]) : 0;
					if( ver1 >= 2 && ((ver1 == 2 && ver2 >= 2) || ver1 > 2) ) { //2.2 이상 부터
						device_id = Settings.Secure.getString(context.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			returnobj.put("device_id", device_id);
			returnobj.put("machine_name", android.os.Build.MODEL.toString());
			returnobj.put("sim_operator_name", tm.getSimOperatorName());
			returnobj.put("device_software_version", tm.getDeviceSoftwareVersion());
			returnobj.put("line_number", tm.getLine1Number());
			returnobj.put("sim_country_iso", tm.getSimCountryIso());
			returnobj.put("net_country_iso", tm.getNetworkCountryIso());		
			returnobj.put("os_version", os_version);
			// This is the value CaltabexInit copied from the launch intent.
			returnobj.put("app_param", NotificationUtil.APP_PARAM);
			
			// The success flag is true, the payload is the filled JSON object, and the event code
			// matches the one used for failures below.
			CaltabexContext.dispatchStatusEventAsync("getDeviceInfo", true, "getDeviceInfo reuslt", returnobj);
			
		}
		catch(Exception e)
		{	
			e.printStackTrace();
			CaltabexContext.dispatchStatusEventAsync("getDeviceInfo", false, e.getMessage(), null);
		}
		
		return null;
	}

}
