// Stand-in for the GCM client library's GCMRegistrar (not served here): it keeps the registration id and the on-server
// flag in preferences, and answers register/unregister with the registration broadcast that GCM would send.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** The stand-in's device always has GCM. */
	public static void checkDevice(Context context) {
	}

	/**
	 * Checks nothing here; the library throws when the manifest lacks GCM's permissions or
	 * receivers.
	 */
	public static void checkManifest(Context context) {
	}

	/** Asks GCM for a registration id: a new one arrives as the registration broadcast. */
	public static void register(Context context, String... senderIds) {
		// The sender ids are ignored here.
		sendRegistrationCallback(context, new Intent().putExtra("registration_id", "reg-" + UUID.randomUUID()));
	}

	public static void unregister(Context context) {
		sendRegistrationCallback(context, new Intent().putExtra("unregistered", context.getPackageName()));
	}

	private static void sendRegistrationCallback(Context context, Intent extras) {
		Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK).setPackage(context.getPackageName())
				.addCategory(context.getPackageName()).putExtras(extras);
		context.sendBroadcast(intent);
	}

	/** "" while the device is not registered. */
	public static String getRegistrationId(Context context) {
		// Unlike the library, an app upgrade does not clear the stored id here.
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
