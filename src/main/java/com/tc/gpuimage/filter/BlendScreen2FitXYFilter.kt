package com.tc.gpuimage.filter

import android.opengl.GLES20

/**
 * The screen blend of ScreenBlendFilter2 with its picture stretched once over the frame instead of
 * repeated.
 */
class BlendScreen2FitXYFilter : ScreenBlendFilter2() {

    override fun texture2ClampType(): Int {
        return GLES20.GL_CLAMP_TO_EDGE
    }
}
