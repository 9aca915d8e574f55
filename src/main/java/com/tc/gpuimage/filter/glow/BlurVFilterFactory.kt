package com.tc.gpuimage.filter.glow

import com.tc.gpuimage.filter.ccdstructure.VerticalBlurFilter

/** Creates the vertical blur filter used by the glow filter. */
internal object BlurVFilterFactory : () -> VerticalBlurFilter {

    override fun invoke(): VerticalBlurFilter {
        // Builds a fresh filter on each call; nothing is cached here.
        return VerticalBlurFilter()
    }
}
