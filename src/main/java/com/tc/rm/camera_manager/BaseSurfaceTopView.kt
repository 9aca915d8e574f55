/*
 * Builds the shared top-layer overlay of the camera screen, which concrete subclasses fill with
 * their own views and hooks. bind() must run first: it stores the camera view model, the UI view
 * model and the GL container, registers LiveData observers on the hosting activity, then builds
 * the controls. A shutter press goes onTakeClick → takePhotoWithCountdown → an optional Rx
 * countdown → capturePhoto, and the GL container's callbacks are moved onto the UI thread to
 * toggle loading and reset capture state. A front-camera flash is faked with a white overlay and
 * full window brightness. An orientation listener snaps sensor degrees to four quadrants and
 * rotates and resizes a root view, keeping lastOrientation and the radioFrame size as shared
 * state.
 */
package com.tc.rm.camera_manager

import ai.cs.vita.R
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import ai.tc.core.util.hasRecordAudioPermission
import ai.tc.core.util.obtainRecordAudioPermission
import ai.tc.core.util.setTouchAlpha
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import io.reactivex.rxjava3.core.Observable
import com.mt.base.Report
import com.tc.gpuimage.filter.EffectFilter
import com.tc.rm.MainActivity
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.CameraManager
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.FaceLandmarkerManager
import com.tc.rm.camera.TakeResult
import com.tc.rm.camera.offerVipIfTrialSpent
import com.tc.rm.camera.countTrialUse
import com.tc.rm.camera.widget.CameraGLSurfaceContainer
import com.tc.rm.photo.PhotoManager
import com.tc.rm.user.UserManager
import com.tc.rm.user.requireLogin
import com.tc.rm.user.requireVip
import com.tc.rm.util.CameraProvider
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import app.scheduler.AndroidSchedulers
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import java.util.concurrent.TimeUnit

/** [target] moved by whole turns to within 180 degrees of [from], so a turn to it takes the short way. */
internal fun shortTurnTarget(from: Float, target: Float): Float {
    // Only the target is shifted, in whole turns. Example: from -270, target 0 gives 270 > 180, so
    // the result is -360, a 90-degree turn rather than 270.
    var to = target
    while (to - from > 180f) to -= 360f
    while (to - from < -180f) to += 360f
    return to
}

/**
 * The init block casts the context to BaseActivity, so inflating with any other context throws.
 * The lateinit fields stay unset until bind().
 */
abstract class BaseSurfaceTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    protected lateinit var viewModel: CameraViewModel
    protected lateinit var uiViewModel: CameraUIViewModel
    protected lateinit var glView: CameraGLSurfaceContainer
    protected lateinit var listener: CaptureCallback
    protected lateinit var anim: Animation
    protected lateinit var orientationListener: OrientationEventListener
    /**
     * Quadrant index 0–3 last acted on by the orientation listener; it starts at 0, which is
     * portrait.
     */
    protected var lastOrientation = 0

    /**
     * Size used for the rotated layout; width and height are swapped for quadrants 1 and 3. It is
     * 0 until a subclass assigns it.
     */
    protected var radioFrameWidth = 0
    protected var radioFrameHeight = 0

    protected abstract fun getScaleLineView(): View
    protected abstract fun getLivePhotoView(): View
    protected abstract fun getTimeTakeView(): View
    protected abstract fun getFlashView(): View
    protected abstract fun getFrontChangeBg(): FrameLayout
    protected abstract fun getFrontWhiteBgView(): View
    protected abstract fun getSpliceGroup(): LinearLayout
    protected abstract fun getSpliceView(): TextView
    protected abstract fun getRotationRootView(): View
    protected abstract fun getLoadingView(): View
    abstract fun getAdjustMenuFrame(): View
    protected abstract fun getTipsView(): Any

    protected lateinit var mContext: BaseActivity<*>

    var openTime = System.currentTimeMillis()

    /**
     * Holds the running countdown so onDetachedFromWindow can dispose it.
     */
    private var countdownDisposable: Disposable? = null

    interface CaptureCallback {
        fun onBitmap(bitmap: Bitmap?)
        fun onCancel()
        fun onPaletteClick()
    }

    /**
     * Any context that is not a BaseActivity fails here, at construction.
     */
    init {
        anim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate)
        mContext = context as BaseActivity<*>
    }

    /**
     * Takes effect only for the front camera with flash on and live photo off: it shows the white
     * overlay and sets window brightness to 1F, the maximum. Errors from the window call are
     * swallowed.
     */
    protected fun brightenScreen() {
        if (!viewModel.isBackCamera && viewModel.flashType == CameraViewModel.FLASH_TYPE_ON && !viewModel.isLinePhoto) {
            getFrontWhiteBgView().visibility = View.VISIBLE
            try {
                val params = mContext.window.attributes
                params.screenBrightness = 1F
                mContext.window.attributes = params
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * The overlay is hidden in every case. Brightness is reset only under the same condition
     * brightenScreen checks, and -1F hands brightness back to the user's preference.
     */
    protected fun restoreScreenBrightness() {
        getFrontWhiteBgView().visibility = View.GONE
        if (!viewModel.isBackCamera && viewModel.flashType == CameraViewModel.FLASH_TYPE_ON && !viewModel.isLinePhoto) {
            try {
                val params = mContext.window.attributes
                params.screenBrightness = -1F
                mContext.window.attributes = params
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * The gray span covers the first occurrence of the image count, which is the number inside the
     * parentheses because the prefix holds no digits. Example: 2 images of 4 gives "(2/4)", and
     * only "2" is grayed. Grid type 1 picks the shooting wording, any other type the import
     * wording.
     */
    fun updateSpliceText() {
        val tv = getSpliceView()
        val manager = PhotoSpliceActivity.spliceState
        var text = "请拍摄或导入多张图片(${manager.imageList.size}/${manager.getColumnCount()})"
        if (manager.imageList.isNotEmpty()) {
            text = if (manager.getGridType() == 1) "请继续拍摄照片(${manager.imageList.size}/${manager.getColumnCount()})" else "请继续导入图片(${manager.imageList.size}/${manager.getColumnCount()})"
        }
        val builder = SpannableString(text)
        val start = text.indexOf("${manager.imageList.size}", 0, false)
        val end = start + "${manager.imageList.size}".length
        builder.setSpan(ForegroundColorSpan(0xFF888888.toInt()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = builder
    }

    /**
     * All five animators run together for 200 ms: scale dips to 0.7, alpha to 0.9, and a
     * horizontal nudge of 8 px goes the way of the turn. Example: from 0, target -270 becomes 90,
     * so the nudge is +8.
     */
    protected fun animateRotation(view: View, targetRotation: Float) {
        val from = view.rotation
        val to = shortTurnTarget(from, targetRotation)
        val rotateAnim = ObjectAnimator.ofFloat(view, "rotation", from, to).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
        }
        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.7f, 1f).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
        }
        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.7f, 1f).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
        }
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.9f, 1f).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
        }
        val translationX = if (to < from) {
            ObjectAnimator.ofFloat(view, "translationX", 0f, -8f, 0f)
        } else {
            ObjectAnimator.ofFloat(view, "translationX", 0f, 8f, 0f)
        }.apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
        }
        AnimatorSet().apply {
            playTogether(rotateAnim, scaleXAnim, scaleYAnim, alphaAnim, translationX)
            start()
        }
    }

    /**
     * Subclasses overriding this should call super, or the scale-line and live-photo buttons are
     * never wired.
     */
    protected open fun initControls() {
        setupScaleLineButton()
        setupLivePhotoButton()
    }

    protected open fun onCameraSelected() {}
    protected open fun initUi() {
        initControls()
    }

    /**
     * FXNR, CCD and GZ5 always use their own pair chosen only by isLinePhoto, even when isLive is
     * false. For other cameras: not live → "not use" icon, live on → open icon (IXUS has its own),
     * otherwise the disabled icon.
     */
    protected fun updateLivePhotoIcon() {
        val icon = if (!viewModel.isLive) {
            R.mipmap.camera_line_photo_not_use
        } else if (viewModel.isLinePhoto) {
            if (viewModel.curCamera.name == "IXUS") {
                R.mipmap.ixus_live_open
            } else R.mipmap.main_line_photo_open_menu
        } else R.mipmap.camera_line_photo_disable
        setLivePhotoImage(
            when (viewModel.curCamera.name) {
                "FXNR", "CCD", "GZ5" -> if (viewModel.isLinePhoto) {
                    R.mipmap.fxnr_main_line_photo_open_menu
                } else R.mipmap.fxnr_camera_line_photo_disable
                else -> icon
            }
        )
    }

    fun updateScaleLineSelect() {
        getScaleLineView().isSelected = viewModel.curScaleData == viewModel.scaleLineData
    }

    /**
     * Observers are tied to the activity's lifecycle, and each bind() call registers another full
     * set.
     */
    private fun setupCommonObservers() {
        val owner: LifecycleOwner = mContext
        uiViewModel.tipsData.observe(owner) {
            showToast(it)
        }
        // The splice row shows only in splice mode with live photo off.
        viewModel.spliceLive.observe(owner) {
            getSpliceGroup().setVisibility(if (PhotoSpliceActivity.spliceState.isSpliceMode() && !viewModel.isLinePhoto) View.VISIBLE else View.GONE)
            updateSpliceText()
        }
        viewModel.spliceLiveUpdate.observe(owner) {
            updateSpliceText()
        }
        // One observer handles two type keys: a camera change runs the subclass hook, then
        // refreshes controls, and a front/back switch plays the cover animation.
        viewModel.observeChange(
            owner, Observer<Int> { value ->
                when (value) {
                    CameraViewModel.CAMERA_TYPE_CAMERA -> {
                        onCameraSelected()
                        refreshCameraControls()
                    }

                    CameraViewModel.CAMERA_TYPE_BACK_CAMERA -> {
                        animateFrontChangeBg()
                    }
                }
            }, CameraViewModel.CAMERA_TYPE_CAMERA, CameraViewModel.CAMERA_TYPE_BACK_CAMERA
        )
        // Visibility is set before updateLoading runs. showLoading is called only when loading
        // turns on.
        uiViewModel.loadingData.observe(owner) {
            getLoadingView().setVisibility(if (it) View.VISIBLE else View.GONE)
            updateLoading()
            if (it) showLoading()
        }
        viewModel.liveMenuData.observe(owner) {
            updateLivePhotoIcon()
        }
        // When user state changes while live photo is on and the user is not VIP, live is switched
        // off with the same call the live button uses.
        UserManager.getInstance().getUserLive().observe(owner) {
            if (viewModel.isLinePhoto && !UserManager.getInstance().isVip()) {
                viewModel.changeLinePhoto()
                updateLivePhotoIcon()
            }
        }
        viewModel.isBackCamera
    }

    /**
     * The checks run in order: splice mode blocks with a tip; a "flash" effect is cleared even if
     * a later check returns; a camera without live support shows a toast; login is demanded only
     * when turning live on; VIP is always required.
     */
    protected fun setupLivePhotoButton() {
        getLivePhotoView().run {
            setTouchAlpha()
            updateLivePhotoIcon()
            setOnClickListener {
                PhotoSpliceActivity.spliceState.let {
                    if (it.isSpliceMode()) {
                        uiViewModel.showTips("拼图模式下实况不可用")
                        return@setOnClickListener
                    }
                }
                val editModel = CameraProvider.getCurrentEffect()
                if (editModel?.type == "flash") {
                    CameraProvider.setCurrentEffect(null)
                    viewModel.clearAllEffect()
                }

                if (!viewModel.isLive) {
                    ToastUtil.showToast("该相机不支持实况")
                    return@setOnClickListener
                }
                if (!viewModel.isLinePhoto && !requireLogin(mContext)) return@setOnClickListener
                if (!requireVip(mContext, "live")) return@setOnClickListener
                viewModel.changeLinePhoto()
                if (viewModel.isLinePhoto) {
                    Report.reportEvent("camera.func.on", "func" to "live")
                } else {
                    Report.reportEvent("camera.func.off", "func" to "live")
                }
                isSelected = viewModel.isLinePhoto
                // The audio permission is requested when live turns on without it, and the result
                // is ignored.
                if (viewModel.isLinePhoto && !mContext.hasRecordAudioPermission()) {
                    mContext.obtainRecordAudioPermission { _, _, _ ->

                    }
                }
                updateLivePhotoIcon()
                uiViewModel.showTips(if (viewModel.isLinePhoto) "开启实况" else "关闭实况")
            }
        }
    }

    /**
     * The button is blocked in live mode. Otherwise it toggles between the line-frame and normal
     * scale data, reports the change and shows a toast.
     */
    protected fun setupScaleLineButton() {
        getScaleLineView().run {
            isSelected = viewModel.curScaleData == viewModel.scaleLineData
            setTouchAlpha()
            setOnClickListener {
                if (viewModel.isLinePhoto) {
                    ToastUtil.showToast("实况照片不支持小框模式")
                    return@setOnClickListener
                }
                if (viewModel.curScaleData == viewModel.scaleLineData) {
                    viewModel.changeScaleModel(viewModel.scaleNormalData)
                    Report.reportEvent("camera.func.off", "func" to "frame")
                    ToastUtil.showToast("全屏模式")
                } else {
                    viewModel.changeScaleModel(viewModel.scaleLineData)
                    Report.reportEvent("camera.func.on", "func" to "frame")
                    ToastUtil.showToast("小框模式")
                }
            }
        }
    }

    /**
     * Fades in for 250 ms from the current alpha, holds 100 ms, fades out for 250 ms, then hides.
     * FXNR uses an image and other cameras a dark color.
     */
    protected fun animateFrontChangeBg() {
        getFrontChangeBg().run {
            if (viewModel.curCamera.name == "FXNR") {
                setBackgroundResource(R.mipmap.fxnr_front_change_bg)
            } else {
                setBackgroundColor(Color.parseColor("#222222"))
            }
            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .setDuration(250)
                .withEndAction {
                    postDelayed({
                        animate().alpha(0f).setDuration(250).withEndAction {
                            visibility = View.GONE
                        }.start()
                    }, 100)
                }
                .start()
        }
    }

    abstract fun updateAdjustMenu()
    protected abstract fun updateLoading()
    protected abstract fun showLoading()
    protected abstract fun refreshCameraControls()

    abstract fun setPaletteSelect(selected: Boolean)

    protected abstract fun setTimeTakeText(text: String)

    protected abstract fun setLivePhotoImage(resourceId: Int)

    protected abstract fun lockShutter(duration: Long)
    protected abstract fun showHandlingImage()
    protected abstract fun showToast(tips: String)
    protected abstract fun onLiveRecordStart()

    /**
     * Labels for the report are read before the state is cleared. Example: layout 3, 4 columns,
     * background 2 reports "grid4 / white".
     */
    fun cancelSplice() {
        val spliceState = PhotoSpliceActivity.spliceState
        val shape = when (spliceState.getBackgroundType()) {
            1 -> {
                "black"
            }

            2 -> {
                "white"
            }

            3 -> {
                "blur"
            }

            4 -> {
                "rainbow"
            }

            else -> "none"
        }
        val gridType = when (spliceState.getLayoutType()) {
            1 -> "vertical"
            2 -> "horizontal"
            3 -> "grid"
            else -> "single"
        }
        Report.reportEvent(
            "collage.cancel.ck",
            "cancel_stage" to "${gridType}${spliceState.getColumnCount()} / $shape"
        )
        // Stored models are deleted before the list is cleared, since the deletion receives that
        // same list.
        if (spliceState.imageList.isNotEmpty()) {
            PhotoManager.instance.deleteModels(spliceState.imageList)
        }
        spliceState.imageList.clear()
        // postValue delivers the update on the main thread later, so observers may run after
        // splice mode is already off.
        viewModel.spliceLiveUpdate.postValue(
            true
        )
        spliceState.setSpliceMode(false)
        getSpliceGroup().setVisibility(View.GONE)
    }

    /**
     * Only an effect chain that contains an EffectFilter needs the face detector. An exception
     * from the readiness query counts as not ready, showing a toast and returning false.
     */
    private fun checkFaceDetectorReady(): Boolean {
        if (findEffectFilter(viewModel.effectFilter) != null) {
            var isFaceDetectorInitialized = false
            try {
                isFaceDetectorInitialized = FaceLandmarkerManager.isFaceDetectorInitialized()
            } catch (e: Exception) {
            }
            if (!isFaceDetectorInitialized) {
                ToastUtil.showToast("人脸检测初始化中，请稍后")
                return false
            }
        }
        return true
    }

    /**
     * Depth-first search through nested filter groups in list order; it returns the first
     * EffectFilter met, or null.
     */
    private fun findEffectFilter(filter: GPUImageFilter?): EffectFilter? {
        if (filter == null) return null

        if (filter is EffectFilter) {
            return filter // 找到了！
        }

        if (filter is GPUImageFilterGroup) {
            val filters = filter.filters
            for (child in filters) {
                val result = findEffectFilter(child)
                if (result != null) {
                    return result // 找到了！逐层向上返回
                }
            }
        }
        return null // 这一层没找到
    }

    /**
     * The order matters: the face-detector gate comes first, and the take event is reported before
     * canTakePhoto is checked, so a refused shot is still reported. The cast to MainActivity fails
     * for any other host.
     */
    protected fun takePhotoWithCountdown() {
        if (!checkFaceDetectorReady()) {
            return
        }
        Report.reportEvent(
            "camera.take",
            "camera" to viewModel.curCamera.name,
            "effects" to viewModel.effectString,
            "ev" to viewModel.lightValue.toString(),
            "ratio" to viewModel.ratio.reportName,
            "position" to if (viewModel.isBackCamera) "back" else "front",
            "func" to viewModel.funcString,
            "adapted" to if (CameraViewModel.adaptedPhone) "1" else "0",
            "frame" to viewModel.cameraSource?.frameSelect,
            "child_camera" to viewModel.curCamera.childCamera?.name
        )
        if (!(mContext as MainActivity).canTakePhoto()) return
        CameraManager.changeCameraIndex(viewModel.curCamera)
        getTimeTakeView().visibility = View.GONE
        // An unknown time mode maps to 0, which captures at once.
        val timeNum = when (viewModel.timeModel) {
            CameraViewModel.TIME_NONE -> 0
            CameraViewModel.TIME_3S -> 3
            CameraViewModel.TIME_5S -> 5
            CameraViewModel.TIME_10S -> 10
            else -> 0
        }

        CameraProvider.getCurrentEffect()?.let { editModel ->
            // 用户在准备拍照时有勾选编辑效果
            Report.reportEvent(
                "effect.shoot.ck",
                "subtype" to editModel.parent_id,
                "value" to editModel.value.toString()
            )
        }
        CameraProvider.getCurrentFaceEffect()?.let { faceModel ->
            Report.reportEvent(
                "face.shoot.entry.ck",
                "face_id" to faceModel.effectID,
                "camera_id" to viewModel.curCamera.code
            )
        }
        if (PhotoSpliceActivity.spliceState.isSpliceMode()) {
            Report.reportEvent("collage.shoot.entry.ck")
        }
        if (timeNum <= 0) {
            capturePhoto()
            return
        }
        // The shutter is locked for timeNum + 1 seconds. Example: 3 s locks 4000 ms; emissions
        // 0..3 arrive at 0, 1, 2 and 3 s and show "3", "2", "1", "0"; at count 3 the view hides
        // and capturePhoto locks again for 4000 ms.
        lockShutter(duration = (timeNum + 1) * 1000L)
        // 每秒发出一次，倒计时结束时拍照
        countdownDisposable = Observable.intervalRange(0L, timeNum + 1L, 0L, 1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { count ->
                getTimeTakeView().visibility = View.VISIBLE
                setTimeTakeText((timeNum - count).toString())
            }
            .subscribe { count ->
                if (count == timeNum.toLong()) {
                    getTimeTakeView().visibility = View.GONE
                    capturePhoto()
                }
            }
    }

    /**
     * The trial or VIP offer may take the click, and then no photo is taken.
     */
    fun onTakeClick() {
        if (mContext.offerVipIfTrialSpent(viewModel)) return
        takePhotoWithCountdown()
    }

    /**
     * For IXUS, the cover animation runs only when live photo is off.
     */
    protected fun capturePhoto() {
        lockShutter(4000L)
        brightenScreen()
        if (!viewModel.isLinePhoto) {
            if (viewModel.curCamera.name == "IXUS") {
                animateFrontChangeBg()
            }
        }

        // Callbacks may arrive off the main thread, so each posts its UI work to runOnUiThread
        // except onLiveStart, which calls the hook directly.
        glView.takePicture(object : TakeResult {
            override fun onResult(path: String) {
                mContext.runOnUiThread {
                    // A trial use is counted only for a non-empty path; the bitmap result does not
                    // count.
                    if (path.isNotEmpty()) viewModel.countTrialUse()
                    uiViewModel.setLoading(false)
                    resetCaptureState()
                    getFrontWhiteBgView().visibility = View.GONE
                }
            }

            override fun onResultBitmap(bitmap: Bitmap) {
                mContext.runOnUiThread {
                    uiViewModel.setLoading(false)
                    resetCaptureState()
                    getFrontWhiteBgView().visibility = View.GONE
                }
            }

            override fun onStartHandleImage() {
                mContext.runOnUiThread {
                    showHandlingImage()
                    uiViewModel.setLoading(true)
                    // Brightness is restored as soon as processing begins, not at the final
                    // result.
                    restoreScreenBrightness()
                }
            }

            override fun onFailed(err: Throwable?) {
                mContext.runOnUiThread {
                    uiViewModel.setLoading(false)
                    resetCaptureState()
                    restoreScreenBrightness()
                }
            }

            override fun onLiveStart() {
                onLiveRecordStart()
            }

        })
    }

    open fun destroyGlView() {
        glView.onDestroy()
    }

    /**
     * Disposing stops a pending countdown from capturing after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        countdownDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    fun withListener(listener: CaptureCallback): BaseSurfaceTopView {
        this.listener = listener
        return this
    }

    /**
     * The fields are assigned before observers and initUi run, because both read them.
     */
    fun bind(viewModel: CameraViewModel, uiViewModel: CameraUIViewModel, glView: CameraGLSurfaceContainer): BaseSurfaceTopView {
        this.viewModel = viewModel
        this.uiViewModel = uiViewModel
        this.glView = glView
        setupCommonObservers()
        initUi()
        return this
    }

    /**
     * Called after every capture result or failure to undo the capture-time UI.
     */
    protected abstract fun resetCaptureState()

    /**
     * The first reading snaps to the nearest quadrant: 45–134 → 1, 135–224 → 2, 225–314 → 3, else
     * 0, which also covers the listener's -1 for a flat device. Later readings switch only within
     * about 20 degrees of each axis, and in-between angles keep the current value. Example: the
     * first reading of 100 → 1, then 130 stays 1.
     */
    protected fun createOrientationListener(onLayoutParamsChange: (width: Int, height: Int) -> Unit): OrientationEventListener {
        return object : OrientationEventListener(context) {
            var currentOrientation = -1

            override fun onOrientationChanged(i: Int) {
                if (currentOrientation == -1) {
                    currentOrientation = when {
                        i in 45 until 315 -> if (i >= 225) 3 else if (i < 135) 1 else 2
                        else -> 0
                    }
                } else {
                    currentOrientation = when {
                        i in 0..20 || i in 340..360 -> 0 // 竖屏
                        i in 70..110 -> 1 // 右横屏
                        i in 160..200 -> 2 // 倒立竖屏
                        i in 250..290 -> 3 // 左横屏
                        else -> currentOrientation // 保持当前方向不变
                    }
                }
                if (currentOrientation != lastOrientation) {
                    val targetRotation = when (currentOrientation) {
                        0 -> 0f // 竖屏
                        1 -> -90f // 右横屏
                        2 -> -180f // 倒立竖屏
                        3 -> -270f // 左横屏
                        else -> 0f // 默认情况
                    }
                    // A jump of 3 (0 → 3) uses 90 instead of -270, and -3 (3 → 0) uses 0. Example:
                    // 0 to 3 turns the view to 90.
                    val finalRotation = when (currentOrientation - lastOrientation) {
                        3 -> 90f // 反时针旋转 270 度，替换为顺时针 90 度
                        -3 -> 0f // 顺时针旋转 270 度，替换为逆时针 90 度
                        else -> targetRotation // 正常旋转
                    }
                    // Landscape swaps the frame size. Example: 300×400 in quadrant 1 becomes
                    // 400×300.
                    val targetWidth = if (currentOrientation == 1 || currentOrientation == 3) {
                        radioFrameHeight
                    } else {
                        radioFrameWidth
                    }
                    val targetHeight = if (currentOrientation == 1 || currentOrientation == 3) {
                        radioFrameWidth
                    } else {
                        radioFrameHeight
                    }
                    getRotationRootView().apply {
                        // The layout change and rotation run 100 ms later, but lastOrientation
                        // updates at once, so later readings compare against the new quadrant.
                        postDelayed({
                            onLayoutParamsChange(targetWidth, targetHeight)
                            animateRotation(getRotationRootView(), finalRotation)
                        }, 100)
                    }
                    lastOrientation = currentOrientation
                }
            }
        }
    }

    /**
     * Guarded because a subclass may never assign the lateinit orientation listener.
     */
    protected fun disableOrientation() {
        if (::orientationListener.isInitialized) {
            orientationListener.disable()
        }
    }

}
