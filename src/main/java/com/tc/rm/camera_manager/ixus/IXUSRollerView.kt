package com.tc.rm.camera_manager.ixus

import android.content.Context
import android.util.AttributeSet
import com.tc.rm.camera_manager.fxnr.FXNRRollerView

/**
 * The IXUS panel's zoom roller: the FXNR roller (values 1 to 4) in the IXUS layout.
 */
class IXUSRollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FXNRRollerView(context, attrs, defStyleAttr)
