package com.tc.gpuimage.filter.xt.film

import com.tc.gpuimage.filter.ChainBlendFilter

/**
 * Darkens the original along the edges found by the previous stage (XTFindEdgeFilter).
 */
class XTEdgeMergeFilter : ChainBlendFilter("glsl/effect/edge_merge_fs.glsl", "intensity" to 0.5f)
