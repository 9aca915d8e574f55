package com.tc.rm.camera

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tc.rm.CameraViewModelHolder
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.model.CameraModel
import com.tc.rm.model.FaceEffectModel
import com.tc.rm.util.CameraProvider
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * State of the camera screen, shared by the preview, the capture path and every panel. A change is
 * posted as one of the CAMERA_TYPE_* values to the observers registered with observeChange.
 */
class CameraViewModel : ViewModel() {

    // Before any pick the screen takes the first free camera; it is recorded as the camera in use,
    // so readers of CameraProvider (the import, the collage) keep it when the catalogue brings another.
    var curCamera: CameraModel = CameraProvider.getCurrentCamera().also { CameraProvider.setCurrentCamera(it) }
        private set
    var cameraSource: CameraSourceHelper? = null
    val filterCreator = FilterCreator()

    var isBackCamera = true
    var flashType = FLASH_TYPE_OFF
    var isLinePhoto = false
    var timeModel = TIME_NONE
    var ratio: RatioControl = RatioControl.RATIO_34
        set(value) {
            field = value
            postSetChange(CAMERA_TYPE_RATIO)
        }

    val scaleLineData by lazy(ScaleLineFactory)
    val scaleNormalData by lazy(ScaleNormalFactory)
    var curScaleData: ScaleModel = scaleNormalData

    /** The preview chain last built by getFilters. */
    var effectFilter: GPUImageFilter? = null
    var effectFaceFilter: GPUImageFilter = GPUImageFilter()

    var lastPhoto: String? = null
    val lastPathLiveData = MutableLiveData<String>()
    val spliceLive = MutableLiveData<Boolean>()
    val spliceLiveUpdate = MutableLiveData<Boolean>()
    val liveMenuData = MutableLiveData<Boolean>()
    val timeModelLiveData = MutableLiveData<Int>()
    val enableImageAnalysisLive = MutableLiveData<Boolean>()

    private val changeLive = MutableLiveData<Int>()
    private var changeCount = 0
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        CameraViewModelHolder.setCurrentViewModel(this)
    }

    override fun onCleared() {
        if (CameraViewModelHolder.getCurrentViewModel() == this) CameraViewModelHolder.setCurrentViewModel(null)
    }

    /** Whether the current camera offers live photo. */
    val isLive: Boolean get() = curCamera.isLive()

    val lightValue: Float get() = CameraProvider.getFloat("camera_menu_light_value_f", 0F)

    val effectString: String
        get() = listOfNotNull(CameraProvider.getCurrentEffect()?.id, effectFaceFilter.effectId)
            .filter { it.isNotEmpty() }.joinToString(",")

    val funcString: String
        get() = listOfNotNull(
            "live".takeIf { isLinePhoto },
            "flash".takeIf { flashType == FLASH_TYPE_ON },
            "frame".takeIf { curScaleData == scaleLineData },
            "time".takeIf { timeModel != TIME_NONE }
        ).joinToString(",")

    /**
     * Calls observer for each change of one of types posted after this call, while owner is active.
     */
    fun observeChange(owner: LifecycleOwner, observer: Observer<Int>, vararg types: Int) {
        var seen = changeCount
        changeLive.observe(owner) {
            if (seen != changeCount) {
                seen = changeCount
                if (it in types) observer.onChanged(it)
            }
        }
    }

    fun postSetChange(type: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            changeCount++
            changeLive.value = type
        } else {
            mainHandler.post { postSetChange(type) }
        }
    }

    fun setCamera(camera: CameraModel) {
        curCamera = camera
        CameraProvider.setCurrentCamera(camera)
        if (isLinePhoto && !camera.isLive()) changeLinePhoto()
        postSetChange(CAMERA_TYPE_CAMERA)
    }

    fun changeFlash() {
        flashType = if (flashType == FLASH_TYPE_ON) FLASH_TYPE_OFF else FLASH_TYPE_ON
        postSetChange(CAMERA_TYPE_FLASH)
    }

    fun changeBackCamera() {
        isBackCamera = !isBackCamera
        postSetChange(CAMERA_TYPE_BACK_CAMERA)
    }

    fun changeTimeModel(time: Int) {
        timeModel = time
        timeModelLiveData.postValue(time)
    }

    /** Seconds of the self-timer, "0" when it is off. */
    fun getTimeModelString(): String = timeModel.toString()

    fun changeScaleModel(scaleData: ScaleModel) {
        curScaleData = scaleData
        postSetChange(CAMERA_TYPE_SCALE_MODEL)
    }

    fun changeScaleValue() {
        postSetChange(CAMERA_TYPE_SCALE_VALUE)
    }

    fun changeLinePhoto() {
        isLinePhoto = !isLinePhoto
        liveMenuData.postValue(isLinePhoto)
        postSetChange(CAMERA_TYPE_LINE_PHOTO)
    }

    fun clearAllEffect() {
        effectFaceFilter = GPUImageFilter()
        enableImageAnalysisLive.postValue(false)
        postSetChange(CAMERA_TYPE_EFFECT_FILTER)
    }

    fun refreshLastImage(path: String) {
        lastPhoto = path
        lastPathLiveData.postValue(path)
    }

    fun notifyCameraTrialChange() {
        liveMenuData.postValue(isLinePhoto)
    }

    fun setPaletteData(color: Float, light: Float) {
        cameraSource?.setPaletteData(color, light)
        postSetChange(CAMERA_TYPE_EFFECT_FILTER)
    }

    /**
     * Loads the resources of the current camera (its child camera where one is chosen) for the
     * preview and capture chains.
     */
    suspend fun refreshTemplateForCamera() {
        val source = CameraSourceHelper(curCamera)
        withContext(Dispatchers.IO) { source.reload() }
        cameraSource = source
    }

    /** The preview chain: FilterCreator's chain, less capture-only items, with the current resources and effects. */
    fun getFilters(): GPUImageFilter {
        filterCreator.setResource(cameraSource, CameraProvider.getCurrentEffect()?.filter, effectFaceFilter)
        return filterCreator.getTakeFilters(true, isPreview = true).apply {
            setIsPreview(true)
            setCameraFront(!isBackCamera)
            effectFilter = this
        }
    }

    fun setFaceEffect(effect: FaceEffectModel) {
        viewModelScope.launch(Dispatchers.IO) { applyFaceEffect(effect) }
    }

    fun setFaceEffectOnMain(effect: FaceEffectModel, filter: GPUImageFilter) {
        applyFaceEffect(this, filter, effect)
    }

    companion object {
        /** Set by FilterManager.loadExtraData when the device has its own tuning. */
        var adaptedPhone = false

        const val SCALE_TYPE_NORMAL = 0
        const val SCALE_TYPE_LINE = 1

        const val CAMERA_TYPE_RATIO = 1
        const val CAMERA_TYPE_CAMERA = 2
        const val CAMERA_TYPE_BACK_CAMERA = 3
        const val CAMERA_TYPE_FLASH = 4
        const val CAMERA_TYPE_LINE_VIEW = 5
        const val CAMERA_TYPE_EFFECT_FILTER = 6
        const val CAMERA_TYPE_LINE_PHOTO = 7
        const val CAMERA_TYPE_SCALE_MODEL = 8
        const val CAMERA_TYPE_SCALE_VALUE = 9

        /** Flash on (front camera: the white screen); FLASH_TYPE_OFF is off. */
        const val FLASH_TYPE_ON = 1
        const val FLASH_TYPE_OFF = 0

        const val TIME_NONE = 0
        const val TIME_3S = 3
        const val TIME_5S = 5
        const val TIME_10S = 10
    }
}

/**
 * The receiver is the format pattern. Locale.US keeps a dot decimal so parsing succeeds, e.g.
 * "%.1f" with 2.36f gives 2.4f.
 */
fun String.formatFloat(value: Float): Float {
    return kotlin.runCatching {
        String.format(Locale.US, this, value).toFloatOrNull() ?: value
    }.getOrDefault(value)
}

fun Float.formatFloat2(): String {
    if (this == 0f) {
        return "0.0"
    }
    return this.toString()
}

fun Float.formatFloat(): String {
    if (this == 0f) {
        return "0"
    }
    // Whole values drop the fraction, e.g. 3.0f gives "3".
    if (this == this.toInt().toFloat()) {
        return this.toInt().toString()
    }
    return this.toString()
}
