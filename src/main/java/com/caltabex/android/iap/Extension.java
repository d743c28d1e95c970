/*
 * Entry point the AIR runtime uses for this native extension. Every context it asks for is a new
 * ExtensionContext, whatever the name. The three constants are the event names that the functions
 * pass to Callback.send.
 */
package com.caltabex.android.iap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension {
	public static final String PURCHASE_GOOGLE = "purchaseGoogleV3";
	public static final String CLEAR_PAYMENT_HISTORY = "clearPaymentHistory";
	public static final String CHECK_UNFINISHED_PAYMENT = "checkUnfinishedPayment";

    @Override
    public void initialize() {
    }

    @Override
    public FREContext createContext(String cxtName) {

        // create context object
        ExtensionContext ec = new ExtensionContext();
       
        return ec;
    }

    @Override
    public void dispose() {
    }
}
