/*
 * Composes a list of bitmaps into one new ARGB_8888 image, laid out as a grid, a single row or a
 * single column. Each layout first computes the canvas size from the input sizes and the spacing,
 * then fills the background with either a solid color or a diagonal rainbow gradient. It then
 * draws the inputs in list order with the shared filtering paint. By default each input is
 * recycled right after it is drawn, so callers must not use those bitmaps afterwards.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import kotlin.math.ceil

object ImageStitcher {

    /**
     * This paint is shared by all calls and only used for drawBitmap. It is never modified, so
     * every draw gets anti-aliasing and bitmap filtering.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    // 背景绘制
    private fun drawBackground(canvas: Canvas, width: Int, height: Int, solidColor: Int, rainbow: Boolean) {
        if (!rainbow) {
            // drawColor replaces every pixel, so a transparent color leaves the gaps fully
            // transparent.
            canvas.drawColor(solidColor)
        } else {
            val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // The gradient runs from the top-left to the bottom-right corner through seven
                // near-even stops. CLAMP only matters outside that span, which the canvas never
                // reaches.
                shader = LinearGradient(
                    0f, 0f,
                    width.toFloat(), height.toFloat(),
                    intArrayOf(
                        Color.parseColor("#FF0000"), // 红
                        Color.parseColor("#FF7F00"), // 橙
                        Color.parseColor("#FFFF00"), // 黄
                        Color.parseColor("#00FF00"), // 绿
                        Color.parseColor("#00FFFF"), // 青
                        Color.parseColor("#0000FF"), // 蓝
                        Color.parseColor("#8B00FF")  // 紫
                    ),
                    floatArrayOf(0f, 0.16f, 0.33f, 0.5f, 0.66f, 0.83f, 1f),
                    Shader.TileMode.CLAMP
                )
            }
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), p)
        }
    }

    // 网格拼图
    fun stitchGrid(
        bitmaps: List<Bitmap>,
        columns: Int,
        spacing: Int = 0,
        color: Int = Color.BLACK,
        recycleInput: Boolean = true,
        rainbowBg: Boolean = false
    ): Bitmap {
        require(columns >= 1) { "columns must be >= 1" }
        require(bitmaps.isNotEmpty()) { "bitmaps empty" }

        // Every cell is sized to the widest and the tallest input. A smaller bitmap sits at its
        // cell's top-left, and the background shows in the rest of the cell.
        val maxW = bitmaps.maxOf { it.width }
        val maxH = bitmaps.maxOf { it.height }

        // For example, 5 bitmaps in 2 columns give 3 rows. With maxW 100, maxH 80 and spacing 10,
        // the output is 2*100+10*3 = 230 px wide and 3*80+10*4 = 280 px high.
        val rows = ceil(bitmaps.size / columns.toDouble()).toInt()
        val width = columns * maxW + spacing * (columns + 1)
        val height = rows * maxH + spacing * (rows + 1)

        // A large negative spacing can make a dimension non-positive, which throws
        // IllegalStateException here.
        check(width > 0 && height > 0) { "invalid dimensions: width=$width, height=$height" }
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)

        drawBackground(canvas, width, height, color, rainbowBg)

        bitmaps.forEachIndexed { index, bmp ->
            val row = index / columns
            val col = index % columns
            // Using the numbers above, index 3 gives row 1 and col 1, so left is 10+100+10 = 120
            // and top is 10+80+10 = 100.
            val left = spacing + col * maxW + col * spacing
            val top = spacing + row * maxH + row * spacing
            canvas.drawBitmap(bmp, left.toFloat(), top.toFloat(), paint)
            if (recycleInput) bmp.recycle()
        }

        return out
    }

    // 横向拼接
    fun stitchHorizontal(
        bitmaps: List<Bitmap>,
        spacing: Int = 0,
        color: Int = Color.TRANSPARENT,
        recycleInput: Boolean = true,
        rainbowBg: Boolean = false
    ): Bitmap {
        require(bitmaps.isNotEmpty()) { "bitmaps empty" }

        val totalW = bitmaps.sumOf { it.width }
        // Height is the tallest input plus spacing above and below. Shorter images are
        // top-aligned.
        val maxH = bitmaps.maxOf { it.height + spacing * 2 }

        // For example, widths 100 and 50 with spacing 5 give 150+15 = 165 px. There is no size
        // check here, so zero or negative totals make createBitmap throw.
        val width = totalW + spacing * (bitmaps.size + 1)
        val height = maxH

        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)

        drawBackground(canvas, width, height, color, rainbowBg)

        var x = spacing
        bitmaps.forEach { bmp ->
            canvas.drawBitmap(bmp, x.toFloat(), spacing.toFloat(), paint)
            // x steps past each image plus one gap, so the second image in that example starts at
            // 5+100+5 = 110.
            x += bmp.width + spacing
            if (recycleInput) bmp.recycle()
        }

        return out
    }

    // 纵向拼接
    fun stitchVertical(
        bitmaps: List<Bitmap>,
        spacing: Int = 0,
        color: Int = Color.TRANSPARENT,
        recycleInput: Boolean = true,
        rainbowBg: Boolean = false
    ): Bitmap {
        require(bitmaps.isNotEmpty()) { "bitmaps empty" }

        val totalH = bitmaps.sumOf { it.height }
        // Width is the widest input plus spacing on both sides. Narrower images are left-aligned.
        val maxW = bitmaps.maxOf { it.width + spacing * 2 }

        val width = maxW
        // Each of the n images adds one gap before it, and one more gap closes the bottom edge.
        val height = totalH + spacing * (bitmaps.size + 1)

        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)

        drawBackground(canvas, width, height, color, rainbowBg)

        var y = spacing
        bitmaps.forEach { bmp ->
            canvas.drawBitmap(bmp, spacing.toFloat(), y.toFloat(), paint)
            // y advances by each image's own height, so images of mixed heights stack without
            // overlap.
            y += bmp.height + spacing
            if (recycleInput) bmp.recycle()
        }

        return out
    }
}
