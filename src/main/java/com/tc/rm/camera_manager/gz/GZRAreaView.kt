/*
 * Drives a camera screen's bottom control area. It inflates its layout into itself, binds buttons
 * to an activity-scoped CameraViewModel and CameraUIViewModel, and fills the BaseAreaView hooks so
 * the host activity can attach capture, gallery, menu and select actions. Color variants of the
 * current camera are held in cameraColorList, with a cursor in currentColorIndex. Arrow taps or
 * horizontal swipes on the main frame move the cursor, refresh the icon, label and arrow alphas,
 * then ask MainActivity to switch to that camera. The list is rebuilt on a camera type change and
 * whenever the frame's visibility is set.
 */
package com.tc.rm.camera_manager.gz

import ai.cs.vita.R
import ai.cs.vita.databinding.GzAreaLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import ai.tc.core.util.dpToPxInt
import ai.tc.core.util.setTouchAlpha
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import click.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.mt.base.Report
import com.tc.rm.MainActivity
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.CameraManager
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera_manager.BaseAreaView
import com.tc.rm.camera_manager.CameraUIViewModel
import com.tc.rm.model.CameraModel
import kotlinx.coroutines.launch

/**
 * The context is cast to MainActivity when passed to the base class, so this view can only be
 * built with a MainActivity context; any other context throws ClassCastException at construction.
 */
class GZRAreaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAreaView(context as MainActivity, attrs, defStyleAttr) {

    /**
     * Minimum horizontal travel, in the touch event's pixel coordinates, for a gesture on the main
     * frame to count as a swipe rather than a tap.
     */
    private val SWIPE_THRESHOLD = 30f

    /**
     * Both view models come from the activity's ViewModelProvider, so this view shares the same
     * instances with anything else in that activity that asks for these classes.
     */
    val viewModel: CameraViewModel by lazy { ViewModelProvider(context as BaseActivity<*>).get(CameraViewModel::class.java)}
    val uiViewModel: CameraUIViewModel by lazy { ViewModelProvider(context as BaseActivity<*>).get(CameraUIViewModel::class.java)}

    /**
     * Inflating with attachToParent true adds the layout as a child of this view the first time
     * binding is touched, which happens in init.
     */
    private val binding by lazy { GzAreaLayoutBinding.inflate(LayoutInflater.from(context), this, true) }

    // 颜色切换相关
    private var cameraColorList: MutableList<CameraModel>? = null
    /**
     * Position of the shown color in cameraColorList; the step methods keep it inside the list,
     * but initColorList can leave it at -1 when the list is empty.
     */
    private var currentColorIndex = 0
    private var startX = 0f
    private var isDragging = false

    /**
     * Set by setMainFrameListener and invoked from the touch listener when a gesture on the main
     * frame ends without passing the swipe threshold.
     */
    private var frameOrColorClickBlock: (() -> Unit)? = null

    init {
        orientation = VERTICAL

        binding.cameraBtn.setTouchAlpha()
        binding.cameraList.setTouchAlpha()
        binding.cameraPicGroup.setTouchAlpha()
        binding.photoSelectIcon.setTouchAlpha()
        binding.cameraMoreIcon.setTouchAlpha()
        binding.leftColor.setTouchAlpha()
        binding.rightColor.setTouchAlpha()

        // 初始化颜色切换
        initColorList()

        // The arrows step one position without wrapping, and do nothing at the list ends.
        binding.leftColor.setOnClickListener {
            showPreviousColor()
        }

        binding.rightColor.setOnClickListener {
            showNextColor()
        }

        setupColorTouch()

        //相机改变刷新颜色区域
        viewModel.observeChange((context as BaseActivity<*>), { type ->
            if (type == null) return@observeChange

            when (type) {
                CameraViewModel.CAMERA_TYPE_CAMERA -> {
                    Log.d("GZRAreaView", "CAMERA_TYPE_CAMERA changed, re-init color list")
                    initColorList()
                }

                else -> Unit
            }
        }, CameraViewModel.CAMERA_TYPE_CAMERA)

        // The emitted value is ignored; the latest path is read from viewModel.lastPhoto, and a
        // null path is passed to Glide as an empty string.
        viewModel.lastPathLiveData.observe(context) {
            val path = viewModel.lastPhoto
            Glide.with(context as BaseActivity<*>).asDrawable().load(path ?: "").into(binding.cameraPic)
        }

        // The select icon is dimmed to 0.5 while a splice with grid type 1 already holds images,
        // mirroring part of the check that blocks imports in setSelectClickListener.
        viewModel.spliceLiveUpdate.observe(context) {
            binding.photoSelectIcon.alpha =
                if (PhotoSpliceActivity.spliceState.imageList.isNotEmpty() && PhotoSpliceActivity.spliceState.getGridType() == 1) 0.5f else 1f
        }

        updateTimeDisplay()
        binding.cameraTimeIcon.setTouchAlpha()
        binding.cameraTimeIcon.setOnClickListener {
            // The timer cycles 3s, 5s, 10s, off and back to 3s; an unknown value is kept as is, so
            // a tap then changes nothing.
            val nextTimeModel = when (viewModel.timeModel) {
                CameraViewModel.TIME_3S -> CameraViewModel.TIME_5S
                CameraViewModel.TIME_5S -> CameraViewModel.TIME_10S
                CameraViewModel.TIME_10S -> CameraViewModel.TIME_NONE
                CameraViewModel.TIME_NONE -> CameraViewModel.TIME_3S
                else -> viewModel.timeModel
            }
            viewModel.changeTimeModel(nextTimeModel)
            updateTimeDisplay()
        }


        binding.lampBtn.setTouchAlpha()
        // The selected state and the "on" report below both key on FLASH_TYPE_ON. They must stay
        // in step with each other.
        binding.lampBtn.isSelected = viewModel.flashType == CameraViewModel.FLASH_TYPE_ON
        // changeFlash runs first so the flashType read afterwards is the new state, which picks
        // both the reported event and the button's selected state.
        binding.lampBtn.setOnClickListener {
            viewModel.changeFlash()
            if (viewModel.flashType == CameraViewModel.FLASH_TYPE_ON) {
                Report.reportEvent("camera.func.on", "func" to "flash")
            } else {
                Report.reportEvent("camera.func.off", "func" to "flash")
            }
            binding.lampBtn.isSelected = viewModel.flashType == CameraViewModel.FLASH_TYPE_ON
        }

        // Selected means the front camera is active; the icon is resynced after each
        // changeBackCamera call.
        binding.cameraFrontIcon.isSelected = !viewModel.isBackCamera
        binding.cameraFrontIcon.setTouchAlpha()
        binding.cameraFrontIcon.setOnClickListener {
            viewModel.changeBackCamera()
            binding.cameraFrontIcon.isSelected = !viewModel.isBackCamera
        }

        binding.cameraPic.setCornerRadius(30.dpToPxInt().toFloat())

        // 关键：设置AreaControlView的监听器
        binding.areaControl.apply {
            setRepeatInterval(200) // 按住时每200毫秒触发一次
            setCenterButtonRadiusRatio(0.10f)
            // 设置方向监听
            setOnDirectionListener(object : AreaControlView.OnDirectionListener {
                // Direction start and each repeat while held reach uiViewModel only when
                // isShowMenu is true; otherwise the pad does nothing.
                override fun onDirectionStart(direction: AreaControlView.Direction) {
                    if(isShowMenu) uiViewModel.handleDirection(direction)
                }

                override fun onDirectionEnd(direction: AreaControlView.Direction) {

                }

                override fun onDirectionRepeat(direction: AreaControlView.Direction) {
                    if(isShowMenu) uiViewModel.handleDirection(direction)
                }
            })
        }
    }

    /**
     * Returns a mutable copy of the color variants CameraManager gives for the current camera, or
     * null when it returns null.
     */
    private fun getCameraColorList(): MutableList<CameraModel>? {
        return CameraManager.getCameraColorList(viewModel.curCamera)?.toMutableList()
    }

    /**
     * 获取当前颜色对应的 CameraModel
     */
    private fun getCurrentColorCamera(): CameraModel? {
        // A camera with a childCamera is matched by the child's code, case-insensitively; if no
        // entry matches, the first entry is used, so null comes back only for a null or empty
        // list.
        val currentChildCamera = viewModel.curCamera?.childCamera ?: viewModel.curCamera
        return cameraColorList?.firstOrNull { it.code.equals(currentChildCamera?.code, ignoreCase = true) }
            ?: cameraColorList?.firstOrNull()
    }

    /**
     * 获取当前颜色在列表中的索引
     */
    private fun getCurrentColorIndex(): Int {
        val currentColorCamera = getCurrentColorCamera()
        // Because getCurrentColorCamera falls back to the first entry, a non-empty list yields an
        // index inside it; an empty list gives -1 and a null list gives 0.
        val index = cameraColorList?.indexOfFirst {
            it.code.equals(currentColorCamera?.code, ignoreCase = true)
        } ?: 0
        return index
    }

    /**
     * The label is hidden for TIME_NONE and otherwise shows 3s, 5s or 10s; any other value leaves
     * it visible but empty.
     */
    fun updateTimeDisplay() {
        binding.cameraTimeText.visibility =
            if (viewModel.timeModel != CameraViewModel.TIME_NONE) VISIBLE else GONE
        binding.cameraTimeText.text = when (viewModel.timeModel) {
            CameraViewModel.TIME_3S -> "3s"
            CameraViewModel.TIME_5S -> "5s"
            CameraViewModel.TIME_10S -> "10s"
            else -> ""
        }
    }

    /**
     * Schema is checked for "1" before "2", so a schema such as "12" maps to the first image; a
     * null model or schema maps to the third.
     */
    fun getColorIconRes(cameraModel: CameraModel?): Int {
        return when {
            cameraModel?.schema?.contains("1") == true -> R.mipmap.gz_color_img1
            cameraModel?.schema?.contains("2") == true -> R.mipmap.gz_color_img2
            else -> R.mipmap.gz_color_img3
        }
    }

    /**
     * 初始化颜色相机列表
     */
    fun initColorList() {
        // With no current camera the previous list, index and display are left untouched.
        if (viewModel.curCamera == null) {
            Log.d("GZRAreaView", "initColorList: curCamera is null, skip initialization")
            return
        }
        // The list must be rebuilt before the index, since getCurrentColorIndex searches the new
        // list.
        cameraColorList = getCameraColorList()
        currentColorIndex = getCurrentColorIndex()
        Log.d("GZRAreaView", "initColorList: size=${cameraColorList?.size}, currentIndex=$currentColorIndex")

        updateColorDisplay()
        updateArrowAlpha()
    }

    fun onReset() {

    }

    fun showNextColor() {
        val list = cameraColorList ?: return
        // Example: with three colors at index 2 the call returns without change; the same holds
        // for an empty list.
        if (list.isEmpty() || currentColorIndex >= list.size - 1) return
        currentColorIndex++
        switchToColorCamera()
    }

    fun showPreviousColor() {
        val list = cameraColorList ?: return
        if (list.isEmpty() || currentColorIndex <= 0) return
        currentColorIndex--
        switchToColorCamera()
    }

    /**
     * Gestures on the main frame are handled by a touch listener rather than a click listener so
     * one view can tell swipes from taps.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupColorTouch() {
        // 确保主View可点击
        binding.mainFrameOrColor.isClickable = true

        binding.mainFrameOrColor.setOnTouchListener { v, event ->
            val list = cameraColorList

            // 颜色列表为空或只有一个
            if (list.isNullOrEmpty() || list.size <= 1) {
                // With zero or one color the listener returns false, so the event goes to the
                // view's own handling and frameOrColorClickBlock is not invoked from here.
                return@setOnTouchListener false
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    isDragging = false
                    // Stops parent views from taking the gesture over as a scroll; the flag is
                    // cleared again on up and cancel.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    Log.d("GZRAreaView", "ACTION_DOWN: x=${event.x}")
                    true // 消费事件
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.x - startX
                    if (Math.abs(deltaX) > SWIPE_THRESHOLD) {
                        isDragging = true
                    }
                    true // 消费事件
                }

                MotionEvent.ACTION_UP -> {
                    val deltaX = event.x - startX
                    Log.d("GZRAreaView", "ACTION_UP: deltaX=$deltaX, threshold=$SWIPE_THRESHOLD")

                    // Only the down and up positions decide. Example: down at x 100 and up at 140
                    // gives deltaX 40, above 30, so showNextColor runs; up at 120 gives 20 and
                    // counts as a tap.
                    if (Math.abs(deltaX) > SWIPE_THRESHOLD) {
                        // A rightward swipe moves to the next color and a leftward one to the
                        // previous.
                        if (deltaX > 0) {
                            showNextColor()
                        } else {
                            showPreviousColor()
                        }
                    } else {
                        Log.d("GZRAreaView", "触发点击事件")
                        frameOrColorClickBlock?.invoke()
                    }

                    isDragging = false
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    true // 消费事件
                }

                // A cancelled gesture triggers neither a switch nor a tap; it only releases the
                // parent's intercept lock.
                MotionEvent.ACTION_CANCEL -> {
                    isDragging = false
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    true
                }

                else -> false
            }
        }
    }

    /**
     * 切换到指定颜色的相机
     */
    fun switchToColorCamera() {
        val list = cameraColorList
        if (list.isNullOrEmpty()) return

        val targetCamera = cameraColorList?.getOrNull(currentColorIndex)
        // The display and arrows update at once, before the camera switch, which is launched in
        // MainActivity's lifecycleScope so the work is tied to the activity's lifecycle.
        if (targetCamera != null) {
            updateColorDisplay()
            updateArrowAlpha()

            // 通知 MainActivity 切换相机
            (context as? MainActivity)?.lifecycleScope?.launch {
                (context as? MainActivity)?.switchCamera(targetCamera)
            }
        }
    }

    /**
     * 更新颜色显示
     */
    fun updateColorDisplay() {
        // With no list, the current camera, or its child, supplies the image and name directly.
        val list = cameraColorList
        if (list.isNullOrEmpty()) {
            // 颜色列表为空时显示当前相机
            val currentChildCamera = viewModel.curCamera?.childCamera ?: viewModel.curCamera
            Log.d("GZRAreaView", "updateColorDisplay: no color list, use curCamera=${currentChildCamera?.childName()}")
            binding.mainFrameOrColor.setImageResource(getColorIconRes(currentChildCamera))
            binding.colorTagText.text = currentChildCamera?.childName() ?: ""
            return
        }

        // An index of -1 or out of range makes getOrNull return null, which shows the third image
        // and an empty label.
        val camera = cameraColorList?.getOrNull(currentColorIndex)
        Log.d("GZRAreaView", "updateColorDisplay: index=$currentColorIndex, camera=${camera?.childName()}")
        binding.mainFrameOrColor.setImageResource(getColorIconRes(camera))
        binding.colorTagText.text = camera?.childName() ?: ""
    }

    /**
     * 更新箭头透明度
     */
    fun updateArrowAlpha() {
        // Example with three colors: index 0 gives left 0.3 and right 1, index 2 gives left 1 and
        // right 0.3; with one color or none both arrows stay at 0.3.
        val size = cameraColorList?.size ?: 0
        binding.leftColor.alpha = if (currentColorIndex > 0 && size > 1) 1f else 0.3f
        binding.rightColor.alpha = if (currentColorIndex < size - 1 && size > 1) 1f else 0.3f
    }

    override fun setCameraClickListener(block: (() -> Unit)) {
        binding.cameraBtn.setOnSingleClickListener {
            block.invoke()
        }
    }

    override fun setCameraListClickListener(block: (() -> Unit)) {
        binding.cameraList.setOnClickListener {
            block.invoke()
        }
    }

    override fun setMenuClickListener(block: (() -> Unit)) {
        binding.cameraMoreIcon.setOnSingleClickListener {
            block.invoke()
        }
    }

    override fun setPhotoListClickListener(block: (() -> Unit)) {
        binding.cameraPicGroup.setOnClickListener {
            block.invoke()
        }
    }

    /**
     * The block is not attached to a view here; the touch listener in setupColorTouch calls it
     * when a gesture counts as a tap.
     */
    override fun setMainFrameListener(block: (() -> Unit)) {
        frameOrColorClickBlock = block
    }

    override fun setSelectClickListener(callback: (() -> Unit)) {
        binding.photoSelectIcon.setOnSingleClickListener {
            // Imports are refused with a toast, and the icon dimmed, while splice mode is on with
            // grid type 1 and images already taken; otherwise the grid type is reset to 0 before
            // the callback runs.
            if (PhotoSpliceActivity.spliceState.isSpliceMode() && PhotoSpliceActivity.spliceState.getGridType() == 1 && PhotoSpliceActivity.spliceState.imageList.isNotEmpty()) {
                ToastUtil.showToast("拍摄过程中不可导入图片")
                binding.photoSelectIcon.alpha = 0.5f
                return@setOnSingleClickListener
            }

            PhotoSpliceActivity.spliceState.setGridType(0)
            callback.invoke()
        }
    }

    /**
     * performClick runs whatever listener cameraBtn holds, which is the one from
     * setCameraClickListener once that has been called.
     */
    override fun triggerCameraClick() {
        binding.cameraBtn.performClick()
    }

    override fun getCameraBtn(): View {
        return binding.cameraBtn
    }

    /**
     * The placeholder image is shown while the current camera's icon loads.
     */
    override fun loadCameraIcon() {
        Glide.with(binding.cameraList)
            .load(viewModel.curCamera?.icon)
            .placeholder(R.mipmap.camera_normal_icon)
            .into(binding.cameraList)
    }

    override fun reset() {
    }

    /**
     * Read by the direction pad listener set up in init and written only through
     * setEditOtherButtonIsShow.
     */
    private var isShowMenu = false
    override fun setEditOtherButtonIsShow(isShow: Boolean) {
        binding.cameraMoreIcon.isSelected = isShow
        isShowMenu = isShow
    }

    /**
     * Each visibility change also rebuilds the color list from the current camera.
     */
    override fun setMainFrameOrColorIsShow(isShow: Boolean) {
        binding.mainFrameOrColor.visibility = if (isShow) VISIBLE else GONE
        initColorList()
    }

}
