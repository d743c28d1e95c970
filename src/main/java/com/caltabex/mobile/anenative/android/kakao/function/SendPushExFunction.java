/*
 * Sends a Kakao push message whose payload is a JSON object of display options. call reads
 * receiver and sender from argument slots 0 and 1 and twelve option strings from slots 3 through
 * 14. It packs the options under fixed keys and passes the serialized JSON to
 * Kakao.sendPushMessage. Completion and error both go to dispatchKakaoStatus under the same event
 * name, kakaoSendPushEx, so the listener tells them apart by the status codes. Fewer than fifteen
 * arguments, or any exception while building the payload, is reported through dispatchException
 * instead.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import org.json.JSONObject;

public class SendPushExFunction implements com.adobe.fre.FREFunction {
	@Override
	public FREObject call(final FREContext ctx, FREObject[] args) { 
		try {
			Activity activity = ctx.getActivity();
			String receiver = args[0].getAsString();
			String sender = args[1].getAsString();
			// Slot 2 is skipped; the option slots start at 3, matching SendPushFunction's
			// positions for image_url and app_param.
			String image_url = args[3].getAsString();
			String sound_path = args[4].getAsString();
			String app_param = args[5].getAsString();
			String title = args[6].getAsString();
			String large_image_url = args[7].getAsString();
			String noti_id = args[8].getAsString();
			String large_picture_url = args[9].getAsString();
			String show_toast = args[10].getAsString();
			String app_pkg_name = args[11].getAsString();
			String icon_name = args[12].getAsString();
			String title_color = args[13].getAsString();
			String text_color = args[14].getAsString();
			
			Kakao kakao = KakaoManager.getKakao(activity);

			// JSONObject escapes quotes and backslashes in the values.
			String message = new JSONObject()
					.put("image_url", image_url)
					.put("app_param", app_param)
					.put("sound_path", sound_path)
					.put("title", title)
					.put("large_image_url", large_image_url)
					.put("noti_id", noti_id)
					.put("large_picture_url", large_picture_url)
					.put("show_toast", show_toast)
					.put("app_pkg_name", app_pkg_name)
					.put("icon_name", icon_name)
					.put("title_color", title_color)
					.put("text_color", text_color)
					.toString();

			Log.i("toz", "pushEx - " + message);

			// The request runs asynchronously, and call returns null before either callback fires.
			kakao.sendPushMessage(receiver, sender, message, new KakaoResponseHandler(activity) {
				@Override
				public void onComplete(int httpStatus, int kakaoStatus, JSONObject jObj) {
					LogUtil.getInstance().d("kakaoSendPushEx complete");
					KakaoManager.dispatchKakaoStatus("kakaoSendPushEx", httpStatus, kakaoStatus, jObj);
				}

				@Override
				public void onError(int httpStatus, int kakaoStatus, JSONObject jObj) {
					LogUtil.getInstance().d("kakaoSendPushEx error");
					KakaoManager.dispatchKakaoStatus("kakaoSendPushEx", httpStatus, kakaoStatus, jObj);
				}				
			});
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoSendPushEx", e);
		}
		
		return null; 
	}	
}
