package com.tc.rm.camera.ui

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityPhotoListLayoutBinding
import ai.cs.vita.databinding.VipCameraItemLayoutBinding
import ai.tc.core.BaseActivity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.tc.rm.camera.CameraManager
import com.tc.rm.model.CameraModel
import unnamed.SimpleAdapter

/**
 * 相机商店: every camera of the catalogue with its shop preview; a tap opens its detail page, where
 * it is tried, unlocked with VIP or used. Built on the list page's layout (title bar and a list).
 */
class CameraShopActivity : BaseActivity<ActivityPhotoListLayoutBinding>() {

    private val adapter = ShopAdapter()

    override fun getPageName(): String = "camera_shop"

    override fun getViewBinding(): ActivityPhotoListLayoutBinding = ActivityPhotoListLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        binding.titleView.text = "相机商店"
        binding.actionBarBack.setOnClickListener { finish() }
        binding.photoTag.isVisible = false
        binding.photoSelectButton.isVisible = false
        binding.rightButton.isVisible = false
        binding.editGroup.isVisible = false
        binding.tipsGroup.isVisible = false
        binding.listView.layoutManager = GridLayoutManager(this, 2)
        binding.listView.adapter = adapter
        val cameras = CameraManager.getCameraList()
        adapter.submitList(cameras)
        binding.empty.isVisible = cameras.isEmpty()
    }

    inner class ShopAdapter : SimpleAdapter<VipCameraItemLayoutBinding, CameraModel>() {
        override fun onCreateBinding(parent: ViewGroup): VipCameraItemLayoutBinding =
            VipCameraItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun onBind(binding: VipCameraItemLayoutBinding, item: CameraModel, position: Int) {
            binding.itemName.text = item.name
            Glide.with(binding.itemCamera).load(item.icon).placeholder(R.mipmap.camera_normal_icon).into(binding.itemCamera)
            Glide.with(binding.itemImage).load(item.getPreviewsForShop().firstOrNull() ?: "").into(binding.itemImage)
            binding.root.setOnClickListener { CameraDetailActivity.start(this@CameraShopActivity, item) }
        }
    }
}
