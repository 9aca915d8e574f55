/*
 * Draws with vertex and fragment shaders loaded from assets and feeds them uniforms that onInit
 * computes once from a fixed preset at 512 by 512.
 */
package com.tc.gpuimage.filter

import android.opengl.GLES20
import com.tc.gpuimage.GpuContext
import com.tc.gpuimage.util.ShaderUtils
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class DefaultShaderFilter : GPUImageFilter(
    GPUImageFilter.loadShader("glsl/tjh_pq_default_vs", GpuContext.instance.context),
    GPUImageFilter.loadShader("glsl/tjh_pq_default_fs", GpuContext.instance.context)
) {
    private var uniforms: ShaderUtils.ShaderUniforms? = null

    override fun onInit() {
        super.onInit()
        uniforms = ShaderUtils.buildUniforms(ShaderUtils.KIRA_PRESET_1, 512, 512)
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        // Nothing is uploaded until onInit has built the uniforms, and the uniform locations are
        // looked up again on every draw.
        val u = uniforms ?: return
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "threshold1"), u.threshold1)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "threshold2"), u.threshold2)
        // This uploads 10 vec2 entries, so offsets must hold at least 20 floats.
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(program, "offsets"), 10, u.offsets, 0)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "scale"), u.scale)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "angle"), u.angle)
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(program, "resolution"), 1, u.resolution, 0)
    }
}
