// Stand-in for the MSA OAID SDK's default supplier (com.bun.miitmdid, not served by a registry):
// the supplier of an unsupported device, holding no identifiers.
package com.bun.miitmdid.pojo

import com.bun.miitmdid.interfaces.IdSupplier

class IdSupplierImpl : IdSupplier {
    override fun getOAID(): String? = ""
    override fun getVAID(): String? = ""
    override fun getAAID(): String? = ""
}
