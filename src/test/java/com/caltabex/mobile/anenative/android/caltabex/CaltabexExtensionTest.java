/*
 * Exercises CaltabexExtension through AirHost and uses Robolectric shadows to observe its effects.
 * It checks touch counting, alert dialogs, logging, alarm-driven local notifications, network, ADB
 * and root checks, package lookups, and a POST request. The POST goes to a throwaway local HTTP
 * server.
 */
package com.caltabex.mobile.anenative.android.caltabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.caltabex.example.AirHost;
import com.caltabex.mobile.anenative.android.caltabex.function.GetTouchCount;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CaltabexExtensionTest {

	private AirHost host;

	@Before
	public void setUp() throws Exception {
		host = new AirHost(CaltabexExtension.class.getName());
	}

	/**
	 * Unwraps result.data of the last event recorded under that name.
	 */
	private JSONObject data(String code) throws Exception {
		return host.lastEvent(code).getJSONObject("result").getJSONObject("data");
	}

	/**
	 * The event is sent to the window's decor view, so a handler installed on the activity's
	 * window sees it as it would see a real touch-down.
	 */
	private void touchDown(float x, float y) {
		long now = SystemClock.uptimeMillis();
		host.activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void initCountsTouchDownsAndTakesTheAppParam() throws Exception {
		Intent opened = new Intent().putExtra("app_param", "from-push");
		host = new AirHost(CaltabexExtension.class.getName(), opened);
		// The touch counters are static and carry over between tests, so they are zeroed before
		// counting starts.
		GetTouchCount.TOUCH_HOOK = GetTouchCount.TOUCH_EQUAL_HOOK = 0;
		host.call(CaltabexExtension.INIT);
		// INIT is called twice, yet each of the three touches below is counted once, so a second
		// INIT does not count touches twice.
		host.call(CaltabexExtension.INIT);

		touchDown(10, 10);
		touchDown(10, 10);
		touchDown(20, 30);
		host.call(CaltabexExtension.GET_TOUCH_COUNT);
		assertEquals(3, data("getTouchCount").getInt("touch_count"));
		// Three downs give touch_count 3. Two of them fall on the same point (10,10), which gives
		// touch_equal_count 1.
		assertEquals(1, data("getTouchCount").getInt("touch_equal_count"));

		host.call(CaltabexExtension.GET_DEVICE_INFO);
		// app_param comes from the extra on the intent the activity was started with.
		assertEquals("from-push", data("getDeviceInfo").getString("app_param"));
		assertEquals("robolectric", data("getDeviceInfo").getString("machine_name"));
	}

	@Test
	public void showAlertReportsTheButtonAndCloseAlertDismissesIt() throws Exception {
		// The last argument carries two labels separated by a semicolon. With two labels the
		// dialog gets a neutral button, which is clicked below.
		host.call(CaltabexExtension.SHOW_ALERT, "Title", "Message", "Yes", "No;Later");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// The click answer is posted, so settle runs it before the event is read.
		host.settle();
		assertEquals("NEUTRAL", data("showAlert").getString("click"));

		host.call(CaltabexExtension.SHOW_ALERT, "Title", "Message", "Yes", "No");
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// CLOSE_ALERT dismisses the dialog that is still open and reports code 1.
		host.call(CaltabexExtension.CLOSE_ALERT);
		assertFalse(dialog.isShowing());
		assertEquals(1, host.lastEvent("closeAlert").getJSONObject("result").getInt("code"));
	}

	@Test
	public void writeLogWritesItsArgument() throws Exception {
		host.call(CaltabexExtension.WRITE_LOG, "a line from ActionScript");
		// WRITE_LOG writes its argument unchanged under the log tag "toz".
		assertEquals("a line from ActionScript", ShadowLog.getLogsForTag("toz").get(0).msg);
	}

	@Test
	public void localNotificationFiresAndIsCancelled() throws Exception {
		AlarmManager alarms = (AlarmManager) host.activity.getSystemService(Context.ALARM_SERVICE);
		NotificationManager notifications = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The arguments are a delay of 60, the message, notification id 7, the title, the icon
		// name, a badge number of 2, and a final 0. The trigger time is more than 50000 ms ahead,
		// so the delay of 60 counts as seconds.
		host.call(CaltabexExtension.ADD_LOCAL_NOTIFICATION, 60, "Your energy is full", 7, "Caltabex", "icon", 2, 0);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 50000);

		// The alarm is fired by hand, and the main looper is idled so the receiver runs and posts
		// the notification.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf(notifications).getNotification(7);
		assertEquals("Caltabex", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your energy is full", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The badge argument of 2 becomes the notification's number.
		assertEquals(2, shown.number);

		host.call(CaltabexExtension.ADD_LOCAL_NOTIFICATION, 60, "one", 8, "t", "icon", 1, 0);
		host.call(CaltabexExtension.CANCEL_LOCAL_NOTIFICATION, 8, 0);
		// Cancelling by id 8 removes the only alarm still scheduled.
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

		host.call(CaltabexExtension.ADD_LOCAL_NOTIFICATION, 60, "two", 9, "t", "icon", 1, 1);
		host.call(CaltabexExtension.ADD_LOCAL_NOTIFICATION, 90, "three", 10, "t", "icon", 1, 2);
		// CANCEL_ALL removes both alarms, scheduled with different last arguments, and any
		// notification already shown.
		host.call(CaltabexExtension.CANCEL_ALL_LOCAL_NOTIFICATION);
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void networkStatusAdbAndRootingChecksReport() throws Exception {
		host.call(CaltabexExtension.GET_NETWORK_STATUS);
		// The default network in the test environment is reported as "3g", and with no active
		// network the report is "NONE".
		assertEquals("3g", data("getNetworkStatus").getString("type"));
		ConnectivityManager connectivity = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		host.call(CaltabexExtension.GET_NETWORK_STATUS);
		assertEquals("NONE", data("getNetworkStatus").getString("type"));

		host.call(CaltabexExtension.CHECK_ADB);
		assertEquals(0, data("checkADB").getInt("result_code"));

		host.call(CaltabexExtension.CHECK_ROOTING);
		// This machine has none of the su files under /system or /data, so only an su that runs here counts.
		boolean suRuns = false;
		// The check's result code is compared with whether an executable su exists in any PATH
		// directory: 1000 when one is found, 0 otherwise.
		for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
			suRuns |= new File(dir, "su").canExecute();
		}
		assertEquals(suRuns ? 1000 : 0, data("checkRooting").getInt("result_code"));
	}

	@Test
	public void blackListAndInstalledApplicationsAreLookedUp() throws Exception {
		// The blank package name and the unknown one do not match. The installed package matches,
		// and the result code is 2001.
		host.call(CaltabexExtension.CHECK_BLACKLIST, "{\"apps\":[\"x\"],\"pkgs\":[\"no.such.app\",\"\",\"com.caltabex.mobile.gcm\"]}");
		assertEquals(2001, data("checkBlackList").getInt("result_code"));
		host.call(CaltabexExtension.CHECK_BLACKLIST, "{\"apps\":[],\"pkgs\":[\"no.such.app\"]}");
		assertEquals(0, data("checkBlackList").getInt("result_code"));
		// Without an "apps" array the whole call fails with code 0 instead of reporting a result
		// code.
		host.call(CaltabexExtension.CHECK_BLACKLIST, "{\"pkgs\":[\"com.caltabex.mobile.gcm\"]}");
		assertEquals(0, host.lastEvent("checkBlackList").getJSONObject("result").getInt("code"));

		host.call(CaltabexExtension.CHECK_INSTALLED_APPLICATION, "{\"pkgs\":[\"com.caltabex.mobile.gcm\",\"no.such.app\"]}");
		assertEquals(1, data("checkInstalledApplication").getInt("com.caltabex.mobile.gcm"));
		// Each package gets its own entry, 1 when installed and 0 when not.
		assertEquals(0, data("checkInstalledApplication").getInt("no.such.app"));
		host.call(CaltabexExtension.CHECK_INSTALLED_APPLICATION, "not json");
		assertEquals(0, host.lastEvent("checkInstalledApplication").getJSONObject("result").getInt("code"));
	}

	@Test
	public void httpRequestReportsTheAnswerOrTheFailure() throws Exception {
		// Port 0 lets the system choose a free port. The handler echoes the method and body, and
		// answers the /fail path with status 500.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				try {
					InputStream in = exchange.getRequestBody();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					for (int b; (b = in.read()) != -1;) {
						body.write(b);
					}
					byte[] answer = ("echo " + exchange.getRequestMethod() + " " + body).getBytes("UTF-8");
					exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, answer.length);
					exchange.getResponseBody().write(answer);
				} catch (Exception e) {
					e.printStackTrace();
				}
				exchange.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// The arguments are the URL, the form body, a call id that is echoed back, and a
			// timeout of 3000 ms.
			host.call(CaltabexExtension.DO_STZ_HTTP_REQUEST, base + "/ok", "a=1&b=2", "call-1", 3000);
			JSONObject ok = host.lastEvent("doStzHttpRequest").getJSONObject("result");
			assertEquals(1, ok.getInt("code"));
			assertEquals("call-1", ok.getJSONObject("data").getString("call_id"));
			// The request is a POST with the given body, and the echoed line comes back with a
			// trailing newline added.
			assertEquals("echo POST a=1&b=2\n", ok.getJSONObject("data").getString("result"));

			host.call(CaltabexExtension.DO_STZ_HTTP_REQUEST, base + "/fail", "", "call-2", 3000);
			JSONObject fail = host.lastEvent("doStzHttpRequest").getJSONObject("result");
			assertEquals(0, fail.getInt("code"));
			assertEquals("SHR Response Http Status Code : 500", fail.getJSONObject("data").getString("result"));
		} finally {
			server.stop(0);
		}

		// An empty URL is refused before any connection is made, yet it is still reported with its
		// call id.
		host.call(CaltabexExtension.DO_STZ_HTTP_REQUEST, "", "", "call-3", 3000);
		JSONObject empty = host.lastEvent("doStzHttpRequest").getJSONObject("result");
		assertEquals(0, empty.getInt("code"));
		assertEquals("mReqUrl is empty or null!", empty.getJSONObject("data").getString("result"));
		// Each of the three requests produced exactly one event.
		assertEquals(3, host.events.size());

		// With only the URL given, an event is still sent, but it carries no data.
		host.call(CaltabexExtension.DO_STZ_HTTP_REQUEST, "http://127.0.0.1:1/");
		assertNull(host.lastEvent("doStzHttpRequest").getJSONObject("result").opt("data"));
	}
}
