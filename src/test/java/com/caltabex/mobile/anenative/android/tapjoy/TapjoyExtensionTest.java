/*
 * Runs the Tapjoy extension in an AirHost under Robolectric after connecting it with logging on.
 * Each test compares what reaches the SDK, through the static Tapjoy.calls list, or what the host
 * received as status events. codes reads those events back as an ordered list of codes. The tests
 * also drive the SDK side directly, through Tapjoy.earnCurrency and TapjoyManager's placements, to
 * check the events the extension raises in answer.
 */
package com.caltabex.mobile.anenative.android.tapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltabex.example.AirHost;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapjoyExtensionTest {

	private AirHost host;

	@Before
	public void setUp() throws Exception {
		host = new AirHost(TapjoyExtension.class.getName());
		// isNativeLogEnabled is a static field that outlives a test, so it is reset before each
		// one; nativeLogIsSentOnlyOnceEnabled relies on no log events being sent before it turns
		// logging on.
		TapjoyExtension.isNativeLogEnabled = false;
		host.call(TapjoyExtension.CONNECT_TO_TAPJOY, "sdk-key", "{\"TJC_OPTION_ENABLE_LOGGING\":\"true\"}");
		// Cleared after connecting so the calls made by the connect itself are not in the exact
		// lists the tests compare.
		Tapjoy.calls.clear();
	}

	private JSONObject result(String code) throws Exception {
		return host.lastEvent(code).getJSONObject("result");
	}

	/** The codes of the events of one type, in order. */
	private List<String> codes(String type) throws Exception {
		List<String> codes = new ArrayList<String>();
		for (String event : host.events) {
			if (event.startsWith(type + " ")) {
				// Events are kept as strings of the form "TYPE json"; for "TJVIEW_EVENT {...}" the
				// JSON starts after the type's 12 characters plus the space. Only events of the
				// asked type are parsed, so non-JSON ones such as log lines are never read here.
				codes.add(new JSONObject(event.substring(type.length() + 1)).getJSONObject("result").getString("code"));
			}
		}
		return codes;
	}

	@Test
	public void connectAndCurrencyKeepTheBalance() throws Exception {
		assertEquals(1, result("connectToTapjoy").getInt("code"));
		host.call(TapjoyExtension.GET_CURRENCY_BALANCE);
		// The starting balance comes from the SDK side, so every check below is relative to it.
		int start = result("TJCURRENCY_EVENT").getJSONObject("data").getInt("balance");

		host.call(TapjoyExtension.AWARD_CURRENCY, 50);
		assertEquals(start + 50, result("TJCURRENCY_EVENT").getJSONObject("data").getInt("balance"));
		host.call(TapjoyExtension.SPEND_CURRENCY, 20);
		assertEquals("SPEND_CURRENCY_SUCCESS", result("TJCURRENCY_EVENT").getString("code"));
		assertEquals(start + 30, result("TJCURRENCY_EVENT").getJSONObject("data").getInt("balance"));
		// After +50 and -20 the balance is start + 30, so spending start + 31 is one over and must
		// fail.
		host.call(TapjoyExtension.SPEND_CURRENCY, start + 31);
		assertEquals("SPEND_CURRENCY_FAILURE", result("TJCURRENCY_EVENT").getString("code"));

		// Earns currency on the SDK side, outside the extension; the next balance query is
		// expected to report the 15 as a TJEARNED_CURRENCY_EVENT and the balance as start + 30 +
		// 15.
		Tapjoy.earnCurrency(15);
		host.call(TapjoyExtension.GET_CURRENCY_BALANCE);
		assertEquals(15, result("TJEARNED_CURRENCY_EVENT").getJSONObject("data").getInt("amount"));
		assertEquals(start + 45, result("TJCURRENCY_EVENT").getJSONObject("data").getInt("balance"));

		// A null amount is not a number and is answered with code 0 on the awardCurrency event.
		host.call(TapjoyExtension.AWARD_CURRENCY, JSONObject.NULL);
		assertEquals(0, result("awardCurrency").getInt("code"));
		// Reconnecting with an empty key and no options fails with code 0, and balance queries
		// fail after it.
		host.call(TapjoyExtension.CONNECT_TO_TAPJOY, "", null);
		assertEquals(0, result("connectToTapjoy").getInt("code"));
		host.call(TapjoyExtension.GET_CURRENCY_BALANCE);
		assertEquals("GET_CURRENCY_BALANCE_FAILURE", result("TJCURRENCY_EVENT").getString("code"));
	}

	@Test
	public void placementsShowContentAndAnswerRequests() throws Exception {
		host.call(TapjoyExtension.CREATE_TJPLACEMENT, "level_end");
		host.call(TapjoyExtension.REQUEST_CONTENT, "level_end");
		assertTrue(result("TJPLACEMENT_EVENT").getJSONObject("updatedata").getBoolean("isContentReady"));
		host.call(TapjoyExtension.SHOW_CONTENT, "level_end");
		assertEquals(Arrays.asList("ON_REQUEST_SUCCESS", "ON_CONTENT_READY", "ON_CONTENT_SHOW", "ON_CONTENT_DISMISS"), codes("TJPLACEMENT_EVENT"));
		assertEquals(Arrays.asList("VIEW_WILL_OPEN", "VIEW_DID_OPEN", "VIEW_WILL_CLOSE", "VIEW_DID_CLOSE"), codes("TJVIEW_EVENT"));
		assertEquals(Arrays.asList("VIDEO_START", "VIDEO_COMPLETE"), codes("TJVIDEO_EVENT"));
		assertFalse(result("TJPLACEMENT_EVENT").getJSONObject("updatedata").getBoolean("isContentReady"));

		// Simulates the SDK asking for a purchase and then a reward on the placement; each event's
		// data carries a requestId that the extension is later told to complete or cancel by.
		TapjoyManager.getPlacement("level_end").requestPurchase("gem_pack");
		JSONObject purchase = result("TJPLACEMENT_EVENT").getJSONObject("data");
		assertEquals("gem_pack", purchase.getString("productId"));
		TapjoyManager.getPlacement("level_end").requestReward("hammer", 3);
		JSONObject reward = result("TJPLACEMENT_EVENT").getJSONObject("data");
		assertEquals(3, reward.getInt("quantity"));

		Tapjoy.calls.clear();
		host.call(TapjoyExtension.COMPLETE_REQUEST, purchase.getString("requestId"));
		host.call(TapjoyExtension.CANCEL_REQUEST, reward.getString("requestId"));
		// A second completion of the same requestId, and a content request for an unknown
		// placement, are expected to record nothing.
		host.call(TapjoyExtension.COMPLETE_REQUEST, purchase.getString("requestId"));
		host.call(TapjoyExtension.REQUEST_CONTENT, "no_such_placement");
		assertEquals(Arrays.asList("completed(" + purchase.getString("requestId") + ")", "cancelled(" + reward.getString("requestId") + ")"),
				Tapjoy.calls);
	}

	@Test
	public void trackEventHandsOnItsNamedValues() throws Exception {
		// Arguments are category, name, two parameters, then three pairs of value name and number;
		// the third pair, whose name is null, is left out of the recorded call.
		host.call(TapjoyExtension.TRACK_EVENT, "shop", "buy", "gem", null, "price", 300, "count", 2, JSONObject.NULL, 0);
		// The recorded form depends on what is present: with no category and no values only the
		// name is passed, and with a category but no values the four-argument form with nulls is
		// used.
		host.call(TapjoyExtension.TRACK_EVENT, JSONObject.NULL, "opened", JSONObject.NULL, JSONObject.NULL, JSONObject.NULL, 0, JSONObject.NULL, 0,
				JSONObject.NULL, 0);
		host.call(TapjoyExtension.TRACK_EVENT, "shop", "opened", JSONObject.NULL, JSONObject.NULL, JSONObject.NULL, 0, JSONObject.NULL, 0,
				JSONObject.NULL, 0);
		assertEquals(Arrays.asList("trackEvent(shop, buy, gem, null, price=300, count=2)", "trackEvent(opened)",
				"trackEvent(shop, opened, null, null)"), Tapjoy.calls);
	}

	@Test
	public void trackPurchaseReachesTheSdk() throws Exception {
		host.call(TapjoyExtension.TRACK_PURCHASE, "gem_pack", "USD", 4.99, "camp");
		assertEquals(Arrays.asList("trackPurchase(gem_pack, USD, 4.99, camp)"), Tapjoy.calls);
	}

	@Test
	public void setUserIdReachesTheSdk() throws Exception {
		host.call(TapjoyExtension.SET_USER_ID, "u-7");
		assertEquals(Arrays.asList("setUserID(u-7)"), Tapjoy.calls);
	}

	@Test
	public void setUserLevelReachesTheSdk() throws Exception {
		host.call(TapjoyExtension.SET_USER_LEVEL, 12);
		assertEquals(Arrays.asList("setUserLevel(12)"), Tapjoy.calls);
	}

	@Test
	public void setUserFriendCountReachesTheSdk() throws Exception {
		host.call(TapjoyExtension.SET_USER_FRIEND_COUNT, 4);
		assertEquals(Arrays.asList("setUserFriendCount(4)"), Tapjoy.calls);
	}

	@Test
	public void setUserCohortVariableReachesTheSdk() throws Exception {
		host.call(TapjoyExtension.SET_USER_COHORT_VARIABLE, 1, "vip");
		assertEquals(Arrays.asList("setUserCohortVariable(1, vip)"), Tapjoy.calls);
	}

	@Test
	public void setDebugEnableReachesTheSdk() throws Exception {
		host.call(TapjoyExtension.SET_DEBUG_ENABLE, true);
		assertEquals(Arrays.asList("setDebugEnabled(true)"), Tapjoy.calls);
	}

	@Test
	public void setGcmSenderReachesTheSdk() throws Exception {
		host.call(TapjoyExtension.SET_GCMSENDER, "sender");
		assertEquals(Arrays.asList("setGcmSender(sender)"), Tapjoy.calls);
	}

	@Test
	public void sessionStartsAndStopsWithTheActivity() throws Exception {
		host.call(TapjoyExtension.START_SESSION);
		host.call(TapjoyExtension.STOP_SESSION);
		assertEquals(Arrays.asList("onActivityStart(MainApp)", "onActivityStop(MainApp)"), Tapjoy.calls);
	}

	@Test
	public void nativeLogIsSentOnlyOnceEnabled() throws Exception {
		host.call(TapjoyExtension.SET_USER_LEVEL, 12);
		// No TJ_LOG_EVENT is sent before SET_NATIVE_LOG_ENABLED; after it, the call is echoed as
		// the log line "setUserLevel : 13".
		assertEquals(null, host.lastEvent(TapjoyExtension.TJ_LOG_EVENT));
		host.call(TapjoyExtension.SET_NATIVE_LOG_ENABLED, true);
		host.call(TapjoyExtension.SET_USER_LEVEL, 13);
		assertTrue(host.events.contains(TapjoyExtension.TJ_LOG_EVENT + " setUserLevel : 13"));
	}
}
