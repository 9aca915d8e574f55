package com.tc.rm.camera.photo

class OpenDismissRefresh(private val activity: PhotoListActivity) {
    /**
     * Only forwards to the activity's refresh; adds no behaviour of its own.
     */
    suspend operator fun invoke() {
        activity.refreshData()
    }
}
