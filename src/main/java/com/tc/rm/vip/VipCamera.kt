/*
 * A horizontal list of the cameras whose isVipCamera() is true, each showing its name, icon and
 * first preview. The list is reloaded from CameraManager every time the view is attached to a
 * window, and the inline adapter reads the same cameras list.
 */
package com.tc.rm.vip

import ai.cs.vita.databinding.VipCameraItemLayoutBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tc.rm.camera.CameraManager
import com.tc.rm.model.CameraModel

/**
 * 会员可用的相机
 */
class VipCamera @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Shared by the adapter and onAttachedToWindow; it stays empty until the first attach.
     */
    private val cameras = arrayListOf<CameraModel>()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = object : Adapter<Holder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(VipCameraItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(holder: Holder, position: Int) {
                val camera = cameras[position]
                holder.binding.itemName.text = camera.name
                Glide.with(holder.binding.itemCamera).load(camera.icon).into(holder.binding.itemCamera)
                // firstOrNull gives null for a null or empty preview list, which Glide is handed
                // as the model.
                Glide.with(holder.binding.itemImage).load(camera.previews?.firstOrNull()).into(holder.binding.itemImage)
            }

            override fun getItemCount() = cameras.size
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cleared first, so repeated attaches do not duplicate cameras.
        cameras.clear()
        cameras.addAll(CameraManager.getAllCameraList().filter { it.isVipCamera() })
        // A full refresh, because the whole list has been replaced.
        adapter?.notifyDataSetChanged()
    }

    class Holder(val binding: VipCameraItemLayoutBinding) : ViewHolder(binding.root)
}
