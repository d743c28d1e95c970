// Stand-in for the Kontagent SDK (not served here): it keeps the session and the heartbeat timer's state in memory, and
// records and logs the calls it gets; nothing is sent anywhere.
package com.kontagent;

import android.content.Context;
import android.util.Log;

import com.kontagent.session.ISession;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Kontagent {

	public static final String API_VERSION = "stand-in";

	/** The calls received, in order, as "name(arguments)". */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static Kontagent instance;
	private static boolean heartbeatTimerOn;

	private final ISession session = new ISession() {
		private boolean started;

		@Override
		public void start() {
			started = true;
			record("session.start()");
		}

		@Override
		public void stop() {
			started = false;
			record("session.stop()");
		}

		@Override
		public boolean isStarted() {
			return started;
		}
	};

	private static void record(String call) {
		calls.add(call);
		Log.i("Kontagent", call);
	}

	public static Kontagent getInstance() {
		return instance;
	}

	public ISession getSession() {
		return session;
	}

	public static void startSession(String apiKey, Context context, String mode, String appVersion) {
		record("startSession(" + apiKey + ", " + mode + ", " + appVersion + ")");
		instance = new Kontagent();
		instance.session.start();
	}

	public static void stopSession() {
		record("stopSession()");
		if (instance != null) {
			instance.session.stop();
		}
	}

	public static void enableDebug() {
		record("enableDebug()");
	}

	public static void disableDebug() {
		record("disableDebug()");
	}

	/**
	 * No timer runs in this stub; only the flag changes, so nothing happens on any beat, unlike
	 * Kontagent's SDK, whose timer sends heartbeat messages at intervals.
	 */
	public static void startHeartbeatTimer() {
		heartbeatTimerOn = true;
		record("startHeartbeatTimer() on=" + heartbeatTimerOn);
	}

	public static void stopHeartbeatTimer() {
		heartbeatTimerOn = false;
		record("stopHeartbeatTimer() on=" + heartbeatTimerOn);
	}

	public static void applicationAdded(Map<String, String> optionalParams) {
		record("applicationAdded(" + optionalParams + ")");
	}

	public static void revenueTracking(int value, Map<String, String> optionalParams) {
		record("revenueTracking(" + value + ", " + optionalParams + ")");
	}

	public static void sendDeviceInformation(Map<String, String> optionalParams) {
		record("sendDeviceInformation(" + optionalParams + ")");
	}

	public static void customEvent(String name, Map<String, String> optionalParams) {
		record("customEvent(" + name + ", " + optionalParams + ")");
	}

	public static void undirectedCommunicationClick(boolean isTest, String type, Map<String, String> optionalParams) {
		record("undirectedCommunicationClick(" + isTest + ", " + type + ", " + optionalParams + ")");
	}
}
