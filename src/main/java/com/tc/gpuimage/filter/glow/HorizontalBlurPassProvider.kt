/*
 * Builds a fresh HorizontalBlurPassFilter on each call of this module-internal lambda.
 */
package com.tc.gpuimage.filter.glow

import com.tc.gpuimage.filter.ccdstructure.HorizontalBlurPassFilter

internal val HorizontalBlurPassProvider = { HorizontalBlurPassFilter() }
