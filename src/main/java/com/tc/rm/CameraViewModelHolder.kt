/*
 * Keeps one process-wide CameraViewModel reference, readable through the public field or the
 * getter, until setCurrentViewModel(null) clears it.
 */
package com.tc.rm

import com.tc.rm.camera.CameraViewModel

object CameraViewModelHolder {
    var viewModel: CameraViewModel? = null

    fun setCurrentViewModel(vm: CameraViewModel?) {
        viewModel = vm
    }

    fun getCurrentViewModel(): CameraViewModel? {
        return viewModel
    }
}
