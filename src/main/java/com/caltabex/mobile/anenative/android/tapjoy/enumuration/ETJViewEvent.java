/*
 * String codes naming the will-open, did-open, will-close and did-close moments of a view.
 */
package com.caltabex.mobile.anenative.android.tapjoy.enumuration;

public class ETJViewEvent {
	public static String VIEW_WILL_OPEN = "VIEW_WILL_OPEN";
	public static String VIEW_WILL_CLOSE = "VIEW_WILL_CLOSE";
	public static String VIEW_DID_OPEN = "VIEW_DID_OPEN";
	public static String VIEW_DID_CLOSE = "VIEW_DID_CLOSE";
}
