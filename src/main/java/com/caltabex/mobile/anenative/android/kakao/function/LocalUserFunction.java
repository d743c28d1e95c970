/*
 * Requests the local user's profile from the Kakao instance and reports it asynchronously as
 * kakaoLocalUser; call itself returns null straight away. Error replies are forwarded unchanged,
 * while on success user_id is first rewritten as its decimal string.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.KakaoResponseHandler;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;

import org.json.JSONObject;

public class LocalUserFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			KakaoManager.getKakao(context.getActivity()).localUser(
				new KakaoResponseHandler(context.getActivity()) {

					@Override
					protected void onError(int code, int subCode, JSONObject data) {
						KakaoManager.dispatchKakaoStatus("kakaoLocalUser", code, subCode, data);
					}

					@Override
					protected void onComplete(int code, int subCode, JSONObject data) {
						try {
							// getLong throws if user_id is absent or not numeric, which turns the
							// reply into a kakaoLocalUser exception instead of a status.
							data.put("user_id", Long.valueOf(data.getLong("user_id")).toString());

							KakaoManager.dispatchKakaoStatus("kakaoLocalUser", code, subCode, data);
						} catch (Exception e) {
							KakaoManager.dispatchException("kakaoLocalUser", e);
						}
					}
					
				}
			);
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoLocalUser", e);
		}

		return null;
	}

}
