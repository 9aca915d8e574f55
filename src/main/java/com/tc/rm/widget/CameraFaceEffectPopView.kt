/*
 * The list always starts with a null clear item, followed by the face effects. setup shows
 * CameraProvider's cached list, and loadEffects then replaces it with the server's list and caches
 * that list. The selection is held both in selectFaceEffect and in CameraProvider: applyEffect and
 * resetEffect update both and then rebind every item. setup must run before loadEffects, or before
 * a tap that downloads, because both use mContext.
 */
package com.tc.rm.widget

import ai.cs.vita.R
import ai.cs.vita.databinding.CameraEffectItemLayoutBinding
import ai.cs.vita.databinding.CameraFaceEffectPopViewBinding
import ai.tc.core.BaseActivity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mt.base.Report
import com.tc.rm.downLoadFaceEffect
import com.tc.rm.model.FaceEffectModel
import com.tc.rm.net.apiService
import com.tc.rm.util.CameraProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 人脸特效: the face effects of POST v1/camera/resources in the camera picker. A tap downloads the
 * effect's pack when it is not cached yet and applies it through CameraViewModel.setFaceEffect; a
 * tap on the selected one, or on the clear item, removes it.
 */
class CameraFaceEffectPopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var mContext: BaseActivity<*>

    val binding: CameraFaceEffectPopViewBinding =
        CameraFaceEffectPopViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.camera_face_effect_pop_view, this, true))

    private val viewModel by lazy(CameraViewModelLookup(context))

    /** The applied face effect, null when none. */
    var selectFaceEffect: FaceEffectModel? = CameraProvider.getCurrentFaceEffect()

    private val mAdapter = FaceAdapter()

    private var effectChangeListener: (() -> Unit)? = null

    init {
        binding.faceEffectList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.faceEffectList.adapter = mAdapter
    }

    fun setup(activity: BaseActivity<*>) {
        mContext = activity
        // With no cached list, only the clear item shows.
        CameraProvider.getFaceEffectList()?.let { mAdapter.refreshData(it) }
    }

    fun setOnEffectChangeListener(listener: () -> Unit) {
        effectChangeListener = listener
    }

    fun hasEffect(): Boolean = selectFaceEffect != null

    /** Shows the cached list at once, then the server's list, which is cached for the next start. */
    fun loadEffects() {
        mContext.lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                // runCatching turns a failed request into null, and a missing data field also
                // gives null. Either way the current list stays. After withContext, the rest runs
                // back on the lifecycle scope's main dispatcher.
                runCatching { apiService.getResource() }.getOrNull()?.data
            } ?: return@launch
            CameraProvider.setFaceEffectList(list)
            mAdapter.refreshData(list)
        }
    }

    fun resetEffect(notify: Boolean) {
        selectFaceEffect = null
        CameraProvider.setCurrentFaceEffect(null)
        if (notify) {
            // The view model is told to clear the effects only when notify is true. The adapter
            // and the listener are updated either way.
            viewModel.clearAllEffect()
        }
        mAdapter.notifyDataSetChanged()
        effectChangeListener?.invoke()
    }

    private fun selectEffect(model: FaceEffectModel?) {
        // Ids are compared, so tapping the selected item again, or the clear item, removes the
        // effect.
        if (model == null || model.id == selectFaceEffect?.id) {
            resetEffect(true)
            return
        }
        Report.reportEvent("face.item.ck", "face_id" to model.effectID)
        // A pack counts as cached when its config file exists.
        if (File(model.configFilePath).exists()) {
            applyEffect(model)
            return
        }
        // Without a resource URL the tap does nothing, and no loading dialog appears.
        val url = model.resource ?: return
        mContext.showLoading("下载中...")
        mContext.lifecycleScope.launch {
            // The loading dialog is hidden after the download whatever the result. The effect is
            // applied only if the config file now exists, so a failed download leaves the
            // selection as it was.
            withContext(Dispatchers.IO) { downLoadFaceEffect(model, url) }
            mContext.hideLoading()
            if (File(model.configFilePath).exists()) {
                applyEffect(model)
            }
        }
    }

    private fun applyEffect(model: FaceEffectModel) {
        selectFaceEffect = model
        CameraProvider.setCurrentFaceEffect(model)
        viewModel.setFaceEffect(model)
        mAdapter.notifyDataSetChanged()
        effectChangeListener?.invoke()
    }

    inner class FaceHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.camera_effect_item_layout, parent, false)
    ) {
        val itemBinding: CameraEffectItemLayoutBinding = CameraEffectItemLayoutBinding.bind(itemView)
        var model: FaceEffectModel? = null

        init {
            // The tap passes whatever model is currently bound, which is null for the clear item.
            itemBinding.root.setOnClickListener { selectEffect(model) }
        }

        /** A null model is the clear item at the head of the list. */
        fun bind(model: FaceEffectModel?) {
            this.model = model
            itemBinding.itemClear.visibility = if (model == null) VISIBLE else GONE
            itemBinding.itemCamera.visibility = if (model == null) GONE else VISIBLE
            // The clear item is labelled "无".
            itemBinding.itemName.text = model?.name ?: "无"
            itemBinding.itemDownload.visibility =
                if (model != null && !File(model.configFilePath).exists()) VISIBLE else GONE
            itemBinding.itemSelectTag.visibility =
                if (model != null && model.id == selectFaceEffect?.id) VISIBLE else GONE
            if (model != null) {
                Glide.with(itemView.context).load(model.icon)
                    .placeholder(R.mipmap.camera_normal_icon)
                    .into(itemBinding.itemCamera)
            }
        }
    }

    inner class FaceAdapter : RecyclerView.Adapter<FaceHolder>() {
        /**
         * The list starts with a single null entry, so the clear item shows before any data
         * arrives.
         */
        val dataList = mutableListOf<FaceEffectModel?>(null)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FaceHolder(parent)

        override fun onBindViewHolder(holder: FaceHolder, position: Int) {
            holder.bind(dataList[position])
        }

        override fun getItemCount() = dataList.size

        fun refreshData(list: List<FaceEffectModel>) {
            dataList.clear()
            // The null is added again here, so position 0 is always the clear item.
            dataList.add(null)
            dataList.addAll(list)
            notifyDataSetChanged()
        }
    }
}
