/*
 * Declares one top-level integer constant per blend mode, valued 1 through 28 in sequence with no
 * gaps and no repeated values.
 */
package com.tc.gpuimage.filter.xt

// Blend mode identifiers
const val BLEND_ADD = 1
const val BLEND_AVERAGE = 2
const val BLEND_COLORBURN = 3
const val BLEND_COLORDODGE = 4
const val BLEND_DARKEN = 5
const val BLEND_DIFFERENCE = 6
const val BLEND_EXCLUSION = 7
const val BLEND_GLOW = 8
const val BLEND_HARDLIGHT = 9
const val BLEND_HARDMIX = 10
const val BLEND_LIGHTEN = 11
const val BLEND_LINEARBURN = 12
const val BLEND_LINEARDODGE = 13
const val BLEND_LINEARLIGHT = 14
const val BLEND_MULTIPLY = 15
const val BLEND_NEGATION = 16
const val BLEND_OVERLAY = 17
const val BLEND_PHOENIX = 18
const val BLEND_PINLIGHT = 19
const val BLEND_REFLECT = 20
const val BLEND_SCREEN = 21
const val BLEND_SOFTLIGHT = 22
const val BLEND_SUBSTRACT = 23
const val BLEND_VIVIDLIGHT = 24
const val BLEND_SNOWCOLOR = 25
const val BLEND_SNOWHUE = 26
/**
 * BLEND_NORMAL and BLEND_NORMAL_WITH_ALPHA hold the two highest values, 27 and 28, so a new mode
 * needs 29 or above to stay unique.
 */
const val BLEND_NORMAL = 27
const val BLEND_NORMAL_WITH_ALPHA = 28
