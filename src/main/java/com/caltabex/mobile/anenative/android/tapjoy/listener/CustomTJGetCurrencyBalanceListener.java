/*
 * Converts the results of a currency-balance query into TJCURRENCY_EVENT dispatches via
 * TapjoyManager. The success callback sends the currency name and balance with
 * GET_CURRENCY_BALANCE_SUCCESS, and the failure callback sends the error string with
 * GET_CURRENCY_BALANCE_FAILURE.
 */
package com.caltabex.mobile.anenative.android.tapjoy.listener;

import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.enumuration.ETJCurrencyCode;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.TJGetCurrencyBalanceListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomTJGetCurrencyBalanceListener implements TJGetCurrencyBalanceListener {

    @Override
    public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
        LogUtil.getInstance().i("onGetCurrencyBalanceResponse, currencyName : " + currencyName + ", balance : " + balance);
        JSONObject json = new JSONObject();
        try {
            json.put("currencyName", currencyName);
            json.put("balance", balance);
        } catch (JSONException e) {
            // A failed put is only printed; the dispatch still follows with a partly filled
            // payload.
            e.printStackTrace();
        }

        TapjoyManager.dispatchTapjoyTJEvent("TJCURRENCY_EVENT", ETJCurrencyCode.GET_CURRENCY_BALANCE_SUCCESS, json);
    }

    @Override
    public void onGetCurrencyBalanceResponseFailure(String error) {
        LogUtil.getInstance().i("onGetCurrencyBalanceResponseFailure, error : " + error);
        JSONObject json = new JSONObject();
        try {
            // With a null error the key is left out, since org.json's put with a null value
            // removes the key, so the failure payload can arrive empty.
            json.put("error", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TapjoyManager.dispatchTapjoyTJEvent("TJCURRENCY_EVENT", ETJCurrencyCode.GET_CURRENCY_BALANCE_FAILURE, json);
    }
}
