/*
 * Dismisses the dialog shown by ShowAlert through its static helper. It then always reports a
 * successful closeAlert event with no data, whether or not a dialog was open.
 */
package com.caltabex.mobile.anenative.android.caltabex.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexContext;
import com.caltabex.mobile.anenative.android.caltabex.CaltabexExtension;

public class CloseAlert implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		ShowAlert.dismissAlertDialog();
		
		try {
			CaltabexContext.dispatchStatusEventAsync(CaltabexExtension.CLOSE_ALERT, true, "closeAlert reuslt", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
