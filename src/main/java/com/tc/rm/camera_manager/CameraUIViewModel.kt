/*
 * Holds two kinds of state. One-off UI signals (tip text, loading, D-pad direction) are LiveData
 * the screen observes. The adjust values are not held here but read on each access from
 * CameraProvider, CameraOptionHelper, CameraSetting and the current CameraViewModel. Each setter
 * writes to that store, then posts a change through the current CameraViewModel, so the filter or
 * grid is rebuilt. With no current CameraViewModel, temperature writes are skipped, ratio writes
 * do nothing, and ratio reads fall back to RATIO_34.
 */
package com.tc.rm.camera_manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tc.rm.CameraViewModelHolder
import com.tc.rm.camera.CameraOptionHelper
import com.tc.rm.camera.CameraSetting
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera_manager.gz.AreaControlView
import com.tc.rm.util.CameraProvider
import jp.co.cyberagent.android.gpuimage.filter.TemperatureColorFilter

/**
 * State of the camera screen's own controls: the tip line, the loading spinner, the D-pad of the
 * GZ panel and the adjust values (exposure, contrast, saturation, temperature, ratio, grid) that
 * every skin's adjust menu sets.
 */
class CameraUIViewModel : ViewModel() {

    /**
     * The mutable holders stay private; observers get read-only LiveData.
     */
    private val tips = MutableLiveData<String>()
    val tipsData: LiveData<String> get() = tips

    private val loading = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> get() = loading

    private val direction = MutableLiveData<AreaControlView.Direction>()
    val directionData: LiveData<AreaControlView.Direction> get() = direction

    fun showTips(text: String) {
        // LiveData.setValue must be called on the main thread, which holds for each of these
        // setters.
        tips.value = text
    }

    /** An adjust menu's new value, shown on the tip line. */
    fun setAdjustValue(value: String) {
        tips.value = value
    }

    fun setLoading(show: Boolean) {
        loading.value = show
    }

    /** The GZ D-pad drives the open adjust menu. */
    fun handleDirection(dir: AreaControlView.Direction) {
        direction.value = dir
    }

    /**
     * Resolved on every access, so the values follow camera switches.
     */
    private val cameraViewModel: CameraViewModel? get() = CameraViewModelHolder.getCurrentViewModel()

    /**
     * These defaults (exposure 0, contrast 1, saturation 0) match what reset writes.
     */
    val exposure: Float get() = CameraProvider.getFloat(KEY_LIGHT, 0F)
    val contrast: Float get() = CameraProvider.getFloat(KEY_CONTRAST, 1F)
    val saturation: Float get() = CameraProvider.getFloat(KEY_SATURATION, 0F)
    /**
     * Temperature is stored per camera; a null camera is passed through as is.
     */
    val templateModel: Int get() = CameraOptionHelper.instance.getTemplateModel(cameraViewModel?.curCamera)
    val templateValue: Float get() = CameraOptionHelper.instance.getTemplateValue(cameraViewModel?.curCamera)
    val ratio: RatioControl get() = cameraViewModel?.ratio ?: RatioControl.RATIO_34
    val showLine: Boolean get() = CameraSetting.cameraLine

    fun setExposure(value: Float) {
        CameraProvider.putFloat(KEY_LIGHT, value)
        refreshFilter()
    }

    fun setContrast(value: Float) {
        CameraProvider.putFloat(KEY_CONTRAST, value)
        refreshFilter()
    }

    fun setSaturation(value: Float) {
        CameraProvider.putFloat(KEY_SATURATION, value)
        refreshFilter()
    }

    /** model: 0 = auto, 1 = set by hand (value in kelvin). */
    fun setTemplate(model: Int, value: Float = templateValue) {
        // With no current camera nothing is stored and no refresh is posted. Omitting value, as in
        // setTemplate(0), keeps the stored kelvin value.
        val camera = cameraViewModel?.curCamera ?: return
        CameraOptionHelper.instance.setTemplateModel(camera, model)
        CameraOptionHelper.instance.setTemplateValue(camera, value)
        refreshFilter()
    }

    fun setRatio(ratio: RatioControl) {
        // Only the ratio is written; no filter refresh is posted here.
        cameraViewModel?.ratio = ratio
    }

    fun setShowLine(show: Boolean) {
        CameraSetting.cameraLine = show
        // The grid posts its own change type instead of the filter one.
        cameraViewModel?.postSetChange(CameraViewModel.CAMERA_TYPE_LINE_VIEW)
    }

    /** Puts every adjust value back to its default. */
    fun reset() {
        CameraProvider.putFloat(KEY_LIGHT, 0F)
        CameraProvider.putFloat(KEY_CONTRAST, 1F)
        CameraProvider.putFloat(KEY_SATURATION, 0F)
        // Temperature is reset only for the current camera; other cameras keep theirs.
        cameraViewModel?.curCamera?.let {
            CameraOptionHelper.instance.setTemplateModel(it, 0)
            CameraOptionHelper.instance.setTemplateValue(it, TemperatureColorFilter.DEFAULT_TEMPERATURE)
        }
        // Also posts a grid change; the single filter refresh comes last.
        setShowLine(false)
        setRatio(RatioControl.RATIO_34)
        refreshFilter()
    }

    private fun refreshFilter() {
        // One post per setter call, so each ruler value change posts again.
        cameraViewModel?.postSetChange(CameraViewModel.CAMERA_TYPE_EFFECT_FILTER)
    }

    companion object {
        const val KEY_LIGHT = "camera_menu_light_value_f"
        const val KEY_CONTRAST = "camera_menu_contrast_value_f"
        const val KEY_SATURATION = "camera_menu_saturation_value_f"
    }
}
