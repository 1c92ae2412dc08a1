/*
 * Parses a JSON string into regex host mappings, ignore and alternative-host patterns, a version
 * number and optional QUIC options. Each missing top-level array falls back on its own: hosts and
 * alt-hosts become empty, and ignore becomes DEFAULT_IGNORE. Any exception, such as null input,
 * malformed JSON, a missing required key or an invalid regex, discards everything parsed so far.
 * The exception is logged and a default config is returned.
 */
package app.knet

import com.vk.log.L
import org.json.JSONObject
import app.quic.CronetQuic
import quichints.QuicHostEntry
import kotlin.text.Regex

data class KnetInitConfig(
    val hosts: Map<Regex, String>,
    val ignore: Set<Regex>,
    val alternativeHost: Set<Regex>,
    val quicOptions: CronetQuic?,
    val version: Int,
) {
    companion object {
        private val DEFAULT_HOSTS = emptyMap<Regex, String>()
        /**
         * These patterns are used only when the "ignore" array is absent or parsing fails. A
         * present but empty array yields an empty set instead.
         */
        private val DEFAULT_IGNORE = setOf(Regex(".*oauth.*"), Regex(".*/(im\\d+|nim\\d+|uim\\d+|ruim\\d+)"))
        /**
         * A null input makes s!! throw, and the catch below turns that into the default config.
         */
        fun fromJson(s: String?): KnetInitConfig = try {
            val jo = JSONObject(s!!)

            val hosts: Map<Regex, String> =
                jo.optJSONArray("hosts")?.let { ja ->
                    buildMap {
                        // Each element must be an object holding both "host" and "quic_host". A
                        // missing key throws, and the whole config then falls back to defaults.
                        for (i in 0 until ja.length()) {
                            val host = ja.getJSONObject(i)
                            put(
                                Regex(host.getString("host")),
                                host.getString("quic_host"),
                            )
                        }
                    }
                } ?: DEFAULT_HOSTS

            val alternativeHost: Set<Regex> =
                jo.optJSONArray("alt-hosts")?.let { ja ->
                    buildSet {
                        for (i in 0 until ja.length()) {
                            add(Regex(ja.getString(i)))
                        }
                    }
                } ?: emptySet()

            val ignoreHost: Set<Regex> =
                jo.optJSONArray("ignore")?.let { ja ->
                    buildSet {
                        for (i in 0 until ja.length()) {
                            add(Regex(ja.getString(i)))
                        }
                    }
                } ?: DEFAULT_IGNORE

            // Hints are read even without quic_options, but they are used only when building the
            // QUIC options.
            val hints: Set<String> =
                jo.optJSONArray("hints")?.let { ja ->
                    buildSet {
                        for (i in 0 until ja.length()) {
                            add(ja.getString(i))
                        }
                    }
                } ?: emptySet()

            // A missing or non-numeric "version" gives 0.
            val version = jo.optInt("version", 0)
            // When quic_options is present, every key read with get* is required. Only
            // enable_socket_recv_optimization has a default, which is true.
            val quicOptions = jo.optJSONObject("quic_options")?.let { obj ->
                val maxServerConfigs = obj.getInt("max_server_configs_stored_in_properties")
                val idleConnectionTimeout = obj.getInt("idle_connection_timeout_seconds")
                val reducedPingTimeout = obj.getInt("reduced_ping_timeout_seconds")
                val closeSessionOnIpChange = obj.getBoolean("close_sessions_on_ip_change")
                val goAwaySessionOnIpChange = obj.getBoolean("goaway_sessions_on_ip_change")
                val migrateSessionOnNetworkChange =
                    obj.getBoolean("migrate_sessions_on_network_change_v2")
                val migrateSessionEarly = obj.getBoolean("migrate_sessions_early_v2")
                val migrateIdleSession = obj.getBoolean("migrate_idle_sessions")
                val originsToForceQuicOn = obj.getBoolean("origins_to_force_quic_on")
                val enableSocketRecvOptimization =
                    obj.optBoolean("enable_socket_recv_optimization", true)
                val retryOnAlternateNetworkBeforeHandshake =
                    obj.getBoolean("retry_on_alternate_network_before_handshake")
                // This string version shadows the outer Int only inside this lambda. The config's
                // own version stays the top-level integer.
                val version = obj.getString("version")
                // Each key of the optional "additional" object is copied, skipping keys whose opt
                // value is null. An absent object gives an empty map.
                val additional = buildMap {
                    obj.optJSONObject("additional")?.let { additionalObj ->
                        additionalObj.keys()?.forEach { key: String ->
                            additionalObj.opt(key)?.let { value -> put(key, value) }
                        }
                    }
                }
                // Hints come first, then each quic_host value from hosts, with no deduplication.
                // For example, hints ["a"] and hosts {x→"q", y→"a"} give entries a, q, a.
                CronetQuic(
                    hints = hints.map { QuicHostEntry(it) } +
                            hosts.values.toList().map { QuicHostEntry(it) },
                    maxServerConfigs = maxServerConfigs,
                    idleConnectionTimeout = idleConnectionTimeout,
                    reducedPingTimeout = reducedPingTimeout,
                    closeSessionOnIpChange = closeSessionOnIpChange,
                    goAwaySessionOnIpChange = goAwaySessionOnIpChange,
                    migrateSessionOnNetworkChange = migrateSessionOnNetworkChange,
                    migrateSessionEarly = migrateSessionEarly,
                    migrateIdleSession = migrateIdleSession,
                    originsToForceQuicOn = originsToForceQuicOn,
                    recvBufferOptimizations = enableSocketRecvOptimization,
                    retryAlternateNetworkBeforeHandshake = retryOnAlternateNetworkBeforeHandshake,
                    version = version,
                    additional = additional
                )
            }
            KnetInitConfig(
                hosts = hosts,
                alternativeHost = alternativeHost,
                ignore = ignoreHost,
                quicOptions = quicOptions,
                version = version
            )
        } catch (e: Exception) {
            // The logged exception's partial results are dropped, so one bad entry resets every
            // field to its default.
            L.i(e)
            KnetInitConfig(
                hosts = DEFAULT_HOSTS,
                ignore = DEFAULT_IGNORE,
                alternativeHost = emptySet(),
                quicOptions = null,
                version = 0
            )
        }
    }
}
