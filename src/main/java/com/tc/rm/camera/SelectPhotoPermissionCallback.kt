/*
 * Handles the result of a permission request by opening the photo picker. It opens the picker only
 * when no permission was denied. Picks are reported for analytics. A non-empty result refreshes
 * the camera's last image and counts one trial use. The number of photos that may be picked
 * depends on the splice state.
 */
package com.tc.rm.camera

import ai.tc.core.BaseActivity
import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.mt.base.Report
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.photo.PhotoSelectPage
import kotlinx.coroutines.launch

internal class SelectPhotoPermissionCallback(
    private val context: Context,
    private val model: CameraViewModel,
) : (List<String>?, List<String>?, Boolean) -> Unit {

    override fun invoke(granteds: List<String>?, denieds: List<String>?, hasNever: Boolean) {
        // A null or empty denied list counts as full consent.
        if (!denieds.isNullOrEmpty()) {
            return
        }
        val page = PhotoSelectPage(context)
        page.setSelectListener {
            Report.reportEvent(
                "camera.image.pick",
                "camera" to model.curCamera.name,
            )
        }
        page.setResult {
            if (it.isNotEmpty()) {
                Report.reportEvent(
                    "camera.image.take",
                    "camera" to model.curCamera.name,
                    "effects" to model.effectString,
                    "func" to model.funcString,
                    "adapted" to if (CameraViewModel.adaptedPhone) "1" else "0",
                    "frame" to model.cameraSource?.frameSelect,
                    "child_camera" to model.curCamera.childCamera?.name,
                )
                // Only the last selected id becomes the shown last image.
                val id = it[it.size - 1]
                model.refreshLastImage(id)
                // One trial use is counted per non-empty pick, however many photos were chosen.
                model.countTrialUse()
            }
        }
        (context as BaseActivity<*>).lifecycleScope.launch {
            val count = if (PhotoSpliceActivity.spliceState.isSpliceMode) {
                // In splice mode only the open slots may be filled; for example, columnCount 4
                // with 1 image already placed allows 3.
                PhotoSpliceActivity.spliceState.columnCount - PhotoSpliceActivity.spliceState.imageList.size
            } else {
                9
            }
            page.open(count, filterCreator = model.filterCreator)
        }
    }

}
