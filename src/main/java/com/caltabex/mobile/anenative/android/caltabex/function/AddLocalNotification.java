/*
 * Schedules a one-shot local notification a given number of seconds from now. The seven arguments
 * are packed into a broadcast Intent aimed at NotificationReceiver and wrapped in a PendingIntent
 * keyed by the notification id. That PendingIntent is handed to AlarmManager. The id and the
 * pending flags are also recorded through NotificationUtil, so the cancel functions can rebuild a
 * matching PendingIntent later.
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

import java.util.Calendar;

public class AddLocalNotification implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
        try {
            // Arguments are read by position: seconds, text, id, title, icon name, badge number
            // and type. Fewer than seven arguments, or a wrong type, throws here and nothing is
            // scheduled.
            int       notiSeconds           = args[0].getAsInt();            // notiSeconds
            String    notiText              = args[1].getAsString();         // notiText
            int       notiId                = args[2].getAsInt();            // notiId				
            String    notiTitle             = args[3].getAsString();         // notiTitle
            String    notiIcon              = args[4].getAsString();         // notiIcon
            int       notiNumber            = args[5].getAsInt();            // notiNumber
            int       notiType              = args[6].getAsInt();            // notiType
            // The pending flags come from the type. CancelLocalNotification derives them the same
            // way, so the same type must be passed to cancel.
            int       pending               = NotificationUtil.toPendingType(notiType);

            Activity activity = context.getActivity();

            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
            Calendar calender = Calendar.getInstance();
            // The trigger time is the current wall-clock time plus notiSeconds, for example now
            // plus 60 for one minute ahead. A zero or negative value gives a time that is already
            // past, and AlarmManager then fires right away.
            calender.add(Calendar.SECOND, notiSeconds);

            // The icon name is resolved as a drawable resource packaged with the app, for example
            // "drawable.icon".
            int resId = context.getResourceId("drawable." + notiIcon);

            Intent intent = new Intent(activity, NotificationReceiver.class);
            intent.putExtra("id", notiId);
            intent.putExtra("title", notiTitle);
            intent.putExtra("message", notiText);
            intent.putExtra("icon", resId);
            intent.putExtra("counter", notiNumber);
            intent.putExtra("notiType", notiType);
            // Passes the launching activity's full class name, so the receiver can tell which
            // activity to open.
            intent.putExtra("__class__", activity.getPackageName() + "." + activity.getLocalClassName());

            // notiId is the request code. Scheduling again with the same id and an equal Intent
            // targets the same PendingIntent, which lets cancel calls match it. Intent matching
            // ignores extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notiId, intent, pending);

            LogUtil.getInstance().d("AddLocalNotification intent=" + intent.toString());

            // 알람 아이디 저장
            NotificationUtil.addAlarmInfoToSharedPref(context.getActivity(), notiId, pending);

            // RTC_WAKEUP uses wall-clock time and wakes the device. The alarm info is stored
            // before this call, so if set throws, the stored entry remains.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always returns null; errors are only printed.
        return null;
	}
	
}
