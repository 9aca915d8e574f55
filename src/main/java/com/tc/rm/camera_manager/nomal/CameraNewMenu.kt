/*
 * Inflates five icons and wires flash, timer and front/back to CameraViewModel. Their selected
 * state is kept equal to the view model's state, both after a tap and when the view model reports
 * a flash or camera change. The more and import icons get no listener here; their owner sets one
 * through moreIcon and selectIcon.
 */
package com.tc.rm.camera_manager.nomal

import ai.cs.vita.databinding.CameraNewMenuLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.setTouchAlpha
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mt.base.Report
import com.tc.rm.camera.CameraViewModel

/**
 * The NORMAL panel's button row: flash, timer, front/back, more (the adjust menu) and import.
 * Flash, timer and front/back act here; more and import are handed their action by the panel.
 */
open class CameraNewMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** flash, front, more, time, import. */
    protected open fun inflateIcons(): List<ImageView> =
        CameraNewMenuLayoutBinding.inflate(LayoutInflater.from(context), this, true).run {
            // An override must return five icons in this order, because the getters below read
            // fixed indices and fewer throw IndexOutOfBoundsException. It runs while icons is
            // being initialised during construction, before any subclass property is set.
            listOf(cameraFlashIcon, cameraFrontIcon, cameraMoreIcon, cameraTimeIcon, photoSelectIcon)
        }

    private val icons = inflateIcons()
    val flashIcon: ImageView get() = icons[0]
    val frontIcon: ImageView get() = icons[1]
    val moreIcon: ImageView get() = icons[2]
    val timeIcon: ImageView get() = icons[3]
    val selectIcon: ImageView get() = icons[4]

    /**
     * First read in init, so it is created at construction; the context must be a BaseActivity or
     * the cast throws ClassCastException.
     */
    private val viewModel: CameraViewModel by lazy {
        ViewModelProvider(context as BaseActivity<*>)[CameraViewModel::class.java]
    }

    init {
        icons.forEach { it.setTouchAlpha() }
        flashIcon.isSelected = viewModel.flashType == CameraViewModel.FLASH_TYPE_ON
        flashIcon.setOnClickListener {
            // The event is reported after the change, so on or off matches the new flash type.
            viewModel.changeFlash()
            if (viewModel.flashType == CameraViewModel.FLASH_TYPE_ON) {
                Report.reportEvent("camera.func.on", "func" to "flash")
            } else {
                Report.reportEvent("camera.func.off", "func" to "flash")
            }
            flashIcon.isSelected = viewModel.flashType == CameraViewModel.FLASH_TYPE_ON
        }
        frontIcon.isSelected = !viewModel.isBackCamera
        frontIcon.setOnClickListener {
            // The front icon is selected exactly when the front camera is in use.
            viewModel.changeBackCamera()
            frontIcon.isSelected = !viewModel.isBackCamera
        }
        timeIcon.isSelected = viewModel.timeModel != CameraViewModel.TIME_NONE
        timeIcon.setOnClickListener {
            // 3s -> 5s -> 10s -> off -> 3s, as on the other panels.
            viewModel.changeTimeModel(
                when (viewModel.timeModel) {
                    CameraViewModel.TIME_3S -> CameraViewModel.TIME_5S
                    CameraViewModel.TIME_5S -> CameraViewModel.TIME_10S
                    CameraViewModel.TIME_10S -> CameraViewModel.TIME_NONE
                    CameraViewModel.TIME_NONE -> CameraViewModel.TIME_3S
                    else -> viewModel.timeModel
                }
            )
            // Selected means any timer is set and TIME_NONE clears it; a value outside the four
            // listed is passed back unchanged.
            timeIcon.isSelected = viewModel.timeModel != CameraViewModel.TIME_NONE
        }
        // Covers changes made outside this row; only the flash and back-camera types are
        // registered, so the timer icon is synced only by its own tap.
        viewModel.observeChange(context as BaseActivity<*>, Observer<Int> {
            flashIcon.isSelected = viewModel.flashType == CameraViewModel.FLASH_TYPE_ON
            frontIcon.isSelected = !viewModel.isBackCamera
        }, CameraViewModel.CAMERA_TYPE_FLASH, CameraViewModel.CAMERA_TYPE_BACK_CAMERA)
    }
}
