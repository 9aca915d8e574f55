/*
 * Blends a mask texture over the input image, picking one of three mask bitmaps (3x4, 1x1, 9x16)
 * by the aspect ratio of the output size. injectParams reads blend settings and a JSON resource
 * description, decodes the three images and queues their GL uploads through runOnDraw. Before each
 * draw, the texture matching the output ratio (falling back to 3x4) becomes the second input, and
 * the blend uniforms are set. With TYPE_AUTO_BOTTOM, changes to output size, orientation or an
 * uploaded mask rebuild a rotation matrix for the second texture coordinates so the mask's long
 * side follows the output's.
 */
package com.tc.gpuimage.filter.xt

import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Log
import com.alibaba.fastjson.JSON
import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils
import java.nio.FloatBuffer
import java.util.Arrays
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The fragment shader is read from assets through GpuContext's context when the filter is
 * constructed.
 */
class XTMaskBlendFitRatioFilter : GPUImageTwoInputFilter(
    GPUImageFilter.loadShader(
        "glsl/xt/xt_filter_maskblend_fs.glsl",
        GpuContext.instance.context
    )
) {
    /**
     * Last accepted bitmap for each ratio; the GL texture is created later on the draw thread, not
     * here.
     */
    private var bitmap1x1: Bitmap? = null
    private var bitmap3x4: Bitmap? = null
    private var bitmap9x16: Bitmap? = null
    /**
     * When non-null this replaces the caller's second texture coordinate buffer in the
     * four-argument onDrawArraysPre; cleared on destroy.
     */
    private var buffer: FloatBuffer? = null
    /**
     * Only TYPE_AUTO_BOTTOM lets applyTextureSize rebuild the mask matrix; the default TYPE_NONE
     * leaves it untouched.
     */
    private var autoOritation: MaskBlendOritationType = MaskBlendOritationType.TYPE_NONE

    private var blendIntensity = 1.0f
    private var blendIntensityLoc: Int = -1
    /**
     * Sent to the shader's blendMode uniform on every draw; stays -1 until injectParams supplies a
     * parseable integer.
     */
    private var blendMode: Int = -1
    private var blendModeLoc: Int = -1
    /**
     * NO_TEXTURE marks a ratio with no uploaded mask, and the draw-time selection tests against it
     * to decide on a fallback.
     */
    private var filterSourceTexture1x1 = OpenGlUtils.NO_TEXTURE
    private var filterSourceTexture3x4 = OpenGlUtils.NO_TEXTURE
    private var filterSourceTexture9x16 = OpenGlUtils.NO_TEXTURE
    private var iResolutionLoc: Int = -1
    private var mixIntensity = 1.0f
    private var mixIntensityLoc: Int = -1
    /**
     * Pixel size of each uploaded mask; a zero dimension makes updateTextureMatrix do nothing.
     */
    private var texture1x1Size: PointF = PointF(0.0f, 0.0f)
    private var texture3x4Size: PointF = PointF(0.0f, 0.0f)
    private var texture9x16Size: PointF = PointF(0.0f, 0.0f)

    enum class MaskBlendOritationType {
        TYPE_AUTO_BOTTOM,
        TYPE_NONE
    }

    /**
     * A recycled bitmap is ignored; null only clears the reference and keeps any existing texture;
     * a live bitmap is uploaded later via runOnDraw, since GL calls need the draw thread's
     * context.
     */
    fun setBitmap3x4(bitmap: Bitmap?) {
        if (bitmap == null || !bitmap.isRecycled) {
            bitmap3x4 = bitmap
            if (bitmap != null) {
                runOnDraw { uploadTexture3x4(bitmap) }
            }
        }
    }

    /**
     * Deletes the previous texture first so a new bitmap replaces it, and rechecks isRecycled
     * because the bitmap may be recycled between queuing and running. The size is stored before
     * onBitmapDecoded so the matrix refresh it triggers sees the new dimensions.
     */
    fun uploadTexture3x4(bitmap: Bitmap) {
        if (filterSourceTexture3x4 != OpenGlUtils.NO_TEXTURE) {
            deleteTexture3x4()
        }
        if (filterSourceTexture3x4 == OpenGlUtils.NO_TEXTURE) {
            if (bitmap.isRecycled) {
                return
            }
            texture3x4Size.x = bitmap.width.toFloat()
            texture3x4Size.y = bitmap.height.toFloat()
            onBitmapDecoded(bitmap.width, bitmap.height)
            GLES20.glActiveTexture(33987)
            filterSourceTexture3x4 = OpenGlUtils.loadTexture(
                bitmap,
                OpenGlUtils.NO_TEXTURE,
                texture2ClampType(),
                false
            )
        }
    }

    fun setBitmap9x16(bitmap: Bitmap?) {
        if (bitmap == null || !bitmap.isRecycled) {
            bitmap9x16 = bitmap
            if (bitmap != null) {
                runOnDraw { uploadTexture9x16(bitmap) }
            }
        }
    }

    /**
     * Same replace-then-upload sequence as uploadTexture3x4, writing the 9x16 size and texture id.
     */
    fun uploadTexture9x16(bitmap: Bitmap) {
        if (filterSourceTexture9x16 != OpenGlUtils.NO_TEXTURE) {
            deleteTexture9x16()
        }
        if (filterSourceTexture9x16 == OpenGlUtils.NO_TEXTURE) {
            if (bitmap.isRecycled) {
                return
            }
            texture9x16Size.x = bitmap.width.toFloat()
            texture9x16Size.y = bitmap.height.toFloat()
            onBitmapDecoded(bitmap.width, bitmap.height)
            GLES20.glActiveTexture(33987)
            filterSourceTexture9x16 = OpenGlUtils.loadTexture(
                bitmap,
                OpenGlUtils.NO_TEXTURE,
                texture2ClampType(),
                true
            )
        }
    }

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)

        // Values go through toString so both numbers and strings work: "2" sets 2, while "2.5" or
        // "abc" fail toIntOrNull and leave blendMode unchanged.
        map?.get("blendMode")?.toString()?.let {
            it.toIntOrNull()?.let { value1: Number ->
                blendMode = value1.toInt()
            }
        }

        // Unparseable intensity strings keep the previous value, 1.0 by default.
        map?.get("mixIntensity")?.toString()?.let {
            it.toFloatOrNull()?.let { value1: Number ->
                mixIntensity = value1.toFloat()
            }
        }

        map?.get("blendIntensity")?.toString()?.let {
            it.toFloatOrNull()?.let { value1: Number ->
                blendIntensity = value1.toFloat()
            }
        }

        // valueOf needs the exact enum name, such as "TYPE_AUTO_BOTTOM"; an unknown name throws
        // and runCatching keeps the current orientation type.
        map?.get("resourceOritationType")?.toString()?.let {
            runCatching {
                autoOritation = MaskBlendOritationType.valueOf(it)
            }
        }

        map?.get("resource")?.toString()?.let {
            val addResult = JSON.parseObject(it)

            val configRootPath =
                map?.get("filter_config_local_root_path")?.toString()
            val fromAssets1 = addResult.getString("resource_3x4")
            val fromAssets2 = addResult.getString("resource_1x1")
            val fromAssets3 = addResult.getString("resource_9x16")
            // A non-empty root path is prefixed with a slash, so root "/data/f" and "m.png" give
            // "/data/f/m.png"; a null or empty root leaves the name as given.
            val configRootPaths = if (configRootPath != null) {
                if (configRootPath.isNotEmpty()) {
                    "$configRootPath/$fromAssets1"
                } else fromAssets1
            } else fromAssets1
            val configRootPath2 = if (configRootPath != null) {
                if (configRootPath.isNotEmpty()) {
                    "$configRootPath/$fromAssets2"
                } else fromAssets2
            } else fromAssets2
            val configRootPath3 = if (configRootPath != null) {
                if (configRootPath.isNotEmpty()) {
                    "$configRootPath/$fromAssets3"
                } else fromAssets3
            } else fromAssets3
            // All three masks are decoded and queued together, so the draw-time selection can
            // switch among them without reloading.
            setBitmap3x4(decodeInjectedResource(configRootPaths))
            setBitmap1x1(decodeInjectedResource(configRootPath2))
            setBitmap9x16(decodeInjectedResource(configRootPath3))
        }
    }

    /**
     * Any newly uploaded mask size can change the matrix, so the size refresh runs after the base
     * handling.
     */
    override fun onBitmapDecoded(i: Int, i2: Int) {
        super.onBitmapDecoded(i, i2)
        refreshTextureSize()
    }

    /**
     * Acts only when the angle differs from the stored orientation. With no output size yet,
     * computeRatio gets 0/0 = NaN, both comparisons fail and the 3x4 size is used.
     */
    override fun onCameraOritationChange(angle: Rotation) {
        super.onCameraOritationChange(angle)
        val relativeOritation = this.relativeOritation
        if (angle !== relativeOritation) {
            this.relativeOritation = angle
            val coordinateRatio: Ratio = computeRatio(outputWidth, outputHeight)
            applyTextureSize(
                if (coordinateRatio === Ratio._9X16 && filterSourceTexture9x16 != OpenGlUtils.NO_TEXTURE) {
                    texture9x16Size
                } else if (!(coordinateRatio === Ratio._1X1 && filterSourceTexture1x1 != OpenGlUtils.NO_TEXTURE)) {
                    texture3x4Size
                } else {
                    texture1x1Size
                }
            )
        }
    }

    /**
     * Drops the coordinate override and deletes all three mask textures after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        buffer = null
        deleteTexture1x1()
        deleteTexture3x4()
        deleteTexture9x16()
    }

    override fun onDrawArraysPre() {
        val coordinateRatio = computeRatio(outputWidth, outputHeight)
        // The mask must be chosen before super.onDrawArraysPre, which uses filterSourceTexture2. A
        // 9x16 or square output without its own mask falls back to the 3x4 texture.
        this.filterSourceTexture2 =
            if (coordinateRatio === Ratio._9X16 && filterSourceTexture9x16 != OpenGlUtils.NO_TEXTURE) {
                filterSourceTexture9x16
            } else if (coordinateRatio === Ratio._1X1) {
                if (filterSourceTexture1x1 != OpenGlUtils.NO_TEXTURE) filterSourceTexture1x1 else filterSourceTexture3x4
            } else {
                filterSourceTexture3x4
            }
        super.onDrawArraysPre()
        GLES20.glUniform1i(blendModeLoc, blendMode)
        GLES20.glUniform1f(blendIntensityLoc, blendIntensity)
        GLES20.glUniform1f(mixIntensityLoc, mixIntensity)
        // Passes the output size in pixels as the iResolution uniform.
        GLES20.glUniform2fv(
            iResolutionLoc,
            1,
            floatArrayOf(outputWidth.toFloat(), outputHeight.toFloat()),
            0
        )
    }

    /**
     * Uniform locations need the linked program, so they are looked up after super.onInit; a name
     * the shader lacks gives -1, and GL ignores uniform writes to -1.
     */
    override fun onInit() {
        super.onInit()
        this.blendModeLoc = GLES20.glGetUniformLocation(getProgram(), "blendMode")
        this.blendIntensityLoc = GLES20.glGetUniformLocation(getProgram(), "blendIntensity")
        this.mixIntensityLoc = GLES20.glGetUniformLocation(getProgram(), "mixIntensity")
        this.iResolutionLoc = GLES20.glGetUniformLocation(getProgram(), "iResolution")
    }

    /**
     * A new output size may change the ratio class and landscape test, so the mask size and matrix
     * are recomputed.
     */
    override fun onOutputSizeChanged(i: Int, i2: Int) {
        super.onOutputSizeChanged(i, i2)
        refreshTextureSize()
    }

    /**
     * Compares short side over long side, so orientation does not matter: 1080x1920 gives 0.5625
     * (9x16), 1080x1080 gives 1.0 (1x1), 1080x1440 gives 0.75 (3x4), and anything outside the 0.02
     * tolerances is 3x4.
     */
    fun computeRatio(width: Int, height: Int): Ratio {
        val w = width.toFloat().toDouble()
        val h = height.toFloat().toDouble()

        val min = min(w, h)
        val max = max(w, h)

        return if (abs((min / max) - 0.5625f) < 0.02) {
            Ratio._9X16
        } else {
            if (abs((min / max) - 1.0f) < 0.02) Ratio._1X1 else Ratio._3X4
        }
    }

    /**
     * Queued with runOnDraw so the matrix update runs on the draw thread alongside the texture
     * uploads.
     */
    fun applyTextureSize(textureSize: PointF?) {
        if (autoOritation === MaskBlendOritationType.TYPE_AUTO_BOTTOM) {
            runOnDraw { updateTextureMatrix(textureSize) }
        }
    }

    /**
     * Builds a z-axis rotation for the mask. A base angle comes from the orientation, and 90
     * degrees is added when the mask's long side (judged against that angle) and the output's
     * disagree.
     */
    fun updateTextureMatrix(textureSize: PointF?) {
        if (textureSize != null) {
            if (textureSize.x != 0.0f) {
                if (textureSize.y != 0.0f) {
                    val textureMatrix =
                        FloatArray(16).apply {
                            Matrix.setIdentityM(this, 0)
                        }
                    val isLandscapeOutput = if (outputWidth > outputHeight) 1 else 0
                    val rotationAngle: Float
                    val scale: Int

                    // Turn the mask by a further 90 degrees when its orientation does not match the output's
                    if (isPreview) {
                        // Preview uses 360 (0 after the modulo) or, for ROTATION_180, 180; both
                        // are multiples of 180, so the first branch below applies.
                        var rotation = 360
                        if (relativeOritation === Rotation.ROTATION_180) {
                            rotation -= 180
                        }

                        val baseAngle = rotation % 360.0f

                        // True when the mask counts as portrait: width not greater than height, so
                        // a square mask counts as portrait. At odd multiples of 90 the sides are
                        // swapped.
                        val angle = if (baseAngle % 180.0f == 0.0f) {
                            1 == if (textureSize.x > textureSize.y) 0 else 1
                        } else {
                            1 == if (textureSize.y > textureSize.x) 0 else 1
                        }

                        scale = if (angle) 0 else 1

                        // Example: ROTATION_0, mask 1080x1440 (scale 0), output 1920x1080
                        // (landscape 1) differ, so the mask turns 90 degrees.
                        rotationAngle =
                            baseAngle + if (isLandscapeOutput != scale) 90.0f else 0.0f

                        Matrix.setRotateM(
                            textureMatrix,
                            0,
                            rotationAngle,
                            0.0f,
                            0.0f,
                            1.0f
                        )

                    } else {
                        val relativeOritation = relativeOritation

                        // Example: ROTATION_90 gives 270; a 1080x1440 mask then has scale 1, and
                        // with a 1080x1920 output the total is 360, a full turn.
                        val rotationAngle2 =
                            if (relativeOritation === Rotation.ROTATION_180) 0.0f
                            else (360.0f - relativeOritation.angle) % 360.0f

                        val angle2 = if (rotationAngle2 % 180.0f == 0.0f) {
                            1 == if (textureSize.x > textureSize.y) 0 else 1
                        } else {
                            1 == if (textureSize.y > textureSize.x) 0 else 1
                        }

                        scale = if (angle2) 0 else 1

                        rotationAngle =
                            rotationAngle2 + if (isLandscapeOutput != scale) 90.0f else 0.0f

                        Matrix.setRotateM(
                            textureMatrix,
                            0,
                            rotationAngle,
                            0.0f,
                            0.0f,
                            1.0f
                        )
                    }
                    val relativeOritation: Rotation = relativeOritation
                    val isFlipVertical: Boolean = isFlipVertical
                    val isFlipHorizontal: Boolean = isFlipHorizontal
                    // Logs every rebuild at error level with orientation, output size, flip flags,
                    // preview flag, mask size and the matrix.
                    Log.e(
                        "XTMaskBlendFitRatioFilter",
                        "预览时更新buffer:角度($relativeOritation),尺寸(${outputWidth}x${outputHeight} --${isFlipVertical}---$isFlipHorizontal -- ${isPreview}--- ${textureSize.x}x${textureSize.y}),矩阵(${Arrays.toString(textureMatrix)})"
                    )
                    // The matrix is passed to setUtexMatrix2 on each rebuild.
                    setUtexMatrix2(textureMatrix)

                }
            }
        }
    }

    /**
     * Unlike onCameraOritationChange, this stores the orientation and refreshes even when it is
     * unchanged.
     */
    override fun setImageRelativeOritation(relativeOritation: Rotation?) {
        super.setImageRelativeOritation(relativeOritation)
        this.relativeOritation = relativeOritation
        refreshTextureSize()
    }

    /**
     * Resetting to NO_TEXTURE lets later uploads and the draw-time selection treat this ratio as
     * empty.
     */
    fun deleteTexture1x1() {
        GLES20.glDeleteTextures(1, intArrayOf(filterSourceTexture1x1), 0)
        filterSourceTexture1x1 = OpenGlUtils.NO_TEXTURE
    }

    /**
     * GL_REPEAT is what loadTexture receives for each mask upload, so mask coordinates outside
     * 0..1 wrap around.
     */
    override fun texture2ClampType(): Int {
        return GLES20.GL_REPEAT
    }

    fun deleteTexture3x4() {
        GLES20.glDeleteTextures(1, intArrayOf(filterSourceTexture3x4), 0)
        filterSourceTexture3x4 = OpenGlUtils.NO_TEXTURE
    }

    fun deleteTexture9x16() {
        GLES20.glDeleteTextures(1, intArrayOf(filterSourceTexture9x16), 0)
        filterSourceTexture9x16 = OpenGlUtils.NO_TEXTURE
    }

    /**
     * Skips until both output dimensions are known, then applies the same size selection as
     * onCameraOritationChange.
     */
    private fun refreshTextureSize() {
        if (outputWidth != 0 && outputHeight != 0) {
            val coordinateRatio: Ratio = computeRatio(outputWidth, outputHeight)
            applyTextureSize(
                if (coordinateRatio === Ratio._9X16 && filterSourceTexture9x16 != OpenGlUtils.NO_TEXTURE) {
                    texture9x16Size
                } else if (!(coordinateRatio === Ratio._1X1 && filterSourceTexture1x1 != OpenGlUtils.NO_TEXTURE)) {
                    texture3x4Size
                } else {
                    texture1x1Size
                }
            )
        }
    }

    fun setBitmap1x1(bitmap: Bitmap?) {
        if (bitmap == null || !bitmap.isRecycled) {
            bitmap1x1 = bitmap
            if (bitmap != null) {
                runOnDraw { uploadTexture1x1(bitmap) }
            }
        }
    }

    /**
     * Same replace-then-upload sequence as uploadTexture3x4, writing the 1x1 size and texture id.
     */
    fun uploadTexture1x1(bitmap: Bitmap) {
        if (this.filterSourceTexture1x1 != OpenGlUtils.NO_TEXTURE) {
            deleteTexture1x1()
        }
        if (filterSourceTexture1x1 == OpenGlUtils.NO_TEXTURE) {
            if (bitmap.isRecycled) {
                return
            }
            texture1x1Size.x = bitmap.width.toFloat()
            texture1x1Size.y = bitmap.height.toFloat()
            onBitmapDecoded(bitmap.width, bitmap.height)
            GLES20.glActiveTexture(33987)
            filterSourceTexture1x1 = OpenGlUtils.loadTexture(
                bitmap,
                OpenGlUtils.NO_TEXTURE,
                texture2ClampType(),
                true
            )
        }
    }

    override fun onDrawArraysPre(
        i: Int,
        floatBuffer: FloatBuffer?,
        floatBuffer2: FloatBuffer?,
        floatBuffer3: FloatBuffer
    ) {
        // Rewinds the chosen buffer so GL reads the second texture coordinates from the first
        // pair.
        val textureBuffer = buffer ?: floatBuffer3
        textureBuffer.position(0)
        val textureCoordinateAttribute: Int =
            filterSecondTextureCoordinateAttribute
        GLES20.glVertexAttribPointer(
            textureCoordinateAttribute,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )
        GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute)
    }

}
