/*
 * Reports whether any package from a caller-supplied JSON list is installed. call parses
 * {"apps":[...],"pkgs":[...]} into two string lists. It then checks them on a new background
 * thread and sends a checkBlackList status event with the result code. Parse errors and check
 * errors both produce a failed event with no data.
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexContext;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexExtension;
import com.caltabex.mobile.anenative.android.caltabex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckBlackList implements FREFunction {
	/**
	 * The result for a found package is this base plus the package's index in the list.
	 */
	private static final int RESULT_PACKAGE = 2000;
	private static final int RESULT_APP = 1000;
	
	
	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		try {
			String list = args[0].getAsString();

			JSONObject listObj = new JSONObject(list);
			// Both keys must be present and hold arrays. A missing key or a cast failure goes to
			// the outer catch and sends a failed event.
			JSONArray appArr = (JSONArray) listObj.get("apps");
			JSONArray pkgArr = (JSONArray) listObj.get("pkgs");
			
			final ArrayList<String> appBlackList = jsonArrToList(appArr);
			final ArrayList<String> pkgBlackList = jsonArrToList(pkgArr);
			
			LogUtil.getInstance().d("toz", "==== apps : " + appBlackList);
			LogUtil.getInstance().d("toz", "==== pkgs : " + pkgBlackList);
			
			// The lookup runs off the calling thread, so call returns null at once and the result
			// arrives only as an event.
			new Thread() {
				@Override
				public void run() {
					try {
						int ret = checkBlackList(context.getActivity(), appBlackList, pkgBlackList);
						JSONObject data = new JSONObject();
						data.put("result_code", ret);
						
						CaltabexContext.dispatchStatusEventAsync(CaltabexExtension.CHECK_BLACKLIST, true, "checkBlackList reuslt", data);
					} catch (Exception e) {
						// 예외: 리절트 false
						CaltabexContext.dispatchStatusEventAsync(CaltabexExtension.CHECK_BLACKLIST, false, "checkBlackList reuslt", null);
					}
				}
			}.start();
		} catch (Exception e) {
			// 예외: 리절트 false
			CaltabexContext.dispatchStatusEventAsync(CaltabexExtension.CHECK_BLACKLIST, false, "checkBlackList reuslt", null);
			
		}
		
		
		return null;
	}

	/**
	 * Copies array items as strings. An item whose read throws JSONException, or an empty string,
	 * is dropped, so list indexes can differ from array indexes.
	 */
	private ArrayList<String> jsonArrToList(JSONArray json) {
		ArrayList<String> list = new ArrayList<String>();
		int len = json.length();
		
		for(int i = 0; i < len; i++) {
			try {
				String item = json.getString(i);
				if(item.length() > 0) {
					list.add(item);	
				}
			} catch (JSONException e) {
				
			}	
		}
		return list;
	}
	
	// Only the package list is checked; the app list is ignored
	private int checkBlackList(Activity act, List<String> apps, List<String> pkgs) {
		int pkgs_size = pkgs.size();
		
		PackageManager pm = act.getPackageManager();
		
		// Scans in list order and stops at the first installed package.
		for (int i = 0; i < pkgs_size; i++) {
			try {
				// An uninstalled package makes getApplicationInfo throw. The empty catch turns
				// that into "not found" and the loop moves on.
				ApplicationInfo appInfo = pm.getApplicationInfo(pkgs.get(i), 0);
				if(appInfo != null) {
					Log.i("toz", "-----------[Catch-BList] => "+pkgs.get(i)+"--------------");
					// For example, pkgs ["a.x", "b.y", "c.z"] with only c.z installed returns 2000
					// + 2 = 2002.
					return RESULT_PACKAGE + i;
				}
			} catch (Exception e) {
				
			}
		}
		
		// Zero means no listed package is installed, or the list is empty.
		return 0;
	}
	
}
