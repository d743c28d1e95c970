/*
 * GCM library receiver that hands every received GCM intent to GCMIntentService, named by its
 * canonical class name.
 */
package com.caltabex.mobile.anenative.android.kakao.push;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {
    @Override
    protected String getGCMIntentServiceClassName(Context context) {
            return GCMIntentService.class.getCanonicalName();
    }
}
