/*
 * Screen-blends a second image over the input through the screen-mut fragment shader, using an
 * opacity uniform and a per-orientation set of texture coordinates for the second image. onInit
 * looks up the opacity uniform, and every draw uploads opacity and binds the second input's
 * coordinates. Each setRelativeOritation call rebuilds texture2NewBuffer, and while that buffer is
 * non-null it replaces the coordinates the base class passes in. The second image can be loaded
 * from an asset with loadBitmapFromAssets.
 */
package com.tc.gpuimage.filter.screen

import android.graphics.BitmapFactory
import android.opengl.GLES20

import com.tc.gpuimage.GpuContext

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation

class ScreenBlendMutFilter :
    GPUImageTwoInputFilter(GPUImageFilter.loadShader("glsl/blend_screen_mut_fs.glsl", GpuContext.instance.context)) {

    companion object {
        /**
         * Maps a Rotation ordinal to a coordinate layout in setRelativeOritation: 270 → 1, 180 → 2
         * and 90 → 3. Every other rotation keeps the array default of 0, which falls to the else
         * branch.
         */
        val switchMapping: IntArray by lazy {
            IntArray(Rotation.values().size).also { mapping ->
                mapping[Rotation.ROTATION_270.ordinal] = 1
                mapping[Rotation.ROTATION_180.ordinal] = 2
                mapping[Rotation.ROTATION_90.ordinal] = 3
            }
        }
    }

    /**
     * Stays -1 until onInit runs; GL ignores glUniform1f at location -1, so a draw before init
     * leaves opacity unset rather than failing.
     */
    private var opacityLocation = -1
    var opacity: Float = 0.9f
    /**
     * Non-null after the first setRelativeOritation call; from then on it is used instead of the
     * caller's second-input coordinates.
     */
    private var texture2NewBuffer: FloatBuffer? = null
    private var assetsResource: String?=null

    /**
     * Only opacity is carried over to the copy; the orientation buffer and the loaded asset path
     * are not.
     */
    override fun copy(): GPUImageFilter? {
        return super.copy().also { filter ->
            if(filter is ScreenBlendMutFilter){
                filter.opacity=this.opacity
            }
        }
    }

    override fun injectParams(params: Map<String, *>?) {
        // A missing or unparsable value leaves opacity unchanged: "0.5" sets 0.5, while "half" is
        // ignored.
        params?.get("opacity")?.toString()?.toFloatOrNull()?.let {
            opacity = it
        }
        super.injectParams(params)
    }

    override fun setRelativeOritation(orientation: Rotation?) {
        super.setRelativeOritation(orientation)
        // -1 when no relative orientation is set
        val mappedIndex = relativeOritation?.let { switchMapping[it.ordinal] } ?: -1
        // Each branch lists four (x, y) pairs, and mirrorCoordinate flips y. The else layout
        // therefore evaluates to 0,1 1,1 0,0 1,0, and layout 3 (90°) evaluates to 0,0 0,1 1,0 1,1.
        texture2NewBuffer= when(mappedIndex){
            3->{
                createCubeBuffer(
                    floatArrayOf(
                        0f,
                        this.mirrorCoordinate(1f),
                        0f,
                        this.mirrorCoordinate(0f),
                        1f,
                        this.mirrorCoordinate(1f),
                        1f,
                        this.mirrorCoordinate(0f)
                    )
                )
            }
            2->{
                createCubeBuffer(
                    floatArrayOf(
                        1f,
                        this.mirrorCoordinate(1f),
                        0f,
                        this.mirrorCoordinate(1f),
                        1f,
                        this.mirrorCoordinate(0f),
                        0f,
                        this.mirrorCoordinate(0f)
                    )
                )
            }
            1->{
                createCubeBuffer(
                    floatArrayOf(
                        1f,
                        this.mirrorCoordinate(0f),
                        1f,
                        this.mirrorCoordinate(1f),
                        0f,
                        this.mirrorCoordinate(0f),
                        0f,
                        this.mirrorCoordinate(1f)
                    )
                )
            }
            else->{
                createCubeBuffer(
                    floatArrayOf(
                        0f,
                        this.mirrorCoordinate(0f),
                        1f,
                        this.mirrorCoordinate(0f),
                        0f,
                        this.mirrorCoordinate(1f),
                        1f,
                        this.mirrorCoordinate(1f)
                    )
                )
            }
        }
    }

    fun createCubeBuffer(
        cube: FloatArray?,
        floatSize: Int = Float.SIZE_BYTES
    ): FloatBuffer? {
        if (cube == null) {
            return null
        }
        // GL reads client-side vertex arrays from native-order direct memory. Eight floats take 8
        // × 4 = 32 bytes.
        return ByteBuffer.allocateDirect(cube.size * floatSize)
            .order(ByteOrder.nativeOrder())
            .run {
                asFloatBuffer()
            }.apply {
                put(cube)
                // Rewinds after put so that GL reads from the first coordinate.
                position(0)
            }
    }

    // Maps 0 to 1 and every other value to 0.
    fun mirrorCoordinate(coordinate: Float): Float {
        return if (coordinate == 0f) 1f else 0f
    }


    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        // Runs on every draw, so a change to opacity takes effect on the next frame.
        GLES20.glUniform1f(opacityLocation, opacity)
    }

    override fun onInit() {
        super.onInit()
        opacityLocation = GLES20.glGetUniformLocation(program, "opacity")
    }

    override fun onDrawArraysPre(
        textureId: Int,
        cubeBuffer: FloatBuffer?,
        textureBuffer: FloatBuffer?,
        texture2Buffer: FloatBuffer?
    ) {
        // Binds the orientation-specific coordinates when present and the base class's otherwise.
        // If both are null, this method sets no pointer and enables nothing.
        if(texture2NewBuffer!=null){
            texture2NewBuffer?.position(0)
            GLES20.glVertexAttribPointer(
                filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false,
                0, texture2NewBuffer
            )
            GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute)
        }else if(texture2Buffer!=null){
            texture2Buffer.position(0)
            GLES20.glVertexAttribPointer(
                filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false,
                0, texture2Buffer
            )
            GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute)
        }
    }

    fun loadBitmapFromAssets(assetsResource:String){
        try {
            GpuContext.instance.context.assets.open(assetsResource).use {
                val bmp=BitmapFactory.decodeStream(it)
                setBitmapAlways(bmp)
                // Set only after the bitmap has gone to setBitmapAlways, so a failed open or
                // decode keeps the previous path.
                this@ScreenBlendMutFilter.assetsResource=assetsResource
            }
        }catch (e:Exception){
            // missing or unreadable assets are ignored
        }
    }

}
