/*
 * Builds a new TimeStampConcatFilter on each call and can be passed wherever a no-argument factory
 * function is expected.
 */
package com.tc.rm.camera

import com.tc.gpuimage.filter.TimeStampConcatFilter
import com.tc.rm.camera.pop.time.TimerHelper

internal object TimeStampFilterFactory : () -> TimeStampConcatFilter {
    override fun invoke(): TimeStampConcatFilter {
        return TimeStampConcatFilter().apply {
            // Runs before the filter is returned, so callers never receive one that TimerHelper
            // has not yet updated.
            TimerHelper.updateTimeStamp(this)
        }
    }
}
