/*
 * Recolors the input through a lookup-table image bound as the second texture and blends the
 * result with the original by intensity. The shader unpremultiplies each pixel and reads its color
 * from a 64-level table laid out as an 8×8 grid of tiles, interpolating between the two nearest
 * blue levels. It mixes the original and looked-up colors by intensity, then multiplies by the
 * pixel's alpha so the output alpha matches the input. Parameters, uniform lookup and per-draw
 * upload follow the same order as IntensityFilter.
 */
package com.tc.gpuimage.filter.xt

import android.opengl.GLES20

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * Example for blue 0.5: b = 31.5 and i01 = (31,32), giving tile rows (3,4) and columns (7,0), so
 * tile origins are (7/8, 3/8) and (0, 4/8). Red and green add (value·63 + 0.5)/512 inside each
 * tile, and the two samples mix at 0.5. The 0.0001 in unpremultiply avoids dividing by zero; a
 * fully transparent pixel still ends at zero after the final multiply by alpha.
 */
class LutBlendFilter() : GPUImageTwoInputFilter(
    "" +
            "precision highp float;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform float intensity;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "vec3 unpremultiply (vec3 color, float alpha) {\n" +
            "    return color / (alpha + 0.0001);\n" +
            "}\n" +
            "\n" +
            "vec3 lut8x8 (sampler2D lut, vec3 src) {\n" +
            "    src *= 63.0;\n" +
            "    float b = src.b;\n" +
            "\n" +
            "    vec2 i01 = vec2(floor(b), ceil(b));\n" +
            "    vec2 r01 = floor(i01 * 0.125);\n" +
            "    vec2 c01 = i01 - r01 * 8.0;\n" +
            "\n" +
            "    vec4 uv0 = vec4(c01, r01).xzyw * 0.125;\n" +
            "    vec2 uv1 = (src.rg + 0.5) * 0.001953125;\n" +
            "    uv0 += vec4(uv1, uv1);\n" +
            "\n" +
            "    vec3 c0 = texture2D(lut, uv0.xy).rgb;\n" +
            "    vec3 c1 = texture2D(lut, uv0.zw).rgb;\n" +
            "    return mix(c0, c1, b - i01.x);\n" +
            "}\n" +
            "\n" +
            "vec4 mapping (vec4 color, sampler2D lut, float intensity) {\n" +
            "    vec3 dst = unpremultiply(color.rgb, color.a);\n" +
            "    vec3 src = lut8x8(lut, dst);\n" +
            "    dst = mix(dst, src, intensity);\n" +
            "    return vec4(dst, 1.0) * color.a;\n" +
            "}\n" +
            "\n" +
            "\n" +
            "void main () {\n" +
            "    vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    base = mapping(base, inputImageTexture2, intensity);\n" +
            "    gl_FragColor = base;\n" +
            "}"
) {

    // At 1.0 the output is the full table color; at 0 the unpremultiplied original is returned.
    var intensity: Float = 1.0f
    // Stays -1 until onInit; GL ignores uniform writes to location -1.
    var intensityLoc: Int = -1

    override fun injectParams(map: Map<String, *>?) {
        super.injectParams(map)

        map?.let {
            it["intensity"]?.let {
                // Unparseable or missing values keep the current intensity.
                it.toString().toFloatOrNull()?.let { value -> intensity = value }
            }
        }

        // Resource path is resolved against the configured local root path, if any
        map?.let { params ->
            params["resource"]?.let {
                val name = it.toString()
                if (name.isNotEmpty()) {
                    val defRootPath = params["filter_config_local_root_path"]?.toString()
                    // A null or empty root leaves the name as the full path; otherwise the two are
                    // joined with "/".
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

    override fun onInit() {
        super.onInit()
        // Runs after super.onInit so program already exists.
        intensityLoc = GLES20.glGetUniformLocation(program, "intensity")
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()

        // Written on every draw, so intensity can change at any time before drawing.
        GLES20.glUniform1f(intensityLoc, intensity)
    }
}
