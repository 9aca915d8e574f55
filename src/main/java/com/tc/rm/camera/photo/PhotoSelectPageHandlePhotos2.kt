package com.tc.rm.camera.photo

import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import kotlin.jvm.internal.Ref

private suspend fun handlePhotos2(
    mActivity: BaseActivity<*>,
    success: Ref.BooleanRef,
    page: PhotoSelectPage
) {
    // Hidden before the success check, so a failed import also clears the loader.
    mActivity.hideLoading()
    // On failure, the page stays open and result is not invoked.
    if (!success.element) {
        ToastUtil.showToast("导入照片失败")
        return
    }
    page.result?.invoke(arrayListOf<String>())
    page.dismiss()
}
