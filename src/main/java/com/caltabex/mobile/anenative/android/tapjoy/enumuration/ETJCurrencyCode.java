/*
 * String codes naming the outcome of currency operations: a success and a failure code each for
 * reading the balance, spending and awarding, plus one code for earned currency.
 */
package com.caltabex.mobile.anenative.android.tapjoy.enumuration;

public class ETJCurrencyCode {
	public static String GET_CURRENCY_BALANCE_SUCCESS = "GET_CURRENCY_BALANCE_SUCCESS";
	public static String SPEND_CURRENCY_SUCCESS = "SPEND_CURRENCY_SUCCESS";
	public static String AWARD_CURRENCY_SUCCESS = "AWARD_CURRENCY_SUCCESS";
	public static String GET_CURRENCY_BALANCE_FAILURE = "GET_CURRENCY_BALANCE_FAILURE";
	public static String SPEND_CURRENCY_FAILURE = "SPEND_CURRENCY_FAILURE";
	public static String AWARD_CURRENCY_FAILURE = "AWARD_CURRENCY_FAILURE";
	public static String EARN_CURRENCY = "EARN_CURRENCY";
}
