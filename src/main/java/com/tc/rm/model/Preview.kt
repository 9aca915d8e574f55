package com.tc.rm.model

import java.io.Serializable

/**
 * One preview of a camera: the image taken with it and, optionally, the original it came from.
 */
class Preview : Serializable {
    var image: PreviewImage? = null
    var origin: PreviewImage? = null
}
