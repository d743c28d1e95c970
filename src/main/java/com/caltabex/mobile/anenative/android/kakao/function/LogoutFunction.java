/*
 * Sends a logout request through the Kakao instance and reports the outcome asynchronously as
 * kakaoLogout. The Kakao instance and preferences are fetched before the request and captured by
 * the handler, which on success clears both stored tokens and the in-memory tokens before
 * dispatching the status. On an error reply the tokens are left as they are.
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

public class LogoutFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().d("toz", "kakaoLogout");
			
			final Kakao kakao = KakaoManager.getKakao(context.getActivity());
			final SharedPreferences pref = KakaoManager.getPref(context.getActivity());
			
			kakao.logout(
				new KakaoResponseHandler(context.getActivity()) {
	
					@Override
					protected void onError(int code, int subCode, JSONObject data) {
						KakaoManager.dispatchKakaoStatus("kakaoLogout", code, subCode, data);
					}
	
					@Override
					protected void onComplete(int code, int subCode, JSONObject data) {
						// Clearing comes before the dispatch, so the tokens are already gone when
						// the status is sent; if clearing throws, an exception is reported instead
						// of the status.
						try {
							KakaoManager.putPreEncryptfString(pref, KakaoClient.ACCESS_TOKEN, null);
							KakaoManager.putPreEncryptfString(pref, KakaoClient.REFRESH_TOKEN, null);
	
							kakao.setTokens(null, null);
	
							KakaoManager.dispatchKakaoStatus("kakaoLogout", code, subCode, data);
						} catch (Exception e) {
							KakaoManager.dispatchException("kakaoLogout", e);
						}
					}
					
				}
			);
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoLogout",  e);
		}

		return null;
	}
	
}
