package com.tc.rm

import ai.cs.vita.databinding.ActivityMainPageLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.obtainCameraPermission
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.widget.CameraGLSurfaceContainer

/**
 * The camera screen. It asks for the camera permission at start; while it is denied the
 * no-permission layout's button asks again.
 */
class MainActivity : BaseActivity<ActivityMainPageLayoutBinding>() {

    val cameraViewModel: CameraViewModel by lazy { ViewModelProvider(this)[CameraViewModel::class.java] }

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
        requestCameraPermission()
    }

    private fun requestCameraPermission() {
        obtainCameraPermission(PermissionResultCallback(this))
    }

    fun getCameraManager(): CameraGLSurfaceContainer = cameraContainer

    fun setPermissionGranted(granted: Boolean) {
        permissionGranted = granted
    }

    override fun onDestroy() {
        super.onDestroy()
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
