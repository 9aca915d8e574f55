/*
 * Keeps the app's camera catalogue in one process-wide object. allCameraList holds every camera,
 * including children, and cameraList holds only top-level cameras, which refreshShowList derives
 * from it. normalList is a built-in fallback parsed from embedded JSON. loadCameraForCache shows
 * the cached list, and loadCamera then fetches the server list, keeps the user's earlier order,
 * saves it under "camera_list_data", posts liveData and makes sure the default free camera
 * (normaFree) has its resource pack. A separate trial flow (requestCameraFree, requestTrial,
 * handelFreeCamera, initFree) caches trial entries under "camera_free_list_data" and fills
 * freeList from them.
 */
package com.tc.rm.camera

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.mt.base.Report
import com.mt.net.factory.OkHttpFactory
import com.tc.rm.model.CameraModel
import com.tc.rm.net.apiService
import com.tc.rm.util.CameraProvider
import com.tc.rm.util.CameraResourceUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

object CameraManager {
    /**
     * Holds the "cameraModel" value of each cached trial entry; only initFree fills it, and
     * entries without that field are skipped.
     */
    val freeList = arrayListOf<String>()
    /**
     * Built-in camera list in the same JSON shape the server returns. It is used whenever neither
     * a cached nor a usable server list exists.
     */
    val defaultCamera =
        "[{\"client\":\"all\",\"code\":\"xXBPeNOE\",\"freeCamera\":true,\"free_type\":\"free\",\"icon\":\"https://vita-resource.oss-cn-hangzhou.aliyuncs.com/vita/upload/image/a6cba697-2b09-4493-a183-3fa8c01ca171\",\"live\":true,\"name\":\"原相机\",\"normal\":false,\"payCamera\":false,\"pay_way\":[\"i-wechat\",\"i-alipay\"],\"subscribe\":0,\"summary\":\"普通相机\",\"support_live\":true,\"tags\":[{\"extra\":{},\"id\":\"3\",\"name\":\"人像\"}],\"vipCamera\":false},{\"background\":\"https://vita-resource.oss-cn-hangzhou.aliyuncs.com/vita/upload/image/9f0a4eef-fbe5-44d8-b81b-e74e91a44230\",\"code\":\"zNpOPUFG\",\"freeCamera\":true,\"free_type\":\"free\",\"icon\":\"https://vita-resource.oss-cn-hangzhou.aliyuncs.com/vita/upload/image/f0e5f9a6-21fa-40dd-a394-ce418074298f\",\"live\":true,\"name\":\"Classic\",\"normal\":false,\"payCamera\":false,\"pay_way\":[\"i-wechat\",\"i-alipay\"],\"polaroid\":true,\"previews\":[\"https://vita-resource.oss-cn-hangzhou.aliyuncs.com/vita/camera/zNpOPUFG/image/1afaf0220584d7d137cb5f18cc652690\",\"https://vita-resource.oss-cn-hangzhou.aliyuncs.com/vita/camera/zNpOPUFG/image/8be591c497089a8c0d5c4c706a6f8918\",\"https://vita-resource.oss-cn-hangzhou.aliyuncs.com/vita/camera/zNpOPUFG/image/4f70b74ca32d8eab4484ae8457fda876\",\"https://vita-resource.oss-cn-hangzhou.aliyuncs.com/vita/camera/zNpOPUFG/image/9a67a0d732d8fdd93ce881cafafbadd2\",\"https://vita-resource.oss-cn-hangzhou.aliyuncs.com/vita/camera/zNpOPUFG/image/052f4090003c938c5580c0fb8dd8a85a\"],\"summary\":\"柔和色调、自然对比和细腻颗粒感，带来浓厚的复古氛围。其色彩表现温暖，特别适合人像拍摄，能柔化肤色，使人物更加自然。对光影的处理细腻，适合记录日常生活、街头摄影、旅行风景及复古主题场景。滤镜的暗角效果和怀旧质感增强了画面的故事性和情感表达，让照片温暖且富有年代感，适合追求文艺与氛围感的拍摄需求。\",\"support_live\":true,\"support_shown_market\":true,\"tags\":[{\"extra\":{},\"id\":\"8\",\"name\":\"日常\"},{\"extra\":{},\"id\":\"5\",\"name\":\"街拍\"},{\"extra\":{},\"id\":\"14\",\"name\":\"风光\"},{\"extra\":{},\"id\":\"3\",\"name\":\"人像\"}],\"vipCamera\":false}]"

    /**
     * Parsed once on first use; a parse error yields an empty list rather than an exception here.
     */
    val normalList: ArrayList<CameraModel> by lazy {
        val normalList = arrayListOf<CameraModel>()
        // 解析相机默认数据
        val data = try {
            JSON.parseArray(defaultCamera, CameraModel::class.java)
        } catch (e: Throwable) {
            arrayListOf()
        }
        normalList.addAll(data)
        normalList
    }

    /**
     * Top-level cameras only (no parent), rebuilt from allCameraList by refreshShowList.
     */
    private val cameraList = arrayListOf<CameraModel>()
    private val allCameraList = arrayListOf<CameraModel>()

    /**
     * Picks the first "first free" camera, then the first free camera, then the first entry. It
     * starts from the built-in list and is re-picked from cameraList after each network load.
     */
    var normaFree: CameraModel = normalList.firstOrNull { it.isFirstFreeCamera() } ?: normalList.firstOrNull { it.isFreeCamera() } ?: normalList.first()
        set(value) {
            field = value
        }

    val normalCode = "NKgTnmXg"
    /**
     * Lazily looks up normalCode in the built-in list and falls back to a blank CameraModel when
     * it is absent.
     */
    val normalModel by lazy {
        normalList.firstOrNull { it.code.equals(normalCode) } ?: CameraModel()
    }

    /**
     * Posts the manager itself after every list rebuild, so observers re-read getCameraList or
     * getAllCameraList.
     */
    val liveData = MutableLiveData<CameraManager>()

    /**
     * Synthetic "all" entry handed out by getAllCamera; it is never added to either list.
     */
    private val allCamera = CameraModel().apply {
        code = "all"
        name = "全部"
    }

    val instance: CameraManager = this

    var newFreeData: Boolean = false

    fun addTest() {
    }

    fun cacheCameraGuide() {
        CameraProvider.putBoolean("showed_camera_guide", true)
    }

    fun showCameraGuide() = false

    /**
     * Does nothing before any list has loaded. Removing by code before inserting keeps one entry
     * per code: [A,B,C] with B becomes [B,A,C]. The saved order is what loadFromNext later sorts
     * by.
     */
    fun changeCameraIndex(camera: CameraModel) {
        if (allCameraList.isEmpty()) {
            return
        }
        allCameraList.removeIf { it.code.equals(camera.code) }
        allCameraList.add(0, camera)
        CameraProvider.putString("camera_list_data", JSON.toJSONString(allCameraList))
        refreshShowList()
    }

    /**
     * 下载资源
     * */
    suspend fun downLoadResource(camera: CameraModel): Boolean {
        // A thrown request becomes null, so the check below treats it the same as a server-side
        // failure.
        val needResult = try {
            val params = JSONObject()
            params.put("CameraId", camera.resourceCode)
            apiService.saveCameraResource(params)
        } catch (e: Throwable) {
            null
        }
        // Reports the server message, or a fixed network-error text when the message is empty.
        if (needResult?.isSuccess() != true) {
            val msg = needResult?.msg
            val errorMsg = if (msg.isNullOrEmpty()) "请求版本接口网络异常" else msg
            Report.reportEvent(
                "camera.resource.fail",
                "camera" to camera.name,
                "reason" to errorMsg
            )

            return false
        }
        //先判断更新
        val version = needResult.data?.getIntValue("version") ?: 0
        // false also when the pack is already current: callers tell that from a failure by
        // hasResource().
        if (!CameraResourceUtil.needsUpdate(version, camera)) {
            return false
        }

        // Downloads into the camera's template cache path; any exception becomes null and is
        // handled as a failed download.
        val f = try {
            val resource = needResult.data?.getString("resource") ?: ""
            val file = File(camera.cacheTemplatePath())
            OkHttpFactory.instance.downloadFile(resource, file)
        } catch (e: Throwable) {
            null
        }
        if (f == null || !f.exists()) {
            Report.reportEvent(
                "camera.resource.fail",
                "camera" to camera.name,
                "reason" to "下载资源文件失败"
            )
            return false
        }
        // The pack is moved into place only after the file exists, and this is the only path that
        // returns true.
        camera.moveToCache()
        return true
    }

    private suspend fun downloadForFirstFree(): Boolean {
        // An installed resource means there is nothing to fetch.
        if (normaFree.hasResource()) {
            return true
        }
        val file = File(normaFree.cacheTemplatePath())
        // A leftover template file is either an active download, in which case this returns false
        // so two downloads never write one file, or a partial file that is deleted before
        // retrying.
        if (file.exists()) {
            val downLoading =
                OkHttpFactory.instance.getDownLoading().contains(file.absolutePath)
            if (downLoading) {
                Log.d("camera_select_pop", "素材还在下载中")
                return false
            }
            kotlin.runCatching { file.delete() }
        }
        // The download always targets normaFree itself; after it succeeds, only the child camera's
        // cache is cleared, or normaFree's own cache when it has no child.
        var childNormal = normaFree
        if (childNormal.childCamera != null) {
            childNormal = normaFree.childCamera!!
        }
        val result = downLoadResource(normaFree)
        if (result) {
            childNormal.deleteCache()
            return true
        }
        return false
    }

    /*首相机如果没有资源，从最新数据获取*/
    private suspend fun loadFirstCameraForFirst(): Boolean {
        // nowNormal is the camera the user last chose. first() throws when cameraList is empty;
        // loadCamera turns that into false.
        val nowNormal = CameraProvider.getUseCamera()
        normaFree = cameraList.firstOrNull { it.isFirstFreeCamera() }
            ?: cameraList.firstOrNull { it.isFreeCamera() } ?: cameraList.first()
        val success = downloadForFirstFree()
        // Returns true in two cases: the pack was downloaded and the user has no choice yet, or
        // the chosen camera is missing or unusable while normaFree has its resource. A chosen
        // camera that is found and usable gives false.
        if (success && nowNormal == null) {
            //已经下载好了
            return true
        }
        if (nowNormal != null) {
            val find =
                cameraList.firstOrNull { it.code.equals(nowNormal.code, ignoreCase = true) } ?: return normaFree.hasResource()
            if (!find.canUseCamera()) {
                return normaFree.hasResource()
            }
        }
        return false
    }

    /*先加载本地数据*/
    private suspend fun loadFromCache() {
        // With no cache, the built-in list is shown instead.
        var data = CameraProvider.getString("camera_list_data")
        if (data.isNullOrEmpty()) {
            allCameraList.clear()
            allCameraList.addAll(normalList)

            addTest()
            refreshShowList()
            liveData.postValue(this@CameraManager)
            return
        }
        // A parse error is swallowed, which leaves allCameraList unchanged and posts nothing.
        try {
            val parseArray = JSON.parseArray(data, CameraModel::class.java)
            allCameraList.clear()
            if (parseArray.isNullOrEmpty()) {
                allCameraList.addAll(normalList)
            } else {
                allCameraList.addAll(parseArray)
            }
            addTest()
            refreshShowList()
            liveData.postValue(this@CameraManager)
        } catch (e: Throwable) {
        }
    }

    private suspend fun loadFromNext() {
        // The cached list is read only for its order, which is used to sort the fresh server data.
        val cachedData = CameraProvider.getString("camera_list_data")
        val cachedList: MutableList<CameraModel> = if (cachedData.isNullOrEmpty()) {
            arrayListOf()
        } else {
            try {
                JSON.parseArray(cachedData, CameraModel::class.java)?.toMutableList() ?: arrayListOf()
            } catch (e: Throwable) {
                Log.e("CacheParseError", "Failed to parse cached camera list", e)
                arrayListOf()
            }
        }

        val needResult = try {
            apiService.getCameras()
        } catch (e: Throwable) {
            null
        }
        val returnList = needResult?.data
        // If the request threw or returned no data, allCameraList keeps its contents but is still
        // refreshed, posted and saved again below.
        if (needResult != null && returnList != null) {
            // resetCode runs on every returned item, even when the response is not a success.
            returnList.forEach { it.resetCode() }
            if (needResult.isSuccess() && returnList.isNotEmpty()) {
                //数据可用，解析数据，存储在 allCameraList
                allCameraList.clear()
                val nowCodeList = cachedList.map { it.code }
                val newCodeList = returnList.map { it.code }
                // Cached cameras keep their old positions and new ones follow in server order. For
                // example, cached [B,A] and server [A,C,B] give keys A=1, C=1000001, B=0, so the
                // result is [B,A,C]. Items with an empty code get key 0, and sortedBy is stable,
                // so tied items stay in server order.
                val sortedList = returnList.sortedBy { item ->
                    val code = item.code
                    if (code.isNullOrEmpty()) {
                        0
                    } else {
                        val indexInNow = nowCodeList.indexOf(code)
                        if (indexInNow != -1) {
                            indexInNow
                        } else {
                            1_000_000 + newCodeList.indexOf(code)
                        }
                    }
                }
                allCameraList.addAll(sortedList)
            } else {
                //数据不可用，使用默认数据
                allCameraList.clear()
                allCameraList.addAll(normalList)
            }
        }
        addTest()
        refreshShowList()
        liveData.postValue(this@CameraManager)
        CameraProvider.putString("camera_list_data", JSON.toJSONString(allCameraList))
    }

    /*刷新展示列表*/
    private fun refreshShowList() {
        // Must run after every change to allCameraList; otherwise cameraList and the child links
        // go stale.
        val showData = arrayListOf<CameraModel>()
        allCameraList.forEach { item ->
            if (item.parent.isNullOrEmpty()) {
                showData.add(item)
            }
        }
        //数据设置父相机
        cameraList.clear()
        if (showData.isNotEmpty()) {
            cameraList.addAll(showData)
        }
        //更新子相机列表
        cameraList.forEach { it.refreshChildCode(allCameraList) }
    }

    suspend fun preResource(curCamera: CameraModel): Boolean {
        // Normal cameras have nothing to extract.
        if (curCamera.isNormal) {
            return true
        }
        return CameraResourceUtil.extractCameraResource(curCamera)
    }

    /*加载相机列表 和 首个免费相机*/
    suspend fun loadCamera(): Boolean {
        // The server list must be loaded first because loadFirstCameraForFirst picks normaFree
        // from the cameraList it fills; any exception in that second step becomes false.
        return withContext(Dispatchers.IO) {
            val async = async {
                loadFromNext()
            }
            async.await()
            kotlin.runCatching {
                loadFirstCameraForFirst()
            }.getOrDefault(false)
        }
    }

    suspend fun loadCameraForCache() {
        return  withContext(Dispatchers.IO) {
            return@withContext loadFromCache()
        }
    }

    /**
     * 获取体验列表
     * 返回是否有新的，真正有效性
     */
    suspend fun requestCameraFree(): FreeModel {
        // The request type is decided once and stored. If the request throws, hasTrial is false
        // and "new-user" is stored.
        var type = CameraProvider.getString("need_request_type")
        if (type.isNullOrEmpty()) {
            val result = try {
                apiService.hasCameraTrial("new-user")
            } catch (e: Throwable) {
                null
            }
            val hasTrial = result?.data?.getBooleanValue("has_trial") ?: false
            type = if (hasTrial) "game" else "new-user"
            CameraProvider.putString("need_request_type", type)
        }
        // requestTrial already falls back to the cache, so when a cached list exists no giveaway
        // is claimed and new stays false. new is true only when the claim itself returned entries.
        var array = requestTrial()
        var new = false
        if (array.isNullOrEmpty()) {
            array = handelFreeCamera(type)
            //说明拿到了体验列表
            new = !array.isNullOrEmpty()
        }
        // A non-empty result overwrites the trial cache; an empty one is replaced by whatever is
        // cached.
        if (array.isNullOrEmpty()) {
            array = getFreeCameraCache()
        } else {
            CameraProvider.putString("camera_free_list_data", array.toString())
        }
        return FreeModel(new, array)
    }

    /**
     * 处理游戏快速领取新人体验相机
     * */
    suspend fun handelFreeCamera(key: String): JSONArray? {
        val result = try {
            val params = JSONObject().apply {
                put("CampaignId", key)
            }
            apiService.claimCameraGiveaway(params)
        } catch (e: Throwable) {
            null
        }
        if (result?.isSuccess() != true) {
            return null
        }
        // After a successful claim, later calls request the "game" type.
        CameraProvider.putString("need_request_type", "game")
        return result.data
    }

    /**
     * 获取体验相机
     * */
    suspend fun requestTrial(): JSONArray? {
        val result = try {
            apiService.getCameraTrial()
        } catch (e: Throwable) {
            null
        }
        // Server data is returned only on success; otherwise, including when the request throws,
        // the cached trial list is returned.
        if (result?.isSuccess() == true) {
            return result.data
        }
        return getFreeCameraCache()
    }

    fun getFreeCameraCache(): JSONArray? {
        return try {
            // A parse error becomes null.
            JSON.parseArray(CameraProvider.getString("camera_free_list_data"))
        } catch (e: Throwable) {
            null
        }
    }

    fun initFree() {
        val array = getFreeCameraCache()
        freeList.clear()
        if (array != null) {
            for (index in 0 until array.size) {
                val data = array.getJSONObject(index)
                val key = data.getString("cameraModel")
                if (!key.isNullOrEmpty()) {
                    freeList.add(key)
                }
            }
        }
    }

    //设置相机，相机和子相机互相记录
    fun setUseChildCode(camera: CameraModel, child: CameraModel?) {
        // The entry with the same code in cameraList may be a different object from the one passed
        // in, so both are updated. Errors while updating it are ignored.
        camera.setUseChildCode(child)
        try {
            val findCameraCode =
                cameraList.firstOrNull { it.code.equals(camera.code, ignoreCase = true) } ?: return
            findCameraCode.replaceUseChildCode(child)
        } catch (e: Throwable) {
        }
    }

    fun getAllCamera(): CameraModel {
        return allCamera
    }

    /**
     * Returns the camera plus its children, or null when there are fewer than two entries. For
     * example, a camera with no children matches only itself, so the result is null.
     */
    fun getCameraColorList(camera: CameraModel?): List<CameraModel>? {
        if (camera == null) {
            return null
        }
        val extractList = allCameraList.filter {
            it.parent.equals(camera.code, ignoreCase = true) ||
                    it.code.equals(camera.code, ignoreCase = true)
        }
        if (extractList.isEmpty()) {
            return null
        }
        if (extractList.size <= 1) {
            return null
        }
        return extractList
    }

    /**
     * Returns the live list rather than a copy, so callers' changes affect the manager's state.
     */
    fun getAllCameraList(): ArrayList<CameraModel> {
        return allCameraList
    }

    fun getCameraList(): ArrayList<CameraModel> {
        return cameraList
    }

    /**
     * 确定相机索引，用于首页初始展示相机
     * */
    fun indexCamera(camera: CameraModel): Int {
        // Searches a copy of cameraList by code, ignoring case. A camera that is not found yields
        // 0, the same as the first position.
        val stableSnapshot = arrayListOf<CameraModel>()
        stableSnapshot.addAll(cameraList)

        var indexer = 0
        var count = 0
        while (count < stableSnapshot.size) {
            if (camera.code.equals(stableSnapshot[count].code, ignoreCase = true)) {
                indexer = count
                break
            }
            count++
        }
        return indexer
    }

}
