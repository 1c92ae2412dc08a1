/*
 * Keeps the values derived from remote config in two SharedPreferences stores. The update
 * interval, proxy host and certs live in defaultPrefs, and the hosts string goes alone to
 * hostPrefs. Each setter writes with apply(), and each getter reads the store again on every
 * access, so nothing is cached in this class.
 */
package com.vk.metrics.firebase

import android.content.SharedPreferences

class ConfigPreferences(private val defaultPrefs: SharedPreferences, private val hostPrefs: SharedPreferences) {

    /**
     * Falls back to 3600 when nothing is stored. FirebaseConfigFetcher reads this value as
     * minutes, so a stored -1 stops its rescheduling.
     */
    val updateInterval: Long get() = defaultPrefs.getLong(CONFIG_APP_UPDATE_INTERVAL, 3600L)
    val proxyHost: String? get() = defaultPrefs.getString(CONFIG_NETWORK_PROXY_HOST, "")
    val proxyCerts: String? get() = defaultPrefs.getString(CONFIG_NETWORK_PROXY_CERTS, "")

    fun setBroHosts(hosts: String) = hostPrefs.edit().putString(CONFIG_BRO_HOSTS, hosts).apply()
    fun setProxyCerts(certs: String) = defaultPrefs.edit().putString(CONFIG_NETWORK_PROXY_CERTS, certs).apply()
    fun setProxyHost(host: String) = defaultPrefs.edit().putString(CONFIG_NETWORK_PROXY_HOST, host).apply()
    /**
     * Stores whatever the fetcher parsed, including -1 when the JSON has no update_delay_minutes
     * entry.
     */
    fun setUpdateInterval(interval: Long) = defaultPrefs.edit().putLong(CONFIG_APP_UPDATE_INTERVAL, interval).apply()

    companion object FACTORY {
        private const val CONFIG_BRO_HOSTS = "config_bro_hosts"
        private const val CONFIG_NETWORK_PROXY_HOST = "config_network_proxy"
        private const val CONFIG_NETWORK_PROXY_CERTS = "config_network_proxy_certs"
        private const val CONFIG_APP_UPDATE_INTERVAL = "config_app_update_interval"
    }
}
