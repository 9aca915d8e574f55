package com.tc.gpuimage.filter.fisheye

import aberration.AberrationBarrelFilter

/**
 * Pulls a fisheye (barrel) image straight again.
 */
class AntiFisheyeFilter : AberrationBarrelFilter(-0.35f, 0f)
