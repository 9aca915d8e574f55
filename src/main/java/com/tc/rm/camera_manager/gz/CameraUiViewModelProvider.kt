package com.tc.rm.camera_manager.gz

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.tc.rm.MainActivity
import com.tc.rm.camera_manager.CameraUIViewModel

private class CameraUiViewModelProvider(private val context: Context) : () -> CameraUIViewModel {
    override fun invoke(): CameraUIViewModel {
        // Throws ClassCastException unless context is MainActivity; calls on that activity share
        // one ViewModel.
        return ViewModelProvider(context as MainActivity)[CameraUIViewModel::class.java]
    }
}
