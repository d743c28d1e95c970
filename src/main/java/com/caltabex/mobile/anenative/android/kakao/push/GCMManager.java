/*
 * Singleton that links GCM device registration to push-token registration with the Kakao API.
 * register checks the device and manifest and, when no GCM id is stored or a re-register is
 * forced, asks GCM for one; the id then arrives in GCMIntentService.onRegistered, which calls
 * registerKakaoPush. A successful Kakao call sets GCMRegistrar's registered-on-server flag, and
 * the same flag is cleared on unregister. Each change is reported to the registered listeners
 * through a Handler on the calling thread.
 */
package com.caltabex.mobile.anenative.android.kakao.push;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gcm.GCMRegistrar;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.kakao.api.Logger;
import com.caltabex.mobile.anenative.android.kakao.KakaoClient;
import com.caltabex.mobile.anenative.android.kakao.KakaoManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class GCMManager {
    
    /**
     * Told true once the Kakao token registration succeeds for the current id, and false after an
     * unregister.
     */
    public interface IStatusListener {
        void onStatusChanged(boolean isRegistered);
    }

    private static GCMManager instance = null;

    /**
     * Created on first use; every later call returns the same instance.
     */
    public static GCMManager getInstance() { 
        if(instance == null) { 
            synchronized(GCMManager.class) { 
                if(instance == null) {
                    instance = new GCMManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * Stays null until the first addListener call; removeListener and notifyAllListeners handle
     * the null.
     */
    private ArrayList<IStatusListener> listeners;
    
    private GCMManager() {
    }
    
    public void addListener(IStatusListener l) {
        if(listeners == null) {
            listeners = new ArrayList<IStatusListener>();
        }
    
        listeners.add(l);
    }
    
    public void removeListener(IStatusListener l) {
        if(listeners != null)
            listeners.remove(l);
    }
    
    private void notifyAllListeners(final boolean isRegistered) {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one, and the listeners run later on that thread.
        new Handler().post(new Runnable(){
    
            @Override
            public void run() {
                if(listeners != null) {
                    for(IStatusListener l : listeners)
                    {
                        l.onStatusChanged(isRegistered);
                    }
                }
            }});
    }
    
    public void register(final Context context, boolean isForceReregister) {
        // Throws NullPointerException when the client info has no sender id, before any GCM call
        // is made.
        checkNotNull(getSenderId(context), "SENDER_ID");
        
        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);
        
        String regId = GCMRegistrar.getRegistrationId(context);
        // An empty stored id or a forced re-register starts a fresh GCM registration, whose result
        // comes back asynchronously through GCMIntentService.onRegistered.
        if (regId.equals("") || isForceReregister) {
            GCMRegistrar.register(context, getSenderId(context));
        } else {
        
            // An id that is stored but not flagged as registered on the server is sent to Kakao
            // again.
            if (GCMRegistrar.isRegisteredOnServer(context)) {
                Logger.getInstance().i("gcm already registerd.");
            } else {
                registerKakaoPush(context, regId);
            }
        }
    }
    
    public void unregister(Context context) {
        try {
            // The token comes from the Kakao object; an empty token takes the local-only branch in
            // unregisterKakaoPush.
            unregisterKakaoPush(context, KakaoManager.getKakao(context).getPushToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    void registerKakaoPush(final Context context, final String regId) {
        try {
            // An empty id is ignored, with no flag change and no listener call.
            if (!TextUtils.isEmpty(regId)) { 
                final Kakao kakao = KakaoManager.getKakao(context);
                kakao.registerPushToken(regId, new KakaoResponseHandler(context) {
                    
                    @Override
                    protected void onComplete(int resultCodeFromServer, int resultCodeFromKakaoTalk, JSONObject returnObj) {
                        // request succeeded and the regId is set
                        if (resultCodeFromKakaoTalk == 0) {
                            // GCM/GCRegistrar needs flag
                            if(regId.equals(kakao.getPushToken())) {
                                // Set only when the Kakao object's token still equals this regId,
                                // so a reply for an older id does not mark the device registered.
                                GCMRegistrar.setRegisteredOnServer(context, true);
                                notifyAllListeners(true);
                            }
                        }
                    }
                    
                    // Failures change nothing, so the flag stays false and the next register call
                    // sends the id to Kakao again.
                    @Override
                    protected void onError(int resultCodeFromServer, int resultCodeFromKakaoTalk, JSONObject returnObj) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    void unregisterKakaoPush(final Context context, String regId) {
        try {
            if (!TextUtils.isEmpty(regId)) {
                Kakao kakao = KakaoManager.getKakao(context);
                // The unregister call takes no id; regId only decides whether the server is
                // contacted at all.
                kakao.unregisterPushToken(new KakaoResponseHandler(context) {
                    
                    @Override
                    protected void onComplete(int resultCodeFromServer, int resultCodeFromKakaoTalk, JSONObject returnObj) {
                        // request succeeded
                        if (resultCodeFromKakaoTalk == 0) {
                            // GCM/GCRegistrar needs flag
                            GCMRegistrar.setRegisteredOnServer(context, false);
                            notifyAllListeners(false);
                        }
                    }
                    
                    @Override
                    protected void onError(int resultCodeFromServer, int resultCodeFromKakaoTalk, JSONObject returnObj) {
                    }
                });
            } else {
                // With no token there is nothing to unregister remotely, so only the local flag is
                // cleared and listeners are told false.
                GCMRegistrar.setRegisteredOnServer(context, false);
                notifyAllListeners(false);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void checkNotNull(Object param, String name) {
        if (param == null) {
            throw new NullPointerException(name + " is null!!");
        }
    }
    
    /**
     * Returns null if the client info is missing or has no sender id.
     */
    private String getSenderId(Context context) {
        String senderId = null;
        
        try {
            JSONObject ci = KakaoManager.getClientInfo(KakaoManager.getPref(context));
            // A missing client-info entry or missing key throws here, is caught, and leaves
            // senderId null.
            senderId = ci.getString(KakaoClient.SENDER_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return senderId;
    }
}
