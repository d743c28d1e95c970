// Stand-in for the Kakao SDK's Kakao client (not served here). Login completes at once and issues tokens; calls that need
// a session answer an error without one. What Kakao's server keeps (push token, push alert, messages, pushes and stories
// sent) is kept in memory; the local user and the friends answer what a test's own call put there, else nothing.
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Kakao {

	public interface KakaoTokenListener {
		void onSetTokens(String accessToken, String refreshToken);
	}

	/** What was sent through Kakao, in order: messages, link messages, pushes and stories. */
	public static final List<String> sent = new CopyOnWriteArrayList<String>();

	private static JSONObject localUser = new JSONObject();
	private static JSONObject friends;
	private static String pushToken;
	private static boolean pushAlert = true;

	private final String clientId;
	private String accessToken;
	private String refreshToken;
	private KakaoTokenListener tokenListener;
	private KakaoResponseHandler postStoryHandler;
	private Bitmap postStoryImage;

	public Kakao(Context context, String clientId, String clientSecret, String redirectUri) {
		if (TextUtils.isEmpty(clientId)) {
			throw new IllegalArgumentException("clientId is empty: call kakaoInit first");
		}
		this.clientId = clientId;
	}

	/** A test's own call: the logged-in user's profile, as Kakao's server knows it. */
	public static void setLocalUser(JSONObject user) {
		localUser = user;
	}

	/** A test's own call: the user's friends, {"friends_info":[...], "app_friends_info":[...]}. */
	public static void setFriends(JSONObject friendsInfo) {
		friends = friendsInfo;
	}

	public void setTokenListener(KakaoTokenListener listener) {
		tokenListener = listener;
	}

	public void setTokens(String accessToken, String refreshToken) {
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		if (tokenListener != null) {
			tokenListener.onSetTokens(accessToken, refreshToken);
		}
	}

	public boolean hasTokens() {
		return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken);
	}

	/** Answers a session error and returns false when there is no session. */
	private boolean inSession(KakaoResponseHandler handler) {
		if (!hasTokens()) {
			handler.onError(401, -401, json("message", "no session: login first"));
		}
		return hasTokens();
	}

	private static JSONObject json(String key, Object value) {
		try {
			return new JSONObject().put(key, value);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	private static void send(String what) {
		sent.add(what);
		Log.i("Kakao", what);
	}

	public void login(Activity activity, KakaoResponseHandler handler) {
		setTokens("access-" + UUID.randomUUID(), "refresh-" + UUID.randomUUID());
		JSONObject result = json("access_token", accessToken);
		try {
			result.put("refresh_token", refreshToken);
		} catch (Exception e) {
		}
		handler.onComplete(200, 0, result);
	}

	/** Login completes at once here, so no screen ever returns a result. */
	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, KakaoResponseHandler handler) {
	}

	public void logout(KakaoResponseHandler handler) {
		if (inSession(handler)) {
			setTokens(null, null);
			handler.onComplete(200, 0, new JSONObject());
		}
	}

	public void unregister(KakaoResponseHandler handler) {
		if (inSession(handler)) {
			setTokens(null, null);
			pushToken = null;
			handler.onComplete(200, 0, new JSONObject());
		}
	}

	public void localUser(KakaoResponseHandler handler) {
		if (inSession(handler)) {
			handler.onComplete(200, 0, localUser);
		}
	}

	public void friends(KakaoResponseHandler handler) {
		if (inSession(handler)) {
			try {
				handler.onComplete(200, 0, friends != null ? friends
						: new JSONObject().put("friends_info", new JSONArray()).put("app_friends_info", new JSONArray()));
			} catch (Exception e) {
				handler.onError(500, -500, json("message", e.toString()));
			}
		}
	}

	public void sendMessage(Activity activity, KakaoResponseHandler handler, String receiverId, boolean checkRegister, String message,
			List<Map<String, String>> executeUrls) {
		if (inSession(handler)) {
			send("message to " + receiverId + ": " + message + " " + executeUrls);
			handler.onComplete(200, 0, new JSONObject());
		}
	}

	public void sendLinkMessage(Activity activity, KakaoResponseHandler handler, String receiverId, String templateId, Map<String, Object> tags) {
		if (inSession(handler)) {
			send("link message to " + receiverId + " template " + templateId + ": " + tags.keySet());
			handler.onComplete(200, 0, new JSONObject());
		}
	}

	public void sendPushMessage(String receiverId, String senderId, String message, KakaoResponseHandler handler) {
		if (inSession(handler)) {
			send("push to " + receiverId + " from " + senderId + ": " + message);
			handler.onComplete(200, 0, new JSONObject());
		}
	}

	public String getPushToken() {
		return pushToken;
	}

	public boolean isPushAlert() {
		return pushAlert;
	}

	public void registerPushToken(String token, KakaoResponseHandler handler) {
		if (inSession(handler)) {
			pushToken = token;
			handler.onComplete(200, 0, json("push_token", token));
		}
	}

	public void unregisterPushToken(KakaoResponseHandler handler) {
		if (inSession(handler)) {
			pushToken = null;
			handler.onComplete(200, 0, new JSONObject());
		}
	}

	public void setPushAlert(boolean alert, KakaoResponseHandler handler) {
		if (inSession(handler)) {
			pushAlert = alert;
			handler.onComplete(200, 0, new JSONObject());
		}
	}

	public void getPushInfo(KakaoResponseHandler handler) {
		if (inSession(handler)) {
			JSONObject info = json("push_token", pushToken);
			try {
				info.put("push_alert", pushAlert);
			} catch (Exception e) {
			}
			handler.onComplete(200, 0, info);
		}
	}

	public Uri getExecuteUri() {
		return Uri.parse("kakao" + clientId + "://exec");
	}

	/** Opens the app's screen for posting a story; what it posts, or its leaving, answers the handler. */
	public void startPostStoryActivity(KakaoResponseHandler handler, Activity activity, Class<? extends Activity> screen, Bitmap image,
			String appMarketLink) {
		postStoryHandler = handler;
		postStoryImage = image;
		activity.startActivity(new Intent(activity, screen));
	}

	public Bitmap getPostStoryImage() {
		return postStoryImage;
	}

	public void postStory(String content, boolean permission, String meta) {
		KakaoResponseHandler handler = postStoryHandler;
		postStoryHandler = null;
		if (handler != null && inSession(handler)) {
			String id = "story-" + UUID.randomUUID();
			send("story " + id + ": " + content);
			handler.onComplete(200, 0, json("id", id));
		}
	}

	/** The user left the post screen without posting. */
	public void cancelPostStory() {
		KakaoResponseHandler handler = postStoryHandler;
		postStoryHandler = null;
		if (handler != null) {
			handler.onError(200, -100, json("message", "canceled"));
		}
	}
}
