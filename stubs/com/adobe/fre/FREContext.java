// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions): a context that the host binds to its activity and whose status events it receives.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {

	/** Where a context's status events go: the host. */
	public interface StatusListener {
		void onStatusEvent(String code, String level);
	}

	private Activity activity;
	private StatusListener listener;

	/** Called by the host after createContext, as AIR binds a new context. */
	public void bind(Activity activity, StatusListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** May be called from any thread, as in AIR. */
	public void dispatchStatusEventAsync(String code, String level) {
		// Calls the listener at once on the caller's thread, whereas AIR queues the event and
		// delivers it to ActionScript later.
		listener.onStatusEvent(code, level);
	}

	/** "type.name", for example "drawable.icon"; throws if the app has no such resource. */
	public int getResourceId(String resource) {
		String[] typeAndName = resource.split("\\.", 2);
		int id = activity.getResources().getIdentifier(typeAndName[1], typeAndName[0], activity.getPackageName());
		if (id == 0) {
			throw new IllegalArgumentException("resource not found: " + resource);
		}
		return id;
	}
}
