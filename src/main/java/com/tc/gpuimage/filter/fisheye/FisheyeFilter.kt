/*
 * Draws a fisheye effect through a three-input shader, with a frame image as the second bitmap and
 * float uniforms for intensity, overlay opacity and output resolution. injectParams sets the
 * parameters and can replace the frame, while onInit looks up the uniform locations and loads a
 * bundled frame only if none was injected. Once the frame size from onSecondBitmapDecoded and the
 * output size from onOutputSizeChanged are both positive, in either order,
 * updateTextureCoordinates builds a centred coordinate buffer. The four-argument onDrawArraysPre
 * binds that buffer to the third texture coordinate attribute on each draw.
 */
package com.tc.gpuimage.filter.fisheye

import android.graphics.BitmapFactory
import android.graphics.Point
import android.opengl.GLES20
import android.util.Pair
import com.tc.gpuimage.GpuContext
import com.tc.gpuimage.filter.ThreeInputFilter
import com.tc.gpuimage.util.mix
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil

class FisheyeFilter : ThreeInputFilter(
    GPUImageFilter.loadShader(
        "glsl/commom_threeinput_matrix_vs.glsl", GpuContext.instance.context
    ),
    GPUImageFilter.loadShader(
        "glsl/xt/fisheye/xt_filter_fisheye_output_fs.glsl", GpuContext.instance.context
    )
) {

    /**
     * Eight floats for the third texture coordinate attribute. It stays null until both sizes are
     * known, and until then this class does not point the attribute at anything.
     */
    private var textureCoordinatesBuffer: FloatBuffer? = null
    /**
     * Uniform locations stay -1 until onInit, and GL ignores uniform calls made at location -1.
     */
    private var resolutionLocation = -1
    /**
     * Raw value sent to the shader. setIntensity maps it into 0..4.5, but injectParams stores the
     * parsed number as it is.
     */
    private var intensityValue = 1f
    private var intensityLocation = -1

    var overlayOpacityValue = 1f
    private var overlayOpacityLocation = -1
    override fun injectParams(params: Map<String?, *>?) {
        super.injectParams(params)
        // Values are read through toString, so a number or a numeric string both work. An
        // unparsable value keeps the previous setting.
        params?.get("intensity")?.toString()?.toFloatOrNull()?.let {
            intensityValue = it
        }
        params?.get("overlayOpacity")?.toString()?.toFloatOrNull()?.let {
            overlayOpacityValue = it
        }
        val resourcePath = params?.get("resource")?.toString()
        if (!resourcePath.isNullOrEmpty()) {
            val localRootPath = params?.get("filter_config_local_root_path")?.toString()
            // A relative resource is resolved under the local root when one is given, so root
            // /data/f and resource frame.png give /data/f/frame.png.
            val finalResourcePath = if (localRootPath.isNullOrEmpty()) {
                resourcePath
            } else {
                "$localRootPath/$resourcePath"
            }
            // Takes the place of the default frame that onInit would load.
            val bitmap = decodeInjectedResource(finalResourcePath)
            setSecondBitmap(bitmap)
        }
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform2f(
            resolutionLocation, outputWidth.toFloat(), outputHeight.toFloat()
        )
        GLES20.glUniform1f(intensityLocation, intensityValue)
        GLES20.glUniform1f(overlayOpacityLocation, overlayOpacityValue)
    }

    override fun onInit() {
        super.onInit()
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
        resolutionLocation = GLES20.glGetUniformLocation(program, "iResolution")
        overlayOpacityLocation = GLES20.glGetUniformLocation(program, "overlayOpacity")
        val context = GpuContext.instance.context
        val wm = context?.resources?.assets
        var inputStream: InputStream? = null
        try {
            // A failed open is swallowed and leaves inputStream null.
            inputStream = wm?.open("resource/fisheye_frame_1000x1500.png")
        } catch (ex: IOException) {
        }
        // An injected frame (set before init) stays; the default frame only fills an empty slot.
        if (bitmap2 == null) {
            val originAlphaBitmap = BitmapFactory.decodeStream(inputStream)
            setSecondBitmap(originAlphaBitmap)
        }
        // The stream is closed even when an injected frame meant the default one was never
        // decoded.
        inputStream?.close()
    }

    override fun onOutputSizeChanged(widthNew: Int, heightNew: Int) {
        super.onOutputSizeChanged(widthNew, heightNew)
        // Both sizes must be positive. If the frame is not decoded yet, onSecondBitmapDecoded
        // builds the coordinates later instead.
        if (overlayDimensions.x > 0 && overlayDimensions.y > 0 && widthNew > 0 && heightNew > 0) {
            updateTextureCoordinates(Rotation.NORMAL, false, false)
        }
    }

    override fun onSecondBitmapDecoded(width: Int, height: Int) {
        super.onSecondBitmapDecoded(width, height)
        overlayDimensions.set(width, height)
        if (width > 0 && height > 0 && outputWidth > 0 && outputHeight > 0) {
            updateTextureCoordinates(Rotation.NORMAL, false, false)
        }
    }


    override fun onDrawArraysPre(
        textureId: Int,
        cBuffer: FloatBuffer?,
        tBuffer: FloatBuffer?,
        tBuffer2: FloatBuffer
    ) {
        super.onDrawArraysPre(textureId, cBuffer, tBuffer, tBuffer2)
        // The position is reset because glVertexAttribPointer reads from the buffer's current
        // position.
        textureCoordinatesBuffer?.let {
            it.position(0)
            GLES20.glVertexAttribPointer(
                filterThirdTextureCoordinateAttribute,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                it
            )
            GLES20.glEnableVertexAttribArray(filterThirdTextureCoordinateAttribute)
        }

    }

    /**
     * Holds the frame width in x and the height in y. It stays zero until the second bitmap is
     * decoded, and that blocks the coordinate computation.
     */
    private val overlayDimensions = Point(0, 0)

    /**
     * Scales B uniformly so that its width equals widthA, and heightA is unused. For example, A
     * 1000 wide with B 500x750 gives scale 2 and 1000x1500.
     */
    private fun adjustSizePortrait(widthA: Float, heightA: Float, widthB: Float, heightB: Float): Pair<Float, Float> {
        val scale = widthA / widthB
        val scaledWidth = widthB * scale
        val scaledHeight = heightB * scale
        return Pair(scaledWidth, scaledHeight)
    }

    /**
     * Scales B uniformly so that its height equals heightA, and widthA is unused.
     */
    private fun adjustSizeLandscape(widthA: Float, heightA: Float, widthB: Float, heightB: Float): Pair<Float, Float> {
        val scale = heightA / heightB
        val scaledWidth = widthB * scale
        val scaledHeight = heightB * scale
        return Pair(scaledWidth, scaledHeight)
    }

    // Centres the overlay on the output by cropping its texture coordinates;
    // without known sizes the plain rotation coordinates are used.
    private fun updateTextureCoordinates(
        rotation: Rotation,
        flipHorizontal: Boolean,
        flipVertical: Boolean
    ) {

        val texData: FloatArray = if (overlayDimensions.x > 0 && overlayDimensions.y > 0 && outputWidth > 0 && outputHeight > 0) {
            // In landscape the frame's width and height are passed swapped, so the frame is fitted
            // a quarter turn round, with its height running along the output width.
            val src: Pair<Float, Float> = if (outputWidth > outputHeight) {
                adjustSizeLandscape(
                    outputWidth.toFloat(), outputHeight.toFloat(),
                    overlayDimensions.y.toFloat(), overlayDimensions.x.toFloat()
                )
            } else {
                adjustSizePortrait(
                    outputWidth.toFloat(), outputHeight.toFloat(),
                    overlayDimensions.x.toFloat(), overlayDimensions.y.toFloat()
                )
            }
            // Each ratio is an output extent over the scaled frame extent, and the coordinates
            // span (1-r)/2 to (1+r)/2, centred on 0.5. Portrait example: output 1000x2000 with
            // frame 1000x1500 gives scale 1 and ratios 1 and about 1.333, so x spans 0..1 and y
            // spans about -0.167..1.167.
            val outputAspectRatio = (outputWidth.toFloat()) / src.first
            val overlayAspectRatio = (outputHeight.toFloat()) / src.second

            if (outputWidth > outputHeight) {
                // The first component of each pair follows the height ratio and the second follows
                // the width ratio, which swaps the axes to match the swapped frame size.
                floatArrayOf(
                    overlayAspectRatio - (overlayAspectRatio - 1f) / 2f, outputAspectRatio - (outputAspectRatio - 1f) / 2f,
                    overlayAspectRatio - (overlayAspectRatio - 1f) / 2f, 0f - (outputAspectRatio - 1f) / 2f,
                    0f - (overlayAspectRatio - 1f) / 2f, outputAspectRatio - (outputAspectRatio - 1f) / 2f,
                    0f - (overlayAspectRatio - 1f) / 2f, 0f - (outputAspectRatio - 1f) / 2f,
                )
            } else {
                // Vertices run (low, high), (high, high), (low, low), (high, low) as x, y pairs.
                floatArrayOf(
                    0f - (outputAspectRatio - 1f) / 2f, overlayAspectRatio - (overlayAspectRatio - 1f) / 2f,
                    outputAspectRatio - (outputAspectRatio - 1f) / 2f, overlayAspectRatio - (overlayAspectRatio - 1f) / 2f,
                    0f - (outputAspectRatio - 1f) / 2f, 0f - (overlayAspectRatio - 1f) / 2f,
                    outputAspectRatio - (outputAspectRatio - 1f) / 2f, 0f - (overlayAspectRatio - 1f) / 2f,
                )
            }
        } else {
            TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical)
        }
        // The 32 bytes hold eight floats, two per vertex for four vertices. Native byte order lets
        // GL read them directly.
        val buffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer()
        buffer.put(texData)
        buffer.position(0)
        textureCoordinatesBuffer = buffer
    }

    fun setIntensity(value: Float) {
        // The value passes through mix over 0 to 4.5, and the result is clamped so the shader
        // never gets anything outside that range.
        intensityValue = mix(
            0f, 4.5f, value
        ).coerceIn(0f, 4.5f)
    }

}
