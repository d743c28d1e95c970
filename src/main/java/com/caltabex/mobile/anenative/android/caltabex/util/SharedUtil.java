/*
 * Wraps one SharedPreferences file in a process-wide singleton with typed getters and setters. It
 * also stores objects through Java serialization, keeping the bytes as a Base64 string. Every put,
 * remove and clear commits synchronously and returns commit's success flag.
 */
package com.caltabex.mobile.anenative.android.caltabex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedUtil {

	private static final String NAME = "com.caltabex.caltabexExtension";
	private static SharedUtil instance;
	private Context context = null;
	private SharedPreferences pref = null;
	private Editor editor = null;
	/**
	 * Appended to the file name, so each client id gets its own preferences file.
	 */
	private String clientId = null;
	
	private SharedUtil(Context context, String clientId) {
		this.context = context;
		this.clientId = clientId;
	}
	
	public boolean putString(String key, String value) {
		Editor editor = getEditor();
		editor.putString(key, value);
		return editor.commit();
	}
	
	public String getString(String key) {
		SharedPreferences pref = getPref();
		// Missing keys read as null, false or 0L from these getters. A stored false or 0 therefore
		// looks like an absent key unless has() is checked.
		String result = pref.getString(key, null);
		return result;
	}
	
	public boolean putBoolean(String key, boolean value) {
		Editor editor = getEditor();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	public boolean getBoolean(String key) {
		SharedPreferences pref = getPref();
		boolean result = pref.getBoolean(key, false);
		return result;
	}
	
	public boolean putLong(String key, long value) {
		Editor editor = getEditor();
		editor.putLong(key, value);
		return editor.commit();
	}
	
	public long getLong(String key) {
		SharedPreferences pref = getPref();
		long result = pref.getLong(key, 0L);
		return result;
	}
	
	public Object getObject(String key) {
		Object result = null;
		try {
			SharedPreferences pref = getPref();
			String str = pref.getString(key, null);
			if (str != null) {
				// Reverses putObject by decoding the Base64 text and reading the object back. Any
				// decode or class error is printed and returns null, the same as a missing key.
				byte[] bytes = Base64.decode(str, Base64.DEFAULT);
				ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
				result = ois.readObject();
				ois.close();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean putObject(String key, Object value) {
		boolean result = false;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// value and everything it references must be Serializable. Otherwise writeObject
			// throws and the method returns false without writing anything.
			oos.writeObject(value);
			oos.close();
			String strValue = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			
			Editor editor = getEditor();
			editor.putString(key, strValue);
			result = editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean has(String key) {
		SharedPreferences pref = getPref();
		return pref.contains(key);
	}
	
	public boolean remove(String key) {
		Editor editor = getEditor();
		editor.remove(key);
		return editor.commit();
	}
	
	public boolean clear() {
		Editor editor = getEditor();
		editor.clear();
		return editor.commit();
	}
	
	public static SharedUtil getInstance(Context context, String clientId) {
		if (instance == null) {
			synchronized (SharedUtil.class) {
				// Only the first call's context and client id are used; later calls get this
				// instance whatever they pass. The application context is kept rather than the
				// given one, so no activity is held.
				instance = new SharedUtil(context.getApplicationContext(), clientId);
			}
		}
		return instance;
	}
	
	private Editor getEditor() {
		if (editor == null) {
			synchronized (SharedUtil.class) {
				// One editor is created and reused for all writes, and each write commits it at
				// once, so no change lingers between calls.
				editor = getPref().edit();
			}
		}
		return editor;
	}
	
	private SharedPreferences getPref() {
		if (pref == null) {
			synchronized (SharedUtil.class) {
				// Opened lazily on first access. With client id "abc" the file is NAME + ".abc",
				// while a null client id uses NAME alone.
				pref = context.getSharedPreferences(clientId != null ? NAME + "." + clientId : NAME, Context.MODE_PRIVATE);
			}
		}
		return pref;
	}
}
