/*
 * Takes post text, image path, permission flag, meta info and market link from five arguments,
 * stores text, meta and permission as the shared post info in KakaoManager, loads the image and
 * opens PostStoryActivity through the Kakao instance. The post info is cleared first, so a failure
 * before setPostInfo leaves none from an earlier call. The outcome arrives later through the
 * handler as kakaoPostStory.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.PostStoryActivity;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

import org.json.JSONObject;

public class PostStoryFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			KakaoManager.setPostInfo(null);

			
			// A null argument falls back to a default: permission true, market link an empty
			// string, the others null.
			String content = args[0]!=null?args[0].getAsString():null;
			String imgPath = args[1]!=null?args[1].getAsString():null;
			Boolean permission = args[2]!=null?args[2].getAsBool():true;
			String meta = args[3]!=null?args[3].getAsString():null;
			String appMarketLink = args[4]!=null?args[4].getAsString():"";

			LogUtil.getInstance().d("toz", "kakaoPostStory content:" + content + " mediaPath:" + imgPath + " permission:" + (permission?"true":"false"));
			
			final Activity activity = context.getActivity();

			Bundle postInfo = new Bundle();
			
			postInfo.putString("KAKAO_POST_STORY_CONTENT", content);
			postInfo.putString("KAKAO_POST_META_INFO", meta);
			postInfo.putBoolean("KAKAO_POST_PERMISSION", permission);
			KakaoManager.setPostInfo(postInfo);
			
			// decodeFile returns null when it cannot decode the path; the stream fallback then
			// opens the file directly, so a missing file throws and is reported as a
			// kakaoPostStory exception.
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);

			if (bitmap == null) {
				FileInputStream file = new FileInputStream(imgPath);
				try {
					LogUtil.getInstance().d("file available : " + file.available());
					
					bitmap = BitmapFactory.decodeStream(new BufferedInputStream(file));
				} finally {
					file.close();
				}
			}
			
			Kakao kakao = KakaoManager.getKakao(activity);
			kakao.startPostStoryActivity(
				new KakaoResponseHandler(activity) {

					@Override
					public void onError(int code, int subCode, JSONObject data) {
						KakaoManager.dispatchKakaoStatus("kakaoPostStory", code, subCode, data);
					}

					@Override
					public void onComplete(int code, int subCode, JSONObject data) {
						KakaoManager.dispatchKakaoStatus("kakaoPostStory", code, subCode, data);
					}
					
				},
				activity, 
				PostStoryActivity.class, 
				bitmap, 
				appMarketLink
			);
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoPostStory", e);
		}

		return null;
	}

}
