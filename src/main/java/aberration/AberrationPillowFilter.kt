package aberration

/**
 * Pincushion distortion with colour fringing.
 */
class AberrationPillowFilter : AberrationBarrelFilter(-0.3f, 0.08f)
