// Stand-in for RCLayout's RCFrameLayout (com.gcssloop.widget, not served by any registry): a
// FrameLayout; the layouts give it no corner attributes and no caller sets any.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RCFrameLayout extends FrameLayout {
    public RCFrameLayout(Context context) {
        this(context, null);
    }

    public RCFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
