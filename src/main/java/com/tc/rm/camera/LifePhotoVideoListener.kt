package com.tc.rm.camera

import ai.tc.core.BaseApp
import ai.tc.core.util.hasStoragePermission
import app.files.saveToGallery
import com.tc.rm.MainActivity
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.video.composer.GPUMp4Composer
import com.tc.rm.model.CameraModel
import com.tc.rm.photo.PhotoManager
import java.io.File
import kotlin.jvm.internal.Ref

class LifePhotoVideoListener(
    private val result: TakeResult,
    private val toVideo: File,
    private val path: String,
    private val imagePath: Ref.ObjectRef<String?>,
    private val cameraModel: CameraModel,
    private val helper: CameraHelper
) : GPUMp4Composer.Listener {
    override fun onProgress(progress: Double) {
    }

    override fun onCompleted() {
        if (CameraSetting.autoSave && BaseApp.instance.hasStoragePermission() && !PhotoSpliceActivity.isSpliceEnabled()) {
            toVideo.saveToGallery()

        }


        // The composed clip lives in toVideo, so the raw recording at path is removed.
        val videoFile = File(path)
        if (videoFile.exists()) {
            videoFile.delete()
        }

        // This throws if imagePath.element was never set.
        PhotoManager.instance.insert(
            null, imagePath.element!!, cameraModel,
            true, toVideo.absolutePath, helper.ratio.ordinal
        )

        if (helper.activity is MainActivity) (helper.activity as MainActivity).getCameraViewModel()
            .refreshLastImage(imagePath.element!!)
        helper.takeEnd.trigger()
        result.onResult(imagePath.element!!)
    }

    /**
     * Cancel and failure both report the same failure.
     */
    override fun onCanceled() {
        result.onFailed(Exception("拍照失败"))
    }

    override fun onFailed(exception: Exception?) {
        result.onFailed(Exception("拍照失败"))
    }
}
