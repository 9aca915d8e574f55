package com.tc.rm.camera_manager.s5

import ai.cs.vita.R
import ai.cs.vita.databinding.S5AreaLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import ai.tc.core.util.dpToPxInt
import ai.tc.core.util.setTouchAlpha
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import click.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.tc.rm.MainActivity
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera_manager.BaseAreaView

/**
 * The 5SR bottom panel: shutter, camera list, photo list and the button row
 * (S5CameraNewMenu: flash, timer, front/back, more, import).
 */
class S5AreaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAreaView(context as MainActivity, attrs, defStyleAttr) {

    val viewModel: CameraViewModel by lazy {
        ViewModelProvider(context as BaseActivity<*>)[CameraViewModel::class.java]
    }

    private val binding = S5AreaLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
        binding.camera.setTouchAlpha()
        binding.cameraListGroup.setTouchAlpha()
        binding.cameraPicGroup.setTouchAlpha()
        viewModel.lastPathLiveData.observe(context as BaseActivity<*>) {
            Glide.with(context).asDrawable().load(viewModel.lastPhoto ?: "").into(binding.cameraPic)
        }
        binding.cameraPic.setCornerRadius(8.dpToPxInt().toFloat())
    }

    override fun setCameraClickListener(block: () -> Unit) {
        binding.camera.setOnSingleClickListener { block() }
    }

    override fun setCameraListClickListener(block: () -> Unit) {
        binding.cameraListGroup.setOnClickListener { block() }
    }

    override fun setMenuClickListener(block: () -> Unit) {
        binding.cameraMenu.moreIcon.setOnSingleClickListener { block() }
    }

    override fun setPhotoListClickListener(block: () -> Unit) {
        binding.cameraPicGroup.setOnClickListener { block() }
    }

    override fun setSelectClickListener(callback: () -> Unit) {
        binding.cameraMenu.selectIcon.setOnSingleClickListener {
            val spliceState = PhotoSpliceActivity.spliceState
            // Importing is blocked while a collage is being shot.
            if (spliceState.isSpliceMode() && spliceState.getGridType() == 1 && spliceState.imageList.isNotEmpty()) {
                ToastUtil.showToast("拍摄过程中不可导入图片")
                return@setOnSingleClickListener
            }
            spliceState.setGridType(0)
            callback()
        }
    }

    override fun triggerCameraClick() {
        binding.camera.performClick()
    }

    override fun loadCameraIcon() {
        Glide.with(binding.cameraListGroup).load(viewModel.curCamera.icon)
            .placeholder(R.mipmap.camera_normal_icon).into(binding.cameraListGroup)
    }

    override fun setEditOtherButtonIsShow(show: Boolean) {
        binding.cameraMenu.moreIcon.isSelected = show
    }

    override fun getCameraBtn(): View = binding.camera
}
