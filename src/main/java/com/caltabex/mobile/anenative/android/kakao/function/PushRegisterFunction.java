/*
 * Reports the current GCM registration id as kakaoPushRegister with status 200, 0, starting a new
 * GCM registration unless the Kakao push token already equals that id. The status is sent
 * synchronously either way; only in the already-registered case does the JSON carry success true
 * beside push_token.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.app.Activity;
import android.text.TextUtils;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gcm.GCMRegistrar;
import com.kakao.api.Kakao;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.push.GCMManager;

import org.json.JSONObject;

public class PushRegisterFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Activity activity = context.getActivity();
			JSONObject obj = new JSONObject();
			
			Kakao kakao = KakaoManager.getKakao(activity);
			String registrationId = GCMRegistrar.getRegistrationId(context.getActivity());
			
			
			// An empty push token, or one that differs from the registration id, falls through to
			// the register call, whose outcome is not reported here.
			if (TextUtils.isEmpty(kakao.getPushToken()) == false && kakao.getPushToken().equals(registrationId)) {
				obj.put("success", true);
			} else {
				GCMManager.getInstance().register(context.getActivity(), true);
			}
			
			obj.put("push_token", registrationId);
			
			KakaoManager.dispatchKakaoStatus("kakaoPushRegister", 200, 0, obj);
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoPushRegister", e);
		}
		
		return null;
	}

}
