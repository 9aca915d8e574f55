package com.tc.gpuimage.filter.low

import com.tc.gpuimage.util.GLFrameBuffer2

/**
 * Creates the frame buffer used by the low-fidelity effect.
 */
object XTLowfidelityGpuImageGLFrameBufferFactory : () -> GLFrameBuffer2 {
    override fun invoke(): GLFrameBuffer2 {
        // A new buffer per call; callers never share one instance.
        return GLFrameBuffer2()
    }
}
