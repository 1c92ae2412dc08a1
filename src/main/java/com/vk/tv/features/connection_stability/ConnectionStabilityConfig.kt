package com.vk.tv.features.connection_stability

import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Limits of the connection checks (ping and VPN snack bar), read from the connection-stability
 * toggle's JSON; a missing key or a disabled toggle gives the default.
 */
class ConnectionStabilityConfig(
    val pingUrl: String,
    val pingTimeout: Duration,
    val pingInterval: Long,
    val pollIntervalMillis: Long,
    val maxShownCount: Int,
    val snackBarDurationMillis: Long,
) {
    companion object {
        fun current(): ConnectionStabilityConfig {
            val json = FeatureToggles.getFeature(TvAppFeatures.Type.FEATURE_SMART_TV_CONNECTION_STABILITY)
                ?.takeIf { FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_CONNECTION_STABILITY) }
                ?.getJsonValue()
            return ConnectionStabilityConfig(
                pingUrl = json?.optString("ping_url")?.takeIf { it.isNotEmpty() } ?: "https://status.example/ping.txt",
                pingTimeout = (json?.optLong("ping_timeout_ms", 5_000L) ?: 5_000L).milliseconds,
                pingInterval = json?.optLong("ping_interval_ms", 10_000L) ?: 10_000L,
                pollIntervalMillis = json?.optLong("vpn_poll_interval_ms", 10_000L) ?: 10_000L,
                maxShownCount = json?.optInt("vpn_max_shown_count", 1) ?: 1,
                snackBarDurationMillis = json?.optLong("snack_bar_duration_ms", 5_000L) ?: 5_000L,
            )
        }

        fun getInstance(): ConnectionStabilityConfig = current()
    }
}
