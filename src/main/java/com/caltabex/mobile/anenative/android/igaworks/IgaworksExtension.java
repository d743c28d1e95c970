/*
 * Entry point that the AIR runtime loads: it defines the ActionScript names used as keys in
 * IgaworksContext.getFunctions, and it hands out a fresh IgaworksContext on each createContext
 * call, ignoring the context type argument.
 */
package com.caltabex.mobile.anenative.android.igaworks;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class IgaworksExtension implements FREExtension {
	/** Actionscript function names */
	public static final String SET_AGE = "setAge";
	public static final String SET_GENDER = "setGender";
	public static final String FIRST_TIME_EXPERIENCE = "firstTimeExperience";
	public static final String BUY = "buy";
	public static final String RETENTION = "retention";
	public static final String SET_CUSTOM_COHORT = "setCustomCohort";
	
	
	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String arg0) {
		return new IgaworksContext();
	}

	@Override
	public void dispose() {

	}

}
