package aberration

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Lens distortion r' = r(1 + intensity r^2): positive intensity bows the image outward (barrel),
 * negative inward (pincushion); aberration splits the colour channels toward the edges.
 */
open class AberrationBarrelFilter(intensity: Float = 0.35f, aberration: Float = 0.08f) :
    ShaderFilter("glsl/effect/lens_distortion_fs.glsl", "intensity" to intensity, "aberration" to aberration)
