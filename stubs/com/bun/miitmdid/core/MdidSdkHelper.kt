// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by a registry): there is no device
// identifier service here, so the SDK reports that the device is not supported.
package com.bun.miitmdid.core

import android.content.Context
import com.bun.miitmdid.interfaces.IIdentifierListener

object MdidSdkHelper {
    /** The SDK's code for a device without an identifier service. */
    const val INIT_ERROR_DEVICE_NOSUPPORT = 1008612

    @JvmStatic
    fun InitCert(context: Context?, cert: String?): Boolean = false

    @JvmStatic
    fun InitSdk(context: Context?, isLogOn: Boolean, isGetOAID: Boolean, isGetVAID: Boolean, isGetAAID: Boolean, listener: IIdentifierListener?): Int =
        INIT_ERROR_DEVICE_NOSUPPORT
}
