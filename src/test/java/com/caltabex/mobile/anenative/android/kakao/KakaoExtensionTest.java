/*
 * Drives KakaoExtension through AirHost against test doubles. The Kakao double records every
 * message sent in Kakao.sent, and GCMRegistrar stands in for push registration. setUp initializes
 * with push, passing client id, secret, redirect URI and sender id, then clears the sent list.
 * Most tests log in first and then check the result code or the sent text. The last tests cover
 * incoming pushes, the story screen and KakaoLink.
 */
package com.caltabex.mobile.anenative.android.kakao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.caltabex.example.AirHost;
import com.caltabex.mobile.anenative.android.caltabex.util.SecurityUtil;
import com.caltabex.mobile.anenative.android.kakao.push.GCMReceiver;
import com.google.android.gcm.GCMRegistrar;
import com.kakao.api.Kakao;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KakaoExtensionTest {

	private AirHost host;

	@Before
	public void setUp() throws Exception {
		host = new AirHost(KakaoExtension.class.getName());
		host.call(KakaoExtension.INIT_WITH_PUSH, "client-1", "secret", "kakaoclient-1://oauth", "sender-1");
		Kakao.sent.clear();
	}

	private JSONObject result(String code) throws Exception {
		return host.lastEvent(code).getJSONObject("result");
	}

	private int code(String code) throws Exception {
		return result(code).getInt("code");
	}

	@Test
	public void initTakesTheClientThatTheExecuteUrlNames() throws Exception {
		host.call(KakaoExtension.INIT, "client-2", "secret", "kakaoclient-2://oauth");
		assertEquals(0, code(KakaoExtension.INIT));
		host.call(KakaoExtension.GET_EXCUTE_URL);
		assertEquals("kakaoclient-2://exec", result(KakaoExtension.GET_EXCUTE_URL).getJSONObject("data").getString("excuteurl"));
		// Too few arguments make INIT answer -1.
		host.call(KakaoExtension.INIT, "client-3");
		assertEquals(-1, code(KakaoExtension.INIT));
	}

	@Test
	public void loginIssuesTokensThatAreStoredEncrypted() throws Exception {
		assertEquals(0, code(KakaoExtension.INIT_WITH_PUSH));
		host.call(KakaoExtension.LOGIN);
		// The login screen launched by the extension closed itself after reporting the tokens.
		assertTrue(host.launched.get(0).isFinishing());
		String accessToken = result(KakaoExtension.LOGIN).getJSONObject("data").getString("access_token");
		host.call(KakaoExtension.GET_TOKEN);
		assertEquals(accessToken, result(KakaoExtension.GET_TOKEN).getJSONObject("data").getString("accessToken"));
		String stored = KakaoManager.getPref(host.activity).getString(KakaoClient.ACCESS_TOKEN, null);
		// The preference holds an encrypted form of the token, which decrypts with SEED back to
		// the reported token.
		assertNotEquals(accessToken, stored);
		assertEquals(accessToken, SecurityUtil.decrypt(KakaoExtension.SEED, stored));
		// A fresh encryption of the same token gives a different string, so stored values cannot
		// be matched by encrypting and comparing.
		assertNotEquals(stored, SecurityUtil.encrypt(KakaoExtension.SEED, accessToken));
	}

	@Test
	public void sessionIsValidOnlyAfterLogin() throws Exception {
		host.call(KakaoExtension.IS_VALID_SESSION);
		// Before login the session check answers -1, and after login it answers 0.
		assertEquals(-1, code(KakaoExtension.IS_VALID_SESSION));
		host.call(KakaoExtension.LOGIN);
		host.call(KakaoExtension.IS_VALID_SESSION);
		assertEquals(0, code(KakaoExtension.IS_VALID_SESSION));
	}

	@Test
	public void clearTokenEndsTheSession() throws Exception {
		host.call(KakaoExtension.LOGIN);
		host.call(KakaoExtension.CLEAR_TOKEN);
		host.call(KakaoExtension.IS_VALID_SESSION);
		assertEquals(-1, code(KakaoExtension.IS_VALID_SESSION));
		host.call(KakaoExtension.LOCAL_USER);
		// After CLEAR_TOKEN, calls that need a session answer 401.
		assertEquals(401, code(KakaoExtension.LOCAL_USER));
	}

	@Test
	public void logoutEndsTheSessionOnce() throws Exception {
		host.call(KakaoExtension.LOGIN);
		host.call(KakaoExtension.LOGOUT);
		assertEquals(200, code(KakaoExtension.LOGOUT));
		host.call(KakaoExtension.LOGOUT);
		// A second logout finds no session and answers 401 instead of 200.
		assertEquals(401, code(KakaoExtension.LOGOUT));
	}

	@Test
	public void unregisterDropsTheTokens() throws Exception {
		host.call(KakaoExtension.LOGIN);
		host.call(KakaoExtension.UNREGISTER);
		assertEquals(200, code(KakaoExtension.UNREGISTER));
		host.call(KakaoExtension.GET_TOKEN);
		// After unregistering, the reported access token is JSON null.
		assertTrue(result(KakaoExtension.GET_TOKEN).getJSONObject("data").isNull("accessToken"));
	}

	@Test
	public void localUserReportsTheUser() throws Exception {
		host.call(KakaoExtension.LOGIN);
		Kakao.setLocalUser(new JSONObject("{\"user_id\":88123456789012,\"nickname\":\"Mina\"}"));
		host.call(KakaoExtension.LOCAL_USER);
		// The user_id 88123456789012 is too large for an int, and it is reported as the string
		// "88123456789012".
		assertEquals("88123456789012", result(KakaoExtension.LOCAL_USER).getJSONObject("data").getString("user_id"));
	}

	@Test
	public void friendsReportAppFriendsAndFailOnAFriendWithoutId() throws Exception {
		host.call(KakaoExtension.LOGIN);
		Kakao.setFriends(new JSONObject("{\"friends_info\":[{\"user_id\":1}],\"app_friends_info\":[{\"user_id\":2,\"nickname\":\"Jun\"}]}"));
		host.call(KakaoExtension.FRIENDS);
		// App friends are reported with user_id as a string, so 2 becomes "2".
		assertEquals("2", result(KakaoExtension.FRIENDS).getJSONObject("data").getJSONArray("app_friends_info").getJSONObject(0).getString("user_id"));
		Kakao.setFriends(new JSONObject("{\"friends_info\":[{\"nickname\":\"no id\"}],\"app_friends_info\":[]}"));
		host.call(KakaoExtension.FRIENDS);
		// A friend entry without user_id fails the whole FRIENDS call with -1.
		assertEquals(-1, code(KakaoExtension.FRIENDS));
	}

	@Test
	public void sendMessageReachesTheFriend() throws Exception {
		host.call(KakaoExtension.LOGIN);
		// The arguments are receiver id, 7, the text, and a JSON array of execute URLs per OS and
		// device type.
		host.call(KakaoExtension.SEND_MESSAGE, "friend-1", 7, "hi", "[{\"os\":\"android\",\"devicetype\":\"phone\",\"executeurl\":\"stage=1\"}]");
		assertEquals(200, code(KakaoExtension.SEND_MESSAGE));
		assertTrue(Kakao.sent.get(0).startsWith("message to friend-1: hi"));
	}

	@Test
	public void sendLinkMessageSendsItsTagsOrFailsOnBadJson() throws Exception {
		host.call(KakaoExtension.LOGIN);
		host.call(KakaoExtension.SEND_LINK_MESSAGE, "friend-1", "tmpl-1", "{\"level\":\"5\"}");
		// The recorded text lists only the metadata keys, so {"level":"5"} gives [level].
		assertEquals("link message to friend-1 template tmpl-1: [level]", Kakao.sent.get(0));
		host.call(KakaoExtension.SEND_LINK_MESSAGE, "friend-1", "tmpl-1", "{level:");
		assertEquals(-1, code(KakaoExtension.SEND_LINK_MESSAGE));
		// Metadata that is not valid JSON answers -1 and sends nothing; only the first message was
		// recorded.
		assertEquals(1, Kakao.sent.size());
	}

	@Test
	public void sendInviteLinkMessageReachesTheFriend() throws Exception {
		host.call(KakaoExtension.LOGIN);
		host.call(KakaoExtension.SEND_INVITE_LINK_MESSAGE, "friend-2", "tmpl-2", "{}");
		assertEquals(200, code(KakaoExtension.SEND_INVITE_LINK_MESSAGE));
		// An empty metadata object gives an empty tag list.
		assertEquals("link message to friend-2 template tmpl-2: []", Kakao.sent.get(0));
	}

	@Test
	public void sendPushCarriesTheImageAndAppParam() throws Exception {
		host.call(KakaoExtension.LOGIN);
		// The arguments are receiver, sender, an empty field, the image URL, an empty field and
		// the app param. The app param appears in the sent JSON as "app_param".
		host.call(KakaoExtension.SEND_PUSH_MESSAGE, "friend-1", "me", "", "http://img", "", "stage=2");
		assertEquals(200, code(KakaoExtension.SEND_PUSH_MESSAGE));
		assertTrue(Kakao.sent.get(0).contains("\"app_param\":\"stage=2\""));
	}

	@Test
	public void sendPushExCarriesTheNotiId() throws Exception {
		host.call(KakaoExtension.LOGIN);
		// Fifteen string arguments. The fourth-from-first group carries noti_id "4", and the
		// title's quotes must survive JSON escaping: the payload after the first '{' parses back
		// to Say "hi".
		host.call(KakaoExtension.SEND_PUSH_EX_MESSAGE, "friend-1", "me", "", "", "", "stage=3", "Say \"hi\"", "", "4", "", "0", "pkg", "icon", "#FFFFFF", "");
		assertTrue(Kakao.sent.get(0).contains("\"noti_id\":\"4\""));
		assertEquals("Say \"hi\"", new JSONObject(Kakao.sent.get(0).substring(Kakao.sent.get(0).indexOf('{'))).getString("title"));
		assertEquals(200, code(KakaoExtension.SEND_PUSH_EX_MESSAGE));
	}

	@Test
	public void sendPaymentInfoIsDeprecated() throws Exception {
		host.call(KakaoExtension.SEND_PAYMENT_INFO);
		assertEquals("deprecated api", result(KakaoExtension.SEND_PAYMENT_INFO).getString("msg"));
	}

	@Test
	public void pushRegistersAlertsReportsAndUnregisters() throws Exception {
		host.call(KakaoExtension.LOGIN);
		host.call(KakaoExtension.PUSH_UNREGISTER);
		host.call(KakaoExtension.GET_PUSH_INFO);
		// Asking for push info before registering answers with the message "not regitered".
		assertEquals("not regitered", result(KakaoExtension.GET_PUSH_INFO).getString("msg"));

		host.call(KakaoExtension.PUSH_REGISTER);
		String registrationId = GCMRegistrar.getRegistrationId(host.activity);
		assertTrue(GCMRegistrar.isRegisteredOnServer(host.activity));
		// A second PUSH_REGISTER reports success with the token already registered.
		host.call(KakaoExtension.PUSH_REGISTER);
		assertTrue(result(KakaoExtension.PUSH_REGISTER).getJSONObject("data").getBoolean("success"));
		assertEquals(registrationId, result(KakaoExtension.PUSH_REGISTER).getJSONObject("data").getString("push_token"));

		host.call(KakaoExtension.SET_PUSH_ALERT, false);
		host.call(KakaoExtension.GET_PUSH_INFO);
		JSONObject info = result(KakaoExtension.GET_PUSH_INFO).getJSONObject("data");
		assertEquals(registrationId, info.getString("push_token"));
		// SET_PUSH_ALERT false is reflected in the push info next to the token.
		assertEquals(false, info.getBoolean("push_alert"));

		host.call(KakaoExtension.PUSH_UNREGISTER);
		assertEquals(200, code(KakaoExtension.PUSH_UNREGISTER));
		// PUSH_UNREGISTER answers 200 and clears the server registration.
		assertTrue(!GCMRegistrar.isRegisteredOnServer(host.activity));
	}

	@Test
	public void aPushMessageBecomesAStackedNotification() throws Exception {
		NotificationManager notifications = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both messages are URL-encoded, one with %20 and one with +. They share noti_id 3, so
		// they stack into a single notification.
		for (String message : new String[] { "Hearts%20are%20full", "A+gift+arrived" }) {
			new GCMReceiver().onReceive(host.activity.getApplication(), new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message).putExtra("noti_id", "3")
					.putExtra("title_color", "#112233").putExtra("app_param", "stage%3D2")
					);
			host.settle();
		}
		// The stacked notification is posted under tag "caltabex" with id 3. Its number is 2, its
		// text is the latest decoded message, and the app param is decoded to "stage=2".
		Notification shown = shadowOf(notifications).getNotification("caltabex", 3);
		assertEquals(2, shown.number);
		assertEquals("A gift arrived", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("stage=2", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("app_param"));
		// The title colour is what gives the notification a custom content view.
		assertTrue(shown.contentView != null);

		// "50% off" is not valid percent-encoding, yet it is still shown as a second, separate
		// notification.
		new GCMReceiver().onReceive(host.activity.getApplication(), new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "50% off"));
		host.settle();
		assertEquals(2, shadowOf(notifications).size());
		// A picture URL that cannot be reached still yields a third notification.
		new GCMReceiver().onReceive(host.activity.getApplication(), new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "picture")
				.putExtra("large_picture_url", "http://localhost:1/none.png"));
		host.settle();
		assertEquals(3, shadowOf(notifications).size());
	}

	@Test
	public void postStoryShowsThePostAndAnswersPostOrCancel() throws Exception {
		// A 4x4 PNG is written to a temporary file to serve as the story image.
		File image = File.createTempFile("story", ".png");
		FileOutputStream out = new FileOutputStream(image);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		host.call(KakaoExtension.LOGIN);

		// The arguments are the content, the image path, the permission flag, meta info "{}" and a
		// market URL.
		host.call(KakaoExtension.POST_STORY, "I cleared stage 3!", image.getPath(), true, "{}", "market://app");
		// The newest launched activity is the story screen that POST_STORY opened.
		PostStoryActivity screen = (PostStoryActivity) host.launched.get(host.launched.size() - 1);
		int contentId = screen.getResources().getIdentifier("kakao_post_story_content", "id", screen.getPackageName());
		assertEquals("I cleared stage 3!", ((TextView) screen.findViewById(contentId)).getText().toString());
		screen.findViewById(screen.getResources().getIdentifier("kakao_post_story_button", "id", screen.getPackageName())).performClick();
		host.settle();
		// Tapping post answers 200, and the content is what reached the Kakao double.
		assertEquals(200, code(KakaoExtension.POST_STORY));
		assertTrue(Kakao.sent.get(0).contains("I cleared stage 3!"));

		host.call(KakaoExtension.POST_STORY, "not posted", image.getPath(), true, "{}", "");
		// Closing the screen without posting sends the cancel path, which reports kakao_status
		// -100.
		host.launched.get(host.launched.size() - 1).finish();
		host.settle();
		assertEquals(-100, result(KakaoExtension.POST_STORY).getInt("kakao_status"));
	}

	@Test
	public void kakaoLinkOpensKakaoTalkWithTheComposedMessage() throws Exception {
		// Each entry names a builder step with its param. The steps build a kakaolink URI whose
		// objs query parameter holds the parts in order.
		host.call(KakaoExtension.SEND_KAKAO_LINK_MESSAGE, "[{\"name\":\"addText\",\"param\":\"Come play\"},"
				+ "{\"name\":\"addAppButton\",\"param\":{\"buttonText\":\"Play\",\"appParam\":\"invite=1\"}}]");
		assertEquals(200, code(KakaoExtension.SEND_KAKAO_LINK_MESSAGE));
		Uri link = host.opened.get(0).getData();
		assertEquals("kakaolink", link.getScheme());
		JSONArray parts = new JSONArray(link.getQueryParameter("objs"));
		assertEquals("Come play", parts.getJSONObject(0).getString("text"));
		assertEquals("invite=1", parts.getJSONObject(1).getJSONObject("params").getString("android"));

		// An entry without a name answers -1, and no further link is opened.
		host.call(KakaoExtension.SEND_KAKAO_LINK_MESSAGE, "[{\"param\":\"no name\"}]");
		assertEquals(-1, code(KakaoExtension.SEND_KAKAO_LINK_MESSAGE));
		assertEquals(1, host.opened.size());
	}
}
