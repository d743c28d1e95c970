/*
 * Tests StzFacebookExtension against Facebook SDK test doubles. Session holds a static active
 * session, and Request returns graph objects registered with putGraphObject. AppEventsLogger
 * records activations, and the dialogs are clicked through Robolectric. setUp clears the session
 * and initializes with an app id, read permissions and publish permissions. Each test then logs
 * in, where needed, and checks the resultState or message reported for each call.
 */
package com.caltabex.mobile.anenative.android.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.caltabex.example.AirHost;
import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.Session;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookExtensionTest {

	private AirHost host;

	@Before
	public void setUp() throws Exception {
		// The active session is static and would otherwise leak from one test into the next.
		Session.setActiveSession(null);
		host = new AirHost(StzFacebookExtension.class.getName());
		// The arguments are the app id, 0, a read-permission list with email, and a
		// publish-permission list with publish_actions.
		host.call(StzFacebookExtension.FB_INIT, "app-1", 0, new JSONArray("[\"email\"]"), new JSONArray("[\"publish_actions\"]"));
	}

	private JSONObject result(String code) throws Exception {
		return host.lastEvent(code).getJSONObject("result");
	}

	private int state(String code) throws Exception {
		return result(code).getJSONObject("data").getInt("resultState");
	}

	/**
	 * Clicks a button of the latest dialog, then settles so the dialog's callback can report its
	 * event.
	 */
	private void clickDialog(int button) throws Exception {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		host.settle();
	}

	@Test
	public void initActivatesAndLoginAndLogoutReportEachState() throws Exception {
		assertEquals(1, result(StzFacebookExtension.FB_INIT).getInt("code"));
		host.call(StzFacebookExtension.FB_ACTIVE_APP, "app-2");
		// Both the init and FB_ACTIVE_APP record an activation for their app id.
		assertTrue(AppEventsLogger.activations.contains("app-1") && AppEventsLogger.activations.contains("app-2"));

		host.call(StzFacebookExtension.FB_LOG_OUT);
		// Logging out with no open session reports a failure rather than success.
		assertEquals(FacebookWrapper.STZ_FB_LOGOUT_FAIL, state(StzFacebookExtension.FB_LOG_OUT));
		host.call(StzFacebookExtension.FB_LOG_IN);
		assertEquals(FacebookWrapper.STZ_FB_LOGIN_SUCCESS, state(StzFacebookExtension.FB_LOG_IN));
		// The login screen launched by the extension closed itself, and the session holds the read
		// permission from init.
		assertTrue(host.launched.get(0).isFinishing());
		assertTrue(Session.getActiveSession().getPermissions().contains("email"));
		host.call(StzFacebookExtension.FB_LOG_IN);
		// A second login while a session is open is reported as already logged in.
		assertEquals(FacebookWrapper.STZ_FB_ALREADY_LOGIN_FAIL, state(StzFacebookExtension.FB_LOG_IN));
		host.call(StzFacebookExtension.FB_LOG_OUT);
		assertEquals(FacebookWrapper.STZ_FB_LOGOUT_SUCCESS, state(StzFacebookExtension.FB_LOG_OUT));
	}

	@Test
	public void postsWaitForPublishPermissionAndAreReplayed() throws Exception {
		host.call(StzFacebookExtension.FB_POST_STATUS, "Nice!");
		// A post before any login fails authentication at once.
		assertEquals(FacebookWrapper.STZ_FB_AUTHENTICATION_FAIL, state(StzFacebookExtension.FB_POST_STATUS));
		assertEquals("authentication fail", result(StzFacebookExtension.FB_POST_STATUS).getJSONObject("data").getString("resultStateMsg"));

		host.call(StzFacebookExtension.FB_LOG_IN);
		// Login grants only the read permissions. The status post below first gains
		// publish_actions and is then carried out, so it still succeeds.
		assertFalse(Session.getActiveSession().getPermissions().contains("publish_actions"));
		host.call(StzFacebookExtension.FB_POST_STATUS, "Nice!");
		assertEquals(FacebookWrapper.STZ_FB_POST_ACTION_SUCCESS, state(StzFacebookExtension.FB_POST_STATUS));
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));

		host.call(StzFacebookExtension.FB_POST_SCORE, 0);
		// A score of 0 produces no event at all.
		assertNull(host.lastEvent(StzFacebookExtension.FB_POST_SCORE));
		host.call(StzFacebookExtension.FB_POST_SCORE, 1500);
		assertEquals(FacebookWrapper.STZ_FB_POST_ACTION_SUCCESS, state(StzFacebookExtension.FB_POST_SCORE));
		host.call(StzFacebookExtension.FB_POST_ACHEIVEMENT, "https://game.example/achievement/1");
		assertEquals("post acheivement success", result(StzFacebookExtension.FB_POST_ACHEIVEMENT).getJSONObject("data").getString("resultStateMsg"));
		host.call(StzFacebookExtension.FB_POST_OG, "100000002", "me/game:smash");
		assertTrue(result(StzFacebookExtension.FB_POST_OG).getJSONObject("data").getString("resultStateMsg").startsWith("post opengraph success : "));
	}

	@Test
	public void dialogsCompleteWithAnIdOrAreCancelled() throws Exception {
		host.call(StzFacebookExtension.FB_LOG_IN);
		// The arguments are name, caption, description, picture, link and an empty last field. The
		// dialog's message view lists them as "name: value" lines.
		host.call(StzFacebookExtension.FB_POST_FEED, "Play with me", "caption", "desc", "https://game.example/p.png", "https://game.example", "");
		assertTrue(((TextView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).getParent()).getChildAt(0))
				.getText().toString().contains("name: Play with me"));
		// button1 completes the feed dialog, whose message carries the new post id. button2
		// cancels, which is answered with "post action canceled".
		clickDialog(android.R.id.button1);
		assertTrue(result(StzFacebookExtension.FB_POST_FEED).getJSONObject("data").getString("resultStateMsg").startsWith("post action success id : "));

		host.call(StzFacebookExtension.FB_POST_REQUEST, "Invite", "Come", "desc", "100000001");
		clickDialog(android.R.id.button2);
		assertEquals("post action canceled", result(StzFacebookExtension.FB_POST_REQUEST).getJSONObject("data").getString("resultStateMsg"));
		// The recipients of a multi-request are given as a JSON array string.
		host.call(StzFacebookExtension.FB_POST_MULTI_REQUEST, "Invite", "Come", "desc", "[\"1\",\"2\"]");
		clickDialog(android.R.id.button1);
		assertEquals(FacebookWrapper.STZ_FB_POST_ACTION_SUCCESS, state(StzFacebookExtension.FB_POST_MULTI_REQUEST));
	}

	@Test
	public void fetchReportsUserAndFriendsOrLogsOutOnAnError() throws Exception {
		host.call(StzFacebookExtension.FB_LOG_IN);
		// putGraphObject sets what each graph path returns. The fetch reports "me" as user and
		// "me/friends" as friends.
		Request.putGraphObject("me", new JSONObject("{\"id\":\"42\",\"name\":\"Mina Kim\",\"gender\":\"female\"}"));
		Request.putGraphObject("me/friends", new JSONObject("{\"data\":[{\"id\":\"7\",\"name\":\"Jun\",\"installed\":true}]}"));
		host.call(StzFacebookExtension.FB_FETCH_USER_AND_FRIENDS);
		JSONObject data = result(StzFacebookExtension.FB_FETCH_USER_AND_FRIENDS).getJSONObject("data");
		assertEquals("Mina Kim", data.getJSONObject("user").getString("name"));
		assertEquals("female", data.getJSONObject("user").getString("gender"));
		assertTrue(data.getJSONObject("friends").getJSONArray("data").getJSONObject(0).getBoolean("installed"));
		// A null graph object makes the batch fetch fail.
		Request.putGraphObject("me", null);
		host.call(StzFacebookExtension.FB_FETCH_USER_AND_FRIENDS);
		assertEquals("fetch batch fail", result(StzFacebookExtension.FB_FETCH_USER_AND_FRIENDS).getJSONObject("data").getString("resultStateMsg"));

		// With the session closed, the fetch fails authentication before any request is made.
		Session.getActiveSession().closeAndClearTokenInformation();
		host.call(StzFacebookExtension.FB_FETCH_USER_AND_FRIENDS);
		assertEquals(FacebookWrapper.STZ_FB_AUTHENTICATION_FAIL, state(StzFacebookExtension.FB_FETCH_USER_AND_FRIENDS));
	}

	@Test
	public void aGraphErrorDuringFetchFailsAndLogsOut() throws Exception {
		host.call(StzFacebookExtension.FB_LOG_IN);
		Request.putGraphObject("me", null);
		host.call(StzFacebookExtension.FB_FETCH_USER_AND_FRIENDS);
		assertEquals(FacebookWrapper.STZ_FB_FETCH_USER_FAIL, state(StzFacebookExtension.FB_FETCH_USER_AND_FRIENDS));
		// A failed user fetch also logs out, which leaves the session closed.
		assertFalse(Session.getActiveSession().isOpened());
	}

	@Test
	public void testScreenButtonsWriteToTheConsole() throws Exception {
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		TextView console = (TextView) screen.findViewById(R.id.testOutputConsole);
		// A cancelled result is delivered to the test screen before any button is pressed.
		screen.onActivityResult(100, Activity.RESULT_CANCELED, null);
		screen.findViewById(R.id.testScoreButton).performClick();
		host.settle();
		assertEquals("authentication fail", console.getText().toString());

		screen.findViewById(R.id.testLoginButton).performClick();
		host.settle();
		assertTrue(Session.getActiveSession().isOpened());
		// The status post gains publish permission first, so the score post after it succeeds.
		screen.findViewById(R.id.testStatusButton).performClick();
		screen.findViewById(R.id.testScoreButton).performClick();
		host.settle();
		assertEquals("post score success", console.getText().toString());
		screen.findViewById(R.id.testFeedButton).performClick();
		clickDialog(android.R.id.button1);
		assertTrue(console.getText().toString().startsWith("post action success id : "));
	}
}
