/*
 * Holds the device ID providers to use; the default is none.
 */
package app.vendor.config

data class SuperappVendorConfig(
    val deviceIdProviders: List<DeviceIdProvider> = emptyList(),
)
