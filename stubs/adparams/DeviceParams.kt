package adparams

import android.content.Context

/**
 * Stand-in for the banner ad SDK's collector of device values for an ad request (an outside SDK
 * that no registry serves). It collects nothing, so a request carries only the caller's own keys.
 */
object DeviceParams {
    fun collect(context: Context): Map<String, String> = emptyMap()
}
