/*
 * Turns Tapjoy's debug mode on or off from the first argument's boolean, defaulting to off when
 * that argument is null. Exceptions raised while reading the argument or calling the SDK are
 * logged and dispatched as setDebugEnable.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.Tapjoy;

public class SetDebugEnable implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			boolean enabled = false;
			if (args[0] != null) 			enabled = args[0].getAsBool(); 
			Tapjoy.setDebugEnabled(enabled);
			LogUtil.getInstance().d("SetDebugEnable: " + enabled);
		} catch (Exception e) {
			LogUtil.getInstance().e("SetDebugEnable Excepted!!");
			TapjoyManager.dispatchException("setDebugEnable", e);
		}
		return null;
	}

}
