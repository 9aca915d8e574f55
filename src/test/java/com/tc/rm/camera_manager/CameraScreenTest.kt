/*
 * Robolectric tests that drive MainActivity through camera changes and check the views it shows,
 * its view models, the activities it starts and the photo files it saves. Each test builds a fresh
 * activity with launch() and picks a camera in one of three ways: switchTo with a bare
 * CameraModel, useServed with the catalogue that CameraManager loads from the server the companion
 * starts, or launchToShoot with the built-in catalogue. Every camera change only takes effect once
 * the main looper is idled, so that always comes before views are read. CameraManager,
 * PhotoManager.instance, PhotoSpliceActivity.spliceState, UserManager and CameraSetting.cameraLine
 * outlive a single test, so the tests that change them clear or restore them, several inside
 * finally blocks.
 */
package com.tc.rm.camera_manager

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import ai.tc.core.util.ToastUtil
import android.graphics.BitmapFactory
import com.tc.rm.settings.toastText
import android.view.MotionEvent
import java.time.Duration
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import capture.prepareShutter
import com.tc.rm.photo.PhotoManager
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import android.view.View
import android.widget.TextView
import android.widget.ImageView
import android.view.ViewGroup
import com.tc.rm.MainActivity
import com.tc.rm.camera.CameraManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.tc.rm.camera.CameraSetting
import com.tc.rm.login.findPop
import com.tc.rm.login.findView
import com.tc.rm.login.waitFor
import com.tc.rm.pop.LoginPop
import com.tc.rm.settings.loginNewAccount
import com.tc.rm.ui.SettingActivity
import com.tc.rm.user.UserManager
import com.tc.rm.vip.VipActivity
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import vignette.DarkVignetteFilter
import com.tc.rm.camera.CameraHandleHelper
import com.tc.rm.pop.FXNRColorTagBottomPop
import kotlinx.coroutines.runBlocking
import kotlin.math.abs
import androidx.lifecycle.Observer
import com.tc.rm.pop.TrialEndDialog
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera_manager.ccd.CCDAreaView
import com.tc.rm.camera_manager.ccd.CCDSurfaceTopView
import com.tc.rm.camera_manager.fxnr.FXNRAreaView
import com.tc.rm.camera_manager.fxnr.FXNRSurfaceTopView
import com.tc.rm.camera_manager.gz.GZRAreaView
import com.tc.rm.camera_manager.gz.GZSurfaceTopView
import com.tc.rm.camera_manager.ixus.IXUSAreaView
import com.tc.rm.camera_manager.ixus.IXUSStatusBarView
import com.tc.rm.camera_manager.ixus.IXUSSurfaceTopView
import com.tc.rm.camera_manager.nomal.NomalAreaView
import com.tc.rm.camera_manager.nomal.NomalStatusBarView
import com.tc.rm.camera_manager.nomal.NomalSurfaceTopView
import com.tc.rm.camera_manager.s5.Iphone5SStatusBarView
import com.tc.rm.camera_manager.s5.S5AreaView
import com.tc.rm.camera_manager.s5.S5SurfaceTopView
import com.tc.rm.model.CameraModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.server.ApiStubServer

/** The camera screen wears the skin of its current camera, and its controls act. */
@RunWith(RobolectricTestRunner::class)
class CameraScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Both properties get the same URL, so API and report requests made by the app under
            // test go to this one server.
            val url = ApiStubServer.start()
            System.setProperty("vita.api.url", url)
            System.setProperty("vita.report.url", url)
        }
    }

    /**
     * setup() runs the activity through create, start, postCreate, resume and visible. Each call
     * makes a new MainActivity, and nothing here destroys the previous one.
     */
    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Only name and code are set and the other fields keep their defaults, so a camera made here
     * has no resources from the server.
     */
    private fun camera(name: String, code: String) = CameraModel().apply {
        this.name = name
        this.code = code
    }

    private fun MainActivity.switchTo(name: String, code: String) {
        cameraViewModel.setCamera(camera(name, code))
        // Runs the work the camera change queued on the main thread, so the skin views read after
        // this belong to the new camera.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Takes the first child of each of the three frames. The order (status bar, overlay over the
     * preview, bottom area) matches the destructuring in the tests.
     */
    private fun MainActivity.skin(): Triple<View, View, View> = Triple(
        binding.statusBarFrame.getChildAt(0),
        binding.surfaceTopFrame.getChildAt(0),
        binding.bottomArea.getChildAt(0)
    )

    @Test
    fun eachCameraWearsItsSkinAndTheSkinFollowsTheCamera() {
        // Classic's code is used exactly as written here and in the other tests.
        val activity = launch().get()
        // A camera without a skin of its own (Classic) wears NORMAL.
        val skins = listOf(
            Triple("IXUS", "ixus0001", listOf(IXUSStatusBarView::class, IXUSSurfaceTopView::class, IXUSAreaView::class)),
            Triple("FXNR", "fxnr0001", listOf(IXUSStatusBarView::class, FXNRSurfaceTopView::class, FXNRAreaView::class)),
            Triple("CCD", "ccd00001", listOf(NomalStatusBarView::class, CCDSurfaceTopView::class, CCDAreaView::class)),
            Triple("GZ5", "gz500001", listOf(NomalStatusBarView::class, GZSurfaceTopView::class, GZRAreaView::class)),
            Triple("5SR", "5sr00001", listOf(Iphone5SStatusBarView::class, S5SurfaceTopView::class, S5AreaView::class)),
            Triple("Classic", "zNpOPUFG", listOf(NomalStatusBarView::class, NomalSurfaceTopView::class, NomalAreaView::class))
        )
        // The camera name is the assertion message, so a failure names the camera whose skin was
        // wrong.
        for ((name, code, classes) in skins) {
            activity.switchTo(name, code)
            val (bar, top, area) = activity.skin()
            assertEquals(name, classes[0], bar::class)
            assertEquals(name, classes[1], top::class)
            assertEquals(name, classes[2], area::class)
            // The shutter reaches the new overlay.
            assertTrue(name, activity.currentBottomControlView === top)
        }
        // The FXNR skin shows its right column, the others hide it.
        activity.switchTo("FXNR", "fxnr0001")
        // fxnrRightLayout is checked on FXNR and then on CCD, so the test sees the column shown
        // and then hidden again.
        assertEquals(View.VISIBLE, activity.binding.fxnrRightLayout.visibility)
        activity.switchTo("CCD", "ccd00001")
        assertEquals(View.GONE, activity.binding.fxnrRightLayout.visibility)
        // NORMAL's backdrop image does not stay behind the next skin.
        for ((name, code) in listOf("GZ5" to "gz500001", "5SR" to "5sr00001")) {
            // Each of GZ5 and 5SR is entered straight from Classic, the NORMAL skin, so any
            // backdrop NORMAL leaves in bgView would still be there when the assertion runs.
            activity.switchTo("Classic", "zNpOPUFG")
            activity.switchTo(name, code)
            assertEquals(name, null, activity.binding.bgView.drawable)
        }
    }

    /** The catalogue's camera [code] (colour variants and all), as the picker hands it to the screen. */
    private fun MainActivity.useServed(code: String) {
        // runBlocking waits for the suspending catalogue load. first then throws, failing the
        // test, if no served camera has the code.
        runBlocking { CameraManager.loadCamera() }
        cameraViewModel.setCamera(CameraManager.getCameraList().first { it.code == code })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun fxnrSwitchesColourThroughItsColourPop() {
        val activity = launch().get()
        activity.useServed("fxnr0001")
        val vm = activity.cameraViewModel
        // The `!!` fails the test at once if the screen has no bottom area view.
        val button = activity.currentAreaView!!.findViewById<ImageView>(ai.cs.vita.R.id.main_frame_or_color)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Its tabs: the camera's own colour, then its variant 色彩1.
        val tabs = activity.findPop<FXNRColorTagBottomPop>()!!.binding.cameraTab
        (tabs.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        // Advancing Robolectric's clock by a second lets delayed main-thread work posted by the
        // tab click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The colour change can finish off the main thread, so the test waits until the button's
        // drawable reports the variant's icon resource before asserting it.
        waitFor { shadowOf(button.drawable).createdFromResId == ai.cs.vita.R.mipmap.fxnr_r1_btn_icon }
        assertEquals(ai.cs.vita.R.mipmap.fxnr_r1_btn_icon, shadowOf(button.drawable).createdFromResId)
        // Still FXNR, shooting with its variant's pack (fetched from the server).
        assertEquals("fxnr0001", vm.curCamera.code)
        assertEquals("fxnr0002", vm.curCamera.cameraCodeForTake)
        assertTrue(vm.curCamera.hasResource())
        assertEquals(View.VISIBLE, button.visibility)
    }

    @Test
    fun gzColourArrowsSwitchItsColour() {
        val activity = launch().get()
        activity.useServed("gz500001")
        val vm = activity.cameraViewModel
        val area = activity.currentAreaView!!
        val (left, right) = listOf(ai.cs.vita.R.id.leftColor, ai.cs.vita.R.id.rightColor).map { area.findViewById<View>(it) }
        val label = area.findViewById<TextView>(ai.cs.vita.R.id.color_tag_text)
        val switched = mutableListOf<Int>()
        // Each value the view model emits for CAMERA_TYPE_CAMERA is recorded, and the list's
        // length tells the test when each arrow's switch has finished.
        vm.observeChange(activity, Observer { switched.add(it) }, CameraViewModel.CAMERA_TYPE_CAMERA)
        // At the first colour the left arrow is dimmed to 0.3 and the right one is at full alpha.
        // After a step right the alphas swap, so a dimmed arrow marks the end of the variants in
        // that direction.
        assertEquals(listOf("GZ5", 0.3f, 1f), listOf(label.text.toString(), left.alpha, right.alpha))

        right.performClick()
        waitFor { switched.size == 1 }
        // One step right selects the variant gz500002, and one step left returns to gz500001.
        assertEquals("gz500002", vm.curCamera.cameraCodeForTake)
        assertEquals(listOf("色彩1", 1f, 0.3f), listOf(label.text.toString(), left.alpha, right.alpha))

        left.performClick()
        waitFor { switched.size == 2 }
        assertEquals("gz500001", vm.curCamera.cameraCodeForTake)
        assertEquals(listOf("GZ5", 0.3f, 1f), listOf(label.text.toString(), left.alpha, right.alpha))
    }

    @Test
    fun timerCyclesAndIsShown() {
        val activity = launch().get()
        activity.switchTo("CCD", "ccd00001")
        val area = activity.currentAreaView!!
        val timer = area.findViewById<View>(ai.cs.vita.R.id.timerBtn)
        val label = area.findViewById<TextView>(ai.cs.vita.R.id.time_text)
        // Four taps are recorded in order. The label text is read only when it is visible,
        // otherwise it counts as "", so the fourth tap, which returns to TIME_NONE, must also hide
        // the label.
        val seen = (1..4).map {
            timer.performClick()
            activity.cameraViewModel.timeModel to (if (label.visibility == View.VISIBLE) label.text.toString() else "")
        }
        assertEquals(
            listOf(
                CameraViewModel.TIME_3S to "3s", CameraViewModel.TIME_5S to "5s",
                CameraViewModel.TIME_10S to "10s", CameraViewModel.TIME_NONE to ""
            ), seen
        )
    }

    @Test
    fun settingsButtonOpensSettings() {
        val activity = launch().get()
        activity.switchTo("Classic", "zNpOPUFG")
        val bar = activity.currentStatusBarView as NomalStatusBarView
        bar.binding.setting.performClick()
        // nextStartedActivity takes the intent that the shadow recorded for startActivity, without
        // starting the settings screen.
        assertEquals("com.tc.rm.ui.SettingActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** The camera screen ready to shoot, with a free camera of the built-in catalogue (NORMAL skin). */
    private fun launchToShoot(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // CAMERA is granted on the application's shadow before the activity is built, so the
        // screen starts with the permission already held.
        prepareShutter(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return launch().get().apply {
            // The camera comes from the built-in normalList, not from a bare CameraModel, so it
            // carries that catalogue's resources, such as the default frame that framed() looks
            // for.
            cameraViewModel.setCamera(CameraManager.normalList.first { it.name == "Classic" })
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Presses the shutter and waits (the save runs on an IO thread) until [saved] names a new file and the shutter is free. */
    private fun MainActivity.shoot(saved: () -> String?): String {
        // The value is read before the tap so that the wait can tell a new save from the previous
        // one.
        val before = saved()
        // The shutter ignores a tap within 500 ms (Robolectric's clock) of the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        currentAreaView!!.getCameraBtn().performClick()
        // The wait ends only when the saved value has changed and canTakePhoto() is true again, so
        // the next shot starts with the shutter free. The 30_000 passed to waitFor gives the IO
        // save more room than its default.
        waitFor(30_000) { saved() != before && canTakePhoto() }
        return saved()!!
    }

    /** The photo's edge is the default frame's border (the packs' placeholder frame, cream 245,235,210). */
    private fun framed(path: String): Boolean {
        // Three pixels two pixels in from the edges are sampled: the top-left corner, the middle
        // of the top edge and the middle of the left edge. Each channel must be within 8 of the
        // cream colour. For example, (250, 230, 205) differs by 5 on every channel and passes,
        // while (255, 235, 210) differs by 10 in red and fails.
        val photo = File(path).inputStream().use { BitmapFactory.decodeStream(it) }
        return listOf(photo.getPixel(2, 2), photo.getPixel(photo.width / 2, 2), photo.getPixel(2, photo.height / 2)).all {
            abs(Color.red(it) - 245) < 8 && abs(Color.green(it) - 235) < 8 && abs(Color.blue(it) - 210) < 8
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shutterSavesAPhotoThroughTheCapturePath() {
        val app = RuntimeEnvironment.getApplication()
        val activity = launchToShoot()
        val vm = activity.cameraViewModel
        val path = activity.shoot { vm.lastPhoto }
        val file = File(path)
        assertTrue(file.exists())
        // Both sides are canonical paths, so symbolic links or ".." segments cannot make the
        // prefix check fail for a file that is in fact under filesDir/photos.
        assertTrue(file.canonicalPath.startsWith(File(app.filesDir, "photos").canonicalPath))
        // PhotoManager is a process singleton: the row is found by its path.
        assertEquals(1, PhotoManager.instance.getPhotosByCode(vm.curCamera.cameraCodeForTake).count { it.path == path })
        assertTrue("Classic's photo wears its default frame", framed(path))

        // A camera served by the stand-in (GZ5, on its trial) wears its pack's frame too.
        loginNewAccount()
        val gz = runBlocking { CameraManager.loadCamera(); CameraManager.getCameraList().first { it.code == "gz500001" } }
        gz.openTrial()
        CameraHandleHelper.instance.checkUseCamera(activity, gz)
        // The shot must wait until the capture source's parent is that same gz instance, because
        // checkUseCamera can finish after it returns.
        waitFor { vm.cameraSource?.cameraParent === gz }
        assertTrue("GZ5's photo wears its default frame", framed(activity.shoot { vm.lastPhoto }))

        // A collage part has no frame.
        val state = PhotoSpliceActivity.spliceState
        // spliceState is shared across tests, so its list is emptied before collage mode with two
        // parts is switched on. The shot then lands in imageList and not in lastPhoto.
        state.imageList.clear()
        state.setSpliceValue(2)
        state.setSpliceMode(true)
        assertFalse("a collage part is not framed", framed(activity.shoot { state.imageList.lastOrNull()?.path }))
        // Collage mode and the account are reset so later tests start outside a collage and logged
        // out.
        state.setSpliceMode(false)
        state.imageList.clear()
        UserManager.getInstance().logout()
    }

    @Test
    fun controlsTurnWithTheDevice() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        // The accelerometer is registered with the SensorManager shadow before the activity is
        // built, so the screen can find it when it starts listening.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        val activity = launch().get()
        activity.switchTo("CCD", "ccd00001")
        val looper = shadowOf(Looper.getMainLooper())
        // The overlay measures itself, then listens to the device's turns.
        looper.idleFor(Duration.ofMillis(300))
        val controls = activity.currentBottomControlView!!.getChildAt(0)
        assertEquals(0f, controls.rotation)
        // Turned to 270 degrees (gravity along x): the controls turn a quarter, as 90 rather than -270.
        val turned = SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(SensorManager.GRAVITY_EARTH, 0f, 0f)).build()
        shadowOf(sensors).sendSensorEventToListeners(turned)
        // The turn is given a second of clock time, which covers any rotation animation run on the
        // main looper.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(90f, controls.rotation)
    }

    /** A tap (down and up) at x, y on this view. */
    private fun View.tap(x: Float, y: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
        .forEach { dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }

    @Test
    fun gzPadStepsThroughTheAdjustMenuWhileItIsOpen() {
        val activity = launch().get()
        activity.switchTo("GZ5", "gz500001")
        val area = activity.currentAreaView!!
        val label = activity.currentBottomControlView!!.findViewById<TextView>(ai.cs.vita.R.id.curr_menu_text)
        val pad = area.findViewById<View>(ai.cs.vita.R.id.areaControl)
        // With the adjust menu closed, a tap at the top edge of the pad leaves the menu label
        // hidden. Once camera_more_icon opens the menu, a top tap and then a bottom tap each show
        // a different entry, and a centre tap hides the label again.
        pad.tap(pad.width / 2f, 1f)
        assertEquals(View.GONE, label.visibility)
        area.findViewById<View>(ai.cs.vita.R.id.camera_more_icon).performClick()
        pad.tap(pad.width / 2f, 1f)
        assertEquals("辅助线", label.text.toString())
        pad.tap(pad.width / 2f, pad.height - 1f)
        assertEquals("曝光", label.text.toString())
        pad.tap(pad.width / 2f, pad.height / 2f)
        assertEquals(View.GONE, label.visibility)
    }

    @Test
    fun gzMenuShowsTheDetailAndItsRulerChangesTheValue() {
        val activity = launch().get()
        activity.switchTo("GZ5", "gz500001")
        val area = activity.currentAreaView!!
        val top = activity.currentBottomControlView!!
        val detail = top.findViewById<View>(ai.cs.vita.R.id.adjust_detail_view)
        val pad = area.findViewById<View>(ai.cs.vita.R.id.areaControl)
        area.findViewById<View>(ai.cs.vita.R.id.camera_more_icon).performClick()
        // Down from no choice opens exposure: its ruler shows on the overlay.
        pad.tap(pad.width / 2f, pad.height - 1f)
        // A short clock advance lets the detail view lay out before its visibility and the ruler's
        // width are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(View.VISIBLE, detail.visibility)
        val ruler = detail.findViewById<View>(ai.cs.vita.R.id.light_progress_view)
        assertTrue(ruler.isShown && ruler.width > 0)
        // A drag on the ruler, given to the overlay where the ruler is drawn.
        val at = IntArray(2).also { ruler.getLocationInWindow(it) }
        val origin = IntArray(2).also { top.getLocationInWindow(it) }
        val x = at[0] - origin[0] + ruler.width / 2f
        val y = at[1] - origin[1] + ruler.height / 2f
        val before = activity.cameraUIViewModel.exposure
        listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x + 10f, MotionEvent.ACTION_UP to x + 10f)
            .forEach { (action, ex) -> top.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ex, y, 0)) }
        // Only a change in exposure is required, not its direction or its size.
        assertTrue(activity.cameraUIViewModel.exposure != before)
        // The centre closes the choice and its detail.
        pad.tap(pad.width / 2f, pad.height / 2f)
        assertEquals(View.GONE, detail.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun gridLinesFollowTheSettingOverThePreviewAndInTheMenu() {
        // The grid setting outlives the test, so its old value is kept and restored in finally.
        val was = CameraSetting.cameraLine
        try {
            val activity = launch().get()
            activity.switchTo("Classic", "zNpOPUFG")
            // The grid is switched in the settings while the camera screen waits behind them.
            (activity.currentStatusBarView as NomalStatusBarView).binding.setting.performClick()
            // The settings screen is built from the very intent the camera screen started and then
            // finished, so the camera screen is checked after the user comes back to it.
            val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            settings.findViewById<View>(ai.cs.vita.R.id.setting_camera_line).performClick()
            settings.finish()
            val on = CameraSetting.cameraLine
            assertEquals(!was, on)
            val preview = activity.getCameraManager().surfaceView
            // Draws the preview into a bitmap and looks for any non-transparent pixel in the three
            // columns around one third of the width on the middle row. For a 900-pixel-wide
            // preview it checks columns 299 to 301. createBitmap throws if the preview has not
            // been laid out to a non-zero size.
            fun lineDrawn(): Boolean {
                val bitmap = Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888)
                preview.draw(Canvas(bitmap))
                val x = preview.width / 3
                return (x - 1..x + 1).any { Color.alpha(bitmap.getPixel(it, preview.height / 2)) > 0 }
            }
            assertEquals(on, lineDrawn())
            // The adjust menu opened on return shows the setting; its grid button switches the lines.
            activity.currentAreaView!!.findViewById<View>(ai.cs.vita.R.id.camera_more_icon).performClick()
            val grid = activity.currentBottomControlView!!.findViewById<View>(ai.cs.vita.R.id.line_menu_group)
            assertEquals(on, grid.isSelected)
            grid.performClick()
            // Idling lets the redraw that the grid button queues run before the pixels are checked
            // again.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(!on, lineDrawn())
        } finally {
            CameraSetting.cameraLine = was
        }
    }

    @Test
    fun classicLiveToggleAsksForLoginThenVip() {
        // The test starts logged out, whatever earlier tests left, so the first tap must open the
        // login pop.
        UserManager.getInstance().logout()
        val activity = launch().get()
        // Classic of the built-in catalogue, which offers live photo.
        activity.cameraViewModel.setCamera(CameraManager.normalList.first { it.name == "Classic" })
        shadowOf(Looper.getMainLooper()).idle()
        val live = activity.currentBottomControlView!!.findViewById<View>(ai.cs.vita.R.id.live_photo)
        live.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findPop<LoginPop>() != null)
        loginNewAccount()
        try {
            // Once logged in, the same tap starts VipActivity instead of turning live photo on,
            // and isLinePhoto stays false.
            live.performClick()
            assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertFalse(activity.cameraViewModel.isLinePhoto)
        } finally {
            UserManager.getInstance().logout()
        }
    }

    @Test
    fun fxnrZoomRollerStartsInStepWithTheZoom() {
        // The screen starts on another skin, with the FXNR column hidden, and shows it later.
        launch().get().switchTo("CCD", "ccd00001")
        val activity = launch().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.switchTo("FXNR", "fxnr0001")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = findView(activity.binding.fxnrRightLayout, RecyclerView::class.java)!!
        // A negative dy scrolls the roller a tenth of its height toward its start. The zoom must
        // then be strictly between 1 and 2, which holds only if the roller started level with the
        // current zoom.
        list.scrollBy(0, -list.height / 10)
        val zoom = activity.cameraViewModel.curScaleData.zoom
        assertTrue("zoom $zoom", zoom > 1f && zoom < 2f)
    }

    @Test
    fun thePreviewLeavesOutItemsOnlyPhotosWear() {
        val activity = launch().get()
        activity.switchTo("Classic", "zNpOPUFG")
        val vm = activity.cameraViewModel
        // Flattens nested GPUImageFilterGroup instances into their leaf filters. A null filter
        // gives an empty list.
        fun flat(f: GPUImageFilter?): List<GPUImageFilter> = if (f is GPUImageFilterGroup) f.filters.flatMap(::flat) else listOfNotNull(f)
        // Classic's pack marks its vignette capture-only: photos wear it, the preview does not.
        waitFor { flat(vm.filterCreator.getTakeFilters()).any { it is DarkVignetteFilter } }
        assertTrue(flat(vm.filterCreator.getTakeFilters()).any { it is DarkVignetteFilter })
        assertFalse(flat(vm.effectFilter).any { it is DarkVignetteFilter })
    }

    @Test
    fun collageBannerCountsAndItsCancelEndsTheCollage() {
        val activity = launch().get()
        activity.switchTo("Classic", "zNpOPUFG")
        // Clock time lets the new skin settle before collage state is set directly, without the
        // collage pop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val state = PhotoSpliceActivity.spliceState
        state.imageList.clear()
        state.setSpliceValue(2)
        state.setSpliceMode(true)
        // As the collage pop does when a layout is picked.
        activity.cameraViewModel.spliceLive.value = true
        val top = activity.currentBottomControlView!!
        val banner = top.findViewById<View>(ai.cs.vita.R.id.spliceSizeGroup)
        assertEquals(View.VISIBLE, banner.visibility)
        // With an empty imageList and two parts wanted, the banner counts 0 of 2.
        assertEquals("请拍摄或导入多张图片(0/2)", top.findViewById<TextView>(ai.cs.vita.R.id.spliceSize).text.toString())
        top.findViewById<View>(ai.cs.vita.R.id.splice_close).performClick()
        assertEquals(View.GONE, banner.visibility)
        // The close button must both hide the banner and turn collage mode off in the shared
        // state.
        assertFalse(state.isSpliceMode())
    }

    @Test
    fun aCameraWithoutUsesLeftOffersVipInsteadOfShooting() {
        val activity = launch().get()
        // The permission flag is set so that the shutter tap can go on to the check of the
        // camera's uses.
        activity.setPermissionGranted(true)
        // Not owned and no trial open.
        activity.switchTo("CCD", "ccd00001")
        activity.currentAreaView!!.getCameraBtn().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // findView searches the whole window's view tree for the dialog, wherever the screen
        // attached it.
        assertTrue(findView(activity.window.decorView, TrialEndDialog::class.java) != null)
        // Nothing was shot: the shutter did not lock.
        assertTrue(activity.canTakePhoto())
    }

    @Test
    fun aCameraWithoutUsesLeftOffersVipFromTheImportButtonToo() {
        val activity = launch().get()
        // Not owned and no trial open.
        activity.switchTo("CCD", "ccd00001")
        // The import button needs no permission flag to reach the same dialog.
        activity.currentAreaView!!.findViewById<View>(ai.cs.vita.R.id.selectBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(findView(activity.window.decorView, TrialEndDialog::class.java) != null)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCollageOfShotsRefusesImportsWhileShotAndMerges() {
        val activity = launchToShoot()
        val looper = shadowOf(Looper.getMainLooper())
        // Clock time lets the Classic skin settle before collage state is set.
        looper.idleFor(Duration.ofMillis(300))
        // As the collage pop does when a two-photo vertical layout is picked.
        val state = PhotoSpliceActivity.spliceState
        state.imageList.clear()
        state.setSpliceType(1)
        state.setSpliceValue(2)
        state.setSpliceMode(true)
        // spliceLive is set to true on the view model, as the collage pop would, so the banner and
        // collage capture are active before the first shot.
        activity.cameraViewModel.spliceLive.value = true
        val area = activity.currentAreaView!!
        fun shoot() = activity.shoot { state.imageList.lastOrNull()?.path }
        try {
            shoot()
            val banner = activity.currentBottomControlView!!.findViewById<TextView>(ai.cs.vita.R.id.spliceSize)
            // After one of two shots the banner text counts 1 of 2.
            assertEquals("请继续拍摄照片(1/2)", banner.text.toString())
            ToastUtil.toast = null
            // Importing during a collage of shots is refused with a toast, and the test reads that
            // toast's text back.
            area.findViewById<View>(ai.cs.vita.R.id.photo_select_icon).performClick()
            assertEquals("拍摄过程中不可导入图片", toastText())
            shoot()
            // Recorded intents are taken one by one until PhotoSpliceActivity's appears. first
            // throws if the sequence reaches null without one.
            val intent = generateSequence { shadowOf(activity).nextStartedActivity }
                .first { it.component?.className == PhotoSpliceActivity::class.java.name }
            val splice = Robolectric.buildActivity(PhotoSpliceActivity::class.java, intent).setup().get()
            val part = BitmapFactory.decodeFile(state.imageList[0].path)
            // The merged image, shown at the parts' width, is as high as the two parts stacked.
            fun mergedHeight() = splice.binding.overImage.run {
                // The merged view is measured at exactly the part's width with no limit on height,
                // so its measured height follows the merged image's aspect ratio.
                measure(View.MeasureSpec.makeMeasureSpec(part.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
                measuredHeight
            }
            // Waiting also ends if the splice screen finishes, which the next assertion then
            // reports as a failure.
            waitFor(30_000) { mergedHeight() > 0 || splice.isFinishing }
            assertFalse(splice.isFinishing)
            // For parts of 1080 by 1440 the merged view must measure 2880 high.
            assertEquals(part.height * 2, mergedHeight())
            // Once drawn, the merged image is drawn the same after the view is detached and attached again.
            val merged = splice.binding.overImage
            fun drawn() = Bitmap.createBitmap(part.width, part.height * 2, Bitmap.Config.ARGB_8888).also {
                merged.layout(0, 0, it.width, it.height)
                merged.draw(Canvas(it))
            }
            val first = drawn()
            // The pixel at the middle of the lower half, which falls inside the second part, must
            // be fully opaque.
            assertEquals(0xFF, Color.alpha(first.getPixel(part.width / 2, part.height * 3 / 2)))
            val parent = merged.parent as ViewGroup
            // Removing the view and adding it back runs its detach and attach callbacks. sameAs
            // then compares every pixel of the second drawing with the first.
            parent.removeView(merged)
            parent.addView(merged)
            assertTrue(first.sameAs(drawn()))
        } finally {
            // cancelSplice runs even if an assertion fails, so collage mode does not leak into
            // later tests.
            activity.currentBottomControlView!!.cancelSplice()
        }
    }

    @Test
    fun paletteButtonOpensThePanelAndItsBackClosesIt() {
        val activity = launch().get()
        activity.switchTo("Classic", "zNpOPUFG")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Classic's pack has a palette: the button shows once the camera's resources are loaded.
        val button = activity.currentBottomControlView!!.findViewById<View>(ai.cs.vita.R.id.palette_select)
        // The palette button appears only after the pack loads, so the test waits for it to be
        // shown before clicking it.
        waitFor { button.isShown }
        assertTrue(button.isShown)
        button.performClick()
        val panel = activity.binding.paletteGroupView
        assertEquals(View.VISIBLE, panel.visibility)
        // The panel must share the screen's own cameraViewModel instance, not a copy.
        assertTrue(panel.viewModel === activity.cameraViewModel)
        panel.findViewById<View>(ai.cs.vita.R.id.palette_back).performClick()
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCountdownEndsWithItsSkin() {
        val activity = launchToShoot()
        val vm = activity.cameraViewModel
        val before = vm.lastPhoto
        // With a 3 second countdown, the camera switch happens before the timer runs out.
        vm.changeTimeModel(CameraViewModel.TIME_3S)
        activity.currentAreaView!!.getCameraBtn().performClick()
        activity.switchTo("CCD", "ccd00001")
        // Up to 8 seconds are allowed for a photo to appear. The assertion then requires that none
        // did, so the countdown must have ended with the CCD switch.
        waitFor(8_000) { vm.lastPhoto != before }
        assertEquals(before, vm.lastPhoto)
    }

    @Test
    fun shutterLocksWhileShooting() {
        val activity = launch().get()
        activity.setPermissionGranted(true)
        assertTrue(activity.canTakePhoto())
        // lockShutter(10_000L) locks the shutter and resetCaptureState() frees it again well
        // before those 10 seconds pass on the clock.
        activity.lockShutter(10_000L)
        assertFalse(activity.canTakePhoto())
        activity.resetCaptureState()
        assertTrue(activity.canTakePhoto())
    }
}
