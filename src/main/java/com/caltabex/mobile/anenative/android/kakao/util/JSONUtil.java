/*
 * Serializes an object into a JSONObject by reflection. Each public no-argument method whose name
 * starts with get, is or has is invoked, and its name is turned into a key by toParamName.
 * Scalars, Dates and nulls are stored directly, and any other value is converted by a recursive
 * call. Lists become JSONArrays: string, number and boolean entries are kept as they are, and
 * other entries are converted the same way. A getter that fails is skipped without any report.
 */
package com.caltabex.mobile.anenative.android.kakao.util;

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
	
	/**
	 * getter(get/is/has) 결과를 JSONObject 로 변환
	 */
	public static JSONObject toJsonObject(Object obj) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException, JSONException {
		JSONObject json = new JSONObject();
		// getMethods lists public methods, inherited ones included, so getClass is invoked too;
		// its key, class, is then dropped by the name check below.
		for (Method method : obj.getClass().getMethods()) {
			if (Modifier.isPublic(method.getModifiers()) && method.getName().startsWith("get")
					|| method.getName().startsWith("is") || method.getName().startsWith("has")) {
				// A method that needs arguments or throws ends in the empty catch, so that
				// property is left out. A null list entry throws inside the recursive call and
				// drops the whole list property the same way.
				try {
					Object value = method.invoke(obj);
					String name = toParamName(method.getName());
					if (!"class".equals(name) && !"declaringClass".equals(name) && !"annotations".equals(name)) {
						// Strings, numbers and booleans in a list are stored as they are; other
						// entries are converted as beans in turn.
						if (value instanceof List) {
							JSONArray array = new JSONArray();
							for (Object item : (List<?>) value) {
								array.put(item instanceof String || item instanceof Number || item instanceof Boolean
										? item : toJsonObject(item));
							}
							json.put(name, array);
						} else if (!(value instanceof Integer) && !(value instanceof String) && !(value instanceof Double)
								&& !(value instanceof Float) && !(value instanceof Long) && !(value instanceof Date)
								&& !(value instanceof Boolean) && value != null) {
							json.put(name, toJsonObject(value));
						} else {
							// With org.json, putting a null value removes the key, so a getter
							// returning null leaves no entry.
							json.put(name, value);
						}
					}
				} catch (Exception e) {
				}
			}
		}
		return json;
	}
	
	// "getFoo" -> "foo", 그 외 이름은 그대로
	@SuppressLint("DefaultLocale")
	private static String toParamName(String methodName) {
		int prefixLength;
		if (methodName.startsWith("is")) {
			prefixLength = 2;
		} else {
			prefixLength = 3;
		}
		// Only get-prefixed names change: for getFoo, prefixLength is 3, rest is oo and the
		// lower-cased F gives foo. isFoo and hasFoo come back unchanged. Locale.US keeps the
		// lower-casing independent of the device language.
		if (methodName.startsWith("get")) {
			String rest = methodName.substring(prefixLength + 1, methodName.length());
			methodName = methodName.substring(prefixLength, prefixLength + 1).toLowerCase(Locale.US) + rest;
		}
		return methodName;
	}
}
