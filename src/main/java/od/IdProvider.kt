package od

/**
 * Supplies the device identifiers (OAID and device id) to whoever asks for them.
 */
interface IdProvider {
    fun getOaid(): String

    fun getDeviceId(): String
}
