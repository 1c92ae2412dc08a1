/*
 * Lists the device-id providers a vendor setup supplies, empty by default.
 */
package superapp.vendor

data class SuperappVendorConfig(
    val deviceIdProviders: List<DeviceIdProvider> = emptyList()
)
