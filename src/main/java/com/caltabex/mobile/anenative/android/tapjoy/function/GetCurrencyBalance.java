/*
 * Asks Tapjoy for the current currency balance. The result arrives later through the balance
 * listener held by TapjoyManager, not as this call's return value, which is always null.
 * Exceptions are dispatched as getCurrencyBalance.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.Tapjoy;

public class GetCurrencyBalance implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Tapjoy.getCurrencyBalance(TapjoyManager.getCustomTJGetCurrencyBalanceListener());
			LogUtil.getInstance().d("getCurrencyBalance");
			
		} catch (Exception e) {
			LogUtil.getInstance().e("getCurrencyBalence Excepted!!!");
			TapjoyManager.dispatchException("getCurrencyBalance", e);
		}
		
		return null;
	}
}
