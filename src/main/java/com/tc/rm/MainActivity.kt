package com.tc.rm

import ai.cs.vita.databinding.ActivityMainPageLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.obtainAlbumPermissions
import ai.tc.core.util.obtainCameraPermission
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tc.rm.camera.CameraHandleHelper
import com.tc.rm.camera.CameraManager
import com.tc.rm.camera.SelectPhotoPermissionCallback
import com.tc.rm.camera.offerVipIfTrialSpent
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.photo.PhotoListActivity
import com.tc.rm.camera.widget.CameraGLSurfaceContainer
import com.tc.rm.camera_manager.BaseAreaView
import com.tc.rm.camera_manager.BaseStatusBarView
import com.tc.rm.camera_manager.BaseSurfaceTopView
import com.tc.rm.camera_manager.CameraStrategy
import com.tc.rm.camera_manager.CameraStrategyRegistry
import com.tc.rm.camera_manager.CameraUIViewModel
import com.tc.rm.model.CameraModel
import com.tc.rm.pop.CameraSceondPop
import com.tc.rm.pop.FXNRColorTagBottomPop
import com.tc.rm.task.TaskHelper
import com.tc.rm.camera.pop.CameraSelectPop
import kotlinx.coroutines.launch

/**
 * The camera screen. It asks for the camera permission at start; while it is denied the
 * no-permission layout's button asks again. The current camera picks the skin
 * (CameraStrategyRegistry): its status bar, the overlay on the preview and the bottom panel.
 */
class MainActivity : BaseActivity<ActivityMainPageLayoutBinding>() {

    val cameraViewModel: CameraViewModel by lazy { ViewModelProvider(this)[CameraViewModel::class.java] }
    val cameraUIViewModel: CameraUIViewModel by lazy { ViewModelProvider(this)[CameraUIViewModel::class.java] }

    /** The skin's overlay on the preview; its onTakeClick is the shutter. */
    var currentBottomControlView: BaseSurfaceTopView? = null
        private set
    var currentAreaView: BaseAreaView? = null
        private set
    var currentStatusBarView: BaseStatusBarView? = null
        private set
    private var strategy: CameraStrategy? = null

    /** The shutter stays locked until this time (ms). */
    private var shutterLockedUntil = 0L

    private val cameraContainer: CameraGLSurfaceContainer by lazy {
        CameraGLSurfaceContainer(this).also { binding.surfaceFrame.addView(it) }
    }

    var permissionGranted = false
        private set

    override fun getPageName(): String = "main"

    override fun getViewBinding(): ActivityMainPageLayoutBinding =
        ActivityMainPageLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        binding.noPermissionLayout.noPermissionButton.setOnClickListener { requestCameraPermission() }
        // The palette panel: its values reach the camera, back closes it, its shutter takes.
        binding.paletteGroupView.onPaletteProgressChangeListener { currentBottomControlView?.setPaletteSelect(true) }
            .setOnBackClick { showPalette(false) }
            .setOnTakeClick { currentAreaView?.triggerCameraClick() }
        applyCameraStrategy()
        // The skin follows the camera: a camera of another skin swaps the three views.
        cameraViewModel.observeChange(this, Observer<Int> { applyCameraStrategy() }, CameraViewModel.CAMERA_TYPE_CAMERA)
        requestCameraPermission()
        // The catalogue: the cached list first, then the server's, then the trial and giveaway campaign.
        lifecycleScope.launch {
            CameraManager.loadCameraForCache()
            CameraManager.loadCamera()
            CameraManager.requestCameraFree()
            CameraManager.initFree()
        }
        if (CameraManager.showCameraGuide()) {
            CameraSceondPop(this).open()
            CameraManager.cacheCameraGuide()
        }
        lifecycleScope.launch {
            val items = loadHomeOperation()?.data ?: return@launch
            val banner = (0 until items.size).map { items.getJSONObject(it) }
                .firstOrNull { it?.getString("slotId") == "home-banner" }
            val image = banner?.getString("image")
            currentStatusBarView?.setOperationBanner(image)
        }
    }

    override fun onResume() {
        super.onResume()
        // A camera chosen on the detail page is put to use here; approved task rewards are shown.
        lifecycleScope.launch { CameraHandleHelper.instance.checkUse(this@MainActivity) }
        TaskHelper.checkTask(this)
    }

    /** Puts on the skin of the current camera, unless it already wears it. */
    private fun applyCameraStrategy() {
        val next = CameraStrategyRegistry.findStrategy(cameraViewModel.curCamera.name)
        if (next.getType() == strategy?.getType()) {
            currentAreaView?.loadCameraIcon()
            showFrameOrColor()
            return
        }
        strategy = next
        val statusBar = next.createStatusBarView(this)
        binding.statusBarFrame.removeAllViews()
        binding.statusBarFrame.addView(statusBar)
        currentStatusBarView = statusBar

        val surfaceTop = next.createSurfaceTopView(this)
        binding.surfaceTopFrame.removeAllViews()
        binding.surfaceTopFrame.addView(surfaceTop)
        surfaceTop.bind(cameraViewModel, cameraUIViewModel, cameraContainer).withListener(captureCallback)
        currentBottomControlView = surfaceTop

        val area = next.createAreaView(this)
        binding.bottomArea.removeAllViews()
        binding.bottomArea.addView(area)
        currentAreaView = area
        setupAreaView(area, surfaceTop)
        next.applyLayout(binding, this)
    }

    private fun setupAreaView(area: BaseAreaView, surfaceTop: BaseSurfaceTopView) {
        area.setCameraClickListener(SetupAreaViewTakeClick(this))
        area.setCameraListClickListener { CameraSelectPop(this).open() }
        area.setMainFrameListener { FXNRColorTagBottomPop(this).showPopup(cameraViewModel.curCamera) }
        area.setMenuClickListener {
            // The menu button opens and closes the overlay's adjust menu.
            val menu = surfaceTop.getAdjustMenuFrame()
            val show = menu.visibility != View.VISIBLE
            menu.visibility = if (show) View.VISIBLE else View.GONE
            area.setEditOtherButtonIsShow(show)
        }
        area.setPhotoListClickListener {
            startActivity(Intent(this, PhotoListActivity::class.java))
        }
        area.setSelectClickListener {
            // As at the shutter, a camera whose trial uses are spent offers VIP instead of importing.
            if (!offerVipIfTrialSpent(cameraViewModel)) obtainAlbumPermissions(callback = SelectPhotoPermissionCallback(this, cameraViewModel))
        }
        area.loadCameraIcon()
        showFrameOrColor()
    }

    /** The frame/colour button offers the current camera's colour variants; it hides without any. */
    private fun showFrameOrColor() {
        currentAreaView?.setMainFrameOrColorIsShow(CameraManager.getCameraColorList(cameraViewModel.curCamera) != null)
    }

    private val captureCallback = object : BaseSurfaceTopView.CaptureCallback {
        override fun onBitmap(bitmap: Bitmap?) {}

        override fun onCancel() {}

        override fun onPaletteClick() {
            showPalette(binding.paletteGroupView.visibility != View.VISIBLE)
        }
    }

    private fun showPalette(show: Boolean) {
        // The camera's palette data is read on each opening: the camera source changes with the camera.
        if (show) binding.paletteGroupView.setCameraViewModel(cameraViewModel)
        binding.paletteGroupView.visibility = if (show) View.VISIBLE else View.GONE
        currentBottomControlView?.setPaletteSelect(show)
    }

    /**
     * Uses colour variant [camera] of the current camera (the camera itself or a child naming it
     * as parent): the current camera keeps it as its child and downloads its pack first when it has none.
     */
    fun switchCamera(camera: CameraModel) {
        val current = cameraViewModel.curCamera
        CameraManager.setUseChildCode(current, camera)
        CameraHandleHelper.instance.checkUseCamera(this, current)
    }

    fun canTakePhoto(): Boolean = permissionGranted && System.currentTimeMillis() >= shutterLockedUntil

    fun lockShutter(duration: Long) {
        shutterLockedUntil = System.currentTimeMillis() + duration
    }

    fun resetCaptureState() {
        shutterLockedUntil = 0L
    }

    fun getFrontWhiteBgView(): View = binding.frontWhiteBg

    private fun requestCameraPermission() {
        obtainCameraPermission(PermissionResultCallback(this))
    }

    fun getCameraManager(): CameraGLSurfaceContainer = cameraContainer

    fun setPermissionGranted(granted: Boolean) {
        permissionGranted = granted
    }

    override fun onDestroy() {
        super.onDestroy()
        onDestroyReport()
        if (permissionGranted) cameraContainer.onDestroy()
    }
}

class PermissionResultCallback(private val activity: MainActivity) :
    Function3<List<String>?, List<String>?, Boolean, Unit> {

    override fun invoke(
        granteds: List<String>?, denieds: List<String>?, hasNever: Boolean
    ) {
        // A null denied list counts as fully granted; only then does the camera start.
        if (denieds.isNullOrEmpty()) {
            activity.binding.noPermissionLayout.noPermissionButton.visibility =
                View.GONE
            activity.getCameraManager().startCamera()
            activity.setPermissionGranted(true)
        } else {
            // Any denial shows the button, whatever the value of hasNever.
            activity.binding.noPermissionLayout.noPermissionButton.visibility =
                View.VISIBLE
        }
    }

}
