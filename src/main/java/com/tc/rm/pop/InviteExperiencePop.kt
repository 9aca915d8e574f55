/*
 * A centered popup that takes a JSON config and loads its "icon" image into a button and its
 * "image" into a content area. Each image's height is scaled to its aspect ratio. Tapping the
 * button either opens the update flow or, with camera permission and a camera that passes the
 * config's camera filter, turns on live image analysis and applies the first face effect.
 * beforeDismiss repeats that filter check. Call showWithConfig first, because onCreate and the
 * lazy properties read config.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.PopInviteLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.UpdateUtil
import ai.tc.core.util.hasCameraPermission
import ai.tc.core.widget.ScopeCenterPop
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModelProvider
import click.setOnSingleClickListener
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.util.CameraProvider

class InviteExperiencePop(val ctx: BaseActivity<*>) :
    ScopeCenterPop<Boolean>(ctx) {

    /**
     * Scoped to the activity, so this is the same CameraViewModel instance the activity's camera
     * screen uses.
     */
    private val viewModel: CameraViewModel? by lazy {
        ViewModelProvider(ctx)[CameraViewModel::class.java]
    }

    /**
     * Bound lazily to the inflated popup view, so it is only valid from onCreate onward.
     */
    val binding: PopInviteLayoutBinding by lazy {
        PopInviteLayoutBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_invite_layout
    }

    /**
     * The lazy isUpdate, ver and cameraList read this once on first access and cache it, so
     * changing config after that has no effect on them.
     */
    var config: JSONObject? = null

    /**
     * Stores the config before showing at full screen width, then suspends until the popup
     * delivers its Boolean result or null.
     */
    suspend fun showWithConfig(config: JSONObject?): Boolean? {
        this.config =config
        return showResultWidth(ctx.resources.displayMetrics.widthPixels)
    }

    override fun onCreate() {
        super.onCreate()
        Glide.with(ctx).load(
            config?.getString("icon")
        ).placeholder(R.mipmap.camera_normal_icon)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding.btnImage.setImageDrawable(resource)
                    val intrinsicWidth = resource.intrinsicWidth
                    val intrinsicHeight = resource.intrinsicHeight
                    // Scales the height to keep the aspect ratio: a 300x150 image in a 600px-wide
                    // view gives a height of 300. If the view has not been laid out yet (width 0),
                    // its height is left unchanged.
                    if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                        val width = binding.btnImage.width
                        if (width > 0) {
                            val layoutParams = binding.btnImage.layoutParams
                            layoutParams.height = (width * (intrinsicHeight.toFloat() / intrinsicWidth)).toInt()
                            binding.btnImage.requestLayout()
                        }
                    }
                }

                // Puts the placeholder back when Glide clears the request.
                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.btnImage.setImageDrawable(placeholder)
                }
            })
        // No placeholder here, so the content area stays empty until the image loads.
        Glide.with(ctx).load(
            config?.getString("image")
        ).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                binding.contentImage.setImageDrawable(resource)
                val intrinsicWidth = resource.intrinsicWidth
                val intrinsicHeight = resource.intrinsicHeight
                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    val width = binding.contentImage.width
                    if (width > 0) {
                        val layoutParams = binding.contentImage.layoutParams
                        layoutParams.height = (width * (intrinsicHeight.toFloat() / intrinsicWidth)).toInt()
                        binding.contentImage.requestLayout()
                    }
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                binding.contentImage.setImageDrawable(placeholder)
            }
        })

        binding.btnImage.setOnClickListener {
            // Update prompts only open the update flow and skip the camera steps.
            if (isUpdate) {
                UpdateUtil.openUpdate(ctx)
                dismiss()
                return@setOnClickListener
            }
            if (ctx.hasCameraPermission()) {
                // True when the camera list is empty or does not contain the current camera
                val noneMatch =
                    if (cameraList == null) false
                    else if (cameraList!!.isEmpty()) true
                    else {
                        // Entries must be uppercase to match. A null name matches nothing, so a
                        // non-empty list then counts as no match.
                        val curCameraName = viewModel?.curCamera?.name?.uppercase()
                        cameraList!!.none { it == curCameraName }
                    }
                if (noneMatch) {
                    viewModel?.enableImageAnalysisLive?.postValue(true)
                    CameraProvider.getFaceEffectList()?.firstOrNull()?.let { model ->
                        viewModel?.setFaceEffect(model)
                    }
                }
            }
            dismiss()
        }
        binding.itemClose.setOnSingleClickListener {
            dismiss()
        }
    }

    override fun beforeDismiss() {
        // True when the camera list is empty or does not contain the current camera
        val noneMatch =
            if (cameraList == null) false
            else if (cameraList!!.isEmpty()) true
            else {
                val curCameraName = viewModel?.curCamera?.name?.uppercase()
                cameraList!!.none { it == curCameraName }
            }
        // Same check as the button path, but also skipped for update prompts.
        if (ctx.hasCameraPermission() && !isUpdate && noneMatch) {
            viewModel?.enableImageAnalysisLive?.postValue(true)
            CameraProvider.getFaceEffectList()?.firstOrNull()?.let { model ->
                viewModel?.setFaceEffect(model)
            }
        }
        super.beforeDismiss()
    }

    val isUpdate by lazy {
        // fastjson's getIntValue gives 0 for a missing key, so only an explicit type of 4 makes
        // this true.
        config?.getIntValue("type") == 4
    }

    val ver by lazy {
        config?.getIntValue("minVer") ?: 0
    }

    val cameraList: List<String>? by lazy {
        // Split without trimming, so spaces around commas stay part of each name and stop it from
        // matching.
        config?.getString("camera")?.split(",")
    }
}
