package com.tc.rm.camera.photo

import com.tc.rm.util.MediaManager

/**
 * Created on first use. The default lazy mode synchronizes the first access.
 */
private val mediaManager: MediaManager by lazy {
    MediaManager()
}
