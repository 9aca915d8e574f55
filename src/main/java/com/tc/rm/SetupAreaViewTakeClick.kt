/*
 * Callback that forwards a take click to the activity's current bottom control view, and does
 * nothing while that view is null.
 */
package com.tc.rm

class SetupAreaViewTakeClick(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        activity.currentBottomControlView?.onTakeClick()
    }
}
