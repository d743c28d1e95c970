/*
 * Keeps a signedData/signature string pair in the private shared preferences file "myPrefs".
 * Callers can test whether the pair is there, save it, read the whole file or remove it. Every
 * method opens the same file by name, so the file name and the two key names must stay identical
 * across all four methods.
 */
package com.caltabex.android.iap.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

public class StorageUtil {
	/***
	 * To check Exist SignedData And Signature save in SharedPreferences
	 * @param context
	 * @return
	 */
	public static boolean isExistSavedData(Context context) {
		SharedPreferences doneFlag = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
	    // Only the signedData key is checked, so a file with a signature alone still reports
	    // false.
	    return doneFlag.contains("signedData");
	}
	/***
	 * To save SignedData And Signature save in SharedPreferences
	 * @param context
	 * @param signedData
	 * @param signature
	 */
	public static void saveSignedDataAndSignature(Context context ,String signedData ,String signature){		
    	Log.d("Billing3", "save SignedData And Signature to SharedPreferences 1");
    	SharedPreferences signData = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = signData.edit();
        
        editor.putString("signedData", signedData);
        editor.putString("signature",  signature);
        // commit writes synchronously before returning, so an isExistSavedData call made right
        // after already sees the new pair.
        editor.commit();
        
		Log.d("Billing3", "save SignedData And Signature to SharedPreferences 2");
	}
	
	public static Map<String, ?> getAllData(Context context) {
		SharedPreferences signData = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		// Returns every entry in "myPrefs", not only the two keys this class writes.
		return signData.getAll();
	}
	
	public static void clearData(Context context) {
    	SharedPreferences signData = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = signData.edit();
    	
        // Removing signedData is what makes isExistSavedData return false again; a later getAll no
        // longer contains either key.
        editor.remove("signedData");
        editor.remove("signature");
        editor.commit();
	}
	
	
}
