/*
 * Draws one quad with a two-input shader that combines the chain's original texture with the
 * current input, weighted by a strength value. onInit looks up the extra attribute and uniform
 * locations. injectParams and copy carry strength. onDraw binds the program, matrices, vertex data
 * and both textures, then onDrawArraysPre uploads strength just before the strip is drawn. Both
 * texture coordinate attributes read one buffer, and one texture matrix goes to both matrix
 * uniforms.
 */
package com.tc.gpuimage.filter.glow.n

import android.opengl.GLES20
import android.opengl.Matrix
import com.tc.gpuimage.GpuContext
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil

class GlowBlendFilter :
    GPUImageFilter(
        loadShader("glsl/commom_twoinput_matrix_vs.glsl", GpuContext.instance.context),
        loadShader("glsl/glow/or_new_glow_blend.glsl", GpuContext.instance.context)
    ) {

    private var strengthLocation: Int = -1
    private var glUniformTexture2: Int = -1
    private var uTex2Loc: Int = -1
    private var glAttribTexture2Coordinate: Int = -1
    /**
     * Blend amount uploaded on every draw; it is 0.15 until injectParams or copy sets it.
     */
    private var strength: Float = 0.15f

    override fun copy(): GPUImageFilter? {
        // Strength is carried over only when the copy is a GlowBlendFilter; any other result is
        // returned unchanged.
        val filter = super.copy()
        if (filter is GlowBlendFilter) {
            filter.strength = strength
        }
        return filter
    }

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        // Any value is turned into text and parsed, so 0.3 or "0.3" both give 0.3f, while a
        // missing key or "abc" leaves the previous strength.
        map?.get("strength")?.toString()?.toFloatOrNull()?.let { strength = it }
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
        if (!isInitialized) {
            return
        }
        // The program is made current first so that queued draw tasks set uniforms on this
        // program.
        GLES20.glUseProgram(glProgId)
        runPendingOnDrawTasks()

        if (umvpMatrix == null) {
            umvpMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
        }
        umvpMatrix?.let {
            GLES20.glUniformMatrix4fv(uMvpLoc, 1, false, it, 0)
        }

        if (utexMatrix == null) {
            utexMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
        }
        utexMatrix?.let {
            GLES20.glUniformMatrix4fv(uTexLoc, 1, false, it, 0)
        }
        utexMatrix?.let {
            GLES20.glUniformMatrix4fv(uTex2Loc, 1, false, it, 0)
        }

        cubeBuffer?.position(0)
        // Stride 8 is two floats of four bytes each, matching the two-component positions;
        // rewinding makes reading start at the first vertex.
        GLES20.glVertexAttribPointer(
            glAttribPosition, 2, GLES20.GL_FLOAT, false, 8, cubeBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribPosition)
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(
            glAttribTextureCoordinate,
            2,
            GLES20.GL_FLOAT,
            false,
            8,
            textureBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)
        // The same coordinates feed the second input, so both textures are sampled at identical
        // points; rewinding again keeps the read at the start.
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(
            glAttribTexture2Coordinate, 2,
            GLES20.GL_FLOAT, false, 8, textureBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribTexture2Coordinate)

        // provideInputTexture1 returns the chain's original texture, so unit 0 holds that rather
        // than textureId.
        if (provideInputTexture1(textureId) != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(textureTarget, provideInputTexture1(textureId))
            GLES20.glUniform1i(glUniformTexture, 0)
        }

        // The current input goes on unit 1 as the second sampler; with -1 nothing is bound there.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glUniform1i(glUniformTexture2, 1)
        }

        // The no-argument overload uploads strength; the four-argument overload is inherited.
        onDrawArraysPre()
        onDrawArraysPre(
            textureId,
            cubeBuffer,
            textureBuffer,
            texture2Buffer
        )
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(glAttribPosition)
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate)
        GLES20.glDisableVertexAttribArray(glAttribTexture2Coordinate)
        // Only the last active unit is unbound, which is unit 1 when textureId was bound.
        GLES20.glBindTexture(textureTarget, 0)
        GLES20.glUseProgram(0)
    }

    override fun onInit() {
        super.onInit()
        strengthLocation = GLES20.glGetUniformLocation(program, "strength")

        glAttribTexture2Coordinate =
            GLES20.glGetAttribLocation(program, "inputTextureCoordinate2")
        glUniformTexture2 = GLES20.glGetUniformLocation(program, "inputImageTexture2")
        uTex2Loc = GLES20.glGetUniformLocation(program, "uTexMatrix2")
    }

    override fun provideInputTexture1(inputTextureId: Int): Int {
        // The first input is always the original texture of the chain
        return originChainTextureId
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(strengthLocation, strength)
    }

    /**
     * Texture coordinates for Rotation.NORMAL, held in a native-order direct buffer.
     */
    private val glTextureFlipBuffer: FloatBuffer by lazy {
        // NORMAL rotation with the vertical flip flag set; four bytes are allocated per float.
        val coordinates = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true)
        val buffer = ByteBuffer.allocateDirect(coordinates.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
        buffer.put(coordinates).position(0)
        buffer
    }

}
