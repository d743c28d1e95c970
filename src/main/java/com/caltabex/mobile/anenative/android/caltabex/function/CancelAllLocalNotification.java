/*
 * Cancels every local notification this extension scheduled and clears any that are showing. It
 * reads the stored (id, pending type) pairs written by AddLocalNotification and rebuilds each
 * PendingIntent with an equal Intent. It cancels each one in AlarmManager and then empties the
 * store. Finally it removes every notification in the status bar through NotificationManager.
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.receiver.NotificationReceiver;
import com.caltabex.mobile.anenative.android.caltabex.util.LogUtil;
import com.caltabex.mobile.anenative.android.caltabex.util.NotificationUtil;

import java.util.List;
import java.util.Map;

/**
 * 로컬 노티피케이션을 모두 지우는 함수
 */
public class CancelAllLocalNotification implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            Activity activity = context.getActivity();
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
            // One bare Intent serves all entries. Intent matching ignores extras, so only the
            // request code and flags need to match the scheduled ones.
            Intent intent = new Intent(activity, NotificationReceiver.class);

            // 저장된 노티피케이션이 있으면 해당 노티피케이션을 모두 취소함
            List<Map<String, Integer>> alarmInfoList = NotificationUtil.getAlaramInfoFromSharedPref(context.getActivity());
            // A null list means nothing was stored, and the loop is skipped.
            if (alarmInfoList != null) {
                for (Map<String, Integer> alarmParam : alarmInfoList) {
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, alarmParam.get(NotificationUtil.KEY_ALARM_ID), intent, alarmParam.get(NotificationUtil.KEY_PENDING_TYPE));
                    alarmManager.cancel(pendingIntent);
                }
            }

            // The store is cleared only after every cancel in the loop succeeds. An exception
            // earlier jumps to the empty catch and leaves the store as it was.
            NotificationUtil.resetAlarmInfoFromSahredPref(context.getActivity());

            LogUtil.getInstance().d("====== resetAlarmInfoFromSahredPref");

            // 모든 노티일 제거함
            NotificationManager intMgr = (NotificationManager) context.getActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
            // This also removes notifications already posted, not only pending alarms.
            intMgr.cancelAll();

            LogUtil.getInstance().d("====== cancelAllNotification!");
        } catch (Exception e) {
        }

        // All failures are silently ignored, and null is always returned.
        return null;
    }
}
