/*
 * Sends each IgaworksExtension call through AirHost and compares the list of calls that the
 * IgawCommon double records as strings. The list is cleared before each test, so every expected
 * list holds only that test's calls.
 */
package com.caltabex.mobile.anenative.android.igaworks;

import static org.junit.Assert.assertEquals;

import com.caltabex.example.AirHost;
import com.igaworks.IgawCommon;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IgaworksExtensionTest {

	private AirHost host;

	@Before
	public void setUp() throws Exception {
		host = new AirHost(IgaworksExtension.class.getName());
		IgawCommon.calls.clear();
	}

	@Test
	public void setAgeReachesTheSdk() throws Exception {
		host.call(IgaworksExtension.SET_AGE, 31);
		assertEquals(Arrays.asList("setAge(31)"), IgawCommon.calls);
	}

	@Test
	public void setGenderReachesTheSdk() throws Exception {
		host.call(IgaworksExtension.SET_GENDER, 2);
		assertEquals(Arrays.asList("setGender(2)"), IgawCommon.calls);
	}

	@Test
	public void firstTimeExperienceReachesTheSdk() throws Exception {
		host.call(IgaworksExtension.FIRST_TIME_EXPERIENCE, "tutorial", "");
		assertEquals(Arrays.asList("firstTimeExperience(tutorial)"), IgawCommon.calls);
	}

	@Test
	public void buySendsItsSubNameOnlyWhenGiven() throws Exception {
		// An empty second argument sends the one-argument buy, while a non-empty one sends both
		// names.
		host.call(IgaworksExtension.BUY, "gem_pack", "");
		host.call(IgaworksExtension.BUY, "gem_pack", "signed");
		assertEquals(Arrays.asList("buy(gem_pack)", "buy(gem_pack, signed)"), IgawCommon.calls);
	}

	@Test
	public void retentionReachesTheSdk() throws Exception {
		host.call(IgaworksExtension.RETENTION, "daily_login", "signed");
		assertEquals(Arrays.asList("retention(daily_login, signed)"), IgawCommon.calls);
	}

	@Test
	public void setCustomCohortNamesTheCohort() throws Exception {
		host.call(IgaworksExtension.SET_CUSTOM_COHORT, 3, "whale");
		// The numeric cohort 3 is passed to the SDK as COHORT_3.
		assertEquals(Arrays.asList("setCustomCohort(COHORT_3, whale)"), IgawCommon.calls);
	}

	@Test
	public void unknownCodesAndWrongTypesSendNothing() throws Exception {
		// None of these reach the SDK: cohort 0, gender 3, an age given as text, and a buy without
		// its second argument. The valid call after them shows the extension still works
		// afterwards.
		host.call(IgaworksExtension.SET_CUSTOM_COHORT, 0, "none");
		host.call(IgaworksExtension.SET_GENDER, 3);
		host.call(IgaworksExtension.SET_AGE, "thirty");
		host.call(IgaworksExtension.BUY, "only a name");
		host.call(IgaworksExtension.SET_GENDER, 1);
		assertEquals(Arrays.asList("setGender(1)"), IgawCommon.calls);
	}
}
