/*
 * Shows a two-level picker of collage templates: a horizontal top list and a child group that
 * slides in with a second list when a tapped template has subs. Tapping a template with no subs
 * goes to hide, which either ends splice mode (type 0) or writes type, background, value and a
 * merged preview bitmap into the shared PhotoSpliceActivity.spliceState, then posts spliceLive.
 * Both adapters highlight items by reading selectModel, so every change to it is followed by
 * notifyDataSetChanged on the lists. Selection is refused while the current view model reports
 * isLinePhoto, and an observer on spliceLiveUpdate clears the selection once splice mode is off.
 */
package com.tc.rm.widget

import ai.cs.vita.R
import ai.cs.vita.databinding.CameraEffectItemLayoutBinding
import ai.cs.vita.databinding.CameraSpliceItemLayoutBinding
import ai.cs.vita.databinding.SplicePopViewBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.dpToPxInt
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.BitmapMerger
import com.bumptech.glide.Glide
import com.mt.base.Report
import com.tc.rm.CameraViewModelHolder
import com.tc.rm.MainActivity
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.model.SpliceModel

class SplicePopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The leaf template last applied through hide. It is null when nothing is selected, and it is
     * cleared by reset, by a type-0 child tap and by the spliceLiveUpdate observer.
     */
    var selectModel: SpliceModel? = null

    var mAdapter = SpliceItemAdapter(this)

    var childItemAdapter = SpliceItemEffectAdapter(this)

    var binding: SplicePopViewBinding

    init {
        // attachToRoot is true, so the inflated children become children of this FrameLayout and
        // bind resolves them there. The binding must be assigned before setupRecyclerViews, which
        // reads it.
        binding = SplicePopViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.splice_pop_view,this,true))
        setupRecyclerViews()
    }

    /**
     * Swaps back to the top list after 300 ms, the same length as the slide-in in show. The
     * selection is left unchanged.
     */
    fun hideChildGroupDelayed() {
        binding.spliceChildGroup.postDelayed({
            binding.spliceChildGroup.visibility = GONE
            binding.spliceList.visibility = VISIBLE
        }, 300)
    }

    /** Back to the top list with nothing selected (live photo mode has no collage). */
    fun reset() {
        selectModel = null
        binding.spliceChildGroup.visibility = GONE
        binding.spliceList.visibility = VISIBLE
        mAdapter.notifyDataSetChanged()
        childItemAdapter.notifyDataSetChanged()
    }

    /**
     * Replaces the whole top list and returns this so calls can be chained.
     */
    fun setSpliceList(spliceList: ArrayList<SpliceModel>): SplicePopView {
        mAdapter.refreshData(spliceList)
        return this
    }

    /**
     * If no current view model exists, the isLinePhoto check is skipped and selection goes ahead.
     * A null or empty subs list counts as a leaf and goes to hide.
     */
    private fun selectSplice(model: SpliceModel) {
        CameraViewModelHolder.getCurrentViewModel()?.let {
            if(it.isLinePhoto) {
                return
            }
        }
        if (model.subs?.isNotEmpty() == true) {
            show(model)
        } else {
            hide(model)
        }
    }

    /**
     * The selection is not changed here. The parent item stays highlighted later only through
     * selectModel.parent_id in SpliceItemHolder.bind.
     */
    private fun show(model: SpliceModel) {
        Report.reportEvent("collage.template.ck", "template_type" to model.id)
        binding.spliceChildGroup.visibility = VISIBLE
        // The group starts one width to the right and slides to 0. If the group has not been laid
        // out yet, its width is 0 and no slide is visible.
        binding.spliceChildGroup.translationX = binding.spliceChildGroup.width.toFloat()
        binding.spliceChildGroup.animate()
            .translationX(0f)
            .setDuration(300)
            .start()
        binding.spliceList.visibility = GONE
        // A null subs list is shown as an empty child list.
        childItemAdapter.refreshData(model.subs?.toList() ?: listOf())
        mAdapter.notifyDataSetChanged()
    }

    private fun hide(model: SpliceModel) {
        selectModel = model
        // Type 0 means no collage. It turns splice mode off and resets selectedIndex to -1 without
        // building a bitmap.
        if (model.type == 0) {
            Report.reportEvent("collage.template.ck", "template_type" to model.id)
            PhotoSpliceActivity.spliceState.apply {
                isSpliceMode = false
                selectedIndex = -1
            }
            mAdapter.notifyDataSetChanged()
        } else {
            PhotoSpliceActivity.spliceState.apply {
                setSpliceType(model.type)
                setBgType(model.bg_type)
                setSpliceValue(model.value)

                // Maps bg_type to the reported name. For example, 3 becomes "blur", and any value
                // outside 0–4 is reported as "none".
                val tag = when (model.bg_type) {
                    0 -> "none"
                    1 -> "black"
                    2 -> "white"
                    3 -> "blur"
                    4 -> "rainbow"
                    else -> "none"
                }
                Report.reportEvent("collage.background.ck", "background_type" to tag)
                isSpliceMode = true
                val resIds = listOf(
                    R.mipmap.sigongge1,
                    R.mipmap.sigongge2,
                    R.mipmap.sigongge3,
                    R.mipmap.sigongge4
                )
                // 临时bitmap
                val tempBitmap = ArrayList<Bitmap>()
                try {
                    // take caps the count at the four sample images. For example, value 3 decodes
                    // sigongge1 to sigongge3, a value above 4 still gives four, and a value of 0
                    // or less gives an empty list.
                    resIds.take(model.value).forEach {
                        tempBitmap.add(BitmapFactory.decodeResource(resources, it))
                    }
                    mergedBitmap =
                        BitmapMerger.merge(tempBitmap, model.bg_type, model.type, true)
                } finally {
                    // The decoded sample bitmaps are recycled whether merge returns or throws, so
                    // they never outlive this call.
                    tempBitmap.apply {
                        forEach { it.recycle() }
                        clear()
                    }
                }
            }
        }
        (context as MainActivity).cameraViewModel.spliceLive.postValue(true)
        // Rebinds the child list so its highlight moves to the new selectModel.
        childItemAdapter.notifyDataSetChanged()
    }

    private fun setupRecyclerViews() {
        binding.spliceList.run {
            // Both lists scroll horizontally and are not reversed.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
        }
        binding.spliceChildList.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = childItemAdapter
        }
        // Returns to the top list without clearing the selection or splice state.
        binding.itemSpliceChildBack.setOnClickListener {
            binding.spliceChildGroup.visibility = GONE
            binding.spliceList.visibility = VISIBLE
        }
        // Observes with the hosting activity as lifecycle owner. If
        // CameraViewModelHolder.viewModel is null, no observer is registered at all.
        CameraViewModelHolder.viewModel?.spliceLiveUpdate?.observe(context as BaseActivity<*>) {
            if (!PhotoSpliceActivity.spliceState.isSpliceMode) {
                selectModel = null
                mAdapter.notifyDataSetChanged()
                childItemAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A child-template cell whose width is fixed when it is created. Clicks on it go back to the
     * owning SplicePopView.
     */
    inner class SpliceItemEffectHolder(
        parent: ViewGroup, itemWidth: Int, private val parentView: SplicePopView
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.camera_effect_item_layout, parent, false
        )
    ) {
        /**
         * The model from the last bind. The click handler does nothing while it is still null.
         */
        var camera: SpliceModel? = null

        val itemBinding: CameraEffectItemLayoutBinding =
            CameraEffectItemLayoutBinding.bind(itemView)

        init {
            itemBinding.root.setOnClickListener {
                camera?.let {
                    // Type 0 children end splice mode here directly instead of going through hide,
                    // so the selection is cleared rather than set to the tapped item.
                    if(it.type == 0) {
                        parentView.selectModel = null
                        PhotoSpliceActivity.spliceState.apply {
                            isSpliceMode = false
                            selectedIndex = -1
                        }
                        (context as MainActivity).cameraViewModel.spliceLive.postValue(true)
                        parentView.mAdapter.notifyDataSetChanged()
                        parentView.childItemAdapter.notifyDataSetChanged()
                    } else {
                        // Non-zero children go through selectSplice, so a child that has its own
                        // subs would reopen the child group.
                        parentView.selectSplice(it)
                    }
                }
            }
            // The width is applied only when the inflated root already has layout params.
            val layoutParams = itemBinding.itemRoot.layoutParams
            if (layoutParams != null) {
                layoutParams.width = itemWidth
                itemBinding.itemRoot.layoutParams = layoutParams
            }
        }

        /**
         * Child cells always show the icon and name and hide the clear and download views.
         */
        fun bind(model: SpliceModel) {
            this.camera = model
            itemBinding.itemCamera.visibility = VISIBLE
            itemBinding.itemClear.visibility = GONE
            itemBinding.itemName.text = model.name
            itemBinding.itemDownload.visibility = GONE
            // The highlight uses equality with selectModel, not id matching as in SpliceItemHolder.bind.
            itemBinding.itemName.isSelected = parentView.selectModel == model
            Glide.with(itemView.context).load(model.iconPath)
                .placeholder(R.mipmap.camera_normal_icon) // 占位图
                .into(itemBinding.itemCamera)
        }
    }

    inner class SpliceItemEffectAdapter(
        private val parentView: SplicePopView
    ) : RecyclerView.Adapter<SpliceItemEffectHolder>() {
        val dataList = mutableListOf<SpliceModel>()
        /**
         * Computed once per adapter, on the first holder creation, and then reused for every cell.
         */
        private val itemWidth by lazy { computeItemWidth() }

        /**
         * For example, on a 1080 px screen at density 3, (1080 − 30) / 5.3 gives 198. That is
         * capped to 65 dp, which is 195 px, so the result is 195. On a 480 px screen at density
         * 1.5, the same steps give 87, which is raised to 60 dp, or 90 px.
         */
        private fun computeItemWidth(): Int {
            val screenWidth = context.applicationContext.resources.displayMetrics.widthPixels
            val leftMargin = 10.dpToPxInt()

            // 按一屏约显示5.3个计算，宽度限制在60dp到65dp之间
            val calculatedWidth = ((screenWidth - leftMargin) / 5.3f).toInt()
            return calculatedWidth.coerceAtMost(65.dpToPxInt()).coerceAtLeast(60.dpToPxInt())
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): SpliceItemEffectHolder {
            return SpliceItemEffectHolder(parent, itemWidth, parentView)
        }

        override fun onBindViewHolder(holder: SpliceItemEffectHolder, position: Int) {
            holder.bind(dataList[position])
        }

        override fun getItemCount() = dataList.size
        /**
         * The given items are copied into dataList, and every cell is rebound.
         */
        fun refreshData(arrayList: List<SpliceModel>) {
            dataList.clear()
            dataList.addAll(arrayList)
            notifyDataSetChanged()
        }
    }

    /**
     * A top-level template cell whose icon switches to the checked version when it or one of its
     * subs is selected.
     */
    inner class SpliceItemHolder(
        parent: ViewGroup, itemWidth: Int, private val parentView: SplicePopView
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.camera_splice_item_layout, parent, false
        )
    ) {
        var camera: SpliceModel? = null
        val itemBinding: CameraSpliceItemLayoutBinding =
            CameraSpliceItemLayoutBinding.bind(itemView)

        init {
            itemBinding.root.setOnClickListener {
                // Unlike selectSplice, which returns silently in this case, this path shows a tip
                // to the user first.
                CameraViewModelHolder.getCurrentViewModel()?.let {
                    if(it.isLinePhoto) {
                        (context as MainActivity).cameraUIViewModel.showTips("实况模式下拼图不可用")
                        return@setOnClickListener
                    }
                }
                camera?.let {
                    parentView.selectSplice(it)
                }
            }
            val layoutParams = itemBinding.root.layoutParams
            // 关键点：动态修改宽度
            layoutParams?.width = itemWidth
            // The params object is assigned back so the new width takes effect on the next layout.
            itemBinding.root.layoutParams = layoutParams
        }

        /**
         * The checked icon is used when the item's id equals the selected id or the selection's
         * parent_id. For example, if selectModel has id 7 and parent_id 3, the items with id 7 and
         * id 3 are both checked. With nothing selected, an item with a non-null id gets iconPath.
         */
        fun bind(model: SpliceModel) {
            this.camera = model
            Glide.with(itemView.context).load(
                if (model.id != parentView.selectModel?.id) {
                    if (parentView.selectModel?.parent_id != model.id) {
                        model.iconPath
                    } else {
                        model.iconCheckPath
                    }
                } else {
                    model.iconCheckPath
                }
            )
                .placeholder(R.mipmap.camera_normal_icon) // 占位图
                .into(itemBinding.itemCamera)
        }
    }

    /**
     * Uses the same width formula as SpliceItemEffectAdapter, so top and child cells end up the
     * same width.
     */
    inner class SpliceItemAdapter(
        private val parentView: SplicePopView
    ) : RecyclerView.Adapter<SpliceItemHolder>() {
        val dataList = mutableListOf<SpliceModel>()
        private val itemWidth by lazy { computeItemWidth() }

        private fun computeItemWidth(): Int {
            val screenWidth = context.applicationContext.resources.displayMetrics.widthPixels
            val leftMargin = 10.dpToPxInt()

            // 按一屏约显示5.3个计算，宽度限制在60dp到65dp之间
            val calculatedWidth = ((screenWidth - leftMargin) / 5.3f).toInt()
            return calculatedWidth.coerceAtMost(65.dpToPxInt()).coerceAtLeast(60.dpToPxInt())
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): SpliceItemHolder {
            return SpliceItemHolder(parent, itemWidth, parentView)
        }

        override fun onBindViewHolder(holder: SpliceItemHolder, position: Int) {
            holder.bind(dataList[position])
        }

        override fun getItemCount() = dataList.size
        /**
         * The input is copied into dataList, and the whole list is rebound.
         */
        fun refreshData(arrayList: List<SpliceModel>) {
            dataList.clear()
            dataList.addAll(arrayList)
            notifyDataSetChanged()
        }
    }
}
