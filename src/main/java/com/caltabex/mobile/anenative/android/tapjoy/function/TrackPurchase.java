/*
 * Reports an in-app purchase to Tapjoy.trackPurchase. The product ID, currency code, price and
 * campaign ID are read from the four arguments in that order, and null string arguments stay null.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.Tapjoy;

public class TrackPurchase implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            String productId = (freObjects[0] == null) ? null : freObjects[0].getAsString();
            String currencyCode = (freObjects[1] == null) ? null : freObjects[1].getAsString();
            // The price is sent as given, so 4.99 stays 4.99; null becomes 0.
            double price = (freObjects[2] == null) ? 0 : freObjects[2].getAsDouble();
            String campaignId = (freObjects[3] == null) ? null : freObjects[3].getAsString();

            Tapjoy.trackPurchase(productId, currencyCode, price, campaignId);

            // This is logged only after trackPurchase returns, so a call that throws is recorded
            // by the catch instead.
            LogUtil.getInstance().d("trackPurchase, productId : " + productId + ", currencyCode : " + currencyCode + ", price : " + price + ", campaignId : " + campaignId);
        } catch (Exception e) {
            LogUtil.getInstance().e("track_purchase excepted!!");
            // Errors, including an argument array shorter than four, are forwarded under the name
            // trackPurchase.
            TapjoyManager.dispatchException("trackPurchase", e);
        }
        return null;
    }
}
