/*
 * Creates a new ScaleNormalModel of the normal scale type on each call.
 */
package com.tc.rm.camera

internal object ScaleNormalFactory : () -> ScaleNormalModel {

    override operator fun invoke(): ScaleNormalModel {
        return ScaleNormalModel(CameraViewModel.SCALE_TYPE_NORMAL)
    }

}
