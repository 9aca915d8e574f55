/*
 * Declares callbacks for a key-value parameter map and for asset paths with a random flag.
 */
package com.tc.gpuimage.filter.behavior

/**
 * 能够响应注入参数变化事件的Filter接口
 */
interface ParamResourceInjector {

    fun injectParams(map: Map<String?, *>?)

    fun injectResource(random: Boolean, assets: List<String?>?)

}
