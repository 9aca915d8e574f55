package com.tc.rm.camera

import com.tc.gpuimage.filter.EffectFilter
import com.tc.rm.model.FaceEffectModel
import jp.co.cyberagent.android.gpuimage.filter.m0_2

internal fun applyFaceEffect(
    model: CameraViewModel,
    newFilter: m0_2,
    effect: FaceEffectModel,
) {
    model.effectFaceFilter = newFilter
    model.effectFaceFilter.setEffectId(effect.id.toString())
    model.postSetChange(CameraViewModel.CAMERA_TYPE_EFFECT_FILTER)
    // Effect filters need image analysis to be running
    if (newFilter is EffectFilter) {
        // postValue allows calls off the main thread; this function only enables analysis, never
        // disables it.
        model.enableImageAnalysisLive.postValue(true)
    }
}
