/*
 * Supplies new GLFrameBuffer2 objects: each call of the lambda constructs a separate instance,
 * never cached.
 */
package com.tc.gpuimage.filter.glow

import com.tc.gpuimage.util.GLFrameBuffer2

internal val GLFrameBuffer2Provider = { GLFrameBuffer2() }
