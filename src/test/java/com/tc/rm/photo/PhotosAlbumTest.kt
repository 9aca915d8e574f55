/*
 * Drives the album, the trash and trash expiry through PhotoListActivity, PhotoDeleteListActivity
 * and their popups, on rows written with PhotoManager.insert. setUp re-points PhotoManager's
 * lazily made database helper at this test's app, then loads the camera list from cache and picks
 * two cameras by code. photo writes a small file and inserts its row. waitUntil advances the main
 * looper until the screen's IO work has landed, and pop, layOut and clickItem let tests tap popups
 * and list rows. album reads PhotoManager's grouped photos; the tests treat the first group as
 * holding every photo.
 */
package com.tc.rm.photo

import ai.cs.vita.R
import ai.tc.core.BaseApp
import android.app.Activity
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tc.rm.camera.CameraManager
import com.tc.rm.camera.photo.PhotoDeleteListActivity
import com.tc.rm.camera.photo.PhotoListActivity
import com.tc.rm.camera.pop.DeleteTipsPop
import com.tc.rm.camera.pop.PhotoDeleteDetailPop
import com.tc.rm.camera.pop.PhotoDetailPop
import com.tc.rm.model.CameraModel
import com.tc.rm.widget.ExoVideoView
import com.tc.rm.widget.TouchVideoLayout
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class PhotosTestApp : BaseApp()

/**
 * The album, the trash and the 30-day expiry, driven through their screens the way a user taps
 * them, on photos stored the way a capture stores them (PhotoManager.insert).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotosTestApp::class)
class PhotosAlbumTest {

    /**
     * Set in setUp from the cached camera list; photos are inserted under these two cameras.
     */
    private lateinit var original: CameraModel
    private lateinit var classic: CameraModel

    @Before
    fun setUp() {
        // PhotoManager is a process singleton; each test has its own app and data dir, so its
        // database helper is opened afresh on this test's app.
        PhotoManager::class.java.getDeclaredField("mHelper\$delegate").apply { isAccessible = true }
            .set(PhotoManager.instance, lazy { PhotoDbHelper() })
        // The camera list must be loaded before the lookups; first throws NoSuchElementException
        // if a code is absent.
        runBlocking { CameraManager.loadCameraForCache() }
        original = CameraManager.getAllCameraList().first { it.code == "xXBPeNOE" }
        classic = CameraManager.getAllCameraList().first { it.code == "zNpOPUFG" }
    }

    private fun photo(name: String, camera: CameraModel, video: String = ""): File {
        // The three bytes only make the file exist; their content is never read.
        val file = File(BaseApp.instance.filesDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The live flag follows the video path: an empty path stores a still photo.
        PhotoManager.instance.insert(null, file.absolutePath, camera, video.isNotEmpty(), video, 0)
        Thread.sleep(2) // photo_date orders the album
        return file
    }

    /** Runs the main looper until the condition holds (IO work resumes on it). */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        // Each round advances the looper clock by 50 ms before checking, so delayed posts also
        // run. After 10 seconds an AssertionError names what was awaited.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private inline fun <reified T : View> Activity.pop(): T? =
        (window.decorView as ViewGroup).let { root -> (0 until root.childCount).map { root.getChildAt(it) }.lastOrNull { it is T } as T? }

    private fun View.layOut() {
        // An exact 1080x1920 layout makes the RecyclerView create and bind rows; without it
        // findViewHolderForAdapterPosition returns null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun RecyclerView.clickItem(position: Int, long: Boolean = false) {
        // Scrolling first, then laying out, puts the row for position on screen. The !! fails the
        // test if it is still unbound.
        scrollToPosition(position)
        layOut()
        val item = findViewHolderForAdapterPosition(position)!!.itemView
        if (long) item.performLongClick() else item.performClick()
    }

    private fun album() = PhotoManager.instance.getCameraPhotos()

    @Test
    fun insertedPhotosShowInTheAlbumUnderTheirCamera() {
        photo("a.jpg", original)
        photo("b.jpg", classic)
        val live = photo("c.jpg", classic, File(BaseApp.instance.filesDir, "c.mp4").absolutePath)

        val activity = Robolectric.buildActivity(PhotoListActivity::class.java).setup().get()
        // Three photos across two cameras; the adapter shows every photo while no camera is
        // chosen.
        waitUntil("the album") { activity.adapter.itemCount == 3 }
        // Entry 0 holds every photo, newest first; the live photo is marked.
        assertEquals(live.absolutePath, activity.adapter.getAllItems()[0].path)
        assertTrue(activity.adapter.getAllItems()[0].isLivePhoto)

        // The title opens the cameras: all, then each camera that has photos.
        activity.binding.titleView.performClick()
        // After the title tap, listView shows the cameras: 3 rows, one for all photos plus one
        // each for the two cameras used.
        val cameras = activity.binding.listView.adapter!!
        assertEquals(3, cameras.itemCount)
        // The row for classic is taken to sit at the same index as its group in album().
        val classicIndex = album().indexOfFirst { it.camera.code == classic.code }
        activity.binding.listView.clickItem(classicIndex)
        assertEquals(classic.name, activity.binding.titleView.text.toString())
        // Only classic's photos remain, newest first: c.jpg was inserted after b.jpg.
        assertEquals(listOf("c.jpg", "b.jpg"), activity.adapter.getAllItems().map { File(it.path).name })
    }

    @Test
    fun detailSwipesThroughTheGroupAndSavesToTheGallery() {
        photo("a.jpg", original)
        photo("b.jpg", original)

        val activity = Robolectric.buildActivity(PhotoListActivity::class.java).setup().get()
        waitUntil("the album") { activity.adapter.itemCount == 2 }
        // Newest first, row 0 is b.jpg and row 1 is a.jpg. The detail opens on a.jpg at page 1,
        // and the swipe to page 0 moves it to b.jpg.
        activity.binding.listView.clickItem(1)
        val detail = activity.pop<PhotoDetailPop>()!!
        assertEquals(1, detail.binding.viewPager.currentItem)
        detail.binding.viewPager.currentItem = 0
        detail.binding.download.performClick()
        // The swiped-to photo goes to the gallery (MediaStore).
        val resolver = shadowOf(BaseApp.instance.contentResolver)
        waitUntil("the gallery copy") {
            // The gallery copy's display name ends in "_b.jpg", which shows b, not a, was saved.
            resolver.insertStatements.any { it.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME)?.endsWith("_b.jpg") == true }
        }
    }

    @Test
    fun aLivePhotoPlaysWhilePressed() {
        val clip = File(BaseApp.instance.filesDir, "a.mp4").apply { writeBytes(byteArrayOf(0)) }
        photo("a.jpg", original, clip.absolutePath)
        // The photo is moved to the trash directly, because the test plays the clip from the trash
        // detail.
        PhotoManager.instance.markDeleted(album()[0].photos)

        val trash = Robolectric.buildActivity(PhotoDeleteListActivity::class.java).setup().get()
        waitUntil("the trash") { trash.adapter.itemCount == 1 }
        trash.binding.listView.clickItem(0)
        val detail = trash.pop<PhotoDeleteDetailPop>()!!
        // The pager needs a layout before its page 0 and the video_group inside it exist.
        detail.binding.viewPager.layOut()
        val videoGroup = detail.binding.viewPager.getChildAt(0).findViewById<TouchVideoLayout>(R.id.video_group)

        // Pressing and idling a second leaves an ExoVideoView inside the group; releasing must
        // remove every child.
        videoGroup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(videoGroup.getChildAt(0) is ExoVideoView)
        videoGroup.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(0, videoGroup.childCount)
    }

    @Test
    fun deleteMovesToTrashRestoreBringsBackDeleteForGoodRemovesFileAndRow() {
        val a = photo("a.jpg", original)
        val b = photo("b.jpg", original)

        // Album: long press selects, delete asks, okay moves the photo to the trash.
        val albumActivity = Robolectric.buildActivity(PhotoListActivity::class.java).setup().get()
        waitUntil("the album") { albumActivity.adapter.itemCount == 2 }
        // A long press on row 0 selects b.jpg, the newest.
        albumActivity.binding.listView.clickItem(0, long = true)
        albumActivity.binding.delete.performClick()
        albumActivity.pop<DeleteTipsPop>()!!.binding.okay.performClick()
        waitUntil("the album without b") { albumActivity.adapter.itemCount == 1 }
        // Delete only marks the row: the album keeps a alone while b's file stays on disk.
        assertEquals(a.absolutePath, album()[0].photos.single().path)
        assertTrue(b.exists())

        // Trash: the photo is there; its detail restores it.
        val trash = Robolectric.buildActivity(PhotoDeleteListActivity::class.java).setup().get()
        waitUntil("the trash") { trash.adapter.itemCount == 1 }
        assertEquals(b.absolutePath, trash.adapter.getAllItems()[0].path)
        trash.binding.listView.clickItem(0)
        trash.pop<PhotoDeleteDetailPop>()!!.binding.resume.performClick()
        trash.pop<DeleteTipsPop>()!!.binding.okay.performClick()
        // Both are awaited: the restore closes the detail and empties the trash list.
        waitUntil("the restore") { trash.pop<PhotoDeleteDetailPop>() == null && trash.adapter.itemCount == 0 }
        assertEquals(2, album()[0].photos.size)

        // Deleted again, then deleted for good from the trash detail: file and row are gone.
        PhotoManager.instance.markDeleted(album()[0].photos.filter { it.path == b.absolutePath })
        val trash2 = Robolectric.buildActivity(PhotoDeleteListActivity::class.java).setup().get()
        waitUntil("the trash") { trash2.adapter.itemCount == 1 }
        trash2.binding.listView.clickItem(0)
        trash2.pop<PhotoDeleteDetailPop>()!!.binding.delete.performClick()
        trash2.pop<DeleteTipsPop>()!!.binding.okay.performClick()
        waitUntil("the delete") { trash2.pop<PhotoDeleteDetailPop>() == null && trash2.adapter.itemCount == 0 }
        // Deleting for good removes both the file and the row, so no deleted photos remain.
        assertFalse(b.exists())
        assertTrue(PhotoManager.instance.getDeletedPhotos().isEmpty())
        assertEquals(listOf(a.absolutePath), album()[0].photos.map { it.path })
    }

    @Test
    fun trashOlderThan30DaysIsCleared() {
        val old = photo("old.jpg", original)
        val recent = photo("recent.jpg", original)
        PhotoManager.instance.markDeleted(album()[0].photos)
        // One day in milliseconds.
        val day = 24 * 60 * 60 * 1000L
        // A second helper opens the same database. Only old's delete_date is moved back 31 days,
        // past the 30-day limit, while recent keeps a current one.
        PhotoDbHelper().writableDatabase.execSQL(
            "UPDATE photo_table SET delete_date = ? WHERE path = ?",
            arrayOf<Any>(System.currentTimeMillis() - 31 * day, old.absolutePath)
        )

        // Opening the trash clears what is past 30 days and lists the rest.
        val trash = Robolectric.buildActivity(PhotoDeleteListActivity::class.java).setup().get()
        waitUntil("the trash") { trash.adapter.itemCount == 1 }
        assertEquals(recent.absolutePath, trash.adapter.getAllItems()[0].path)
        // Opening the trash removed old's file and row but left recent in both places.
        assertFalse(old.exists())
        assertTrue(recent.exists())
        assertEquals(listOf(recent.absolutePath), PhotoManager.instance.getDeletedPhotos().map { it.path })
    }
}
