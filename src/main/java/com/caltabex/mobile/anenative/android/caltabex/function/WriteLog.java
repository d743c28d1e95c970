/*
 * Passes ActionScript's first argument to the log through LogUtil and always returns null.
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.util.LogUtil;

/**
 * Writes its string argument to the log, at the level that LogUtil lets through by default.
 */
public class WriteLog implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// A missing or non-string argument throws here, and the exception is printed instead of
		// reaching ActionScript.
		try {
			LogUtil.getInstance().w(args[0].getAsString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
