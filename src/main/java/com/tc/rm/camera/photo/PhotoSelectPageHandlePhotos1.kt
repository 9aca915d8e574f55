package com.tc.rm.camera.photo

import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import kotlin.jvm.internal.Ref

private suspend fun handlePhotos1(
    mActivity: BaseActivity<*>,
    success: Ref.BooleanRef,
    page: PhotoSelectPage
) {
    // Hidden before the success check, so a failed import also clears the loader.
    mActivity.hideLoading()
    if (!success.element) {
        ToastUtil.showToast("导入照片失败")
        return
    }
    // On success, the callback always receives an empty list.
    page.result?.invoke(arrayListOf<String>())
    page.dismiss()
}
