/*
 * Creates a new ScaleLineModel of the line scale type on each call.
 */
package com.tc.rm.camera

internal object ScaleLineFactory : () -> ScaleLineModel {

    override operator fun invoke(): ScaleLineModel {
        return ScaleLineModel(CameraViewModel.SCALE_TYPE_LINE)
    }

}
