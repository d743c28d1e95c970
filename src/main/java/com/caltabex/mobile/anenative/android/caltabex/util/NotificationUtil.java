/*
 * Maps notification types to PendingIntent flags and keeps a list of alarm entries, each holding
 * an id and a pending type, stored through SharedUtil. Every change reads the list, filters a copy
 * and writes it back whole.
 */
package com.caltabex.mobile.anenative.android.caltabex.util;

import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Pending-intent flags of local notifications, and the list of scheduled alarms kept in
 * preferences through SharedUtil so that cancel-all can find them.
 */
public class NotificationUtil {

	public static final String KEY_ALARM_ID = "alarm_id";
	public static final String KEY_PENDING_TYPE = "pending_type";
	private static final String KEY_ALARM_INFO = "alarm_info";

	/** The app_param that the app was opened with (null when it was opened without one). */
	public static String APP_PARAM = null;

	/** 1: cancel current, 2: one shot, any other type: update current. */
	public static int toPendingType(int notiType) {
		// For example, type 1 gives FLAG_CANCEL_CURRENT, type 2 gives FLAG_ONE_SHOT, and 0 or 5
		// both give FLAG_UPDATE_CURRENT.
		switch (notiType) {
		case 1:
			return PendingIntent.FLAG_CANCEL_CURRENT;
		case 2:
			return PendingIntent.FLAG_ONE_SHOT;
		default:
			return PendingIntent.FLAG_UPDATE_CURRENT;
		}
	}

	@SuppressWarnings("unchecked")
	public static List<Map<String, Integer>> getAlaramInfoFromSharedPref(Context context) {
		return (List<Map<String, Integer>>) SharedUtil.getInstance(context, null).getObject(KEY_ALARM_INFO);
	}

	public static void addAlarmInfoToSharedPref(Context context, int alarmId, int pendingType) {
		// Any equal entry is removed first, so adding the same id and type twice leaves one entry,
		// and that entry moves to the end.
		List<Map<String, Integer>> list = without(getAlaramInfoFromSharedPref(context), alarmId, pendingType);
		HashMap<String, Integer> alarmInfo = new HashMap<String, Integer>();
		alarmInfo.put(KEY_ALARM_ID, alarmId);
		alarmInfo.put(KEY_PENDING_TYPE, pendingType);
		list.add(alarmInfo);
		SharedUtil.getInstance(context, null).putObject(KEY_ALARM_INFO, list);
	}

	public static void removeAlarmInfoFromSahredPref(Context context, int alarmId, int pendingType) {
		// Writes the filtered copy back even when nothing matched.
		SharedUtil.getInstance(context, null).putObject(KEY_ALARM_INFO, without(getAlaramInfoFromSharedPref(context), alarmId, pendingType));
	}

	public static void resetAlarmInfoFromSahredPref(Context context) {
		// Drops the whole list at once instead of filtering it.
		SharedUtil.getInstance(context, null).remove(KEY_ALARM_INFO);
	}

	private static List<Map<String, Integer>> without(List<Map<String, Integer>> list, int alarmId, int pendingType) {
		// Works on a copy, so the list that SharedUtil returned is never changed in place. A null
		// list counts as empty.
		List<Map<String, Integer>> result = new ArrayList<Map<String, Integer>>();
		if (list != null) {
			result.addAll(list);
		}
		for (Iterator<Map<String, Integer>> it = result.iterator(); it.hasNext();) {
			Map<String, Integer> alarmInfo = it.next();
			// An entry is removed only when both the id and the type match. For example, removing
			// (7, 1) keeps (7, 2). Entries written by addAlarmInfoToSharedPref always hold both
			// keys, so unboxing them finds a value.
			if (alarmInfo.get(KEY_ALARM_ID) == alarmId && alarmInfo.get(KEY_PENDING_TYPE) == pendingType) {
				it.remove();
			}
		}
		return result;
	}
}
