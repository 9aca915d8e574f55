/*
 * Creates a new SecondVerticalBlurFilter per call; nothing is stored or reused between calls.
 */
package com.tc.gpuimage.filter.glow

import com.tc.gpuimage.filter.ccdstructure.SecondVerticalBlurFilter

internal val SecondVerticalBlurProvider = { SecondVerticalBlurFilter() }
