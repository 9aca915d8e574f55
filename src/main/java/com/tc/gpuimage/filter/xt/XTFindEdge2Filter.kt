package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.xt.film.XTFindEdgeFilter

/**
 * Finds edges with a lower threshold.
 */
class XTFindEdge2Filter : XTFindEdgeFilter(0.04f, 1f)
