package com.tc.rm.camera_manager.gz

/**
 * Asks the user to confirm, then resets all parameters and refreshes the views.
 */
internal suspend fun GZAdjustMenuView.resetAllParams() {
    val confirm = resetPop
        .setMessage("确认重置所有参数？")
        .setConfirmText("重置")
        .setCancelText("取消")
        .showResult()

    // Any result other than true skips the reset and leaves the views unchanged.
    if (confirm == true) {
        valueChangeListener?.onValueChange(msg = "重置所有参数")
        uiViewModel.reset()
        refreshViews()
    }
}
