/*
 * startSetup binds the service, and mService is set only when the connection arrives. Until then
 * every call that uses mService throws, and its catch reports IABHELPER_REMOTE_EXCEPTION. A
 * purchase takes two steps: launchPurchaseFlow stores the request code and listener, and
 * handleActivityResult, fed from the activity's onActivityResult, reads them and clears the
 * listener. Outcomes come back as IabResult, owned items as Inventory and single purchases as
 * Purchase. dispose unbinds the service and drops any waiting purchase listener.
 */
package com.caltabex.android.iap.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

/**
 * Talks to Google Play's in-app billing service (version 3): setup binds to it, then inventory
 * queries, purchase flows and consumption go through it. Queries and consumption run on a
 * background thread; every listener is called on the thread that created the helper.
 */
public class IabHelper {
    /**
     * These codes come from the service itself; 0 is the only success.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * These are the helper's own codes, for failures on this side: a thrown call, or a reply it
     * could not read.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final String ITEM_TYPE_INAPP = "inapp";

    boolean mDebugLog = false;
    Context mContext;
    /**
     * Null before the connection arrives and again after a disconnect or dispose.
     */
    IInAppBillingService mService;
    /**
     * Kept so that dispose can unbind; null when binding failed.
     */
    ServiceConnection mServiceConn;
    /**
     * The no-argument Handler uses the Looper of the thread that builds the helper, so that thread
     * must have one. All listener calls from background work are posted through it.
     */
    Handler mHandler = new Handler();

    // The request code and listener of the purchase flow in progress
    int mRequestCode;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx) {
        // The application context is stored so that the binding does not depend on the lifetime of
        // the caller's activity.
        mContext = ctx.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Binds to the billing service; the listener hears whether in-app billing is supported, or
     * that there is no billing service on the device.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        // The listener is called from onServiceConnected, so setup is done only when the
        // connection arrives, not when bindService returns.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result;
                try {
                    // If asInterface gives null, the result is reported as billing unavailable (3)
                    // instead of calling the service. Otherwise the service is asked whether API
                    // version 3 supports in-app items.
                    int response = mService == null ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
                            : mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "In-app billing unavailable.");
                } catch (Exception e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
                }
                listener.onIabSetupFinished(result);
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // If bindService fails, the listener is told at once, on the caller's thread, and
        // mServiceConn is cleared so that dispose does not unbind.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    public void dispose() {
        logDebug("Disposing.");
        // Unbinds only when a binding was made. Clearing mPurchaseListener makes a late
        // handleActivityResult return false.
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        new Thread(new Runnable() {
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result;
                try {
                    // The null continuation token asks for the first page only, and this code
                    // never asks for more pages.
                    Bundle owned = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
                    int response = owned.getInt("RESPONSE_CODE");
                    List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    // Purchase data and signatures are paired by index. On a non-OK response the
                    // inventory stays empty, but it is still passed to the listener together with
                    // the failing code.
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        for (int i = 0; i < data.size(); i++) {
                            inventory.addPurchase(new Purchase(data.get(i), signatures.get(i)));
                        }
                    }
                    result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Inventory refresh successful." : "Error refreshing inventory.");
                } catch (Exception e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error refreshing inventory: " + e);
                }
                final IabResult finalResult = result;
                // The query runs on a new thread, and its result is handed back through mHandler
                // to the helper's own thread.
                mHandler.post(new Runnable() {
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, inventory);
                    }
                });
            }
        }).start();
    }

    /**
     * Starts Google Play's purchase screen; its answer comes back through handleActivityResult,
     * which the activity must call from onActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        try {
            logDebug("Constructing buy intent for " + sku);
            // If the service is not connected, mService is null; the call throws and the catch
            // below reports -1001.
            Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            // A refused buy intent is reported at once, with a null purchase, and leaves
            // mRequestCode and mPurchaseListener as they were.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // The request code and listener are stored before the screen starts, so that
            // handleActivityResult can match the answer.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Failed to start the purchase flow: " + e), null);
        }
    }

    /**
     * Returns false for another request code, and for a flow that the user cancelled, which is
     * left to the activity; otherwise tells the purchase listener and returns true.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel returns false without clearing the listener, so it stays armed for a later
        // result with the same request code.
        if (requestCode != mRequestCode || mPurchaseListener == null || resultCode == Activity.RESULT_CANCELED) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // The listener is cleared before it is called, so each flow reports at most once.
        mPurchaseListener = null;
        // A missing intent or a missing RESPONSE_CODE extra both become IABHELPER_BAD_RESPONSE
        // (-1002).
        int response = data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra("RESPONSE_CODE", IABHELPER_BAD_RESPONSE);
        // For example, RESULT_OK with response 7 is reported as a failure with code 7, and still
        // returns true because the result was handled.
        if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
            logDebug("Purchase failed, response " + response);
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
            return true;
        }
        try {
            // Purchase data that does not parse as JSON is caught below and reported as -1002.
            Purchase purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } catch (Exception e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new Thread(new Runnable() {
            public void run() {
                IabResult result;
                try {
                    // The purchase is consumed by its token; getSku is used only in the messages.
                    int response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
                    result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Successful consume of sku " + purchase.getSku()
                            : "Error consuming sku " + purchase.getSku());
                } catch (Exception e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming: " + e);
                }
                final IabResult finalResult = result;
                // The consume result is posted back like the inventory result, so the listener
                // runs on the helper's thread.
                mHandler.post(new Runnable() {
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        }).start();
    }

    /**
     * Writes under the tag "IabHelper", and only when enableDebugLogging(true) was called.
     */
    void logDebug(String msg) {
        if (mDebugLog) {
            Log.d("IabHelper", msg);
        }
    }
}
