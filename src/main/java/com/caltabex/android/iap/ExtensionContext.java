/*
 * Maps each billing function name to its implementation. The AIR side looks a function up in this
 * map and calls it with this context. The context also carries the activity and the status events
 * that those functions use.
 */
package com.caltabex.android.iap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposes the billing functions under the names in Extension, which are also their event codes.
 */
public class ExtensionContext extends FREContext {

	/**
	 * Nothing to release, because the context holds no state of its own.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Each call builds a new map with new function objects, so no function object is shared
		// between two calls of getFunctions.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put(Extension.PURCHASE_GOOGLE, new PurchaseFunction());
		functionMap.put(Extension.CHECK_UNFINISHED_PAYMENT, new CheckUnfinishedPaymentFunction());
		functionMap.put(Extension.CLEAR_PAYMENT_HISTORY, new ClearPaymentHistoryFunction());
		return functionMap;
	}
}
