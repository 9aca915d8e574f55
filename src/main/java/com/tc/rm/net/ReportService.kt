package com.tc.rm.net

import com.mt.net.factory.OkHttpFactory
import app.net.interceptor.HeaderInterceptor
import kotlin.LazyThreadSafetyMode

/**
 * Built once on first access; concurrent first callers wait on one lock, so all callers share one
 * instance.
 */
val reportService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    OkHttpFactory.getInstance().createClientBuilder()
        .c(HeaderInterceptor(false))
        .let {
            OkHttpFactory.getInstance().createRetrofitBuilder("http://api.example:8099/")
                .j(it.f())
                .f()
                .g(EventApi::class.java)
        }
}
