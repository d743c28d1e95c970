/*
 * Reports the user's friend count to Tapjoy, read as an integer from the first argument and
 * defaulting to 0 when that argument is null. Any exception, including one from an empty argument
 * array, is logged and dispatched as setUserFriendCount.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.Tapjoy;

public class SetUserFriendCount implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			int count = 0; 
			if (args[0] != null)					count = args[0].getAsInt();
			LogUtil.getInstance().d("setUserFriendCount : "+count);
			Tapjoy.setUserFriendCount(count);
		} catch (Exception e) {
			LogUtil.getInstance().e("set_user_FriendCount excepted!!");
			TapjoyManager.dispatchException("setUserFriendCount", e);
		}
		
		return null;
	}

}
