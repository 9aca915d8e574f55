// Stand-in for Getui's analytics SDK (com.getui.gs.sdk.GsManager), served by no registry: the calls
// the app makes; events and profiles are logged, not sent.
package com.getui.gs.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GsManager {
    private static final GsManager INSTANCE = new GsManager();

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
    }

    public void init(Context context) {
    }

    public void onEvent(String eventId) {
        Log.i("GsManager", eventId);
    }

    public void onEvent(String eventId, JSONObject data) {
        Log.i("GsManager", eventId + " " + data);
    }

    public void setProfile(JSONObject profile) {
        Log.i("GsManager", "profile " + profile);
    }
}
