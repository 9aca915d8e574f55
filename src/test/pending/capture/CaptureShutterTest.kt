// Not compiled yet (src/test/pending is outside the test sources): moves into src/test/java/capture
// once the offscreen GL pass can run under Robolectric. Both tests follow the take from the
// shutter through CameraHelper, TakePictureSaveBlock, CameraXImageExt and ImageSaveHelper into
// GLOffscreenImageUtil.applyGpuFilter, where EGLCoreImp.release dereferences EGL14.EGL_NO_DISPLAY,
// which is null on the JVM (com/tc/rm/camera/gl/egl, issue 4).
package capture

import ai.tc.core.BaseApp
import android.Manifest
import android.graphics.BitmapFactory
import android.provider.MediaStore
import com.tc.rm.camera.CameraSetting
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.photo.PhotoManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = CaptureTestApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptureShutterTest : CaptureTest() {
    private val app get() = BaseApp.instance

    @Test
    fun shutterSavesAPhotoOfTheRatioAndStoresIt() {
        val (activity, vm) = start()
        vm.ratio = RatioControl.RATIO_11
        idle()
        val path = take(activity)

        val file = File(path)
        assertTrue(file.exists())
        assertTrue(file.canonicalPath.startsWith(File(app.filesDir, "photos").canonicalPath))
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        assertTrue(bounds.outWidth > 0)
        assertEquals("1:1 photo", bounds.outWidth, bounds.outHeight)

        val stored = PhotoManager.instance.getPhotosByCode(vm.curCamera.cameraCodeForTake)
        assertEquals(listOf(path), stored.map { it.path })
        assertEquals(RatioControl.RATIO_11.ordinal, stored.single().ratioType)
        assertEquals(path, vm.lastPhoto)
    }

    @Test
    fun autoSaveCopiesThePhotoToTheGallery() {
        CameraSetting.autoSave = true
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        val (activity, _) = start()
        val path = take(activity)
        val end = System.currentTimeMillis() + 10_000
        fun galleryRows() = shadowOf(app.contentResolver).insertStatements.filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        while (galleryRows().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        val row = galleryRows().single().contentValues
        assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(File(path).name))
    }
}
