/*
 * Checks each package name in a JSON list and reports which are installed. It parses
 * {"pkgs":[...]} and builds an object mapping each name to 1 if installed or 0 if not. It sends
 * that object in a checkInstalledApplication status event. All lookups run on the calling thread
 * before call returns.
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexContext;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexExtension;
import com.caltabex.mobile.anenative.android.caltabex.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInstalledApplication implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			String list = args[0].getAsString();

			JSONObject listObj = new JSONObject(list);
			// A missing "pkgs" key, a non-array value or bad JSON goes to the outer catch and
			// sends a failed event with no data.
			JSONArray pkgArr = (JSONArray) listObj.get("pkgs");
			
			ArrayList<String> pkgList = jsonArrToList(pkgArr);
			
			LogUtil.getInstance().d("toz", "==== pkgs : " + pkgList);

			PackageManager pm = context.getActivity().getPackageManager();
			
			JSONObject ret = new JSONObject();
			
			for(String pkg : pkgList) {
				try {
					// 0 is written first, so a package whose lookup throws keeps 0. For example,
					// ["a.b","c.d"] with only a.b installed gives {"a.b":1,"c.d":0}. A name
					// repeated in the list ends up as one key.
					ret.put(pkg, 0);
					if (pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES) != null) {
						ret.put(pkg, 1);
					}
				}catch(Exception e) {
				}
			}
			
			CaltabexContext.dispatchStatusEventAsync(CaltabexExtension.CHECK_INSTALLED_APPLICATION, true, "checkInstalledApplication reuslt", ret);
			
		} catch (Exception e) {
			CaltabexContext.dispatchStatusEventAsync(CaltabexExtension.CHECK_INSTALLED_APPLICATION, false, "checkInstalledApplication reuslt", null);
		}

		
		return null;
	}

	/**
	 * Same conversion as in CheckBlackList: items that throw on read, and empty strings, are
	 * skipped.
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
	
}
