package com.tc.rm.model

import java.io.Serializable

/**
 * The label of a camera's goods in the shop (CameraModel.goods_tag).
 */
class CameraGoodTag : Serializable {
    var name: String? = null
    var color: String? = null
}
