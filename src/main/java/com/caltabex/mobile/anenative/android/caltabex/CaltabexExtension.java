/*
 * Entry point that the AIR runtime loads for this extension. It also holds the string names shared
 * by both sides of the bridge. createContext hands the runtime a CaltabexContext, which builds its
 * function table from these constants.
 */
package com.caltabex.mobile.anenative.android.caltabex;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class CaltabexExtension implements FREExtension {

	/**
	 * Each constant is used twice: as the key that ActionScript calls in
	 * CaltabexContext.getFunctions, and as the event code when a function reports back through
	 * dispatchStatusEventAsync. Changing a value changes both the call name and the event code.
	 */
	public static final String INIT = "init";
	public static final String SHOW_ALERT = "showAlert";
	public static final String CLOSE_ALERT = "closeAlert";
	public static final String GET_DEVICE_INFO = "getDeviceInfo";
	public static final String WRITE_LOG = "writeLog";
	public static final String ADD_LOCAL_NOTIFICATION = "addLocalNotification";
	public static final String GET_NETWORK_STATUS = "getNetworkStatus";
	public static final String CANCEL_LOCAL_NOTIFICATION = "cancelLocalNotification";
	public static final String CANCEL_ALL_LOCAL_NOTIFICATION = "cancelAllLocalNotification";
	public static final String APP_SLEEP = "appSleep";
	public static final String APP_WAKE = "appWake";
	public static final String CLOSE_IME = "closeIME";
	public static final String SHOW_IME = "showIME";
	public static final String EXIT_APP = "exitApp";
	public static final String CHECK_ADB = "checkADB";
	public static final String CHECK_ROOTING = "checkRooting";
	public static final String CHECK_BLACKLIST = "checkBlackList";
	public static final String CHECK_INSTALLED_APPLICATION = "checkInstalledApplication";
	public static final String GET_TOUCH_COUNT = "getTouchCount";
	public static final String DO_STZ_HTTP_REQUEST = "doStzHttpRequest";
	
	/**
	 * The extension id is ignored; every call gets a new context, which also becomes
	 * CaltabexContext's static instance.
	 */
	@Override
	public FREContext createContext(String extId) {
		return new CaltabexContext();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

}
