package com.tc.gpuimage.filter.ccdstructure

import com.tc.gpuimage.filter.ChainBlendFilter

/**
 * Structure map: the difference between the original and this stage's blurred input, amplified around grey, for CCDStructureBaseFilter.
 */
class CCDStructureDiffFilter : ChainBlendFilter("glsl/effect/structure_diff_fs.glsl", "intensity" to 2f)
