/*
 * Contract for a camera style: a type key for lookup, factories for status bar, surface-top and
 * area views, flags for the last two, and per-style adjustments to the main page binding.
 */
package com.tc.rm.camera_manager

import ai.cs.vita.databinding.ActivityMainPageLayoutBinding
import com.tc.rm.MainActivity

interface CameraStrategy {

    fun getType(): String

    fun createStatusBarView(context: MainActivity): BaseStatusBarView

    fun createSurfaceTopView(context: MainActivity): BaseSurfaceTopView

    fun isSurfaceTopEnabled(): Boolean

    fun applyLayout(binding: ActivityMainPageLayoutBinding, context: MainActivity)

    fun isAreaViewEnabled(): Boolean

    fun createAreaView(context: MainActivity): BaseAreaView

}
