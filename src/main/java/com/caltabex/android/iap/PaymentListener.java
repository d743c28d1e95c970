/*
 * Turns each outcome of the Payment activity into a purchaseGoogleV3 event on the AIR context it
 * was built with. Success sends code 1 with the receipt JSON and signature. Failure and cancel
 * send code 0 with a message.
 */
package com.caltabex.android.iap;

import com.adobe.fre.FREContext;
import com.caltabex.android.iap.util.Callback;
import com.caltabex.android.iap.util.JSONUtil;

public class PaymentListener {

    private FREContext context;

    public PaymentListener(FREContext context) {
        this.context = context;
    }

    public void buySuccess(String originalJson, String signature) {
        Callback.send(context, Extension.PURCHASE_GOOGLE,
                JSONUtil.getJSON(new String[]{"code"}, new Object[]{1}),
                JSONUtil.getJSON(new String[]{"signedData", "signature"}, new Object[]{originalJson, signature}));
    }


    public void buyFail(String message) {
        Callback.send(context, Extension.PURCHASE_GOOGLE,
                JSONUtil.getJSON(new String[]{"code", "msg"}, new Object[]{0, message}));
    }

    public void buyCancel() {
        Callback.send(context, Extension.PURCHASE_GOOGLE,
                JSONUtil.getJSON(new String[]{"code", "msg"}, new Object[]{0, "user cancel"}));
    }

}
