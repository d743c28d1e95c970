// Stand-in for the Tapjoy SDK's TJPlacement (not served here): content is there to request once Tapjoy is connected;
// showing it tells the view and video listeners as it opens and closes. Purchase and reward requests come only from a
// test's own call, as Tapjoy's server would send them.
package com.tapjoy;

import android.content.Context;

import java.util.UUID;

public class TJPlacement {

	private static final int VIEW_TYPE = 0;

	private final String name;
	private final TJPlacementListener listener;
	private boolean contentReady;

	public TJPlacement(Context context, String name, TJPlacementListener listener) {
		this.name = name;
		this.listener = listener;
	}

	public String getName() {
		return name;
	}

	/**
	 * In this stub this reads the same flag as isContentReady, unlike Tapjoy, where content can be
	 * available once the request succeeds but ready to show only later.
	 */
	public boolean isContentAvailable() {
		return contentReady;
	}

	public boolean isContentReady() {
		return contentReady;
	}

	/**
	 * Content is ready at once for any placement name while connected, unlike Tapjoy, whose
	 * request goes to its servers and may find no content.
	 */
	public void requestContent() {
		Tapjoy.record("requestContent(" + name + ")");
		if (!Tapjoy.isConnected()) {
			listener.onRequestFailure(this, new TJError(-1, "Tapjoy is not connected"));
			return;
		}
		contentReady = true;
		listener.onRequestSuccess(this);
		listener.onContentReady(this);
	}

	/** Shows ready content, which the stand-in's user closes at once. */
	public void showContent() {
		Tapjoy.record("showContent(" + name + ")");
		if (!contentReady) {
			return;
		}
		contentReady = false;
		Tapjoy.viewListener.onViewWillOpen(VIEW_TYPE);
		listener.onContentShow(this);
		Tapjoy.viewListener.onViewDidOpen(VIEW_TYPE);
		Tapjoy.videoListener.onVideoStart();
		Tapjoy.videoListener.onVideoComplete();
		Tapjoy.viewListener.onViewWillClose(VIEW_TYPE);
		listener.onContentDismiss(this);
		Tapjoy.viewListener.onViewDidClose(VIEW_TYPE);
	}

	/** Raised by a test, as Tapjoy's server would. */
	public void requestPurchase(String productId) {
		listener.onPurchaseRequest(this, newRequest(), productId);
	}

	/** Raised by a test, as Tapjoy's server would. */
	public void requestReward(String itemId, int quantity) {
		listener.onRewardRequest(this, newRequest(), itemId, quantity);
	}

	private TJActionRequest newRequest() {
		final String id = UUID.randomUUID().toString();
		final String token = UUID.randomUUID().toString();
		return new TJActionRequest() {
			@Override
			public String getRequestId() {
				return id;
			}

			@Override
			public String getToken() {
				return token;
			}

			@Override
			public void completed() {
				Tapjoy.record("completed(" + id + ")");
			}

			@Override
			public void cancelled() {
				Tapjoy.record("cancelled(" + id + ")");
			}
		};
	}
}
