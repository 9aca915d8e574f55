/*
 * A list row that shows one camera colour preset, built as a FrameLayout. bindCamera fills in the
 * name, colour icon, selection state and description, and loads the preset's previews into a
 * ViewPager. The details area starts collapsed and opens or closes through expand, collapse or
 * toggle. These methods keep their state in isExpanded, play a view animation and then run an
 * optional callback. A touch listener on the pager decides when the parent may intercept drags.
 * The inner PhotoAdapter and PreviewViewHolder draw each Preview either as a video cover or as an
 * image with an optional origin image.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.CameraColorPopPreviewBottomItemLayoutBinding
import ai.cs.vita.databinding.FxnrColorTabViewLayoutBinding
import ai.tc.core.widget.RecyclePagerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.tc.rm.model.CameraModel
import com.tc.rm.model.Preview
import kotlin.math.abs

/**
 * 色彩列表 item view
 */
internal class ColorTabItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with attachToRoot true, so the layout becomes a child of this
     * FrameLayout and binding.root is that child.
     */
    private val binding: FxnrColorTabViewLayoutBinding =
        FxnrColorTabViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A single adapter instance is reused across every bindCamera call; bindDetails refreshes its
     * list and reassigns it to the pager.
     */
    private val photoAdapter = PhotoAdapter()

    /**
     * The last added listener is kept so updatePageIndicator can remove it first; otherwise each
     * rebind would stack another listener on the same ViewPager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    
    /**
     * This flips when expand or collapse starts, not when the animation ends, so a repeated call
     * during an animation returns at once.
     */
    private var isExpanded = false
    
    // 点击回调
    var onClickListener: ((ColorTabItemView) -> Unit)? = null
    
    // 当前相机模型
    var camera: CameraModel? = null
        /**
         * This is written only by bindCamera.
         */
        private set

    init {
        // 初始化为折叠状态
        binding.content.visibility = View.GONE
        // Clicks on the inner root are reported with this outer view, so the receiver gets the
        // whole row.
        binding.root.setOnClickListener {
            onClickListener?.invoke(this)
        }

        // 设置触摸监听
        setupTouchListener()
        // PhotoViewPager 设置背景为透明
        binding.picViewpager.setBackgroundColor(Color.TRANSPARENT)
    }
    
    /**
     * 绑定相机数据
     */
    fun bindCamera(
        camera: CameraModel,
        isSelected: Boolean,
        isLastSelected: Boolean
    ) {
        this.camera = camera
        // 绑定基本信息
        binding.checkRView.setImageResource(getColorImageRes(camera))
        // The child name is preferred, and the plain name is used when childName returns null.
        binding.cameraNameText.text = camera.childName() ?: camera.name
        // Text colour follows isLastSelected, while isSelected only drives the root's selected
        // drawable state.
        binding.cameraNameText.setTextColor(if (isLastSelected) COLOR_ORANGE else COLOR_GRAY)
        binding.root.isSelected = isSelected
        bindDetails(camera)
    }
    
    /**
     * 折叠详情区域
     */
    fun collapse(onAnimationEnd: (() -> Unit)? = null) {
        // When already collapsed, the callback runs synchronously, so callers can chain on it
        // either way.
        if (!isExpanded) {
            onAnimationEnd?.invoke()
            return
        }
        
        isExpanded = false
        
        // 只使用一个动画，同时处理透明度和宽度
        val animation = AnimationUtils.loadAnimation(context, R.anim.content_collapse)
        
        // 设置动画监听器
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            
            // The view stays visible at its expanded width for the whole animation; it is hidden
            // and shrunk only here.
            override fun onAnimationEnd(animation: Animation?) {
                // 动画结束后设置最终状态
                binding.content.visibility = View.GONE
                // 确保宽度设置为0，这样root会缩小
                binding.content.layoutParams = (binding.content.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The cast assumes content sits in a ConstraintLayout and throws otherwise;
                    // width 0 lets the root shrink back.
                    width = 0
                }
                // 动画完成后执行回调
                onAnimationEnd?.invoke()
            }
        })
        
        // 启动动画
        binding.content.startAnimation(animation)
    }
    
    /**
     * 展开详情区域
     */
    fun expand(onAnimationEnd: (() -> Unit)? = null) {
        // When already expanded, the callback runs at once, matching collapse.
        if (isExpanded) {
            onAnimationEnd?.invoke()
            return
        }
        
        isExpanded = true
        
        // The view is shown and widened before the animation starts, so the animation plays on the
        // full-size view and the root grows immediately.
        binding.content.visibility = View.VISIBLE
        
        // 设置最终宽度为match_parent，这样root会自动扩大
        binding.content.layoutParams = (binding.content.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = ConstraintLayout.LayoutParams.MATCH_PARENT
        }
        
        // 只使用一个动画，同时处理透明度和宽度变化
        val animation = AnimationUtils.loadAnimation(context, R.anim.content_expand)
        
        // 设置动画监听器
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // 动画完成后执行回调
                onAnimationEnd?.invoke()
            }
        })
        
        // 启动动画
        binding.content.startAnimation(animation)
    }
    
    /**
     * 获取色彩图片资源
     */
    private fun getColorImageRes(model: CameraModel): Int {
        // The schema is matched exactly against two values, and any other value falls back to the
        // default colour image.
        return when (model.schema) {
            "色彩1" -> {
                R.mipmap.fxnr_r1_color_img
            }

            "色彩2" -> {
                R.mipmap.fxnr_r2_color_img
            }
            
            else -> {
                R.mipmap.fxnr_r_color_img
            }
        }
    }

    /**
     * 详情区域是否已展开
     */
    fun isContentExpanded(): Boolean = isExpanded

    /**
     * 绑定相机详情（图片和描述）
     */
    private fun bindDetails(model: CameraModel) {
        // A null preview list leaves the adapter empty, and the indicator below is then hidden.
        photoAdapter.refreshList(model.previewsForDetail, model)
        // 设置 ViewPager
        binding.picViewpager.adapter = photoAdapter

        // 更新页码指示器
        updatePageIndicator()
        // 绑定描述
        binding.cameraDesc.text = model.getCameraSummary()
    }

    /**
     * 重置 ViewPager 到第一页
     */
    fun resetPage() {
        binding.picViewpager.setCurrentItem(0, false)
    }

    /**
     * 更新页码指示器
     */
    private fun updatePageIndicator() {
        // The count is read after refreshList, so it reflects the new list. For example, 3
        // previews show "1/3", while 0 or 1 previews hide the indicator.
        val count = photoAdapter.count
        val viewPager = binding.picViewpager

        binding.pageIndicator.apply {
            if (count <= 1) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = "1/${count}"
            }
        }

        // 监听页面变化
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // The position is shown one-based, so position 2 of 4 reads "3/4". The outer listener
            // is called on every selection, even when the indicator is hidden.
            override fun onPageSelected(position: Int) {
                val totalCount = photoAdapter.count
                if (totalCount > 1) {
                    binding.pageIndicator.text = "${position + 1}/$totalCount"
                }
                onPageSelectedListener?.invoke(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }.also { viewPager.addOnPageChangeListener(it) }
    }

    /**
     * 设置触摸监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // 用于记录触摸起始位置
        var startX = 0f
        // The lambda captures the start point, so every move in a gesture is measured against its
        // ACTION_DOWN point.
        var startY = 0f
        binding.picViewpager.setOnTouchListener { view, event ->
            when (event.action) {
                // Interception is disallowed at once on down, so the parent cannot take the
                // gesture before its direction is known.
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    // 开始触摸，禁止父容器拦截
                    view.parent.requestDisallowInterceptTouchEvent(true)

                }
                MotionEvent.ACTION_MOVE -> {
                    val currentX = event.x
                    val currentY = event.y
                    val deltaX = currentX - startX
                    val deltaY = currentY - startY

                    // 判断主方向，设置是否拦截
                    if (abs(deltaX) > abs(deltaY)) {
                        val currentItem = binding.picViewpager.currentItem
                        val count = photoAdapter.count

                        // 边界检测：判断是否滑动到边界
                        val isAtStart = currentItem == 0 && deltaX > 0
                        // At an edge, the drag is handed to the parent. On page 0, dragging right
                        // means deltaX > 0; with 3 pages on page 2, dragging left means deltaX <
                        // 0. With no pages, count - 1 is -1, so isAtEnd is false.
                        val isAtEnd =
                            currentItem == count - 1 && deltaX < 0

                        if (isAtStart || isAtEnd) {
                            // 在边界，允许父容器处理
                            view.parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            // 中间页水平滑动，禁止父容器拦截
                            view.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    } else {
                        // 水平滑动不是主方向，允许父容器处理
                        view.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }

                // Releasing here means the next gesture starts with the parent free to intercept.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 触摸结束，允许父容器处理
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false lets the ViewPager handle the event itself, so paging still works
            // and this listener only adjusts the parent's interception.
            false // 不消费事件，让 ViewPager 正常处理
        }
    }

    /**
     * 切换展开/折叠状态
     */
    fun toggle() {
        // toggle passes no callback, so callers cannot tell when the animation finishes.
        if (isExpanded) {
            collapse()
        } else {
            expand()
        }
    }

    // 页面选中回调
    var onPageSelectedListener: ((Int) -> Unit)? = null
    
    // Adapter

    inner class PhotoAdapter : RecyclePagerAdapter<PreviewViewHolder>() {
        /**
         * refreshList replaces this list's contents wholesale; getCount and onBindViewHolder both
         * read from it.
         */
        val photoList = ArrayList<Preview>()

        override fun onCreateViewHolder(container: ViewGroup): PreviewViewHolder {
            return PreviewViewHolder(container)
        }

        override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
            holder.bindData(photoList[position])
        }

        override fun getCount(): Int {
            return photoList.size
        }

        /**
         * The items are copied into photoList, so later changes to the caller's list do not affect
         * the pager. notifyDataSetChanged makes the ViewPager query the count again.
         */
        fun refreshList(list: List<Preview>?, model: CameraModel?) {
            photoList.clear()
            list?.let { photoList.addAll(it) }

            notifyDataSetChanged()
        }
    }
    
    /**
     * 设置选中状态
     */
    fun setSelectedState(selected: Boolean) {
        // This changes the selected state without rebinding; bindCamera sets the same property.
        binding.root.isSelected = selected
    }
    
    /**
     * 设置文字颜色
     */
    fun setTextColor(color: Int) {
        // This overrides the colour chosen in bindCamera until the next bind.
        binding.cameraNameText.setTextColor(color)
    }

    /**
     * The item view is inflated with attachToRoot false, so it is returned unattached to the
     * container.
     */
    inner class PreviewViewHolder(
        container: ViewGroup
    ) : RecyclePagerAdapter.ViewHolder(
        LayoutInflater.from(container.context)
            .inflate(R.layout.camera_color_pop_preview_bottom_item_layout, container, false)
    ) {
        private val itemBinding = CameraColorPopPreviewBottomItemLayoutBinding.bind(itemView)

        fun bindData(
            preview: Preview,
        ) {

            // 判断是否为视频
            val imageUrl = preview.image?.url ?: ""
            // A preview counts as video only when the image URL ends in ".mp4", ignoring case, so
            // "a.MP4" qualifies. A null image URL becomes "", which is not a video.
            val isVideo = imageUrl.endsWith(".mp4", ignoreCase = true)

            if (isVideo) {
                // 显示视频播放器
                itemBinding.notVideoGroup.isVisible = false
                // In the video branch, Glide loads the origin URL, not the image URL, into
                // videoView as its cover.
                itemBinding.videoView.isVisible = true

                // 加载视频封面
                Glide.with(itemBinding.videoView)
                    .load(preview.origin?.url ?: "")
                    .into(itemBinding.videoView)
            } else {
                // 显示图片
                itemBinding.notVideoGroup.isVisible = true
                itemBinding.videoView.isVisible = false
                // imageOld is hidden before its load and then set to shown or gone below,
                // depending on the origin URL.
                itemBinding.imageOld.isInvisible = true

                Glide.with(itemBinding.image)
                    .load(imageUrl)
                    .into(itemBinding.image)

                // A second image is loaded only when the origin URL is non-null and non-empty.
                if (!preview.origin?.url.isNullOrEmpty()) {
                    itemBinding.imageOld.isVisible = true
                    Glide.with(itemBinding.imageOld)
                        .load(preview.origin?.url)
                        .into(itemBinding.imageOld)
                } else {
                    itemBinding.imageOld.isVisible = false
                }
            }
        }
    }
    
    companion object {
        /**
         * The hex literals do not fit in Int, so they are Long, and toInt keeps the same ARGB bits
         * as the negative Int that setTextColor expects.
         */
        const val COLOR_ORANGE = 0xFFFFA500.toInt()
        const val COLOR_GRAY = 0xFF999999.toInt()
    }

}
