/*
 * Holds one camera entry read by fastjson, including its pricing, preview and trial settings, and
 * resolves its on-disk resource paths under the app's files directory, keyed by code. When
 * childCamera is set, the path, resource, tips and live queries answer for that child instead, so
 * the selected variant's files are used. Access is decided by hasCamera from free_type plus login
 * and VIP state from UserManager. Trials keep a use counter and a first-use timestamp in FreeCache
 * under keys built from code, and checkResetCache clears both once the trial_period window has
 * passed. refreshChildCode and the setUseChildCode family choose the child variant, and some of
 * them save the choice in CameraColorCache.
 */
package com.tc.rm.model

import ai.tc.core.BaseApp
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONField
import com.tc.rm.camera.CameraColorCache
import com.tc.rm.camera.CameraManager
import com.tc.rm.camera.FreeCache
import com.tc.rm.user.UserManager
import java.io.File
import java.io.Serializable
import kotlin.math.absoluteValue

class CameraModel : Serializable {
    var asset = false
    var isNormal = false
    var code: String? = null
    var name: String? = null
    var summary: String? = null
    var icon: String? = null
    var previews: List<String>? = null
    var background: String? = null
    /**
     * Starts at -1 rather than null; isTrial treats null, zero and any negative value alike as "no
     * trial".
     */
    var trial_times: Int? = -1
    var tips: String? = null
    var filter_resource_version: String? = null
    var free_type: String? = null //FREE Vip None
    var min_version: Int? = null
    var max_version: Int? = null
    var client: String? = null
    /**
     * Maps the JSON key "polaroid" onto this property; the five flags below are renamed from their
     * "support_" keys in the same way.
     */
    @JSONField(name = "polaroid")
    var is_polaroid: Boolean? = null
    @JSONField(name = "support_live")
    var is_support_live: Boolean? = null
    @JSONField(name = "support_market_unlock")
    var is_support_market_unlock: Boolean? = null
    @JSONField(name = "support_shown_market")
    var is_support_shown_market: Boolean? = null
    @JSONField(name = "support_time_watermark")
    var is_support_time_watermark: Boolean? = null
    @JSONField(name = "support_auto_crop")
    var is_support_auto_crop: Boolean? = null
    var scale_type: String? = null
    var support_scale_type: ArrayList<String>? = null
    var category: List<CameraCategory>? = null
    var tags: List<CameraTag>? = null
    var preview_size: Float? = null
    var goods_name: String? = null
    var goods_summary: String? = null
    var goods_id: String? = null
    var price: Int? = 0
    var price_text: String? = null
    var price_summary: String? = null
    var origin_price: Int? = 0
    var origin_price_text: String? = null
    var origin_price_summary: String? = null
    var first_price: Int? = 0
    var first_price_text: String? = null
    var first_price_summary: String? = null
    var third_goods_id: String? = null
    var pay_way: List<String>? = null
    var subscribe: Int? = 0
    var subscribe_summary: String? = null
    var group: String? = null
    var goods_tag: CameraGoodTag? = null
    var trial_period: String? = null
    var preview_v2: List<Preview>? = null
    var parent: String? = null
    var schema: String? = null
    var extra: String? = null
    var compact_code: String? = null
    /**
     * Filled by resetCode with the code that was in place before compact_code replaced it;
     * resourceCode prefers it over code.
     */
    var requestCode: String? = null
    var goods_code: String? = null


    /**
     * 缓存到app里面的资源文件目录
     */
    fun cachePath(): String {
        // The child answers with its own code, and a child that has its own child delegates again,
        // so the deepest variant's directory wins.
        if (childCamera != null) {
            return childCamera!!.cachePath()
        }
        // With code "abc" this is <filesDir>/filter/resource/abc/camera; a null code becomes the
        // literal segment "null" through the string template.
        return File(BaseApp.instance.filesDir, "filter/resource/${code}/camera").absolutePath
    }

    /**
     * 缓存模板文件路径
     */
    fun cacheTemplatePath(): String {
        if (childCamera != null) {
            return childCamera!!.cacheTemplatePath()
        }
        // Sits in the same folder as the final camera path, so moveToCache only has to rename it
        // in place.
        return File(BaseApp.instance.filesDir, "filter/resource/${code}/camera.temp").absolutePath
    }

    fun cacheZPath(): String {
        if (childCamera != null) {
            return childCamera!!.cacheZPath()
        }
        // Lives in a separate resource-z tree; deleteCache removes it with a single File.delete,
        // which only succeeds on a file or an empty directory.
        return File(BaseApp.instance.filesDir, "filter/resource-z/${code}/camera").absolutePath
    }

    /**
     *缓存资源文件夹
     */
    fun cacheResourcePath(): String {
        if (childCamera != null) {
            return childCamera!!.cacheResourcePath()
        }
        // File drops the trailing slash; cacheResourcePathData then looks inside this folder for
        // its first entry.
        return File(BaseApp.instance.filesDir, "filter/resource-config/${code}/").absolutePath
    }

    /**
     * 是否有下载资源
     */
    fun hasResource(): Boolean {
        if (childCamera != null) {
            return childCamera!!.hasResource()
        }
        // Only checks that the final camera path exists; the resource-config folder and the
        // template file are not considered.
        return File(BaseApp.instance.filesDir, "filter/resource/${code}/camera").exists()
    }

    /**
     * The checks run in order: a FREE camera passes even when logged out, a logged-out user fails,
     * a VIP passes for anything except "None" cameras, and anything else is left to the user's own
     * useCamera record.
     */
    fun hasCamera(): Boolean {
        //免费的机型
        if (isFreeCamera()) {
            return true
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            return false
        }
        //如果是付费用户，其它机型免费使用，除了付费机型
        if (UserManager.getInstance().isVip() && !isPayCamera()) {
            return true
        }
        val user = UserManager.getInstance().getUser()
        // With no user object the answer is false.
        return user?.useCamera(this) ?: false
    }

    /**
     * Adds trial access on top of hasCamera: the user must be logged in, trial_times must be
     * positive, the trial must be opened and uses must remain; with trial_times 3 a counter of 2
     * passes, while a counter of 3 fails.
     */
    fun hasCameraReal(): Boolean {
        if (hasCamera()) {
            return true
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            return false
        }
        if (!isTrial()) {
            return false
        }
        if (!isOpenTrial()) {
            return false
        }
        return hasFreeCount()
    }

    /**
     * Same as hasCameraReal but without the remaining-count check, so an opened trial passes even
     * after all its uses are spent.
     */
    fun canUseCamera(): Boolean {
        if (hasCamera()) {
            return true
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            return false
        }
        if (!isTrial()) {
            return false
        }
        if (!isOpenTrial()) {
            return false
        }
        return true
    }

    /**
     * "None" cameras can always be bought; other cameras only when support_market_unlock is true,
     * while null counts as false.
     */
    fun canPayUnlock(): Boolean {
        if (isPayCamera()) {
            return true
        }
        return is_support_market_unlock == true
    }

    /**
     * Removes the z copy and the resource-config folder; the main camera path from cachePath is
     * left in place.
     */
    fun deleteCache() {
        if (childCamera != null) {
            childCamera!!.deleteCache()
            return
        }
        val zPath = cacheZPath()
        File(zPath).delete()
        val resourcePath = cacheResourcePath()
        deleteDirectory(File(resourcePath))
    }

    /**
     * 移动template资源到正式资源目录
     */
    fun moveToCache() {
        // Both paths go through childCamera when one is set. When the template exists, the
        // existing destination is removed and the template moved in its place.
        val from = File(cacheTemplatePath())
        val to = File(cachePath())
        // If no template exists, the current resource stays untouched.
        if (from.exists()) {
            if (to.exists()) {
                to.delete()
            }
            from.renameTo(to)
        }
    }


    /**
     * 展示页面的预览图，优先v2版本
     */
    @JSONField(deserialize = false, serialize = false)
    fun getPreviewsForShop(): List<String> {
        // Once preview_v2 is non-empty, previews is ignored; if every v2 entry lacks a URL, the
        // result is an empty list rather than the plain previews.
        val imagesList = ArrayList<String>()
        if (preview_v2 != null && preview_v2!!.isNotEmpty()) {
            preview_v2!!.forEach {
                val url = it.image?.url
                if (url?.isNotEmpty() == true) {
                    imagesList.add(url)
                }
            }
            return imagesList
        }
        if (previews != null && previews!!.isNotEmpty()) {
            imagesList.addAll(previews!!)
        }
        return imagesList
    }

    /**
     * Gives the first entry inside the resource-config folder, or the folder path itself when it
     * is missing or empty; java.io.File does not define the order of listFiles, so with several
     * entries the one picked depends on the platform.
     */
    val cacheResourcePathData: String
        get() {
        if (childCamera != null) {
            return childCamera!!.cacheResourcePathData
        }
        val resourcePath = File(cacheResourcePath())
        if (!resourcePath.exists()) {
            return resourcePath.absolutePath
        }
        val listFiles = resourcePath.listFiles()
        if (listFiles.isNullOrEmpty()) {
            return resourcePath.absolutePath
        }
        return listFiles[0].absolutePath
    }

    /**
     * Returns the preview_v2 list instance itself when it is non-empty; otherwise each plain URL
     * is wrapped in a new Preview holding a PreviewImage, and an empty list is returned when
     * neither list has items.
     */
    @get:JSONField(deserialize = false, serialize = false)
    val previewsForDetail: List<Preview>?
        get() {
        if (preview_v2?.isNotEmpty() == true) {
            return preview_v2
        }
        val result = ArrayList<Preview>()
        if (previews?.isNotEmpty() == true) {
            previews!!.forEach {
                val preview = Preview()
                val image = PreviewImage()
                image.url = it
                preview.image = image
                result.add(preview)
            }
        }
        return result
    }

    @JSONField(deserialize = false, serialize = false)
    fun getShowPreviewSize(): Float {
        // Null, zero and negative sizes all fall back to 1.3333.
        if ((preview_size ?: 0f) <= 0f) {
            return 1.3333f
        }
        return preview_size ?: 0f
    }

    /**
     * Uses the first v2 entry not marked as video; an entry whose image is null also qualifies,
     * and its null URL then falls back to background.
     */
    fun getBackgroundImage(): String? {
        if (preview_v2?.isNotEmpty() != true) {
            return background
        }
        //选择预览的图片,第一个不是视频
        val filter = preview_v2!!.firstOrNull(predicate = {
            it.image?.isVideo != true
        })
        return filter?.image?.url ?: background
    }

    /**
     * Takes the child's raw tips even when they are null, with no fallback to this model's own
     * tips.
     */
    val cameraTips: String?
        get() =  if (childCamera != null) {
            childCamera!!.tips
        } else {
            tips
        }

    /**
     * Kept out of JSON; a parsed copy of trial_period, filled lazily by checkResetCache and not
     * parsed again while it is non-null.
     */
    @JSONField(deserialize = false, serialize = false)
    var trialObject: JSONObject? = null

    fun isTrial(): Boolean {
        if ((trial_times ?: 0) <= 0) {
            return false
        }
        return true
    }

    /**
     * The return inside let leaves the function, so a set child alone decides the result.
     */
    fun isLive(): Boolean {
        childCamera?.let {
            return it.isLive()
        }
        return is_support_live ?: false
    }

    /**
     * Gives the uses left: with trial_times 5, a stored counter of 2 gives 3, a counter of 7 gives
     * 0, and a counter of 0 or below gives the full 5.
     */
    fun getFreeCount(): Int {
        if (!UserManager.getInstance().isLoggedIn()) {
            return 0
        }
        // Runs first so that an expired trial window is reset before counting, and the full count
        // is reported again.
        checkResetCache()
        val trialTime = trial_times ?: 0
        val freeCount = FreeCache.getInt("camera_use_cache_$code", 0)
        if (freeCount <= 0) {
            return trialTime
        } else if (freeCount >= trialTime) {
            return 0
        } else {
            return trialTime - freeCount
        }
    }

    /**
     * A counter missing from FreeCache reads as 0, so a null or zero trial_times gives false,
     * since 0 < 0 fails.
     */
    fun hasFreeCount(): Boolean {
        if (!UserManager.getInstance().isLoggedIn()) {
            return false
        }
        checkResetCache()
        val trialTime = trial_times ?: 0
        val freeCount = FreeCache.getInt("camera_use_cache_$code", 0)
        if (freeCount < trialTime) {
            return true
        }
        return false
    }

    /**
     * 开启试用标记
     */
    fun openTrial() {
        // The default of -1 marks a missing key; an already opened trial keeps its count and is
        // not set back to 0.
        if (FreeCache.getInt("camera_use_cache_$code", -1) < 0) {
            FreeCache.cache("camera_use_cache_$code", 0)
        }
    }

    /**
     * 是否已经开启试用
     */
    fun isOpenTrial(): Boolean {
        // Only an exact -1, which is also the default for a missing key, means the trial was never
        // opened; any other value counts as opened.
        if (FreeCache.getInt("camera_use_cache_$code", -1) == -1) {
            return false
        }
        return true
    }


    /**
     * Counts one trial use: with trial_times 3 the counter goes 0→1 (also stamping the start
     * time), 1→2 and 2→3, and then stays at 3.
     */
    fun addTrial() {
        if (!isTrial()) {
            return
        }
        if (!isOpenTrial()) {
            return
        }
        checkResetCache()
        val freeCount = FreeCache.getInt("camera_use_cache_$code", -1)
        if (freeCount >= (trial_times ?: 0)) {
            return
        }
        if (freeCount <= 0) {//表示未使用,或者被删除
            FreeCache.cache("camera_use_cache_$code", 1)
            // This timestamp starts the trial_period window that checkResetCache measures against.
            FreeCache.cache("camera_use_cache_${code}_time", System.currentTimeMillis())
        } else {
            FreeCache.cache("camera_use_cache_$code", freeCount.plus(1))
        }
    }

    /**
     * trial_period is JSON whose "trial" value is read as hours; without that key, without a
     * stored start time, or with a negative counter, nothing is reset.
     */
    private fun checkResetCache() {
        if (trial_period.isNullOrEmpty()) {
            return
        }
        if (trialObject == null) {
            // runCatching turns a parse error into null, so a bad trial_period is parsed again on
            // each call and never resets anything.
            trialObject = runCatching { JSON.parseObject(trial_period) }.getOrNull()
        }
        if (trialObject == null) {
            return
        }
        if (!trialObject!!.containsKey("trial")) {
            return
        }
        val useTime = FreeCache.getLong("camera_use_cache_${code}_time", -1)
        if (useTime == -1L) {
            return
        }
        val freeCount = FreeCache.getInt("camera_use_cache_${code}", 0)
        if (freeCount < 0) {
            // A negative counter only clears the timestamp, which ends the window without touching
            // the counter.
            FreeCache.cache("camera_use_cache_${code}_time", -1L)
            return
        }
        // absoluteValue makes a clock set backwards still count as elapsed time.
        val currentTime = System.currentTimeMillis().minus(useTime).absoluteValue
        // For "trial": 24 this gives 24 × 3,600,000 = 86,400,000 ms; once the first use is older
        // than that, the counter returns to 0 and the next addTrial starts a new window.
        val trialTime = trialObject!!.getLongValue("trial") * 60 * 60 * 1000
        if (currentTime <= trialTime) {//未达到时间限制
            return
        }
        //重置为未使用
        FreeCache.cache("camera_use_cache_${code}", 0)
        FreeCache.cache("camera_use_cache_${code}_time", -1L)
    }

    /**
     * Lets resetCode switch code to compact_code while requests still use the code it had before.
     */
    val resourceCode: String?
        get() {
        if (!requestCode.isNullOrEmpty()) {
            return requestCode
        }
        return code
    }

    /**
     * Kotlin's String?.equals returns false for a null free_type, so a missing type is neither
     * FREE, Vip nor None.
     */
    fun isFreeCamera(): Boolean {
        return free_type.equals("FREE", ignoreCase = true)
    }

    /**
     * Also requires at least one preview list to have items.
     */
    fun isFirstFreeCamera(): Boolean {
        return free_type.equals("FREE", ignoreCase = true) && isShowDetail
    }


    fun isVipCamera(): Boolean {
        return free_type.equals("Vip", ignoreCase = true)
    }

    fun isPayCamera(): Boolean {
        return free_type.equals("None", ignoreCase = true)
    }

    /**
     * Unlike hasCamera, this does no login or free_type check and looks only at the user's own
     * record.
     */
    fun isPayedCamera(): Boolean {
        val user = UserManager.getInstance().getUser()
        return user?.useCamera(this) ?: false
    }

    val isShowDetail: Boolean
        get() {
        if (!preview_v2.isNullOrEmpty()) {
            return true
        }
        if (!previews.isNullOrEmpty()) {
            return true
        }
        return false
    }

    /** 当前使用的子机型,资源路径等优先使用子机型 */
    var childCamera: CameraModel? = null

    /**
     * A cached code equal to this code means the base model is chosen and clears the child;
     * otherwise the cached code is looked up in allCameraList. If the cache is empty, a child set
     * earlier is kept.
     */
    fun refreshChildCode(allCameraList: ArrayList<CameraModel>) {
        val cacheCode = CameraColorCache.getCode(code)
        if (!cacheCode.isNullOrEmpty()) {
            if (cacheCode.equals(code, ignoreCase = true)) {
                childCamera = null
                return
            }
            childCamera = allCameraList.firstOrNull {
                it.code.equals(cacheCode, ignoreCase = true)
            }
        }
        // Runs when nothing was cached or the cached code was not found: the first entry of the
        // color list is written to the cache and becomes the child only when its code differs from
        // this one.
        if (childCamera == null) {
            val cameraColorList = CameraManager.getCameraColorList(this)
            if (!cameraColorList.isNullOrEmpty()) {
                //拿不到默认的code就使用第一个的的
                val cameraModel = cameraColorList.first()
                CameraColorCache.cacheCode(code, cameraModel.code)
                if (!cameraModel.code.equals(code, ignoreCase = true)) {
                    childCamera = cameraModel
                }
            }
        }
    }

    /**
     * After a call code equals compact_code, so the paths use compact_code; a second call would
     * also set requestCode to compact_code.
     */
    fun resetCode() {
        if (this.compact_code.isNullOrEmpty()) {
            return
        }
        this.requestCode = this.code
        this.code = this.compact_code
    }

    fun setUseChildCode(child: CameraModel?) {
        // String?.equals is true when both codes are null; a null child with a non-null code takes
        // the second branch, which clears the child and caches null.
        if (child?.code.equals(code, ignoreCase = true)) {
            this.childCamera = null
            CameraColorCache.cacheCode(code, null)
            return
        }
        this.childCamera = child
        CameraColorCache.cacheCode(code, child?.code)
    }

    /**
     * Acts like setUseChildCode but leaves CameraColorCache untouched, so refreshChildCode can
     * later restore the cached choice.
     */
    fun replaceUseChildCode(child: CameraModel?) {
        if (child?.code.equals(code, ignoreCase = true)) {
            this.childCamera = null
        } else {
            this.childCamera = child
        }
    }

    /**
     * Behaves exactly like replaceUseChildCode.
     */
    fun setUseChildCodeNoCache(child: CameraModel?) {
        if (child?.code.equals(code, ignoreCase = true)) {
            this.childCamera = null
        } else {
            this.childCamera = child
        }
    }

    fun getCameraSummary(): String? {
        return summary
    }

    /**
     * True when some camera in the global list names this code as its parent, meaning this model
     * has color variants.
     */
    fun isCameraColor(): Boolean {
        return CameraManager.getAllCameraList().any {
            return@any it.parent.equals(code, ignoreCase = true)
        }
    }

    fun childName(): String? {
        return if (schema != null) {
            schema
        } else {
            name
        }
    }

    /**
     * Picks the child's code first, then this model's own code, and falls back to "normal" when
     * the chosen one is null.
     */
    val cameraCodeForTake: String
        get() {
        val child = childCamera
        if (child != null) {
            return child.code ?: "normal"
        }
        return code ?: "normal"
    }

    /**
     * Prints childCamera through its own toString, so a chain of children is printed in full.
     */
    override fun toString(): String {
        return "CameraModel(asset=$asset, isNormal=$isNormal, " +
                "code=$code, " +
                "name=$name, summary=$summary, " +
                "icon=$icon, previews=$previews, background=$background, trial_times=$trial_times, tips=$tips, " +
                "filter_resource_version=$filter_resource_version, free_type=$free_type, " +
                "min_version=$min_version, max_version=$max_version, client=$client, is_polaroid=$is_polaroid, " +
                "is_support_live=$is_support_live, is_support_market_unlock=$is_support_market_unlock, is_support_shown_market=$is_support_shown_market, " +
                "is_support_time_watermark=$is_support_time_watermark, is_support_auto_crop=$is_support_auto_crop, scale_type=$scale_type, support_scale_type=$support_scale_type, " +
                "category=$category, tags=$tags, preview_size=$preview_size, " +
                "goods_name=$goods_name, goods_summary=$goods_summary, " +
                "goods_id=$goods_id, price=$price, price_text=$price_text, price_summary=$price_summary, " +
                "origin_price=$origin_price, origin_price_text=$origin_price_text, origin_price_summary=$origin_price_summary, " +
                "first_price=$first_price, first_price_text=$first_price_text, first_price_summary=$first_price_summary, " +
                "third_goods_id=$third_goods_id, pay_way=$pay_way, subscribe=$subscribe, subscribe_summary=$subscribe_summary, " +
                "group=$group, goods_tag=$goods_tag, trial_period=$trial_period, preview_v2=$preview_v2, " +
                "parent=$parent, schema=$schema, extra=$extra, compact_code=$compact_code, requestCode=$requestCode, " +
                "goods_code=$goods_code, trialObject=$trialObject, childCamera=$childCamera)"
    }

    /**
     * Deletes depth-first so each directory is empty before its own delete; only the top
     * directory's result is returned, and a missing directory counts as success.
     */
    fun deleteDirectory(dir: File): Boolean {
        if (!dir.exists()) {
            return true
        }
        if (dir.isDirectory) {
            dir.list().forEach {
                deleteDirectory(File(dir, it))
            }
        }
        return dir.delete()
    }

    /**
     * Only this object is new: the lists, goods_tag, trialObject and childCamera are the same
     * references as in the original, so changing them affects both.
     */
    fun deepCopy(): CameraModel {
        val camera = CameraModel()
        camera.asset = asset
        camera.isNormal = isNormal
        camera.code = code
        camera.name = name
        camera.summary = summary

        camera.icon = icon
        camera.previews = previews
        camera.background = background
        camera.trial_times = trial_times
        camera.tips = tips

        camera.filter_resource_version = filter_resource_version
        camera.free_type = free_type
        camera.min_version = min_version
        camera.max_version = max_version
        camera.client = client


        camera.is_polaroid = is_polaroid
        camera.is_support_live = is_support_live
        camera.is_support_market_unlock = is_support_market_unlock
        camera.is_support_shown_market = is_support_shown_market
        camera.is_support_time_watermark = is_support_time_watermark
        camera.is_support_auto_crop = is_support_auto_crop

        camera.scale_type = scale_type
        camera.support_scale_type = support_scale_type
        camera.category = category
        camera.tags = tags
        camera.preview_size = preview_size

        camera.goods_name = goods_name
        camera.goods_summary = goods_summary
        camera.goods_id = goods_id
        camera.price = price
        camera.price_text = price_text
        camera.price_summary = price_summary

        camera.origin_price = origin_price
        camera.origin_price_text = origin_price_text
        camera.origin_price_summary = origin_price_summary
        camera.first_price = first_price
        camera.first_price_text = first_price_text
        camera.first_price_summary = first_price_summary

        camera.third_goods_id = third_goods_id
        camera.pay_way = pay_way
        camera.subscribe = subscribe
        camera.subscribe_summary = subscribe_summary

        camera.group = group
        camera.goods_tag = goods_tag

        camera.trial_period = trial_period
        camera.preview_v2 = preview_v2
        camera.parent = parent
        // Copy and original share one child model, so state changed on it is seen through both.
        camera.childCamera = childCamera
        camera.trialObject = trialObject
        camera.schema = schema
        camera.extra = extra
        camera.compact_code = compact_code
        camera.requestCode = requestCode
        camera.goods_code = goods_code
        return camera
    }

}
