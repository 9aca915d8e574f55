// Stand-in for DKPlayer's PlayerUtils (not served): dp2px, the one member the camera screens call.
package com.dueeeke.videoplayer.util;

import android.content.Context;

public final class PlayerUtils {
    private PlayerUtils() {
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
