/*
 * Sets one of Tapjoy's user cohort variables. The first argument is the index, taken as 0 when
 * null, and the second is the value, passed as null when missing. Which indices are accepted is
 * left to the SDK. Exceptions are dispatched as setUserCohortVariable.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.Tapjoy;

public class SetUserCohortVariable implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			int index = args[0] == null ? 0 : args[0].getAsInt();
			String value = args[1] == null ? null : args[1].getAsString();
			
			LogUtil.getInstance().d("setUserCohortVariable : "+index+", "+value);
			Tapjoy.setUserCohortVariable(index, value);
			
		} catch (Exception e) {
			LogUtil.getInstance().e("set_user_cohort_variable excepted!!");
			TapjoyManager.dispatchException("setUserCohortVariable", e);
		}
		
		return null;
	}
}
