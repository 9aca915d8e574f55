/*
 * Acts as a no-argument function that returns a newly constructed GLFrameBuffer2 on every call,
 * with no setup applied.
 */
package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.util.GLFrameBuffer2

object XTDC1GLFrameBufferFactory : () -> GLFrameBuffer2 {
    override fun invoke(): GLFrameBuffer2 {
        return GLFrameBuffer2()
    }
}
