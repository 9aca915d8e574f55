/*
 * Supplies GlowBlurHorizontalFilter objects: every call builds a new filter, so callers never
 * share one.
 */
package com.tc.gpuimage.filter.glow

import com.tc.gpuimage.filter.ccdstructure.GlowBlurHorizontalFilter

internal val GlowBlurHorizontalProvider = { GlowBlurHorizontalFilter() }
