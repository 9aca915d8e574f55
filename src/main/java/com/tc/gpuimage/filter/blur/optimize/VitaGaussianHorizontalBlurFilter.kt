/*
 * Runs one Gaussian-weighted blur pass with a fixed vertex shader and a fragment shader loaded
 * from an asset. The vertex shader transforms positions by uMVPMatrix and texture coordinates by
 * uTexMatrix. onInit resolves four uniform locations. Before each draw, onDrawArraysPre derives
 * the radius from the current output width, computes the kernel weight sum from that radius, and
 * uploads both with intensity and the output size, so a size change needs no extra call.
 */
package com.tc.gpuimage.filter.blur.optimize

import android.opengl.GLES20

import com.tc.gpuimage.GpuContext

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

import kotlin.math.exp
import kotlin.math.sqrt

class VitaGaussianHorizontalBlurFilter : GPUImageFilter(
    "attribute vec4 position;\nuniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = uMVPMatrix * position;\n    textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n}",
    GPUImageFilter.loadShader(
        "glsl/blur/vita_gaussian_h_fs1.glsl",
        GpuContext.instance.context
    )
) {

    private var iResolutionLoc = -1
    private var intensityLoc = -1
    private var blurRadiusLoc = -1
    private var sumWeightLoc = -1

    private var intensity = 2F

    /**
     * Unscaled value; the width factor is applied only at draw time.
     */
    var blurRadius: Int = 8

    // Radius scaled by the output width relative to a 1500px reference width.
    fun getScaledBlurRadius(): Int {
        // For example, outputWidth 375 gives sqrt(0.25) = 0.5, so radius 8 becomes 4; width 6000
        // gives a factor of 2 and a radius of 16; width 0 gives 0.
        val ratio = sqrt(this.outputWidth / 1500.0)
        return Math.round(blurRadius * ratio.toFloat())
    }

    override fun onInit() {
        super.onInit()
        iResolutionLoc = GLES20.glGetUniformLocation(program, "iResolution")
        intensityLoc = GLES20.glGetUniformLocation(program, "intensity")
        blurRadiusLoc = GLES20.glGetUniformLocation(program, "blurRadius")
        sumWeightLoc = GLES20.glGetUniformLocation(program, "sumWeight")
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(intensityLoc, intensity)
        // This is the same scaled value that computeSumWeight derives its sum from, so the two
        // uniforms agree.
        GLES20.glUniform1i(blurRadiusLoc, getScaledBlurRadius())
        GLES20.glUniform1f(sumWeightLoc, computeSumWeight())
        GLES20.glUniform2fv(
            iResolutionLoc,
            1,
            floatArrayOf(
                this.outputWidth.toFloat(),
                this.outputHeight.toFloat()
            ), 0
        )
    }

    // Sum of the Gaussian kernel weights, counting each non-center tap on both sides.
    private fun computeSumWeight(): Float {
        // The scaled radius is the tap count, and sigma is a third of it.
        val std = getScaledBlurRadius()
        if (std < 1) {
            // A radius of 0 or below, such as at zero output width, gives a zero sum.
            return 0f
        }
        var sum: Float = 0f
        val coef = (std / 3f)
        // For radius 3, sigma is 1 and the weights are 0.399, 0.242 and 0.054, so the sum is 0.399
        // + 2·0.242 + 2·0.054 ≈ 0.991.
        repeat(std) { index ->
            val factor = ((1f / (sqrt(2f * Math.PI * coef * coef))) * exp((-(index * index) / (2f * coef * coef)).toDouble())).toFloat()
            sum += factor
            if (index != 0) {
                sum += factor
            }
        }
        return sum
    }

    fun setIntensity(intensity: Float) {
        this.intensity = intensity
    }

    fun getIntensity(): Float {
        return intensity
    }

    override fun injectParams(map: Map<String, *>?) {
        // The base handling runs first, then the two local keys are read.
        super.injectParams(map)
        map?.get("intensity")?.toString()?.toFloatOrNull()?.let {
            this.intensity = it
        }
        // "8" and "8.0" both give 8; a value that does not parse is skipped.
        map?.get("blurRadius")?.toString()?.toFloatOrNull()?.toInt()?.let {
            this.blurRadius = it
        }
    }

}
