/*
 * Passes the sender id string from the first argument to Tapjoy.setGcmSender, or null when that
 * argument is null, and logs it. Exceptions are logged and dispatched under the name setGcmSender.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.Tapjoy;

public class SetGcmSender implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			String senderId = args[0] == null ? null : args[0].getAsString();
			Tapjoy.setGcmSender(senderId);
			LogUtil.getInstance().d("setGcmSender: "+senderId);
		} catch (Exception e) {
			LogUtil.getInstance().e("setGcmSender Excepted!!");
			TapjoyManager.dispatchException("setGcmSender", e);
		}
		return null;
	}

}
