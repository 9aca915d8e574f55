/*
 * Constructs a separate VerticalBlurFilter each time this module-internal lambda is invoked.
 */
package com.tc.gpuimage.filter.glow

import com.tc.gpuimage.filter.ccdstructure.VerticalBlurFilter

internal val VerticalBlurProvider = { VerticalBlurFilter() }
