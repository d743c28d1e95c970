/*
 * String codes naming the start, error and completion of a video.
 */
package com.caltabex.mobile.anenative.android.tapjoy.enumuration;

public class ETJVideoEvent {
	public static String VIDEO_START = "VIDEO_START";
	public static String VIDEO_ERROR = "VIDEO_ERROR";
	public static String VIDEO_COMPLETE = "VIDEO_COMPLETE";
}
