/*
 * One image of a camera preview: its URL and whether it is a video.
 */
package com.tc.rm.model

import java.io.Serializable

class PreviewImage : Serializable {
    var url: String? = null
    var isVideo: Boolean? = null
}
