/*
 * Forwards a user ID from the AIR side to Tapjoy.setUserID after logging it. A null first argument
 * is passed on as a null ID. Any exception, including a missing argument, is logged and handed to
 * TapjoyManager.dispatchException under the name setUserID, and the call always returns null.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.Tapjoy;

public class SetUserID implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            String userID = (freObjects[0] == null) ? null : freObjects[0].getAsString();
            LogUtil.getInstance().d("setUserID : " + userID);
            Tapjoy.setUserID(userID);
        } catch (Exception e) {
            LogUtil.getInstance().e("set_user_id excepted!!");
            TapjoyManager.dispatchException("setUserID", e);
        }

        return null;
    }
}
