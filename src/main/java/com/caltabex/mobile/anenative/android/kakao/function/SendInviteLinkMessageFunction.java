/*
 * Bridges an AIR call to the Kakao SDK's template link-message send. It reads three string
 * arguments (receiver id, template id and a JSON object of tags), flattens the tags into a map,
 * and sends the message through KakaoManager's shared Kakao instance. The native call returns null
 * at once. The outcome arrives later through the response handler, which reports both success and
 * error under the event name kakaoSendInviteLinkMessage. Any synchronous failure, such as fewer
 * than three arguments or malformed tag JSON, goes to KakaoManager.dispatchException instead.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.KakaoResponseHandler;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class SendInviteLinkMessageFunction implements FREFunction
{
	@Override
	public FREObject call(final FREContext context, FREObject[] args)
	{
		try {
			final String receiverId = args[0].getAsString();
			final String templateId = args[1].getAsString();
			final String jsonTags = args[2].getAsString();

			LogUtil.getInstance().d("toz", "kakaoSendInviteLinkMessage receiverId:"+receiverId+" jsonTags:" + jsonTags+" templateId:"+templateId);
			Log.i("toz", "kakaoSendInviteLinkMessage receiverId:"+receiverId+" jsonTags:" + jsonTags+" templateId:"+templateId);

			HashMap<String, Object>  tagMap = new HashMap<String, Object>();

			// Each tag value is stored as a string via getString, so {"level":5} becomes level ->
			// "5". An empty object yields an empty map, and the message is still sent.
			JSONObject jObj = new JSONObject(jsonTags);
			Iterator<?> iterator = jObj.keys();
	        while(iterator.hasNext())
	        {
	            String key = (String)iterator.next();
		        	
            	tagMap.put(key, jObj.getString(key));
	        	
	        }

			KakaoManager.getKakao(context.getActivity()).sendLinkMessage(context.getActivity(), new KakaoResponseHandler(context.getActivity()){
				@Override
				protected void onError(int httpStatus, int kakaoStatus, JSONObject jObj) {
					LogUtil.getInstance().d("toz", "kakaoSendInviteLinkMessage[error] httpStatus:"+httpStatus+" kakaoStatus:"+kakaoStatus+" result:"+jObj);
					KakaoManager.dispatchKakaoStatus("kakaoSendInviteLinkMessage", httpStatus, kakaoStatus, jObj);
				}

				@Override
				protected void onComplete(int httpStatus,int kakaoStatus, JSONObject jObj) {

					try{
				       LogUtil.getInstance().d("toz", "kakaoSendInviteLinkMessage httpStatus:"+httpStatus+" kakaoStatus:"+kakaoStatus+" result:"+jObj);
				       KakaoManager.dispatchKakaoStatus("kakaoSendInviteLinkMessage", httpStatus, kakaoStatus, jObj);
					}catch(Exception e){
						KakaoManager.dispatchException("kakaoSendInviteLinkMessage", e);
					}
				}
				
			}, receiverId, templateId, tagMap);
		}catch(Exception e){
			KakaoManager.dispatchException("kakaoSendInviteLinkMessage", e);
		}
		return null;
	}
}
