/*
 * Lays a second image over the input with premultiplied source-over blending: the shader samples
 * the second texture with y flipped and scales all four of its channels by intensity. injectParams
 * reads intensity and an image path from a parameter map. onInit looks up the uniform once the
 * program exists, and onDrawArraysPre uploads intensity before each draw.
 */
package com.tc.gpuimage.filter.xt

import android.opengl.GLES20

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * Example: intensity 0.5 and an overlay pixel (1,1,1,1) give src1 (0.5,0.5,0.5,0.5), so a base of
 * (0,0,0,1) becomes (0.5,0.5,0.5,1.0).
 */
class IntensityFilter : GPUImageTwoInputFilter(
    "" +
            "precision highp float;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform float intensity;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "void main () {\n" +
            "    vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec4 src1 = texture2D(inputImageTexture2, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y)) * intensity;\n" +
            "    base = src1 + base * (1.0 - src1.a);\n" +
            "    gl_FragColor = base;\n" +
            "}"
) {

    /**
     * At 0, src1 is all zero and the output equals the base until a value is injected.
     */
    var intensity: Float = 0.0f
    var intensityLoc: Int = 0

    override fun injectParams(map: Map<String, *>?) {
        super.injectParams(map)

        map?.let {
            it["intensity"]?.let {
                // A missing key or a value that fails toFloatOrNull leaves the previous intensity
                // unchanged.
                it.toString().toFloatOrNull()?.let { value -> intensity = value }
            }
        }

        // Resource path is resolved against the configured local root path, if any
        map?.let { params ->
            params["resource"]?.let {
                val name = it.toString()
                if (name.isNotEmpty()) {
                    val defRootPath = params["filter_config_local_root_path"]?.toString()
                    // With root "/data/f" and name "a.png" the path is "/data/f/a.png"; a null or
                    // empty root uses the name as given.
                    val rootPath = if (defRootPath.isNullOrEmpty()) {
                        name
                    } else {
                        "$defRootPath/$name"
                    }
                    setBitmapAlways(decodeInjectedResource(rootPath))
                }
            }
        }
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        // Uploaded on every draw so changes made between draws take effect; relies on onInit
        // having set intensityLoc.
        GLES20.glUniform1f(intensityLoc, intensity)
    }

    override fun onInit() {
        super.onInit()
        // Must follow super.onInit, which creates program.
        intensityLoc = GLES20.glGetUniformLocation(program, "intensity")
    }
}
