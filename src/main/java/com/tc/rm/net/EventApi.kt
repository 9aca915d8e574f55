/*
 * Declares a Retrofit service that posts an event as JSON and suspends until the wrapped response
 * arrives.
 */
package com.tc.rm.net

import com.alibaba.fastjson.JSONObject
import com.mt.net.helper.ApiResponse2
import com.tc.rm.user.User
import retrofit2.http.Body
import retrofit2.http.POST

interface EventApi {

    /**
     * The response payload may be a null User.
     */
    @POST("event/report")
    suspend fun reportEvent(@Body body : JSONObject) : ApiResponse2<User?>
}
