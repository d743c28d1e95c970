/*
 * Forwards Tapjoy's view lifecycle callbacks to TapjoyManager as TJVIEW_EVENT dispatches. Each of
 * the four callbacks builds a readable name with getViewName, but only for the log. It then sends
 * a JSON payload holding the raw viewType integer together with the matching ETJViewEvent code.
 * The order of will-open, did-open, will-close and did-close is left to Tapjoy, and the class
 * keeps no state between calls.
 */
package com.caltabex.mobile.anenative.android.tapjoy.listener;

import com.caltabex.mobile.anenative.android.tapjoy.TapjoyManager;
import com.caltabex.mobile.anenative.android.tapjoy.enumuration.ETJViewEvent;
import com.caltabex.mobile.anenative.android.tapjoy.util.LogUtil;
import com.tapjoy.TJViewListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomTJViewListener implements TJViewListener {

    @Override
    public void onViewWillOpen(int viewType) {
        // The label goes only to the log; the dispatched payload carries the numeric viewType, so
        // whoever receives it must map the number itself.
        String viewName = getViewName(viewType);
        LogUtil.getInstance().i(viewName + " is about to open");
        JSONObject json = new JSONObject();
        try {
            json.put("viewType", viewType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TapjoyManager.dispatchTapjoyTJEvent("TJVIEW_EVENT", ETJViewEvent.VIEW_WILL_OPEN, json);
    }

    @Override
    public void onViewWillClose(int viewType) {
        String viewName = getViewName(viewType);
        LogUtil.getInstance().i(viewName + " is about to close");
        JSONObject json = new JSONObject();
        try {
            json.put("viewType", viewType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TapjoyManager.dispatchTapjoyTJEvent("TJVIEW_EVENT", ETJViewEvent.VIEW_WILL_CLOSE, json);
    }

    @Override
    public void onViewDidOpen(int viewType) {
        String viewName = getViewName(viewType);
        LogUtil.getInstance().i(viewName + " did open");
        JSONObject json = new JSONObject();
        try {
            json.put("viewType", viewType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TapjoyManager.dispatchTapjoyTJEvent("TJVIEW_EVENT", ETJViewEvent.VIEW_DID_OPEN, json);
    }

    @Override
    public void onViewDidClose(int viewType) {
        String viewName = getViewName(viewType);
        // Unlike the other three callbacks, this log shows the label after a field name rather
        // than inside a sentence.
        LogUtil.getInstance().i("onViewDidClose, viewType : " + viewName);
        JSONObject json = new JSONObject();
        try {
            json.put("viewType", viewType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TapjoyManager.dispatchTapjoyTJEvent("TJVIEW_EVENT", ETJViewEvent.VIEW_DID_CLOSE, json);
    }

    /**
     * Maps 0, 1 and 2 to fixed labels and any other value to a text containing the number, so
     * viewType 5 yields "undefined type: 5" and the result is never null.
     */
    public String getViewName(int viewType) {
        String viewName = null;
        switch (viewType) {
            case 0:
                viewName = "event";
                break;
            case 1:
                viewName = "offer wall ad";
                break;
            case 2:
                viewName = "other ad";
                break;
            default:
                viewName = "undefined type: " + viewType;
                break;
        }
        return viewName;
    }
}
