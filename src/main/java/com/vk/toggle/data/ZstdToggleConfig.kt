/*
 * Parses three zstd settings from JSON: compression on or off, statistics on or off, and an
 * optional dictionary version override. Both flags read as false when absent. Any exception while
 * parsing is logged and replaced by the shared all-default instance.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject

class ZstdToggleConfig(val zstdEnabled: Boolean = false, val statEnabled: Boolean = false, val overrideDictVersion: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZstdToggleConfig) return false
        if (zstdEnabled != other.zstdEnabled) return false
        if (statEnabled != other.statEnabled) return false
        if (overrideDictVersion != other.overrideDictVersion) return false
        return true
    }

    override fun hashCode(): Int {
        var result = zstdEnabled.hashCode()
        result = 31 * result + statEnabled.hashCode()
        // overrideDictVersion may be null, in which case it contributes 0 to the hash, so configs
        // without an override still hash alike.
        result = 31 * result + (overrideDictVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ZstdToggleConfig(" +
            "zstdEnabled=$zstdEnabled" + ", " +
            "statEnabled=$statEnabled" + ", " +
            "overrideDictVersion=$overrideDictVersion" +
            ")"

    companion object Parser {
        private val defaultConfig: ZstdToggleConfig = ZstdToggleConfig()

        fun parse(json: String): ZstdToggleConfig {
            return try {
                json.run { JSONObject(this) }.run {
                    ZstdToggleConfig(
                            zstdEnabled = optBoolean("zstd_enabled", false),
                            statEnabled =  optBoolean("stat_enabled", false),
                            overrideDictVersion = optString("dict_version").takeIf { it.isNotEmpty() },
                    )
                }
            } catch (e: Exception) {
                L.e(e)
                getDefault()
            }
        }

        fun getDefault(): ZstdToggleConfig = defaultConfig
    }
}
