package com.caltabex.android.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.caltabex.android.iap.util.IabHelper;
import com.caltabex.android.iap.util.IabResult;
import com.caltabex.android.iap.util.Inventory;
import com.caltabex.android.iap.util.Purchase;
import com.caltabex.android.iap.util.StorageUtil;

import java.util.List;

/**
 * Runs one purchase: setup, then inventory query, then either consuming leftover purchases or
 * starting a new purchase flow.
 */
public class Payment extends Activity {
    // Debug tag, for logging
    static final String TAG = "Billing3";

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    IabHelper mHelper;

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                // On a failed query the activity stays open and no listener is told.
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            List<Purchase> li = inventory.getAllPurchases();

            // Any owned purchase is consumed first, and no new purchase is started in that case.
            if (li != null && li.size() > 0) {

                // Consume leftover purchases before starting a new one
                for (Purchase i : li) {
                    Log.d(TAG, "There are purchased items : " + i);

                    // The receipt is stored before consuming, so CheckUnfinishedPaymentFunction
                    // can still report it if consumption or the callback never completes.
                    StorageUtil.saveSignedDataAndSignature(Payment.this, i.getOriginalJson(), i.getSignature());

                    // Every leftover purchase shares one consume listener, which finishes the
                    // activity after the first completes.
                    mHelper.consumeAsync(i, mConsumeFinishedListener);
                }
            } else {
                buyStart();
            }

        }
    };

    public void queryPurchased() {

        mHelper.queryInventoryAsync(mGotInventoryListener);
    }

    // Starts the purchase flow for the item and payload passed in the intent extras
    public void buyStart() {


        String itemId;
        String developerPayload;

        // Expects the itemId and payload extras set by PurchaseFunction or MainActivity; a missing
        // extras bundle throws here.
        Bundle bundle = getIntent().getExtras();
        itemId = bundle.getString("itemId");
        developerPayload = bundle.getString("payload");

        mHelper.launchPurchaseFlow(this, itemId, RC_REQUEST, mPurchaseFinishedListener, developerPayload);
    }

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {

                // Reads the static listener, so it reports to whichever caller set it last.
                PaymentListener listener = getPaymentListener();
                if (listener != null) {
                    listener.buyFail(result.getMessage());
                }
	            finish();

            } else {

                // Saved before consuming, for the same reason as the leftover-purchase path.
                StorageUtil.saveSignedDataAndSignature(Payment.this, purchase.getOriginalJson(), purchase.getSignature());

                mHelper.consumeAsync(purchase, mConsumeFinishedListener);

                Log.d(TAG, "Purchase successful.");
            }
        }
    };


    // We're being destroyed. It's important to dispose of the helper here!
    @Override
    public void onDestroy() {
        // very important:
        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.dispose();
        }
        // Nulling the helper after dispose prevents a second dispose on a repeated destroy.
        mHelper = null;

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Don't forget to create your IABUtil object within your activity or fragment.
        // Create the helper, passing it our context
        mHelper = new IabHelper(Payment.this);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        Log.d(TAG, "Starting setup.");

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                // A failed setup leaves the activity open with no report to the listener.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    return;
                }

                queryPurchased();

            }
        });
    }

    /**
     * Success is reported to the listener even when consumption fails; the result is only logged.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            if (result.isSuccess()) {

                complain("Consumption finished " + purchase.getSku());

            } else {
                complain("Error while consuming: " + result);
            }
            Log.d(TAG, "End consumption flow.");

            PaymentListener listener = getPaymentListener();


            if (listener != null){
                // Passes the receipt on as signedData and signature for the caller to verify.
                listener.buySuccess(purchase.getOriginalJson(), purchase.getSignature());
            }

            //close activity
            Payment.this.finish();
        }


    };


    public static final int ACTION_QUERY_PURCHASED =  1;
    public static final int ACTION_BUY_START =  2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);

            // Only a cancel that the helper did not handle reaches the listener as buyCancel.
            if(resultCode == RESULT_CANCELED){

                PaymentListener listener = getPaymentListener();
                if (listener != null) {
                    listener.buyCancel();
                }
                finish();
            }


        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }


    void complain(String message) {

        Log.d(TAG, "on complain:" + message);
    }


    /**
     * Static so PurchaseFunction can hand it over before the activity exists; only one purchase
     * can be followed at a time.
     */
    private static PaymentListener paymentListener;

    public static PaymentListener getPaymentListener() {
        return paymentListener;
    }

    public static void setPaymentListener(PaymentListener listener) {
        Payment.paymentListener = listener;
    }
}
