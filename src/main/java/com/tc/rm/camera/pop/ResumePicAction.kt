/*
 * Restores one photo once the user confirms: a coroutine shows a loading dialog, runs the restore
 * on the IO dispatcher, then back on the main thread shows a toast, hides loading, drops the item
 * from the detail pop's list, refreshes its adapter and closes the detail pop once the list is
 * empty.
 */
package com.tc.rm.camera.pop

import ai.tc.core.util.ToastUtil
import androidx.lifecycle.lifecycleScope
import com.tc.rm.camera.photo.PhotoModel
import com.tc.rm.photo.PhotoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Confirm action of the restore tips: restores the item off the main thread and drops it from the list.
 */
class ResumePicAction(
    private val tipsPop: DeleteTipsPop,
    private val detailPop: PhotoDeleteDetailPop,
    private val item: PhotoModel
) : () -> Unit {
    override fun invoke() {
        tipsPop.lifecycleScope.launch {
            detailPop.ctx.showLoading("恢复中...")
            withContext(Dispatchers.IO) {
                PhotoManager.instance.restorePhotos(mutableListOf(item))
            }
            ToastUtil.showToast("恢复成功")
            detailPop.ctx.hideLoading()
            // The item leaves the list only after restorePhotos returns, so it stays visible while
            // the IO work runs.
            detailPop.photoList.remove(item)
            detailPop.adapter.notifyDataSetChanged()
            if (detailPop.photoList.isEmpty()) {
                detailPop.dismiss()
            }
        }
    }
}
