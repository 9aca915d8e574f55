package ipaddr

import java.net.Inet6Address
import java.net.NetworkInterface

object IpAddressUtil {

    /**
     * The first global IPv6 address of an interface that is up, or "" when there is none.
     */
    @JvmStatic
    fun getIpv6Address(): String {
        runCatching {
            NetworkInterface.getNetworkInterfaces()?.toList()?.forEach { nif ->
                if (!nif.isUp || nif.isLoopback) return@forEach
                nif.inetAddresses.toList().forEach { address ->
                    if (address is Inet6Address && !address.isLinkLocalAddress && !address.isLoopbackAddress) {
                        return address.hostAddress?.substringBefore('%') ?: ""
                    }
                }
            }
        }
        return ""
    }
}
