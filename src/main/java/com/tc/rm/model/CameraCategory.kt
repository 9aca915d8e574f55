package com.tc.rm.model

import java.io.Serializable

/**
 * A catalogue category a camera is listed under (CameraModel.category).
 */
class CameraCategory : Serializable {
    var id: String? = null
    var name: String? = null
}
