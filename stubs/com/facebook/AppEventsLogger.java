// Stand-in for the Facebook SDK 3.x AppEventsLogger (not served here): records each activation of the app.
package com.facebook;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {

	/** The application ids activated, in order. */
	public static final List<String> activations = new CopyOnWriteArrayList<String>();

	/**
	 * Nothing is sent to Facebook here, unlike the SDK.
	 */
	public static void activateApp(Context context, String applicationId) {
		activations.add(applicationId);
		Log.i("Facebook", "activateApp(" + applicationId + ")");
	}
}
