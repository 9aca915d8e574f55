/*
 * Draws a film canister on the left whose strip of film slides out to the right, revealing a
 * horizontal row of inflated photo items. `expand`, `collapse` and `toggle` drive one
 * `ValueAnimator` that moves `expandProgress` between 0 and 1. Each animation step triggers
 * re-measurement, because the photo container's width limit is that progress times the free width,
 * and a redraw, because the film strip's length uses the same fraction. `dispatchDraw` paints in
 * layers: film, then canister, then frame backings, then the photo children, then highlights. All
 * of these share one `Paint`, so each drawing step sets the shader, mask filter and style it
 * relies on.
 */
package com.tc.rm.widget

import ai.cs.vita.R
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.tc.rm.model.Preview
import kotlin.jvm.JvmOverloads

class FilmRollLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // 状态控制
    private var isExpanded = false
    /**
     * Fraction of the strip and photo row that is shown, from 0 (hidden) to 1 (full width); it is
     * read by measuring and by every draw step.
     */
    private var expandProgress = 0f
    private var animator: ValueAnimator? = null

    // Canister部分固定大小
    private val canWidth = 50.dp
    /**
     * All geometry below is in pixels, converted once from dp at construction by the `dp`
     * extensions at the bottom of the class.
     */
    private val canHeight = 80.dp

    // 胶卷露出部分大小
    private val filmHeight = 50.dp
    private val frameSize = 46.dp
    private val frameSpacing = 10.dp

    // 位置
    private val canLeft = 16.dp
    private val canTop = 16.dp
    /**
     * With the values above, the film leaves the canister at x = 66dp, and its centre line is at y
     * = 16 + 40 = 56dp.
     */
    private val filmExitX = canLeft + canWidth  // 右边缘
    private val filmCenterY = canTop + canHeight / 2  // Canister设计中心
    /**
     * The strip runs from 31dp to 81dp vertically, centred on the canister.
     */
    private val filmTop = filmCenterY - filmHeight / 2

    // 相框容器
    private lateinit var photoContainer: LinearLayout
    /**
     * The container starts 2dp inside the film exit and is vertically centred on the film: top =
     * 56 - 23 = 33dp.
     */
    private val photoContainerLeft = filmExitX - 2.dp
    private val photoContainerTop = filmCenterY - frameSize / 2

    // 颜色
    private val colors = object {
        // Each call parses its hex string again; these colours are shared by the canister, film
        // and frame drawing code.
        fun canisterMid() = Color.parseColor("#323234")
        fun canisterEdge() = Color.parseColor("#252527")
        fun canisterHighlight() = Color.parseColor("#4A4A4C")
        fun filmBody() = Color.parseColor("#2A2A2C")
        fun filmEdge() = Color.parseColor("#454547")
        fun frameMetal() = Color.parseColor("#5A5A5C")
        fun labelEnd() = Color.parseColor("#E8E8E8")
        fun labelStart() = Color.parseColor("#F5F5F5")
    }

    // 画笔
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // A `FrameLayout` skips `onDraw` by default; this switches drawing on for the view.
        setWillNotDraw(false)
        // The container must exist before any measure or draw, because `onMeasure` and the frame
        // drawers dereference the lateinit field.
        createPhotoContainer()
    }

    private fun createPhotoContainer() {
        photoContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // `FrameLayout` places the child by these margins, so the container sits at a
                // fixed spot beside the canister and only its width changes.
                leftMargin = photoContainerLeft.toInt()
                topMargin = photoContainerTop.toInt()
            }
        }
        addView(photoContainer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the update listener from calling `requestLayout` and `invalidate` on a view that
        // has left the window.
        animator?.cancel()
    }

    // 展开/收起
    fun toggle() = if (isExpanded) collapse() else expand()

    fun expand() {
        isExpanded = true
        // The flag is set before the animation starts, so a `toggle` call made mid-animation
        // reverses direction.
        animateExpand(1f)
    }

    fun collapse() {
        isExpanded = false
        animateExpand(0f)
    }

    /**
     * Only one animator runs at a time. The old one is cancelled, and the new one starts from the
     * current progress rather than from 0 or 1, so reversing mid-way continues smoothly from where
     * the roll is.
     */
    private fun animateExpand(target: Float) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(expandProgress, target).apply {
            duration = 600
            interpolator = DecelerateInterpolator(1.5f)
            addUpdateListener {
                expandProgress = it.animatedValue as Float
                // A layout pass is needed on every frame because `onMeasure` derives the
                // container's width limit from the progress. `invalidate` then repaints the strip,
                // whose length also depends on the progress.
                requestLayout()
                invalidate()
            }
            start()
        }
    }

    // 测量布局
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height is fixed at 16 + 80 + 16 = 112dp whatever spec the parent passes; only the
        // width follows the parent.
        val height = (canTop + canHeight + 16.dp).toInt()

        setMeasuredDimension(width, height)

        // 测量相框容器
        val containerWidth = ((width - photoContainerLeft - 16.dp) * expandProgress).toInt()
        photoContainer.measure(
            MeasureSpec.makeMeasureSpec(containerWidth.coerceAtLeast(0), MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(frameSize.toInt(), MeasureSpec.EXACTLY)
        )
    }

    /**
     * The order is a stack from back to front. The film is drawn before the canister so that its
     * start, 3dp inside the exit, is covered. Frame backings go under the child photos, and
     * highlights go over them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // 胶卷
        if (expandProgress > 0.01f) {
            drawFilmEdge(canvas)
        }

        // 侧边Canister
        drawFilmBody(canvas)

        // 相框
        if (expandProgress > 0.1f) {
            drawPhotoFrames(canvas)
        }

        // 绘制相框子视图
        super.dispatchDraw(canvas)

        // 高光
        if (expandProgress > 0.1f) {
            drawPhotoHighlights(canvas)
        }
    }

    // Canister
    private fun drawFilmBody(canvas: Canvas) {
        val left = canLeft
        val top = canTop
        val right = canLeft + canWidth
        val bottom = canTop + canHeight

        // 阴影
        paint.shader = null
        // The shader is cleared first because the shared paint may still hold a gradient from the
        // previous frame's drawing, which would override the colour.
        paint.color = Color.parseColor("#40000000")
        // The same rounded rect, offset 2dp down and right and blurred, forms the canister's drop
        // shadow.
        paint.maskFilter = BlurMaskFilter(4.dp, BlurMaskFilter.Blur.NORMAL)
        canvas.drawRoundRect(left + 2.dp, top + 2.dp, right + 2.dp, bottom + 2.dp, 6.dp, 6.dp, paint)
        paint.maskFilter = null

        // 圆柱主体-横向
        paint.shader = LinearGradient(
            left, 0f, right, 0f,
            intArrayOf(colors.canisterEdge(), colors.canisterMid(), colors.canisterHighlight(), colors.canisterMid(), colors.canisterEdge()),
            floatArrayOf(0f, 0.25f, 0.5f, 0.75f, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.drawRoundRect(left, top, right, bottom, 6.dp, 6.dp, paint)

        // 顶部和底部盖子
        val capHeight = 8.dp
        // The caps are 4dp narrower than the body and stick out 2dp above the top and below the
        // bottom edges. The top cap's gradient runs light to dark and the bottom cap's runs dark
        // to light.
        paint.shader = LinearGradient(left, top, right, top,
            intArrayOf(colors.canisterHighlight(), colors.canisterMid(), colors.canisterEdge()), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
        canvas.drawRoundRect(left + 2.dp, top - 2.dp, right - 2.dp, top + capHeight, 3.dp, 3.dp, paint)

        paint.shader = LinearGradient(left, bottom, right, bottom,
            intArrayOf(colors.canisterEdge(), colors.canisterMid(), colors.canisterHighlight()), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
        canvas.drawRoundRect(left + 2.dp, bottom - capHeight, right - 2.dp, bottom + 2.dp, 3.dp, 3.dp, paint)

        // 标签
        val labelTop = canTop + 12.dp
        val labelHeight = 40.dp
        // The label is 42dp wide and centred with 4dp on each side. It spans 12dp to 52dp below
        // the canister top.
        val labelWidth = canWidth - 8.dp
        val labelLeft = canLeft + (canWidth - labelWidth) / 2
        val labelRight = labelLeft + labelWidth
        val labelBottom = labelTop + labelHeight

        paint.shader = LinearGradient(labelLeft, labelTop, labelRight, labelBottom,
            intArrayOf(colors.labelStart(), colors.labelEnd()), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
        canvas.drawRoundRect(labelLeft, labelTop, labelRight, labelBottom, 3.dp, 3.dp, paint)
        paint.shader = null

        paint.color = colors.canisterEdge()
        paint.textSize = 14.sp
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textAlign = Paint.Align.CENTER
        val labelCenterX = labelLeft + labelWidth / 2
        // This is a text baseline, not a true centre. The three lines sit 14sp apart, starting 8sp
        // above the label's middle.
        val labelCenterY = labelTop + labelHeight / 2 - 8.sp
        canvas.drawText("C", labelCenterX, labelCenterY, paint)
        canvas.drawText("2", labelCenterX, labelCenterY + 14.sp, paint)
        paint.textSize = 10.sp
        canvas.drawText("100", labelCenterX, labelCenterY + 28.sp, paint)

        // 胶卷出口
        val holeHeight = filmHeight - 4.dp
        val holeTop = filmCenterY - holeHeight / 2
        paint.color = Color.parseColor("#0A0A0A")
        // A dark slot 46dp tall straddles the canister's right edge, 2dp inside and 1dp outside,
        // where the film appears to emerge.
        canvas.drawRect(right - 2.dp, holeTop, right + 1.dp, holeTop + holeHeight, paint)
    }

    // 胶卷边
    private fun drawFilmEdge(canvas: Canvas) {
        val startX = filmExitX - 3.dp  // canister 内出口处
        // Uses the laid-out view width, with the same 16dp right margin as the container limit in
        // `onMeasure`, so the strip and photo row grow together.
        val edgeWidth = (width - filmExitX - 16.dp) * expandProgress
        val endX = filmExitX + edgeWidth  // 胶卷露出末端
        // This returns before any paint state changes, so a zero or negative length, for example
        // before the view has a width, draws nothing.
        if(edgeWidth <= 0) return
        val top = filmTop
        val bottom = filmTop + filmHeight

        // 胶卷主体
        val edgePath = RectF(startX, top, endX, bottom)
        paint.shader = LinearGradient(0f, top, 0f, bottom,
            intArrayOf(colors.filmEdge(), colors.filmBody(), colors.filmBody(), colors.filmEdge()),
            floatArrayOf(0f, 0.2f, 0.8f, 1f), Shader.TileMode.CLAMP)
        canvas.drawRoundRect(edgePath, 2.dp, 2.dp, paint)
        paint.shader = null

        // 边框
        paint.color = Color.parseColor("#3A3A3C")
        // The outline reuses the same rounded rect; the style is set back to `FILL` afterwards
        // because later drawing on the shared paint expects filled shapes.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 0.5f.dp
        canvas.drawRoundRect(edgePath, 2.dp, 2.dp, paint)
        paint.style = Paint.Style.FILL

        // 胶卷齿孔
        drawSprocketHoles(canvas, filmExitX + 6.dp, endX - 4.dp)

        // 下方投影
        drawFilmShadow(canvas, filmExitX, endX)
    }

    // 胶卷投影
    private fun drawFilmShadow(canvas: Canvas, left: Float, right: Float) {
        // The shadow is a parallelogram 6dp tall below the strip's bottom edge, slanted 8dp to the
        // right, then blurred by 4dp.
        if (right <= left) return
        val shadowPath = Path().apply {
            val baseY = filmTop + filmHeight
            moveTo(left + 4.dp, baseY)
            lineTo(right, baseY)
            lineTo(right + 8.dp, baseY + 6.dp)
            lineTo(left + 8.dp, baseY + 6.dp)
            close()
        }
        paint.color = Color.parseColor("#30000000")
        paint.maskFilter = BlurMaskFilter(4.dp, BlurMaskFilter.Blur.NORMAL)
        canvas.drawPath(shadowPath, paint)
        paint.maskFilter = null
    }

    // 胶卷齿孔
    private fun drawSprocketHoles(canvas: Canvas, startX: Float, endX: Float) {
        val holeWidth = 3.dp
        val holeHeight = 4.dp
        val holeSpacing = 12.dp
        val y1 = filmTop + 5.dp
        // There are two rows: one 5dp below the strip's top and one 5dp above its bottom, each
        // hole 4dp tall.
        val y2 = filmTop + filmHeight - 5.dp - holeHeight

        // Only whole 12dp steps count. For example, a strip 120dp long ends at 186dp, and the
        // holes run from 72dp to 182dp, so 110 / 12 gives 9 pairs. A reversed range is coerced to
        // zero holes.
        val count = ((endX - startX) / holeSpacing).toInt().coerceAtLeast(0)
        paint.color = Color.parseColor("#0A0A0A")
        for (i in 0 until count) {
            val x = startX + i * holeSpacing
            canvas.drawRoundRect(x, y1, x + holeWidth, y1 + holeHeight, 1.dp, 1.dp, paint)
            canvas.drawRoundRect(x, y2, x + holeWidth, y2 + holeHeight, 1.dp, 1.dp, paint)
        }
    }

    // 相框
    private fun drawPhotoFrames(canvas: Canvas) {
        val containerLeft = photoContainer.left.toFloat()
        val containerTop = photoContainer.top.toFloat()
        // Child positions are relative to the container, so the container offset is added. This
        // relies on layout having placed the children.
        // Frames are clipped to the container so they reveal together with the photos.
        val saveCount = canvas.save()
        // The clip is 2dp wider on all sides than the container, so the metal border drawn outside
        // each child stays visible.
        canvas.clipRect(containerLeft - 2.dp, containerTop - 2.dp,
            photoContainer.right.toFloat() + 2.dp, photoContainer.bottom.toFloat() + 2.dp)
        photoContainer.children.forEach { child ->
            val frameLeft = containerLeft + child.left
            val frameTop = containerTop + child.top
            val frameRight = frameLeft + child.width
            val frameBottom = frameTop + child.height

            // 金属边框
            val frameRect = RectF(frameLeft - 2.dp, frameTop - 2.dp, frameRight + 2.dp, frameBottom + 2.dp)
            paint.shader = LinearGradient(frameLeft, frameTop, frameRight, frameBottom,
                intArrayOf(colors.canisterHighlight(), colors.frameMetal(), colors.canisterEdge()), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
            canvas.drawRoundRect(frameRect, 2.dp, 2.dp, paint)

            // 上边阴影
            paint.shader = LinearGradient(frameLeft, frameTop, frameLeft, frameTop + 2.dp,
                intArrayOf(Color.parseColor("#40000000"), Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
            // The top and left inner shadows fall on the 2dp strip inside the child's edge, which
            // the backing rectangle below leaves uncovered.
            canvas.drawRect(frameLeft, frameTop, frameRight, frameTop + 2.dp, paint)

            // 左边阴影
            paint.shader = LinearGradient(frameLeft, frameTop, frameLeft + 2.dp, frameTop,
                intArrayOf(Color.parseColor("#40000000"), Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
            canvas.drawRect(frameLeft, frameTop, frameLeft + 2.dp, frameBottom, paint)

            // 照片背景
            paint.color = Color.parseColor("#151515")
            // The shader must be cleared here, or the last gradient would paint the backing
            // instead of the flat colour.
            paint.shader = null
            canvas.drawRect(frameLeft + 2.dp, frameTop + 2.dp, frameRight - 2.dp, frameBottom - 2.dp, paint)
        }
        canvas.restoreToCount(saveCount)
    }

    // 相框高光
    private fun drawPhotoHighlights(canvas: Canvas) {
        // Clipping and coordinates mirror `drawPhotoFrames`, so the highlights line up with the
        // same frames but are painted over the child views.
        val containerLeft = photoContainer.left.toFloat()
        val containerTop = photoContainer.top.toFloat()
        val saveCount = canvas.save()
        canvas.clipRect(containerLeft - 2.dp, containerTop - 2.dp,
            photoContainer.right.toFloat() + 2.dp, photoContainer.bottom.toFloat() + 2.dp)
        photoContainer.children.forEach { child ->
            val frameLeft = containerLeft + child.left
            val frameTop = containerTop + child.top
            val frameRight = frameLeft + child.width
            val frameBottom = frameTop + child.height

            // 底部反光
            paint.shader = LinearGradient(frameLeft, frameBottom - 2.dp, frameLeft, frameBottom,
                intArrayOf(Color.TRANSPARENT, Color.parseColor("#20FFFFFF")), null, Shader.TileMode.CLAMP)
            // A faint white band along the bottom inner 2dp. It is inset 2dp from each side so it
            // does not overlap the right-hand band.
            canvas.drawRect(frameLeft + 2.dp, frameBottom - 2.dp, frameRight - 2.dp, frameBottom, paint)

            // 右侧反光
            paint.shader = LinearGradient(frameRight - 2.dp, frameTop, frameRight, frameTop,
                intArrayOf(Color.TRANSPARENT, Color.parseColor("#15FFFFFF")), null, Shader.TileMode.CLAMP)
            canvas.drawRect(frameRight - 2.dp, frameTop + 2.dp, frameRight, frameBottom - 2.dp, paint)
        }
        canvas.restoreToCount(saveCount)
    }

    // 扩展函数
    private val Int.dp get() = this.toFloat().toPx()
    private val Float.dp get() = toPx()
    private val Float.sp get() = this * resources.displayMetrics.scaledDensity
    private val Int.sp get() = this.toFloat().sp
    private fun Float.toPx() = this * resources.displayMetrics.density

    fun setPhotos(previewsForDetail: List<Preview>) {
        // Each call replaces the row completely; an empty list leaves the container empty, so the
        // frame and highlight loops draw nothing.
        photoContainer.removeAllViews()
        previewsForDetail.forEach { preview ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.camera_color_pop_preview_bottom_item_layout, null, false).apply {
                layoutParams = LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    marginEnd = frameSpacing.toInt()
                }
                val imageOld = findViewById<ImageView>(R.id.image_old)
                val image = findViewById<ImageView>(R.id.image)
                // Each item gets two images loaded through Glide: the preview's origin URL and its
                // result image URL.
                Glide.with(this@FilmRollLayout.context).load(preview.origin?.url).into(imageOld)
                Glide.with(this@FilmRollLayout.context).load(preview.image?.url).into(image)
            }
            photoContainer.addView(itemView)
        }
        // A new layout pass is needed so the container's width and the children's positions, which
        // the frame drawers read, match the new items.
        requestLayout()
    }

    // 创建照片缩略图
    private fun createPhotoThumb(resId: Int) = FrameLayout(context).apply {
        val thumbSize = frameSize.toInt()

        layoutParams = LinearLayout.LayoutParams(
            thumbSize,
            thumbSize
        ).apply {
            marginEnd = frameSpacing.toInt()
        }

        setBackgroundColor(colors.frameMetal())

        addView(ImageView(context).apply {
            layoutParams = LayoutParams(
                (frameSize - 6.dp).toInt(),
                (frameSize - 6.dp).toInt()
            ).apply {
                gravity = Gravity.CENTER
            }
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(Color.parseColor("#333333"))  // 占位
            setImageResource(resId)
        })
    }
}
