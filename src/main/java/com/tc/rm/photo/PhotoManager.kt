/*
 * Stores photo records in the SQLite table photo_table through one lazily created PhotoDbHelper,
 * and uses a soft-delete scheme: a status of 0 or null means visible, and a status of 1 with a
 * delete_date means trashed. insert writes rows built by buildContentValues. markDeleted and
 * restorePhotos change status, and deleteModels removes files and rows for good. checkDeletePic
 * runs clearExpired on a background coroutine, and clearExpired passes the rows from
 * getExpiredPhotos to deleteModels. The read methods match each row's camera_code against
 * CameraManager's camera list to resolve its camera and, for child cameras, the parent camera.
 */
package com.tc.rm.photo

import android.annotation.SuppressLint
import android.content.ContentValues
import com.tc.rm.camera.CameraManager
import com.tc.rm.camera.photo.CameraPhoto
import com.tc.rm.camera.photo.PhotoModel
import com.tc.rm.model.CameraModel
import com.tc.rm.widget.time.clearTime
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A singleton: the constructor is private, so all callers share instance and its one database
 * helper.
 */
class PhotoManager private constructor() {

    /**
     * Created on the first database call; every method reads and writes through this helper.
     */
    private val mHelper by lazy{
        PhotoDbHelper()
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
         * PhotoManager.
         */
        val instance by lazy {
            PhotoManager()
        }
    }

    fun checkDeletePic(){
        // Returns at once. The purge runs on the IO dispatcher in GlobalScope, so no caller's
        // lifecycle cancels it, and its errors are swallowed inside clearExpired.
        GlobalScope.launch(Dispatchers.IO) {
            clearExpired()
        }
    }

    /**
     * photo_date is the insert time. type is 1 for a line photo and 0 otherwise. status 0 makes
     * the row visible to every non-trash query. index1 holds the original path and index2 the
     * extra text.
     */
    private fun buildContentValues(
        path: String,
        videoPath: String = "",
        camera: CameraModel,
        isLinePhoto: Boolean,
        ratioType: Int,
        originalPath: String?,
        extra: String?
    ): ContentValues {
        val values = ContentValues()
        values.put("path", path)
        values.put(
            "camera_code",
            camera.cameraCodeForTake
        )
        values.put("photo_date", System.currentTimeMillis())
        values.put(
            "type",
            if (isLinePhoto) 1 else 0
        )
        values.put("video_path", videoPath)
        values.put("ratio_type", ratioType)
        values.put("status", 0)
        values.put("index1", originalPath)
        values.put("index2", extra)
        // index3 is written only for a camera that has a childCamera. It stores camera.code, or
        // "normal" when that code is null. getCameraPhotos compares it with the resolved parent
        // code to choose the grouping.
        if (camera.childCamera != null)
            values.put("index3", camera.code ?: "normal")
        return values
    }

    /**
     * Soft delete that matches rows by path. Each model is flagged in memory before its row
     * update. If any step throws, runCatching swallows the error, and endTransaction without
     * setTransactionSuccessful rolls the batch back.
     */
    fun markDeleted(models: List<PhotoModel>) {
        val db = mHelper.writableDatabase
        kotlin.runCatching {
            db.beginTransaction()
            for (model in models) {
                model.delete = true
                val values = ContentValues()
                values.put("status", 1)
                values.put("delete_date", System.currentTimeMillis())
                db.update(
                    "photo_table", values, "path=?",
                    arrayOf(model.path)
                )
            }
            db.setTransactionSuccessful()
        }
        db.endTransaction()
    }

    /**
     * Deletes each model's file and its originalPath file, when present, then its row. File
     * deletions happen outside the transaction, so a rollback restores rows but not files.
     */
    fun deleteModels(models: List<PhotoModel>) {
        val db = mHelper.writableDatabase
        kotlin.runCatching {
            db.beginTransaction()
            for (map in models) {
                val file = File(map.path)
                if (file.exists()) {
                    file.delete()
                }
                if (!map.originalPath.isNullOrEmpty()) {
                    val originalFile = File(map.originalPath)
                    if (originalFile.exists()) {
                        originalFile.delete()
                    }
                }
                db.delete(
                    "photo_table",
                    "path=?",
                    arrayOf(map.path)
                )
            }
            db.setTransactionSuccessful()
        }
        db.endTransaction()
    }

    /**
     * 清除过期照片
     */
    suspend fun clearExpired() {
        // An empty result skips deleteModels, and any exception from the query or deletion is
        // discarded.
        kotlin.runCatching {
            val models = getExpiredPhotos()
            if (models.isNullOrEmpty())
                return@runCatching
            deleteModels(models)
        }
    }

    /**
     * 获取标记为已删除的相片
     */
    @SuppressLint("Range")
    fun getDeletedPhotos(): List<PhotoModel> {
        val db = mHelper.readableDatabase
        val cursor =
            db.rawQuery(
                "select * from photo_table " +
                        "WHERE status == 1 " +
                        "ORDER BY delete_date DESC", null
            )
                ?: return mutableListOf()
        val ret = mutableListOf<PhotoModel>()

        val cameras = mutableListOf<CameraModel>()
        cameras.addAll(CameraManager.getAllCameraList())

        //所有摄像机: Map<String,CameraModel>()
        val cameraMap: MutableMap<String, CameraModel> = HashMap()

        //二级摄像机对应的父级摄像机: Map<String,CameraModel>()
        val cameraMapChild: MutableMap<String, CameraModel?> = HashMap()

        // Cameras with a null code are skipped. A child is mapped to the first camera whose code
        // equals its parent ignoring case, or to null if none matches.
        cameras.forEach{
            if (it.code == null)
                return@forEach
            val code = it.code!!
            cameraMap[code] = it
            if (it.parent.isNullOrEmpty())
                return@forEach
            cameraMapChild[code] = cameras.firstOrNull { camera ->
                camera.code.equals(it.parent, true)
            }
        }

        if (cursor.moveToFirst()) {
            do {
                // Each row is read inside runCatching, so a row that fails to parse is dropped
                // without notice.
                kotlin.runCatching {
                    val path = cursor.getString(cursor.getColumnIndex("path"))
                    val date = cursor.getLong(cursor.getColumnIndex("photo_date"))
                    val type = cursor.getInt(cursor.getColumnIndex("type"))
                    // A null camera_code becomes "normal" and then finds a camera only if one has
                    // that code.
                    val code = cursor.getString(cursor.getColumnIndex("camera_code")) ?: "normal"
                    val video = cursor.getString(cursor.getColumnIndex("video_path")) ?: "normal"
                    val ratioType = cursor.getInt(cursor.getColumnIndex("ratio_type"))
                    val deleteDate = cursor.getLong(cursor.getColumnIndex("delete_date"))

                    val lastPath = cursor.getString(cursor.getColumnIndex("index1")) ?: ""
                    val extra = cursor.getString(cursor.getColumnIndex("index2")) ?: ""
                    val camera: CameraModel? = cameraMap[code]

                    // Example: camera "B" with parent "a", where camera "A" exists, gives
                    // mainCamera A, and B is still passed as the last argument. A child whose
                    // parent is not found falls back to itself.
                    val mainCamera = if (!camera?.parent.isNullOrEmpty() && camera != null) {
                        cameraMapChild[camera.code] ?: camera
                    } else camera
                    val model = PhotoModel(path, video, date, type, ratioType, mainCamera, deleteDate, lastPath, extra, camera)
                    ret.add(model)
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
        return ret
    }


    /**
     * replace inserts the row, or swaps out any row that conflicts under the table's constraints.
     * All errors are swallowed, so a failed insert is silent.
     */
    fun insert(originalPath: String?, path: String, camera: CameraModel, isLinePhoto: Boolean=false, videoPath: String = "", ratioType: Int, extra: String? = null) {
        kotlin.runCatching {
            val db = mHelper.writableDatabase
            val values = buildContentValues(
                path, videoPath, camera, isLinePhoto, ratioType, originalPath, extra
            )
            db.replace("photo_table", null, values)
        }
    }

    /**
     * A missing or empty list is replaced by a new list stored under camera. A non-empty list is
     * returned as is, so callers append to the list held in the map.
     */
    fun getOrCreateList(
        fileMap: HashMap<String, ArrayList<PhotoModel>>,
        camera: String
    ): ArrayList<PhotoModel> {
        return fileMap[camera].let {
            if (it == null || it.isEmpty()) {
                val newList = ArrayList<PhotoModel>()
                fileMap[camera] = newList
                newList
            } else it
        }
    }

    @SuppressLint("Range")
    suspend fun getLatestPath():String? = kotlin.runCatching {
        val db = mHelper.readableDatabase
        val cursor =
            db.rawQuery(
                "select * from photo_table " +
                        "WHERE status is null " +
                        "OR status != 1 " +
                        "ORDER BY photo_date DESC " +
                        "LIMIT 1", null
            )
                ?: return@runCatching null
        var ret: String? = null
        if (cursor.moveToFirst())
            kotlin.runCatching {
                ret = cursor.getString(cursor.getColumnIndex("path"))
            }
        cursor.close()
        return ret
    }.getOrNull()

    @SuppressLint("Range")
    fun getCameraPhotos(): List<CameraPhoto> {
        val db = mHelper.readableDatabase
        val cursor =
            db.rawQuery(
                "select * from photo_table " +
                        "WHERE status is null " +
                        "OR status != 1 " +
                        "ORDER BY photo_date DESC", null
            )
                ?: return mutableListOf()

        val dateMap: HashMap<String, ArrayList<PhotoModel>> = HashMap()
        val ret: MutableList<CameraPhoto> = ArrayList()
        val allPic: MutableList<PhotoModel> = ArrayList()

        val camList = mutableListOf<CameraModel>()
        camList.addAll(CameraManager.getAllCameraList())

        //所有摄像机: Map<String,CameraModel>()
        val camMap: MutableMap<String, CameraModel> = HashMap()

        //二级摄像机对应的父级摄像机: Map<String,CameraModel>()
        val parentByCode: MutableMap<String, CameraModel?> = HashMap()

        camList.forEach{
            if (it.code == null)
                return@forEach
            val code = it.code!!
            camMap[code] = it
            if (it.parent.isNullOrEmpty())
                return@forEach
            parentByCode[code] = camList.firstOrNull { camera ->
                camera.code.equals(it.parent, true)
            }
        }

        if (cursor.moveToFirst()) {
            do {
                kotlin.runCatching {
                    val path = cursor.getString(cursor.getColumnIndex("path"))
                    val date = cursor.getLong(cursor.getColumnIndex("photo_date"))
                    val type = cursor.getInt(cursor.getColumnIndex("type"))
                    val code = cursor.getString(cursor.getColumnIndex("camera_code")) ?: "normal"
                    val video = cursor.getString(cursor.getColumnIndex("video_path")) ?: "normal"
                    val ratioType = cursor.getInt(cursor.getColumnIndex("ratio_type"))

                    val lastPath = cursor.getString(cursor.getColumnIndex("index1")) ?: ""
                    val extra = cursor.getString(cursor.getColumnIndex("index2")) ?: ""
                    val codeChild = cursor.getString(cursor.getColumnIndex("index3")) ?: ""

                    val camera: CameraModel? = camMap[code]

                    // The parent grouping is kept only when the parent's code equals the stored
                    // index3. Example: child B with parent A and index3 "a" groups under A. An
                    // empty index3 fails the match, so the photo groups under B itself.
                    var mainCamera = if (!camera?.parent.isNullOrEmpty() && camera != null) {
                        parentByCode[camera.code] ?: camera
                    } else camera
                    // 记录的子摄像机与父级摄像机不符时，按原摄像机归类
                    var key = mainCamera?.code
                    // If mainCamera is null, key is null and the comparison fails, so key stays
                    // null and the raw camera_code is used as the map key.
                    if (!key.equals(codeChild, true)) {
                        key = camera?.code
                        mainCamera = camera
                    }
                    // Visible rows always get a delete date of 0 here.
                    val model = PhotoModel(path, video, date, type, ratioType, mainCamera, 0L, lastPath, extra, camera)
                    val list: MutableList<PhotoModel> = getOrCreateList(dateMap, key ?: code)
                    allPic.add(model)
                    list.add(model)
                }.onFailure {
                    it.printStackTrace()
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
        val simplePhoto = CameraPhoto(CameraManager.getAllCamera(), allPic)
        ret.add(simplePhoto)
        // Only cameras whose code is a map key get an entry. Photos keyed by an unknown code, such
        // as "normal", appear only in the all-photos entry.
        for (camera in camList) {
            val list = dateMap[camera.code]
            if (list.isNullOrEmpty())
                continue
            // Newest first. The rows already arrive in that order, and the sort keeps it even when
            // groups are built from several cameras.
            list.sortWith { o1, o2 -> o2.photoDate.compareTo(o1.photoDate) }
            val photo = CameraPhoto(camera, list)
            ret.add(photo)
        }
        return ret
    }

    @SuppressLint("Range")
    fun getExpiredPhotos(): List<PhotoModel> {
        val db = mHelper.readableDatabase
        // The cutoff is 30 days before now, passed through clearTime. Trashed rows with a
        // delete_date before it are returned.
        val date = Calendar.getInstance().apply {
            add(Calendar.DATE, -30)
            clearTime()
        }
        val cursor =
            db.rawQuery(
                "select * from photo_table " +
                        "WHERE status == 1 " +
                        "AND delete_date < ${date.timeInMillis} " +
                        "ORDER BY delete_date DESC", null
            )
                ?: return mutableListOf()
        val ret = mutableListOf<PhotoModel>()
        if (cursor.moveToFirst()) {
            do {
                kotlin.runCatching {
                    val path = cursor.getString(cursor.getColumnIndex("path"))
                    val date = cursor.getLong(cursor.getColumnIndex("photo_date"))
                    val type = cursor.getInt(cursor.getColumnIndex("type"))
                    cursor.getString(cursor.getColumnIndex("camera_code"))
                    val video = cursor.getString(cursor.getColumnIndex("video_path")) ?: "normal"
                    val ratioType = cursor.getInt(cursor.getColumnIndex("ratio_type"))
                    val deleteDate = cursor.getLong(cursor.getColumnIndex("delete_date"))
                    val lastPath = cursor.getString(cursor.getColumnIndex("index1")) ?: ""
                    val extra = cursor.getString(cursor.getColumnIndex("index2")) ?: ""
                    // No camera is resolved here, because these models only feed deletion.
                    val model = PhotoModel(path, video, date, type, ratioType, null, deleteDate, lastPath, extra)
                    ret.add(model)
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
        return ret
    }

    @SuppressLint("Range")
    fun getPhotosByCode(code: String): List<PhotoModel> {
        val db = mHelper.readableDatabase
        // Matches camera_code exactly through a bound argument, so codes are not spliced into the
        // SQL, and it keeps only visible rows.
        val cursor =
            db.rawQuery(
                "select * from photo_table " +
                        "Where camera_code=? " +
                        "AND (status is null " +
                        "OR status != 1) " +
                        "ORDER BY photo_date DESC", arrayOf(code)
            )
                ?: return mutableListOf()
        val ret = mutableListOf<PhotoModel>()
        if (cursor.moveToFirst()) {
            do {
                kotlin.runCatching {
                    val path = cursor.getString(cursor.getColumnIndex("path"))
                    val date = cursor.getLong(cursor.getColumnIndex("photo_date"))
                    val type = cursor.getInt(cursor.getColumnIndex("type"))
                    cursor.getString(cursor.getColumnIndex("camera_code"))
                    val video = cursor.getString(cursor.getColumnIndex("video_path")) ?: "normal"
                    val ratioType = cursor.getInt(cursor.getColumnIndex("ratio_type"))
                    val lastPath = cursor.getString(cursor.getColumnIndex("index1")) ?: ""
                    val extra = cursor.getString(cursor.getColumnIndex("index2")) ?: ""
                    val model = PhotoModel(path, video, date, type, ratioType, null, 0L, lastPath, extra)
                    ret.add(model)
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
        return ret
    }

    /**
     * Counts visible rows by running the full query and reading the cursor's count. Unlike the
     * other readers, it has no null-cursor fallback.
     */
    fun getPhotoCount(): Int {
        val db = mHelper.readableDatabase
        val cursor =
            db.rawQuery(
                "select * from photo_table " +
                        "WHERE status is null " +
                        "OR status != 1 " +
                        "ORDER BY photo_date DESC", null
            )
        val count: Int = cursor.count
        cursor.close()
        return count
    }

    //恢复已删除的照片
    fun restorePhotos(models: List<PhotoModel>) {
        // Reverses markDeleted in one transaction. status 0 and delete_date 0 return rows to every
        // visible query.
        val db = mHelper.writableDatabase
        kotlin.runCatching {
            db.beginTransaction()
            for (model in models) {
                model.delete = false
                val values = ContentValues()
                values.put("status", 0)
                values.put("delete_date", 0)
                db.update(
                    "photo_table", values, "path=?",
                    arrayOf(model.path)
                )
            }
            db.setTransactionSuccessful()
        }
        db.endTransaction()
    }

    /**
     * Matches on index1, the original path, so every row sharing that original path gets the new
     * path and extra. Errors are swallowed.
     */
    fun update(originalPath: String, path: String, extra: String) {
        kotlin.runCatching {
            val db = mHelper.writableDatabase
            val values = ContentValues()
            values.put("path", path)
            values.put("index2", extra)
            db.update(
                "photo_table", values, "index1=?",
                arrayOf(originalPath)
            )
        }
    }


}
