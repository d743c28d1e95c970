/*
 * Turns Tapjoy's award-currency callbacks into TJCURRENCY_EVENT dispatches through TapjoyManager.
 * A success carries the currency name and the new balance, a failure carries the error text, and
 * the ETJCurrencyCode value tells the two apart.
 */
package com.caltabex.mobile.anenative.android.tapjoy.listener;

import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.enumuration.ETJCurrencyCode;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.TJAwardCurrencyListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomTJAwardCurrencyListener implements TJAwardCurrencyListener {

    @Override
    public void onAwardCurrencyResponse(String currencyName, int balance) {

        LogUtil.getInstance().i("onAwardCurrencyResponse, currencyName : " + currencyName + ", balance : " + balance);
        JSONObject json = new JSONObject();
        try {
            json.put("currencyName", currencyName);
            json.put("balance", balance);
        } catch (JSONException e) {
            // If put throws, the event below is still dispatched with whatever fields were added
            // before the failure.
            e.printStackTrace();
        }

        // This shares the TJCURRENCY_EVENT type with the balance and spend listeners, so only the
        // code separates an award result from theirs.
        TapjoyManager.dispatchTapjoyTJEvent("TJCURRENCY_EVENT", ETJCurrencyCode.AWARD_CURRENCY_SUCCESS, json);
    }

    @Override
    public void onAwardCurrencyResponseFailure(String error) {
        LogUtil.getInstance().i("onAwardCurrencyResponseFailure, error : " + error);
        JSONObject json = new JSONObject();
        try {
            json.put("error", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TapjoyManager.dispatchTapjoyTJEvent("TJCURRENCY_EVENT", ETJCurrencyCode.AWARD_CURRENCY_FAILURE, json);
    }
}
