// Stand-in for the Tapjoy SDK's Tapjoy (not served here): connect succeeds for a non-empty key; a currency balance kept
// in memory; tracking and user calls recorded and logged. Nothing goes over the network.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tapjoy {

	public static final String CURRENCY_NAME = "Coins";

	/** The calls received, in order, as "name(arguments)". */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static boolean connected;
	private static int balance;
	/** The balance that the app was last told of; growth beyond it is earned currency. */
	private static int reportedBalance;
	static TJViewListener viewListener;
	static TJVideoListener videoListener;
	private static TJEarnedCurrencyListener earnedCurrencyListener;

	static void record(String call) {
		calls.add(call);
		Log.i("Tapjoy", call);
	}

	static boolean isConnected() {
		return connected;
	}

	/**
	 * The listener is answered before connect returns, unlike Tapjoy, which answers only after its
	 * servers reply about the key.
	 */
	public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
		record("connect(" + sdkKey + ", " + flags + ")");
		connected = sdkKey != null && !sdkKey.isEmpty();
		if (connected) {
			listener.onConnectSuccess();
		} else {
			listener.onConnectFailure();
		}
	}

	public static void setTapjoyViewListener(TJViewListener listener) {
		viewListener = listener;
	}

	public static void setVideoListener(TJVideoListener listener) {
		videoListener = listener;
	}

	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
		earnedCurrencyListener = listener;
	}

	/** Currency that the user earned through Tapjoy's offers: raised by a test, as Tapjoy's server would. */
	public static void earnCurrency(int amount) {
		balance += amount;
	}

	/**
	 * The listener is answered before this returns, from the balance kept in memory, unlike
	 * Tapjoy, which asks its servers and answers later.
	 */
	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
		if (!connected) {
			listener.onGetCurrencyBalanceResponseFailure("Tapjoy is not connected");
			return;
		}
		if (balance > reportedBalance && earnedCurrencyListener != null) {
			earnedCurrencyListener.onEarnedCurrency(CURRENCY_NAME, balance - reportedBalance);
		}
		reportedBalance = balance;
		listener.onGetCurrencyBalanceResponse(CURRENCY_NAME, balance);
	}

	public static void awardCurrency(int amount, TJAwardCurrencyListener listener) {
		if (!connected) {
			listener.onAwardCurrencyResponseFailure("Tapjoy is not connected");
			return;
		}
		balance += amount;
		reportedBalance += amount;
		listener.onAwardCurrencyResponse(CURRENCY_NAME, balance);
	}

	public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
		if (!connected) {
			listener.onSpendCurrencyResponseFailure("Tapjoy is not connected");
		} else if (amount > balance) {
			listener.onSpendCurrencyResponseFailure("Balance exceeded");
		} else {
			balance -= amount;
			reportedBalance -= amount;
			listener.onSpendCurrencyResponse(CURRENCY_NAME, balance);
		}
	}

	public static void onActivityStart(Activity activity) {
		record("onActivityStart(" + activity.getLocalClassName() + ")");
	}

	public static void onActivityStop(Activity activity) {
		record("onActivityStop(" + activity.getLocalClassName() + ")");
	}

	public static void setDebugEnabled(boolean enabled) {
		record("setDebugEnabled(" + enabled + ")");
	}

	public static void setGcmSender(String senderId) {
		record("setGcmSender(" + senderId + ")");
	}

	public static void setUserID(String userId) {
		record("setUserID(" + userId + ")");
	}

	public static void setUserLevel(int level) {
		record("setUserLevel(" + level + ")");
	}

	public static void setUserFriendCount(int count) {
		record("setUserFriendCount(" + count + ")");
	}

	public static void setUserCohortVariable(int index, String value) {
		record("setUserCohortVariable(" + index + ", " + value + ")");
	}

	public static void trackPurchase(String productId, String currencyCode, double price, String campaignId) {
		record("trackPurchase(" + productId + ", " + currencyCode + ", " + price + ", " + campaignId + ")");
	}

	public static void trackEvent(String name) {
		record("trackEvent(" + name + ")");
	}

	public static void trackEvent(String category, String name, String parameter1, String parameter2) {
		record("trackEvent(" + category + ", " + name + ", " + parameter1 + ", " + parameter2 + ")");
	}

	public static void trackEvent(String category, String name, String parameter1, String parameter2, String value1Name, long value1) {
		record("trackEvent(" + category + ", " + name + ", " + parameter1 + ", " + parameter2 + ", " + value1Name + "=" + value1 + ")");
	}

	public static void trackEvent(String category, String name, String parameter1, String parameter2, String value1Name, long value1,
			String value2Name, long value2) {
		record("trackEvent(" + category + ", " + name + ", " + parameter1 + ", " + parameter2 + ", " + value1Name + "=" + value1 + ", "
				+ value2Name + "=" + value2 + ")");
	}

	public static void trackEvent(String category, String name, String parameter1, String parameter2, String value1Name, long value1,
			String value2Name, long value2, String value3Name, long value3) {
		record("trackEvent(" + category + ", " + name + ", " + parameter1 + ", " + parameter2 + ", " + value1Name + "=" + value1 + ", "
				+ value2Name + "=" + value2 + ", " + value3Name + "=" + value3 + ")");
	}
}
