/*
 * Renders a GPUImage pass that samples two extra bitmap textures beside the main input. Bitmaps
 * arrive through setBitmapAlways, setSecondBitmap or injectResource. They are kept as fields and
 * uploaded on the GL thread through runOnDraw, and queued again by onInitialized. onInit looks up
 * the extra attributes and uniforms. Before each draw, the textures are bound to units 3 and 4 and
 * the two coordinate matrices are sent, with identity used when a matrix is unset. onDestroy frees
 * both textures.
 */
package com.tc.gpuimage.filter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.Matrix
import com.tc.gpuimage.GpuContext
import com.tc.gpuimage.util.fileExists
import java.nio.FloatBuffer
import java.util.Random
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils

open class ThreeInputFilter(
        vertexShader: String = GPUImageFilter.loadShader("glsl/commom_threeinput_matrix_vs.glsl",
                GpuContext.instance.context),
        fragmentShader: String = "precision highp float;\n\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}")
    : GPUImageFilter(vertexShader, fragmentShader) {

    /**
     * Coordinate matrices for the two extra textures; null means an identity matrix is sent at
     * draw time.
     */
    var utexMatrix2: FloatArray? = null
    var utexMatrix3: FloatArray? = null

    var uTexLoc2: Int = -1 //不同的输入纹理,对应不同的矩阵变换
    var uTexLoc3: Int = -1

    /**
     * Attribute locations stay -1 when the shader lacks the attribute, so onInit skips enabling
     * them.
     */
    protected var filterThirdTextureCoordinateAttribute: Int = -1
    protected var filterSecondTextureCoordinateAttribute: Int = -1
    var filterInputTextureUniform2: Int = -1
    /**
     * Texture made from bitmap1, bound on unit 3 to inputImageTexture2; NO_TEXTURE until it is
     * uploaded.
     */
    var filterSourceTexture2 = OpenGlUtils.NO_TEXTURE
    var filterInputTextureUniform3: Int = -1
    private var filterSourceTexture3 = OpenGlUtils.NO_TEXTURE

    /**
     * Kept so that copy() and onInitialized() can queue the uploads again.
     */
    private var bitmap1: Bitmap? = null
    protected var bitmap2: Bitmap? = null

    fun texture2ClampType(): Int {
        return GLES20.GL_CLAMP_TO_EDGE
    }

    /**
     * Wrap mode used when uploading bitmap1; texture2ClampType is used for bitmap2.
     */
    fun textureClampType(): Int {
        return GLES20.GL_CLAMP_TO_EDGE
    }

    /**
     * Hook called on the GL thread with the bitmap size just before bitmap1 is uploaded.
     */
    open fun onBitmapDecoded(bmpWidth: Int, bmpHeight: Int) {}

    /**
     * A null or recycled bitmap is ignored and the previous one stays; otherwise the upload waits
     * for the next draw on the GL thread.
     */
    fun setBitmapAlways(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap1 = bitmap
            runOnDraw {
                uploadFirstTexture(bitmap1)
            }
        }
    }

    override fun copy(): GPUImageFilter {
        val out = super.copy()
        // The new filter gets the same bitmap references and uploads its own textures from them.
        if (out is ThreeInputFilter) {
            out.setBitmapAlways(bitmap1)
            out.setSecondBitmap(bitmap2)
        }
        return out
    }

    open fun onSecondBitmapDecoded(bmpWidth: Int, bmpHeight: Int) {}

    fun setSecondBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap2 = bitmap
            runOnDraw {
                uploadSecondTexture(bitmap2)
            }
        }
    }

    override fun onInit() {
        super.onInit()
        // glGetAttribLocation and glGetUniformLocation return -1 for names the shader does not
        // use.
        filterSecondTextureCoordinateAttribute =
                GLES20.glGetAttribLocation(program, "inputTextureCoordinate2")
        filterThirdTextureCoordinateAttribute =
                GLES20.glGetAttribLocation(program, "inputTextureCoordinate3")
        filterInputTextureUniform2 =
                GLES20.glGetUniformLocation(program, "inputImageTexture2")
        filterInputTextureUniform3 =
                GLES20.glGetUniformLocation(program, "inputImageTexture3")

        uTexLoc2 = GLES20.glGetUniformLocation(program, "uTexMatrix2")
        uTexLoc3 = GLES20.glGetUniformLocation(program, "uTexMatrix3")
        if (filterSecondTextureCoordinateAttribute >= 0) {
            GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute)
        }
        if (filterThirdTextureCoordinateAttribute >= 0) {
            GLES20.glEnableVertexAttribArray(filterThirdTextureCoordinateAttribute)
        }
    }

    override fun onInitialized() {
        super.onInitialized()
        // Bitmaps set before the program existed are queued again, so they get uploaded once GL is
        // ready.
        bitmap1?.let { setBitmapAlways(it) }
        bitmap2?.let { setSecondBitmap(it) }

    }

    override fun onDrawArraysPre() {
        // An unset matrix becomes a fresh identity matrix each frame, so the shader still gets a
        // valid transform.
        var matrix = utexMatrix2
        if (matrix == null) {
            matrix = FloatArray(16)
            Matrix.setIdentityM(matrix, 0)
        }
        GLES20.glUniformMatrix4fv(uTexLoc2, 1, false, matrix, 0)
        matrix = utexMatrix3
        if (matrix == null) {
            matrix = FloatArray(16)
            Matrix.setIdentityM(matrix, 0)
        }
        GLES20.glUniformMatrix4fv(uTexLoc3, 1, false, matrix, 0)
        // Units 3 and 4 hold the extra textures; a texture is bound only after it has been
        // uploaded.
        if (OpenGlUtils.NO_TEXTURE != filterSourceTexture2) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2)
            GLES20.glUniform1i(filterInputTextureUniform2, 3)
        }
        if (OpenGlUtils.NO_TEXTURE != filterSourceTexture3) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture3)
            GLES20.glUniform1i(filterInputTextureUniform3, 4)
        }
    }

    private fun uploadFirstTexture(bitmap: Bitmap?) {
        // Any existing texture is freed first, so replacing a bitmap does not leave the old
        // texture alive; a null bitmap then leaves NO_TEXTURE.
        if (filterSourceTexture2 != OpenGlUtils.NO_TEXTURE) deleteFirstTexture()
        if (filterSourceTexture2 == OpenGlUtils.NO_TEXTURE) {

            bitmap?.let {
                // The hook runs before loadTexture, so subclasses see the size before the texture
                // exists.
                onBitmapDecoded(bitmap.width, bitmap.height)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
                filterSourceTexture2 = OpenGlUtils.loadTexture(bitmap,
                        OpenGlUtils.NO_TEXTURE, textureClampType(), false)
            }
        }
    }

    private fun uploadSecondTexture(bitmap: Bitmap?) {
        if (filterSourceTexture3 != OpenGlUtils.NO_TEXTURE) deleteSecondTexture()
        if (filterSourceTexture3 == OpenGlUtils.NO_TEXTURE) {

            bitmap?.let {
                // Same flow as uploadFirstTexture, but for bitmap2 on unit 4 with
                // texture2ClampType.
                onSecondBitmapDecoded(bitmap.width, bitmap.height)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE4)
                filterSourceTexture3 = OpenGlUtils.loadTexture(bitmap,
                        OpenGlUtils.NO_TEXTURE, texture2ClampType(), false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both ids are reset to NO_TEXTURE, so a later upload creates new textures.
        deleteFirstTexture()
        deleteSecondTexture()

    }

    private fun deleteFirstTexture() {
        GLES20.glDeleteTextures(1, intArrayOf(filterSourceTexture2), 0)
        filterSourceTexture2 = OpenGlUtils.NO_TEXTURE
    }

    private fun deleteSecondTexture() {
        GLES20.glDeleteTextures(1, intArrayOf(filterSourceTexture3), 0)
        filterSourceTexture3 = OpenGlUtils.NO_TEXTURE
    }

    override fun setUtexMatrix(utexMatrix: FloatArray?) {
        super.setUtexMatrix(utexMatrix)
        // Both extra textures get the same array that is passed to the superclass, so later edits
        // to that array reach both uniforms.
        this.utexMatrix2 = utexMatrix
        this.utexMatrix3 = utexMatrix
    }

    // Draws a random index until it lies inside the range
    fun nextRandomIndex(random: Random, range: IntRange): Int {
        // Draws from 0..last and rejects values below first. For example, range 2..4 uses
        // nextInt(5), so 0 and 1 are redrawn, while a range starting at 0 is accepted on the first
        // draw.
        var nextIndex = random.nextInt(range.last + 1)
        while (nextIndex !in range) {
            nextIndex = random.nextInt(range.last + 1)
        }
        return nextIndex
    }

    fun decodeInjectedResource(uri: String?): Bitmap? {
        return try {
            when {
                uri == null -> null
                uri.startsWith("file:///android_asset/") -> {
                    val assetPath = uri.substring(22)
                    GpuContext.instance.context.assets.open(assetPath).use { BitmapFactory.decodeStream(it) }
                }
                else -> {
                    // Otherwise the raw bytes are tried first, then a direct file decode; if
                    // neither works, the result is null.
                    val bytes = getFileByte(uri)
                    when {
                        bytes != null -> {
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        }
                        uri.fileExists() -> {
                            BitmapFactory.decodeFile(uri)
                        }
                        else -> {
                            null
                        }
                    }
                }
            }
        } catch (tr: Throwable) {
            // Any failure gives null, which the setters then ignore.
            null
        }
    }

    override fun injectResource(randomResourceInjection: Boolean, resources: List<String?>?) {
        super.injectResource(randomResourceInjection, resources)
        // A null or empty list leaves the current bitmaps untouched.
        if (resources.isNullOrEmpty()) {
            return
        }
        // Exceptions thrown while decoding or queuing are swallowed, and whatever was set before
        // them stays in place.
        try {
            if (randomResourceInjection) {
                val random = Random()
                // The two indices are drawn independently, so both textures may come from the same
                // entry.
                val firstIndex = nextRandomIndex(random, resources.indices)
                val secondIndex = nextRandomIndex(random, resources.indices)
                setBitmapAlways(decodeInjectedResource(resources[firstIndex]))
                setSecondBitmap(decodeInjectedResource(resources[secondIndex]))
            } else {
                // In order mode, entry 0 feeds bitmap1 and entry 1, if present, feeds bitmap2; any
                // further entries are unused.
                setBitmapAlways(decodeInjectedResource(resources[0]))
                if (resources.size < 2) {
                    return
                }
                setSecondBitmap(decodeInjectedResource(resources[1]))
            }
        } catch (tr: Throwable) {
        }
    }

    override fun onDrawArraysPre(textureId: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?, texture2Buffer: FloatBuffer) {
        super.onDrawArraysPre(textureId, cubeBuffer, textureBuffer, texture2Buffer)
        // The same texture2Buffer feeds both extra coordinate attributes. Its position is rewound
        // before each pointer call, so each attribute reads from the first vertex.
        texture2Buffer.position(0)
        GLES20.glVertexAttribPointer(filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture2Buffer)
        GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute)
        texture2Buffer.position(0)
        GLES20.glVertexAttribPointer(filterThirdTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture2Buffer)
        GLES20.glEnableVertexAttribArray(filterThirdTextureCoordinateAttribute)
    }
}
