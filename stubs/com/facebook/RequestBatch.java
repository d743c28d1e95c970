// Stand-in for the Facebook SDK 3.x RequestBatch (not served here): runs its requests in order on the main thread, then
// its callbacks.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class RequestBatch {

	public interface Callback {
		void onBatchCompleted(RequestBatch batch);
	}

	private final Request[] requests;
	private final List<Callback> callbacks = new ArrayList<Callback>();

	public RequestBatch(Request... requests) {
		this.requests = requests;
	}

	public void addCallback(Callback callback) {
		callbacks.add(callback);
	}

	/**
	 * Returns void and runs the requests on the main thread; the SDK returns a RequestAsyncTask
	 * that runs them in the background.
	 */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Request request : requests) {
					request.complete(request.execute());
				}
				for (Callback callback : callbacks) {
					callback.onBatchCompleted(RequestBatch.this);
				}
			}
		});
	}
}
