package com.tc.rm.net

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.mt.net.helper.ApiResponse2
import com.tc.rm.model.CameraModel
import com.tc.rm.model.FaceEffectModel
import com.tc.rm.model.ResourceGroupModel
import com.tc.rm.model.VipModel
import com.tc.rm.user.User
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL's path, which
 * must end in a slash.
 */
interface ApiService {

    @POST("v1/auth/refresh")
    suspend fun refreshAuth() : ApiResponse2<User?>

    @POST("v1/auth")
    suspend fun login(@Body body : JSONObject) : ApiResponse2<User?>

    @POST("v1/register/account")
    suspend fun register(@Body body : JSONObject) : ApiResponse2<User?>

    @POST("v1/user/info")
    suspend fun getUserInfo() : ApiResponse2<User?>

    @POST("v1/auth/destroy")
    suspend fun destroyAccount() : ApiResponse2<JSONObject?>

    @POST("v1/auth/logout")
    suspend fun logout() : ApiResponse2<JSONObject?>
    @POST("v1/config")
    suspend fun getConfig() : ApiResponse2<JSONObject?>


    @POST("v1/params/submit")
    suspend fun submitParams(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/track")
    suspend fun track(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/feedback/upload")
    suspend fun uploadFeedback(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/resource/upload")
    suspend fun uploadResource(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/feedback")
    suspend fun submitFeedback(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/goods/membership")
    suspend fun getMembership() : ApiResponse2<List<VipModel>?>

    @POST("v1/order/pay")
    suspend fun payOrder(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/order/status")
    suspend fun getOrderStatus(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/camera/resource")
    suspend fun saveCameraResource(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    /**
     * Callers that pass nothing get sticker groups. The default lives in Kotlin, so Retrofit only
     * sees the map that is actually passed.
     */
    @POST("v1/camera/resource/groups")
    suspend fun getResourceGroup(@Body body : Map<String,String>? = mapOf("resourceType" to "sticker")) : ApiResponse2<List<ResourceGroupModel>?>

    /**
     * With no argument, the body is an empty map rather than an absent body.
     */
    @POST("v1/camera/resources")
    suspend fun getResource(@Body body : Map<String,String>? = emptyMap()) : ApiResponse2<List<FaceEffectModel>?>

    @POST("v1/camera")
    suspend fun getCameras() : ApiResponse2<ArrayList<CameraModel>?>

    /**
     * Omitting activity sends the default value. getTaskList uses the same default.
     */
    @GET("v1/task/plug/record")
    suspend fun getRecordTask(@Query("activity") activity: String = "anli-2025") : ApiResponse2<JSONArray?>

    @GET("v1/task/plug/list")
    suspend fun getTaskList(@Query("activity") activity: String = "anli-2025") : ApiResponse2<JSONArray?>

    @POST("v1/task/finish")
    suspend fun finishTask(@Body body : JSONObject) : ApiResponse2<JSONObject?>


    /**
     * The query key is sent exactly as written, including the capital C.
     */
    @GET("v1/camera/trial/has")
    suspend fun hasCameraTrial(@Query("CampaignId") campaignId: String) : ApiResponse2<JSONObject?>

    @GET("v1/camera/trial")
    suspend fun getCameraTrial() : ApiResponse2<JSONArray?>

    @POST("v1/camera/giveaway")
    suspend fun claimCameraGiveaway(@Body body : JSONObject) : ApiResponse2<JSONArray?>

    @GET("v1/task/reward/pending")
    suspend fun getPendingRewardTasks() : ApiResponse2<JSONArray?>

    @POST("v1/task/reward/claim")
    suspend fun claimReward(@Body body : JSONObject) : ApiResponse2<JSONArray?>

    /**
     * A null slot id leaves SlotId out of the query, because Retrofit drops null query values.
     */
    @GET("v1/operation")
    suspend fun getOperation(@Query("SlotId") position : String? = null) : ApiResponse2<JSONArray?>


    // Sends the raw body to an absolute URL with PUT.
    @PUT
    suspend fun postFile(
        @Url url: String,
        @Body data: RequestBody?
    ): ResponseBody
}
