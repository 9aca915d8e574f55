package vignette

/**
 * Strong, wide vignette.
 */
class VitaProVignetteFilter : DarkVignetteFilter("intensity" to 0.8f, "start" to 0.2f, "end" to 1.1f)
