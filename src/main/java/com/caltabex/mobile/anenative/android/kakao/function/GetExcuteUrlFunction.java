/*
 * Reads the execute URI from the Kakao instance and dispatches it synchronously as
 * kakaoGetExcuteUrl with code 200 and sub code 1, in a JSON object under the key excuteurl. A null
 * URI makes toString throw, so it is logged and dispatched as an exception, like any other
 * failure.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import org.json.JSONObject;

public class GetExcuteUrlFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().d("toz", "kakaoGetExcuteUrl");
			
			Uri excuteUri = KakaoManager.getKakao(context.getActivity()).getExecuteUri();
			
			JSONObject obj = new JSONObject();
			LogUtil.getInstance().d("toz", "excuteurl : " + excuteUri.toString());
			obj.put("excuteurl", excuteUri.toString());

			KakaoManager.dispatchKakaoStatus("kakaoGetExcuteUrl", 200, 1, obj);
		} catch (Exception e) {
			LogUtil.getInstance().d("toz", "excuteUri error : " + e.getLocalizedMessage());
			KakaoManager.dispatchException("kakaoGetExcuteUrl", e);
		}

		return null;
	}

}
