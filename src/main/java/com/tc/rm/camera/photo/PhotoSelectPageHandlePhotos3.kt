package com.tc.rm.camera.photo

import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import kotlin.jvm.internal.Ref

private suspend fun handlePhotos3(
    mActivity: BaseActivity<*>,
    success: Ref.BooleanRef,
    page: PhotoSelectPage,
    resultList: ArrayList<String>
) {
    mActivity.hideLoading()
    if (!success.element) {
        ToastUtil.showToast("导入照片失败")
        return
    }
    // The caller's list is passed as is. A null callback still dismisses the page.
    page.result?.invoke(resultList)
    page.dismiss()
}
