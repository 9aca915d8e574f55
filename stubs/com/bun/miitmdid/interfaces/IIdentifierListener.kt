// Stand-in for the MSA OAID SDK's listener (com.bun.miitmdid, not served by a registry).
package com.bun.miitmdid.interfaces

interface IIdentifierListener {
    fun onSupport(supplier: IdSupplier?)
}
