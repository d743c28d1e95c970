/*
 * Drives the billing Extension through AirHost, which invokes functions by name and records each
 * dispatched event. BillingService is a test double. Its payNextPurchase, cancelNextPurchase and
 * refuseNextConsume calls arm the outcome of the next purchase or consume; a purchase with nothing
 * armed fails. The tests follow one purchase through storage, reporting, consuming and clearing.
 */
package com.caltabex.android.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.vending.billing.BillingService;
import com.caltabex.android.iap.util.StorageUtil;
import com.caltabex.example.AirHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IapExtensionTest {

	private AirHost host;

	@Before
	public void setUp() throws Exception {
		host = new AirHost(Extension.class.getName());
	}

	/**
	 * Returns the "result" object of the most recent event recorded for that code.
	 */
	private JSONObject result(String code) throws Exception {
		return host.lastEvent(code).getJSONObject("result");
	}

	private String productOf(JSONObject result) throws Exception {
		// signedData arrives as a JSON string inside data, so it is parsed a second time to reach
		// productId.
		return new JSONObject(result.getJSONObject("data").getString("signedData")).getString("productId");
	}

	@Test
	public void paidPurchaseIsStoredConsumedReportedAndCleared() throws Exception {
		BillingService.payNextPurchase();
		host.call(Extension.PURCHASE_GOOGLE, "gem_100", "payload-1");
		JSONObject bought = result(Extension.PURCHASE_GOOGLE);
		assertEquals(1, bought.getInt("code"));
		assertEquals("gem_100", productOf(bought));
		assertEquals("payload-1", new JSONObject(bought.getJSONObject("data").getString("signedData")).getString("developerPayload"));
		assertFalse(bought.getJSONObject("data").getString("signature").isEmpty());
		// The purchase screen launched by the extension has closed itself once the answer was
		// reported.
		assertTrue(host.launched.get(0).isFinishing());

		host.call(Extension.CHECK_UNFINISHED_PAYMENT);
		// The stored record is exactly the reported data, and it stays stored after a successful
		// purchase until CLEAR_PAYMENT_HISTORY removes it.
		assertEquals(bought.getJSONObject("data").toString(), result(Extension.CHECK_UNFINISHED_PAYMENT).getJSONObject("data").toString());
		host.call(Extension.CLEAR_PAYMENT_HISTORY);
		assertEquals(1, result(Extension.CLEAR_PAYMENT_HISTORY).getInt("code"));
		host.call(Extension.CHECK_UNFINISHED_PAYMENT);
		assertNull(result(Extension.CHECK_UNFINISHED_PAYMENT).opt("data"));

		BillingService.payNextPurchase();
		// Buying the same product again succeeds, which shows the first purchase was consumed.
		host.call(Extension.PURCHASE_GOOGLE, "gem_100", "payload-2");
		assertEquals(1, result(Extension.PURCHASE_GOOGLE).getInt("code"));
	}

	@Test
	public void unpaidPurchaseFailsAndACancelIsReported() throws Exception {
		// Nothing was armed, so this purchase fails with code 0 and the generic message.
		host.call(Extension.PURCHASE_GOOGLE, "gem_100", "payload");
		assertEquals(0, result(Extension.PURCHASE_GOOGLE).getInt("code"));
		assertEquals("Problem purchasing item.", result(Extension.PURCHASE_GOOGLE).getString("msg"));
		host.call(Extension.CHECK_UNFINISHED_PAYMENT);
		assertNull(result(Extension.CHECK_UNFINISHED_PAYMENT).opt("data"));

		BillingService.cancelNextPurchase();
		host.call(Extension.PURCHASE_GOOGLE, "gem_100", "payload");
		assertEquals("user cancel", result(Extension.PURCHASE_GOOGLE).getString("msg"));
	}

	@Test
	public void aFailedConsumeStillReportsAndTheLeftoverIsConsumedNextTime() throws Exception {
		// Here the consume is refused after a paid purchase, yet the purchase is still reported as
		// gem_500.
		BillingService.refuseNextConsume();
		BillingService.payNextPurchase();
		host.call(Extension.PURCHASE_GOOGLE, "gem_500", "p");
		assertEquals("gem_500", productOf(result(Extension.PURCHASE_GOOGLE)));

		// This purchase is not armed, but it reports code 1 with gem_500. The leftover purchase is
		// what gets reported, and its record stays in storage.
		host.call(Extension.PURCHASE_GOOGLE, "gem_100", "p");
		assertEquals(1, result(Extension.PURCHASE_GOOGLE).getInt("code"));
		assertEquals("gem_500", productOf(result(Extension.PURCHASE_GOOGLE)));
		assertEquals("gem_500", new JSONObject((String) StorageUtil.getAllData(host.activity).get("signedData")).getString("productId"));

		host.call(Extension.PURCHASE_GOOGLE, "gem_100", "p");
		// With the leftover gone and nothing armed, the third purchase fails in the ordinary way.
		assertEquals("Problem purchasing item.", result(Extension.PURCHASE_GOOGLE).getString("msg"));
	}

	@Test
	public void missingArgumentsOrNoBillingServiceReportNothing() throws Exception {
		// With the payload argument missing, no purchase screen is launched at all.
		host.call(Extension.PURCHASE_GOOGLE, "gem_100");
		assertTrue(host.launched.isEmpty());

		// Making the billing bind action unbindable leaves the launched screen open and produces
		// no event.
		shadowOf(host.activity.getApplication()).declareActionUnbindable(BillingService.BIND_ACTION);
		host.call(Extension.PURCHASE_GOOGLE, "gem_100", "payload");
		assertFalse(host.launched.get(0).isFinishing());
		assertTrue(host.events.isEmpty());
	}

	@Test
	public void testScreenTouchBuysTheTestItem() throws Exception {
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		BillingService.payNextPurchase();
		long now = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 300, 0));
		// settle runs the posted work, so the stored record exists before it is read.
		host.settle();
		assertEquals("android.test.purchased", new JSONObject((String) StorageUtil.getAllData(screen).get("signedData")).getString("productId"));
	}
}
