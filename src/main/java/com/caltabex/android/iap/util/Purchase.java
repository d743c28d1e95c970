/*
 * Parses one purchase record from its JSON and keeps the raw JSON and signature beside it. The
 * token is what consumption uses.
 */
package com.caltabex.android.iap.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase as Google Play reports it: its original JSON and signature, and the fields
 * read from that JSON.
 */
public class Purchase {
    String mSku;
    String mToken;
    String mOriginalJson;
    String mSignature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        // Throws JSONException when the text is not a JSON object, and callers turn that into a
        // failed result.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // optString gives an empty string instead of throwing when a field is absent, so a record
        // without productId or purchaseToken still parses.
        mSku = o.optString("productId");
        mToken = o.optString("purchaseToken");
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
    }

    public String getSku() { return mSku; }
    public String getToken() { return mToken; }
    public String getOriginalJson() { return mOriginalJson; }
    public String getSignature() { return mSignature; }

    @Override
    public String toString() { return "PurchaseInfo:" + mOriginalJson; }
}
