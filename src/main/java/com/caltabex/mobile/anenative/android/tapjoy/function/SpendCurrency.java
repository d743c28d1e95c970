/*
 * Asks Tapjoy to spend an amount of virtual currency. This call only starts the request; the
 * outcome comes back later through the listener that TapjoyManager supplies.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.Tapjoy;

public class SpendCurrency implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            // A null argument becomes an amount of 0.
            int amount = (freObjects[0] == null) ? 0 : freObjects[0].getAsInt();

            Tapjoy.spendCurrency(amount,  TapjoyManager.getCustomTJSpendCurrencyListener());
            // This is logged after the request is issued, so a spendCurrency call that throws
            // skips this line and goes straight to the catch.
            LogUtil.getInstance().d("spendCurrency : " + amount);

        } catch (Exception e) {
            LogUtil.getInstance().e("spendCurrency Excepted!!!");
            TapjoyManager.dispatchException("spendCurrency", e);
        }

        return null;
    }
}
