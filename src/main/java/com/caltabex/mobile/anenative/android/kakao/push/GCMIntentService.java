/*
 * Receives GCM push messages, decodes their extras and posts a system notification, while GCM
 * registration callbacks are handed on to GCMManager. onMessage reads the payload and calls
 * setNotification on the same worker thread. That method builds the notification, optionally
 * downloads a large icon and a picture, and posts it. Messages with a nonzero noti_id are grouped:
 * texts kept in the "stz_saved_push" preferences are counted into the badge and shown in the
 * expanded text, and the new text is stored under the next count. removeAllSavedMessage empties
 * that store and broadcasts a zero badge.
 */
package com.caltabex.mobile.anenative.android.kakao.push;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;
import com.kakao.api.Logger;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;
import com.caltabex.mobile.anenative.android.kakao.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GCMIntentService  extends GCMBaseIntentService {
    /**
     * Bound to the looper of the thread that constructed the service; the registration callbacks
     * post through it so GCMManager runs on that thread and not on the intent worker thread.
     */
    private Handler handler = new Handler();

    /**
     * Preferences file that holds the saved push texts under the keys "1", "2", ...;
     * getSavedMessage, putSavedMessage and the static removeAllSavedMessage all share it.
     */
    static private final String PUSH_SAHRED_PREF_TAG = "stz_saved_push";

    @Override
    protected String[] getSenderIds(Context context) {
    // A single sender id, taken from KakaoManager, which the GCM library uses when it registers
    // this device.
    return new String[] { KakaoManager.getSenderId(context) };
    }

    @Override
    protected void onRegistered(final Context context, final String regId) {
        // Deferred to the handler's thread, so registerKakaoPush and its response handler are
        // created there and not on the worker thread that called onRegistered.
        handler.post(new Runnable(){

            @Override
            public void run() {
                GCMManager.getInstance().registerKakaoPush(context, regId);
            }
        });





    }

    @Override
    protected void onUnregistered(final Context context, final String regId) {
    // Same hand-off as onRegistered; GCMManager clears the server-registered flag once the
    // unregister succeeds.
    handler.post(new Runnable(){

        @Override
        public void run() {
            GCMManager.getInstance().unregisterKakaoPush(context, regId);
        }
    });
    }

    @Override
    protected void onError(Context context, String errorId) {
        // Errors are only printed and logged; nothing here retries the registration.
        System.out.println("GCM onError:" + errorId);
        Logger.getInstance().e("Received error: " + errorId);
    }

    /**
     * Returns null for null input; a malformed escape such as "100%" raises
     * IllegalArgumentException and the input comes back undecoded, while "a%20b" or "a+b" decode
     * to "a b".
     */
    private String getUrlDecode(String str){
        if (str == null) {
            return null;
        }
        try {
            str = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
        }

        return str;
    }

    @Override
    protected void onMessage(final Context context, Intent intent) {
        LogUtil.getInstance().d("GCMIntentService.onMessage 2");

        // The only required field: when it is absent, getUrlDecode gives null and the check
        // further down skips the notification entirely.
        String encodeMsg = intent.getStringExtra("message");
        final String message = getUrlDecode(encodeMsg);

        Bundle bundle = intent.getExtras();
        LogUtil.getInstance().d("extras : " + bundle);

        String encodeSender;
        if(intent.hasExtra("sender")) {
            encodeSender = intent.getStringExtra("sender");
            encodeSender = getUrlDecode(encodeSender);
        } else {
            // With no sender extra, the application label stands in; it is only logged here.
            encodeSender = getAppName(context);
        }
        final String sender = encodeSender;

        final String soundPath = intent.getStringExtra("sound_path");
        final String isVibration = intent.getStringExtra("is_vibrated");
        intent.getStringExtra("image_url");

        // Decoded and put on the launch intent, so the opened activity receives it as the
        // "app_param" extra.
        final String appParam = getUrlDecode(intent.getStringExtra("app_param"));
        String encodeTitle = "";
        if(intent.hasExtra("title")) {
            encodeTitle = intent.getStringExtra("title");
            encodeTitle = getUrlDecode(encodeTitle);
        } else {
            encodeTitle = "";
        }
        final String title = encodeTitle;

        String notiId = "";
        // "" or "0" means a one-off notification with a random id; any other value is parsed as an
        // int in setNotification, and a non-numeric value throws there, so no notification is
        // posted.
        if(intent.hasExtra("noti_id")) {
            notiId = intent.getStringExtra("noti_id");
        }
        final String notiIdStr = notiId;

        String showToast = "";
        // Only the exact value "1" skips the isGameRunning check.
        if(intent.hasExtra("show_toast")) {
            showToast = intent.getStringExtra("show_toast");
        }

        // Matched as a substring of each running task's top activity, so the default "caltabex"
        // matches any component whose string contains it.
        String appPkgName = "caltabex";
        if(intent.hasExtra("app_pkg_name")) {
            appPkgName = intent.getStringExtra("app_pkg_name");
        }

        String largeImageUrl = "";
        if(intent.hasExtra("large_image_url")) {
            largeImageUrl = intent.getStringExtra("large_image_url");
        }

        String largePictureUrl = "";
        if(intent.hasExtra("large_picture_url")) {
            largePictureUrl = intent.getStringExtra("large_picture_url");
        }

        // Resolved as a drawable name in this package for the small icon; the default is "icon".
        String iconName = "";
        if(intent.hasExtra("icon_name")) {
            iconName = intent.getStringExtra("icon_name");
        } else {
            iconName = "icon";
        }

        // Must be a string Color.parseColor accepts, such as "#FF0000"; any other value throws and
        // setNotification's catch drops the whole notification.
        String titleColor = "";
        if(intent.hasExtra("title_color")) {
            titleColor = intent.getStringExtra("title_color");
        }

        String textColor = "";
        if(intent.hasExtra("text_color")) {
            textColor = intent.getStringExtra("text_color");
        }

        final String notiPicUrl = largePictureUrl;
        final String notiIconUrl = largeImageUrl;

        final String notiIconName = iconName;

        final String notiTitleColor = titleColor;
        final String notiTextColor = textColor;

        LogUtil.getInstance().d("message received: " + message + " from sender : " + sender);

        if (message != null) {
            // The notification, with its image downloads, is built here on the worker thread that
            // delivered the push, not on the main thread.
            setNotification(context, title, sender, message, soundPath, isVibration, appParam, notiIdStr, notiIconName, notiIconUrl, notiPicUrl, notiTitleColor, notiTextColor);

        try {
            message.replace("\\\n", "\n").replace("\\n", "\n");
            if(!("1".equals(showToast))) {
                isGameRunning(appPkgName);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    }

    private void showToast(String sender, String message, String imageUrl, Context context) {
        }


    /**
     * Opens the URL with 10-second connect and read timeouts and decodes the body as a bitmap. It
     * returns null on any IOException, including an HTTP error status that makes getInputStream
     * throw, and decodeStream itself returns null for bytes it cannot decode. The connection is
     * disconnected in every case.
     */
    public Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();

            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Builds and posts one notification. The steps are: resolve the small icon and title, flatten
     * the text, pick the launch activity, and build the notification, using Notification.Builder
     * with saved-message grouping and downloaded images on API 16 and up and the plain constructor
     * below that. It then applies sound and vibration, optionally swaps in a colored custom
     * layout, posts under tag "caltabex", stores the text when grouped, and broadcasts the badge
     * count. Any exception is swallowed, so a failure anywhere means nothing is shown.
     */
    @SuppressLint("NewApi")
    private  void setNotification(Context context, String title, String sender, String message, String soundPath, String isVibration, String appParam, String notiIdStr, String notiIconName,
                                  String notiIconUrl , String notiPicUrl, String notiTitleColor, String notiTextColor) {
        LogUtil.getInstance().d("GCMIntentService.setNotification");

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        try {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            if(notiIconName.equals("")) {
                notiIconName = "icon";
            }

            // Looked up in this package's resources; a name that does not exist gives 0.
            int iconRes = getResources().getIdentifier(notiIconName, "drawable", getPackageName());
            // title, Text
            if("".equals(title)) {
                title = getAppName(context);
            }

            // Flattens the message to one line by deleting backslash-newline pairs, literal
            // backslash-n pairs and real newlines, in that order; "Hi\nthere" with a real newline
            // becomes "Hithere", with no space inserted.
            final String text = message.replace("\\\n", "").replace("\\n", "").replace("\n", "");

            Class<?> cls = null;
            try {
                // Launch target is the package's MainApp class, or AppEntry if MainApp is missing;
                // if neither exists the second forName throws, the outer catch takes it, and
                // nothing is posted.
                cls = Class.forName(getPackageName() + ".MainApp");
            } catch(Exception e) {
                cls = Class.forName(getPackageName() + ".AppEntry");
            }

            Intent intent = new Intent(context, cls);

            intent.putExtra("app_param", appParam);
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the activity rather than
            // stacking a new one over it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // A request code of its own per notification, so each keeps its own app_param.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    (int) System.currentTimeMillis(), // requestCode
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Notification noti = null;
            // Number of texts already stored; it stays 0 for one-off messages, which makes the
            // later badge values 1.
            int saved_count = 0;
            String saved_message ="";
            // Notification id: the parsed noti_id for grouped messages, otherwise replaced by a
            // random number further down.
            int pushNumber = 0;
            Bitmap iconImg = null;

            // SDK_INT above 15 is API 16 (4.1) and up; older devices skip grouping and images, so
            // pushNumber stays 0 there.
            if(Build.VERSION.SDK_INT > 15) {

                // 4.1
                @SuppressWarnings({ "deprecation"})
                Notification.Builder builder = new Notification.Builder(this)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setTicker(title)
                        .setSmallIcon(iconRes);

                // add saved msg
                if(!("0".equals(notiIdStr)) && !("".equals(notiIdStr))) {
                    // For example, with texts stored under "1" and "2", saved_count becomes 2, the
                    // builder number becomes 3, and the new text is later stored under "3".
                    HashMap<String, String> m = getSavedMessage();
                    if(m != null) {
                        saved_count = Integer.parseInt(m.get("badge"));
                        saved_message = m.get("msg");
                    }

                    // All messages sharing a noti_id post under the same tag and id, so each
                    // replaces the previous notification and does not add another.
                    pushNumber = Integer.parseInt(notiIdStr);
                    builder.setNumber(saved_count + 1); // icon badge counter
                }

                if(Build.VERSION.SDK_INT > 15) {
                    if(android.os.Build.VERSION.SDK_INT > 9) {
                        // images are downloaded on the calling thread
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                    }
                    // The downloaded icon is kept in iconImg so the custom layout below can reuse
                    // it.
                    if(false == notiIconUrl.equals("")) {
                        LogUtil.getInstance().d("GCMIntentService.setLargeIcon = " + notiIconUrl);
                        iconImg = getBitmapFromURL(notiIconUrl);
                        if(iconImg != null) {
                            builder.setLargeIcon(iconImg);
                        }
                    }

                    if(!notiPicUrl.equals("")) {
                        Bitmap pictureImg = getBitmapFromURL(notiPicUrl);
                        LogUtil.getInstance().d("GCMIntentService.setBigPictureStyle = " + notiPicUrl);

                        if(pictureImg != null) {
                            // build() on the style returns the finished notification carrying the
                            // builder's settings.
                            noti = new Notification.BigPictureStyle(builder).bigPicture(pictureImg).build();
                        } else {
                            // A failed picture download shows the expanded text instead.
                            noti = new Notification.BigTextStyle(builder).bigText(text + "\n" + saved_message).build();
                        }
                    } else {
                        // The expanded text is the new text, then each stored text, oldest first
                        // and each followed by a newline; when nothing is stored, saved_message is
                        // empty.
                        noti = new Notification.BigTextStyle(builder).bigText(text + "\n" + saved_message).build();
                    }

                }

            } else {
                @SuppressWarnings("deprecation")
                Notification notification = new Notification(iconRes, text, System.currentTimeMillis());

                // On this path the title, text and tap action are filled in later by
                // setLatestEventInfo, which always runs here because pushNumber is still 0.
                noti = notification;
            }

            // Tapping the notification removes it.
            noti.flags |= Notification.FLAG_AUTO_CANCEL;

            // vibrate
            if(AudioManager.RINGER_MODE_VIBRATE == am.getRingerMode()) {
                noti.defaults |= Notification.DEFAULT_VIBRATE;
            } else {
                // notify
                if(soundPath != null && !soundPath.equals("")) {
                    // The path is appended straight onto the external storage root, so it must
                    // begin with a separator, as in "/sounds/a.mp3"; a file that does not exist
                    // falls back to the default sound.
                    String path = Environment.getExternalStorageDirectory() + soundPath;
                    File file = new File(path);
                    if(true == file.exists()) {
                        Uri uri = Uri.parse(path);
                        noti.sound = uri;
                        noti.audioStreamType = AudioManager.STREAM_NOTIFICATION;
                    } else {
                        noti.defaults |= Notification.DEFAULT_SOUND;
                    }
                } else {
                    noti.defaults |= Notification.DEFAULT_SOUND;
                }
            }

            // vibrate option
            if("1".equals(isVibration)) {
                noti.defaults |= Notification.DEFAULT_VIBRATE;
            }

            // add the new message
            boolean isGroupMessage = false;
            if(pushNumber != 0) {
                isGroupMessage = true;
            } else {
                isGroupMessage = false;
                // One-off messages get a random id in 0..999999, so they usually sit side by side,
                // though two ids can coincide and one would then replace the other.
                pushNumber = new Random().nextInt(1000000);

                noti.setLatestEventInfo(context, title, text,
                        pendingIntent);

            }
            // custom view
            if(Build.VERSION.SDK_INT > 15 && (!notiTitleColor.equals("") || !notiTextColor.equals(""))) {
                RemoteViews contentView = new RemoteViews(getPackageName(), getResources().getIdentifier("stz_notification", "layout", getPackageName()));

                if(iconImg != null) {
                    // Scaled to 90 by 90 pixels for the layout's image view; without a downloaded
                    // icon, the small icon resource is shown instead.
                    Bitmap bitmap = Bitmap.createScaledBitmap(iconImg, 90, 90, true);

                    contentView.setImageViewBitmap(getResources().getIdentifier("stz_notification_image", "id", getPackageName()), bitmap);
                } else {
                    contentView.setImageViewResource(getResources().getIdentifier("stz_notification_image", "id", getPackageName()), iconRes);
                }
                contentView.setTextViewText(getResources().getIdentifier("stz_notification_title", "id", getPackageName()), title);
                if(!notiTitleColor.equals("")) {
                    contentView.setTextColor(getResources().getIdentifier("stz_notification_title", "id", getPackageName()), Color.parseColor(notiTitleColor));
                }

                contentView.setTextViewText(getResources().getIdentifier("stz_notification_text", "id", getPackageName()), text);
                if(!notiTextColor.equals("")) {
                    contentView.setTextColor(getResources().getIdentifier("stz_notification_text", "id", getPackageName()), Color.parseColor(notiTextColor));
                }

                if(isGroupMessage) {
                    // Shows the new total with a plus sign, for example "3+" when two texts were
                    // already stored.
                    contentView.setTextViewText(getResources().getIdentifier("stz_notification_badge_text", "id", getPackageName()), (saved_count + 1) + "+");

                    contentView.setImageViewResource(getResources().getIdentifier("stz_notification_image2", "id", getPackageName()), iconRes);
                } else {
                    // Single messages hide both the badge text and the second image.
                    contentView.setViewVisibility(getResources().getIdentifier("stz_notification_badge_text", "id", getPackageName()), View.GONE);
                    contentView.setViewVisibility(getResources().getIdentifier("stz_notification_image2", "id", getPackageName()), View.GONE);
                }

                Calendar calendar = Calendar.getInstance();

                // Calls setTime(long) on the time view with the current time.
                contentView.setLong(getResources().getIdentifier("stz_notification_time", "id", getPackageName()), "setTime", calendar.getTimeInMillis());

                noti.contentView = contentView;
            }

            // The tag and id together identify the notification; posting again with the same pair
            // replaces it.
            notificationManager.notify("caltabex", pushNumber, noti); // pushNumber as notification id
            if(true == isGroupMessage) {
                // save the new message
                putSavedMessage((saved_count + 1), text);
            }

            // The badge broadcast follows every posted notification, with 1 for one-off messages
            // and the new group size for grouped ones.
            resetAppBadge(context, (saved_count + 1));

        } catch (Exception e) {
            // Stack traces are printed only when debug logging is enabled; otherwise failures are
            // silent.
            if (LogUtil.getInstance().isLoggable(Log.DEBUG))
                e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored. Otherwise "badge" holds the entry count and "msg" holds
     * every value followed by a newline, oldest first: putSavedMessage keys each by its count.
     */
    private HashMap<String, String> getSavedMessage() {
        Map<String, ?> map = getApplicationContext().getSharedPreferences(PUSH_SAHRED_PREF_TAG, Context.MODE_PRIVATE).getAll();


        StringBuffer allStr = new StringBuffer("");
        int count = 0;
        // Reads the keys "1" through size in order, which assumes the stored keys run without gaps
        // from 1.
        while(count < map.size()) {
            String str = (String)map.get("" + (count + 1));
            allStr.append(str).append("\n");
            count++;
        }

        // A count of zero means the preferences file is empty, and callers treat the null as no
        // saved texts.
        if(count == 0) {
            return null;
        }

        HashMap<String, String> ret = new HashMap<String, String>();
        ret.put("badge", "" + count);
        ret.put("msg", allStr.toString());

        return ret;
    }

    private void putSavedMessage(int count, String currentMsg) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(PUSH_SAHRED_PREF_TAG, Context.MODE_PRIVATE).edit();
        // The key is the new group size, so successive grouped messages write "1", "2", "3", ...;
        // commit writes synchronously before the badge broadcast.
        editor.putString("" + count, currentMsg);
        editor.commit();
    }

    /**
     * After this the next grouped message finds no saved texts and starts again at a badge of 1.
     */
    public static void removeAllSavedMessage(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PUSH_SAHRED_PREF_TAG, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();

        resetAppBadge(context, 0);
    }

    private String getAppName(Context context) {
        String applicationName = "";
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            // If the package lookup fails the exception is swallowed and "" is returned, which
            // leaves the title empty.
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
            applicationName = ai != null ? (String)pm
                    .getApplicationLabel(ai) : "";
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return applicationName;
    }

    private boolean isGameRunning(String pkgName) {
        boolean isRunning = false;
        ActivityManager actvityManager = (ActivityManager) this
                .getBaseContext().getSystemService(
                        android.content.Context.ACTIVITY_SERVICE);
        // Walks every running task returned by the ActivityManager and returns true at the first
        // top activity whose component string contains pkgName.
        List<ActivityManager.RunningTaskInfo> procInfos = actvityManager.getRunningTasks(Integer.MAX_VALUE);
        for (int i = 0; i < procInfos.size(); i++) {
            if (procInfos.get(i).topActivity.toString().contains(pkgName)) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    /**
     * Broadcasts the badge count for the launcher icon via BADGE_COUNT_UPDATE.
     */
    public static void resetAppBadge(Context context, int number) {
        // A null context or a negative count is ignored, while zero is sent so the badge can be
        // cleared.
        if(context == null || number < 0)
            return;

        try {
            // Receivers of the broadcast get the count together with this package name and its
            // MainApp class name.
            String cn = context.getPackageName() + ".MainApp";
            String pn = context.getPackageName();

            Log.d("toz", "==== show app badge - pn : " + pn + ", cn : " + cn + ", badgeCount : " + number);

            Intent intent = new Intent(
                    "android.intent.action.BADGE_COUNT_UPDATE");

            intent.putExtra("badge_count", number);
            intent.putExtra("badge_count_package_name", pn);
            intent.putExtra("badge_count_class_name", cn);

            // Any failure while sending is ignored, so the badge update is best effort.
            context.sendBroadcast(intent);
        } catch(Exception e) {
        }
    }


    /**
     * Runnable that shows a custom centered toast with a sender, message and profile image; the
     * image is fetched by an AsyncTask in the background, and the toast is built in onPostExecute
     * on the main thread.
     */
    private class DisplayToast implements Runnable{
        Toast 	mToast		= null;
        String 	sender 		= null;
        String 	message 	= null;
        String 	imageUrl 	= null;
        Context context 	= null;

        public DisplayToast(String sender, String message, String imageUrl, Context context){
            this.sender 	= sender;
            this.message 	= message;
            this.imageUrl 	= imageUrl;
            this.context 	= context;
        }

        public void run() {
            LogUtil.getInstance().d("GCMIntentService.DisplayToast");
            AsyncTask<Void, Integer, Bitmap> loadImageTask = new AsyncTask<Void, Integer, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    if((imageUrl != null) && (!imageUrl.equals(""))) {
                        Bitmap bitmap =  loadImage(imageUrl);
                        return bitmap;
                    } else {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {

                    // Runs on the main thread after the download, with bitmap null when no URL was
                    // given or it failed.
                    mToast = new Toast(getApplicationContext());

                    Resources res = getResources();
                    int kakao_toast_Res = res.getIdentifier("kakao_toast", "layout", getPackageName());
                    int kakao_image_toast_res = res.getIdentifier("kakao_image_toast", "id", getPackageName());
                    int kakao_text_sender_res = res.getIdentifier("kakao_text_sender", "id", getPackageName());
                    int kakao_text_toast_res = res.getIdentifier("kakao_text_toast", "id", getPackageName());
                    int kakao_image_toast_animal_res = res.getIdentifier("kakao_image_toast_animal", "id", getPackageName());

                    LinearLayout toastLayout = (LinearLayout) View.inflate(getApplicationContext(), kakao_toast_Res, null);

                    ImageView parent = (ImageView)toastLayout.findViewById(kakao_image_toast_res);
                    ImageView child = (ImageView)toastLayout.findViewById(kakao_image_toast_animal_res);

                    child.setBackgroundResource(res.getIdentifier("toast_animal", "drawable", getPackageName()));

                    if( bitmap == null ) {
                        parent.setImageResource(res.getIdentifier("toast_default_profile_image", "drawable", getPackageName()));
                    } else {
                        // Downloaded profile images are scaled to 60 by 60 pixels; without one,
                        // the "toast_default_profile_image" drawable is used.
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 60, 60, true);

                        parent.setImageBitmap(scaled);
                    }

                    int senderLength = sender.length();
                    TextView textView = (TextView)toastLayout.findViewById(kakao_text_sender_res);

                    // Names longer than 12 characters are cut to their first 10 plus "..", so a
                    // 13-character name becomes 12 characters, while exactly 12 characters are
                    // kept as they are.
                    if(senderLength > 12) {
                        sender = sender.substring(0, 10) + "..";
                    }

                    textView.setText(sender);

                    textView = (TextView)toastLayout.findViewById(kakao_text_toast_res);
                    textView.setText(message);

                    mToast.setView(toastLayout);
                    mToast.setGravity(Gravity.CENTER,0,0);
                    mToast.setDuration(Toast.LENGTH_LONG);

                    mToast.show();
                }
            };
            loadImageTask.execute();
        }

        private Bitmap loadImage(String imageUrl) {
            Bitmap image = null;
            InputStream inputStream = null;

            // The stream comes from openHttpConnection and is null for a non-200 response or a
            // connection error.
            inputStream = openHttpConnection(imageUrl);
            image = BitmapFactory.decodeStream(inputStream);
            return image;
        }

        private InputStream openHttpConnection(String urlString) {
            InputStream in = null;
            try {
                URL url = new URL(urlString);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("GET");

                conn.connect();

                int resCode = conn.getResponseCode();
                // Only status 200 yields a stream; every other status and every exception return
                // null.
                if(resCode == 200) {
                    in = conn.getInputStream();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return in;
        }
    }
}
