/*
 * Receives GCM callbacks for the app. Registration success and failure go back to the AIR side as
 * GCM_REGISTER status events through Extension.freContext, which GcmRegisterFunction must have set
 * first. onMessage reads the extras of each push, and setNotification builds and posts a system
 * notification from them, downloading any icon or picture synchronously. Messages whose noti_id is
 * set and is not "0" are stacked: their texts go into one private SharedPreferences store keyed
 * "1" to "n", shared by every noti_id, so the next such message shows the count and the earlier
 * texts; removeAllSavedMessage empties that store. The launcher badge is updated by broadcasting a
 * BADGE_COUNT_UPDATE intent.
 */
package com.caltabex.mobile.gcm;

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
import android.os.Handler;
import android.os.Message;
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GCMIntentService extends GCMBaseIntentService {
    /*************
     * 서버에서 설정을 바꾸면 이곳에서도 설정값을 변경해주어야한다.
     ************************/
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private static final String TAG = "GCMIntentService";
    /**
     * The keys in this preferences file are the counts "1" to "n" and the values are message
     * texts; getSavedMessage, putSavedMessage and removeAllSavedMessage all use the same file.
     */
    private static final String PUSH_SAHRED_PREF_TAG = "stz_saved_push";
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	

    public GCMIntentService() {
        super(SENDER_ID);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.google.android.gcm.GCMBaseIntentService#onRegistered(android.content
     * .Context, java.lang.String)
     */

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        
        // freContext stays null until GcmRegisterFunction has run; in that case this call throws
        // and the catch only prints the trace, so the id is not delivered now. Code 1 marks
        // success here, while onError sends code 0 under the same event name.
        try {
			Extension.freContext.dispatchStatusEventAsync(Extension.GCM_REGISTER,
					"{\"result\":{\"code\":1, \"msg\":\"\", \"data\":{\"registration_id\":\"" + registrationId + "\"}}}");
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.google.android.gcm.GCMBaseIntentService#onUnregistered(android.content
     * .Context, java.lang.String)
     */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.google.android.gcm.GCMBaseIntentService#onMessage(android.content
     * .Context, android.content.Intent)
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");

        try {
     	   	   			
        	String sender = intent.getStringExtra("sender");
            // The text comes from "msg", or from "message" when msg is missing or empty.
            String message = (intent.hasExtra("msg")) ? intent.getStringExtra("msg") : "";
            if("".equals(message)) {
            	message = (intent.hasExtra("message")) ? intent.getStringExtra("message") : "";  
            }
            // With neither key set there is nothing to show, so the method returns before any
            // notification is built.
            if("".equals(message)) {
            	Log.e(TAG, "Empty message");
            	return;
            }
            // These three use getStringExtra without a hasExtra check, so they may be null;
            // setNotification checks soundPath for null, and "1".equals handles a null vibration.
            final String vibration =  intent.getStringExtra("is_vibrated");
            final String soundPath = intent.getStringExtra("sound_path");
            final String imageUrl =  intent.getStringExtra("image_url");
            final String appParam = (intent.hasExtra("app_param")) ? intent.getStringExtra("app_param") : "";
            final String title = (intent.hasExtra("title")) ? intent.getStringExtra("title") : "";
            final String notiId = (intent.hasExtra("noti_id")) ? intent.getStringExtra("noti_id") : "";
            final String showToast = (intent.hasExtra("show_toast")) ? intent.getStringExtra("show_toast") : "";
            final String appPkgName = (intent.hasExtra("app_pkg_name")) ? intent.getStringExtra("app_pkg_name") : "anipang";
            final String largeIconUrl = (intent.hasExtra("large_image_url")) ? intent.getStringExtra("large_image_url") : "";
            final String bigPictureUrl = (intent.hasExtra("large_picture_url")) ? intent.getStringExtra("large_picture_url") : "";
            final String iconName = (intent.hasExtra("icon_name")) ? intent.getStringExtra("icon_name") : "icon";
            final String titleColor =  (intent.hasExtra("title_color")) ? intent.getStringExtra("title_color") : "";
            final String textColor = (intent.hasExtra("text_color")) ? intent.getStringExtra("text_color") : "";
            Log.i(TAG, "Received message title:" + sender + "  msg:" +message);
            // Every extra read with hasExtra defaults to "" (or "icon" for the icon name), and
            // setNotification treats "" as "not set".
            setNotification(context, title, sender, message, vibration, soundPath, appParam, notiId, iconName,largeIconUrl, bigPictureUrl, titleColor, textColor);
            
            if ("1".equals(showToast) == false) {
	            if (!isGameRunning(appPkgName)) {
	            }
            }
        } catch (Exception e) {
            Log.e(TAG, "[onMessage] Exception : " + e.getMessage());
        }
    }
    
    /**
     * Returns true when the top activity of any running task, as a component string, contains
     * appPkgName as a substring; for example "com.x.game" matches "game". Integer.MAX_VALUE asks
     * for as many tasks as the system will return.
     */
    private boolean isGameRunning(String appPkgName) {
    	ActivityManager mngr = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        boolean isRunning = false;

        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(Integer.MAX_VALUE);
        for (int i = 0; i < taskList.size(); i++) {
        	String packName = taskList.get(i).topActivity.toString();
                if (packName.contains(appPkgName)) {
                    isRunning = true;
            			break;
        	}
        }
        return isRunning;
    }
    private void showToast(String sender, String message, String imageUrl, Context context) {
    }
    
    private class DisplayToast implements Runnable{
    	Toast mToast = null;
    	String message;
    	String sender;
    	String imageUrl;
    	Context context;
    	
    	public DisplayToast(String sender, String message, String imageUrl, Context context) {
			this.sender = sender;
    		this.message = message;
    		this.imageUrl = imageUrl;
    		this.context = context;
		}
    	
    	/**
    	 * The image download runs in doInBackground off the UI thread, and the toast view is built
    	 * in onPostExecute, which runs on the thread that owns the AsyncTask's callbacks.
    	 */
    	public void run(){
    		
            new AsyncTask<Void, Integer, Bitmap>() {
         	   
         	   @Override
         	   protected Bitmap doInBackground(Void... params) {
         		   
         		   Bitmap toast_img = null;
         		   
         		   if(imageUrl != null && !imageUrl.equals(""))
         		   {
         			toast_img = loadImage(imageUrl);
         		   }
         		   else
         		   {
         			   toast_img = null;
         		   }
         			   
         		   
         		   return toast_img;
         	   }
         	   @Override
     		protected void onPostExecute(Bitmap toast_img) {
						mToast = new Toast(getApplicationContext());

						Resources res = getResources();

						// The layout and view ids are looked up by name in the app package at run
						// time, so the host app must ship a "toast" layout with these ids.
						int resid = res.getIdentifier("toast", "layout",
								getPackageName());
						int image_resid = res.getIdentifier("image_toast", "id",
								getPackageName());
						int text_sender_id = res.getIdentifier("text_sender", "id",
								getPackageName());
						int text_toast_id = res.getIdentifier("text_toast", "id",
								getPackageName());

						LinearLayout toastView = (LinearLayout) View.inflate(
								getApplicationContext(), resid, null);

						ImageView image = (ImageView) toastView
								.findViewById(image_resid);

						// When there was no URL or the download failed, the toast falls back to
						// the drawable toast_default_profile_image.
						if (toast_img == null) {
							int id = res.getIdentifier(
									"toast_default_profile_image", "drawable",
									getPackageName());
							image.setImageResource(id);
						} else {
							image.setImageBitmap(toast_img);
						}


						int sdr_size = sender.length();

						TextView text_name = (TextView) toastView
								.findViewById(text_sender_id);
						// Long sender names are cut: a 13-character name becomes its first 10
						// characters plus "..", while names of 12 characters or fewer are shown
						// whole.
						if (sdr_size > 12) {
							sender = sender.substring(0, 10) + "..";
						}
						text_name.setText(sender);

						TextView text = (TextView) toastView
								.findViewById(text_toast_id);

						text.setText(message);

						mToast.setView(toastView);
						mToast.setGravity(Gravity.CENTER, 0, 0);
						mToast.setDuration(Toast.LENGTH_LONG);

						mToast.show();
         	   }}.execute();
    	}

    	private Bitmap loadImage(String imageUrl)
    	{
    		Bitmap bitmap = null;
    		
    		InputStream in = openHttpConnection(imageUrl);
    		bitmap = BitmapFactory.decodeStream(in);
    		
    		return bitmap;
    	}
    	
    	/**
    	 * Returns null when the response status is not 200 or when the URL or the request throws,
    	 * so loadImage then decodes nothing usable.
    	 */
    	private InputStream openHttpConnection(String strURL)
    	{
    		InputStream inputStream = null;
    		
    		URL url;
    		try 
    		{
    			
    			url = new URL(strURL);
    			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    			connection.setRequestMethod("GET");
    			connection.connect();
    			
    			int responseCode = connection.getResponseCode();
    			if(responseCode == HttpURLConnection.HTTP_OK)
    			{
    				inputStream = connection.getInputStream();
    			}
    		} catch (MalformedURLException e) {
    			e.printStackTrace();
    		}catch(IOException e)
    		{
    			e.printStackTrace();
    		}
    		
    		return inputStream;
    	}
    }
    
    
    
    
    
    
    
    
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.google.android.gcm.GCMBaseIntentService#onDeletedMessages(android
     * .content.Context, int)
     */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
    }



    /*
     * (non-Javadoc)
     * 
     * @see com.google.android.gcm.GCMBaseIntentService#onError(android.content
     * .Context, java.lang.String)
     */
    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
        
        // Reported as a GCM_REGISTER event with code 0 so the caller handles success and failure
        // on one event name. Throws if freContext is still null, which is why this is wrapped.
        try {
			Extension.freContext.dispatchStatusEventAsync(Extension.GCM_REGISTER, 
					"{\"result\":{\"code\":0, \"msg\":\"Fail\", \"data\":{\"registration_id\":\"\"}}}" );
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.google.android.gcm.GCMBaseIntentService#onRecoverableError(android
     * .content.Context, java.lang.String)
     */
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        // The base class decides whether the error is retried.
        return super.onRecoverableError(context, errorId);
    }

    @SuppressLint("NewApi")
	private void setNotification(Context context, String title, String sender, String message,
			String vibration, String soundPath, String appParam, String notiId, String icon, String largeIconUrl, String bigPictureUrl, 
			String titleColor, String textColor) {

        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        try {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // getIdentifier returns 0 when no drawable has this name in the app package.
            String iconStr = (icon.equals("")) ? "icon" : icon;
            Resources res = this.getResources();
            int iconResId = res.getIdentifier(iconStr, "drawable", this.getPackageName());

            //appName set

            if ("".equals(title)) {
                // The application label is used when no title was sent; getAppName gives "" if the
                // label cannot be read.
                title = getAppName(context);
            }

            //intent set
            Intent intent = new Intent(context, Class.forName(this.getPackageName() + ".MainApp"));
            intent.putExtra("app_param", appParam);
            // These flags make the tap reuse an existing MainApp instance instead of stacking a
            // new one on top of it.
            intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
            // A request code of its own per notification, so each keeps its own app_param.
            PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Bitmap largeIcon = null;
            Notification notification = null;
            
            int badgeNum = 0;
            int realNotiId = 0;
            String notiMsg = "";
            
            // Above API 15 the Builder and the BigText and BigPicture styles are used; older
            // versions take the plain constructor in the else branch.
            if(Build.VERSION.SDK_INT > 15){
            	Notification.Builder builder = new Notification.Builder(this)
                .setContentIntent(contentIntent)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(title)
                .setSmallIcon(iconResId);
            	
           	// Stacking case: the saved store gives the count of earlier messages and their joined
           	// texts. For example, with two saved messages badgeNum is 2, the notification number
           	// is 3, and the big text lists the new message followed by both older ones. A noti_id
           	// that is not numeric makes parseInt throw, and no notification is posted.
           	if(!"0".equals(notiId) && !"".equals(notiId)) {
        		HashMap<String, String> pushContent = getSavedMessage();
        		if(pushContent != null) {
        			badgeNum = Integer.parseInt(pushContent.get("badge"));
        			notiMsg = pushContent.get("msg");
        		}
            	realNotiId = Integer.parseInt(notiId);
            	builder.setNumber(badgeNum+1);
            }
            else{
            	realNotiId = 0;
            	badgeNum = 0;
            }
            	
            	// Lifts all StrictMode checks on this thread so that the synchronous image
            	// downloads below are not penalised.
            	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            	StrictMode.setThreadPolicy(policy);
            	
            	// largeIcon stays null if the download fails; the custom layout below then falls
            	// back to the small icon.
            	if(!largeIconUrl.equals("")) {
            		Log.d(TAG, "GCMIntentService.setLargeIcon = " + largeIconUrl);
        			largeIcon = getBitmapFromURL(largeIconUrl);
        			if(largeIcon != null)
        				builder.setLargeIcon(largeIcon);
        		}
            	
            	if(!bigPictureUrl.equals("")) {
        			Bitmap big = getBitmapFromURL(bigPictureUrl);
        			Log.d(TAG, "GCMIntentService.setBigPictureStyle = " + bigPictureUrl);
        			// If the big picture fails to download, the expanded text is shown instead.
        			notification = (big != null) ? new Notification.BigPictureStyle(builder).bigPicture(big).build()
        					: new Notification.BigTextStyle(builder).bigText(message+"\n"+notiMsg).build();
            	}
            	else{
            		// notiMsg is "" for unstacked messages, so the big text is just the message
            		// followed by a newline.
            		notification = new Notification.BigTextStyle(builder).bigText(message+"\n"+notiMsg).build();
            	}
            	
            }
            else {
    			// Old devices get no stacking: the id is forced to 0, so a random id and
    			// setLatestEventInfo are applied below.
    			notification = new Notification(iconResId, message, System.currentTimeMillis());
        		realNotiId = 0;
        	    badgeNum = 0;
        	}
            
            // The notification is removed once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // Sound rules: with the ringer set to vibrate, the phone vibrates instead of playing a
            // sound; otherwise an existing file is played on the notification stream; a missing
            // file falls back to the default sound. A null or empty path sets no sound at all.
            if (soundPath != null && !soundPath.equals("")) {
                if(AudioManager.RINGER_MODE_VIBRATE == audioManager.getRingerMode()){
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                }
                else{
                    File fl = new File(soundPath);
                    if(fl.exists()){
                        notification.sound = Uri.parse(soundPath);
                        notification.audioStreamType = AudioManager.STREAM_NOTIFICATION;
                    }
                    else{
                        notification.defaults |= Notification.DEFAULT_SOUND;//파일이 없을 경우 default 사운드
                    }
                }
            }
            // "1" adds vibration whatever the sound settings are.
            if("1".equals(vibration)) {
            	notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            // isBadged stays true only for a stacked message on API above 15, because every other
            // path leaves realNotiId at 0.
            boolean isBadged = true;
            if(realNotiId == 0) {
            	// Gives unstacked notifications an id from 0 to 999999, so they usually do not
            	// replace one another.
            	realNotiId = new Random().nextInt(1000000);
            	notification.setLatestEventInfo(context, title, message, contentIntent);
            	isBadged = false;
            }
            
            if(Build.VERSION.SDK_INT > 15){
            	// The custom layout a_stz_notification is used only when a title or text color was
            	// sent. Color.parseColor accepts values such as "#FF0000" and throws on an unknown
            	// format, which the outer catch turns into no notification.
            	if(!titleColor.equals("")||!textColor.equals("")){
                	RemoteViews contentView = new RemoteViews(this.getPackageName(), this.getResources().getIdentifier("a_stz_notification", "layout",this.getPackageName()));
                	if(largeIcon != null){
	                	// Scales to 90 by 90 pixels for the image slot of the layout.
	                	Bitmap resizeBitmap = Bitmap.createScaledBitmap(largeIcon, 90, 90, true);
	                	contentView.setImageViewBitmap(getResources().getIdentifier("a_stz_notification_image","id", this.getPackageName()), resizeBitmap);
                	}
                	else{
                		contentView.setImageViewResource(getResources().getIdentifier("a_stz_notification_image","id", this.getPackageName()), iconResId);
                	}
                	
                	contentView.setTextViewText(getResources().getIdentifier("a_stz_notification_title","id", this.getPackageName()), title);
                	if(!titleColor.equals("")){
                		contentView.setTextColor(getResources().getIdentifier("a_stz_notification_title","id", this.getPackageName()),Color.parseColor(titleColor));
                	}
                	contentView.setTextViewText(getResources().getIdentifier("a_stz_notification_text","id", this.getPackageName()), message);
                	if(!textColor.equals("")){
                		contentView.setTextColor(getResources().getIdentifier("a_stz_notification_text","id", this.getPackageName()),Color.parseColor(textColor));
                	}
                	
                	// For example, a badgeNum of 2 shows "3+" next to a second copy of the small
                	// icon; unstacked notifications hide both views.
                	if(isBadged){
                		contentView.setTextViewText(getResources().getIdentifier("a_stz_notification_badge_text","id", this.getPackageName()), (badgeNum+1)+"+");
                		contentView.setImageViewResource(getResources().getIdentifier("a_stz_notification_image2","id", this.getPackageName()), iconResId);
                	} else {
                		contentView.setViewVisibility(getResources().getIdentifier("a_stz_notification_badge_text","id", this.getPackageName()), View.GONE);
                		contentView.setViewVisibility(getResources().getIdentifier("a_stz_notification_image2","id", this.getPackageName()), View.GONE);
                	}
                	Calendar calendar = Calendar.getInstance();

                	// Calls setTime with the current time on the view with this id.
                	contentView.setLong(getResources().getIdentifier("a_stz_notification_time", "id", this.getPackageName()), "setTime", calendar.getTimeInMillis());
        		    notification.contentView = contentView;
                }
            }
            // The "caltabex" tag with the same noti_id replaces the earlier stacked notification
            // instead of adding another.
            notificationManager.notify("caltabex",realNotiId, notification);
            if(isBadged) {
            	// Saves the text under the key badgeNum + 1; the first stacked message finds the
            	// store empty and is saved as "1", so the next getSavedMessage counts one more
            	// entry.
            	putSavedMessage((badgeNum+1), message);
            }
            
            // Unstacked messages always set the badge to 1, since badgeNum is 0 for them.
            resetAppBadge(context, badgeNum +1);
		} catch (Exception e) {
			Log.e(TAG, "[setNotification] Exception : " + e.getMessage());
		}
    }

    /**
     * Returns the application label, or "" when the package lookup fails.
     */
    private String getAppName(Context context){
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

            if(appInfo != null){
                appName = (String) packageManager.getApplicationLabel(appInfo);
            }

        } catch (final PackageManager.NameNotFoundException e) {
            appName = "";
        }
        return appName;
    }

	/**
	 * Fetches the URL synchronously and returns null on any IOException; an HTTP error status
	 * surfaces as an IOException from getInputStream. decodeStream returns null for data it cannot
	 * decode, and the finally block always disconnects.
	 */
	public Bitmap getBitmapFromURL(String strURL) {
		Bitmap myBitmap = null;
		HttpURLConnection connection = null;
	    try {
	        URL url = new URL(strURL);
	        connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        myBitmap = BitmapFactory.decodeStream(input);
	        input.close();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    } finally {
	    	if (connection != null) connection.disconnect();
	    }
	    return myBitmap;
	}
	
	
	/**
	 * Returns null when nothing is saved; otherwise badge is the entry count and msg joins all
	 * values with newlines, oldest first: putSavedMessage keys each by its count, "1" to "n".
	 */
	private HashMap<String, String> getSavedMessage() {
		HashMap<String, String> content = null;
		Map<String, ?> saved = getApplicationContext().getSharedPreferences(PUSH_SAHRED_PREF_TAG, Context.MODE_PRIVATE).getAll();
		int badge = 0;
		StringBuffer msgBuff = new StringBuffer("");
		// Reads the keys "1" to the number of entries; with "1"="a" and "2"="b" this builds
		// "a\nb\n" and a badge of 2.
		while (badge < saved.size()) {
			msgBuff.append((String) saved.get("" + (badge + 1))).append("\n");
			badge++;	
		}
		// An empty store returns null, which setNotification treats as badge 0.
		if(badge != 0) {
			content = new HashMap<String, String>();
			content.put("badge", ""+badge);
			content.put("msg", msgBuff.toString());
		}
		return content;
	}
	
	private void putSavedMessage(int badge, String message) {
		SharedPreferences pref = getApplicationContext().getSharedPreferences(PUSH_SAHRED_PREF_TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(""+badge, message);
		// commit writes synchronously, so the next message already sees this entry.
		editor.commit();
	}
	 /**
     * 아이콘 뱃지 설정
     */
    public static void resetAppBadge(Context context, int appBadge) {
    	// A null context or a negative count does nothing.
    	if( context == null ) {
    		return;
    	}
    	if( appBadge < 0 ) {
    		return;
    	}
        try {
            String packageName = context.getPackageName();
            String clsName = packageName + ".MainApp";
            Log.d("toz", "==== show app badge - pn : " + packageName + ", cn : " + clsName + ", badge : " + appBadge);
            // The count goes to <package>.MainApp in this package; any exception from the
            // broadcast is swallowed.
            Intent localIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE").putExtra("badge_count", appBadge).putExtra("badge_count_package_name", packageName).putExtra("badge_count_class_name", clsName);
            context.sendBroadcast(localIntent);
        } catch (Exception e) {

        }
    }
    /**
     * Emptying the store makes the next stacked message count from 1 again, and the badge is set
     * to 0.
     */
    public static void removeAllSavedMessage(Context context) {
    	SharedPreferences.Editor clearEditor = context.getSharedPreferences(PUSH_SAHRED_PREF_TAG, Context.MODE_PRIVATE).edit();
    	clearEditor.clear();
    	clearEditor.commit();

    	resetAppBadge(context, 0);
    }
}
