/*
 * Reports the outcome of a spend request as a TJCURRENCY_EVENT through TapjoyManager. A success
 * sends the currency name and balance with SPEND_CURRENCY_SUCCESS, and a failure sends the error
 * text with SPEND_CURRENCY_FAILURE.
 */
package com.caltabex.mobile.anenative.android.tapjoy.listener;

import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.enumuration.ETJCurrencyCode;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.TJSpendCurrencyListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomTJSpendCurrencyListener implements TJSpendCurrencyListener {

    @Override
    public void onSpendCurrencyResponse(String currencyName, int balance) {
        LogUtil.getInstance().i("onSpendCurrencyResponse, currencyName : " + currencyName + ", balance : " + balance);
        JSONObject json = new JSONObject();
        try {
            json.put("currencyName", currencyName);
            json.put("balance", balance);
        } catch (JSONException e) {
            // The stack trace is printed and the event still goes out, possibly missing fields.
            e.printStackTrace();
        }

        TapjoyManager.dispatchTapjoyTJEvent("TJCURRENCY_EVENT", ETJCurrencyCode.SPEND_CURRENCY_SUCCESS, json);
    }

    @Override
    public void onSpendCurrencyResponseFailure(String error) {
        LogUtil.getInstance().i("onSpendCurrencyResponseFailure, error : " + error);
        JSONObject json = new JSONObject();
        try {
            json.put("error", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This uses the same event type as the award and balance listeners; the code is what marks
        // it as a spend failure.
        TapjoyManager.dispatchTapjoyTJEvent("TJCURRENCY_EVENT", ETJCurrencyCode.SPEND_CURRENCY_FAILURE, json);
    }
}
