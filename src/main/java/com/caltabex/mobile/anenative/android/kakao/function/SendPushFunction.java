/*
 * Sends a Kakao push message with a minimal JSON payload holding only image_url and app_param.
 * Receiver and sender come from argument slots 0 and 1, and the payload values from slots 3 and 5.
 * The caller must therefore pass at least six arguments, even though slots 2 and 4 are not read.
 * Both callbacks report under kakaoSendPush via dispatchKakaoStatus, and synchronous failures go
 * to dispatchException.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import org.json.JSONObject;

public class SendPushFunction implements com.adobe.fre.FREFunction 
{
	@Override
	public FREObject call(final FREContext ctx, FREObject[] args) 
	{ 
		try{
			Activity activity = ctx.getActivity();
			String receiver = args[0].getAsString();
			String sender = args[1].getAsString();
			String image_url = args[3].getAsString();
			String app_param = args[5].getAsString();

			Kakao kakao = KakaoManager.getKakao(activity);
			
			// JSONObject escapes quotes and backslashes in the values.
			String message = new JSONObject()
				.put("image_url", image_url)
				.put("app_param", app_param)
				.toString();
			

			// call returns null immediately; the listener learns the result only from the
			// dispatched kakaoSendPush status.
			kakao.sendPushMessage(receiver, sender, message, new KakaoResponseHandler(activity) {
				@Override
				public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
					LogUtil.getInstance().d("kakaoSendPush complete");
					KakaoManager.dispatchKakaoStatus("kakaoSendPush", httpStatus, kakaoStatus, result);
				}

				@Override
				public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
					LogUtil.getInstance().d("kakaoSendPush error");
					KakaoManager.dispatchKakaoStatus("kakaoSendPush", httpStatus, kakaoStatus, result);
				}				
			});
		}catch(Exception e){
			KakaoManager.dispatchException("kakaoSendPush", e);
		}
				
		return null; 
	}	
}
