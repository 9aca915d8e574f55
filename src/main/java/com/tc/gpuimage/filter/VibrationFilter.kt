package com.tc.gpuimage.filter

/**
 * Camera shake: the frame jitters by intensity and leaves a ghost.
 */
class VibrationFilter : ShaderFilter("glsl/effect/vibration_fs.glsl", "intensity" to 0.01f)
