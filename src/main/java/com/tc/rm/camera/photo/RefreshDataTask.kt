package com.tc.rm.camera.photo

class RefreshDataTask(private val activity: PhotoListActivity) {
    operator fun invoke() {
        // No selected camera passes null, not an empty list, to the adapter.
        activity.adapter.refreshData(activity.selectCameraPhoto?.photos)
    }
}
