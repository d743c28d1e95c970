/*
 * Passes Tapjoy's video lifecycle callbacks to TapjoyManager as TJVIDEO_EVENT dispatches, with
 * ETJVideoEvent codes for start, error and completion.
 */
package com.caltabex.mobile.anenative.android.tapjoy.listener;

import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.enumuration.ETJVideoEvent;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.TJVideoListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomTJVideoListener implements TJVideoListener {
    @Override
    public void onVideoStart() {
        LogUtil.getInstance().i("onVideoStart");

        // Start and complete carry no details, so their payload is null rather than an empty JSON
        // object.
        TapjoyManager.dispatchTapjoyTJEvent("TJVIDEO_EVENT", ETJVideoEvent.VIDEO_START, null);
    }

    @Override
    public void onVideoError(int status) {
        LogUtil.getInstance().i("onVideoError : " + status);
        JSONObject json = new JSONObject();
        try {
            // The numeric status is forwarded unchanged, with no mapping to a message here.
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TapjoyManager.dispatchTapjoyTJEvent("TJVIDEO_EVENT", ETJVideoEvent.VIDEO_ERROR, json);
    }

    @Override
    public void onVideoComplete() {
        LogUtil.getInstance().i("onVideoComplete");

        TapjoyManager.dispatchTapjoyTJEvent("TJVIDEO_EVENT", ETJVideoEvent.VIDEO_COMPLETE, null);
    }
}
