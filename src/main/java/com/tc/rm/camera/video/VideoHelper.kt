/*
 * Chooses video settings from the device model and re-encodes a source video file into a
 * destination file through a GPU image filter.
 */
package com.tc.rm.camera.video

import ai.tc.core.util.CommonUtil
import com.tc.rm.camera.video.composer.FillMode
import com.tc.rm.camera.video.composer.GPUMp4Composer
import com.tc.rm.camera.video.filter.GlGPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * True only for models BNE-AL00 or CTR-AL20, compared ignoring case; the lazy delegate reads the
 * model once.
 */
val videoByOffTime by lazy {
    val model = CommonUtil.getDeviceModel()
    model.equals("BNE-AL00", true) || model.equals("CTR-AL20", true)
}

// Devices of model "V2180GA" get their output scaled to 1080, all others keep the original size
val videoCompressSize by lazy {
    if (CommonUtil.getDeviceModel()
            .equals("V2180GA", true)
    ) 1080 else -1
}

fun handleVideo(
    src: String,
    dst: String,
    filter: GPUImageFilter,
    listener: GPUMp4Composer.Listener
) {
    // Crops to fill the frame at the source aspect ratio, encodes at 20 fps and scales by
    // videoCompressSize; nothing is returned, so callers get the outcome only through the
    // listener.
    GPUMp4Composer(src, dst)
        .fillMode(FillMode.PRESERVE_ASPECT_CROP)
        .frameRate(20)
        .resolutionScale(videoCompressSize)
        .iframe(1)
        .filter(GlGPUImageFilter(0, filter))
        .listener(listener).start()
}
