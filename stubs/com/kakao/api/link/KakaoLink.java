// Stand-in for the Kakao SDK's KakaoLink (not served here): sends a composed message by opening KakaoTalk's link with it.
package com.kakao.api.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class KakaoLink {

	private final String appId;

	private KakaoLink(String appId) {
		this.appId = appId;
	}

	public static KakaoLink getKakaoLink(Context context) {
		return new KakaoLink(context.getPackageName());
	}

	public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
		return new KakaoTalkLinkMessageBuilder();
	}

	public void sendMessage(String message, Activity activity) {
		Uri link = Uri.parse("kakaolink://send").buildUpon().appendQueryParameter("appid", appId).appendQueryParameter("objs", message).build();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, link));
	}
}
