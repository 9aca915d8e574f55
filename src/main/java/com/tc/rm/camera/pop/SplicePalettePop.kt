/*
 * A full-screen popup that lets the user adjust the color and light of a saved photo on a two-axis
 * palette, previews the change through a GPU filter and saves a re-rendered copy. open stores the
 * PhotoModel and shows the popup. onCreate wires the buttons and palette listeners, then initData
 * loads camera resources and the original bitmap off the main thread before applying the filter.
 * Palette x and y values feed cameraSource's palette filter for the preview and photoModel's extra
 * data for saving. extraData and cameraSource are lazy and read photoModel, so photoModel must be
 * set through open before the popup is created.
 */
package com.tc.rm.camera.pop

import com.lxj.xpopup.XPopup
import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityPhotoDetailPalettePopLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.lxj.xpopup.impl.FullScreenPopupView
import com.mt.base.Report
import com.tc.rm.camera.CameraManager
import com.tc.rm.camera.CameraSourceHelper
import com.tc.rm.camera.getFilterForPalette
import com.tc.rm.camera.photo.PhotoModel
import com.tc.rm.model.CameraModel
import com.tc.rm.photo.PhotoManager
import com.tc.rm.util.CameraProvider
import com.tc.rm.util.ImageSaveHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

open class SplicePalettePop(val ctx: BaseActivity<*>) : FullScreenPopupView(ctx) {
    val binding: ActivityPhotoDetailPalettePopLayoutBinding by lazy {
        ActivityPhotoDetailPalettePopLayoutBinding.bind(popupImplView)
    }
    val extraData: JSONObject? by lazy { photoModel.extraData }

    lateinit var photoModel: PhotoModel

    override fun getImplLayoutId(): Int = R.layout.activity_photo_detail_palette_pop_layout
    /**
     * Stays -1 when onCreate returns early, which tells onDismiss to skip the page-duration
     * report.
     */
    var enterTime: Long = -1

    override fun onCreate() {
        super.onCreate()
        // Without extra data there are no stored palette values to start from, so the popup closes
        // at once and enterTime stays -1.
        if (extraData == null) {
            dismiss()
            return
        }
        enterTime = System.currentTimeMillis()
        extraData?.apply {
            // Missing values default to 1f, which refreshTextValue shows as 100.
            if (!containsKey("color")) this["color"] = 1f
            if (!containsKey("light")) this["light"] = 1f
        }
        binding.actionBarBack.setOnClickListener {
            dismiss()
        }
        binding.save.setOnClickListener {
            Report.reportEvent(
                "palette.save", "camera" to photoModel.cameraModel?.name,
                "coor" to "${binding.paletteView.xValue},${binding.paletteView.yValue}",
                "child_camera" to photoModel.childName
            )
            ctx.showLoading("处理中...")
            ctx.lifecycleScope.launch(Dispatchers.IO) {
                // The chosen values go into both the camera source's palette data and the photo's
                // extra data before the filter is built, so the saved image uses the same values
                // as the preview.
                cameraSource.paletteData?.apply {
                    put("color", binding.paletteView.xValue)
                    put("light", binding.paletteView.yValue)
                }
                val extraData = photoModel.extraData?.apply {
                    put("color", binding.paletteView.xValue)
                    put("light", binding.paletteView.yValue)
                } ?: JSONObject()
                val filter = getFilterForPalette(cameraSource, extraData)
                val path = ImageSaveHelper.saveUrlPhoto(
                    photoModel.cameraModel?.name ?: "",
                    photoModel.originalPath ?: "",
                    ctx,
                    filter,
                    cameraSource = cameraSource
                )
                // Loading is hidden before the result is checked, so it closes on both success and
                // failure.
                withContext(Dispatchers.Main) {
                    ctx.hideLoading()
                }
                // A null or empty path from saveUrlPhoto is treated as a failed save, and the
                // popup stays open.
                if (path.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        ToastUtil.showToast("保存失败")
                    }
                } else {
                    // On success the photo record is pointed at the new file with the updated
                    // JSON, and the previous rendered file is deleted. Errors from update or
                    // delete are swallowed by runCatching, but photoModel.path and extra are still
                    // updated in memory.
                    photoModel.extraData?.let {
                        it.put("color", binding.paletteView.xValue)
                        it.put("light", binding.paletteView.yValue)
                        withContext(Dispatchers.IO) {
                            kotlin.runCatching {
                                PhotoManager.instance
                                    .update(photoModel.originalPath ?: "", path, it.toString())
                                File(photoModel.path).delete()
                            }
                        }
                        photoModel.path = path
                        photoModel.extra = it.toString()
                    }
                    withContext(Dispatchers.Main) {
                        dismiss()
                    }
                }
            }
        }
        // On each palette move the palette filter gets the new values, and the current filter is
        // assigned to gpuImage again so the preview redraws with them.
        binding.paletteView.changeListener = {
            cameraSource.paletteFilter?.setColor(binding.paletteView.xValue)
            cameraSource.paletteFilter?.setLight(binding.paletteView.yValue)
            binding.gpuImage.filter?.apply {
                binding.gpuImage.filter = this
            }
            refreshTextValue()
        }
        binding.paletteView.reportListener = { duration, source, target ->
            Report.reportEvent(
                "palette.action",
                "camera" to photoModel.cameraModel?.name,
                "source" to source,
                "target" to target,
                "duration" to duration.toString(),
                "child_camera" to photoModel.childName
            )
        }
        binding.paletteRefresh.setOnClickListener {
            binding.paletteView.refresh()
            Report.reportEvent(
                "palette.reset", "camera" to photoModel.cameraModel?.name,
                "child_camera" to photoModel.childName
            )
        }
        // Places the palette at the stored values; for example color 0.5 and light 1 show as 50
        // and 100.
        binding.paletteView.initData(extraData)
        binding.paletteCameraTitle.text = photoModel.cameraModel?.name ?: ""
        refreshTextValue()
        // initData runs asynchronously, so bindGuide can show the guide before the image has
        // loaded.
        initData()
        bindGuide()
    }

    override fun onDismiss() {
        super.onDismiss()
        if (enterTime == -1L) {
            return
        }
        Report.reportEvent(
            "palette.page", "camera" to photoModel.cameraModel?.name,
            "duration" to (System.currentTimeMillis() - enterTime).toString(),
            "child_camera" to photoModel.childName
        )
    }

    /**
     * Prefers the child camera, then the photo's camera, and falls back to a default CameraModel.
     */
    val cameraSource by lazy { CameraSourceHelper(photoModel.childCamera ?: photoModel.cameraModel ?: CameraModel(), extraData) }

    private fun initData() {
        ctx.lifecycleScope.launch {
            val model = photoModel.childCamera ?: photoModel.cameraModel
            withContext(Dispatchers.IO) {
                model?.let {
                    CameraManager.preResource(it)
                    cameraSource.reload()
                }
            }
            // If there is no camera or it has no palette support, the record's extra data is
            // cleared in storage and in memory, a toast is shown and the popup closes.
            if (model == null || !cameraSource.isPalette) {
                withContext(Dispatchers.IO) {
                    kotlin.runCatching {
                        PhotoManager.instance.update(
                            photoModel.originalPath ?: "",
                            photoModel.path,
                            ""
                        )
                        photoModel.extra = ""
                    }
                }
                ToastUtil.showToast("该照片不支持调色")
                dismiss()
                return@launch
            }
            val filter = withContext(Dispatchers.IO) { getFilterForPalette(cameraSource, extraData ?: JSONObject()) }
            // Glide's submit().get() blocks, so it runs on IO; the memory cache is skipped and any
            // load error gives a null bitmap.
            val bitmap = withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    Glide.with(ctx).asBitmap().skipMemoryCache(true)
                        .load(photoModel.originalPath).submit().get()
                }.getOrNull()
            }
            // changeRatio is called even when the bitmap is null, and the filter below is still
            // assigned.
            binding.paletteFrameLayout.changeRatio(bitmap)
            if (bitmap != null) {
                binding.gpuImage.visibility = View.VISIBLE
                binding.gpuImage.setImage(bitmap)
                binding.gpuImage.layoutParams = binding.gpuImage.layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            binding.gpuImage.filter = filter
        }
    }

    /**
     * 绑定引导
     */
    fun bindGuide() {
        binding.paletteStartGuideButton.setOnClickListener {
            Report.reportEvent(
                "palette.help", "camera" to photoModel.cameraModel?.name,
                "child_camera" to photoModel.childName
            )
            showGuide()
        }
        binding.paletteGuideButton.setOnClickListener {
            closeGuide()
        }
        // The guide opens on its own only the first time; the flag is stored before it is shown.
        if (CameraProvider.getBoolean("showed_palette_guide", false)) {
            return
        }
        CameraProvider.putBoolean("showed_palette_guide", true)
        showGuide()
    }

    /**
     * 关闭引导
     */
    fun closeGuide() {
        binding.paletteGuideGroup.visibility = View.GONE
        // Restores the palette to the values saved by showGuide. If showGuide never ran, the 1f
        // defaults are used.
        binding.paletteView.initData(enterPaletteData.apply {
            if (!containsKey("color")) put("color", 1f)
            if (!containsKey("light")) put("light", 1f)
        })
        binding.paletteView.postInvalidate()
    }

    val enterPaletteData: JSONObject = JSONObject()

    /**
     * 展示引导
     */
    fun showGuide() {
        // Records the current palette position before the guide changes the view, so closeGuide
        // can put it back.
        enterPaletteData["color"] = binding.paletteView.xValue
        enterPaletteData["light"] = binding.paletteView.yValue
        binding.paletteGuideGroup.visibility = View.VISIBLE
        binding.paletteView.refreshByUi()
    }

    /**
     * float转为数值（0-100）
     */
    fun floatToValue(value: Float): Int {
        // Scales 0..1 to 0..100 with rounding; for example 0.456 becomes 46.
        return (value * 100).roundToInt()
    }

    /**
     * 刷新数字
     */
    fun refreshTextValue() {
        // Uses the same scaling as floatToValue.
        binding.paletteColorValue.text = (binding.paletteView.xValue * 100).roundToInt().toString()
        binding.paletteLightValue.text = (binding.paletteView.yValue * 100).roundToInt().toString()
    }

    /**
     * 打开
     */
    fun open(photoModel: PhotoModel) {
        // photoModel must be set before show, because onCreate and the lazy properties read it.
        this.photoModel = photoModel
        XPopup.Builder(context).hasShadowBg(true).asCustom(this)
            .show()
    }
}
