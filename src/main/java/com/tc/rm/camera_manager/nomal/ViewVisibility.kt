package com.tc.rm.camera_manager.nomal

import android.view.View

/**
 * These helpers are private, so only code in this file can call them.
 */
private fun View.setGone(){
    this.visibility = View.GONE
}
private fun View.setVisible(){
    this.visibility = View.VISIBLE
}
