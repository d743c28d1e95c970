// Stand-in for the Facebook SDK 3.x RequestAsyncTask (not served here): executes its requests as a batch.
package com.facebook;

/**
 * Not an AsyncTask here, unlike the SDK's.
 */
public class RequestAsyncTask {

	private final RequestBatch batch;

	public RequestAsyncTask(Request... requests) {
		batch = new RequestBatch(requests);
	}

	public void execute() {
		batch.executeAsync();
	}
}
