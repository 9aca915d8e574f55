package com.tc.rm

/**
 * The collage screen. Its companion holds the collage in progress, which the camera screen, the
 * capture path, the import and the splice picker share.
 */
class PhotoSpliceActivity {
    companion object {
        @JvmField
        val spliceState = SpliceState()
    }
}
