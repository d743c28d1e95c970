/*
 * Checks for a usable session and reports the answer synchronously as kakaoIsValidSession, putting
 * the result in both code and sub code. It counts as valid only when the Kakao instance holds
 * tokens and both stored tokens are non-empty: tokens in memory with an empty stored refresh token
 * give -1, -1, while full tokens give 0, 0.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.text.TextUtils;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.Kakao;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

public class IsValidSessionFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().d("toz", "kakaoIsValidSession");
			
			int ret = -1;
			
			Kakao kakao = KakaoManager.getKakao(context.getActivity());
			
			if (kakao.hasTokens()) {
				ret = 0;
			}
			
			if (ret >= 0) {
				String token = KakaoManager.getToken(context.getActivity());
				String refreshToken = KakaoManager.getRefreshToken(context.getActivity());

				if (TextUtils.isEmpty(token) || TextUtils.isEmpty(refreshToken)) {
					ret = -1;
				}
			}
			
			KakaoManager.dispatchKakaoStatus("kakaoIsValidSession", ret, ret, null);
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoIsValidSession", e);
		}
		
		return null;
	}

}
