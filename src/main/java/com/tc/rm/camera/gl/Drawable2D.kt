/*
 * Builds the vertex and texture-coordinate FloatBuffers for a full-viewport quad of four
 * 2-component vertices, and the variants of them. The companion holds fixed coordinate tables for
 * each rotation and a helper that writes a scaled copy into a caller's buffer. Instance buffers
 * are made through GLUtil.createCubeBuffer, either lazily or on request. Crop and flip variants
 * are kept in flipMap under string keys, so equal requests share one FloatBuffer whose position is
 * reset to 0 before it is returned. clear() empties that cache, and later requests rebuild their
 * buffers.
 */
package com.tc.rm.camera.gl

import android.util.Log
import com.tc.rm.util.SizeUtil
import java.nio.FloatBuffer
import java.util.HashMap
import kotlin.math.max

class Drawable2D {

    companion object {
        val CUBE = floatArrayOf(
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f)

        val TEXTURE_ROTATION0 = floatArrayOf(
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f)

        val TEXTURE_ROTATION90 = floatArrayOf(
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            1.0f, 0.0f)

        val TEXTURE_ROTATION180 = floatArrayOf(
            1.0f, 1.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 0.0f)

        val TEXTURE_ROTATION270 = floatArrayOf(
            1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            0.0f, 1.0f)


        fun adjustScaling(
            glWidth: Int, glHeight: Int,
            surfaceWidth: Int, surfaceHeight: Int,
            rotation: Int, buffer: FloatBuffer) {

            val glWidth = glWidth.toFloat()
            val glHeight = glHeight.toFloat()

            val surfaceWidth = surfaceWidth.toFloat()
            val surfaceHeight = surfaceHeight.toFloat()

            // Picks the larger ratio, so one of scaleW or scaleH is always 1 and the other is at
            // least 1. Example: gl 1080x1920 and surface 1080x1080 give scale 1.777, scaleW 1.777
            // and scaleH 1.0, so disTexX is 0.21875 and disTexY is 0. Only x 0.219 to 0.781 is
            // sampled.
            val scale = max(glWidth / surfaceWidth, glHeight / surfaceHeight)

            val scaleW = surfaceWidth * scale / glWidth

            val scaleH = surfaceHeight * scale / glHeight

            val disTexX = (1F - 1F / scaleW) / 2F
            val disTexY = (1F - 1F / scaleH) / 2F

            val texture = when (rotation) {
                90 -> TEXTURE_ROTATION90
                180 -> TEXTURE_ROTATION180
                270 -> TEXTURE_ROTATION270
                else -> TEXTURE_ROTATION0
            }

            // Moves each coordinate inward: 0 becomes dis and 1 becomes 1-dis. X offsets go to
            // even indices and y offsets to odd indices, whatever the rotation.
            val newTextCoordBuffer = floatArrayOf(
                addDistance(texture[0], disTexX), addDistance(texture[1], disTexY),
                addDistance(texture[2], disTexX), addDistance(texture[3], disTexY),
                addDistance(texture[4], disTexX), addDistance(texture[5], disTexY),
                addDistance(texture[6], disTexX), addDistance(texture[7], disTexY),
            )

            // Overwrites the first 8 floats. The buffer needs room for them, and its position is
            // left at 8.
            buffer.position(0)
            buffer.put(newTextCoordBuffer)
        }

        fun addDistance(coordinate: Float, distance: Float): Float {
            // Any value that is not exactly 0 is treated as the far edge 1.
            return if (coordinate == 0.0f) distance else 1 - distance
        }

        /**
         * 设置反转
         */
        fun flip(i: Float): Float {
            // Swaps 0 and 1. Any nonzero input becomes 0.
            return if (i == 0.0f) 1.0f else 0.0f
        }
    }


    open fun adjustTextureScaling(
        glWidth: Int, glHeight: Int,
        surfaceWidth: Int, surfaceHeight: Int) {

    }


    val firstVertex = 0


    open val cubePerVertex: Int = 2

    /**
     * Stride in bytes: 2 floats of 4 bytes each.
     */
    open val cubeStride: Int = cubePerVertex * 4


    open val texturePerVertex =  2

    open val textureStride =  texturePerVertex * 4

    /**
     * 8 floats / 2 per vertex = 4 vertices.
     */
    val vertexCount: Int = CUBE.size / cubePerVertex

    /**
     * Vertex coordinates of a rectangle covering the whole viewport.
     */

    open val cubeBuffer:FloatBuffer by lazy {
        GLUtil.createCubeBuffer(CUBE)
    }

    open val textureBuffer: FloatBuffer by lazy {
        GLUtil.createCubeBuffer(TEXTURE_ROTATION0)
    }

    /**
     * Holds both crop and flip buffers. Crop keys start with "normal", so they never collide with
     * the rotation-based flip keys.
     */
    private val flipMap = HashMap<String, FloatBuffer>()

    /**
     * TEXTURE_ROTATION0 texture coordinates flipped vertically.
     */
    open val texture2buffer: FloatBuffer by lazy {
        GLUtil.createCubeBuffer(floatArrayOf(
            TEXTURE_ROTATION0[0], flip(TEXTURE_ROTATION0[1]),
            TEXTURE_ROTATION0[2], flip(TEXTURE_ROTATION0[3]),
            TEXTURE_ROTATION0[4], flip(TEXTURE_ROTATION0[5]),
            TEXTURE_ROTATION0[6], flip(TEXTURE_ROTATION0[7])
        ))
    }


    /**
     * Rotations other than 90, 180 and 270 fall back to the 0 table. This includes -90 and 360.
     */
    private fun createFlipTextureBuffer(rotation: Int, flipHorizontal: Boolean, flipVertical: Boolean): FloatBuffer {
        val tes: FloatArray
        when (rotation) {
            90 -> {
                tes = TEXTURE_ROTATION90
            }
            180 -> {
                tes = TEXTURE_ROTATION180
            }
            270 -> {
                tes = TEXTURE_ROTATION270
            }
            else -> {
                tes = TEXTURE_ROTATION0
            }
        }
        // Copies the table so that flipping cannot change the shared companion arrays.
        val textureNewCords = floatArrayOf(
            tes[0], tes[1],
            tes[2], tes[3],
            tes[4], tes[5],
            tes[6], tes[7]
        )

        // A horizontal flip inverts the even (x) entries, and a vertical flip inverts the odd (y)
        // ones.
        if (flipHorizontal) {
            textureNewCords[0] = flip(textureNewCords[0])
            textureNewCords[2] = flip(textureNewCords[2])
            textureNewCords[4] = flip(textureNewCords[4])
            textureNewCords[6] = flip(textureNewCords[6])
        }
        if (flipVertical) {
            textureNewCords[1] = flip(textureNewCords[1])
            textureNewCords[3] = flip(textureNewCords[3])
            textureNewCords[5] = flip(textureNewCords[5])
            textureNewCords[7] = flip(textureNewCords[7])
        }
        return GLUtil.createCubeBuffer(textureNewCords)
    }


    fun clear() {
        // FloatBuffer.clear() only resets position and limit. Dropping the map entries is what
        // makes the next request rebuild its buffer.
        flipMap.forEach {
            it.value.clear()
        }
        flipMap.clear()
    }

    fun getCropTexureBuffer(glWidth: Int, glHeight: Int,surfaceWidth: Int, surfaceHeight: Int,): FloatBuffer {
        // Every distinct size combination adds its own entry, and entries stay until clear().
        val key = "normal_false_false_${glWidth}_${glHeight}_${surfaceWidth}_${surfaceHeight}"
        val buffer = flipMap[key]

        // The cached buffer is shared, and an earlier user may have moved its position.
        buffer?.position(0)
        if (buffer != null) {
            return buffer
        }

        val size = SizeUtil.adjustToRectInSide(glWidth.toFloat(), glHeight.toFloat(), surfaceWidth.toFloat(), surfaceHeight.toFloat())

        // Left and bottom edges subtract these offsets and right and top edges add them. For
        // example, size.first 1200 with glWidth 1000 gives 0.1, so x runs from -0.1 to 1.1, past
        // the texture. A smaller size narrows the range instead.
        val disTexX = ((size.first.toFloat() / glWidth.toFloat()) - 1F) / 2F
        val disTexY = ((size.second.toFloat() / glHeight.toFloat()) - 1F) / 2F

        val textureBuffer=floatArrayOf(
            TEXTURE_ROTATION0[0]-disTexX, TEXTURE_ROTATION0[1]-disTexY,
            TEXTURE_ROTATION0[2]+disTexX, TEXTURE_ROTATION0[3]-disTexY,
            TEXTURE_ROTATION0[4]-disTexX, TEXTURE_ROTATION0[5]+disTexY,
            TEXTURE_ROTATION0[6]+disTexX, TEXTURE_ROTATION0[7]+disTexY,

        )

        val textureBuffer2 = textureBuffer.contentToString()

        // Logs at error level on every cache miss.
        Log.e("Drawable2D","重新计算buffer:${glWidth}x${glHeight}___${surfaceWidth}x${surfaceHeight}___$textureBuffer2")

        val newBuffer: FloatBuffer = GLUtil.createCubeBuffer(
            textureBuffer
        )
        flipMap[key] = newBuffer
        return newBuffer
    }

    fun getFlipTextureBuffer(rotation: Int, flipHorizontal: Boolean, flipVertical: Boolean): FloatBuffer {
        // For example, rotation 90 with a horizontal flip gives the key "90_true_false".
        val key = "${rotation}_${flipHorizontal}_${flipVertical}"
        val buffer = flipMap[key]

        buffer?.position(0)
        if (buffer != null) {
            return buffer
        }
        val newBuffer: FloatBuffer = createFlipTextureBuffer(rotation, flipHorizontal, flipVertical)
        flipMap[key] = newBuffer
        return newBuffer
    }
}
