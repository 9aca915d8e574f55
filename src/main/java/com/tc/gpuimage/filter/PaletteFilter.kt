package com.tc.gpuimage.filter

import com.alibaba.fastjson.JSONObject

/**
 * The camera's lookup table made adjustable (the palette): it stands in for a LutFilter of the
 * camera and reads the same params ("resource", "intensity"). applyPalette takes the palette entry
 * of palette_config.json (its "resource" replaces the lookup table) and the chosen point; color
 * (0..1) is how strongly the table applies, light (0..1) the brightness, 1 and 1 the camera's own
 * look.
 */
class PaletteFilter : TextureBlendFilter("glsl/effect/lut_fs.glsl", "intensity" to 1f, "light" to 1f) {

    private var root = ""

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map?.get("filter_config_local_root_path")?.toString()?.let { root = it }
    }

    fun applyPalette(lutData: JSONObject?, item: JSONObject?) {
        lutData?.getString("resource")?.takeIf { it.isNotEmpty() }?.let { resource ->
            decodeInjectedResource(if (root.isEmpty()) resource else "$root/$resource")
                ?.let { setBitmapAlways(it) }
        }
        item ?: return
        if (item.containsKey("color")) setColor(item.getFloatValue("color"))
        if (item.containsKey("light")) setLight(item.getFloatValue("light"))
    }

    fun setColor(color: Float) {
        setParam("intensity", color)
    }

    /** 1 keeps the brightness, 0 takes it down to 40 %. */
    fun setLight(light: Float) {
        setParam("light", 0.4f + 0.6f * light)
    }
}
