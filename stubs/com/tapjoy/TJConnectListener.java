// Stand-in for the Tapjoy SDK's TJConnectListener (not served here).
package com.tapjoy;

public interface TJConnectListener {

	void onConnectSuccess();

	void onConnectFailure();
}
