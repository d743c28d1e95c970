/*
 * Switches the Kakao push-alert setting to the Boolean passed from AIR and reports the resulting
 * state. If no push token is stored yet, GCM registration is started first through GCMManager.
 * When the requested value already matches kakao.isPushAlert, no request is made and a synthetic
 * 200/0 status is dispatched at once. Otherwise Kakao.setPushAlert is called, and each callback
 * reports the state it reads at that point.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.app.Activity;
import android.text.TextUtils;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.push.GCMManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import org.json.JSONObject;

public class SetPushAlertFunction implements FREFunction
{	
	@Override
	public FREObject call(final FREContext context, FREObject[] args)
	{
		try{
			final boolean isAlert = args[0].getAsBool();

			Activity activity = context.getActivity();
			final Kakao kakao = KakaoManager.getKakao(activity);

			if(TextUtils.isEmpty(kakao.getPushToken())){
				GCMManager.getInstance().register(context.getActivity(), true);
			}
			if(isAlert == kakao.isPushAlert()){
				JSONObject jObj = new JSONObject();
				// push_alert is sent as the string "true" or "false", not as a JSON boolean, in
				// every branch.
				jObj.put("push_alert", String.valueOf(kakao.isPushAlert()));

				KakaoManager.dispatchKakaoStatus("kakaoSetPushAlert", 200, 0, jObj);
			}else{

				LogUtil.getInstance().d("SetPushAlertFunction.setPushAlert : "+String.valueOf(isAlert));
				kakao.setPushAlert(isAlert, new KakaoResponseHandler(activity){

					@Override
					protected void onError(int httpStatus, int kakaoStatus,
							JSONObject result) {
						try{
							// isPushAlert is read inside the callback, so the reported value
							// reflects whatever the SDK holds after the request. An exception
							// here, for example from put on a null result, is routed to
							// dispatchException.
							result.put("push_alert", String.valueOf(kakao.isPushAlert()));
							KakaoManager.dispatchKakaoStatus("kakaoSetPushAlert", httpStatus, kakaoStatus, result);
						}catch(Exception e){
							KakaoManager.dispatchException("kakaoSetPushAlert", e);
						}	
					}

					@Override
					protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
						try{	
							result.put("push_alert", String.valueOf(kakao.isPushAlert()));
							KakaoManager.dispatchKakaoStatus("kakaoSetPushAlert", httpStatus, kakaoStatus, result);
						}catch(Exception e){
							KakaoManager.dispatchException("kakaoSetPushAlert", e);
						}	
					}
					
				});
			}
		}catch(Exception e){
			KakaoManager.dispatchException("kakaoSetPushAlert", e);
		}
		return null;
	}
}
