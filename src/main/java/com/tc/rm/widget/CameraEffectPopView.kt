/*
 * setup fills the top list, and a tap in either list goes through selectEffect. That method either
 * clears the effect, opens a group's sub-effects, downloads and then applies, or applies at once.
 * The applied effect lives only in CameraProvider's current effect, which every holder reads while
 * binding, so each change calls notifyDataSetChanged on both adapters to move the select tags.
 * setup must run before any tap that downloads, because that path uses mContext.
 */
package com.tc.rm.widget

import ai.cs.vita.R
import ai.cs.vita.databinding.CameraEffectItemLayoutBinding
import ai.cs.vita.databinding.CameraEffectPopViewBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mt.base.Report
import com.tc.rm.camera.CameraOptionHelper
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.model.EffectCameraModel
import com.tc.rm.util.CameraProvider
import kotlinx.coroutines.launch

/**
 * 镜头特效: the lens effects of CameraOptionHelper.typeList in the camera picker. A tap on an effect
 * downloads its resources when they are remote and missing, then applies it to the preview through
 * CameraProvider's current effect and the CameraViewModel; the seek bar sets its strength.
 */
class CameraEffectPopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This stays unset until setup runs, and Kotlin throws if it is read earlier. It is read only
     * on the download path.
     */
    lateinit var mContext: BaseActivity<*>

    /**
     * The layout is inflated into this view (attachToRoot true), and bind then wraps the inflated
     * layout.
     */
    val binding: CameraEffectPopViewBinding =
        CameraEffectPopViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.camera_effect_pop_view, this, true))

    private val viewModel by lazy(CameraViewModelLookup(context))

    private val itemWidth by lazy(EffectItemWidth(this))

    /**
     * Holds the top-level effects.
     */
    private val mAdapter = EffectAdapter()
    /**
     * Holds the sub-effects of the opened group. It uses the same holder and tap path as mAdapter.
     */
    private val childAdapter = EffectAdapter()

    private var effectChangeListener: (() -> Unit)? = null

    init {
        binding.effectList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.effectList.adapter = mAdapter
        binding.effectChildList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.effectChildList.adapter = childAdapter
        // Both panels start hidden. effectGroup, with the name and the seek bar, appears only
        // after applyEffect.
        binding.effectChildGroup.visibility = GONE
        binding.effectGroup.visibility = GONE
        // Going back from the sub-effects brings the top-level list back.
        binding.itemChildBack.setOnClickListener {
            binding.effectChildGroup.visibility = GONE
            binding.effectList.visibility = VISIBLE
        }
        binding.itemBack.setOnClickListener {
            binding.effectGroup.visibility = GONE
        }
        binding.itemClear.setOnClickListener { resetEffect(true) }
        // Progress runs from 0 to 100 and is stored as effect.value. For example, lifting the
        // finger at 65 stores 65f.
        binding.effectSeek.max = 100
        binding.effectSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label follows every step, including the progress that applyEffect sets in
                // code.
                binding.effectValue.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // The chain is rebuilt once the finger lifts, not on every step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // When no effect is applied, the drag changes nothing.
                val effect = CameraProvider.getCurrentEffect() ?: return
                effect.value = (seekBar?.progress ?: 0).toFloat()
                viewModel.postSetChange(CameraViewModel.CAMERA_TYPE_EFFECT_FILTER)
            }
        })
    }

    fun setup(activity: BaseActivity<*>) {
        mContext = activity
        // Only effects whose isVisEffect is true are listed. A clear-type item appears only if it
        // passes this filter too.
        mAdapter.refreshData(CameraOptionHelper.instance.typeList.filter { it.isVisEffect() })
    }

    fun setOnEffectChangeListener(listener: () -> Unit) {
        effectChangeListener = listener
    }

    /**
     * This reads CameraProvider, not this view, so it also reflects changes made elsewhere.
     */
    fun hasEffect(): Boolean = CameraProvider.getCurrentEffect() != null

    /** Removes the lens effect; with notify the preview rebuilds its chain without it. */
    fun resetEffect(notify: Boolean) {
        // The provider is cleared before the adapters refresh, so the rebinds drop every select
        // tag.
        CameraProvider.setCurrentEffect(null)
        binding.effectGroup.visibility = GONE
        mAdapter.notifyDataSetChanged()
        childAdapter.notifyDataSetChanged()
        // With notify false, the view model is not told. The listener still runs either way.
        if (notify) {
            viewModel.postSetChange(CameraViewModel.CAMERA_TYPE_EFFECT_FILTER)
        }
        effectChangeListener?.invoke()
    }

    private fun selectEffect(effect: EffectCameraModel) {
        // An item of type "clear" acts the same as the itemClear button.
        if (effect.type == "clear") {
            resetEffect(true)
            return
        }
        // A group opens its visible sub-effects instead of being applied or reported.
        if (!effect.subs.isNullOrEmpty()) {
            binding.itemName.text = effect.name
            childAdapter.refreshData(effect.subs.filter { it.isVisEffect() })
            binding.effectChildGroup.visibility = VISIBLE
            binding.effectList.visibility = GONE
            return
        }
        // Only leaf effects reach this point, so only they are reported.
        Report.reportEvent("effect.item.ck", "effect_id" to effect.id)
        // A download starts only when the effect has a remote resource and its files are missing.
        // On success the callback applies the effect; on failure it shows a toast.
        if (effect.hasRemoteResource() && !effect.isFileExist()) {
            mContext.showLoading("下载中...")
            mContext.lifecycleScope.launch {
                val callback: (Boolean) -> Unit = { success ->
                    if (success) applyEffect(effect) else ToastUtil.showToast("下载失败，请稍后重试")
                }
                if (effect.isZipResource()) {
                    downloadEffectZip(effect, callback)
                } else {
                    downloadEffectTemplate(effect, callback)
                }
            }
            // The method returns at once, and the callback applies the effect later.
            return
        }
        applyEffect(effect)
    }

    private fun applyEffect(effect: EffectCameraModel) {
        // The provider is set first, so the rebinds at the end mark the new effect. The seek bar
        // then shows the effect's stored value: a value of 40f shows 40.
        CameraProvider.setCurrentEffect(effect)
        viewModel.postSetChange(CameraViewModel.CAMERA_TYPE_EFFECT_FILTER)
        binding.effectName.text = effect.name
        binding.effectSeek.progress = effect.value.toInt()
        binding.effectValue.text = effect.value.toInt().toString()
        binding.effectGroup.visibility = VISIBLE
        mAdapter.notifyDataSetChanged()
        childAdapter.notifyDataSetChanged()
        effectChangeListener?.invoke()
    }

    inner class EffectHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.camera_effect_item_layout, parent, false)
    ) {
        val itemBinding: CameraEffectItemLayoutBinding = CameraEffectItemLayoutBinding.bind(itemView)
        var effect: EffectCameraModel? = null

        init {
            // The holder reads its current effect field at tap time. Holders are recycled, so this
            // is whatever item was bound last.
            itemBinding.root.setOnClickListener { effect?.let { selectEffect(it) } }
            // Each item gets itemWidth as its width, but only if it already has layout params.
            itemBinding.itemRoot.layoutParams?.let {
                it.width = itemWidth
                itemBinding.itemRoot.layoutParams = it
            }
        }

        fun bind(effect: EffectCameraModel) {
            this.effect = effect
            val isClear = effect.type == "clear"
            itemBinding.itemName.text = effect.name
            itemBinding.itemClear.visibility = if (isClear) VISIBLE else GONE
            itemBinding.itemCamera.visibility = if (isClear) GONE else VISIBLE
            // The download badge uses the same test as selectEffect's download path, limited to
            // leaf items.
            itemBinding.itemDownload.visibility =
                if (!isClear && effect.subs.isNullOrEmpty() && effect.hasRemoteResource() && !effect.isFileExist()) VISIBLE else GONE
            val current = CameraProvider.getCurrentEffect()
            // A group is also marked when the applied effect's parent_id matches it. This way the
            // top-level group shows as selected while one of its sub-effects is applied.
            itemBinding.itemSelectTag.visibility =
                if (current != null && (current.id == effect.id || current.parent_id == effect.id)) VISIBLE else GONE
            // The clear item keeps its own image, so no icon is loaded for it.
            if (!isClear) {
                Glide.with(itemView.context).load(effect.iconPath)
                    .placeholder(R.mipmap.camera_normal_icon)
                    .into(itemBinding.itemCamera)
            }
        }
    }

    inner class EffectAdapter : RecyclerView.Adapter<EffectHolder>() {
        val dataList = mutableListOf<EffectCameraModel>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EffectHolder(parent)

        override fun onBindViewHolder(holder: EffectHolder, position: Int) {
            holder.bind(dataList[position])
        }

        override fun getItemCount() = dataList.size

        /**
         * The adapter's contents are replaced as a whole, never merged.
         */
        fun refreshData(list: List<EffectCameraModel>) {
            dataList.clear()
            dataList.addAll(list)
            notifyDataSetChanged()
        }
    }
}
