/*
 * Drives gallery import, the palette re-edit of a saved photo, the collage and face detection
 * through the real screens. ShadowGLOffscreenImageUtil replaces the GPU pass with a plain copy.
 * ImportTestApp sets GpuContext's context, and TestMediaProvider serves the gallery rows each test
 * inserts. Process-wide state (Glide, PhotoManager's database helper, the current camera, the
 * collage state) survives between tests, so setUp resets all of it first. The work finishes off
 * the main thread and posts back, so tests poll with waitUntil, which keeps advancing the main
 * looper.
 */
package com.tc.rm.camera

import ai.tc.core.BaseApp
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tc.gpuimage.GpuContext
import com.tc.rm.MainActivity
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.photo.PhotoListActivity
import com.tc.rm.camera.pop.PhotoDetailPop
import com.tc.rm.camera.pop.SplicePalettePop
import com.tc.rm.photo.PhotoDbHelper
import com.tc.rm.photo.PhotoManager
import com.tc.rm.util.CameraResourceUtil
import com.tc.rm.util.GLOffscreenImageUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import org.junit.BeforeClass
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stub.server.ApiStubServer
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.tc.rm.util.CameraProvider
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The device's GPU: Robolectric has no OpenGL (its EGL gives no display), so the offscreen pass
 * hands back the image it was given; everything around it runs as in the app.
 */
@Implements(GLOffscreenImageUtil::class)
class ShadowGLOffscreenImageUtil {
    /**
     * Ignores rotation, flips and filter and returns a new immutable ARGB_8888 copy. Outputs
     * therefore keep the input's size and colours, which the collage test's size checks rely on.
     */
    @Implementation
    fun applyGpuFilter(bitmap: Bitmap, rotation: Int, screenOritation: Int, flipH: Boolean, flipV: Boolean, gpuimageFilter: GPUImageFilter): Bitmap? =
        bitmap.copy(Bitmap.Config.ARGB_8888, false)
}

/**
 * Calls BaseApp.onCreate first, then points GpuContext at this app before any test code runs.
 */
class ImportTestApp : BaseApp() {
    override fun onCreate() {
        super.onCreate()
        GpuContext.instance.context = this
    }
}

/** The gallery as MediaStore serves it: rows inserted by the test, read back by MediaManager's query. */
class TestMediaProvider : ContentProvider() {
    /**
     * Rows are kept in insertion order. Row i is served with _ID i + 1.
     */
    private val rows = ArrayList<ContentValues>()
    override fun onCreate() = true
    /**
     * Returns the uri with the new row count appended; for example, the first insert yields …/1,
     * which matches the _ID that query gives that row.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        rows.add(values!!)
        return Uri.withAppendedPath(uri, "${rows.size}")
    }

    /**
     * Ignores selection, args and sort and returns every row in insertion order. Only the
     * requested columns are returned, and a column missing from a row yields null from
     * ContentValues.get.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        MatrixCursor(projection).apply {
            rows.forEachIndexed { i, row -> addRow(projection!!.map { if (it == MediaStore.Images.Media._ID) i + 1L else row.get(it) }) }
        }

    /**
     * Type, delete and update have no effect; the tests only insert and query.
     */
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/**
 * Import from the gallery, the palette re-edit of a saved photo and the collage, driven through
 * their screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ImportTestApp::class, shadows = [ShadowGLOffscreenImageUtil::class], instrumentedPackages = ["com.tc.rm.util"])
class ImportCollageTest {
    companion object {
        /**
         * Starts the API server once for the class and points both the API URL and the report URL
         * at it.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val url = ApiStubServer.start()
            System.setProperty("vita.api.url", url)
            System.setProperty("vita.report.url", url)
        }
    }

    private val app get() = BaseApp.instance

    @Before
    fun setUp() {
        // Glide is a process singleton whose results come back on the main looper of the test
        // that first used it; each test starts a fresh one.
        Glide.tearDown()
        // "mHelper$delegate" is the backing field Kotlin generates for a `by lazy` property.
        // Installing a new lazy makes PhotoManager build a fresh PhotoDbHelper, for this test's
        // app, on first use.
        PhotoManager::class.java.getDeclaredField("mHelper\$delegate").apply { isAccessible = true }
            .set(PhotoManager.instance, lazy { PhotoDbHelper() })
        CameraResourceUtil.copyCameraFilters()
        // Loads the catalogue from the cache so that normalList holds the built-in camera looked
        // up on the next line.
        runBlocking { CameraManager.loadCameraForCache() }
        // The current camera is process-wide: earlier tests may leave one not owned.
        CameraProvider.setCurrentCamera(CameraManager.normalList.first { it.code == "zNpOPUFG" })
        // A new provider under MediaStore.AUTHORITY gives each test an empty gallery and receives
        // the app's MediaStore insert and query calls.
        Robolectric.setupContentProvider(TestMediaProvider::class.java, MediaStore.AUTHORITY)
        // The collage state is static on PhotoSpliceActivity; clearing it keeps the collage test
        // from leaking into the others.
        PhotoSpliceActivity.spliceState.imageList.clear()
        PhotoSpliceActivity.spliceState.isSpliceMode = false
    }

    /**
     * Writes a solid-colour PNG, by default 40x30, under filesDir and creates missing parent
     * folders.
     */
    private fun image(name: String, color: Int, width: Int = 40, height: Int = 30): File {
        val file = File(app.filesDir, name).apply { parentFile?.mkdirs() }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * The file goes under DCIM/Camera, and its row carries path, name, bucket, date and size.
     * Tests give dates of 100 and 200.
     */
    private fun galleryImage(name: String, color: Int, date: Long) {
        val file = image("DCIM/Camera/$name", color)
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.DATA, file.absolutePath)
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera")
            put(MediaStore.Images.Media.DATE_ADDED, date)
            put(MediaStore.Images.Media.SIZE, file.length())
        })
    }

    /**
     * Polls for up to 60 s of wall time. Each round advances the main looper's clock by 50 ms, so
     * posted and delayed callbacks run. It then tests the condition and sleeps 20 ms of real time
     * so background threads progress. On timeout it fails with the given description.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Lays the view out at exactly 1080x1920; RecyclerView creates view holders only during
     * layout.
     */
    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun RecyclerView.clickItem(position: Int) {
        layOut()
        // Fails with a NullPointerException if the position was not laid out.
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Opens the import page the way the panel's import button does and picks the first count photos. */
    private fun importPhotos(activity: MainActivity, count: Int) {
        // Calls the permission callback as if storage access had just been granted, which opens
        // the import page.
        SelectPhotoPermissionCallback(activity, activity.cameraViewModel)
            .invoke(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), null, false)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        lateinit var list: RecyclerView
        // The page is added under android.R.id.content. Until it appears the lookup returns false,
        // and the wait ends once both inserted gallery rows are listed.
        waitUntil("the gallery") {
            list = content.findViewById(ai.cs.vita.R.id.photo_recycler_view) ?: return@waitUntil false
            list.adapter?.itemCount == 2
        }
        // Selects items 0 through count − 1 in order.
        repeat(count) { list.clickItem(it) }
        content.findViewById<View>(ai.cs.vita.R.id.complete).performClick()
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible.
     */
    private fun mainActivity() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun importingTwoGalleryImagesSavesTwoProcessedPhotos() {
        galleryImage("a.png", Color.RED, 100)
        galleryImage("b.png", Color.BLUE, 200)
        val activity = mainActivity()
        importPhotos(activity, 2)
        // The import runs in the background, so the test waits until both rows are in the
        // database.
        waitUntil("two imported photos") { PhotoManager.instance.getPhotoCount() == 2 }
        val photos = PhotoManager.instance.getCameraPhotos()[0].photos
        photos.forEach {
            assertTrue(File(it.path).exists())
            // Each saved path exists outside DCIM, so the album keeps its own files, not the
            // gallery originals.
            assertFalse(it.path.contains("DCIM"))
        }
        // The last imported photo becomes the camera screen's latest.
        waitUntil("the latest photo") { activity.cameraViewModel.lastPhoto == photos[0].path }
        // Once the import finishes, the page is gone from the content view.
        assertEquals(null, activity.findViewById<View>(ai.cs.vita.R.id.photo_recycler_view))
    }

    @Test
    fun aFreshStartFilesTheImportUnderTheCameraTheScreenShows() {
        galleryImage("a.png", Color.RED, 100)
        galleryImage("b.png", Color.BLUE, 200)
        // A fresh start: no camera picked yet, the first free camera still the built-in Classic.
        CameraProvider.remove("use_camera_data")
        // Clears both the saved and the in-memory current camera, so the screen falls back to
        // normaFree.
        CameraProvider::class.java.getDeclaredField("useCamera").apply { isAccessible = true }.set(CameraProvider, null)
        val builtIn = CameraManager.normalList.first { it.code == "zNpOPUFG" }
        CameraManager.normaFree = builtIn
        val activity = mainActivity()
        assertEquals("zNpOPUFG", activity.cameraViewModel.curCamera.code)
        // The catalogue loads and names its first free camera; here another one than the screen shows.
        waitUntil("the catalogue") { CameraManager.normaFree !== builtIn }
        CameraManager.normaFree = CameraManager.getCameraList().first { it.code == "xXBPeNOE" }
        importPhotos(activity, 1)
        waitUntil("the imported photo") { PhotoManager.instance.getPhotoCount() == 1 }
        // The photo is filed under the screen's camera, zNpOPUFG, not under the changed normaFree.
        assertEquals(1, PhotoManager.instance.getPhotosByCode("zNpOPUFG").size)
    }

    @Test
    fun aPaletteReEditWritesANewFileAndUpdatesTheRow() {
        val classic = CameraManager.getAllCameraList().first { it.code == "zNpOPUFG" }
        val original = image("photos/original.jpg", Color.GRAY)
        val rendered = image("photos/rendered.jpg", Color.DKGRAY)
        // The extra carries palette values, so the detail pop offers the palette action.
        PhotoManager.instance.insert(original.absolutePath, rendered.absolutePath, classic, ratioType = 0,
            extra = """{"color":1.0,"light":1.0}""")

        val activity = Robolectric.buildActivity(PhotoListActivity::class.java).setup().get()
        waitUntil("the album") { activity.adapter.itemCount == 1 }
        activity.binding.listView.clickItem(0)
        val root = activity.window.decorView as ViewGroup
        // Pops are added as children of the decor view; the last one of the wanted type is the one
        // just opened.
        val detail = (0 until root.childCount).map { root.getChildAt(it) }.last { it is PhotoDetailPop } as PhotoDetailPop
        assertTrue(detail.binding.palette.visibility == View.VISIBLE)
        detail.binding.palette.performClick()
        val pop = (0 until root.childCount).map { root.getChildAt(it) }.last { it is SplicePalettePop } as SplicePalettePop
        // Save is pressed only after the preview has a filter.
        waitUntil("the palette preview") { pop.binding.gpuImage.filter != null }
        pop.binding.save.performClick()
        // Done when the row points to a new file and the old rendered file has been deleted.
        waitUntil("the re-edited photo") {
            PhotoManager.instance.getCameraPhotos().firstOrNull()?.photos?.get(0)?.path != rendered.absolutePath && !rendered.exists()
        }
        val row = PhotoManager.instance.getCameraPhotos()[0].photos[0]
        assertTrue(File(row.path).exists())
        // The re-edit keeps the row's original path and replaces only the rendered one.
        assertEquals(original.absolutePath, row.originalPath)
    }

    @Test
    fun aTwoPhotoVerticalCollageIsSavedAsOneStackedImage() {
        galleryImage("a.png", Color.RED, 100)
        galleryImage("b.png", Color.BLUE, 200)
        // The collage settings are set before the activity is built, so the import picks them up.
        PhotoSpliceActivity.spliceState.apply {
            isSpliceMode = true
            setSpliceType(1)
            setBgType(0)
            setSpliceValue(2)
        }
        val activity = mainActivity()
        importPhotos(activity, 2)
        var intent: Intent? = null
        waitUntil("the collage screen") {
            // Drains the started-activity queue until it returns null and keeps the first intent
            // for PhotoSpliceActivity. Any other intents drained along the way are dropped.
            intent = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == PhotoSpliceActivity::class.java.name }
            intent != null
        }
        // The imported parts are held in the collage state, not saved as photos.
        val parts = PhotoSpliceActivity.spliceState.imageList.map { BitmapFactory.decodeFile(it.path) }
        assertEquals(2, parts.size)
        // The parts went to the collage, not to the album.
        assertEquals(0, PhotoManager.instance.getPhotoCount())

        // Builds the collage screen from the captured intent, as the system would.
        val splice = Robolectric.buildActivity(PhotoSpliceActivity::class.java, intent).setup().get()
        assertEquals(2, splice.binding.topView.childCount)
        // Measures at width 1080 with unspecified height. A height above zero means the merged
        // image is present.
        waitUntil("the merged image") {
            splice.binding.overImage.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            splice.binding.overImage.measuredHeight > 0
        }
        splice.binding.save.performClick()
        // The screen finishes once the collage is saved.
        waitUntil("the saved collage") { splice.isFinishing }
        assertEquals(1, PhotoManager.instance.getPhotoCount())
        val saved = BitmapFactory.decodeFile(PhotoManager.instance.getCameraPhotos()[0].photos[0].path)
        assertEquals(parts[0].width, saved.width)
        // The parts are stacked vertically. For example, two 40x30 parts give a 40x60 collage.
        assertEquals(parts[0].height + parts[1].height, saved.height)
        // Saving resets the collage state for the next import.
        assertTrue(PhotoSpliceActivity.spliceState.imageList.isEmpty())
        assertFalse(PhotoSpliceActivity.spliceState.isSpliceMode)
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun faceDetectionLeavesAnImageOfDetectionSizeUsable() {
        // An immutable 640x480 bitmap, of the same kind the offscreen shadow returns.
        val image = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false)
        com.tc.rm.util.ImageSaveHelper.detectAndApplyFaces(image, GPUImageFilter(), false)
        // Detection must leave the caller's bitmap unrecycled.
        assertFalse(image.isRecycled)
    }
}
