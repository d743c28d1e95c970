/*
 * Runs the Kontagent extension in an AirHost under Robolectric and checks two things: what reaches
 * the SDK, through the static Kontagent.calls list of recorded call strings, and what comes back
 * as status events read with lastEvent. Each test starts with a new host and an empty list. The
 * session tests call INIT before pausing, resuming or stopping, then check is_running after the
 * step. The send tests compare the recorded calls exactly and in order.
 */
package com.caltabex.mobile.anenative.android.kontagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltabex.example.AirHost;
import com.kontagent.Kontagent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KontagentExtensionTest {

	private AirHost host;

	@Before
	public void setUp() throws Exception {
		host = new AirHost(KontagentExtension.class.getName());
		// calls is static, so clearing it here keeps calls recorded by an earlier test, or while
		// the host was set up, out of this test's exact list comparisons.
		Kontagent.calls.clear();
	}

	private int isRunning() throws Exception {
		host.call(KontagentExtension.IS_RUNNING);
		// Asks the extension and reads result.data.is_running from the event it answers with; the
		// tests expect 1 while a session runs and 0 after a pause or stop.
		return host.lastEvent(KontagentExtension.IS_RUNNING).getJSONObject("result").getJSONObject("data").getInt("is_running");
	}

	@Test
	public void initStartsTheSession() throws Exception {
		host.call(KontagentExtension.INIT, "api-key", false, 12);
		// Index 1, not 0: INIT is expected to record one other call before startSession, and its
		// false argument shows up as production.
		assertEquals("startSession(api-key, production, 12)", Kontagent.calls.get(1));
		assertEquals(1, isRunning());
	}

	@Test
	public void pauseSessionStopsItRunning() throws Exception {
		host.call(KontagentExtension.INIT, "api-key", false, 12);
		host.call(KontagentExtension.PAUSE_SESSION);
		assertEquals(0, isRunning());
	}

	@Test
	public void resumeSessionRunsItAgain() throws Exception {
		host.call(KontagentExtension.INIT, "api-key", false, 12);
		host.call(KontagentExtension.PAUSE_SESSION);
		host.call(KontagentExtension.RESUME_SESSION);
		assertEquals(1, isRunning());
	}

	@Test
	public void heartbeatTimerStartsAndStops() throws Exception {
		host.call(KontagentExtension.INIT, "api-key", false, 12);
		host.call(KontagentExtension.START_HEARTBEAT_TIMER);
		host.call(KontagentExtension.STOP_HEARTBEAT_TIMER);
		assertTrue(Kontagent.calls.contains("startHeartbeatTimer() on=true"));
		assertTrue(Kontagent.calls.contains("stopHeartbeatTimer() on=false"));
	}

	@Test
	public void stopSessionEndsIt() throws Exception {
		host.call(KontagentExtension.INIT, "api-key", false, 12);
		host.call(KontagentExtension.STOP_SESSION);
		assertEquals(1, host.lastEvent(KontagentExtension.STOP_SESSION).getJSONObject("result").getJSONObject("data").getInt("result"));
		assertEquals(0, isRunning());
	}

	@Test
	public void sendHandsEachHandledTypeToTheSdk() throws Exception {
		// The string "null" under su is expected to be dropped, so applicationAdded sees only
		// {u=7}; the empty v of the custom event below is dropped the same way.
		host.call(KontagentExtension.SEND, KontagentExtension.APPLICATION_ADDED, false, "{\"u\":\"7\",\"su\":\"null\"}");
		host.call(KontagentExtension.SEND, KontagentExtension.REVENUE_TRACKING, false, "{\"value\":\"300\",\"st1\":\"gems\"}");
		host.call(KontagentExtension.SEND, KontagentExtension.SEND_DEVICE_INFORMATION, false, "{\"v_maj\":\"2\"}");
		host.call(KontagentExtension.SEND, KontagentExtension.UNDIRECTED_COMMUNICATION_CLICK, true, "{\"type\":\"ad\",\"s\":\"x\"}");
		host.call(KontagentExtension.SEND, KontagentExtension.CUSTOM_EVENT, false, "{\"name\":\"level_up\",\"l\":\"5\",\"v\":\"\"}");
		// A list event becomes one customEvent per element, with its name taken out and the
		// remaining keys passed as parameters, so the second element gives customEvent(b,
		// {st1=c}).
		host.call(KontagentExtension.SEND, KontagentExtension.CUSTOM_EVENT_LIST, false, "{\"params\":[{\"name\":\"a\"},{\"name\":\"b\",\"st1\":\"c\"}]}");
		assertEquals(Arrays.asList("applicationAdded({u=7})", "revenueTracking(300, {st1=gems})", "sendDeviceInformation({v_maj=2})",
				"undirectedCommunicationClick(true, ad, {s=x})", "customEvent(level_up, {l=5})", "customEvent(a, {})",
				"customEvent(b, {st1=c})"), Kontagent.calls);
	}

	@Test
	public void sendDropsUnhandledTypesAndBadParameters() throws Exception {
		// An unhandled type, unparsable JSON and a revenue event without value each record
		// nothing.
		host.call(KontagentExtension.SEND, KontagentExtension.INVITE_SENT, false, "{\"u\":\"7\"}");
		host.call(KontagentExtension.SEND, KontagentExtension.APPLICATION_ADDED, false, "{not json");
		host.call(KontagentExtension.SEND, KontagentExtension.REVENUE_TRACKING, false, "{\"st1\":\"gems\"}");
		// The bare string "b" stops the list: a is still sent but c never is, so a bad element
		// drops the rest of the list rather than being skipped.
		host.call(KontagentExtension.SEND, KontagentExtension.CUSTOM_EVENT_LIST, false, "{\"params\":[{\"name\":\"a\"},\"b\",{\"name\":\"c\"}]}");
		assertEquals(Arrays.asList("customEvent(a, {})"), Kontagent.calls);
	}
}
