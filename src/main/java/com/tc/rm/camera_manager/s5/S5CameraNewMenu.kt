/*
 * Supplies CameraNewMenu with the five icons of the 5SR layout, inflated into this view; the rest
 * of the row's behaviour comes from CameraNewMenu.
 */
package com.tc.rm.camera_manager.s5

import ai.cs.vita.databinding.S5CameraNewMenuLayoutBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.tc.rm.camera_manager.nomal.CameraNewMenu

/**
 * The 5SR panel's button row: the NORMAL row in the 5SR layout.
 */
class S5CameraNewMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CameraNewMenu(context, attrs) {

    override fun inflateIcons(): List<ImageView> =
        S5CameraNewMenuLayoutBinding.inflate(LayoutInflater.from(context), this, true).run {
            // Returns the icons in the order flash, front, more, timer, photo select.
            listOf(cameraFlashIcon, cameraFrontIcon, cameraMoreIcon, cameraTimeIcon, photoSelectIcon)
        }
}
