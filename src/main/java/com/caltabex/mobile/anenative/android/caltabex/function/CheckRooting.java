/*
 * Runs SecurityUtil.checkRooting and discards its outcome. No event is dispatched from here, and
 * any exception is only printed.
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.util.SecurityUtil;

public class CheckRooting implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		try {
			SecurityUtil.checkRooting();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
