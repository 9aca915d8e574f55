package com.tc.rm.camera_manager.gz

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.tc.rm.MainActivity
import com.tc.rm.camera.CameraViewModel

private class CameraViewModelProvider(private val context: Context) : () -> CameraViewModel {
    override fun invoke(): CameraViewModel {
        // Repeated calls on the same MainActivity yield the same CameraViewModel instance.
        return ViewModelProvider(context as MainActivity)[CameraViewModel::class.java]
    }
}
