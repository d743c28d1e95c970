/*
 * Passes a gender code from ActionScript to IgawCommon.setGender and logs a readable label; errors
 * are logged and swallowed.
 */
package com.caltabex.mobile.anenative.android.igaworks.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.igaworks.IgawCommon;
import com.caltabex.mobile.anenative.android.igaworks.util.LogUtil;

public class SetGender implements FREFunction {
	@Override
	public FREObject call(FREContext context, final FREObject[] args) {
		try {
			int gender = args[0].getAsInt();
			
			// Only codes 1 and 2 are forwarded; any other code is skipped and logged as "None".
			if (gender == 1) {
				IgawCommon.setGender(1);
			} else if (gender == 2) {
				IgawCommon.setGender(2);
			}
			
			LogUtil.getInstance().d("[IgaWorks] SetGender( " + genderToString(gender) + " )");
		} catch (Exception e)	{
			LogUtil.getInstance().e("[IgaWorks] SetGender Exception Occured!");
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Labels follow the code here: 1 gives "Female", 2 gives "Male" and any other value gives
	 * "None".
	 */
	private String genderToString(int gender) {
		String result = "None";
		
		if (gender == 2) {
			result = "Male";
		} else if (gender == 1) {
			result = "Female";
		}
		
		return result;
	}
}
