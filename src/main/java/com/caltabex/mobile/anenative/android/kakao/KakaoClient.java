/*
 * Holds seven string constants giving readable names to the short keys "ci1" through "ci7"; the
 * class has no other members.
 */
package com.caltabex.mobile.anenative.android.kakao;

public class KakaoClient {
	public static final String ACCESS_TOKEN = "ci1";
	public static final String REFRESH_TOKEN = "ci2";
	public static final String CLIENT_ID = "ci3";
	public static final String CLIENT_SECRET = "ci4";
	public static final String REDIRECT_URI = "ci5";
	public static final String DEVICE_ID = "ci6";
	public static final String SENDER_ID = "ci7";
}
