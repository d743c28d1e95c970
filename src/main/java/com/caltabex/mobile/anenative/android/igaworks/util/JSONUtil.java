/*
 * Turns an arbitrary object into a JSONObject by reflection. Each public getter whose name starts
 * with get, is or has is invoked, and toParamName turns its name into a key. The value is stored
 * as it is, as a JSONArray for lists, or as a nested object built by recursion. Getters that
 * throw, including ones that need arguments, are skipped by the empty catch, so the result holds
 * only the values that could be read.
 */
package com.caltabex.mobile.anenative.android.igaworks.util;

import android.annotation.SuppressLint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

	public JSONUtil() {
	}

	public static JSONObject toJsonObject(Object object) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, JSONException {
		JSONObject jsonObject = new JSONObject();
		// getMethods includes inherited public methods, which is why keys such as "class" from
		// getClass must be filtered below.
		Method[] methods = object.getClass().getMethods();
		for (Method method : methods) {
			if (Modifier.isPublic(method.getModifiers()) &&
					(method.getName().startsWith("get") ||
							method.getName().startsWith("is") || method.getName().startsWith("has"))) {
				try {
					Object o = method.invoke(object);
					
					String key = toParamName(method.getName());

					// These keys come from metadata getters such as getClass; dropping them stops
					// the recursion from walking class metadata instead of the object's own data.
					if ("class".equals(key) || "declaringClass".equals(key) || "annotations".equals(key)) {
						continue;
					}
					
					if (o instanceof List) { // case : List
						JSONArray array = new JSONArray();
						for (Object object2 : (List) o) {
							// Strings, numbers and booleans are stored as they are; other elements
							// are reflected as objects.
							array.put(object2 instanceof String || object2 instanceof Number || object2 instanceof Boolean
									? object2 : toJsonObject(object2));
						}
						jsonObject.put(key, array);
					} else if (o instanceof Integer || o instanceof String || o instanceof Double 
							|| o instanceof Float || o instanceof Long || o instanceof Date
							|| o instanceof Boolean || o == null) { // case : int, String, double, float, long, Date, boolean type
						jsonObject.put(key, o);
					} else { // case : Object
						// Any other value, such as a map, an array or a nested bean, becomes a
						// nested object built from its own getters.
						jsonObject.put(key, toJsonObject(o));
					}
				} catch (Exception e) {
				}
			}
		}
		return jsonObject;
	}
	
	/**
	 * getXxxx -> xxxx, isXxxx -> isXxxx, hasXxxx -> hasXxxx
	 */
	@SuppressLint("DefaultLocale")
	private static String toParamName(String str) {
		int i = 0;
		if (str.startsWith("is")) {
			i = 2;
		} else {
			i = 3;
		}
		// Only "get" names are rewritten: "getUserName" gives i = 3 and rest "serName", and the
		// lowercased "U" yields "userName". Names like "isActive" and "hasItems" fail this test
		// and come back unchanged.
		if (str.startsWith("get")) {
			String rest = str.substring(i + 1, str.length());
			// Locale.US keeps the lowercasing independent of the device locale, where the rules
			// for a letter such as "I" can differ.
			str = str.substring(i, i + 1).toLowerCase(Locale.US) + rest;
		}
		return str;
	}
}
