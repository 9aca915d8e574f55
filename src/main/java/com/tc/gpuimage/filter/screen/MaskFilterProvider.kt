/*
 * Singleton function object; every invocation returns a fresh ScreenBlendOpacityFilter, so callers
 * never share instances.
 */
package com.tc.gpuimage.filter.screen

object MaskFilterProvider : () -> ScreenBlendOpacityFilter {
    override fun invoke(): ScreenBlendOpacityFilter = ScreenBlendOpacityFilter()
}
