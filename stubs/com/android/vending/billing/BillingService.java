// Stand-in for Google Play's billing service: it owns nothing and a purchase ends unpaid, unless a test's own call makes
// the next purchase pay (or the user cancel it), or makes a consume fail (the purchase then stays owned). A paid purchase
// carries its JSON and an SHA1withRSA signature of it, made with a key that the stand-in generates.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Paid purchases are signed with a key this stub makes in memory at the first purchase, so their
 * signatures verify only against that key and never against the app's Google Play public key,
 * which signs real purchases.
 */
public class BillingService extends IInAppBillingService.Stub {

	public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	public static final String PACKAGE = "com.android.vending";

	static final int RESULT_OK = 0;
	static final int RESULT_ERROR = 6;
	static final int RESULT_ITEM_ALREADY_OWNED = 7;
	static final int RESULT_ITEM_NOT_OWNED = 8;

	enum Outcome { UNPAID, PAID, CANCELED }

	private static Outcome nextPurchase = Outcome.UNPAID;
	private static boolean refuseConsume;
	/** Owned, unconsumed purchases by token: {json, signature}. */
	private static final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();
	private static KeyPair keys;

	private final Context context;

	public BillingService(Context context) {
		this.context = context;
	}

	/** A test's own call: the next purchase flow is paid. */
	public static void payNextPurchase() {
		nextPurchase = Outcome.PAID;
	}

	/** A test's own call: the user backs out of the next purchase flow. */
	public static void cancelNextPurchase() {
		nextPurchase = Outcome.CANCELED;
	}

	/** A test's own call: the next consume fails. */
	public static void refuseNextConsume() {
		refuseConsume = true;
	}

	static synchronized String[] buy(String packageName, String sku, String developerPayload) throws Exception {
		String token = UUID.randomUUID().toString();
		JSONObject json = new JSONObject().put("orderId", "order-" + token).put("packageName", packageName).put("productId", sku)
				.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("developerPayload", developerPayload)
				.put("purchaseToken", token);
		if (keys == null) {
			keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		}
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(json.toString().getBytes("UTF-8"));
		String[] purchase = { json.toString(), Base64.encodeToString(signer.sign(), Base64.NO_WRAP) };
		owned.put(token, purchase);
		return purchase;
	}

	/** What the purchase screen does with the flow it shows; the next one is unpaid again. */
	static synchronized Outcome takeNextPurchase() {
		Outcome outcome = nextPurchase;
		nextPurchase = Outcome.UNPAID;
		return outcome;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion == 3 && "inapp".equals(type) ? RESULT_OK : RESULT_ERROR;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle answer = new Bundle();
		for (String[] purchase : owned.values()) {
			if (purchase[0].contains("\"productId\":" + JSONObject.quote(sku))) {
				answer.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
				return answer;
			}
		}
		Intent screen = new Intent(context, BillingPurchaseActivity.class).putExtra("packageName", packageName).putExtra("sku", sku)
				.putExtra("developerPayload", developerPayload);
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_UPDATE_CURRENT));
		return answer;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (String[] purchase : owned.values()) {
			data.add(purchase[0]);
			signatures.add(purchase[1]);
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		// Unlike Google Play, which filters by package and type and also returns
		// INAPP_PURCHASE_ITEM_LIST, this stub returns every owned purchase with only the data and
		// signature lists.
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		if (refuseConsume) {
			refuseConsume = false;
			return RESULT_ERROR;
		}
		return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}
}
