/*
 * Shows a bottom popup with the colour variants of a camera as a horizontal strip of tabs. Call
 * showPopup first, because it sets camera before cameraList is first read in onCreate. onCreate
 * then picks the selected variant, builds one ColorTabItemView per variant and expands the
 * matching tab. Tapping the selected tab toggles its expansion. Tapping another tab collapses the
 * expanded one and then switches the activity's camera. selectCamera drives selected state and
 * expansion, while lastSelectedCamera drives only the text highlight.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.FxnrCameraColorTagBottomPopBinding
import ai.tc.core.BaseActivity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.lxj.xpopup.core.BottomPopupView
import com.tc.rm.MainActivity
import com.tc.rm.camera.CameraManager
import com.tc.rm.camera.CameraSourceHelper
import com.tc.rm.model.CameraModel
import com.lxj.xpopup.XPopup

/**
 * 底部tab弹框
 * */
class FXNRColorTagBottomPop(
    val ctx: BaseActivity<*>,
) : BottomPopupView(ctx) {
    /**
     * Binds to popupImplView, so use it only once the popup has inflated its layout, from onCreate
     * onward.
     */
    val binding by lazy { FxnrCameraColorTagBottomPopBinding.bind(popupImplView) }

    var camera: CameraModel? = null
    /**
     * Computed once, on first access, from whatever camera holds at that moment. Reassigning
     * camera later does not rebuild the list.
     */
    val cameraList: List<CameraModel>? by lazy { CameraManager.getCameraColorList(camera) }

    var selectCamera: CameraModel? = null       //选中的模式
    /**
     * Set on every tap, including taps that only toggle expansion, so the highlighted text can be
     * on a different tab than the selected one.
     */
    var lastSelectedCamera: CameraModel? = null

    private val itemViews = mutableListOf<ColorTabItemView>()
    /**
     * At most one tab is tracked as expanded, so a switch knows which tab to collapse first.
     */
    private var expandedItem: ColorTabItemView? = null

    var sourceHelper: CameraSourceHelper? = null

    override fun getImplLayoutId(): Int = R.layout.fxnr_camera_color_tag_bottom_pop

    //创建tab item
    private fun createTabItemView(model: CameraModel, index: Int, totalCount: Int): ColorTabItemView {
        return ColorTabItemView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Matching is by code, not by object identity.
            bindCamera(model,  selectCamera?.code == model.code,  lastSelectedCamera?.code == model.code)

            onClickListener = { itemView -> this@FXNRColorTagBottomPop.onItemClicked(itemView) }
        }
    }

    private fun dpToPx(dp: Int): Int {
        // Adding 0.5 rounds to nearest, e.g. 5dp at density 1.5 gives 7.5 + 0.5 = 8.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    //初始化tab tabItem
    private fun initTabs() {
        // Clears both the views and the list so that a rebuild does not duplicate tabs.
        binding.cameraTab.removeAllViews()
        itemViews.clear()

        // With a null list the strip stays empty.
        val localList = cameraList ?: return

        localList.forEachIndexed { index, camera ->
            val itemView = createTabItemView(camera, index, localList.size)
            itemViews.add(itemView)
            binding.cameraTab.addView(itemView)

            if (camera.code == selectCamera?.code) {
                itemView.expand { scrollToItem(itemView) }
                expandedItem = itemView
            }
        }

        updateSelectedStates()
        updateTextColors()
    }

    private fun onItemClicked(item: ColorTabItemView) {
        // Tabs without a bound camera ignore taps.
        val camera = item.camera ?: return
        lastSelectedCamera = camera
        updateTextColors()

        if (selectCamera?.code == camera.code) {
            toggleItemExpand(item)
        } else {
            switchToItem(item)
        }
    }

    fun showPopup(camera: CameraModel){
        this.camera = camera
        // Tapping outside does not close the popup; the close button calls dismiss.
        XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(this).show()
    }

    private fun performSwitch(item: ColorTabItemView) {
        val targetCamera = item.camera ?: return
        selectCamera = targetCamera
        updateSelectedStates()
        (ctx as? MainActivity)?.switchCamera(targetCamera)
        item.resetPage()
        item.setSelectedState(true)
        // An already expanded tab only needs scrolling into view.
        if (!item.isContentExpanded()) {
            item.expand { scrollToItem(item) }
            expandedItem = item
        } else {
            scrollToItem(item)
        }
    }

    private fun scrollToItem(view: ColorTabItemView) {
        val parent = binding.cameraTab.parent
        val scrollView = parent as? HorizontalScrollView ?: return
        // Posting waits for layout, so left and right hold laid-out positions.
        view.post {
            val viewportWidth = scrollView.measuredWidth
            val left = view.left
            val right = view.right
            val currentScroll = scrollView.scrollX

            val visible = left >= currentScroll && right <= currentScroll + viewportWidth
            if (visible) return@post

            // Example: viewport 300, scroll 0, item 250–400 gives targetX 100. With scroll 200 and
            // left 50, targetX is 50.
            val targetX = when {
                // 超出右边：向右滚，把 item 的右边贴到可视区右边
                right > currentScroll + viewportWidth -> right - viewportWidth
                // 小于左边：向左滚，把 item 的左边贴到可视区左边
                left < currentScroll -> left
                else -> return@post
            }

            // The clamp keeps the target from going negative.
            scrollView.smoothScrollTo(targetX.coerceAtLeast(0), 0)
        }
    }

    override fun onCreate() {
        super.onCreate()
        sourceHelper = (ctx as? MainActivity)?.cameraViewModel?.cameraSource
        binding.itemClose.setOnClickListener { dismiss() }
        // The child camera's code, when present, takes precedence and is matched ignoring case.
        val ccode = if (camera?.childCamera != null) camera?.childCamera?.code else camera?.code
        selectCamera = cameraList!!.find { ccode.equals(it.code, true) }
        // If no code matches, the first variant is selected.
        if (selectCamera == null){
            selectCamera = cameraList?.firstOrNull()
        }
        // Both start equal, so the first highlight matches the selection.
        lastSelectedCamera = selectCamera
        initTabs()
    }

    private fun switchToItem(item: ColorTabItemView) {
        val targetCamera = item.camera ?: return
        val currentItem = expandedItem

        // The old tab collapses first, and the switch runs in its collapse callback. A tap on the
        // same tab, or with none expanded, switches at once.
        if (currentItem != null && currentItem != item) {
            currentItem.collapse { performSwitch(item) }
        } else {
            performSwitch(item)
        }
    }

    private fun toggleItemExpand(item: ColorTabItemView) {
        if (item.isContentExpanded()) {
            item.collapse()
            expandedItem = null
        } else {
            item.expand { scrollToItem(item) }
            expandedItem = item
        }
    }

    private fun updateSelectedStates() {
        itemViews.forEach { it.setSelectedState(it.camera?.code == selectCamera?.code) }
    }

    private fun updateTextColors() {
        // The hex literals are Long; toInt keeps their ARGB bits as an Android colour Int.
        val selectedColor = 0xFFFFA500.toInt()
        val defaultColor = 0xFF999999.toInt()

        itemViews.forEach { item ->
            val isLastSelected = item.camera?.code == lastSelectedCamera?.code
            item.setTextColor(if (isLastSelected) selectedColor else defaultColor)
        }
    }

    companion object {
        const val ITEM_MARGIN_DP = 16
    }
}
