/*
 * Binds CameraX preview, still capture, frame analysis and, in live-photo mode, a video use case
 * to the activity's lifecycle, and streams preview frames into a SurfaceTexture the caller
 * supplies. Most setters only record facing, flash, ratio, zoom or live mode; startCamera reads
 * them all and rebinds from scratch, so a change reaches a bound camera only through a rebind or a
 * direct cameraControl call. A plain shutter tap is handed to TakePictureSaveBlock on the IO
 * dispatcher. A live tap starts a recording, then captures the still through
 * LifePhotoCaptureCallback, which writes the still's path into a shared Ref and stops the
 * recording after a delay; LifePhotoVideoListener stores the pair once the clip is filtered.
 * isTaking refuses overlapping taps, and each end path releases it through takeEnd.
 */
package com.tc.rm.camera
import ai.tc.core.BaseActivity
import ai.tc.core.BaseApp
import ai.tc.core.util.hasStoragePermission
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.files.saveToGallery
import com.mt.base.Report
import com.tc.rm.MainActivity
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.camerax.CameraXImageExt
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera.photo.PhotoModel
import com.tc.rm.camera.video.VitaVideoBuilder
import com.tc.rm.camera.video.VitaVideoCapture
import com.tc.rm.camera.video.composer.GPUMp4Composer
import com.tc.rm.camera.video.handleVideo
import com.tc.rm.model.CameraModel
import com.tc.rm.photo.PhotoManager
import com.tc.rm.util.ImageConverter
import com.tc.rm.util.ImageSaveHelper
import java.io.File
import java.util.concurrent.Executors
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Drives the camera for the preview view: binds preview, still capture, face analysis and (live
 * photo) video to the activity's lifecycle, and runs a shutter tap to a saved, stored photo.
 */
class CameraHelper(val activity: BaseActivity<*>) {

    /** Hears when the camera wants the preview surface, and at which buffer size. */
    interface CameraInterface {
        /**
         * Called from provideSurface after the texture's buffer size is set and before the surface
         * goes to CameraX, so the receiver can size its rendering first.
         */
        fun onSurfaceRequested(surfaceTexture: SurfaceTexture, width: Int, height: Int)
    }

    /**
     * Used for takeEnd, so capture callbacks in other classes can end a take without touching
     * isTaking.
     */
    fun interface Trigger {
        fun trigger()
    }

    /**
     * Activity-scoped, so it is the same CameraViewModel instance other components get from
     * ViewModelProvider on this activity; its face filters and spliceLiveUpdate are shared with
     * them.
     */
    val viewModel by lazy { ViewModelProvider(activity)[CameraViewModel::class.java] }
    /**
     * Main-thread handler that LifePhotoCaptureCallback uses to stop the live recording after a
     * computed delay.
     */
    val handler = Handler(Looper.getMainLooper())

    /** Shortest live photo clip, in milliseconds. */
    val VIDEO_MIN_TIME = 3000L

    /**
     * Facing, flash, ratio, live mode and zoom are read by startCamera at bind time; the plain
     * setters below only record them.
     */
    var isBackCamera = true
        private set
    var flashType = CameraViewModel.FLASH_TYPE_OFF
        private set
    var ratio = RatioControl.RATIO_34
        private set
    var isLinePhoto = false
        private set
    var zoomRatio = 1f
        private set

    /**
     * Non-null only while use cases are bound; setLinePhoto rebinds only in that case, and
     * releaseCamera clears it.
     */
    var camera: Camera? = null
        private set
    var imageCapture: ImageCapture? = null
        private set
    var videoCapture: VitaVideoCapture? = null
        private set
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Remembered so that a rebind in startCamera attaches the analyzer to the new analysis use
     * case.
     */
    private var analysisEnabled = false
    private var provider: ProcessCameraProvider? = null
    private var cameraInterface: CameraInterface? = null
    /**
     * When null, provideSurface returns without answering CameraX's surface request.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private val mainExecutor by lazy { ContextCompat.getMainExecutor(activity) }
    /**
     * A single thread, so analyzer calls run one at a time.
     */
    private val analysisExecutor by lazy { Executors.newSingleThreadExecutor() }

    init {
        // Accessing the lazy executor here creates it even if analysis never ran, only to shut it
        // down.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                analysisExecutor.shutdown()
            }
        })
    }

    /** A take is running until takeEnd fires; taps meanwhile are refused. */
    private var isTaking = false
    /**
     * Resets the guard that takePicture sets; both the still and the live paths call it when they
     * finish or fail.
     */
    val takeEnd = Trigger { isTaking = false }

    fun setBackCamera(back: Boolean) {
        isBackCamera = back
    }

    fun setFlashType(type: Int) {
        flashType = type
    }

    fun setCameraInterface(cameraInterface: CameraInterface) {
        this.cameraInterface = cameraInterface
    }

    fun initSurfaceTexture(surfaceTexture: SurfaceTexture?) {
        this.surfaceTexture = surfaceTexture
    }

    fun refreshRatio(ratio: RatioControl) {
        this.ratio = ratio
    }

    /**
     * Stored as well, so startCamera reapplies the zoom after each rebind.
     */
    fun setZoomRatio(zoom: Float) {
        zoomRatio = zoom
        camera?.cameraControl?.setZoomRatio(zoom)
    }

    /** Live photo needs the video use case, so a change rebinds a running camera. */
    fun setLinePhoto(linePhoto: Boolean) {
        // Unchanged mode returns early, which avoids a needless unbind and rebind.
        if (isLinePhoto == linePhoto) return
        isLinePhoto = linePhoto
        if (camera != null) startCamera()
    }

    /**
     * Unlike setBackCamera, this rebinds at once.
     */
    fun changeBackCamera(back: Boolean) {
        isBackCamera = back
        startCamera()
    }

    /**
     * Updates the bound capture use case in place; no rebind is needed.
     */
    fun changeFlash(type: Int) {
        flashType = type
        imageCapture?.flashMode = captureFlashMode()
    }

    /** The front camera has no flash; the screen lights the face instead. */
    private fun captureFlashMode() =
        if (flashType == CameraViewModel.FLASH_TYPE_ON && isBackCamera) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF

    /**
     * The frame is copied out and the ImageProxy closed before the slow face detection, so with
     * KEEP_ONLY_LATEST the camera can queue the next frame meanwhile.
     */
    private val analyzer = ImageAnalysis.Analyzer { image ->
        val frame = CameraXImageExt.getBufferFrame(image, image.cropRect, !isBackCamera)
        image.close()
        val bitmap = frame?.let { ImageConverter.convertToBitmap(it, it.rotation, 0, false, false) } ?: return@Analyzer
        // The preview chain holds its own copy of the face filter (FilterCreator.addFaceEffect).
        val faces = ImageSaveHelper.detectFaces(bitmap)
        // listOfNotNull skips filters that are unset, and the same detection result feeds both
        // filters.
        listOfNotNull(viewModel.effectFaceFilter, viewModel.effectFilter).forEach { ImageSaveHelper.applyFaceResult(faces, it) }
        bitmap.recycle()
    }

    /**
     * If the camera is not bound yet, imageAnalysis is null and only the flag is set; startCamera
     * attaches the analyzer later.
     */
    fun enableImageAnalysis() {
        analysisEnabled = true
        FaceLandmarkerManager.init(activity)
        imageAnalysis?.setAnalyzer(analysisExecutor, analyzer)
    }

    fun disableImageAnalysis() {
        analysisEnabled = false
        imageAnalysis?.clearAnalyzer()
    }

    /** Binds the use cases for the current facing, ratio, flash and live mode. */
    fun startCamera() {
        // awaitInstance suspends, so binding runs asynchronously; camera stays null until the
        // coroutine resumes.
        activity.lifecycleScope.launch {
            val cameraProvider = ProcessCameraProvider.awaitInstance(activity)
            provider = cameraProvider
            // 16:9 and 9:16 both map to the 16:9 sensor output; every other ratio, such as 3:4,
            // uses 4:3.
            val aspect = if (ratio == RatioControl.RATIO_169 || ratio == RatioControl.RATIO_916) AspectRatio.RATIO_16_9 else AspectRatio.RATIO_4_3
            val preview = Preview.Builder().setTargetAspectRatio(aspect).build()
            val capture = ImageCapture.Builder().setTargetAspectRatio(aspect).setFlashMode(captureFlashMode()).build()
            val analysis = ImageAnalysis.Builder().setTargetAspectRatio(aspect)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            if (analysisEnabled) analysis.setAnalyzer(analysisExecutor, analyzer)
            val useCases = mutableListOf<UseCase>(preview, capture, analysis)
            // The video use case is built only in live mode, so videoCapture is null otherwise and
            // takePicture falls back to a plain still.
            val video = if (isLinePhoto) VitaVideoBuilder().setTargetAspectRatio(aspect).build() else null
            video?.let { useCases.add(it) }
            // Everything is unbound first, so a rebind replaces the old use cases instead of
            // adding to them.
            cameraProvider.unbindAll()
            val selector = if (isBackCamera) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
            // The fields point at the new use cases before binding, so later calls never act on
            // unbound ones.
            imageCapture = capture
            imageAnalysis = analysis
            videoCapture = video
            camera = cameraProvider.bindToLifecycle(activity, selector, *useCases.toTypedArray()).also {
                it.cameraControl.setZoomRatio(zoomRatio)
            }
            // Set after binding; CameraX then requests a surface, answered on the main executor.
            preview.setSurfaceProvider(mainExecutor, ::provideSurface)
        }
    }

    private fun provideSurface(request: SurfaceRequest) {
        val texture = surfaceTexture ?: return
        val size = request.resolution
        // Matching the buffer to the requested resolution keeps frames from being scaled into the
        // wrong size.
        texture.setDefaultBufferSize(size.width, size.height)
        cameraInterface?.onSurfaceRequested(texture, size.width, size.height)
        val surface = Surface(texture)
        // The Surface wrapper is released once CameraX reports it is done with it.
        request.provideSurface(surface, mainExecutor) { surface.release() }
    }

    /**
     * With imageCapture cleared, takePicture reports "camera not ready" until startCamera runs
     * again.
     */
    fun releaseCamera() {
        provider?.unbindAll()
        camera = null
        imageCapture = null
        imageAnalysis = null
        videoCapture = null
    }

    /** Focuses on the touch point (x, y) of a viewWidth x viewHeight preview. */
    fun startFocusAndMetering(viewWidth: Int, viewHeight: Int, x: Float, y: Float) {
        // The factory maps view coordinates to normalized ones, e.g. a tap at (540, 960) on a
        // 1080x1920 view meters the centre, (0.5, 0.5).
        val point = SurfaceOrientedMeteringPointFactory(viewWidth.toFloat(), viewHeight.toFloat()).createPoint(x, y)
        camera?.cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
    }

    /**
     * One shutter tap: the still (and with live photo the clip) goes through the capture chain of
     * filterCreator, is saved under the app's photo folder and stored; result hears the outcome.
     */
    fun takePicture(
        cameraModel: CameraModel,
        context: Context,
        filterCreator: FilterCreator,
        rotation: Int,
        scaleMode: ScaleModel,
        isLinePhoto: Boolean,
        result: TakeResult
    ) {
        val capture = imageCapture
        // A tap during a running take is refused, and isTaking stays set.
        if (capture == null || isTaking) {
            result.onFailed(IllegalStateException("camera not ready"))
            return
        }
        isTaking = true
        val video = videoCapture
        // The live path needs both the caller's flag and a bound video use case; either missing
        // gives a plain still.
        if (isLinePhoto && video != null) {
            // Written by the still callback and read when the clip is saved; null at that point
            // means the still was not produced.
            val imagePath = Ref.ObjectRef<String?>()
            // The raw clip goes to the cache folder under a timestamp name and is deleted after
            // composing.
            val raw = File(context.cacheDir, "live_${System.currentTimeMillis()}.mp4")
            video.startRecording(raw, mainExecutor, object : VitaVideoCapture.OnVideoSavedCallback {
                override fun onVideoSaved(file: File) {
                    if (imagePath.element == null) {
                        file.delete()
                        result.onFailed(IllegalStateException("capture failed"))
                        takeEnd.trigger()
                        return
                    }
                    // The filtered clip keeps the raw file's name under filesDir/photos/<camera
                    // code>/.
                    val toVideo = File(context.filesDir, "photos/${cameraModel.cameraCodeForTake}/${file.name}")
                    toVideo.parentFile?.mkdirs()
                    handleVideo(
                        file.absolutePath, toVideo.absolutePath, filterCreator.getTakeFilters(true),
                        LifePhotoVideoListener(result, toVideo, file.absolutePath, imagePath, cameraModel, this@CameraHelper)
                    )
                }

                override fun onError(message: String, cause: Throwable?) {
                    result.onFailed(cause)
                    takeEnd.trigger()
                }
            })
            // The still is requested after recording has started; the start time taken here sets
            // the minimum clip length.
            capture.takePicture(
                mainExecutor,
                LifePhotoCaptureCallback(result, this, imagePath, cameraModel, context, filterCreator, rotation, scaleMode, System.currentTimeMillis())
            )
        } else {
            capture.takePicture(mainExecutor, object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    // Conversion, filtering and saving run on the IO dispatcher; any exception
                    // becomes onFailed and ends the take.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            TakePictureSaveBlock(filterCreator, this@CameraHelper, image, cameraModel, context, rotation, scaleMode, result).save()
                        } catch (e: Exception) {
                            result.onFailed(e)
                            takeEnd.trigger()
                        }
                    }
                }

                override fun onError(exception: ImageCaptureException) {
                    result.onFailed(exception)
                    takeEnd.trigger()
                }
            })
        }
    }

    /** Converts the frame, runs the chain and writes the photo; the path, or null on failure. */
    fun handleImage(
        image: ImageProxy,
        cameraModel: CameraModel,
        context: Context,
        filter: GPUImageFilter,
        rotation: Int,
        scaleMode: ScaleModel,
        isLive: Boolean,
        result: TakeResult?,
        cameraSource: CameraSourceHelper? = null
    ): String? {
        // Notified before the frame is converted, so the UI can react before the slow work.
        result?.onStartHandleImage()
        val isFront = !isBackCamera
        val frame = CameraXImageExt.getBufferFrame(image, image.cropRect, isFront)
        image.close()
        // Once the ImageProxy is closed, a failed copy can only return null, which
        // TakePictureSaveBlock reports as onResult("").
        frame ?: return null
        return ImageSaveHelper.captureAndSave(
            cameraModel, frame, context, filter, rotation, false, false, false,
            ratio, isFront, scaleMode, isLive, cameraSource
        )
    }

    fun createPhotoModel(path: String, cameraModel: CameraModel, originalPath: String?, filterData: String?): PhotoModel {
        // Stores the ratio's ordinal, so reordering RatioControl would change what stored photos
        // mean.
        return PhotoModel(path, ratioType = ratio.ordinal, cameraModel = cameraModel, originalPath = originalPath, extra = filterData)
    }

    /** In collage mode the photo joins the collage instead of the album; true then. */
    fun handlePhotoSplice(context: Context, model: PhotoModel, path: String): Boolean {
        // Outside collage mode nothing changes and the caller stores the photo normally.
        if (!PhotoSpliceActivity.spliceState.isSpliceMode()) return false
        // Grid type 1 marks the collage as shot, not imported.
        PhotoSpliceActivity.spliceState.setGridType(1)
        PhotoSpliceActivity.spliceState.imageList.add(model)
        viewModel.spliceLiveUpdate.postValue(true)
        // Each shot is appended and the collage screen is opened when startIfFull decides it is
        // full.
        PhotoSpliceActivity.startIfFull(activity)
        return true
    }

    /** The original is kept with the photo only for a palette camera, which re-renders from it. */
    fun insertPhotoToManager(path: String, cameraModel: CameraModel, originalPath: String?, isPalette: Boolean, extra: String?) {
        // The live-photo insert passes true and the clip path as the fourth and fifth arguments; a
        // still passes false and an empty string.
        PhotoManager.instance.insert(if (isPalette) originalPath else null, path, cameraModel, false, "", ratio.ordinal, extra)
    }

    fun checkTakeReport(cameraName: String?, path: String) {
        // The report depends only on whether the saved file exists.
        Report.reportEvent(if (File(path).exists()) "camera.take.success" else "camera.take.fail", "camera" to cameraName)
    }
}

/** Copies a taken photo to the gallery (the autoSave setting). */
suspend fun autoSavePicture(path: String) {
    LifePhotoCopyBlock(path).save()
}

class TakePictureSaveBlock(
    private val gpuimageFilter: FilterCreator,
    private val helper: CameraHelper,
    private val image: ImageProxy,
    private val cameraModel: CameraModel,
    private val context: Context,
    private val rotation: Int,
    private val scaleMode: ScaleModel,
    private val result: TakeResult,
) {
    suspend fun save() {
        // Cleared before processing, so originalPath read later reflects this take only.
        gpuimageFilter.cameraSource?.originalPath = null
        val filter = gpuimageFilter.getTakeFilters(true)
        filter.setCameraFront(!helper.isBackCamera)
        val path = helper.handleImage(
            image,
            cameraModel,
            context,
            filter,
            rotation,
            scaleMode,
            false,
            result,
            gpuimageFilter.cameraSource
        )
        // An empty or null path is reported through onResult(""), not onFailed.
        if (path.isNullOrEmpty()) {
            result.onResult("")
            helper.takeEnd.trigger()
            return
        }
        // The gallery copy runs in its own coroutine and is skipped in collage mode.
        if (CameraSetting.autoSave && context.hasStoragePermission() && !PhotoSpliceActivity.spliceState.isSpliceMode) {
            helper.activity.lifecycleScope.launch(Dispatchers.IO) {
                autoSavePicture(path)
            }
        }
        val newName = gpuimageFilter.cameraSource?.originalPath
        // Filter data is serialized only for palette cameras; otherwise the photo's extra is null.
        val filterData =
            if (gpuimageFilter.cameraSource?.isPalette == true) gpuimageFilter.getFilterData(
                !helper.isBackCamera,
                gpuimageFilter.cameraSource
            )
                .toString() else null

        val photoModel = helper.createPhotoModel(path, cameraModel, newName, filterData)

        val isAdded = helper.handlePhotoSplice(context, photoModel, path)

        // A photo that joined the collage is neither stored in PhotoManager nor shown as the last
        // image.
        if (!isAdded) {
            helper.insertPhotoToManager(
                path,
                cameraModel,
                gpuimageFilter.cameraSource?.originalPath,
                gpuimageFilter.cameraSource?.isPalette == true,
                photoModel.extra
            )

            if (helper.activity is MainActivity) helper.activity.cameraViewModel
                .refreshLastImage(path)

        }
        // The result is delivered before takeEnd, and the report runs last.
        result.onResult(path)
        helper.takeEnd.trigger()
        helper.checkTakeReport(cameraModel.name, path)
    }
}

class LifePhotoCaptureCallback(
    private val result: TakeResult,
    private val helper: CameraHelper,
    private val imagePath: Ref.ObjectRef<String?>,
    private val cameraModel: CameraModel,
    private val context: Context,
    private val gpuimageFilter: FilterCreator,
    private val rotation: Int,
    private val scaleMode: ScaleModel,
    private val startTime: Long
) : ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(image: ImageProxy) {
        super.onCaptureSuccess(image)
        // Notified as soon as the still arrives, before filtering, while the clip keeps recording.
        result.onLiveStart()
        helper.activity.lifecycleScope.launch(Dispatchers.IO) {
            val filter = gpuimageFilter.getTakeFilters(true)
            filter.setCameraFront(!helper.isBackCamera)
            // A null result in the ImageProxy handling leaves the Ref null, which the video
            // callback treats as a failed still; passing no TakeResult means onStartHandleImage is
            // not called here.
            imagePath.element = helper.handleImage(
                image,
                cameraModel,
                context,
                filter,
                rotation,
                scaleMode,
                true,
                null
            )

            // Keep recording until the minimum video length is reached, but at least 500 ms more
            val endTime = System.currentTimeMillis()
            val time = endTime - startTime
            // With VIDEO_MIN_TIME 3000, a still done 1200 ms after startTime gives 1800 ms more;
            // at 2800 ms the 200 ms is raised to 500; at 4000 ms the negative value also becomes
            // 500.
            var delay = helper.VIDEO_MIN_TIME - time
            if (delay <= 500) {
                delay = 500L
            }
            // Posted to the main handler, so stopRecording runs on the main thread after the
            // delay.
            helper.handler.postDelayed({
                helper.videoCapture?.stopRecording()
            }, delay)
        }

    }

    override fun onError(exception: ImageCaptureException) {
        super.onError(exception)
        // Ends the recording at once; imagePath stays null, which onVideoSaved treats as a failed
        // still.
        helper.videoCapture?.stopRecording()
    }
}

class LifePhotoVideoListener(
    private val result: TakeResult,
    private val toVideo: File,
    private val path: String,
    private val imagePath: Ref.ObjectRef<String?>,
    private val cameraModel: CameraModel,
    private val helper: CameraHelper
) : GPUMp4Composer.Listener {
    override fun onProgress(progress: Double) {
    }

    override fun onCompleted() {
        // The filtered clip is copied to the gallery under the same conditions as a still.
        if (CameraSetting.autoSave && BaseApp.instance.hasStoragePermission() && !PhotoSpliceActivity.spliceState.isSpliceMode) {
            toVideo.saveToGallery()

        }


        // The raw cache clip is removed once the filtered copy exists.
        val videoFile = File(path)
        if (videoFile.exists()) {
            videoFile.delete()
        }

        // onVideoSaved composes only once imagePath.element is set.
        PhotoManager.instance.insert(
            null, imagePath.element!!, cameraModel,
            true, toVideo.absolutePath, helper.ratio.ordinal
        )

        // Unlike the still path, takeEnd fires here before the result is delivered.
        if (helper.activity is MainActivity) helper.activity.cameraViewModel
            .refreshLastImage(imagePath.element!!)
        helper.takeEnd.trigger()
        result.onResult(imagePath.element!!)
    }

    override fun onCanceled() {
        // A cancel is reported the same way as a failure.
        onFailed(null)
    }

    override fun onFailed(exception: Exception?) {
        helper.takeEnd.trigger()
        // The exception is ignored; the caller always gets the same generic failure.
        result.onFailed(Exception("拍照失败"))
    }
}

/**
 * Wraps File.saveToGallery so a copy can run from a coroutine.
 */
class LifePhotoCopyBlock(private val path: String) {
    suspend fun save() {
        // Runs in the caller's coroutine, e.g. the IO-dispatched launch in TakePictureSaveBlock.
        File(path).saveToGallery()
    }
}
