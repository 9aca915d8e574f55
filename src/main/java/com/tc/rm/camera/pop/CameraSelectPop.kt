/*
 * A bottom popup panel on MainActivity for choosing a camera and switching between three tool
 * tabs: face effects, lens effects and splice. onCreate binds the layout and then runs initView,
 * initListener and initObservers, in that order. Camera taps either select the camera on the
 * activity's shared cameraViewModel, open the detail screen, or go through downLoadResource, which
 * downloads on the activity's lifecycleScope. The tab labels are literal strings matched by
 * equality in showView and TypeAdapter, so every copy must stay identical. open() shows the panel
 * only when the camera list has entries.
 */
package com.tc.rm.camera.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.CameraItemLayoutBinding
import ai.cs.vita.databinding.CameraSelectPopLayoutBinding
import ai.cs.vita.databinding.TypeListContentItemLayoutBinding
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.mt.base.Report
import com.mt.net.factory.OkHttpFactory
import com.tc.rm.MainActivity
import com.tc.rm.camera.CameraManager
import com.tc.rm.camera.CameraOptionHelper
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.ui.CameraDetailActivity
import com.tc.rm.camera.ui.CameraShopActivity
import com.tc.rm.model.CameraModel
import com.tc.rm.user.UserManager
import com.tc.rm.user.startVipActivity
import com.tc.rm.util.CameraProvider
import com.tc.rm.util.VitaReport
import click.setOnSingleClickListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SelectableAdapter
import unnamed.SimpleAdapter

class CameraSelectPop(val ctx: MainActivity) : BottomPopupView(ctx) {
    private var _binding: CameraSelectPopLayoutBinding? = null
    /**
     * Throws until onCreate assigns _binding, so methods that touch views (showView,
     * refreshUIForVip, clearAllEffect) must not run before the popup is created.
     */
    private val binding get() = _binding!!

    var disListener: SelectDissmissListener? = null
    /**
     * Inner, lazily built adapters. They read ctx's view models and the popup's binding directly
     * when binding rows.
     */
    val mAdapter by lazy { ItemAdapter() }
    val typeAdapter by lazy { TypeAdapter() }

    /**
     * Downloads the resolved camera, which is childCamera if present, else the parent. With
     * needLoading true (a user tap), a spinner shows and a successful download always selects
     * cameraParent and shows its tips. With false (a background refresh), success re-selects the
     * camera only if it is still the current one. A failed download only hides the loading.
     */
    fun downLoadResource(cameraParent: CameraModel, needLoading: Boolean = false) {
        val camera = cameraParent.childCamera ?: cameraParent
        val file = File(camera.cacheTemplatePath())
        if (file.exists()) {
            // If the file exists but its path is in OkHttpFactory's active download list, this
            // returns early so the same file is not downloaded twice.
            if (OkHttpFactory.instance.getDownLoading().contains(file.absolutePath)) {
                Log.d("camera_select_pop", "素材还在下载中")
                return
            }
            // A leftover file from an earlier download is removed first; any delete exception is
            // swallowed by runCatching.
            runCatching {
                file.delete()
            }
        }
        if (needLoading)
            ctx.showLoading("下载中...")
        // The coroutine is scoped to the activity, not the popup, so it keeps running after the
        // panel is dismissed.
        ctx.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                CameraManager.downLoadResource(camera)
            }
            // hideLoading runs even for background downloads that never showed a spinner.
            ctx.hideLoading()
            if (result) {
                camera.deleteCache()
                // Codes compare case-insensitively. Example: a background refresh of camera "A"
                // finishes after the user switched to "B"; needLoading is false and the codes
                // differ, so the selection stays on "B".
                if (needLoading || cameraParent.code.equals(ctx.cameraViewModel.curCamera.code, true)) {
                    ctx.cameraViewModel.setCamera(cameraParent)
                    if (needLoading) {
                        VitaReport.report(VitaReport.currentPageName())
                        ctx.cameraUIViewModel.showTips(cameraParent.cameraTips ?: "")
                    }
                    return@launch
                }
            }
        }
    }

    private fun initAdapter() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
        }
        // The camera list is filled before the tab list is set up.
        refreshCameraData()
        binding.typeListRecycler.apply {
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            adapter = typeAdapter
        }
        // List order fixes the tab positions. select(0) highlights the first label, matching the
        // showView call for that same label in initView.
        typeAdapter.submitList(listOf("人脸特效", "镜头特效", "拼图"))
        typeAdapter.select(0)
    }

    private fun initListener() {
        binding.cameraDetail.setOnClickListener {
            CameraDetailActivity.start(ctx, ctx.cameraViewModel.curCamera)
            Report.reportEvent("xiangji.yangtu.ck")
        }
        binding.shop.setOnClickListener {
            ctx.startActivity(Intent(ctx, CameraShopActivity::class.java))
            Report.reportEvent("xiangji.store.ck")
        }
        binding.vip.setOnClickListener {
            startVipActivity(ctx, "panel")
            Report.reportEvent("xiangji.vip.ck")
        }
        // Observed with the activity as lifecycle owner, so the VIP button refresh lasts as long
        // as the activity, not the popup.
        UserManager.getInstance().getUserLive().observe(ctx) {
            refreshUIForVip()
        }
    }

    private fun initObservers() {
        // Subscribes this popup to two change types only. A camera change rebinds every row so
        // each row recomputes its selected state. Entering line-photo mode clears both effect
        // views, returns to the first tab and resets the splice view.
        ctx.cameraViewModel.observeChange(this,
            {
                when (it) {
                    CameraViewModel.CAMERA_TYPE_CAMERA -> {
                        mAdapter.notifyDataSetChanged()
                        binding.cameraDetail.isVisible = ctx.cameraViewModel.curCamera.isShowDetail
                    }

                    CameraViewModel.CAMERA_TYPE_LINE_PHOTO -> {
                        if (ctx.cameraViewModel.isLinePhoto) {
                            clearAllEffect()
                            typeAdapter.select(0)
                            showView("人脸特效")
                            binding.splicePopView.reset()
                        }
                    }
                }
            }, CameraViewModel.CAMERA_TYPE_CAMERA, CameraViewModel.CAMERA_TYPE_LINE_PHOTO)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.camera_select_pop_layout
    }

    override fun onCreate() {
        super.onCreate()
        // Binding must exist before the init calls below, because all of them read views through
        // binding.
        _binding = CameraSelectPopLayoutBinding.bind(popupImplView)
        initView()
        initListener()
        initObservers()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Notifies the optional listener after the base class has handled the dismissal.
        disListener?.dismiss()
    }

    private fun initView() {
        binding.cameraEffectPopView.setup(ctx)
        binding.cameraFaceEffectPopView.setup(ctx)
        // When an effect changes, the tab list is rebound so the indicator dot for that tab
        // updates.
        binding.cameraEffectPopView.setOnEffectChangeListener {
            typeAdapter.notifyDataSetChanged()
        }
        binding.cameraFaceEffectPopView.setOnEffectChangeListener {
            typeAdapter.notifyDataSetChanged()
        }
        showView("人脸特效")
        binding.splicePopView.setSpliceList(CameraOptionHelper.instance.spliceList)
        initAdapter()
        // Example: the current camera at index 5 scrolls position 3 into view. Indices 0 to 3 need
        // no scroll.
        val index = CameraManager.indexCamera(ctx.cameraViewModel.curCamera)
        if (index > 3) {
            binding.recyclerView.scrollToPosition(index - 2)
        }

        binding.cameraDetail.isVisible = ctx.cameraViewModel.curCamera.isShowDetail
        refreshUIForVip()
        Report.reportEvent("camera.panel.im")

        binding.cameraFaceEffectPopView.loadEffects()
        // With no current effect in CameraProvider, the lens effect view is reset.
        if (CameraProvider.getCurrentEffect() == null)
        {
            binding.cameraEffectPopView.resetEffect(true)
        }
    }

    private fun showView(type: String) {
        // All three views are hidden first and exactly one is then shown. An unknown label leaves
        // all of them hidden.
        binding.splicePopView.isVisible = false
        binding.cameraFaceEffectPopView.isVisible = false
        binding.cameraEffectPopView.isVisible = false
        when (type) {
            "拼图" -> {
                // In line-photo mode the splice view is still shown; the user only gets a tip.
                if (ctx.cameraViewModel.isLinePhoto) {
                    ctx.cameraUIViewModel.showTips("实况模式下拼图不可用")
                }
                binding.splicePopView.isVisible = true
            }

            "人脸特效" -> {
                binding.cameraFaceEffectPopView.isVisible = true
                Report.reportEvent("face.tab.ck")
                // face_id is null when no face effect is selected.
                Report.reportEvent("face.item.im",
                    "face_id" to binding.cameraFaceEffectPopView.selectFaceEffect?.effectID)
            }

            "镜头特效" -> {
                binding.cameraEffectPopView.isVisible = true
            }
        }
    }

    fun clearAllEffect() {
        binding.cameraEffectPopView.resetEffect(true)
        binding.cameraFaceEffectPopView.resetEffect(true)
    }

    fun refreshCameraData() {
        mAdapter.submitList(CameraManager.getCameraList())
    }

    fun refreshUIForVip() {
        // INVISIBLE rather than GONE keeps the button's space in the layout for VIP users.
        binding.vip.visibility = if (UserManager.getInstance().isVip()) View.INVISIBLE else View.VISIBLE
    }

    fun setSelectDismissListener(listener: SelectDissmissListener) {
        disListener = listener
    }

    inner class ItemAdapter : SimpleAdapter<CameraItemLayoutBinding, CameraModel>() {
        override fun onCreateBinding(parent: ViewGroup): CameraItemLayoutBinding {
            return CameraItemLayoutBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
        }

        override fun onBind(
            binding: CameraItemLayoutBinding,
            item: CameraModel,
            position: Int,
        ) {
            // The checks run in order. Tapping the current camera only opens details when
            // isShowDetail is set. Normal or asset cameras are selected at once. A camera without
            // hasCameraReal opens details. A camera with resources is selected immediately and
            // refreshed in the background. Otherwise a blocking download selects it when it
            // finishes.
            binding.root.setOnClickListener {
                Report.reportEvent("camera.ck",
                    "source" to "panel",
                    "camera" to item.name)
                if (item.code.equals(ctx.cameraViewModel.curCamera.code, true)) {
                    if (item.isShowDetail) {
                        CameraDetailActivity.start(ctx, item, true)
                    }
                    return@setOnClickListener
                }
                if (item.isNormal || item.asset) {
                    Report.reportEvent("camera.pick",
                        "camera" to item.name,
                        "position" to "panel")
                    VitaReport.report(VitaReport.currentPageName())
                    ctx.cameraViewModel.setCamera(item)
                    ctx.cameraUIViewModel.showTips(item.cameraTips ?: "")
                    return@setOnClickListener
                }
                if (!item.hasCameraReal()) {
                    CameraDetailActivity.start(ctx, item, true)
                    return@setOnClickListener
                }
                Report.reportEvent("camera.pick",
                    "camera" to item.name,
                    "position" to "panel")
                if (item.hasResource()) {//展示使用新相机
                    ctx.cameraViewModel.setCamera(item)
                    VitaReport.report(VitaReport.currentPageName())
                    //在后台下载一次
                    downLoadResource(item, false)
                    ctx.cameraUIViewModel.showTips(item.cameraTips ?: "")
                } else {//下载新的相机
                    downLoadResource(item, true)
                }
            }
            binding.itemName.text = item.name
            // Case-insensitive, matching the comparison in the click handler; refreshed through
            // the CAMERA_TYPE_CAMERA observer's notifyDataSetChanged.
            binding.root.isSelected = ctx.cameraViewModel.curCamera.code.equals(item.code, true)
            Glide.with(binding.itemCamera)
                .load(item.icon)
                .placeholder(R.mipmap.camera_normal_icon)
                .into(binding.itemCamera)
        }
    }

    /**
     * Tabs are plain strings, so item identity and content are both string equality, and duplicate
     * labels would count as the same item.
     */
    inner class TypeAdapter : SelectableAdapter<TypeListContentItemLayoutBinding, String>(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

    }) {
        override fun onCreateBinding(parent: ViewGroup): TypeListContentItemLayoutBinding {
            return TypeListContentItemLayoutBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
        }

        override fun onBind(
            itemBinding: TypeListContentItemLayoutBinding,
            item: String,
            position: Int,
        ) {
            itemBinding.typeText.text = item
            val selected = isSelected(position)
            // Selected tabs get both background drawables; unselected tabs have both cleared so
            // recycled rows do not keep an old highlight.
            if (selected) {
                itemBinding.typeTextBg.setBackgroundResource(R.drawable.camera_pop_bottom_shop_button_bg1)
                itemBinding.typeText.setBackgroundResource(R.drawable.camera_pop_bottom_shop_button_bg)
            } else {
                itemBinding.typeTextBg.background = null
                itemBinding.typeText.background = null
            }
            itemBinding.typeText.isSelected = selected

            // The dot mirrors whether that tab's effect view reports an active effect. Splice
            // never shows one.
            if (item == "镜头特效") {
                itemBinding.typeIndicator.isVisible =
                    binding.cameraEffectPopView.hasEffect()
            } else if (item == "人脸特效") {
                itemBinding.typeIndicator.isVisible =
                    binding.cameraFaceEffectPopView.hasEffect()
            } else {
                itemBinding.typeIndicator.isVisible = false
            }

            itemBinding.root.setOnSingleClickListener {
                // The splice tab can always be selected, even in line-photo mode where it only
                // shows a tip. The other tabs ignore taps in line-photo mode.
                if (item == "拼图") {
                    if (ctx.cameraViewModel.isLinePhoto) {
                        ctx.cameraUIViewModel.showTips("实况模式下拼图不可用")
                    }
                    select(position)
                    showView(item)
                    return@setOnSingleClickListener
                }
                if (ctx.cameraViewModel.isLinePhoto) return@setOnSingleClickListener
                select(position)
                showView(item)
            }

            if (item == "拼图") {
                // Dims the splice label while line-photo mode is on.
                itemBinding.typeText.alpha = if (ctx.cameraViewModel.isLinePhoto) 0.5f else 1f
            }
        }
    }

    fun open() {
        val camera = CameraManager.getCameraList()
        // Returns without showing when the list is null or empty.
        if (camera == null || camera.isEmpty())
            return
        // moveUpToKeyboard(false) keeps the panel from moving when a keyboard opens.
        XPopup.Builder(context)
            .moveUpToKeyboard(false)
            .asCustom(this).show()
    }

    /**
     * Called from onDismiss each time the panel closes.
     */
    interface SelectDissmissListener {
        fun dismiss()
    }
}
