/*
 * Fetches push information from the Kakao server and reports it asynchronously as
 * kakaoGetPushInfo. call first checks synchronously that a push token is present and only then
 * hands off to getPushInfo, whose handler forwards both success and error replies unchanged
 * through dispatchKakaoStatus.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.text.TextUtils;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import org.json.JSONObject;

public class GetPushInfoFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Kakao kakao = KakaoManager.getKakao(context.getActivity());
			
			// A null or empty push token stops here: the thrown exception is dispatched as
			// kakaoGetPushInfo and no server request is made.
			if (TextUtils.isEmpty(kakao.getPushToken())) {
				throw new Exception("not regitered");
			}
			
			getPushInfo(context, kakao);
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoGetPushInfo", e);
		}

		return null;
	}

	private void getPushInfo(final FREContext context, Kakao kakao) {
		LogUtil.getInstance().d(">> GetPushInfoFunction.getPushInfo");
		
		kakao.getPushInfo(
			new KakaoResponseHandler(context.getActivity()) {

				@Override
				protected void onError(int code, int subCode, JSONObject data) {
					KakaoManager.dispatchKakaoStatus("kakaoGetPushInfo", code, subCode, data);
				}

				@Override
				protected void onComplete(int code, int subCode, JSONObject data) {
					KakaoManager.dispatchKakaoStatus("kakaoGetPushInfo", code, subCode, data);
				}
				
			}
		);
	}
	
}
