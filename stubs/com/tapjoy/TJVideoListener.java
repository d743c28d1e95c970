// Stand-in for the Tapjoy SDK's TJVideoListener (not served here).
package com.tapjoy;

public interface TJVideoListener {

	void onVideoStart();

	void onVideoError(int status);

	void onVideoComplete();
}
