package com.mt.net.factory

import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.ApiStubServer

/** OkHttpFactory.downloadFile fetches a camera pack the stand-in hands out; a failed one is not left "downloading". */
@RunWith(RobolectricTestRunner::class)
class NetDownloadTest {

    @Test
    fun downloadsAPackAndForgetsFailedDownloads() = runBlocking {
        val factory = OkHttpFactory.instance
        val dir = RuntimeEnvironment.getApplication().filesDir
        val pack = File(dir, "filter/resource/ccd00001/camera.temp")

        val result = factory.downloadFile(ApiStubServer.start() + "files/packs/ccd00001", pack)
        assertArrayEquals(File("stubs/stub/server/data/packs/ccd00001").readBytes(), result!!.readBytes())
        assertFalse(factory.getDownLoading().contains(pack.absolutePath))

        // Nothing listens on a port that was just closed: the download fails and leaves no file.
        val port = ServerSocket(0).use { it.localPort }
        val failed = File(dir, "filter/resource/gone/camera.temp")
        val none = factory.downloadFile("http://127.0.0.1:$port/files/packs/gone", failed)
        assertTrue(none == null || !none.exists())
        assertFalse(factory.getDownLoading().contains(failed.absolutePath))
    }
}
