/*
 * Unregisters the current Kakao user through the shared Kakao instance and reports the outcome
 * under kakaoUnregister. The preferences object is obtained before the request so that the
 * completion callback can clear the stored tokens with KakaoManager.putPreEncryptfString.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.content.SharedPreferences;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.caltabex.mobile.anenative.android.kakao.KakaoClient;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import org.json.JSONObject;

/**
 * Unregisters the user. The stored access and refresh tokens are cleared only after a successful
 * response.
 */
public class UnRegisterFunction implements FREFunction
{
	@Override
	public FREObject call(final FREContext context, FREObject[] args)
	{
		try {
			LogUtil.getInstance().d("toz", "kakaoUnregister");
			
			final Kakao kakao = KakaoManager.getKakao(context.getActivity());
			final SharedPreferences pref = KakaoManager.getPref(context.getActivity());

	    	// Both callbacks dispatch under the same event name, so the listener distinguishes
	    	// success from error by the status codes.
	    	kakao.unregister(new KakaoResponseHandler(context.getActivity()){

				@Override
				protected void onError(int httpStatus, int kakaoStatus,
						JSONObject result) {

					KakaoManager.dispatchKakaoStatus("kakaoUnregister", httpStatus, kakaoStatus, result);
				}
				@Override
				protected void onComplete(int httpStatus, int kakaoStatus,
						JSONObject result) {

					try {
						// Tokens are cleared before the status is dispatched, so a listener
						// reacting to kakaoUnregister already sees them gone. If clearing throws,
						// only the exception is dispatched and the status is not.
						KakaoManager.putPreEncryptfString(pref, KakaoClient.ACCESS_TOKEN, null);
						KakaoManager.putPreEncryptfString(pref, KakaoClient.REFRESH_TOKEN, null);
						KakaoManager.dispatchKakaoStatus("kakaoUnregister", httpStatus, kakaoStatus, result);
					} catch (Exception e1) {
						KakaoManager.dispatchException("kakaoUnregister", e1);
					}
				
				}
				
				
			});
		}catch(Exception e){
			KakaoManager.dispatchException("kakaoUnregister", e);
		}
		return null;
	}
}
