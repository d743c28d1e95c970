/*
 * Logs a user level from the AIR side and passes it to Tapjoy.setUserLevel.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.Tapjoy;

public class SetUserLevel implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            // A null argument becomes level 0 rather than an error, so an unset level on the
            // caller's side reaches Tapjoy as 0.
            int level = (freObjects[0] == null) ? 0 : freObjects[0].getAsInt();
            LogUtil.getInstance().d("setUserLevel : " + level);
            Tapjoy.setUserLevel(level);
        } catch (Exception e) {
            // Any failure, such as an empty argument array or a value that can't be read as an
            // int, is logged here and forwarded under the name setUserLevel.
            LogUtil.getInstance().e("set_user_level excepted!!");
            TapjoyManager.dispatchException("setUserLevel", e);
        }

        return null;
    }
}
