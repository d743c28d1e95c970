/*
 * Starts a purchase from AIR. args[0] is the item id and args[1] the developer payload. A
 * PaymentListener bound to this context becomes Payment's static listener, and the Payment
 * activity is launched with both values as extras. Results arrive later as events, so this always
 * returns null.
 */
package com.caltabex.android.iap;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class PurchaseFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        FREObject runState = null;
        try {
            String itemId;
            String developerPayload;

            runState = args[0];
            FREObject bundleNameObj = args[1];
            itemId = runState.getAsString();
            developerPayload = bundleNameObj.getAsString();

            Log.d("toz", "PurchaseFunction developerPayload=" + developerPayload + ", itemId=" + itemId);


            // A later call replaces this listener for any Payment activity that is still running.
            Payment.setPaymentListener(new PaymentListener(context));

            Activity activity = context.getActivity();
            Intent intent = new Intent(activity, Payment.class);
            intent.putExtra("itemId", itemId);
            intent.putExtra("payload", developerPayload);
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



}
