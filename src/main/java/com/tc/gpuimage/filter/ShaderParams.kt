package com.tc.gpuimage.filter

import android.opengl.GLES20
import android.os.SystemClock

/**
 * The float uniforms of a shader filter, each read from injectParams under the uniform's own name
 * ("intensity", "opacity", "blurSize", ...). Besides them every shader may declare texelSize
 * (1/width, 1/height), iResolution (width, height) and iTime (seconds since the filter was built).
 */
class ShaderParams(vararg defaults: Pair<String, Float>) {

    private val values = LinkedHashMap<String, Float>().apply { putAll(defaults) }
    private val locations = HashMap<String, Int>()
    private var texelSizeLocation = -1
    private var resolutionLocation = -1
    private var timeLocation = -1
    private val startTime = SystemClock.uptimeMillis()

    operator fun get(name: String): Float = values[name] ?: 0f

    operator fun set(name: String, value: Float) {
        values[name] = value
    }

    /** Values that do not parse as a number keep the current one. */
    fun inject(map: Map<String?, *>?) {
        map ?: return
        for (name in values.keys.toList()) {
            map[name]?.toString()?.toFloatOrNull()?.let { values[name] = it }
        }
    }

    fun locate(program: Int) {
        for (name in values.keys) {
            locations[name] = GLES20.glGetUniformLocation(program, name)
        }
        texelSizeLocation = GLES20.glGetUniformLocation(program, "texelSize")
        resolutionLocation = GLES20.glGetUniformLocation(program, "iResolution")
        timeLocation = GLES20.glGetUniformLocation(program, "iTime")
    }

    fun upload(width: Int, height: Int) {
        for ((name, value) in values) {
            GLES20.glUniform1f(locations[name] ?: -1, value)
        }
        if (width > 0 && height > 0) {
            GLES20.glUniform2f(texelSizeLocation, 1f / width, 1f / height)
            GLES20.glUniform2f(resolutionLocation, width.toFloat(), height.toFloat())
        }
        GLES20.glUniform1f(timeLocation, (SystemClock.uptimeMillis() - startTime) / 1000f)
    }

    fun copyTo(other: ShaderParams) {
        other.values.putAll(values)
    }
}
