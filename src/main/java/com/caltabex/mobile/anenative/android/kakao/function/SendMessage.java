/*
 * Sends a Kakao chat message to one receiver along with a list of per-platform execute URLs. The
 * fourth argument is a JSON array whose entries must each have os, devicetype and executeurl
 * strings. Each entry becomes a three-key map in executeUrls, kept in array order. The SDK call
 * reports success and failure asynchronously under kakaoSendMessage, while a missing argument or
 * key throws synchronously and is reported through dispatchException.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.KakaoResponseHandler;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendMessage implements FREFunction
{
	@Override
	public FREObject call(final FREContext context, FREObject[] args)
	{
		try {
			String receiverId = args[0].getAsString();
			double chatId = args[1].getAsDouble();
			String msg = args[2].getAsString();
			
			String strExecurteUrls = args[3].getAsString();
			ArrayList<Map<String, String>> executeUrls = new ArrayList<Map<String,String>>();
			
			JSONObject jObj = null;
        	Map<String, String> obj = null;
			// An empty array "[]" gives an empty executeUrls list, and the message is still sent.
			// A missing key in any entry stops the call before sending.
			JSONArray jArray = new JSONArray(strExecurteUrls);
			int length = jArray.length();
			for(int i = 0; i<length; i++){
				
				jObj = jArray.getJSONObject(i);
				
				obj = new HashMap<String, String>();
				obj.put("os", jObj.getString("os"));
				obj.put("devicetype", jObj.getString("devicetype"));
				obj.put("executeurl", jObj.getString("executeurl"));
				
				executeUrls.add(obj);
			}
			
			// Passed as the SDK's fourth parameter; it is false on every call from here.
			Boolean checkRegister = false;

			LogUtil.getInstance().d("toz", "kakaoSendMessage friendId:"+receiverId+" chatId:"+chatId+" msg:"+msg);

			KakaoManager.getKakao(context.getActivity()).sendMessage(context.getActivity(), new KakaoResponseHandler(context.getActivity()){
				@Override
				protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {
					KakaoManager.dispatchKakaoStatus("kakaoSendMessage", httpStatus, kakaoStatus, result);
				}

				@Override
				protected void onComplete(int httpStatus,int kakaoStatus, JSONObject result) {

					try{
				       KakaoManager.dispatchKakaoStatus("kakaoSendMessage", httpStatus, kakaoStatus, result);
					}catch(Exception e){
						KakaoManager.dispatchException("kakaoSendMessage", e);
					}

				}	
			}, receiverId, checkRegister, msg, executeUrls);
		}catch(Exception e){
			KakaoManager.dispatchException("kakaoSendMessage", e);
		}
		return null;
	}
}
