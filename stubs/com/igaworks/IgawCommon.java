// Stand-in for the IGAWorks SDK's IgawCommon (not served here): it records and logs the calls it gets, in memory.
package com.igaworks;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IgawCommon {

	/** The calls that IgawCommon and IgawAdbrix got, in order, as "name(arguments)". */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	public static void record(String call) {
		calls.add(call);
		Log.i("IGAWorks", call);
	}

	public static void setGender(int gender) {
		record("setGender(" + gender + ")");
	}

	public static void setAge(int age) {
		record("setAge(" + age + ")");
	}
}
