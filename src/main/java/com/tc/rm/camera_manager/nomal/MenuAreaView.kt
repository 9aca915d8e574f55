/*
 * Base for bottom panels that use a CameraNewMenu row. A subclass inflates its layout and passes
 * its views to bindPanel; after that, the BaseAreaView setters attach the caller's actions to
 * those views. The last-photo thumbnail follows viewModel.lastPathLiveData, and import is guarded
 * by the collage state in PhotoSpliceActivity.spliceState.
 */
package com.tc.rm.camera_manager.nomal

import ai.cs.vita.R
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import ai.tc.core.util.dpToPxInt
import ai.tc.core.util.setTouchAlpha
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import click.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.tc.rm.MainActivity
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.widget.PhotoAnimationView
import com.tc.rm.camera_manager.BaseAreaView

/**
 * A bottom panel with a CameraNewMenu row (NORMAL, 5SR): shutter, camera list, photo list and
 * the row's flash, timer, front/back, more and import. The skin hands over its views in bindPanel.
 */
abstract class MenuAreaView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : BaseAreaView(context as MainActivity, attrs, defStyleAttr) {

    /**
     * The context must be a BaseActivity here and a MainActivity for the superclass call, or a
     * cast throws ClassCastException.
     */
    val viewModel: CameraViewModel by lazy {
        ViewModelProvider(context as BaseActivity<*>)[CameraViewModel::class.java]
    }

    /**
     * Set only by bindPanel; any setter below called before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var camera: View
    private lateinit var cameraList: ImageView
    private lateinit var cameraPicGroup: View
    private lateinit var cameraMenu: CameraNewMenu

    /**
     * Must run once the subclass has its views, and it also sets the vertical orientation;
     * cameraPic is not kept and is reached only through the observer.
     */
    protected fun bindPanel(camera: View, cameraList: ImageView, cameraPicGroup: View, cameraPic: PhotoAnimationView, cameraMenu: CameraNewMenu) {
        this.camera = camera
        this.cameraList = cameraList
        this.cameraPicGroup = cameraPicGroup
        this.cameraMenu = cameraMenu
        orientation = VERTICAL
        camera.setTouchAlpha()
        cameraList.setTouchAlpha()
        cameraPicGroup.setTouchAlpha()
        viewModel.lastPathLiveData.observe(context as BaseActivity<*>) {
            // The emitted value is ignored, and each emission loads the thumbnail again from
            // viewModel.lastPhoto.
            Glide.with(context).asDrawable().load(viewModel.lastPhoto ?: "").into(cameraPic)
        }
        cameraPic.setCornerRadius(8.dpToPxInt().toFloat())
    }

    override fun setCameraClickListener(block: () -> Unit) {
        // The shutter uses the single-click listener, while the camera list and photo group use
        // plain click listeners.
        camera.setOnSingleClickListener { block() }
    }

    override fun setCameraListClickListener(block: () -> Unit) {
        cameraList.setOnClickListener { block() }
    }

    override fun setMenuClickListener(block: () -> Unit) {
        cameraMenu.moreIcon.setOnSingleClickListener { block() }
    }

    override fun setPhotoListClickListener(block: () -> Unit) {
        cameraPicGroup.setOnClickListener { block() }
    }

    override fun setSelectClickListener(callback: () -> Unit) {
        cameraMenu.selectIcon.setOnSingleClickListener {
            val spliceState = PhotoSpliceActivity.spliceState
            // Importing is blocked while a collage is being shot.
            if (spliceState.isSpliceMode() && spliceState.getGridType() == 1 && spliceState.imageList.isNotEmpty()) {
                ToastUtil.showToast("拍摄过程中不可导入图片")
                return@setOnSingleClickListener
            }
            // Reached only when not blocked. For example, in collage mode with grid type 1 but no
            // images yet, import goes ahead and the grid type is set to 0 before the callback
            // runs.
            spliceState.setGridType(0)
            callback()
        }
    }

    override fun triggerCameraClick() {
        // Sends a click to the shutter view given to bindPanel, so it acts only after
        // setCameraClickListener has put a listener there.
        camera.performClick()
    }

    override fun loadCameraIcon() {
        // Glide shows camera_normal_icon until curCamera.icon has loaded.
        Glide.with(cameraList).load(viewModel.curCamera.icon)
            .placeholder(R.mipmap.camera_normal_icon).into(cameraList)
    }

    override fun setEditOtherButtonIsShow(show: Boolean) {
        // The more icon is marked selected while the edit buttons are shown.
        cameraMenu.moreIcon.isSelected = show
    }

    override fun getCameraBtn(): View = camera
}
