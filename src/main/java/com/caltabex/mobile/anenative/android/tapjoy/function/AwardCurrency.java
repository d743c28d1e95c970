/*
 * Reads an integer amount from the first argument, or uses 0 when it is null, and asks Tapjoy to
 * award that much currency. The result is reported through the award listener held by
 * TapjoyManager. Any exception is logged and dispatched under the name awardCurrency.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.Tapjoy;

public class AwardCurrency implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			int amount = 0;
			if (args[0] != null)			amount = args[0].getAsInt();
		
			Tapjoy.awardCurrency(amount, TapjoyManager.getCustomTJAwardCurrencyListener());
			LogUtil.getInstance().d("awardCurrency : "+amount);
			
		} catch (Exception e) {
			LogUtil.getInstance().e("awardCurrency Excepted!!!");
			TapjoyManager.dispatchException("awardCurrency", e);
		}
		
		return null;
	}
}
