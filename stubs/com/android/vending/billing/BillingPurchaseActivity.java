// Stand-in for Google Play's purchase screen: it ends the flow at once, unpaid unless a test's own call on
// BillingService made it pay or cancel.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BillingPurchaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent flow = getIntent();
		try {
			BillingService.Outcome outcome = BillingService.takeNextPurchase();
			if (outcome == BillingService.Outcome.CANCELED) {
				setResult(RESULT_CANCELED);
			} else if (outcome == BillingService.Outcome.PAID) {
				String[] purchase = BillingService.buy(flow.getStringExtra("packageName"), flow.getStringExtra("sku"),
						flow.getStringExtra("developerPayload"));
				setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", BillingService.RESULT_OK)
						.putExtra("INAPP_PURCHASE_DATA", purchase[0]).putExtra("INAPP_DATA_SIGNATURE", purchase[1]));
			} else {
				setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", BillingService.RESULT_ERROR));
			}
		} catch (Exception e) {
			setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", BillingService.RESULT_ERROR));
		}
		finish();
	}
}
