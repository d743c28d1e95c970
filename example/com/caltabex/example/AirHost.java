// Stand-in for the AIR runtime's part, played under Robolectric: it loads an extension by class name, binds a context to
// the app's activity, calls functions by name and collects the status events. The example and the tests share it.
package com.caltabex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.android.vending.billing.BillingService;
import com.caltabex.mobile.gcm.MainApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Build it inside a Robolectric test. Each call returns only after settling, so the events of work
 * that the settle loop can see are already in events.
 */
public class AirHost {

	/** Every status event, as "code level". */
	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Built with setup(), so it is already resumed and visible when the extension binds to it.
	 */
	public final Activity activity;
	public final FREContext context;
	/**
	 * Fetched once from the context; call looks functions up here by name.
	 */
	public final Map<String, FREFunction> functions;
	/** The activities that calls started, as the host launched them. */
	public final List<Activity> launched = new ArrayList<Activity>();
	/** The started intents that no activity of the app handles (a link to another app, say). */
	public final List<Intent> opened = new ArrayList<Intent>();
	/**
	 * IntentSender requests already paired with a screen, so that a later screen is not paired
	 * with the same request.
	 */
	private final Set<Object> answered = new HashSet<Object>();
	/** The screens opened through an IntentSender, and the activities waiting for their results. */
	private final Map<Activity, Activity> requesters = new HashMap<Activity, Activity>();

	public AirHost(String extensionClass) throws Exception {
		this(extensionClass, new Intent());
	}

	/** The app's activity is opened with the given intent (a push notification's, say). */
	public AirHost(String extensionClass, Intent intent) throws Exception {
		activity = Robolectric.buildActivity(MainApp.class, intent).setup().get();
		// The device's Google Play billing service: the stand-in.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(BillingService.BIND_ACTION).setPackage(BillingService.PACKAGE),
				new ComponentName(BillingService.PACKAGE, BillingService.class.getName()), new BillingService(activity.getApplication()));
		// The class needs a public no-argument constructor; a wrong name throws out of the
		// constructor.
		FREExtension extension = (FREExtension) Class.forName(extensionClass).newInstance();
		extension.initialize();
		context = extension.createContext("");
		context.bind(activity, new FREContext.StatusListener() {
			@Override
			public void onStatusEvent(String code, String level) {
				events.add(code + " " + level);
			}
		});
		functions = context.getFunctions();
	}

	/** Calls a function with arguments given as JSON values, then lets the work it started finish. */
	public FREObject call(String name, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = toFREObject(args[i]);
		}
		// A snapshot taken before the call, so settle waits only for the threads that the call
		// starts.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		// An unknown name finds no function in the map, and the call throws NullPointerException.
		FREObject result = functions.get(name).call(context, objects);
		settle(before);
		return result;
	}

	/** The last event whose code is the given one, as its JSON level. */
	public JSONObject lastEvent(String code) throws Exception {
		// Searches newest first, so a code sent several times yields its latest level.
		for (int i = events.size() - 1; i >= 0; i--) {
			// The trailing space stops a code from matching a longer code: "buy" does not match
			// "buyAll {...}".
			if (events.get(i).startsWith(code + " ")) {
				// Throws JSONException when the level is not a JSON object.
				return new JSONObject(events.get(i).substring(code.length() + 1));
			}
		}
		return null;
	}

	public void settle() throws Exception {
		// The snapshot is taken now, so threads that were already alive are not waited for.
		settle(new HashSet<Thread>(Thread.getAllStackTraces().keySet()));
	}

	/**
	 * Runs the main looper until it, the AsyncTask pool and the threads started since "before" are
	 * quiet, then launches the activities and runs the services that were started, as Android would.
	 */
	private void settle(Set<Thread> before) throws Exception {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Stops after three quiet rounds in a row, or after 500 rounds. Each round moves the
		// looper clock 10 ms and sleeps 10 ms of real time. For example, the rounds busy, quiet,
		// quiet, busy, quiet, quiet, quiet stop after the seventh.
		for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
			main.idleFor(Duration.ofMillis(10));
			boolean busy = !main.isIdle() || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// Only threads that are new since the snapshot and RUNNABLE count, so a new thread
				// that is blocked or waiting counts as quiet.
				busy |= !before.contains(thread) && thread.getState() == Thread.State.RUNNABLE;
			}
			quiet = busy ? 0 : quiet + 1;
			// The real sleep gives background threads time to move before the next check.
			Thread.sleep(10);
		}
		Intent started;
		// The service queue is read only when no activity is waiting. Each launch is settled at
		// once, because it may start more.
		while ((started = shadowOf(activity.getApplication()).getNextStartedActivity()) != null
				|| (started = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
			launch(started);
			settle(before);
		}
		// A screen that an activity opened through an IntentSender hands its result back to that activity.
		for (Activity screen : new ArrayList<Activity>(requesters.keySet())) {
			if (screen.isFinishing()) {
				Activity requester = requesters.remove(screen);
				// The request code comes from the requester's last IntentSender request; the code
				// and intent are the ones the screen set before finishing.
				shadowOf(requester).callOnActivityResult(shadowOf(requester).getLastIntentSenderRequest().requestCode,
						shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
				// The requester may start new work when it gets the result, so it is settled
				// again.
				settle(before);
			}
		}
	}

	/** Launches a started activity, or runs a started service; returns the activity. */
	private Activity launch(Intent started) throws Exception {
		// An intent without a component is never launched; it is only recorded.
		if (started.getComponent() == null) {
			opened.add(started);
			return null;
		}
		Class<?> type = Class.forName(started.getComponent().getClassName());
		if (Service.class.isAssignableFrom(type)) {
			// Runs onCreate, then onStartCommand with flags 0 and start id 1.
			Robolectric.buildService(type.asSubclass(Service.class), started).create().startCommand(0, 1);
			return null;
		}
		Activity launchedActivity = Robolectric.buildActivity(type.asSubclass(Activity.class), started).setup().get();
		// Only activities in launched are checked, so a request from the host's own activity is
		// never paired. When several requests are open, the last requester checked wins the map
		// entry.
		for (Activity requester : launched) {
			ShadowActivity.IntentSenderRequest request = shadowOf(requester).getLastIntentSenderRequest();
			if (request != null && answered.add(request)) {
				requesters.put(launchedActivity, requester);
			}
		}
		// Added after pairing, so the new activity is never paired with itself.
		launched.add(launchedActivity);
		return launchedActivity;
	}

	/** JSON arrays become FREArrays, JSON null an ActionScript null. */
	public static FREObject toFREObject(Object value) throws Exception {
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<FREObject> items = new ArrayList<FREObject>();
			for (int i = 0; i < array.length(); i++) {
				// Nested arrays convert recursively into nested FREArrays.
				items.add(toFREObject(array.get(i)));
			}
			return new FREArray(items);
		}
		// Any other value goes to FREObject.newObject unchanged.
		return FREObject.newObject(value == JSONObject.NULL ? null : value);
	}
}
