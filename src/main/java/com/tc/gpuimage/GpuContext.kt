package com.tc.gpuimage

import android.content.Context

/**
 * The application context the filters load their shaders and resources with. The app sets
 * `GpuContext.instance.context` at start, before any filter is built.
 */
class GpuContext private constructor() {

    lateinit var context: Context

    companion object {
        @JvmField
        val instance = GpuContext()
    }
}
