package com.tc.rm.camera

import com.alibaba.fastjson.JSONObject
import com.tc.gpuimage.filter.PaletteFilter
import com.tc.rm.model.CameraModel
import com.tc.rm.net.apiService
import com.tc.rm.user.UserManager
import com.tc.rm.util.CameraProvider
import com.tc.rm.util.CameraResourceUtil
import java.io.File
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.ApiStubServer
import vignette.DarkVignetteFilter

/** The app starts from its manifest (App) against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class CamerasTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val url = ApiStubServer.start()
            System.setProperty("vita.api.url", url)
            System.setProperty("vita.report.url", url)
        }
    }

    private fun codes(list: List<CameraModel>) = list.map { it.code }

    private fun serverCamera(code: String): CameraModel {
        runBlocking { CameraManager.loadCamera() }
        return CameraManager.getAllCameraList().first { it.code == code }
    }

    private fun flatten(filter: GPUImageFilter): List<GPUImageFilter> =
        if (filter is GPUImageFilterGroup) filter.filters.flatMap { flatten(it) } else listOf(filter)

    @Test
    fun catalogueLoadsOfflineFromTheDefaultsThenOnlineFromTheServer() = runBlocking {
        // A first start: no list saved yet.
        CameraProvider.remove("camera_list_data")
        CameraManager.loadCameraForCache()
        assertEquals(listOf("xXBPeNOE", "zNpOPUFG"), codes(CameraManager.getCameraList()))

        CameraManager.loadCamera()
        assertEquals(
            listOf("xXBPeNOE", "zNpOPUFG", "ixus0001", "fxnr0001", "ccd00001", "gz500001", "5sr00001"),
            codes(CameraManager.getCameraList())
        )
        // The first free camera has its pack after loading.
        assertTrue(CameraManager.normaFree.hasResource())
        // The list is kept: the next start reads it back before the network answers, in the
        // order the user left it.
        CameraManager.changeCameraIndex(CameraManager.getAllCameraList().first { it.code == "ccd00001" })
        CameraManager.loadCameraForCache()
        assertEquals("ccd00001", CameraManager.getCameraList()[0].code)
        // All nine are kept: the seven shown and two colour variants.
        assertEquals(9, CameraManager.getAllCameraList().size)
    }

    @Test
    fun choosingADownloadableCameraFetchesAndUnpacksItsPack() = runBlocking {
        val camera = serverCamera("ixus0001")
        assertFalse(camera.hasResource())

        assertTrue(CameraManager.downLoadResource(camera))
        assertTrue(camera.hasResource())
        assertTrue(CameraManager.preResource(camera))
        val source = CameraSourceHelper(camera).apply { reload() }
        assertTrue(source.getConfig()!!.contains("LutFilter"))
        assertTrue(File(source.getFrameFile("cream_3x4.png")!!).exists())
        // The same version is not fetched again.
        assertFalse(CameraManager.downLoadResource(camera))
    }

    @Test
    fun aCameraTheUserMayNotUseIsRefusedUntilItsTrialIsGranted() = runBlocking {
        val camera = serverCamera("ccd00001")
        UserManager.logout()
        assertFalse(camera.hasCameraReal())

        val user = apiService.login(JSONObject().apply {
            put("LoginWay", "account")
            put("Account", "trial-tester")
        }).data
        UserManager.login(user)
        assertFalse(camera.hasCamera())
        assertFalse(camera.hasCameraReal())
        assertFalse(camera.canUseCamera())

        // What TrialFreeDialog does when the user takes the trial.
        camera.openTrial()
        assertTrue(camera.hasCameraReal())
        repeat(3) { camera.addTrial() }
        assertFalse(camera.hasCameraReal())
        assertTrue(camera.canUseCamera())

        // A 30-day period has not passed yet, so the spent uses stay spent.
        camera.trial_period = "{\"trial\": 720}"
        assertFalse(camera.hasFreeCount())
        // Once it has passed, the uses come back (and the reset time is read back as a Long).
        FreeCache.cache("camera_use_cache_ccd00001_time", System.currentTimeMillis() - 31L * 24 * 3600 * 1000)
        assertTrue(camera.hasFreeCount())
        assertEquals(3, camera.getFreeCount())
    }

    @Test
    fun theNewUserGiveawayIsClaimedOnceAndItsTrialCamerasKept() = runBlocking {
        val first = CameraManager.requestCameraFree()
        assertTrue(first.isNew)
        CameraManager.initFree()
        // The campaign's cameras (new-user's, or game's when the stand-in already saw this device).
        val claimed = CameraManager.freeList.toList()
        assertTrue(claimed.isNotEmpty())
        // Later calls read the claimed list; nothing new is claimed.
        assertFalse(CameraManager.requestCameraFree().isNew)
        assertEquals(claimed, CameraManager.freeList)
    }

    @Test
    fun theBuiltInCameraConfigBuildsItsChainWithCaptureItemsKept() = runBlocking {
        CameraResourceUtil.copyCameraFilters()
        val classic = CameraManager.normalList.first { it.code == "zNpOPUFG" }
        assertTrue(CameraManager.preResource(classic))
        val source = CameraSourceHelper(classic).apply { reload() }
        assertTrue(source.isPalette)

        val preview = flatten(FilterManager.createFilterBySource(source, true)!!)
        assertFalse(preview.any { it is DarkVignetteFilter })

        val creator = FilterCreator().apply { setResource(source, null, null) }
        val capture = flatten(creator.getTakeFilters(true))
        // The LUT item became the adjustable palette filter, and the capture-only vignette stays.
        assertTrue(capture.any { it is PaletteFilter })
        assertTrue(capture.any { it is DarkVignetteFilter })
        // The settings saved with the photo carry the palette point, and re-render the photo
        // with the camera's full chain.
        source.setPaletteData(0.5f, 0.8f)
        val saved = creator.getFilterData(false, source)
        assertEquals(0.5f, saved.getFloatValue("color"))
        val photoSource = CameraSourceHelper(classic, saved).apply { reload() }
        val rerender = flatten(getFilterForPalette(photoSource, saved))
        assertTrue(rerender.any { it is PaletteFilter })
        assertTrue(rerender.any { it is DarkVignetteFilter })
    }
}
