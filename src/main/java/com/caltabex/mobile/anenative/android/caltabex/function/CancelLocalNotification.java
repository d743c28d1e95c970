/*
 * Cancels a single scheduled local notification. It rebuilds the same PendingIntent
 * AddLocalNotification created, removes it from AlarmManager and deletes the matching record from
 * the alarm store.
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.receiver.NotificationReceiver;
import com.caltabex.mobile.anenative.android.caltabex.util.LogUtil;
import com.caltabex.mobile.anenative.android.caltabex.util.NotificationUtil;

public class CancelLocalNotification implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
        try {
            int alarmId = args[0].getAsInt();    // id 
            // Must be the same type used when the notification was scheduled. Otherwise the
            // derived pending flags may differ and the stored record would not match.
            int notiType = args[1].getAsInt();   // Type
            int pendingType = NotificationUtil.toPendingType(notiType);
    		Activity activity = context.getActivity();
    		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
    		Intent intent = new Intent(activity, NotificationReceiver.class);
    		// Request code alarmId with a bare NotificationReceiver Intent matches the scheduled
    		// PendingIntent, because Intent matching ignores extras.
    		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, alarmId, intent, pendingType);

    		// cancel
            alarmManager.cancel(pendingIntent);
            
            // 알람 아이디 삭제
            NotificationUtil.removeAlarmInfoFromSahredPref(context.getActivity(), alarmId, pendingType);
            
            // Any failure, such as missing arguments, is printed, and no event is sent either way.
            LogUtil.getInstance().d("toz", "remove alarmId=" + alarmId);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
		return null;
	}

}
