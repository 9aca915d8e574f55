package com.tc.rm

import com.tc.rm.camera.photo.PhotoModel

/**
 * The collage screen (issue 11). Its companion holds the collage state the camera screen reads:
 * whether collage mode is on, the photos taken or imported so far and the chosen template.
 */
class PhotoSpliceActivity {

    class SpliceState {
        /** Photos taken or imported for the collage, in order. */
        val imageList: MutableList<PhotoModel> = mutableListOf()
        private var spliceMode = false

        /** 1 = the collage is filled by shooting, any other value = by importing. */
        private var gridType = 0
        private var columnCount = 2

        /** 1..4 = black, white, blur, rainbow background. */
        private var backgroundType = 0

        /** 1..3 = vertical, horizontal, grid layout. */
        private var layoutType = 0

        fun isSpliceMode(): Boolean = spliceMode
        fun setSpliceMode(mode: Boolean) {
            spliceMode = mode
        }

        fun getGridType(): Int = gridType
        fun setGridType(type: Int) {
            gridType = type
        }

        fun getColumnCount(): Int = columnCount
        fun getBackgroundType(): Int = backgroundType
        fun getLayoutType(): Int = layoutType
    }

    companion object {
        val spliceState = SpliceState()

        fun isSpliceMode(): Boolean = spliceState.isSpliceMode()
    }
}
