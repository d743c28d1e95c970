/*
 * Finds the placement stored under the name in the first argument and asks it to request content.
 * Results come back as events through the listener attached in CreateTJPlace.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.TJPlacement;

public class RequestContent implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			String placementName = args[0] == null ? null : args[0].getAsString();
			TJPlacement placement = TapjoyManager.getPlacement(placementName);
			// A name that was never passed to CreateTJPlace finds nothing. It only logs an error,
			// and no event is dispatched for it.
			if (placement != null) {
				LogUtil.getInstance().d("requestContent : "+placementName);
				placement.requestContent();
			} else {
				LogUtil.getInstance().e("placementName :  not exsited.");
			}
		} catch (Exception e) {
			LogUtil.getInstance().e("requestContent excepted!!");
			TapjoyManager.dispatchException("requestContent", e);
		}
		return null;
	}
}
