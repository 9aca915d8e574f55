// Stand-in for Umeng's event analytics (com.umeng.analytics.MobclickAgent), served by no registry:
// the calls the app makes; events are logged, not sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i("MobclickAgent", eventId + " " + map);
    }
}
