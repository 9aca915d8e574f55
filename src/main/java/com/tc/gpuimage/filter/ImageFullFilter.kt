package com.tc.gpuimage.filter

/**
 * Lays a picture (setImagePath) over the whole frame at opacity, respecting its transparency.
 */
class ImageFullFilter : OverlayFilter()
