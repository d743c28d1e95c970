/*
 * Shows the content of a named Tapjoy placement. The name is looked up through
 * TapjoyManager.getPlacement, and showContent is called only if a placement comes back; otherwise
 * only an error is logged.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.TJPlacement;

public class ShowContent implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            String placementName = (freObjects[0] == null) ? null : freObjects[0].getAsString();

            TJPlacement placement = TapjoyManager.getPlacement(placementName);
            // A null result means nothing is shown and no exception is dispatched, so the log is
            // the only trace of the missed call.
            if(placement != null) {
                LogUtil.getInstance().d("showContent : " + placementName);

                placement.showContent();
            } else {
                LogUtil.getInstance().e("placementName :  not exsited.");
            }
        } catch (Exception e) {
            // Exceptions from reading the argument, from the lookup or from showContent are logged
            // and forwarded under the name showContent.
            LogUtil.getInstance().e("showContent excepted!!");
            TapjoyManager.dispatchException("showContent", e);
        }

        return null;
    }
}
