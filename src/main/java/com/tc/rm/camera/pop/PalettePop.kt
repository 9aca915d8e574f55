/*
 * A full-screen popup lets the user tune a photo's palette filter on two axes, color and light,
 * preview the result and save the chosen pair. Call open(photoModel) first: it sets photoModel and
 * shows the popup. onCreate then fills in missing defaults in extraData, starts initData to
 * prepare cameraSource and load the bitmap on the IO dispatcher, and wires the listeners. Moving
 * the palette view pushes xValue and yValue into cameraSource.paletteFilter. Save hands the same
 * pair to cameraSource.savePalette. enterTime and enterPaletteData are shared across the lifecycle
 * callbacks and guide handlers.
 */
package com.tc.rm.camera.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityPhotoDetailPalettePopLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView
import com.mt.base.Report
import com.tc.gpuimage.filter.EffectFilter
import com.tc.rm.camera.CameraSourceHelper
import com.tc.rm.camera.photo.PhotoModel
import com.tc.rm.model.CameraModel
import com.tc.rm.util.CameraProvider
import com.tc.rm.util.ImageSaveHelper
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

open class PalettePop(val ctx: BaseActivity<*>) : FullScreenPopupView(ctx) {

    val binding: ActivityPhotoDetailPalettePopLayoutBinding by lazy {
        // Binds to popupImplView, so it must first be read only after the layout has been
        // inflated, which onCreate guarantees.
        ActivityPhotoDetailPalettePopLayoutBinding.bind(popupImplView)
    }
    /**
     * Set only by open; reading it earlier, including through extraData or cameraSource, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photoModel: PhotoModel
    /**
     * Lazy, so the first read captures photoModel.extraData and later changes to photoModel are
     * not seen.
     */
    val extraData by lazy { photoModel.extraData }
    val cameraSource by lazy {
        // Camera fallback order is childCamera, then cameraModel, then a new default CameraModel.
        val data = photoModel.childCamera ?: photoModel.cameraModel ?: CameraModel()
        CameraSourceHelper(data, extraData)
    }
    var bitmap: Bitmap? = null
    var cachedFaceResult: FaceLandmarkerResult? = null
    var filter: GPUImageFilter? = null

    override fun getImplLayoutId(): Int {
        return R.layout.activity_photo_detail_palette_pop_layout
    }

    override fun onCreate() {
        super.onCreate()
        // Dismissing here leaves enterTime at -1, so onDismiss skips its duration report.
        if (extraData == null) {
            dismiss()
            return
        }
        val params = binding.root.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.root.layoutParams = params
        enterTime = System.currentTimeMillis()
        // Both keys are guaranteed before paletteView.initData(extraData) runs at the end of
        // onCreate. Existing values are kept.
        extraData?.run {
            if (!containsKey("color")) {
                put("color", 1f)
            }
            if (!containsKey("light")) {
                put("light", 1f)
            }
        }
        initData()
        bindGuide()

        binding.actionBarBack.setOnClickListener {
            dismiss()
        }
        binding.save.setOnClickListener {
            Report.reportEvent(
                "palette.save", arrayOf(
                    "camera" to photoModel.cameraModel?.name,
                    "coor" to "${binding.paletteView.xValue},${binding.paletteView.yValue}",
                    "child_camera" to photoModel.childName
                )
            )
            ctx.showLoading("处理中...")
            // The job runs in the activity's lifecycleScope, not the popup's, so the save keeps
            // going after the popup is dismissed.
            ctx.lifecycleScope.launch(Dispatchers.IO) {
                cameraSource.savePalette(binding.paletteView.xValue, binding.paletteView.yValue)
                withContext(Dispatchers.Main) {
                    ctx.hideLoading()
                    dismiss()
                }
            }
        }
        // Each change updates the filter with the new pair and then refreshes the percentage
        // labels.
        binding.paletteView.setChangeListener {
            cameraSource.paletteFilter?.setColor(binding.paletteView.xValue)
            cameraSource.paletteFilter?.setLight(binding.paletteView.yValue)
            binding.gpuImage.k()
            refreshTextValue()
        }
        binding.paletteView.setReportListener { duration, start, end ->
            Report.reportEvent(
                "palette.action", arrayOf(
                    "camera" to photoModel.cameraModel?.name,
                    "source" to start,
                    "target" to end,
                    "duration" to "$duration",
                    "child_camera" to photoModel.childName
                )
            )
        }
        binding.paletteRefresh.setOnClickListener {
            binding.paletteView.refresh()
            Report.reportEvent(
                "palette.reset", arrayOf(
                    "camera" to photoModel.cameraModel?.name,
                    "child_camera" to photoModel.childName
                )
            )
        }

        binding.paletteView.initData(extraData)
        binding.paletteCameraTitle.text = photoModel.cameraModel?.name ?: ""
        refreshTextValue()
    }

    fun floatToValue(value: Float): Int {
        // Scales a 0..1 style value to a rounded percent, e.g. 0.374f becomes 37 and 1f becomes
        // 100.
        return (value * 100).roundToInt()
    }

    fun refreshTextValue() {
        // Uses the same scaling as floatToValue, so the default 1f shows as 100.
        binding.paletteColorValue.text = (binding.paletteView.xValue * 100).roundToInt().toString()
        binding.paletteLightValue.text = (binding.paletteView.yValue * 100).roundToInt().toString()
    }

    private fun initData() {
        // lifecycleScope runs on the main dispatcher, so only the wrapped blocks run on IO and all
        // view updates stay on the main thread.
        ctx.lifecycleScope.launch {
            val childCamera = photoModel.childCamera ?: photoModel.cameraModel
            withContext(Dispatchers.IO) {
                cameraSource.prepare { childCamera }
            }
            // If no camera exists or the source is not a palette camera, the photo is stored with
            // dataType 6, a toast is shown and the popup closes before any image loads.
            if (childCamera == null || !cameraSource.isPalette) {
                withContext(Dispatchers.IO) {
                    photoModel.dataType = 6
                    photoModel.update()
                }
                ToastUtil.showToast("该照片不支持调色")
                dismiss()
                return@launch
            }
            filter = withContext(Dispatchers.IO) {
                cameraSource.filter
            }
            bitmap = withContext(Dispatchers.IO) {
                ImageSaveHelper.loadBitmap(photoModel.imageUrl)
            }

            // Called even when loading failed and bitmap is null. The GPU view is only shown for a
            // non-null bitmap.
            binding.paletteFrameLayout.changeRatio(bitmap)
            if (bitmap != null) {
                binding.gpuImage.visibility = View.VISIBLE
                binding.gpuImage.setImage(bitmap)
                val imageParams = binding.gpuImage.layoutParams
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
                imageParams.width = -1
                imageParams.height = -1
                binding.gpuImage.layoutParams = imageParams
                binding.gpuImage.setFilter(filter)
            }
            // Face effects need landmarks detected on the loaded photo
            val source = bitmap
            // Face detection runs only when the filter tree contains an EffectFilter. It runs in
            // the current coroutine context, not inside withContext(Dispatchers.IO).
            if (source != null && findFaceFilter(filter) != null) {
                cachedFaceResult = ImageSaveHelper.detectFace(source)
                filter?.let { faceFilter ->
                    cachedFaceResult?.let { ImageSaveHelper.applyFaceResult(it, faceFilter) }
                    // The landmark result is applied to the top-level filter. The GPU view call is
                    // then posted with a 1000 ms delay.
                    binding.gpuImage.postDelayed({ binding.gpuImage.k() }, 1000L)
                }
            }
        }
    }

    // Searches nested filter groups for the first face effect filter
    private fun findFaceFilter(filter: GPUImageFilter?): EffectFilter? {
        // Depth-first search in child order, so with nested groups the first EffectFilter met is
        // returned. A null filter or one with no match gives null.
        if (filter == null) {
            return null
        }
        if (filter is EffectFilter) {
            return filter
        } else if (filter is GPUImageFilterGroup) {
            filter.n().forEach {
                findFaceFilter(it)?.let { find ->
                    return find
                }
            }
        }
        return null
    }

    override fun onDismiss() {
        super.onDismiss()
        // -1 marks a popup that closed before onCreate finished its checks. No page-duration event
        // is sent for it.
        if (enterTime == -1L) {
            return
        }
        Report.reportEvent(
            "palette.page", arrayOf(
                "camera" to photoModel.cameraModel?.name,
                "duration" to "${System.currentTimeMillis() - enterTime}",
                "child_camera" to photoModel.childName
            )
        )
    }

    fun bindGuide() {
        binding.paletteStartGuideButton.setOnClickListener {
            Report.reportEvent(
                "palette.help", arrayOf(
                    "camera" to photoModel.cameraModel?.name,
                    "child_camera" to photoModel.childName
                )
            )
            showGuide()
        }
        binding.paletteGuideButton.setOnClickListener {
            closeGuide()
        }
        // The flag is written before the guide is shown, so the automatic guide appears at most
        // once per stored preference. The help button can still open it at any time.
        if (CameraProvider.getBoolean("showed_palette_guide", false)) {
            return
        }
        CameraProvider.putBoolean("showed_palette_guide", true)
        showGuide()
    }

    /**
     * Holds the slider pair taken when the guide opens, so closeGuide can restore it.
     */
    val enterPaletteData = JSONObject()

    fun showGuide() {
        // These values are saved before refreshByUi, which may move the palette view while the
        // guide is visible.
        enterPaletteData.put("color", binding.paletteView.xValue)
        enterPaletteData.put("light", binding.paletteView.yValue)
        binding.paletteGuideGroup.visibility = View.VISIBLE
        binding.paletteView.refreshByUi()
    }

    fun closeGuide() {
        binding.paletteGuideGroup.visibility = View.GONE
        val data = enterPaletteData
        binding.paletteView.run {
            // Falls back to 1f for each key that was never recorded, matching the defaults used in
            // onCreate.
            if (!data.containsKey("color")) {
                data.put("color", 1f)
            }
            if (!data.containsKey("light")) {
                data.put("light", 1f)
            }
            initData(data)
            postInvalidate()
        }
    }

    /**
     * Sentinel -1 until onCreate passes the extraData check and records the time.
     */
    var enterTime = -1L

    fun open(photoModel: PhotoModel) {
        this.photoModel = photoModel
        // Showing the popup triggers onCreate, which relies on the photoModel set just above.
        XPopup.Builder(context).hasShadowBg(true).asCustom(this).show()
    }
}
