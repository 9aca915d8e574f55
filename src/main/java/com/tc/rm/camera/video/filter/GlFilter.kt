/*
 * Draws one textured quad that covers clip space, using a program built from two shader sources.
 * setup compiles and links them and uploads a four-vertex strip into a vertex buffer. draw binds
 * the program, both matrices, the buffer and the texture, lets a subclass set uniforms in onDraw,
 * and then draws into whatever framebuffer is bound before unbinding. Attribute and uniform
 * locations are looked up by name and cached until release, and setup itself calls release first.
 */
package com.tc.rm.camera.video.filter

import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.tc.rm.camera.video.egl.GlFramebufferObject
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A shader pass of the video composer: draws a texture over the whole bound framebuffer.
 * Subclasses set their uniforms in onDraw. With an OES target it samples a decoder's texture,
 * turned by the texture matrix and scaled by the position matrix.
 */
open class GlFilter @JvmOverloads constructor(
    private val vertexShaderSource: String = DEFAULT_VERTEX_SHADER,
    private val fragmentShaderSource: String = DEFAULT_FRAGMENT_SHADER,
    private val textureTarget: Int = GLES20.GL_TEXTURE_2D
) {
    private var program = 0
    private var vertexShader = 0
    private var fragmentShader = 0
    private var vertexBuffer = 0
    /**
     * This maps a name to its location in the current program and is cleared in release, because
     * the locations belong to the deleted program.
     */
    private val handles = HashMap<String, Int>()

    /** Position (MVP) and texture (ST) matrices; identity unless set. */
    val mvpMatrix = FloatArray(16).also { android.opengl.Matrix.setIdentityM(it, 0) }
    val stMatrix = FloatArray(16).also { android.opengl.Matrix.setIdentityM(it, 0) }

    open fun setup() {
        release()
        vertexShader = loadShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER)
        fragmentShader = loadShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER)
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        val buffers = IntArray(1)
        GLES20.glGenBuffers(1, buffers, 0)
        vertexBuffer = buffers[0]
        // Each float is 4 bytes, and GL reads from a direct buffer in native byte order.
        // position(0) rewinds past the put so glBufferData reads from the start.
        val data = ByteBuffer.allocateDirect(VERTICES.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(VERTICES)
        data.position(0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer)
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, VERTICES.size * 4, data, GLES20.GL_STATIC_DRAW)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }

    open fun setFrameSize(width: Int, height: Int) {
    }

    open fun release() {
        if (program != 0) GLES20.glDeleteProgram(program)
        if (vertexShader != 0) GLES20.glDeleteShader(vertexShader)
        if (fragmentShader != 0) GLES20.glDeleteShader(fragmentShader)
        if (vertexBuffer != 0) GLES20.glDeleteBuffers(1, intArrayOf(vertexBuffer), 0)
        program = 0
        vertexShader = 0
        fragmentShader = 0
        vertexBuffer = 0
        handles.clear()
    }

    open fun draw(texName: Int, fbo: GlFramebufferObject?) {
        GLES20.glUseProgram(program)
        // Both matrices are sent on every draw, so changes written into the arrays take effect on
        // the next frame.
        GLES20.glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(getHandle("uSTMatrix"), 1, false, stMatrix, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer)
        GLES20.glEnableVertexAttribArray(getHandle("aPosition"))
        // Each vertex is 5 floats (x, y, z, u, v), giving a 20-byte stride. Position reads 3
        // floats at offset 0, and the texture coordinate reads 2 floats at offset 12, just after
        // them.
        GLES20.glVertexAttribPointer(getHandle("aPosition"), 3, GLES20.GL_FLOAT, false, 20, 0)
        GLES20.glEnableVertexAttribArray(getHandle("aTextureCoord"))
        GLES20.glVertexAttribPointer(getHandle("aTextureCoord"), 2, GLES20.GL_FLOAT, false, 20, 12)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(textureTarget, texName)
        // Unit 0 here matches the glActiveTexture(GL_TEXTURE0) above.
        GLES20.glUniform1i(getHandle("sTexture"), 0)
        // onDraw runs after glUseProgram and before the draw call, so uniforms a subclass sets
        // there apply to this quad.
        onDraw()
        // Four vertices as a strip make two triangles that cover -1..1 in x and y.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"))
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"))
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glBindTexture(textureTarget, 0)
    }

    open fun onDraw() {
    }

    /**
     * The name is tried as an attribute first and then as a uniform. The result is cached, so each
     * name hits GL once per program.
     */
    protected fun getHandle(name: String): Int {
        return handles.getOrPut(name) {
            val location = GLES20.glGetAttribLocation(program, name)
            if (location == -1) GLES20.glGetUniformLocation(program, name) else location
        }
    }

    private fun loadShader(source: String, type: Int): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    companion object {
        /**
         * The rows run top-left, top-right, bottom-left, bottom-right, the order a triangle strip
         * needs. The texture coordinate v is 1 at the top edge (y = 1).
         */
        private val VERTICES = floatArrayOf(
            -1f, 1f, 0f, 0f, 1f,
            1f, 1f, 0f, 1f, 1f,
            -1f, -1f, 0f, 0f, 0f,
            1f, -1f, 0f, 1f, 0f
        )

        const val DEFAULT_VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uSTMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "  gl_Position = uMVPMatrix * aPosition;\n" +
                "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                "}\n"

        const val DEFAULT_FRAGMENT_SHADER = "precision mediump float;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "uniform lowp sampler2D sTexture;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n"

        /** Samples a decoder's external (OES) texture. */
        fun oes() = GlFilter(
            DEFAULT_VERTEX_SHADER,
            "#extension GL_OES_EGL_image_external : require\n" +
                    DEFAULT_FRAGMENT_SHADER.replace("sampler2D", "samplerExternalOES"),
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES
        )
    }
}
