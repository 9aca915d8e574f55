package com.tc.rm

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.tc.gpuimage.GpuContext
import com.tc.rm.camera.CameraManager
import com.tc.rm.util.OnlineParams
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stub.server.ApiStubServer

/**
 * Starts the app as Android does: the Application named by the manifest, then the launcher
 * activity from the package manager, against the stand-in API server. Writes target/start.png.
 * The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w402dp-h874dp-xhdpi")
class StartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() {
            val url = ApiStubServer.start()
            System.setProperty("vita.api.url", url)
            System.setProperty("vita.report.url", url)
        }
    }

    @Test fun startsFromTheManifest() {
        val app = RuntimeEnvironment.getApplication() as App
        // App.onCreate ran AppInitializer: the filters' context is set and the remote config
        // arrives from the stand-in.
        assertSame(app.applicationContext, GpuContext.instance.context)
        val deadline = System.currentTimeMillis() + 10_000
        while (OnlineParams.getAppUpgrade() == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals("1.4.3", OnlineParams.getAppUpgrade()?.getString("version"))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.getClassName()) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get() as MainActivity
        ShadowLooper.idleMainLooper()
        val button = activity.binding.noPermissionLayout.noPermissionButton
        assertEquals(View.VISIBLE, button.visibility)
        screenshot(activity, "target/start.png")

        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        button.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, button.visibility)
        assertEquals(true, activity.permissionGranted)
        // The system dialog of the first request answers too, which hides its explanation.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))

        // One screenshot a skin: target/start-<skin>.png, each with a camera of the catalogue.
        val skins = mapOf("NORMAL" to "Classic", "IXUS" to "IXUS", "FXNR" to "FXNR", "CCD" to "CCD", "GZ5" to "GZ5", "5SR" to "5SR")
        while (CameraManager.getAllCameraList().none { it.name == "5SR" } && System.currentTimeMillis() < deadline + 20_000) ShadowLooper.idleMainLooper()
        for ((skin, name) in skins) {
            activity.cameraViewModel.setCamera(CameraManager.getAllCameraList().first { it.name == name })
            ShadowLooper.idleMainLooper()
            screenshot(activity, "target/start-$skin.png")
        }
    }

    private fun screenshot(activity: Activity, path: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
