package com.tc.gpuimage.model

import com.alibaba.fastjson.JSONObject

/**
 * A camera's config.json: groups of filter items, each group drawn as one filter group.
 */
class CameraConfig {
    var filters: List<List<Item>>? = null

    class Item {
        /** FilterMapping key of the filter class. */
        var name: String? = null
        var filterkey: String? = null
        /** False: only drawn on captures, not in the live preview. */
        var is_real_preview: Boolean? = null
        var parameter: JSONObject? = null
        var resource: Resource? = null
    }

    class Resource {
        var assets: List<String>? = null
        /** assets resolved against the camera's folder, set while the filters are built. */
        var localAssets: List<String>? = null
        var random: Boolean? = null
    }
}
