package com.tc.rm

import android.view.View

class PermissionResultCallback(private val activity: MainActivity) :
    Function3<List<String>?, List<String>?, Boolean, Unit> {

    override fun invoke(
        granteds: List<String>?, denieds: List<String>?, hasNever: Boolean
    ) {
        // A null denied list counts as fully granted; only then does the camera start.
        if (denieds.isNullOrEmpty()) {
            activity.binding.noPermissionLayout.noPermissionButton.visibility =
                View.GONE
            activity.getCameraManager().startCamera()
            activity.setPermissionGranted(true)
        } else {
            // Any denial shows the button, whatever the value of hasNever.
            activity.binding.noPermissionLayout.noPermissionButton.visibility =
                View.VISIBLE
        }
    }

}
