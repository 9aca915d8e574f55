/*
 * Declares a single lookup that maps one X509Certificate to another, or to null.
 */
package cert

import java.security.cert.X509Certificate

/**
 * 证书解析者，找不到对应证书时返回 null
 */
interface CertificateResolver {
    fun resolveCertificate(cert: X509Certificate): X509Certificate?
}
