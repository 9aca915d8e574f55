// Stand-in for DKPlayer's BaseVideoController (not served): only its type is named
// (ExoVideoView.setVideoController), no controller is drawn.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout {
    public BaseVideoController(Context context) {
        super(context);
    }
}
