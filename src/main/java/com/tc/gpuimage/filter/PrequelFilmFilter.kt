/*
 * Runs one film-look pass of the GPUImage library whose fragment shader comes from a
 * PrequelFilmType, with the three subclasses below each fixing a type. injectParams sets
 * intensity, onInit finds its uniform once the program is built, and onDrawArraysPre sends it
 * before every draw, so a change shows on the next frame.
 */
package com.tc.gpuimage.filter

import android.opengl.GLES20
import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A film look pass: the two-input matrix vertex shader and the type's fragment shader. Param
 * "intensity" (0..1) weighs the look against the input.
 */
open class PrequelFilmFilter(type: PrequelFilmType) : GPUImageFilter(
    loadShader("glsl/commom_twoinput_matrix_vs.glsl", GpuContext.instance.context),
    loadShader(type.fs, GpuContext.instance.context)
) {
    var intensity = 1f
    private var intensityLocation = -1

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        // A value that does not parse as a number keeps the current intensity.
        map?.get("intensity")?.toString()?.toFloatOrNull()?.let { intensity = it }
    }

    override fun onInit() {
        super.onInit()
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(intensityLocation, intensity)
    }
}

class PrequelFilm0Filter : PrequelFilmFilter(PrequelFilmType.PrequelFilm0)

class PrequelFilm1Filter : PrequelFilmFilter(PrequelFilmType.PrequelFilm1)

class PrequelFilm2Filter : PrequelFilmFilter(PrequelFilmType.PrequelFilm2)
