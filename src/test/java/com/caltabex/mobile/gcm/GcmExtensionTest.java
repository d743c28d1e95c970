/*
 * Runs the GCM extension in an AirHost under Robolectric and checks registration, badge resets and
 * push notifications. Pushes do not go through the extension: deliver hands an intent straight to
 * GCMBroadcastReceiver and settles the host. The outcome is then read from the shadow
 * NotificationManager, the application's recorded broadcasts, GCMRegistrar's stored state or the
 * host's status events. The image test serves a PNG from a local HTTP server so that the
 * notification code can fetch it by URL.
 */
package com.caltabex.mobile.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.caltabex.example.AirHost;
import com.google.android.gcm.GCMBroadcastReceiver;
import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;

@RunWith(RobolectricTestRunner.class)
public class GcmExtensionTest {

	private AirHost host;
	private NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		host = new AirHost(Extension.class.getName());
		notifications = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Delivers an intent to the GCM library's receiver alone, as GCM's server would. */
	private void deliver(Intent intent) throws Exception {
		new GCMBroadcastReceiver().onReceive(host.activity.getApplication(), intent);
		// The host is settled after each delivery so the assertions that follow see what the
		// delivery led to.
		host.settle();
	}

	private void push(String... extras) throws Exception {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// Extras come as key and value pairs, so push("msg", "hi", "noti_id", "5") puts two
		// extras; an odd count fails on extras[i + 1].
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		deliver(intent);
	}

	private JSONObject result(String code) throws Exception {
		return host.lastEvent(code).getJSONObject("result");
	}

	@Test
	public void registerReportsTheIdThenCompleteUnregisterAndBadgeWork() throws Exception {
		host.call(Extension.GCM_REGISTER);
		String id = result(Extension.GCM_REGISTER).getJSONObject("data").getString("registration_id");
		assertEquals(id, GCMRegistrar.getRegistrationId(host.activity));

		host.call(Extension.GCM_REGISTER);
		// A second register is answered with another event, two in all, carrying the same id.
		assertEquals(2, host.events.size());
		assertEquals(id, result(Extension.GCM_REGISTER).getJSONObject("data").getString("registration_id"));

		host.call(Extension.GCM_REGISTER_COMPLETE);
		assertTrue(GCMRegistrar.isRegisteredOnServer(host.activity));
		// Unregister is expected to clear both the stored id, to an empty string, and the
		// registered-on-server flag that GCM_REGISTER_COMPLETE set.
		host.call(Extension.GCM_UNREGISTER);
		assertEquals("", GCMRegistrar.getRegistrationId(host.activity));
		assertFalse(GCMRegistrar.isRegisteredOnServer(host.activity));

		host.call(Extension.GCM_RESET_BADGE, 4);
		assertEquals(1, result(Extension.GCM_RESET_BADGE).getInt("code"));
		List<Intent> broadcasts = shadowOf(host.activity.getApplication()).getBroadcastIntents();
		// The badge broadcast is taken to be the last one sent; it carries the count and the full
		// class name of MainApp.
		Intent badge = broadcasts.get(broadcasts.size() - 1);
		assertEquals(4, badge.getIntExtra("badge_count", -1));
		assertEquals("com.caltabex.mobile.gcm.MainApp", badge.getStringExtra("badge_count_class_name"));
	}

	@Test
	public void registrationErrorIsReportedAsCodeZero() throws Exception {
		host.call(Extension.GCM_RESET_BADGE);
		// With no count argument, the badge reset posts no event at all.
		assertNull(host.lastEvent(Extension.GCM_RESET_BADGE));
		host.call(Extension.GCM_REGISTER);
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals(0, result(Extension.GCM_REGISTER).getInt("code"));
		final List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		// With the context gone, a second registration error must not throw on any thread; the
		// default handler collects anything uncaught and is reset before the check so later tests
		// are unaffected.
		Extension.freContext = null;
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(Collections.emptyList(), crashes);
	}

	@Test
	public void pushMessagesStackByNotiIdWithColours() throws Exception {
		push("msg", "Your hearts are full", "title", "Caltabex", "noti_id", "5", "app_param", "stage=3", "title_color", "#FF0000", "text_color", "#00FF00");
		Notification first = shadowOf(notifications).getNotification("caltabex", 5);
		// number counts the messages stacked under one noti_id: 1 here, and 2 after the next push
		// with id 5.
		assertEquals(1, first.number);
		assertEquals("Your hearts are full", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("com.caltabex.mobile.gcm", first.contentView.getPackage());
		Intent opens = shadowOf(first.contentIntent).getSavedIntent();
		assertEquals("stage=3", opens.getStringExtra("app_param"));
		assertEquals(MainApp.class.getName(), opens.getComponent().getClassName());

		// message is read as well as msg. The big text lists messages newest first, each followed
		// by a newline, and the notification replaces the first one rather than adding another.
		push("message", "A friend sent you a gift", "noti_id", "5");
		Notification second = shadowOf(notifications).getNotification("caltabex", 5);
		assertEquals(2, second.number);
		assertEquals("A friend sent you a gift\nYour hearts are full\n", second.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals(1, shadowOf(notifications).size());

		// Without noti_id the push is not stacked under id 5 and posts a second notification.
		push("msg", "Unstacked");
		assertEquals(2, shadowOf(notifications).size());
	}

	@Test
	public void emptyMessagesAndBadNotiIdsPostNothing() throws Exception {
		// Both texts empty, and a noti_id that is not a number, each post no notification.
		push("msg", "", "message", "", "title", "nothing");
		push("msg", "bad id", "noti_id", "five");
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void imagesComeFromUrlsAndAFailedPictureFallsBackToText() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] image = png.toByteArray();
		// Port 0 lets the system pick a free port, which is read back below to build the URLs.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				try {
					boolean found = exchange.getRequestURI().getPath().equals("/image.png");
					// A length of -1 sends the 404 with no body.
					exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
					if (found) {
						exchange.getResponseBody().write(image);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				exchange.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			push("msg", "picture", "noti_id", "1", "large_image_url", base + "/image.png", "large_picture_url", base + "/image.png");
			Notification shown = shadowOf(notifications).getNotification("caltabex", 1);
			assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
			assertNotNull(shown.getLargeIcon());

			push("msg", "missing picture", "noti_id", "2", "large_picture_url", base + "/missing.png");
			// The picture fails to load, so notification 2 falls back to big text, which also
			// holds the earlier message "picture" from notification 1.
			assertEquals("missing picture\npicture\n", shadowOf(notifications).getNotification("caltabex", 2).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		} finally {
			server.stop(0);
		}
	}
}
