// Stand-in for the Tapjoy SDK's TJActionRequest (not served here).
package com.tapjoy;

/** A purchase or reward request that content makes; the app answers it once. */
public interface TJActionRequest {

	String getRequestId();

	String getToken();

	void completed();

	void cancelled();
}
