/*
 * All state is static and shared by every caller. KakaoContext must call setDispatcher before any
 * event can reach ActionScript. init must store the client info before getKakao can build a usable
 * client. After that, getKakao returns one cached client until the next init. Every value passes
 * through SecurityUtil on its way into and out of preferences, and the client's token listener
 * writes renewed tokens back the same way.
 */
package com.caltabex.mobile.anenative.android.kakao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.caltabex.mobile.anenative.android.caltabex.util.SecurityUtil;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;
import com.kakao.api.Kakao;

import org.json.JSONObject;

/**
 * Static hub of the Kakao extension: it keeps the client info and the tokens (encrypted with
 * KakaoExtension.SEED) in preferences, makes the Kakao client, holds the post info of a story,
 * and sends status events through the dispatcher that KakaoContext sets.
 */
public class KakaoManager {

	private static final String PREF_NAME = "com.caltabex.kakao";
	/**
	 * The names that getClientInfo reads back. init itself stores every key of the bundle it is
	 * given.
	 */
	private static final String[] CLIENT_INFO_KEYS = { KakaoClient.CLIENT_ID, KakaoClient.CLIENT_SECRET, KakaoClient.REDIRECT_URI,
			KakaoClient.DEVICE_ID, KakaoClient.SENDER_ID };

	private static FREContext dispatcher = null;
	/**
	 * Cached after the first getKakao; init resets it so the next client uses the new client info.
	 */
	private static Kakao kakao = null;
	/**
	 * Kept here between calls; the manager itself never reads it.
	 */
	private static Bundle postInfo = null;

	public static void setDispatcher(FREContext aDispatcher) {
		dispatcher = aDispatcher;
	}

	/**
	 * Stores the client info given (ci3 to ci7) and makes a new Kakao client from it.
	 */
	public static void init(Context context, Bundle ci) throws Exception {
		SharedPreferences pref = getPref(context);
		for (String key : ci.keySet()) {
			// A key whose bundle value is null is removed from preferences rather than stored.
			putPreEncryptfString(pref, key, ci.getString(key));
		}
		// The client is dropped and rebuilt at once, so the stored tokens carry over into the new
		// client.
		kakao = null;
		getKakao(context);
	}

	/**
	 * The client made from the stored client info, holding the stored tokens; the tokens that it
	 * issues later are stored as ci1 and ci2.
	 */
	public static Kakao getKakao(Context context) throws Exception {
		if (kakao == null) {
			final SharedPreferences pref = getPref(context);
			JSONObject ci = getClientInfo(pref);
			Kakao client = new Kakao(context.getApplicationContext(), ci.optString(KakaoClient.CLIENT_ID), ci.optString(KakaoClient.CLIENT_SECRET),
					ci.optString(KakaoClient.REDIRECT_URI));
			// Tokens saved by an earlier session are restored, so the user does not have to log in
			// again.
			client.setTokens(getToken(context), getRefreshToken(context));
			client.setTokenListener(new Kakao.KakaoTokenListener() {
				@Override
				public void onSetTokens(String accessToken, String refreshToken) {
					// A failed encryption is only printed, so the stored tokens may then lag
					// behind the client's.
					try {
						putPreEncryptfString(pref, KakaoClient.ACCESS_TOKEN, accessToken);
						putPreEncryptfString(pref, KakaoClient.REFRESH_TOKEN, refreshToken);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			kakao = client;
		}
		return kakao;
	}

	public static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Stores the value encrypted; a null value removes the key.
	 */
	public static void putPreEncryptfString(SharedPreferences pref, String key, String value) throws Exception {
		// commit writes synchronously, so a read straight afterwards sees the new value.
		// Encryption errors propagate to the caller.
		pref.edit().putString(key, value == null ? null : SecurityUtil.encrypt(KakaoExtension.SEED, value)).commit();
	}

	private static String getPreDecryptString(SharedPreferences pref, String key) throws Exception {
		String value = pref.getString(key, null);
		// Only values that were found are decrypted; a missing key gives null without calling
		// decrypt.
		return value == null ? null : SecurityUtil.decrypt(KakaoExtension.SEED, value);
	}

	/**
	 * The stored client info under its ci names; a name never stored is left out.
	 */
	public static JSONObject getClientInfo(SharedPreferences pref) throws Exception {
		JSONObject ci = new JSONObject();
		for (String key : CLIENT_INFO_KEYS) {
			ci.put(key, getPreDecryptString(pref, key));
		}
		return ci;
	}

	public static String getToken(Context context) throws Exception {
		return getPreDecryptString(getPref(context), KakaoClient.ACCESS_TOKEN);
	}

	public static String getRefreshToken(Context context) throws Exception {
		return getPreDecryptString(getPref(context), KakaoClient.REFRESH_TOKEN);
	}

	public static String getSenderId(Context context) {
		// Unlike getToken, this swallows decryption errors and returns null.
		try {
			return getPreDecryptString(getPref(context), KakaoClient.SENDER_ID);
		} catch (Exception e) {
			return null;
		}
	}

	public static void setPostInfo(Bundle info) {
		postInfo = info;
	}

	public static Bundle getPostInfo() {
		return postInfo;
	}

	/**
	 * {"result":{"code":httpStatus,"kakao_status":kakaoStatus,"data":data}}; while no context has
	 * been created the event is dropped.
	 */
	public static void dispatchKakaoStatus(String code, int httpStatus, int kakaoStatus, JSONObject data) {
		// The "data" value is put as given; with org.json, putting null removes the key, so a null
		// data leaves it out. For example, (code, 200, 0, null) sends
		// {"result":{"code":200,"kakao_status":0}}.
		JSONObject json = new JSONObject();
		try {
			JSONObject result = new JSONObject();
			result.put("code", httpStatus);
			result.put("kakao_status", kakaoStatus);
			result.put("data", data);
			json.put("result", result);
		} catch (Exception e) {
		}
		dispatchStatusEventAsync(code, json.toString());
	}

	/**
	 * {"result":{"code":-1,"msg":message}}.
	 */
	public static void dispatchException(String code, Exception e) {
		// The stack trace is printed only when LogUtil allows DEBUG, but the event is always sent.
		if (LogUtil.getInstance().isLoggable(Log.DEBUG)) {
			e.printStackTrace();
		}
		JSONObject json = new JSONObject();
		try {
			// A null message removes "msg", so the event may carry only the code -1.
			json.put("result", new JSONObject().put("code", -1).put("msg", e.getLocalizedMessage()));
		} catch (Exception je) {
		}
		dispatchStatusEventAsync(code, json.toString());
	}

	private static void dispatchStatusEventAsync(String code, String data) {
		// Every event is logged, including those dropped for lack of a dispatcher.
		LogUtil.getInstance().d("dispatchEvent code=" + code + ", data=" + data);
		if (dispatcher != null) {
			dispatcher.dispatchStatusEventAsync(code, data);
		}
	}
}
