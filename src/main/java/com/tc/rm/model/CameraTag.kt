package com.tc.rm.model

import com.alibaba.fastjson.JSONObject
import java.io.Serializable

/**
 * A tag shown with a camera, e.g. {"extra":{},"id":"3","name":"人像"} (CameraModel.tags).
 */
class CameraTag : Serializable {
    var id: String? = null
    var name: String? = null
    var extra: JSONObject? = null
}
