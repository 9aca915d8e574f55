package com.tc.gpuimage.filter.low

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Base of the low-fidelity passes: the matrix vertex shader, the given fragment shader, and the
 * uniforms iResolution (output size in pixels) and blurSize (param "blurSize", in pixels).
 */
open class LowFidelityFilter(fragmentShader: String) :
    GPUImageFilter(NO_FILTER_VERTEX_SHADER, fragmentShader) {

    var blurSize = 1f
    private var resolutionLocation = -1
    private var blurSizeLocation = -1

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map?.get("blurSize")?.toString()?.toFloatOrNull()?.let { blurSize = it }
    }

    override fun onInit() {
        super.onInit()
        resolutionLocation = GLES20.glGetUniformLocation(program, "iResolution")
        blurSizeLocation = GLES20.glGetUniformLocation(program, "blurSize")
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform2f(resolutionLocation, outputWidth.toFloat(), outputHeight.toFloat())
        GLES20.glUniform1f(blurSizeLocation, blurSize)
    }
}
