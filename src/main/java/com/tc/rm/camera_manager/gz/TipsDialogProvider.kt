package com.tc.rm.camera_manager.gz

import android.content.Context
import com.tc.rm.pop.TipsDialog

/**
 * Each call builds a fresh TipsDialog; no instance is cached or shared.
 */
private class TipsDialogProvider(private val context: Context) : () -> TipsDialog {
    override fun invoke(): TipsDialog {
        return TipsDialog(context)
    }
}
