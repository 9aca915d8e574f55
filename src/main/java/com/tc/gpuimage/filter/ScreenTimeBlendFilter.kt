package com.tc.gpuimage.filter

import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.m0_2
import jp.co.cyberagent.android.gpuimage.filter.p2_2

/**
 * Each override only calls super, so the blend comes from the loaded fragment shader alone.
 */
class ScreenTimeBlendFilter : p2_2(
    m0_2.loadShader("glsl/blend_screen_time_fs.glsl", GpuContext.getInstance().context)
) {

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
    }

    override fun onInit() {
        super.onInit()
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
    }
}
