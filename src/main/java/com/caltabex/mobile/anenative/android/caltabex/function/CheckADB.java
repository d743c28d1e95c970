/*
 * Tries to switch off USB debugging in the secure settings. It then reports whether SecurityUtil
 * judges ADB enabled, as a checkADB status event with the value under "result_code".
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexContext;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexExtension;
import com.caltabex.mobile.anenative.android.caltabex.util.SecurityUtil;

import org.json.JSONObject;

public class CheckADB implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			// Writing a secure setting can throw, for example without permission. That exception
			// is printed and ignored, and the check below still runs.
			Settings.Secure.putInt(context.getActivity().getContentResolver(),
					Settings.Secure.ADB_ENABLED, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			JSONObject data = new JSONObject();
			data.put("result_code", SecurityUtil.checkADBEnable(context.getActivity()));
			// The event is always marked successful; the actual finding is only in result_code.
			CaltabexContext.dispatchStatusEventAsync(CaltabexExtension.CHECK_ADB, true, "checkADB reuslt", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
}
