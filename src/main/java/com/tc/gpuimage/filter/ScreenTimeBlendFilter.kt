/*
 * Runs a two-input shader loaded from the blend_screen_time_fs.glsl asset. Its overrides only call
 * the base class, so parameters, setup and drawing behave as in GPUImageTwoInputFilter.
 */
package com.tc.gpuimage.filter

import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

class ScreenTimeBlendFilter : GPUImageTwoInputFilter(
    GPUImageFilter.loadShader("glsl/blend_screen_time_fs.glsl", GpuContext.instance.context)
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
