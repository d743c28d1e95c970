/*
 * Reads the stored access and refresh tokens through KakaoManager and dispatches them
 * synchronously as kakaoGetToken with status 0, 0, in a JSON object under accessToken and
 * refreshToken.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import org.json.JSONObject;

public class GetTokenFunction implements FREFunction {



	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().d("kakaoGetToken");
			
			String token = KakaoManager.getToken(context.getActivity());
			String refreshToken = KakaoManager.getRefreshToken(context.getActivity());
			
			JSONObject obj = new JSONObject();
			// JSONObject.put with a null value removes the key, so a missing token leaves its key
			// out of the result.
			obj.put("accessToken", token);
			obj.put("refreshToken", refreshToken);

			KakaoManager.dispatchKakaoStatus("kakaoGetToken", 0, 0, obj);
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoGetToken", e);

		}

		return null;
	}

}
