/*
 * Sends a template-based Kakao link message like the invite variant, but can also attach a local
 * image. Arguments are receiver id, template id, a JSON object of tags and an optional fourth
 * image path. If a path is given, the image is decoded to a Bitmap, and its width, height and the
 * bitmap itself go into the tag map before the JSON tags are merged. The send result is reported
 * asynchronously under kakaoSendLinkMessage, while argument, file or decode failures are reported
 * through dispatchException.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.KakaoResponseHandler;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class SendLinkMessageFunction implements FREFunction
{
	@Override
	public FREObject call(final FREContext context, FREObject[] args)
	{
		try {
			final String receiverId = args[0].getAsString();
			final String templateId = args[1].getAsString();
			final String jsonTags = args[2].getAsString();
			String imageName = null;
			// The fourth argument is optional: a shorter args array or a null entry leaves
			// imageName null, and no image is attached.
			if(args.length > 3 && args[3] != null)
			{
				
				imageName = args[3].getAsString();
			}

			LogUtil.getInstance().d("toz", "kakaoSendLinkMessage receiverId:"+receiverId+" jsonTags:" + jsonTags+" templateId:"+templateId+" imageName:"+imageName);


			HashMap<String, Object>  tagMap = new HashMap<String, Object>();
			
			// The literal string "null" is treated like a missing path, as is the empty string.
			if(imageName != null && !imageName.equals("null") && !imageName.equals("")){

				// If decodeFile fails, the file is opened again and decoded as a buffered stream.
				Bitmap bitmap = BitmapFactory.decodeFile(imageName);
				if(bitmap == null){
					FileInputStream fis = new FileInputStream(imageName);
					try {
						LogUtil.getInstance().d("file available : " + fis.available());
						bitmap = BitmapFactory.decodeStream(new BufferedInputStream(fis));
					} finally {
						fis.close();
					}
				}
				
				// Both decoding attempts failed, so the send is abandoned and this exception is
				// dispatched.
				if(bitmap == null){
					throw new Exception("image bitmap is null!!");
				}
	        	
	        	tagMap.put("imageWidth", bitmap.getWidth());
	        	tagMap.put("imageHeight", bitmap.getHeight());
	        	tagMap.put("image", bitmap);
	        	
	        	
			}

			// JSON tags are put after the image entries, so a tag named image, imageWidth or
			// imageHeight replaces the value derived from the bitmap with a string.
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
					LogUtil.getInstance().d("toz", "kakaoSendLinkMessage[error] httpStatus:"+httpStatus+" kakaoStatus:"+kakaoStatus+" result:"+jObj);
					KakaoManager.dispatchKakaoStatus("kakaoSendLinkMessage", httpStatus, kakaoStatus, jObj);
				}

				@Override
				protected void onComplete(int httpStatus,int kakaoStatus, JSONObject jObj) {

					try{
				       LogUtil.getInstance().d("toz", "kakaoSendLinkMessage httpStatus:"+httpStatus+" kakaoStatus:"+kakaoStatus+" result:"+jObj);
				       KakaoManager.dispatchKakaoStatus("kakaoSendLinkMessage", httpStatus, kakaoStatus, jObj);
					}catch(Exception e){
						KakaoManager.dispatchException("kakaoSendLinkMessage", e);
					}
				}
				
			}, receiverId, templateId, tagMap);
		}catch(Exception e){
			KakaoManager.dispatchException("kakaoSendLinkMessage", e);
		}
		return null;
	}
}
