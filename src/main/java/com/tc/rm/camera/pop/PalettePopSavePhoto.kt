/*
 * Writes the palette view's x and y values into the source and photo data, saves the original
 * image through the matching filter, then points the photo record at the new file and dismisses
 * the pop.
 */
package com.tc.rm.camera.pop

import ai.tc.core.util.ToastUtil
import com.alibaba.fastjson.JSONObject
import com.tc.rm.camera.getFilterForPalette
import com.tc.rm.photo.PhotoManager
import com.tc.rm.util.ImageSaveHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PalettePop.savePhoto() {
    cameraSource.paletteData?.apply {
        put("color", binding.paletteView.xValue)
        put("light", binding.paletteView.yValue)
    }

    val extraData = photoModel.extraData?.apply {
        put("color", binding.paletteView.xValue)
        put("light", binding.paletteView.yValue)
    } ?: JSONObject()
    // The filter is built after both puts so that it reflects the current view values.
    val filter = getFilterForPalette(cameraSource, extraData)
    //保存图片 分辨率是原始分辨率 - 实时滤镜效果
    ImageSaveHelper.saveImage(
        photoModel.cameraModel?.name ?: "",
        photoModel.originalPath ?: "",
        ctx,
        filter,
        mCamera = cameraSource
    ).run {
        ctx.hideLoading()
        // An empty path means saving failed, and the return leaves the pop open and the record
        // unchanged.
        if (isNullOrEmpty()) {
            ToastUtil.showToast("保存失败")
            return
        }
        //更新数据库 的数据
        photoModel.extraData?.apply {
            put("color", binding.paletteView.xValue)
            put("light", binding.paletteView.yValue)
            // A failed update or delete is swallowed here, yet the path and extra below are still
            // changed.
            withContext(Dispatchers.IO) {
                runCatching {
                    PhotoManager.instance.update(
                        photoModel.originalPath ?: "", this@run, this@apply.toString()
                    )
                    File(photoModel.path).delete()
                }
            }
            photoModel.path = this@run
            photoModel.extra = toString()
        }
        withContext(Dispatchers.Main) { dismiss() }
    }
}
