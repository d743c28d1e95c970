/*
 * Asks the Kakao instance for the friend list and reports the answer later, from the handler
 * callbacks, as kakaoFriends; call itself returns null at once. Error replies are forwarded
 * unchanged. On success each user_id in both friend arrays is first rewritten from a number to its
 * decimal string, and a failure while doing so is dispatched as an exception instead of the
 * status.
 */
package com.caltabex.mobile.anenative.android.kakao.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.KakaoResponseHandler;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().d("toz", "kakaoFriends");
			
			KakaoManager.getKakao(context.getActivity()).friends(
					new KakaoResponseHandler(context.getActivity()) {
						@Override
						protected void onError(int code, int subCode,
								JSONObject data) {
							KakaoManager.dispatchKakaoStatus("kakaoFriends",
									code, subCode, data);
						}

						@Override
						protected void onComplete(int code, int subCode,
								JSONObject data) {
							try {
								// getJSONArray throws if either key is missing, which sends the
								// reply to the catch below as a kakaoFriends exception.
								JSONArray friends = data
										.getJSONArray("friends_info");
								JSONArray appFriends = data
										.getJSONArray("app_friends_info");

								int count = friends.length();

								// Entries are changed in place, so the data object dispatched
								// below carries string ids; for example user_id 88123456789
								// becomes "88123456789".
								for (int i = 0; i < count; i++) {
									JSONObject obj = friends.getJSONObject(i);
									obj.put("user_id",
											Long.valueOf(obj.getLong("user_id"))
													.toString());
								}

								count = appFriends.length();

								for (int i = 0; i < count; i++) {
									JSONObject obj = appFriends
											.getJSONObject(i);
									obj.put("user_id",
											Long.valueOf(obj.getLong("user_id"))
													.toString());
								}

								KakaoManager.dispatchKakaoStatus("kakaoFriends",
										code, subCode, data);
							} catch (Exception e) {
								KakaoManager.dispatchException("kakaoFriends", e);
							}
						}
					});
		} catch (Exception e) {
			KakaoManager.dispatchException("kakaoFriends", e);
		}

		return null;
	}

}
