package com.tc.gpuimage.filter.glow

import com.tc.gpuimage.util.GLFrameBuffer2

/** Creates the frame buffer used by the glow filter. */
internal object GLFrameBufferFactory : () -> GLFrameBuffer2 {

    override fun invoke(): GLFrameBuffer2 {
        // Builds a fresh buffer on each call; nothing is cached here.
        return GLFrameBuffer2()
    }
}
