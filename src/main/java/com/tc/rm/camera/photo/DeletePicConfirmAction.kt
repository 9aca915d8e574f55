/*
 * Deletes the chosen photos once the prompt is confirmed: reporting and marking run on the IO
 * dispatcher, then the main thread refreshes the list, hides loading, toasts and leaves edit mode.
 */
package com.tc.rm.camera.photo

import ai.tc.core.util.ToastUtil
import androidx.lifecycle.lifecycleScope
import com.tc.rm.camera.pop.DeleteTipsPop
import com.tc.rm.photo.PhotoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeletePicConfirmAction(
    private val pop: DeleteTipsPop,
    private val activity: PhotoListActivity,
    private val list: List<PhotoModel>,
) : () -> Unit {

    override fun invoke() {
        // Scoped to the prompt's lifecycle, so the work is cancelled if the prompt is destroyed
        // first.
        pop.lifecycleScope.launch {
            activity.showLoading("删除中...")
            withContext(Dispatchers.IO) {
                activity.reportDelete()
                PhotoManager.instance.markDeleted(list)
            }
            //刷新数据
            activity.refreshData()
            activity.hideLoading()
            ToastUtil.showToast("删除成功")
            //退出编辑状态
            activity.exitEdit()
        }
    }
}
