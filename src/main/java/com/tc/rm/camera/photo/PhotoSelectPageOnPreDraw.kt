package com.tc.rm.camera.photo

import android.view.View

/**
 * Wraps page.openPage() so it can be scheduled as a Runnable.
 */
class OnPreDraw(private val view: View, private val page: PhotoSelectPage) : Runnable {
    override fun run() {
        page.openPage()
    }
}
