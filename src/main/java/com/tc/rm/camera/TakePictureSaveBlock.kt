package com.tc.rm.camera

import ai.tc.core.util.hasStoragePermission
import android.content.Context
import androidx.camera.core.ImageProxy
import androidx.lifecycle.lifecycleScope
import com.tc.rm.MainActivity
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.model.CameraModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TakePictureSaveBlock(
    private val gpuimageFilter: FilterCreator,
    private val helper: CameraHelper,
    private val image: ImageProxy,
    private val cameraModel: CameraModel,
    private val context: Context,
    private val rotation: Int,
    private val scaleMode: ScaleModel,
    private val result: TakeResult,
) {
    /**
     * Clears originalPath before processing, so the name read back below comes from this capture
     * and not an earlier one.
     */
    suspend fun save() {
        gpuimageFilter.cameraSource?.originalPath = null
        val filter = gpuimageFilter.getTakeFilters(true)
        filter.setCameraFront(!helper.isBackCamera)
        val path = helper.handleImage(
            image,
            cameraModel,
            context,
            filter,
            rotation,
            scaleMode,
            false,
            result,
            gpuimageFilter.cameraSource
        )
        // A null or empty path ends the take with an empty result, and nothing is inserted or
        // refreshed.
        if (path.isNullOrEmpty()) {
            result.onResult("")
            helper.takeEnd.trigger()
            return
        }
        // Auto-save runs on IO without blocking this flow, and only with storage permission and
        // splice mode off.
        if (CameraSetting.autoSave && context.hasStoragePermission() && !PhotoSpliceActivity.isSpliceEnabled()) {
            helper.activity.lifecycleScope.launch(Dispatchers.IO) {
                autoSavePicture(path)
            }
        }
        val newName = gpuimageFilter.cameraSource?.originalPath
        val filterData =
            if (gpuimageFilter.cameraSource?.isPalette == true) gpuimageFilter.getFilterData(
                !helper.isBackCamera,
                gpuimageFilter.cameraSource
            )
                .toString() else null

        val photoModel = helper.createPhotoModel(path, cameraModel, newName, filterData)

        // A photo taken by splice mode skips the manager insert and the last-image refresh.
        val isAdded = helper.handlePhotoSplice(context, photoModel, path)

        if (!isAdded) {
            helper.insertPhotoToManager(
                path,
                cameraModel,
                gpuimageFilter.cameraSource?.originalPath,
                gpuimageFilter.cameraSource?.isPalette == true,
                photoModel.extra
            )

            if (helper.activity is MainActivity) (helper.activity as MainActivity).getCameraViewModel()
                .refreshLastImage(path)

        }
        // The result and takeEnd come only after the insert, so listeners see the stored photo.
        result.onResult(path)
        helper.takeEnd.trigger()
        helper.checkTakeReport(cameraModel.name, path)
    }
}
