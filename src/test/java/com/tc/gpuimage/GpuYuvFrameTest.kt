package com.tc.gpuimage

import com.vallarel.yuv420.OpencvUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.abs

/**
 * A captured YUV frame becomes the right RGBA bytes (what ImageConverter copies into the photo's
 * bitmap): a 4x2 frame whose left 2x2 block is red and right block blue (BT.601 video range), in
 * NV12 and in YV12 layout.
 */
class GpuYuvFrameTest {
    // Y, U, V of pure red and pure blue.
    private val red = intArrayOf(81, 90, 240)
    private val blue = intArrayOf(41, 240, 110)

    private fun yPlane(): List<Int> = listOf(red[0], red[0], blue[0], blue[0], red[0], red[0], blue[0], blue[0])

    private fun bytes(values: List<Int>) = ByteArray(values.size) { values[it].toByte() }

    private fun assertPixel(rgba: ByteArray, index: Int, r: Int, g: Int, b: Int) {
        val o = index * 4
        val actual = (0..3).map { rgba[o + it].toInt() and 0xff }
        val ok = abs(actual[0] - r) <= 2 && abs(actual[1] - g) <= 2 && abs(actual[2] - b) <= 2 && actual[3] == 255
        assertTrue("pixel $index: expected ($r,$g,$b,255) got $actual", ok)
    }

    private fun assertRedBlue(rgba: ByteArray) {
        for (row in 0..1) {
            assertPixel(rgba, row * 4, 255, 0, 0)
            assertPixel(rgba, row * 4 + 1, 255, 0, 0)
            assertPixel(rgba, row * 4 + 2, 0, 0, 255)
            assertPixel(rgba, row * 4 + 3, 0, 0, 255)
        }
    }

    @Test
    fun nv12FrameConvertsToItsColours() {
        // Y plane, then U V interleaved per 2x2 block.
        val nv12 = bytes(yPlane() + listOf(red[1], red[2], blue[1], blue[2]))
        val out = ByteArray(4 * 2 * 4)
        OpencvUtils.NV12ToRGBA(nv12, out, 4, 2)
        assertRedBlue(out)
    }

    @Test
    fun yv12FrameConvertsToItsColours() {
        // Y plane, then the V plane, then the U plane.
        val yv12 = bytes(yPlane() + listOf(red[2], blue[2]) + listOf(red[1], blue[1]))
        val out = ByteArray(4 * 2 * 4)
        OpencvUtils.YV12ToRGBA(yv12, out, 4, 2)
        assertRedBlue(out)
    }
}
