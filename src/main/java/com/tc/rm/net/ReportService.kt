package com.tc.rm.net

import com.mt.net.factory.OkHttpFactory
import app.net.interceptor.HeaderInterceptor
import kotlin.LazyThreadSafetyMode

/**
 * Built once on first access; concurrent first callers wait on one lock, so all callers share one
 * instance. The system property vita.report.url points it at another host (the stand-in server).
 */
val reportService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    OkHttpFactory.instance.createClientBuilder()
        .addInterceptor(HeaderInterceptor(false))
        .let {
            OkHttpFactory.instance.createRetrofitBuilder(System.getProperty("vita.report.url") ?: "http://api.example:8099/")
                .client(it.build())
                .build()
                .create(EventApi::class.java)
        }
}
