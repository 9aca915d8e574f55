package com.tc.gpuimage.filter.grey

import com.tc.gpuimage.filter.highlight.GetHighLightFilter

/**
 * Extracts the highlights in grey for the grey bloom.
 */
class GreyBloomFilter : GetHighLightFilter("mono" to 1f, "threshold" to 0.6f)
