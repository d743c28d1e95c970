/*
 * Passes an integer age from ActionScript to IgawCommon and always returns null.
 */
package com.caltabex.mobile.anenative.android.igaworks.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.igaworks.IgawCommon;
import com.caltabex.mobile.anenative.android.igaworks.util.LogUtil;

public class SetAge implements FREFunction {
	@Override
	public FREObject call(FREContext context, final FREObject[] args) {
		// The age is handed to IgawCommon as given.
		try {
			// A missing argument or one that is not an integer throws here, so setAge is never
			// reached.
			int age = args[0].getAsInt();
			
			IgawCommon.setAge(age);
			
			LogUtil.getInstance().d("[IgaWorks] SetAge( " + age + " )");
		} catch (Exception e)	{
			LogUtil.getInstance().e("[IgaWorks] SetAge Exception Occured!");
			e.printStackTrace();
		}
		return null;
	}
}
