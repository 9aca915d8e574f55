/*
 * Screen-blends a second texture over the input with an opacity uniform. The opacity starts at
 * 0.9, can be replaced from injected params and is uploaded before each draw.
 */
package com.tc.gpuimage.filter

import android.opengl.GLES20
import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

open class ScreenBlendFilter2 :
    GPUImageTwoInputFilter(
        GPUImageFilter.loadShader(
            "glsl/blend_screen_fs.glsl",
            GpuContext.instance.context
        )
    ) {
    var opacity: Float = 0.9f

    var opacityLocation = -1

    override fun copy(): GPUImageFilter? {
        // Opacity is set on the copy here. A base copy that is not a ScreenBlendFilter2 is
        // returned unchanged.
        val baseResult = super.copy()
        (baseResult as? ScreenBlendFilter2)?.opacity = opacity
        return baseResult
    }
    override fun injectParams(params: Map<String?, *>?) {
        super.injectParams(params)
        params?.get("opacity")?.toString()?.let {
            // An "opacity" value that does not parse as a float is ignored.
            val intensityFloat = it.toFloatOrNull()
            if (intensityFloat != null) {
                opacity = intensityFloat
            }
        }
    }

    override fun onInit() {
        super.onInit()
        opacityLocation = GLES20.glGetUniformLocation(program, "opacity")
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(opacityLocation, opacity)
    }

    /**
     * GL_REPEAT tiles texture coordinates outside 0 to 1 instead of clamping them at the edge.
     */
    override fun texture2ClampType(): Int {
        return GLES20.GL_REPEAT
    }

}
