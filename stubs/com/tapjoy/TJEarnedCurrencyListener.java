// Stand-in for the Tapjoy SDK's TJEarnedCurrencyListener (not served here).
package com.tapjoy;

public interface TJEarnedCurrencyListener {

	void onEarnedCurrency(String currencyName, int amount);
}
