/*
 * Forwards an ActionScript call carrying a pseudonym and an auth sign to the IgawAdbrix
 * first-time-experience tracker, choosing the overload by whether the sign is empty. Every error,
 * including a missing argument, is logged and swallowed, and the call always returns null to
 * ActionScript.
 */
package com.caltabex.mobile.anenative.android.igaworks.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.igaworks.adbrix.IgawAdbrix;
import com.caltabex.mobile.anenative.android.igaworks.util.LogUtil;

public class FirstTimeExperience implements FREFunction {
	@Override
	public FREObject call(FREContext context, final FREObject[] args) {
		try {
			String pseudonym = args[0].getAsString();
			String authSign = args[1].getAsString();
			
			// An empty string selects the one-argument overload; a null sign fails this test and
			// goes to the two-argument call.
			if ("".equals(authSign)) {
				IgawAdbrix.firstTimeExperience(pseudonym);
			} else {
				IgawAdbrix.firstTimeExperience(pseudonym, authSign);
			}
			
			LogUtil.getInstance().d("[IgaWorks] FirstTimeExperience( " + pseudonym + ", " + authSign + " )");
		} catch (Exception e)	{
			LogUtil.getInstance().e("[IgaWorks] FirstTimeExperience Exception Occured!");
			e.printStackTrace();
		}
		return null;
	}
}
