/*
 * Relays Tapjoy's earned-currency notice to TapjoyManager as a TJEARNED_CURRENCY_EVENT with code
 * EARN_CURRENCY and a JSON payload holding the currency name and amount.
 */
package com.caltabex.mobile.anenative.android.tapjoy.listener;

import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.enumuration.ETJCurrencyCode;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.TJEarnedCurrencyListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomTJEarnedCurrencyListener implements TJEarnedCurrencyListener {
    @Override
    public void onEarnedCurrency(String currencyName, int amount) {
        LogUtil.getInstance().i("onEarnedCurrency : " + currencyName + ", " + amount);
        JSONObject json = new JSONObject();
        try {
            json.put("currencyName", currencyName);
            json.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This uses its own event type rather than TJCURRENCY_EVENT. Its payload key is amount,
        // not balance as in the other currency listeners.
        TapjoyManager.dispatchTapjoyTJEvent("TJEARNED_CURRENCY_EVENT", ETJCurrencyCode.EARN_CURRENCY, json);
    }
}
