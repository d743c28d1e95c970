package com.caltabex.mobile.anenative.android.kakao.function;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.kakao.KakaoClient;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

/**
 * Expects three string arguments, the client id, secret and redirect URI, and stores them with
 * a device id. Fewer arguments throw and are reported as an exception.
 */
public class InitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().d("toz", "kakaoInit");
			
			Bundle ci = new Bundle();
			
			String clientId = args[0].getAsString();
			String clientSecret = args[1].getAsString();
			String redirectUri = args[2].getAsString();
			
			ci.putString(KakaoClient.CLIENT_ID, clientId);
			ci.putString(KakaoClient.CLIENT_SECRET, clientSecret);
			ci.putString(KakaoClient.REDIRECT_URI, redirectUri);
			ci.putString(KakaoClient.DEVICE_ID, getDeviceId(context));
			
			KakaoManager.init(context.getActivity(), ci);
			
			KakaoManager.dispatchKakaoStatus("kakaoInit", 0, 0, null);
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoInit", e);
		}
		
		return null;
	}
	
	/**
	 * Falls back to ANDROID_ID only when the telephony id is null or empty. It may still return
	 * null.
	 */
	private String getDeviceId(FREContext context) {
		TelephonyManager manager = (TelephonyManager)context.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		
		String version = Build.VERSION.RELEASE;
		String deviceId = manager.getDeviceId();
		
		if (deviceId == null || "".equals(deviceId)) {
			try {
				// A release string without a minor part, such as "4", has minor 0.
				String[] arr = version.split("\\.");

				int major = Integer.valueOf(arr[0]);
				int minor = arr.length > 1 ? Integer.valueOf(arr[1]) : 0;
				
				// ANDROID_ID is only used from Android 2.2 on
				if (major > 2 || (major == 2 && minor >= 2)) {
					deviceId = Secure.getString(context.getActivity().getContentResolver(), Secure.ANDROID_ID);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		return deviceId;
	}
	
}
