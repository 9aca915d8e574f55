/*
 * Exercises the camera screen's pickers: camera selection, face and lens effects, the camera
 * detail page and the palette, with the catalogue and effect files served by ApiStubServer.
 * PickersTestApp gives GpuContext its context at start. @BeforeClass points the API and report
 * URLs, and the plain-HTTP proxy, at the server. Tests open CameraSelectPop, tap rows through
 * tapItem and wait with LoginTest's waitFor until CameraViewModel and CameraProvider show the
 * choice. flatten then walks the nested GPU filter groups to check which filters the preview chain
 * holds.
 */
package com.tc.rm.pickers

import ai.cs.vita.databinding.PrivacyDialogLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.BaseApp
import android.Manifest
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.tc.rm.login.findPop
import com.tc.gpuimage.filter.ImageFullFilter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.tc.gpuimage.GpuContext
import com.alibaba.fastjson.JSONObject
import com.tc.gpuimage.filter.EffectFilter
import com.tc.gpuimage.filter.PointFilter
import com.tc.rm.camera_manager.nomal.NomalAreaView
import com.tc.rm.camera_manager.gz.GZRAreaView
import com.tc.rm.camera_manager.gz.GZSurfaceTopView
import com.tc.rm.login.waitFor
import com.tc.rm.net.apiService
import com.tc.rm.widget.CameraFaceEffectPopView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import org.junit.Assert.assertFalse
import com.tc.rm.MainActivity
import com.tc.rm.camera.CameraManager
import com.tc.rm.camera.CameraOptionHelper
import com.tc.rm.camera.CameraSourceHelper
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.pop.CameraSelectPop
import com.tc.rm.camera.ui.CameraDetailActivity
import com.tc.rm.camera.widget.PaletteGroupView
import com.tc.rm.pop.TrialFreeDialog
import com.tc.rm.user.UserManager
import com.tc.rm.util.CameraProvider
import com.tc.rm.widget.CameraEffectPopView
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ApiStubServer

class PickersTestApp : BaseApp() {
    override fun onCreate() {
        super.onCreate()
        // Set after super.onCreate so GpuContext has the application before any test builds a
        // screen.
        GpuContext.instance.context = this
    }
}

/** A plain screen holding one picker view, as the camera screen's panel does. */
class PickerHostActivity : BaseActivity<PrivacyDialogLayoutBinding>() {
    override fun getPageName() = "pickers_test"
    override fun getViewBinding() = PrivacyDialogLayoutBinding.inflate(layoutInflater)
}

/**
 * The same depth-first search as in LoginTest, kept private to this file.
 */
private fun <T : View> findView(v: View, type: Class<T>): T? =
    if (type.isInstance(v)) type.cast(v)
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findView(g.getChildAt(it), type) } }

/** Binds row [position] of the list as the list would and taps it. */
@Suppress("UNCHECKED_CAST")
private fun tapItem(list: RecyclerView, position: Int) {
    // The cast lets a generic ViewHolder go through createViewHolder and bindViewHolder. The row
    // is bound without a layout or being attached to the list, and the click runs whatever handler
    // the adapter's binding set.
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
    adapter.bindViewHolder(holder, position)
    holder.itemView.performClick()
}

/**
 * Nested groups are expanded in order: a group of A and a group of B and C gives [A, B, C].
 */
private fun flatten(filter: GPUImageFilter): List<GPUImageFilter> =
    if (filter is GPUImageFilterGroup) filter.filters.flatMap { flatten(it) } else listOf(filter)

@RunWith(RobolectricTestRunner::class)
@Config(application = PickersTestApp::class)
class PickersTest {
    companion object {
        /**
         * Kept for the whole class; its port is also the proxy port.
         */
        lateinit var base: String

        @BeforeClass
        @JvmStatic
        fun server() {
            base = ApiStubServer.start()
            System.setProperty("vita.api.url", base)
            System.setProperty("vita.report.url", base)
            // The resource host (http://resource.example/, the remote lens effect's file) is reached through the stand-in.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", java.net.URI(base).port.toString())
        }
    }

    private fun signIn(account: String) {
        val user = runBlocking {
            apiService.login(JSONObject().fluentPut("LoginWay", "account").fluentPut("Account", account)).data
        }
        UserManager.getInstance().login(user)
    }

    @Test
    fun pickerListsTheCatalogueAndSwitchingChangesTheSkin() {
        // The catalogue is fetched before the screen opens, so the picker lists it.
        runBlocking { CameraManager.loadCamera() }
        signIn("picker-tester")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val pop = CameraSelectPop(activity)
        pop.open()
        shadowOf(Looper.getMainLooper()).idle()
        val cameras = CameraManager.getCameraList()
        // One picker row per camera in getCameraList, so list positions match cameras.indexOf
        // below.
        assertEquals(cameras.size, pop.mAdapter.itemCount)
        val list = pop.popupImplView.findViewById<RecyclerView>(ai.cs.vita.R.id.recyclerView)

        // First to a camera of the plain skin (whichever free one is not in use now)...
        val plain = cameras.first { it.code in listOf("xXBPeNOE", "zNpOPUFG") && it.code != activity.cameraViewModel.curCamera.code }
        tapItem(list, cameras.indexOf(plain))
        waitFor { activity.cameraViewModel.curCamera.code == plain.code }
        assertEquals(plain.code, CameraProvider.getCurrentCamera().code)
        assertTrue(activity.currentAreaView is NomalAreaView)

        // ...then to GZ5, which the user does not own: the tap opens its detail page,
        tapItem(list, cameras.indexOfFirst { it.code == "gz500001" })
        // Started intents are drained until the detail page's intent; when the queue runs out the
        // sequence ends and first throws.
        val intent = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == CameraDetailActivity::class.java.name }
        // whose use button hands it back to the camera screen, which offers the trial on return.
        val detail = Robolectric.buildActivity(CameraDetailActivity::class.java, intent).setup().get()
        detail.binding.useButton.performClick()
        assertTrue(detail.isFinishing)
        // The pause and resume run the camera screen's return handling, which must then show the
        // trial offer.
        controller.pause().resume()
        waitFor { findView(activity.window.decorView, TrialFreeDialog::class.java) != null }
        val offer = findView(activity.window.decorView, TrialFreeDialog::class.java)!!
        assertEquals("【GZ5】", offer.binding.title.text.toString())
        // Taking the trial fetches its pack from the server and the screen puts on its skin.
        offer.binding.okay.performClick()
        waitFor { activity.cameraViewModel.curCamera.code == "gz500001" }
        assertEquals("gz500001", activity.cameraViewModel.curCamera.code)
        assertTrue(activity.currentAreaView is GZRAreaView)
        assertTrue(activity.currentBottomControlView is GZSurfaceTopView)
    }

    @Test
    fun faceEffectDownloadsFromTheServerIsAppliedAndCleared() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = activity.cameraViewModel
        val pop = CameraSelectPop(activity)
        pop.open()
        // The face tab is the first shown; its list comes from the server.
        val view = pop.popupImplView.findViewById<CameraFaceEffectPopView>(ai.cs.vita.R.id.cameraFaceEffectPopView)
        val list = view.binding.faceEffectList
        // More than one row is awaited because row 0 is the clear item, so the list has loaded
        // only once server entries follow it.
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        val faces = CameraProvider.getFaceEffectList()!!
        val dog = faces.first { it.effectID == "dog" }

        // The +1 skips the clear item at the head of the list.
        tapItem(list, faces.indexOf(dog) + 1)
        // The filter only appears after the pack has been downloaded and unpacked, so the test
        // waits for it.
        waitFor { viewModel.effectFaceFilter is PointFilter }
        assertTrue("the pack came from the server and was unpacked", File(dog.configFilePath).exists())
        assertEquals(dog.getResourceFilePath("nose.png"), PointFilter.noseTexture)
        assertEquals(dog, CameraProvider.getCurrentFaceEffect())
        assertTrue(viewModel.effectString.contains(dog.id.toString()))
        // The preview chain was rebuilt with the effect in it.
        assertTrue(flatten(viewModel.effectFilter!!).any { it is PointFilter })

        // The clear item at the head of the list removes it.
        tapItem(list, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(CameraProvider.getCurrentFaceEffect())
        // After the clear, no EffectFilter is left, either as the face filter or anywhere in the
        // preview chain.
        assertFalse(viewModel.effectFaceFilter is EffectFilter)
        assertFalse(viewModel.effectString.contains(dog.id.toString()))
        assertFalse(flatten(viewModel.effectFilter!!).any { it is EffectFilter })
    }

    /** The camera screen, on the server's catalogue, with the picker opened from its camera-list button. */
    private fun openPicker(): Pair<MainActivity, CameraSelectPop> {
        runBlocking { CameraManager.loadCamera() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The camera_list button in the current area view opens the picker, which findPop then
        // finds under the decor view.
        activity.currentAreaView!!.findViewById<View>(ai.cs.vita.R.id.camera_list).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.findPop<CameraSelectPop>()!!
    }

    @Test
    fun pickerDetailButtonOpensTheCameraDetailPage() {
        val (activity, pop) = openPicker()
        // Classic has previews: the picker offers its detail page.
        activity.cameraViewModel.setCamera(CameraManager.getCameraList().first { it.code == "zNpOPUFG" })
        shadowOf(Looper.getMainLooper()).idle()
        val button = pop.popupImplView.findViewById<View>(ai.cs.vita.R.id.camera_detail)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val intent = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == CameraDetailActivity::class.java.name }
        val detail = Robolectric.buildActivity(CameraDetailActivity::class.java, intent).setup().get()
        assertEquals("Classic", detail.binding.cameraName.text.toString())
        // Classic's detail page shows two preview pages.
        assertEquals(2, detail.binding.picViewpager.adapter!!.count)
    }

    @Test
    fun lensEffectDownloadsFromTheServerIsAppliedAndCleared() {
        // The camera permission is granted before MainActivity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (activity, pop) = openPicker()
        val viewModel = activity.cameraViewModel
        // The lens tab, then the list's effect whose file is on the resource host.
        tapItem(pop.popupImplView.findViewById(ai.cs.vita.R.id.type_list_recycler), 1)
        val view = pop.popupImplView.findViewById<CameraEffectPopView>(ai.cs.vita.R.id.cameraEffectPopView)
        // The test takes positions in this filtered list to be row positions in effectList.
        val effects = CameraOptionHelper.instance.typeList.filter { it.isVisEffect() }
        val effect = effects.first { it.hasRemoteResource() }
        tapItem(view.binding.effectList, effects.indexOf(effect))
        // The current effect is only set once its remote file is present, so the test waits for
        // it.
        waitFor { CameraProvider.getCurrentEffect() != null }

        // A non-empty cached file shows the download through the proxy went through.
        assertTrue("the effect's file came from the server", File(effect.cachePath()).length() > 0)
        assertEquals(effect, CameraProvider.getCurrentEffect())
        assertTrue(viewModel.effectString.contains(effect.id))
        // The preview chain was rebuilt with the effect in it.
        assertTrue(flatten(viewModel.effectFilter!!).any { it is ImageFullFilter })

        // itemClear must drop the effect from CameraProvider and from the effect string.
        view.binding.itemClear.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(CameraProvider.getCurrentEffect())
        assertFalse(viewModel.effectString.contains(effect.id))
    }

    @Test
    fun paletteValuesReachTheViewModelAndTheCameraSource() {
        val activity = Robolectric.buildActivity(PickerHostActivity::class.java).setup().get()
        // The view model is scoped to this activity. cameraSource is given before the palette is
        // wired, so getPaletteItemData below has a source to read.
        val viewModel = ViewModelProvider(activity)[CameraViewModel::class.java]
        viewModel.cameraSource = CameraSourceHelper(viewModel.curCamera)
        val group = PaletteGroupView(activity)
        activity.setContentView(group)
        // An empty progress listener is registered; the test reads values from the view model's
        // source instead.
        group.setCameraViewModel(viewModel).onPaletteProgressChangeListener { }
        val palette = findView(group, com.tc.rm.camera.widget.PaletteView::class.java)!!
        // A 700x700 layout puts the centre at (350, 350), where the taps land.
        palette.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY))
        palette.layout(0, 0, 700, 700)
        // A tap at the centre lowers both colour and light from their full values.
        palette.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 350f, 350f, 0))
        palette.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 350f, 350f, 0))

        val data = viewModel.cameraSource!!.getPaletteItemData(null)
        // The palette's x and y values must reach the source as "color" and "light" within 0.001.
        // "color" must also differ from 1, so the tap changed it from the full value.
        assertEquals(palette.xValue, data.getFloatValue("color"), 0.001f)
        assertEquals(palette.yValue, data.getFloatValue("light"), 0.001f)
        assertNotEquals(1f, data.getFloatValue("color"))
    }
}
