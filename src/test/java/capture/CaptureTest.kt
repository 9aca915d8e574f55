/*
 * Robolectric tests that drive the camera screen's preview container end to end. They check that
 * the controls change what the camera setup is asked for, and that the shutter writes a photo,
 * records it and can copy it to the gallery. A small activity hosts only the container, and the
 * test app hands its own context to GpuContext. Every test first calls prepareShutter. A take
 * reports back asynchronously, so shoot waits on a latch while moving the main looper's clock
 * forward.
 */
package capture

import ai.tc.core.BaseActivity
import ai.tc.core.BaseApp
import android.Manifest
import android.graphics.BitmapFactory
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.tc.gpuimage.GpuContext
import com.tc.rm.camera.CameraSetting
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.TakeResult
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera.widget.CameraGLSurfaceContainer
import com.tc.rm.photo.PhotoManager
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Sets GpuContext's context in onCreate, so it is in place before any test builds an activity.
 */
class CaptureTestApp : BaseApp() {
    override fun onCreate() {
        super.onCreate()
        GpuContext.instance.context = this
    }
}

/** The camera screen's preview part: the surface container the shutter takes through. */
class CaptureHostActivity : BaseActivity<ViewBinding>() {
    /**
     * Set inside getViewBinding. start reads it only after setup() has created the activity.
     */
    lateinit var container: CameraGLSurfaceContainer
    override fun getPageName() = "capture_test"
    override fun getViewBinding(): ViewBinding {
        container = CameraGLSurfaceContainer(this)
        val root = FrameLayout(this).apply { addView(container) }
        return object : ViewBinding {
            override fun getRoot(): View = root
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = CaptureTestApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptureTest {
    /**
     * A getter, so every use reads BaseApp.instance afresh.
     */
    private val app get() = BaseApp.instance

    @Before
    fun enoughMemory() {
        // Runs before each test, so every take starts with the memory and EGL handles the shutter
        // path checks.
        prepareShutter(app)
    }

    private fun start(): Pair<CaptureHostActivity, CameraViewModel> {
        // setup() drives the activity through create, start and resume before the camera is
        // started.
        val activity = Robolectric.buildActivity(CaptureHostActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[CameraViewModel::class.java]
        activity.container.startCamera()
        // Runs the work left queued on the main looper, so the camera is bound before a test reads
        // the helper's state.
        idle()
        return activity to vm
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the take reports, the save itself runs on an IO thread. */
    private fun take(activity: CaptureHostActivity): String {
        // An error is thrown before the path is looked at, so a failure shows its cause instead of
        // a bare missing-path message.
        val (path, error) = shoot(activity)
        error?.let { throw AssertionError("take failed", it) }
        return assertNotNullPath(path)
    }

    /** The path, or the failure, the take reports; the clock runs on (a live clip records for seconds). */
    private fun shoot(activity: CaptureHostActivity): Pair<String?, Throwable?> {
        // Counted down by either onResult or onFailed, whichever comes first.
        val done = CountDownLatch(1)
        var path: String? = null
        var error: Throwable? = null
        activity.container.takePicture(object : TakeResult {
            override fun onResult(p: String) { path = p; done.countDown() }
            override fun onResultBitmap(bitmap: android.graphics.Bitmap) {}
            override fun onStartHandleImage() {}
            override fun onFailed(err: Throwable?) { error = err ?: Exception("failed"); done.countDown() }
            override fun onLiveStart() {}
        })
        // Gives up after 30 s of wall time. Each round waits 20 ms for the latch, then moves the
        // looper's clock on by 100 ms so delayed main-thread work can run.
        val end = System.currentTimeMillis() + 30_000
        while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
        // One last idle runs whatever the result callback left queued.
        idle()
        // If the 30 s run out, both values are null, and take then fails in assertNotNullPath.
        return path to error
    }

    private fun assertNotNullPath(path: String?): String {
        assertNotNull("no result from the take", path)
        assertTrue("empty path: the photo was not written", path!!.isNotEmpty())
        return path
    }

    @Test
    fun controlsChangeWhatTheCameraIsAskedFor() {
        val (activity, vm) = start()
        val helper = activity.container.surfaceView.cameraHelper
        // The starting state: back lens, flash off.
        assertEquals(CameraSelector.LENS_FACING_BACK, helper.camera!!.cameraInfo.lensFacing)
        assertEquals(ImageCapture.FLASH_MODE_OFF, helper.imageCapture!!.flashMode)

        vm.changeFlash()
        idle()
        assertEquals(ImageCapture.FLASH_MODE_ON, helper.imageCapture!!.flashMode)

        // The scale has to be set on curScaleData before changeScaleValue passes it to the camera.
        vm.curScaleData.setScale(2f)
        vm.changeScaleValue()
        idle()
        assertEquals(2f, helper.camera!!.cameraInfo.zoomState.value!!.zoomRatio)

        vm.ratio = RatioControl.RATIO_169
        // The clock is moved on a full second instead of a plain idle, so that work delayed on the
        // looper also runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(AspectRatio.RATIO_16_9, helper.imageCapture!!.targetAspectRatio)

        // The switch to the front lens is checked below for flash off and for a zoom of 2 carried
        // over from the earlier change.
        vm.changeBackCamera()
        idle()
        assertEquals(CameraSelector.LENS_FACING_FRONT, helper.camera!!.cameraInfo.lensFacing)
        // The front camera has no flash: the screen lights the face instead.
        assertEquals(ImageCapture.FLASH_MODE_OFF, helper.imageCapture!!.flashMode)
        assertEquals(2f, helper.camera!!.cameraInfo.zoomState.value!!.zoomRatio)
    }

    @Test
    fun shutterSavesAPhotoOfTheRatioAndStoresIt() {
        val (activity, vm) = start()
        // RATIO_11 is the 1:1 ratio that the square-photo check below expects.
        vm.ratio = RatioControl.RATIO_11
        idle()
        val path = take(activity)

        val file = File(path)
        assertTrue(file.exists())
        // canonicalPath resolves any .. and links, so the photo must really lie inside
        // filesDir/photos.
        assertTrue(file.canonicalPath.startsWith(File(app.filesDir, "photos").canonicalPath))
        // inJustDecodeBounds makes the decoder read only the width and height, without decoding
        // the pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        file.inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
        assertTrue(bounds.outWidth > 0)
        assertEquals("1:1 photo", bounds.outWidth, bounds.outHeight)

        // The stored entry is looked up by the camera code the take used, and then matched by
        // path.
        val stored = PhotoManager.instance.getPhotosByCode(vm.curCamera.cameraCodeForTake)
        // PhotoManager is a process singleton: earlier tests' photos may stand beside this one.
        assertEquals(RatioControl.RATIO_11.ordinal, stored.single { it.path == path }.ratioType)
    }

    @Test
    fun aFailedLiveShotLetsTheNextShotGo() {
        val (activity, vm) = start()
        vm.changeLinePhoto()
        idle()
        // Here the live clip is not made (no frames reach the recorder), so its composing fails.
        assertNotNull(shoot(activity).second)
        vm.changeLinePhoto()
        idle()
        // take fails the test unless this plain shot produces a path.
        take(activity)
    }

    @Test
    fun autoSaveCopiesThePhotoToTheGallery() {
        CameraSetting.autoSave = true
        // Granting both covers both sides of the Android 13 split in PermissionKit.applies, so the
        // gallery copy is allowed at any API level.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        val (activity, _) = start()
        val path = take(activity)
        // The gallery insert comes from another thread, so this polls in real time for up to 10 s,
        // sleeping 20 ms between checks.
        val end = System.currentTimeMillis() + 10_000
        fun galleryRows() = shadowOf(app.contentResolver).insertStatements.filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        while (galleryRows().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        // single fails if there is no insert into the images table or more than one.
        val row = galleryRows().single().contentValues
        // The gallery row's display name must end with the saved file's name.
        assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(File(path).name))
    }
}
