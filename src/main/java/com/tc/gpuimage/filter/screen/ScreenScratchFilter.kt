/*
 * Builds a scratch overlay from random cells of a bundled sprite sheet and passes it to the
 * screen-blend base class as its second image. injectParams reads the cell count and queues
 * drawScratchLayer with runOnDraw, so the layer is built during drawing at the current output
 * size.
 */
package com.tc.gpuimage.filter.screen

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect

import com.tc.gpuimage.GpuContext

class ScreenScratchFilter : ScreenBlendFilter() {
    /**
     * Number of cells per layer. Values above 60 are capped, and zero or a negative value draws
     * none, which leaves a plain black layer.
     */
    var scratchCount = 5
    override fun injectParams(params: Map<String?, *>?) {
        super.injectParams(params)
        params?.get("count")?.toString()?.toIntOrNull()?.let {
            scratchCount = it
        }

        runOnDraw{
            drawScratchLayer()
        }
    }

    fun drawScratchLayer() {
        val assets = GpuContext.instance.context.assets
        // If the sheet cannot be decoded, the layer is not rebuilt and the previous second image
        // stays.
        val bitmap = assets.open("resource/scratch_pic.png").use {
            BitmapFactory.decodeStream(it)
        } ?: return
        val bmp = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.BLACK)
        // Keys are "column-row" strings, fresh for each layer, so a cell can repeat across layers
        // but not within one.
        val used = arrayListOf<String>()
        // The sheet has 60 cells, each drawn at most once.
        repeat(scratchCount.coerceAtMost(60)) {
            drawScratch(used, bitmap, canvas)
        }
        setBitmap(bmp)
    }

    /**
     * The sheet is a 10 × 6 grid. Each call retries until it finds a cell not yet used in this
     * layer, so at most 60 calls are made per layer.
     */
    private fun drawScratch(used: ArrayList<String>, scratchBitmap: Bitmap, canvas: Canvas) {
        // Picks a random cell, with column 0–9 and row 0–5.
        val column = (10 * Math.random()).toInt()
        val row = (6 * Math.random()).toInt()
        if (used.contains("$column-$row")) {
            drawScratch(used, scratchBitmap, canvas)
            return
        }
        // The cell is placed at a random point at its source size, so it can extend past the right
        // or bottom edge and be clipped. For example, a 1000 × 600 sheet gives 100 × 100 cells,
        // and column 3, row 2 reads 300,200–400,300.
        val x = Math.random() * outputWidth
        val y = Math.random() * outputHeight
        val leftOffset = scratchBitmap.width / 10f
        val topOffset = scratchBitmap.height / 6f
        val left = column * leftOffset
        val top = row * topOffset
        canvas.drawBitmap(
            scratchBitmap,
            Rect(
                left.toInt(),
                top.toInt(),
                (left + leftOffset).toInt(),
                (top + topOffset).toInt()
            ),
            Rect(x.toInt(), y.toInt(), (x + leftOffset).toInt(), (y + topOffset).toInt()),
            null
        )

        used.add("$column-$row")
    }

}
