/*
 * Looks up the camera named by the intent's code, first in the camera list and then in the full
 * list, and closes at once when neither has it. bindCamera fills every view from one CameraModel
 * and resets the preview pager to its first page. It runs on start, again whenever the user
 * changes, so the owned, trial and VIP views follow the sign-in state, and when previous or next
 * step through getCameraList with wrap-around. The use button asks a user who does not own the
 * camera to sign in, reports the event, hands the camera and its child camera to
 * CameraHandleHelper and closes the page.
 */
package com.tc.rm.camera.ui

import ai.cs.vita.R
import ai.cs.vita.databinding.CameraDetailLayoutBinding
import ai.cs.vita.databinding.CameraDetailPreviewItemLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.widget.RecyclePagerAdapter
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.mt.base.Report
import com.tc.rm.camera.CameraHandleHelper
import com.tc.rm.camera.CameraManager
import com.tc.rm.model.CameraModel
import com.tc.rm.model.Preview
import com.tc.rm.user.UserManager
import com.tc.rm.user.requireLogin
import com.tc.rm.user.startVipActivity

/**
 * A camera's detail page: its previews, summary and tags, and how to get it (free, trial, VIP).
 * The use button hands the camera to CameraHandleHelper, whose checkUse switches the camera screen
 * to it (with the trial dialog for a camera the user does not own) when this page closes.
 * Previous/next walk through the camera list.
 */
class CameraDetailActivity : BaseActivity<CameraDetailLayoutBinding>() {

    /**
     * Replaced by each bindCamera, so moveCamera and the use button act on the camera shown now.
     */
    private var camera: CameraModel? = null

    /** Opened from the camera list with a tap on a camera: the use button then switches to it. */
    private var fromSelect = false

    private val photoAdapter = PreviewAdapter()

    override fun getPageName(): String = "camera_detail"

    override fun getViewBinding(): CameraDetailLayoutBinding = CameraDetailLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        // Only sent along with the use event's report.
        fromSelect = intent.getBooleanExtra(KEY_SELECT, false)
        val code = intent.getStringExtra(KEY_CODE)
        // Codes match ignoring case; the full list covers a code that getCameraList lacks.
        camera = CameraManager.getCameraList().firstOrNull { it.code.equals(code, true) }
            ?: CameraManager.getAllCameraList().firstOrNull { it.code.equals(code, true) }
        binding.ivBack.setOnClickListener { finish() }
        binding.picViewpager.adapter = photoAdapter
        binding.picViewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.point.selected = position
                // Position is 0-based: with three previews, the first page reads 1/3.
                binding.picPosition.text = "${position + 1}/${photoAdapter.count}"
            }
        })
        binding.preCamera.setOnClickListener { moveCamera(-1) }
        binding.nextCamera.setOnClickListener { moveCamera(1) }
        binding.useButton.setOnClickListener { onUseClick() }
        binding.goMember.setOnClickListener {
            startVipActivity(this, "camera_detail", camera?.name)
        }
        // LiveData delivers its current value once the page becomes active, so the camera may be
        // bound again after the direct call below.
        UserManager.getInstance().getUserLive().observe(this) { camera?.let { bindCamera(it) } }
        // With no matching camera the page finishes before showing anything.
        camera?.let { bindCamera(it) } ?: finish()
    }

    private fun bindCamera(model: CameraModel) {
        camera = model
        binding.cameraName.text = model.name
        binding.cameraContent.text = model.summary
        Glide.with(binding.cameraHead).load(model.icon ?: "").into(binding.cameraHead)
        binding.tagView.setTags(model.tags)
        binding.picContentGroup.ratio = model.getShowPreviewSize()
        photoAdapter.refreshList(model.previewsForDetail)
        // If page 0 is already current, onPageSelected does not fire, so the dots and the position
        // text are reset by hand below.
        binding.picViewpager.setCurrentItem(0, false)
        binding.point.count = photoAdapter.count
        binding.point.selected = 0
        // The position text is hidden when there is only one preview or none.
        binding.picPosition.isVisible = photoAdapter.count > 1
        binding.picPosition.text = "1/${photoAdapter.count}"
        val owned = model.hasCamera()
        binding.cameraPayed.isVisible = owned && !model.isFreeCamera()
        binding.free.isVisible = !owned && model.isTrial()
        // A null trial count shows as Free0.
        binding.free.text = "Free${model.trial_times ?: 0}"
        // Buying a single camera is not offered here; the VIP page unlocks every VIP camera.
        binding.payGroup.isVisible = false
        // A VIP camera that is neither owned nor on trial gets only the VIP link, since the use
        // button below needs ownership or a trial.
        binding.goMember.isVisible = !owned && model.isVipCamera()
        binding.useButton.isVisible = owned || model.isTrial()
        Report.reportEvent("camera.detail.im", "camera" to model.name)
    }

    private fun moveCamera(step: Int) {
        val list = CameraManager.getCameraList()
        if (list.isEmpty()) return
        val index = list.indexOfFirst { it.code.equals(camera?.code, true) }
        // Wraps both ways: with 5 cameras, index 0 and step -1 gives ((-1 % 5) + 5) % 5 = 4, and
        // index 4 and step 1 gives 0. A camera missing from the list has index -1, so next goes to
        // 0 and previous gives ((-2 % 5) + 5) % 5 = 3.
        val next = list[((index + step) % list.size + list.size) % list.size]
        bindCamera(next)
    }

    private fun onUseClick() {
        val model = camera ?: return
        // A camera not owned can only be tried by a signed-in user.
        if (!model.hasCamera() && !requireLogin(this)) return
        Report.reportEvent("camera.detail.use", "camera" to model.name, "select" to fromSelect.toString())
        CameraHandleHelper.instance.useCamera(model, model.childCamera)
        finish()
    }

    inner class PreviewAdapter : RecyclePagerAdapter<PreviewHolder>() {
        private val list = ArrayList<Preview>()

        override fun onCreateViewHolder(container: ViewGroup) = PreviewHolder(container)

        override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
            holder.bind(list[position])
        }

        override fun getCount(): Int = list.size

        fun refreshList(previews: List<Preview>?) {
            // Cleared first, so a rebind for another camera shows only that camera's previews;
            // null leaves the pager empty.
            list.clear()
            previews?.let { list.addAll(it) }
            notifyDataSetChanged()
        }
    }

    inner class PreviewHolder(container: ViewGroup) : RecyclePagerAdapter.ViewHolder(
        LayoutInflater.from(container.context).inflate(R.layout.camera_detail_preview_item_layout, container, false)
    ) {
        private val itemBinding = CameraDetailPreviewItemLayoutBinding.bind(itemView)

        fun bind(preview: Preview) {
            val url = preview.image?.url ?: ""
            // A URL ending in .mp4, in any case, counts as a video: only its cover, the origin
            // URL, is set, and the still views are hidden.
            val isVideo = url.endsWith(".mp4", ignoreCase = true)
            itemBinding.videoContainer.isVisible = isVideo
            itemBinding.showNormal.isVisible = !isVideo
            if (isVideo) {
                itemBinding.tiktokView.setCover(preview.origin?.url)
                return
            }
            Glide.with(itemBinding.image).load(url).into(itemBinding.image)
            // The origin image is shown and loaded only when the preview has an origin URL.
            itemBinding.imageOld.isVisible = !preview.origin?.url.isNullOrEmpty()
            if (itemBinding.imageOld.isVisible) {
                Glide.with(itemBinding.imageOld).load(preview.origin?.url).into(itemBinding.imageOld)
            }
        }
    }

    companion object {
        private const val KEY_CODE = "camera_code"
        private const val KEY_SELECT = "from_select"

        /**
         * Only the code travels in the intent; initView looks the camera up again from the lists.
         */
        fun start(ctx: Context, camera: CameraModel, fromSelect: Boolean = false) {
            ctx.startActivity(Intent(ctx, CameraDetailActivity::class.java)
                .putExtra(KEY_CODE, camera.code)
                .putExtra(KEY_SELECT, fromSelect))
        }
    }
}
