/*
 * Handles a scheduled alarm broadcast by posting a status-bar notification built from the intent's
 * extras. It then removes that alarm's saved record through NotificationUtil. Tapping the
 * notification opens the activity class named in the "__class__" extra.
 */
package com.caltabex.mobile.anenative.android.caltabex.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.caltabex.mobile.anenative.android.caltabex.util.LogUtil;
import com.caltabex.mobile.anenative.android.caltabex.util.NotificationUtil;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try
		{
			Bundle bundle = intent.getExtras();
			String title = bundle.getString("title");
			String msg = bundle.getString("message");
			// Bundle.getInt returns 0 for any missing int extra, so an absent id, counter or type
			// reads as 0.
			int icon = bundle.getInt("icon");
			int noti_id = bundle.getInt("id");
			int counter = bundle.getInt("counter");
			int notiType = bundle.getInt("notiType");
			String cName = bundle.getString("__class__");

			LogUtil.getInstance().d("NotificationReceiver icon="+icon);
			
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			long when = System.currentTimeMillis();
			
			// The activity class is loaded by name from the extras. An unknown name throws, and
			// the receive ends after printing the trace, so no notification is posted and the
			// saved record is kept.
			Intent notificationIntent = new Intent(context, Class.forName(cName));
			// The notification id doubles as the request code, so alarms with different ids get
			// separate pending intents.
			PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), noti_id, notificationIntent, 0);

			Notification notification = new Notification(icon, msg, when);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.number = counter;
			notification.setLatestEventInfo(context, title, msg, contentIntent);
			
			// Cancelling first drops any earlier notification posted under the same id before the
			// new one is shown.
			notificationManager.cancel(noti_id);
			notificationManager.notify(noti_id, notification);

			// 알람끝난거 삭제
			NotificationUtil.removeAlarmInfoFromSahredPref(context, noti_id, NotificationUtil.toPendingType(notiType));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
