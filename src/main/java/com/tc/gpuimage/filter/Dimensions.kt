package com.tc.gpuimage.filter

import android.util.TypedValue
import com.tc.gpuimage.GpuContext

/**
 * Convert the number of DPs to pixels.
 *
 * @receiver the number of DPs to be converted.
 * @return the number of pixels.
 */
fun Float.dpToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this, GpuContext.instance.context.resources.displayMetrics
)
