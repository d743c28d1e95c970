/*
 * Reports a purchase to IgawAdbrix from two string arguments. It logs the call and always returns
 * null.
 */
package com.caltabex.mobile.anenative.android.igaworks.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.igaworks.adbrix.IgawAdbrix;
import com.caltabex.mobile.anenative.android.igaworks.util.LogUtil;

public class Buy implements FREFunction {
	@Override
	public FREObject call(FREContext context, final FREObject[] args) {
		// Errors are logged and swallowed; ActionScript always receives null.
		try {
			// Both arguments must be present; a missing one throws, and the exception is logged
			// below.
			String pseudonym = args[0].getAsString();
			String authSign = args[1].getAsString();
			
			// An empty authSign selects the single-argument overload.
			if ("".equals(authSign)) {
				IgawAdbrix.buy(pseudonym);
			} else {
				IgawAdbrix.buy(pseudonym, authSign);
			}
			
			// This log line is written only after buy returned normally.
			LogUtil.getInstance().d("[IgaWorks] Buy( " + pseudonym + ", " + authSign + " )");
		} catch (Exception e)	{
			LogUtil.getInstance().e("[IgaWorks] Buy Exception Occured!");
			e.printStackTrace();
		}
		return null;
	}
}
