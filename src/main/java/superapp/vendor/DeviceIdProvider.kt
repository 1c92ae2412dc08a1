/*
 * Supplies a device identifier and its source, either of which may be null.
 */
package superapp.vendor

interface DeviceIdProvider {

    fun getId(): String?

    fun getSource(): String?
}
