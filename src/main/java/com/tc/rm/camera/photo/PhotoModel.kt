package com.tc.rm.camera.photo

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tc.rm.model.CameraModel
import java.io.Serializable

/**
 * One row of photo_table. type 1 is a live photo whose clip is videoPath; originalPath (index1) is
 * the unfiltered original a palette re-edit renders from, extra (index2) its palette data.
 * cameraModel is the camera the album groups the photo under, childCamera the one that took it.
 */
class PhotoModel(
    var path: String,
    val videoPath: String = "",
    val photoDate: Long = System.currentTimeMillis(),
    val type: Int = 0,
    val ratioType: Int = 0,
    val cameraModel: CameraModel? = null,
    val deleteDate: Long = 0L,
    val originalPath: String? = null,
    var extra: String? = null,
    val childCamera: CameraModel? = null,
) : Serializable {

    var delete = false

    val isLivePhoto: Boolean
        get() = type == 1 && videoPath.isNotEmpty() && videoPath != "normal"

    /**
     * The file exported to the gallery: a live photo's clip, else the photo.
     */
    val savePath: String
        get() = if (isLivePhoto) videoPath else path

    /**
     * The palette data in extra, parsed afresh on each read; null when there is none.
     */
    val extraData: JSONObject?
        get() = if (extra.isNullOrEmpty()) null else runCatching { JSON.parseObject(extra) }.getOrNull()

    val childName: String?
        get() = childCamera?.name
}
