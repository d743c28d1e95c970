// Stand-in for the IGAWorks SDK's IgawAdbrix (not served here): it records and logs the calls it gets, through IgawCommon.
package com.igaworks.adbrix;

import com.igaworks.IgawCommon;
import com.igaworks.adbrix.interfaces.ADBrixInterface;

public class IgawAdbrix {

	public static void firstTimeExperience(String name) {
		IgawCommon.record("firstTimeExperience(" + name + ")");
	}

	public static void firstTimeExperience(String name, String param) {
		IgawCommon.record("firstTimeExperience(" + name + ", " + param + ")");
	}

	public static void retention(String name) {
		IgawCommon.record("retention(" + name + ")");
	}

	public static void retention(String name, String param) {
		IgawCommon.record("retention(" + name + ", " + param + ")");
	}

	public static void buy(String name) {
		IgawCommon.record("buy(" + name + ")");
	}

	public static void buy(String name, String param) {
		IgawCommon.record("buy(" + name + ", " + param + ")");
	}

	public static void setCustomCohort(ADBrixInterface.CohortVariable cohort, String value) {
		IgawCommon.record("setCustomCohort(" + cohort + ", " + value + ")");
	}
}
