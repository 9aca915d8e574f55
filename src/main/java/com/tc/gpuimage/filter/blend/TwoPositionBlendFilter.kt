package com.tc.gpuimage.filter.blend

import com.tc.gpuimage.filter.OverlayFilter

/**
 * Lays the "resource" picture over the image twice, at firstPosition and secondPosition
 * (AutoDrawManager.POSITION names, top and bottom by default), at opacity.
 */
class TwoPositionBlendFilter : OverlayFilter() {

    private val drawManager = AutoDrawManager()
    private var firstPosition = AutoDrawManager.POSITION.ALIGN_TOP
    private var secondPosition = AutoDrawManager.POSITION.ALIGN_BOTTOM
    private var placedFor = ""

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map?.get("firstPosition")?.toString()?.let { name ->
            runCatching { firstPosition = AutoDrawManager.POSITION.valueOf(name) }
        }
        map?.get("secondPosition")?.toString()?.let { name ->
            runCatching { secondPosition = AutoDrawManager.POSITION.valueOf(name) }
        }
        placedFor = ""
    }

    override fun onDrawArraysPre() {
        val picture = bitmap
        if (picture != null && outputWidth > 0 && outputHeight > 0) {
            val key = "${picture.width}x${picture.height}@${outputWidth}x$outputHeight"
            if (key != placedFor) {
                drawManager.setTextureSize(picture.width, picture.height)
                drawManager.setOutputSize(outputWidth, outputHeight)
                place("", drawManager.buildTextureBuffer(firstPosition).toArray())
                place("2", drawManager.buildTextureBuffer(secondPosition).toArray())
                placedFor = key
            }
        }
        super.onDrawArraysPre()
    }

    private fun java.nio.FloatBuffer.toArray(): FloatArray {
        position(0)
        return FloatArray(8).also { get(it); position(0) }
    }

    /**
     * The buffer holds the picture's coordinates at the output corners (bottom left, bottom right,
     * top left, top right); the place is where the picture's 0..1 range lands in the output.
     */
    private fun place(suffix: String, corners: FloatArray) {
        val spanX = corners[2] - corners[0]
        val spanY = corners[1] - corners[5]
        if (spanX == 0f || spanY == 0f) return
        setParam("place${suffix}X", -corners[0] / spanX)
        setParam("place${suffix}Y", -corners[5] / spanY)
        setParam("place${suffix}W", 1f / spanX)
        setParam("place${suffix}H", 1f / spanY)
    }
}
