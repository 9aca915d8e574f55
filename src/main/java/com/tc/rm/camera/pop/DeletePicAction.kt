/*
 * Deletes one photo once the user confirms: a coroutine shows a loading dialog, runs the deletion
 * on the IO dispatcher, then back on the main thread shows a toast, hides loading, removes the
 * item from the detail pop's list, refreshes its adapter and closes the detail pop when no items
 * remain.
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
 * Confirm action of the delete tips: deletes the item off the main thread and drops it from the list.
 */
class DeletePicAction(
    private val tipsPop: DeleteTipsPop,
    private val detailPop: PhotoDeleteDetailPop,
    private val item: PhotoModel
) : () -> Unit {
    override fun invoke() {
        // The coroutine is tied to the tips pop's lifecycle, so destroying that pop cancels it and
        // the list update after the IO step is skipped.
        tipsPop.lifecycleScope.launch {
            detailPop.ctx.showLoading("删除中...")
            withContext(Dispatchers.IO) {
                PhotoManager.instance.deleteModels(mutableListOf(item))
            }
            ToastUtil.showToast("删除成功")
            detailPop.ctx.hideLoading()
            detailPop.photoList.remove(item)
            detailPop.adapter.notifyDataSetChanged()
            if (detailPop.photoList.isEmpty()) {
                detailPop.dismiss()
            }
        }
    }
}
