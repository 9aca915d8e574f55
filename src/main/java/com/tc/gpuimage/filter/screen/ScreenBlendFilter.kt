/*
 * Screen-blends a second image over the input with a GLSL shader loaded from assets, scaled by an
 * opacity uniform. Opacity arrives directly, through injectParams or through copy. onInit finds
 * the opacity uniform once the program exists, and the no-argument onDrawArraysPre uploads it on
 * every draw. setRelativeOritation precomputes second-texture coordinates for the chosen rotation.
 * The four-argument onDrawArraysPre then binds those coordinates in preference to the buffer it is
 * handed.
 */
package com.tc.gpuimage.filter.screen

import android.graphics.BitmapFactory
import android.opengl.GLES20
import com.tc.gpuimage.GpuContext
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation

open class ScreenBlendFilter : GPUImageTwoInputFilter(GPUImageFilter.loadShader(
    "glsl/blend_screen_fs.glsl",
    GpuContext.instance.context)
) {

    private var texture2NewBuffer: FloatBuffer? = null

    // 图片资源地址
    private var assetsResource: String? = null

    var opacity: Float = 0.9f
    private var opacityLocation = -1

    /**
     * This override sets only opacity on the copy; everything else comes from super.copy().
     */
    override fun copy(): GPUImageFilter? {
        val copy = super.copy()
        if (copy is ScreenBlendFilter) {
            copy.opacity = opacity
        }
        return copy
    }

    override fun injectParams(map: Map<String?, *>?) {
        map?.let {
            // A value that does not parse as a float, such as "abc", leaves opacity unchanged; the
            // map is still passed to super afterwards.
            it["opacity"]?.let {
                val opacity = it.toString().toFloatOrNull()
                opacity?.let {
                    this.opacity = it
                }
            }
        }
        super.injectParams(map)
    }

    /**
     * 创建缓存
     * @param floatArray 坐标数组
     * @return 坐标缓存
     */
    fun createCubeBuffer(floatArray : FloatArray?, allocatedSize: Int = 4): FloatBuffer? {
        if (floatArray == null) {
            return null
        }
        val mBuffer: FloatBuffer =
            ByteBuffer.allocateDirect(floatArray.size * allocatedSize)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
        mBuffer.put(floatArray)
        mBuffer.position(0)
        return mBuffer
    }

    /**
     * Maps 0 to 1 and anything else to 0, so for 0/1 coordinates it yields 1 - v, flipping the
     * vertical texture axis.
     */
    fun isZero(value: Float): Float {
        return if (value == 0f) 1.0f else 0.0f
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        // Sent on every draw, so a new opacity shows on the next frame.
        GLES20.glUniform1f(opacityLocation, opacity)
    }

    override fun onInit() {
        super.onInit()
        // Needs the program linked by super.onInit; until this runs the location stays -1.
        opacityLocation = GLES20.glGetUniformLocation(program, "opacity")
    }

    fun loadAssetBitmap(assets: String) {
        try {
            val ins: InputStream = GpuContext.instance.context.getAssets().open(assets)
            // use closes the stream even if decoding throws; any exception is caught below and
            // leaves assetsResource unchanged.
            val bitmap = ins.use { BitmapFactory.decodeStream(it) }
            setBitmapAlways(bitmap)
            assetsResource = assets;
        } catch (e: Exception) {
        }
    }

    override fun setRelativeOritation(oritation: Rotation?) {
        super.setRelativeOritation(oritation)
        // Reads back the value stored by super, so a null rotation falls to the default branch.
        val rotation = relativeOritation
        when (rotation) {
            Rotation.ROTATION_270 -> {
                val textureFlips =
                    floatArrayOf(1.0f, isZero(0.0f), 1.0f, isZero(1.0f), 0.0f, isZero(0.0f), 0.0f, isZero(1.0f))
                texture2NewBuffer = createCubeBuffer(textureFlips)
            }
            Rotation.ROTATION_180 -> {
                val textureFlips =
                    floatArrayOf(1.0f, isZero(1.0f), 0.0f, isZero(1.0f), 1.0f, isZero(0.0f), 0.0f, isZero(0.0f))
                texture2NewBuffer = createCubeBuffer(textureFlips)
            }
            Rotation.ROTATION_90 -> {
                val textureFlips =
                    floatArrayOf(0.0f, isZero(1.0f), 0.0f, isZero(0.0f), 1.0f, isZero(1.0f), 1.0f, isZero(0.0f))
                texture2NewBuffer = createCubeBuffer(textureFlips)
            }
            else -> {
                // 默认0度
                val textureFlips =
                    floatArrayOf(0.0f, isZero(0.0f), 1.0f, isZero(0.0f), 0.0f, isZero(1.0f), 1.0f, isZero(1.0f))
                texture2NewBuffer = createCubeBuffer(textureFlips)
            }
        }
    }

    override fun onDrawArraysPre(
        textureId: Int,
        cubeBuffer: FloatBuffer?,
        textureBuffer: FloatBuffer?,
        texture2Buffer: FloatBuffer?
    ) {
        // The rotation buffer wins over the caller's texture2Buffer; with both null, the second
        // coordinate attribute is not set here.
        if (texture2NewBuffer != null) {
            texture2NewBuffer!!.position(0)
            GLES20.glVertexAttribPointer(
                filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0,
                texture2NewBuffer
            )
            GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute)
        } else if(texture2Buffer != null) {
            texture2Buffer.position(0)
            GLES20.glVertexAttribPointer(
                filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0,
                texture2Buffer
            )
            GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute)
        }
    }
}
