/*
 * Builds the palette filter for the current camera source without blocking the main thread.
 */
package com.tc.rm.camera.pop

import com.alibaba.fastjson.JSONObject
import com.tc.rm.camera.getFilterForPalette
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A null extraData falls back to an empty JSONObject, so a filter is still built.
 */
suspend fun PalettePop.getPaletteFilter() = withContext(Dispatchers.IO) {
    //当前调色盘对应的source， paletteExtra
    getFilterForPalette(cameraSource, extraData ?: JSONObject())
}
