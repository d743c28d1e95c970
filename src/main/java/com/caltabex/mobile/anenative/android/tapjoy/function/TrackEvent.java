/*
 * Reads ten arguments from the AIR side and reports a Tapjoy event, choosing one of four
 * trackEvent overloads by which optional arguments are present. String arguments stay null when
 * their argument is null, and numeric values default to 0. The chosen branch logs the call shape
 * and the values, then calls Tapjoy. Any exception, such as an array with fewer than ten entries,
 * is logged and forwarded under the name trackEvent.
 */
package com.caltabex.mobile.anenative.android.tapjoy.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.Tapjoy;

public class TrackEvent implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            String category = (freObjects[0] == null) ? null : freObjects[0].getAsString();
            String name = (freObjects[1] == null) ? null : freObjects[1].getAsString();
            String parameter1 = (freObjects[2] == null) ? null : freObjects[2].getAsString();
            String parameter2 = (freObjects[3] == null) ? null : freObjects[3].getAsString();
            String value1Name = (freObjects[4] == null) ? null : freObjects[4].getAsString();
            // Values arrive as doubles and are cast to long, which drops the fraction toward zero:
            // 3.9 becomes 3 and -2.5 becomes -2.
            long value1 = (long)((freObjects[5] == null) ? 0 : freObjects[5].getAsDouble());
            String value2Name = (freObjects[6] == null) ? null : freObjects[6].getAsString();
            long value2 = (long)((freObjects[7] == null) ? 0 : freObjects[7].getAsDouble());
            String value3Name = (freObjects[8] == null) ? null : freObjects[8].getAsString();
            long value3 = (long)((freObjects[9] == null) ? 0 : freObjects[9].getAsDouble());

            // Use the overload matching the most specific set of arguments given
            if (value3Name != null) {
                LogUtil.getInstance().d("trackEvent category, name, parameter1, parameter2, value1Name, value1, value2Name, value2, value3Name, value3");
                LogUtil.getInstance().d("trackEvent " + category + ", " + name + ", " + parameter1 + ", " + parameter2 + ", " + value1Name + ", " + value1 + ", " + value2Name + ", " + value2 + ", " + value3Name + ", " + value3);
                // Only the names decide the overload, so a value whose name is null is dropped;
                // value3 = 7 with a null value3Name is never sent. Branches are checked from the
                // most values to the fewest, so a set value3Name with a null value2Name still
                // takes this branch and sends the null name with 0 in slot two.
                Tapjoy.trackEvent(category, name, parameter1, parameter2, value1Name, value1, value2Name, value2, value3Name, value3);
            } else if (value2Name != null) {
                LogUtil.getInstance().d("trackEvent category, name, parameter1, parameter2, value1Name, value1, value2Name, value2");
                LogUtil.getInstance().d("trackEvent " + category + ", " + name + ", " + parameter1 + ", " + parameter2 + ", " + value1Name + ", " + value1 + ", " + value2Name + ", " + value2);
                Tapjoy.trackEvent(category, name, parameter1, parameter2, value1Name, value1, value2Name, value2);
            } else if (value1Name != null) {
                LogUtil.getInstance().d("trackEvent category, name, parameter1, parameter2, value1Name, value1");
                LogUtil.getInstance().d("trackEvent " + category + ", " + name + ", " + parameter1 + ", " + parameter2 + ", " + value1Name + ", " + value1);
                Tapjoy.trackEvent(category, name, parameter1, parameter2, value1Name, value1);
            } else if (category != null || parameter2 != null || parameter1 != null) {
                // This branch is reached with no value names. If any of category, parameter1 or
                // parameter2 is non-null, the four-string overload is used and the others are
                // passed as null.
                LogUtil.getInstance().d("trackEvent category, name, parameter1, parameter2");
                LogUtil.getInstance().d("trackEvent " + category + ", " + name + ", " + parameter1 + ", " + parameter2);
                Tapjoy.trackEvent(category, name, parameter1, parameter2);
            } else if (category == null) {
                // This branch is reached only when category, parameter1, parameter2 and all three
                // value names are null, so only the name is sent. A null name is still passed
                // through.
                LogUtil.getInstance().d("trackEvent name");
                LogUtil.getInstance().d("trackEvent " + name + ", ");
                Tapjoy.trackEvent(name);
            }
        } catch (Exception e) {
            LogUtil.getInstance().e("track_event excepted!!");
            TapjoyManager.dispatchException("trackEvent", e);
        }

        return null;
    }
}
