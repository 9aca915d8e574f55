/*
 * Singleton factory usable as a () -> GLFrameBuffer2; each call constructs a new, unshared
 * GLFrameBuffer2.
 */
package com.tc.gpuimage.filter.screen

import com.tc.gpuimage.util.GLFrameBuffer2

object GpuImageGLFrameBufferProvider : () -> GLFrameBuffer2 {
    override fun invoke(): GLFrameBuffer2 = GLFrameBuffer2()
}
