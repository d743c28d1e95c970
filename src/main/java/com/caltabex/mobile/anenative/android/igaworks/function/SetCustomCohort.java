/*
 * Maps an integer slot and a string value from ActionScript onto one of the SDK's three custom
 * cohort variables; failures are logged and swallowed, and null is always returned.
 */
package com.caltabex.mobile.anenative.android.igaworks.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.adbrix.interfaces.ADBrixInterface;
import com.caltabex.mobile.anenative.android.igaworks.util.LogUtil;

public class SetCustomCohort implements FREFunction {
	@Override
	public FREObject call(FREContext context, final FREObject[] args) {
		try {
			int number = args[0].getAsInt();
			String pseudonym = args[1].getAsString();
			
			// Only 1, 2 and 3 reach the SDK; any other number, such as 0 or 4, is ignored without
			// notice but is still logged below.
			switch (number) {
				case 1:	IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.COHORT_1, pseudonym); break;
				case 2:	IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.COHORT_2, pseudonym); break;
				case 3:	IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.COHORT_3, pseudonym); break;
			}
			
			LogUtil.getInstance().d("[IgaWorks] SetCustomCohort( + " + number + ", " + pseudonym + " )");
		} catch (Exception e)	{
			LogUtil.getInstance().e("[IgaWorks] SetCustomCohort Exception Occured!");
			e.printStackTrace();
		}
		return null;
	}
}
