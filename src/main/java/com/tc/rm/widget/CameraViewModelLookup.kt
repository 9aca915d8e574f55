/*
 * Returns the activity-scoped CameraViewModel on each call by casting the stored context to
 * BaseActivity, so a non-activity context throws ClassCastException.
 */
package com.tc.rm.widget

import ai.tc.core.BaseActivity
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.tc.rm.camera.CameraViewModel

internal class CameraViewModelLookup(private val ctx: Context) : () -> CameraViewModel {

    override fun invoke(): CameraViewModel {
        val activity = ctx as BaseActivity<*>
        return ViewModelProvider(activity).get(CameraViewModel::class.java)
    }
}
