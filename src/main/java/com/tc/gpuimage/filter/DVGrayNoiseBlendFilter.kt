package com.tc.gpuimage.filter

import kotlin.random.Random

/**
 * Overlay-blends the grey of the noise bitmap ("resource") over the image by strength; the noise
 * moves on every frame.
 */
class DVGrayNoiseBlendFilter : TextureBlendFilter("glsl/effect/gray_noise_blend_fs.glsl", "strength" to 0.2f, "noise" to 0f) {

    override fun onDrawArraysPre() {
        // The noise texture slides sideways by a new random offset on every draw.
        setParam("noise", Random.nextFloat())
        super.onDrawArraysPre()
    }
}
