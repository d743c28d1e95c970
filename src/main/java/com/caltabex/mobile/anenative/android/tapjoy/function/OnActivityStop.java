/*
 * Tells Tapjoy that the AIR context's activity has stopped. An exception is logged and dispatched
 * under the name stopSession rather than onActivityStop, so listeners must match on that name.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.Tapjoy;

public class OnActivityStop implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LogUtil.getInstance().d("onActivityStop");
			Tapjoy.onActivityStop(context.getActivity());
		} catch (Exception e) {
			LogUtil.getInstance().e("onActivityStop excepted!!");
			TapjoyManager.dispatchException("stopSession", e);
		}

		return null;
	}

}
