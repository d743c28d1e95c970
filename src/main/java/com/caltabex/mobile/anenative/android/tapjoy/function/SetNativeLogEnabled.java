/*
 * Sets the static TapjoyExtension.isNativeLogEnabled flag from the first argument, using false
 * when that argument is null. Because the flag is shared static state, the new value is what any
 * later reader in the extension sees. Exceptions are dispatched as setNativeLogEnabled.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyExtension;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;

public class SetNativeLogEnabled implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			boolean enabled = false;
			if (args[0] != null)					enabled = args[0].getAsBool();
			LogUtil.getInstance().d("SetNativeLogEnabled : "+enabled);
			
			TapjoyExtension.isNativeLogEnabled = enabled;
		} catch (Exception e) {
			LogUtil.getInstance().e("SetNativeLogEnabled excepted!!");
			TapjoyManager.dispatchException("setNativeLogEnabled", e);
		}

		return null;
	}
}
