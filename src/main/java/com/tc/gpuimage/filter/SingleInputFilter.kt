package com.tc.gpuimage.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * One input through the matrix vertex shader and the given fragment shader.
 */
open class SingleInputFilter(fragmentShader: String) :
    GPUImageFilter(NO_FILTER_VERTEX_SHADER, fragmentShader)
