/*
 * Robolectric tests of the shared base layer, run under CoreTestApp, an application that records
 * page lifecycle callbacks and answers permission rationale prompts with a settable value.
 * CoreTestActivity is a minimal BaseActivity that the tests build. CoreFoundationTest uses it to
 * exercise the loading pop-up, the camera permission flow, TipsDialog results, ShownTipStore,
 * saving files to the media store and the MdidManager wait. CoreSpliceMergeTest checks the pixels
 * and sizes of BitmapMerger output. Most tests find pop-ups directly on the window's decor view
 * and run the main looper by hand, so posted work finishes before they assert.
 */
package core

import ai.cs.vita.databinding.IncludeNoPermissionLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.BaseApp
import ai.tc.core.msa.MdidManager
import ai.tc.core.util.obtainCameraPermission
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.files.saveToGallery
import com.lxj.xpopup.core.BasePopupView
import com.tc.rm.pop.TipsDialog
import com.tc.rm.util.ShownTipStore
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class CoreTestApp : BaseApp() {
    /**
     * Lifecycle events stored as prefix and page name, in call order.
     */
    val events = mutableListOf<String>()
    /**
     * The value showPermissionDialog returns; a test sets it to false to refuse the rationale.
     */
    var rationaleAnswer = true
    /**
     * The isForever flag of each rationale request, in call order.
     */
    val rationaleFlags = mutableListOf<Boolean>()

    override fun onPageEnter(activity: BaseActivity<*>) { events += "enter:" + activity.getPageName() }
    override fun onPageLeave(activity: BaseActivity<*>) { events += "leave:" + activity.getPageName() }
    override fun onActivityDestroy(activity: BaseActivity<*>) { events += "destroy:" + activity.getPageName() }

    /**
     * Shows nothing and answers at once, so permission flows finish without user input.
     */
    override suspend fun showPermissionDialog(ctx: Context, content: String, isForever: Boolean): Boolean {
        rationaleFlags += isForever
        return rationaleAnswer
    }
}

class CoreTestActivity : BaseActivity<IncludeNoPermissionLayoutBinding>() {
    /**
     * This name is what appears after the prefixes in events.
     */
    override fun getPageName(): String = "core_test"
    override fun getViewBinding() = IncludeNoPermissionLayoutBinding.inflate(layoutInflater)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class)
class CoreFoundationTest {
    /**
     * A getter rather than a stored field, so it reads the application of the test that is
     * running.
     */
    private val app get() = BaseApp.instance as CoreTestApp

    /**
     * Collects the decor view's direct children that are BasePopupView, which is where these tests
     * look for pop-ups.
     */
    private fun popups(activity: Activity) =
        (activity.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map { d.getChildAt(it) }.filterIsInstance<BasePopupView>() }

    @Test
    fun screensReportPageEnterLeaveAndDestroy() {
        // The expected list has exactly one enter, one leave and one destroy across the whole
        // lifecycle.
        val controller = Robolectric.buildActivity(CoreTestActivity::class.java).setup()
        controller.pause().stop().destroy()
        assertEquals(listOf("enter:core_test", "leave:core_test", "destroy:core_test"), app.events)
    }

    @Test
    fun loadingShowsOverTheScreenAndHides() {
        val activity = Robolectric.buildActivity(CoreTestActivity::class.java).setup().get()
        activity.showLoading("saving")
        val loading = popups(activity).single()
        assertTrue(loading.isShow())
        // A second showLoading while one is shown adds no second pop-up.
        activity.showLoading("again")
        assertEquals(1, popups(activity).size)
        // needDelay false removes the pop-up at once.
        activity.hideLoading(needDelay = false)
        assertTrue(popups(activity).isEmpty())

        activity.showLoading("saving")
        // The default hide is delayed: the pop-up stays attached until the looper has run for 400
        // ms.
        activity.hideLoading()
        assertEquals(1, popups(activity).size)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        assertTrue(popups(activity).isEmpty())
    }

    @Test
    fun cameraPermissionIsAskedAndGrantReachesCaller() {
        val activity = Robolectric.buildActivity(CoreTestActivity::class.java).setup().get()
        var result: Pair<List<String>?, List<String>?>? = null
        // The callback stores the granted and denied lists for the assertion below.
        activity.obtainCameraPermission { granted, denied, _ -> result = granted to denied }
        shadowOf(Looper.getMainLooper()).idle()
        // The rationale tips overlay shows while the system dialog is up.
        val tips = activity.window.decorView.findViewById<View>(ai.cs.vita.R.id.permission_title)
        assertNotNull(tips)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA)
        // Delivers the system's answer by hand, with the permission granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Manifest.permission.CAMERA) to emptyList<String>(), result)
        // The tips view's parent is the overlay, and it ends up hidden.
        assertEquals(View.GONE, (tips.parent as View).visibility)
        // There is one rationale query, with isForever false, because this first request is not a
        // permanent denial.
        assertEquals(listOf(false), app.rationaleFlags)
    }

    @Test
    fun permanentDenialIsReportedAndRefusedRationaleDeniesAll() {
        val activity = Robolectric.buildActivity(CoreTestActivity::class.java).setup().get()
        var hasNeverSeen = false
        activity.obtainCameraPermission { _, _, hasNever -> hasNeverSeen = hasNever }
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        // Denied with "don't ask again": the system shows no rationale afterwards.
        activity.packageManager.let { shadowOf(it).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false) }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        // The callback's third argument reports the permanent denial.
        assertTrue(hasNeverSeen)

        // Asking again reuses the one rationale overlay instead of stacking another.
        activity.obtainCameraPermission()
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView as ViewGroup
        // Counts overlays by their tag.
        assertEquals(1, (0 until decor.childCount).count { decor.getChildAt(it).tag == "permission_tips_view" })

        // From here on the rationale prompt answers no.
        app.rationaleAnswer = false
        var second: Pair<List<String>?, List<String>?>? = null
        activity.obtainCameraPermission { granted, denied, _ -> second = granted to denied }
        shadowOf(Looper.getMainLooper()).idle()
        // The first request gives false; each of the two requests after the permanent denial gives
        // true.
        assertEquals(listOf(false, true, true), app.rationaleFlags)
        // With the rationale refused, nothing is granted and the camera is reported as denied.
        assertEquals(emptyList<String>() to listOf(Manifest.permission.CAMERA), second)
    }

    @Test
    fun tipsDialogAnswersConfirmAndNullWhenClosedByBack() {
        val activity = Robolectric.buildActivity(CoreTestActivity::class.java).setup().get()
        // Starts at false, so the later assertNull shows that the back key set null.
        var answer: Boolean? = false
        // UNDISPATCHED on Main runs the coroutine up to the point where showResult suspends, so
        // the dialog is already attached when the next line looks for it.
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            answer = TipsDialog(activity).setMessage("确定退出登录？").setConfirmText("退出登录").showResult()
        }
        val dialog = popups(activity).single() as TipsDialog
        assertEquals("确定退出登录？", dialog.binding.content.text.toString())
        dialog.binding.okay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, answer)
        assertTrue(popups(activity).isEmpty())

        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            answer = TipsDialog(activity).setMessage("x").showResult()
        }
        val second = popups(activity).single()
        // A full back press, down then up, dismisses the dialog, and showResult then yields null.
        second.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        second.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(answer)
        assertFalse(second.isShow())
    }

    @Test
    fun shownTipsAreKeptAcrossStoreInstances() {
        assertFalse(ShownTipStore.isShown("camera"))
        ShownTipStore.markShown("camera")
        assertTrue(ShownTipStore.isShown("camera"))
        // Marking one key leaves other keys unmarked.
        assertFalse(ShownTipStore.isShown("storage"))
    }

    @Test
    fun savedFilesGoIntoTheMediaStore() {
        // A few bytes are enough, because only the MediaStore rows are checked.
        val photo = File(app.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(byteArrayOf(4, 5)) }
        assertTrue(photo.saveToGallery())
        assertTrue(video.saveToGallery())
        // A file that does not exist returns false and, as the two-entry insert list below shows,
        // adds no row.
        assertFalse(File(app.cacheDir, "missing.jpg").saveToGallery())

        val inserts = shadowOf(app.contentResolver).insertStatements
        // The photo goes into the image collection and the mp4 into the video collection, in
        // insert order.
        assertEquals(listOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), inserts.map { it.uri })
        val image = inserts[0].contentValues
        // Files are placed under DCIM in a folder named after the package.
        assertEquals("DCIM/ai.cs.vita", image.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The display name has a prefix before the original file name.
        assertTrue(image.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith("_photo.jpg"))
        assertEquals("video/mp4", inserts[1].contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // Each row is published once its bytes are written.
        val updates = shadowOf(app.contentResolver).updateStatements
        assertEquals(listOf(0, 0), updates.map { it.contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING) })
    }

    @Test
    fun oaidStopsWaitingOnceTheDeviceTurnsOutUnsupported() {
        val mdid = MdidManager.instance
        mdid.initSdk()
        // Neither the MSA SDK nor Umeng has an id here: after at most 2 s the wait is over for good.
        assertTrue(mdid.countDownLatch.await(5, java.util.concurrent.TimeUnit.SECONDS))
        // Once the latch is open, getOaid must return an empty string at once, well under half a
        // second.
        val start = System.nanoTime()
        assertEquals("", mdid.getOaid())
        assertTrue(System.nanoTime() - start < 500_000_000L)
    }
}

/**
 * Native graphics mode gives the bitmaps real pixels for getPixel to read.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class CoreSpliceMergeTest {
    /**
     * A 10 x 10 bitmap filled with one color.
     */
    private fun solid(color: Int) = android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun gridSpliceOnWhiteKeepsEachPhotoInItsCell() {
        val red = android.graphics.Color.RED
        val blue = android.graphics.Color.BLUE
        // bg 2 = white with 20 px spacing, type 3 = grid of two columns.
        val out = app.bitmap.BitmapMerger.merge(listOf(solid(red), solid(blue)), 2, 3, true)
        // The sizes fit 20 px margins around and between two 10 px cells: 20+10+20+10+20 = 80 wide
        // and 20+10+20 = 50 high. That puts x 25 in the first cell, x 55 in the second, and (5, 5)
        // in the white margin.
        assertEquals(80 to 50, out.width to out.height)
        assertEquals(red, out.getPixel(25, 25))
        assertEquals(blue, out.getPixel(55, 25))
        assertEquals(android.graphics.Color.WHITE, out.getPixel(5, 5))
    }

    @Test
    fun featheredSpliceKeepsAPhotoNarrowerThanTheOverlap() {
        val wide = android.graphics.Bitmap.createBitmap(100, 10, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.RED) }
        // bg 3 = feathered, type 2 = side by side; the 10 px photo is narrower than the 20 px overlap.
        val out = app.bitmap.BitmapMerger.merge(listOf(wide, solid(android.graphics.Color.BLUE)), 3, 2, false)
        // The output keeps the wide photo's 100 x 10 size, so the narrow photo is blended in
        // within it.
        assertEquals(100 to 10, out.width to out.height)
        val right = out.getPixel(99, 5)
        // A right-edge pixel with more blue than red shows the narrow photo was placed there
        // rather than lost.
        assertTrue(android.graphics.Color.blue(right) > android.graphics.Color.red(right))
    }
}
