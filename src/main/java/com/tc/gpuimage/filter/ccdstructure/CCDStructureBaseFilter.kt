/*
 * Renders one GLES20 pass that blends two textures. The chain's original texture, from
 * originChainTextureId, goes to unit 0, and the incoming texture goes to unit 1. Both are sampled
 * through the same texture coordinates, and a float intensity uniform is remapped piecewise before
 * each draw. Intensity can be set directly or injected from a map, and copy carries it over.
 * onInit must resolve the extra uniform and attribute locations before onDraw, which does nothing
 * until the filter is initialized.
 */
package com.tc.gpuimage.filter.ccdstructure

import android.opengl.GLES20
import android.opengl.Matrix
import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation

/**
 * Structure Base Filter
 */
class CCDStructureBaseFilter : GPUImageFilter(
    loadShader(
        "glsl/commom_twoinput_matrix_vs.glsl",
        GpuContext.instance.context
    ), loadShader(
        "glsl/or/or_filter_structure_base_fs.glsl",
        GpuContext.instance.context
    )
) {

    /**
     * Raw strength, expected in [0, 1] by mapIntensity; values outside that range extrapolate
     * linearly instead of being clamped.
     */
    var intensity = 0f

    private var texture2Location = -1
    private var intensityLocation = -1
    private var uTexMatrix2Location = -1
    protected var glAttribTexture2Coordinate = -1

    /**
     * Built lazily on first access as a direct, native-order buffer of the NORMAL rotation flipped
     * vertically, rewound to position 0 so GL reads from the first coordinate.
     */
    private val glTextureFlipBuffer: FloatBuffer by lazy {
        val coordinates = TextureRotationUtil.getRotation(
            Rotation.NORMAL, false, true
        )
        ByteBuffer.allocateDirect(coordinates.size * Float.SIZE_BYTES)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer().apply {
                put(coordinates)
                position(0)
            }
    }

    override fun copy(): GPUImageFilter? {
        val copied = super.copy()
        if (copied is CCDStructureBaseFilter) {
            copied.intensity = intensity
        }
        return copied
    }

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        // A missing, null or unparsable "intensity" entry leaves the current value unchanged.
        intensity = map?.get("intensity")?.toString()?.toFloatOrNull() ?: intensity
    }

    // Maps [0, 0.5) to [-0.6, 0) and [0.5, 1] to [0, 1.2]
    fun mapIntensity(intensity: Float): Float {

        // Example: 0.25 normalizes to 0.5 and maps to -0.3; 0.75 normalizes to 0.5 and maps to
        // 0.6; exactly 0.5 maps to 0.
        return if (intensity < 0.5f) {
            val normalized = normalize(0.0f, 0.5f, intensity)
            lerp(-0.6f, 0.0f, normalized)
        } else {
            val normalized = normalize(0.5f, 1.0f, intensity)
            lerp(0.0f, 1.2f, normalized)
        }
    }

    fun normalize(start: Float, end: Float, value: Float): Float {
        // Equal start and end would divide by zero, but mapIntensity only passes the distinct
        // bounds 0–0.5 and 0.5–1.
        return (value - start) / (end - start)
    }

    fun lerp(start: Float, end: Float, t: Float): Float {
        return start + t * (end - start)
    }

    override fun onDraw(
        textureId: Int,
        cubeBuffer: FloatBuffer?,
        textureBuffer: FloatBuffer?,
        texture2Buffer: FloatBuffer?,
        frameBuffers: IntArray?,
        textureIds: IntArray?,
        index: Int
    ) {
        if (!isInitialized) return
        GLES20.glUseProgram(glProgId)
        runPendingOnDrawTasks()

        // Falls back to identity matrices when none were supplied, so the shader always receives
        // defined matrices.
        if (umvpMatrix == null) umvpMatrix = FloatArray(16).apply { Matrix.setIdentityM(this, 0) }
        umvpMatrix?.let { GLES20.glUniformMatrix4fv(uMvpLoc, 1, false, it, 0) }
        if (utexMatrix == null) utexMatrix = FloatArray(16).apply { Matrix.setIdentityM(this, 0) }
        utexMatrix?.let { GLES20.glUniformMatrix4fv(uTexLoc, 1, false, it, 0) }
        // The second texture's matrix reuses utexMatrix, so both inputs are transformed
        // identically.
        utexMatrix?.let { GLES20.glUniformMatrix4fv(uTexMatrix2Location, 1, false, it, 0) }

        cubeBuffer?.position(0)
        GLES20.glVertexAttribPointer(
            glAttribPosition,
            2,
            GLES20.GL_FLOAT,
            false,
            2 * 4,
            cubeBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribPosition)
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(
            glAttribTextureCoordinate,
            2,
            GLES20.GL_FLOAT,
            false,
            2 * 4,
            textureBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)
        // The second coordinate attribute is fed from textureBuffer as well; texture2Buffer is
        // only passed on to the pre-draw hook.
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(
            glAttribTexture2Coordinate,
            2,
            GLES20.GL_FLOAT,
            false,
            2 * 4,
            textureBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribTexture2Coordinate)
        // Unit 0 gets the original chain texture, and binding is skipped when it is -1.
        val texture1Id = provideInputTexture1(textureId)
        if (texture1Id != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(textureTarget, provideInputTexture1(textureId))
            GLES20.glUniform1i(glUniformTexture, 0)
        }
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glUniform1i(texture2Location, 1)
        }
        // Both hooks run, and the no-argument one uploads the mapped intensity.
        onDrawArraysPre()
        onDrawArraysPre(textureId, cubeBuffer, textureBuffer, texture2Buffer)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(glAttribPosition)
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate)
        GLES20.glDisableVertexAttribArray(glAttribTexture2Coordinate)
        // This unbinds only the currently active unit, which is unit 1 when textureId is not -1.
        GLES20.glBindTexture(textureTarget, 0)
        GLES20.glUseProgram(0)
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(intensityLocation, mapIntensity(intensity))
    }

    override fun onInit() {
        super.onInit()
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2")
        // glGetUniformLocation returns -1 for a uniform the shader lacks, and GL silently ignores
        // uniform calls at location -1.
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
        uTexMatrix2Location = GLES20.glGetUniformLocation(program, "uTexMatrix2")
        glAttribTexture2Coordinate =
            GLES20.glGetAttribLocation(glProgId, "inputTextureCoordinate2")
    }

    override fun provideInputTexture1(inputTextureId: Int): Int {
        // The argument is ignored; the first input is always the original chain texture.
        return originChainTextureId
    }
}
