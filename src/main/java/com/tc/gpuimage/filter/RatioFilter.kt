package com.tc.gpuimage.filter

/**
 * Lays the picture made for the capture's aspect ratio over it at opacity: "resource_1x1",
 * "resource_3x4" and "resource_9x16" name the pictures, setRatio (a RatioControl name) picks one.
 */
class RatioFilter : OverlayFilter() {

    private val pictures = HashMap<String, String>()
    private var ratio = "3x4"

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map ?: return
        val root = map["filter_config_local_root_path"]?.toString().orEmpty()
        for (key in listOf("1x1", "3x4", "9x16")) {
            map["resource_$key"]?.toString()?.takeIf { it.isNotEmpty() }?.let {
                pictures[key] = if (root.isEmpty()) it else "$root/$it"
            }
        }
        pictures[ratio]?.let { decodeInjectedResource(it) }?.let { setBitmapAlways(it) }
    }

    fun setRatio(name: String?) {
        ratio = when (name) {
            "RATIO_11" -> "1x1"
            "RATIO_169", "RATIO_916" -> "9x16"
            else -> "3x4"
        }
        pictures[ratio]?.let { decodeInjectedResource(it) }?.let { setBitmapAlways(it) }
    }
}
