/*
 * Unregisters the Kakao push token and reports the result asynchronously as kakaoPushUnregister.
 * The GCM registered-on-server flag is cleared locally when there is no push token, which is then
 * reported as an exception, or when the server reply completes with sub code 0. Error replies are
 * forwarded without touching the flag.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.app.Activity;
import android.text.TextUtils;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gcm.GCMRegistrar;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;

import org.json.JSONObject;

public class PushUnRegisterFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			final Activity activity = context.getActivity();
			Kakao kakao = KakaoManager.getKakao(activity);
			
			if (TextUtils.isEmpty(kakao.getPushToken())) {
				GCMRegistrar.setRegisteredOnServer(activity, false);
				throw new Exception("Registration id is empty");
			}
			
			kakao.unregisterPushToken(
				new KakaoResponseHandler(activity) {

					@Override
					protected void onComplete(int code, int subCode,
							JSONObject data) {
						// Only sub code 0 clears the flag; a completed reply with any other sub
						// code is still dispatched but leaves the flag as it was.
						if (subCode == 0) {
							GCMRegistrar.setRegisteredOnServer(activity, false);
						}

						KakaoManager.dispatchKakaoStatus("kakaoPushUnregister", code, subCode, data);
					}

					@Override
					protected void onError(int code, int subCode,
							JSONObject data) {
						KakaoManager.dispatchKakaoStatus("kakaoPushUnregister", code, subCode, data);
					}
					
				}
			);
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoPushUnregister", e);
		}
		
		return null;
	}
	
}
