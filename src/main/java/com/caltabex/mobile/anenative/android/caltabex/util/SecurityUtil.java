/*
 * Groups a rooting check, an ADB setting read and password-based string encryption. checkRooting
 * tests on a worker thread and posts the outcome to a handler, which sends it as a "checkRooting"
 * status event. encrypt embeds the salt and IV in its hex output, so decrypt needs only the
 * password and that string.
 */
package com.caltabex.mobile.anenative.android.caltabex.util;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.caltabex.mobile.anenative.android.caltabex.CaltabexContext;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class SecurityUtil {
	
	public static final String ROOT_PATH = Environment.getExternalStorageDirectory()+"";
	
	/**
	 * Added to a non-negative check result, so reported codes start at 1000, while a result of -1
	 * is reported as 0.
	 */
	private static final int ROOTING_PREFIX = 1000;
	
	/**
	 * Candidate paths are checked in this order, and a hit at index i yields i + 1. The constants
	 * are compile-time strings, so they are already set when this array is built, even though they
	 * are declared below it.
	 */
	public static String[] RootFilesPath = new String[]{
		SecurityUtil.ROOTING_PATH_1,
		SecurityUtil.ROOTING_PATH_2,
		SecurityUtil.ROOTING_PATH_3,
		SecurityUtil.ROOTING_PATH_4,
	};
	
	public static final String ROOTING_PATH_1 = "/system/bin/su";
	public static final String ROOTING_PATH_2 = "/system/xbin/su";
	public static final String ROOTING_PATH_3 = "/system/app/SuperUser.apk";
	public static final String ROOTING_PATH_4 = "/data/data/com.noshufou.android.su";
	
	public static int checkADBEnable(Activity activity) throws Exception
	{
		// Reads the global ADB setting. It throws Settings.SettingNotFoundException when the value
		// is absent, so callers must handle that.
		return Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.ADB_ENABLED);
	}
	
	public static void checkRooting()
	{
		// The handler is created on the calling thread, which must therefore have a Looper, as the
		// UI thread does. The worker's delayed messages are handled there.
		final Handler mHandler = new Handler()
		{
			public void handleMessage(Message msg) 
			{
				try
				{
					JSONObject returnObject = new JSONObject();
					// msg.what 0 (su started) gives 1000, 2 (second path found) gives 1002, and -1
					// (nothing found) gives 0.
					returnObject.put("result_code", msg.what > -1 ? (msg.what +ROOTING_PREFIX) : 0);
					LogUtil.getInstance().d(LogUtil.TAG, "== check rooting result=" + msg.what);
					
					CaltabexContext.dispatchStatusEventAsync("checkRooting", true, "checkRooting reuslt", returnObject);
				}
				catch(Exception e) {
					LogUtil.getInstance().d(LogUtil.TAG, "== fail to dispatch");
					e.printStackTrace();
				}
			}
		};
		
		Thread th = new Thread() {
			public void run()
			{
				try
				{
					LogUtil.getInstance().d(LogUtil.TAG, "== run check rooting");
					// Merely starting a su process counts as rooted, and the process is destroyed
					// at once. If it cannot start, an IOException is thrown and the file checks
					// run instead.
					Runtime.getRuntime().exec("su").destroy();
					LogUtil.getInstance().d(LogUtil.TAG, "== send msg su ");						
					mHandler.sendEmptyMessageDelayed(0, 10);
				}
				catch (IOException e)
				{
					e.printStackTrace();
					LogUtil.getInstance().d(LogUtil.TAG, "== send msg check rooting file");
					// The message carries the 1-based index of the first listed path that exists
					// as a regular file, or -1 when none does.
					mHandler.sendEmptyMessageDelayed(checkRootingFiles(createFiles(RootFilesPath)), 10);
				}
			}
		};
		
		LogUtil.getInstance().d(LogUtil.TAG, "== run check rooting tread");
		th.start();
	}
	
	private static File[] createFiles(String[] files)
	{
		LogUtil.getInstance().d(LogUtil.TAG, "createFiles");
		File[] targetFiles = new File[files.length];
		for(int i=0; i<files.length; i++)
		{
			targetFiles[i] = new File(files[i]);
		}
		return targetFiles;
	}
	
	private static int checkRootingFiles(File...paths)
	{
		LogUtil.getInstance().d(LogUtil.TAG, "checkRootingFiles");
		int result = -1;
		for(int i=0; i<paths.length; i++)
		{
			File f = paths[i];
			// A path that exists only as a directory does not count and is skipped.
			if(f != null && f.exists() && f.isFile())
				return i+1;
		}
		return result;
	}
	
	// The result is the hex of a random salt (16 bytes) and IV (16 bytes), then of the cipher text
	public static String encrypt(String passwd, String target) throws Exception {
		// Fresh random bytes per call mean the same password and text give different output each
		// time. The first 16 bytes salt the key and the last 16 are the CBC IV.
		byte[] saltAndIv = new byte[32];
		new SecureRandom().nextBytes(saltAndIv);
		byte[] rawKey = getRawKey(passwd, Arrays.copyOf(saltAndIv, 16));
		// getBytes uses the platform default charset, which must match the one decrypt's new
		// String uses.
		byte[] result = encrypt(rawKey, Arrays.copyOfRange(saltAndIv, 16, 32), target.getBytes());
		return toHex(saltAndIv) + toHex(result);
	}
	
	public static String decrypt(String passwd, String target) throws Exception {
		// Expects the layout encrypt writes: 64 hex characters of salt and IV, then the cipher
		// text. A string shorter than 64 characters throws, and a wrong password normally fails
		// the padding check in doFinal.
		byte[] saltAndIv = toByte(target.substring(0, 64));
		byte[] rawKey = getRawKey(passwd, Arrays.copyOf(saltAndIv, 16));
		byte[] result = decrypt(rawKey, Arrays.copyOfRange(saltAndIv, 16, 32), toByte(target.substring(64)));
		return new String(result);
	}
	
	// passwd convert to a 128-bit key with PBKDF2 over the salt
	private static byte[] getRawKey(String passwd, byte[] salt) throws Exception {
		// 10000 PBKDF2 iterations with HMAC-SHA1 yield a 128-bit key, so the cipher runs as
		// AES-128.
		PBEKeySpec spec = new PBEKeySpec(passwd.toCharArray(), salt, 10000, 128);
		return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
	}
	
	// encrypt
	private static byte[] encrypt(byte[] raw, byte[] iv, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}
	
	// decrypt
	private static byte[] decrypt(byte[] raw, byte[] iv, byte[] encrypted) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}
	
	public static String toHex(String txt) {
		return toHex(txt.getBytes());
	}
	public static String fromHex(String hex) {
		return new String(toByte(hex));
	}
	
	public static byte[] toByte(String hexString) {
		// Reads two hex digits per byte in either case; an odd trailing digit is ignored, so "ABC"
		// gives the single byte 0xAB.
		int len = hexString.length()/2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
		return result;
	}
	
	public static String toHex(byte[] buf) {
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2*buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}
	
	private static final String HEX = "0123456789ABCDEF";

	private static void appendHex(StringBuffer sb, byte b) {
		// Masking after the shift undoes sign extension. Byte -93 (0xA3) shifts to -6, which masks
		// to 10 and prints "A"; its low nibble then prints "3".
		sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
	}
}
