package bloom

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Bloom with grain: the highlights glow over the image, then noise of the given strength.
 */
class BloomNoiseFilter : ShaderFilter("glsl/effect/bloom_noise_fs.glsl", "intensity" to 0.6f, "threshold" to 0.6f, "strength" to 0.05f)
