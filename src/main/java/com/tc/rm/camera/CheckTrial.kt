package com.tc.rm.camera

import ai.tc.core.BaseActivity
import ai.tc.core.widget.ScopeCenterPop
import com.tc.rm.pop.TrialEndDialog
import com.tc.rm.user.requireVip
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal suspend fun checkTrial(activity: BaseActivity<*>, model: CameraViewModel) {
    val pop: ScopeCenterPop<Boolean> = TrialEndDialog(activity)
        .withCamera(model.curCamera)
    val gotoVip = pop.showResult()
    // Only an explicit true result opens the VIP prompt; anything else does nothing.
    if (gotoVip == true) {
        requireVip(activity, "trial_free_end")
    }
}

/** A camera whose trial uses are spent offers VIP (TrialEndDialog) instead of being used; true then. */
internal fun BaseActivity<*>.offerVipIfTrialSpent(model: CameraViewModel): Boolean {
    if (model.curCamera.hasCameraReal()) return false
    lifecycleScope.launch { checkTrial(this@offerVipIfTrialSpent, model) }
    return true
}

/** Counts one use (a photo taken or imported) of a camera not owned whose trial is open. */
internal fun CameraViewModel.countTrialUse() {
    if (!curCamera.hasCamera() && curCamera.isTrial() && curCamera.isOpenTrial()) {
        // 试用一张
        curCamera.addTrial()
        notifyCameraTrialChange()
    }
}
