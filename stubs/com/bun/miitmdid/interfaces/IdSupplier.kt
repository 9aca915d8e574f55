// Stand-in for the MSA OAID SDK's identifier supplier (com.bun.miitmdid, not served by a registry).
package com.bun.miitmdid.interfaces

interface IdSupplier {
    fun getOAID(): String?
    fun getVAID(): String?
    fun getAAID(): String?
}
