/*
 * Immutable Cronet QUIC settings with defaults: no host hints, version h3, timeouts of 30 and 5,
 * and an open map for extra options. DEFAULT is an instance with every default.
 */
package app.quic

import quichints.QuicHostEntry

data class CronetQuic(
    val hints: List<QuicHostEntry> = listOf(),
    val maxServerConfigs: Int = 0,
    val idleConnectionTimeout: Int = 30,
    val reducedPingTimeout: Int = 5,
    val closeSessionOnIpChange: Boolean = true,
    val goAwaySessionOnIpChange: Boolean = true,
    val migrateSessionOnNetworkChange: Boolean = false,
    val migrateSessionEarly: Boolean = false,
    val migrateIdleSession: Boolean = false,
    val originsToForceQuicOn: Boolean = true,
    val recvBufferOptimizations: Boolean = true,
    val disableTlsZeroRtt: Boolean = true,
    val retryAlternateNetworkBeforeHandshake: Boolean = true,
    val version: String = "h3",
    val additional: Map<String, Any?> = mapOf(),
) {
    companion object {
        val DEFAULT = CronetQuic()
    }
}
