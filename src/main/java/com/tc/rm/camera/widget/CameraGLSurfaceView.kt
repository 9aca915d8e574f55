/*
 * Shows the camera preview in a GLSurfaceView drawn by CameraGLRender, and keeps CameraHelper in
 * step with the activity's CameraViewModel. Renderer callbacks hand the SurfaceTexture to the
 * helper and schedule a debounced camera start when the surface changes. Each new camera frame
 * requests a render, because the view only renders when dirty. View-model change codes are routed
 * to the helper or the renderer. Camera changes run a task on the IO dispatcher and then reload
 * the template and filter on the main scope. onDestroy cancels any pending start before releasing
 * the helper and the renderer.
 */
package com.tc.rm.camera.widget

import ai.tc.core.BaseActivity
import ai.tc.core.util.dpToPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tc.rm.MainActivity
import com.tc.rm.camera.CameraHelper
import com.tc.rm.camera.CameraSetting
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.TakeResult
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * time is formatted as epoch milliseconds; a null or invalid pattern yields the plain
 * number.
 */
fun secToTime(time: Long, pattern: String?, locale: Locale = Locale.CHINA): String {
    val timeStr = try {
        val sdf = SimpleDateFormat(pattern, locale)
        // The Long is passed to DateFormat.format(Object), which takes a Number as epoch
        // milliseconds.
        sdf.format(time)
    } catch (e: IllegalArgumentException) {
        time.toString()
    } catch (e: NullPointerException) {
        time.toString()
    }
    return timeStr
}

/**
 * ctx is cast to BaseActivity in several places, so any other Context fails with
 * ClassCastException on construction.
 */
class CameraGLSurfaceView(val ctx: Context, attr: AttributeSet? = null) :
    GLSurfaceView(ctx, attr), SurfaceTexture.OnFrameAvailableListener {

    /**
     * Bound to the main looper, so the delayed start always runs on the main thread, whichever
     * thread asked for it.
     */
    private val debounceHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null from the time a start is scheduled until its runnable has run; it is also how
     * further requests detect that one is pending.
     */
    private var pendingStartCamera: Runnable? = null

    val cameraHelper by lazy {
        CameraHelper(ctx as BaseActivity<*>).apply {
            setBackCamera(this@CameraGLSurfaceView.viewModel.isBackCamera)
            setFlashType(this@CameraGLSurfaceView.viewModel.flashType)
            setCameraInterface(CameraInterfaceAdapter(this@CameraGLSurfaceView))
        }
    }

    val viewModel by lazy { ViewModelProvider(ctx as BaseActivity<*>).get(CameraViewModel::class.java) }

    val listener: GlInterface = object : GlInterface {
        // Registering the view as frame listener makes every new camera frame call
        // onFrameAvailable and so request a render.
        override fun onCreate(surf: SurfaceTexture?) {
            cameraHelper.initSurfaceTexture(surf)
            surf?.setOnFrameAvailableListener(this@CameraGLSurfaceView)
        }

        override fun onDrawFrame() {

        }

        override fun onErr() {

        }

        override fun onChange(surf: SurfaceTexture?, width: Int, height: Int) {
            // Every surface size change asks for a start, but while one is still pending the extra
            // requests are dropped.
            startCameraDebounce()
        }
    }

    // Schedules a delayed camera start; an already pending start is only replaced when forced.
    private fun startCameraDebounce(delayMs: Long = 500, force: Boolean = false) {
        // Example: two unforced calls 200 ms apart start the camera once, 500 ms after the first
        // call. A forced call cancels the pending runnable and restarts the 500 ms wait.
        if (pendingStartCamera != null && !force) return
        pendingStartCamera?.let { debounceHandler.removeCallbacks(it) }
        val r = Runnable {
            cameraHelper.startCamera()
            pendingStartCamera = null
        }
        pendingStartCamera = r
        debounceHandler.postDelayed(r, delayMs)
    }

    val cameraGLRender by lazy {
        CameraGLRender().also {
            it.setListener(listener)
            it.setRecorderContextListener(RecorderContextAdapter(this))
        }
    }

    init {
        // Reading cameraHelper here builds it lazily, and building it creates viewModel, so both
        // exist before the observer is registered.
        cameraHelper.apply {
            refreshRatio(this@CameraGLSurfaceView.viewModel.ratio)
            setZoomRatio(this@CameraGLSurfaceView.viewModel.curScaleData.zoom)
            setLinePhoto(this@CameraGLSurfaceView.viewModel.isLinePhoto)
        }
        // Only the codes in the array below are delivered. SCALE_MODEL and SCALE_VALUE are handled
        // the same way, by reapplying the current zoom.
        viewModel.observeChange(ctx as BaseActivity<*>, Observer<Int> {
            when (it) {
                CameraViewModel.CAMERA_TYPE_RATIO -> {
                    cameraHelper.refreshRatio(viewModel.ratio)
                    // Forced, so a ratio change replaces any pending start and the camera restarts
                    // 500 ms later with the new ratio.
                    startCameraDebounce(force = true)
                }
                CameraViewModel.CAMERA_TYPE_CAMERA -> {
                    setCamera()
                }
                CameraViewModel.CAMERA_TYPE_BACK_CAMERA -> {
                    cameraHelper.changeBackCamera(viewModel.isBackCamera)
                    cameraGLRender.setCameraFront(!viewModel.isBackCamera)
                }
                CameraViewModel.CAMERA_TYPE_FLASH -> {
                    cameraHelper.changeFlash(viewModel.flashType)
                }
                CameraViewModel.CAMERA_TYPE_LINE_VIEW -> {
                    // Redraws the overlay; dispatchDraw decides whether to draw the grid from
                    // CameraSetting.cameraLine, not from the view model.
                    invalidate()
                }
                CameraViewModel.CAMERA_TYPE_EFFECT_FILTER -> {
                    setFilter()
                }
                CameraViewModel.CAMERA_TYPE_LINE_PHOTO -> {
                    cameraHelper.setLinePhoto(viewModel.isLinePhoto)
                }
                CameraViewModel.CAMERA_TYPE_SCALE_MODEL -> {
                    cameraHelper.setZoomRatio(viewModel.curScaleData.zoom)
                }
                CameraViewModel.CAMERA_TYPE_SCALE_VALUE -> {
                    cameraHelper.setZoomRatio(viewModel.curScaleData.zoom)
                }
            }
        }, *intArrayOf(
            CameraViewModel.CAMERA_TYPE_RATIO,
            CameraViewModel.CAMERA_TYPE_CAMERA,
            CameraViewModel.CAMERA_TYPE_BACK_CAMERA,
            CameraViewModel.CAMERA_TYPE_FLASH,
            CameraViewModel.CAMERA_TYPE_LINE_VIEW,
            CameraViewModel.CAMERA_TYPE_SCALE_MODEL,
            CameraViewModel.CAMERA_TYPE_SCALE_VALUE,
            CameraViewModel.CAMERA_TYPE_LINE_PHOTO,
            CameraViewModel.CAMERA_TYPE_EFFECT_FILTER
        ))
        viewModel.enableImageAnalysisLive.observe(this.ctx as BaseActivity<*>) { enabled ->
            if (enabled == true) {
                cameraHelper.enableImageAnalysis()
            } else {
                cameraHelper.disableImageAnalysis()
            }
        }
        (this.ctx as LifecycleOwner).lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                CameraGLController.initCameraTask(this@CameraGLSurfaceView)
            }
            loadCameraSource()
        }
        // GLSurfaceView needs the client version before setRenderer and the render mode after it,
        // so these three calls must stay in this order.
        setEGLContextClientVersion(2)
        setRenderer(cameraGLRender)
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    /**
     * Mostly opaque white, 0.7 dp wide, used for the grid lines.
     */
    val paint: Paint = Paint().apply {
        color = Color.parseColor("#E6FFFFFF")
        strokeWidth = 0.7F.dpToPx().toFloat()
    }

    fun startCamera() {
        cameraHelper.startCamera()
    }

    fun setFilter() {
        cameraGLRender.setFilter(getFilters())
    }

    /** The grid (thirds) over the preview while the grid setting is on. */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!CameraSetting.cameraLine) return
        // i = 1 and i = 2 place lines at one and two thirds. For a width of 1080 that gives x =
        // 360 and x = 720.
        for (i in 1..2) {
            val x = width * i / 3f
            val y = height * i / 3f
            canvas.drawLine(x, 0f, x, height.toFloat(), paint)
            canvas.drawLine(0f, y, width.toFloat(), y, paint)
        }
    }

    fun adjustScaling(width: Int, height: Int) {
        cameraGLRender.adjustTextureScaling(width, height)
    }

    fun onDestroy() {
        // The pending start is cancelled first, so a scheduled start cannot reopen the camera
        // after it has been released.
        pendingStartCamera?.let { debounceHandler.removeCallbacks(it) }
        pendingStartCamera = null
        cameraHelper.releaseCamera()
        cameraGLRender.onDestroy()
    }

    fun startFocus(e: MotionEvent) {
        // The view size goes with the touch point so the helper can relate the tap position to the
        // whole preview.
        cameraHelper.startFocusAndMetering(width, height, e.x, e.y)
    }

    fun setCameraSurfaceRequested(
        surfaceTexture: SurfaceTexture, resolutionWidth: Int, resolutionHeight: Int
    ) {
        // Only the requested resolution is used here, as the renderer's surface size.
        cameraGLRender.setSurfaceSize(resolutionWidth, resolutionHeight)
    }

    fun getFilters(): GPUImageFilter {
        return viewModel.getFilters()
    }

    fun setRotate(rotate: Int) {
        // queueEvent runs the change on the GL thread. requestRender is still needed because the
        // view renders only when dirty.
        queueEvent {
            cameraGLRender.setRotate(rotate)
        }
        requestRender()
    }


    fun setCamera() {
        (ctx as BaseActivity<*>).lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                CameraGLController.setCameraTask(this@CameraGLSurfaceView)
            }
            loadCameraSource()
        }
    }

    /** The current camera's resources: its chain goes on the preview, its palette button on the overlay. */
    private suspend fun loadCameraSource() {
        // The template is refreshed before setFilter, which builds the filter from the view
        // model's current state.
        viewModel.refreshTemplateForCamera()
        setFilter()
        (ctx as? MainActivity)?.currentBottomControlView?.updateAdjustMenu()
    }

    fun takePicture(context: Context, result: TakeResult) {
        // Passes the renderer's current rotation, zoom data and line-photo setting, so the capture
        // follows the live preview settings.
        cameraHelper.takePicture(
            viewModel.curCamera, context,
            viewModel.filterCreator,
            cameraGLRender.rotateValue,viewModel.curScaleData,viewModel.isLinePhoto, result
        )
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        // Called for each camera frame. In RENDERMODE_WHEN_DIRTY, this call is what keeps the
        // preview updating.
        requestRender()
    }

}
