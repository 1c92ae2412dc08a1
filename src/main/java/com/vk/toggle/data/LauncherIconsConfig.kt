/*
 * Parses launcher icon settings from JSON: a minimum API number, a list of allowed launcher names
 * and an integer mask. parse copies the launchers array into a new list and reads the two numbers
 * with fallbacks equal to the constructor defaults. A JSON object with none of these keys
 * therefore equals the default config. Any exception during parsing is logged through L and
 * answered with the shared default instance.
 */
package com.vk.toggle.data

import com.vk.core.extensions.toStringList
import com.vk.log.L
import org.json.JSONArray
import org.json.JSONObject

class LauncherIconsConfig(val minApiVersion: Int = Int.MAX_VALUE,
        val launchersWhiteList: List<String> = emptyList(),
        val storeMask: Int = 0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LauncherIconsConfig) return false
        if (minApiVersion != other.minApiVersion) return false
        if (launchersWhiteList != other.launchersWhiteList) return false
        if (storeMask != other.storeMask) return false
        return true
    }

    override fun hashCode(): Int {
        var result = minApiVersion.hashCode()
        result = 31 * result + launchersWhiteList.hashCode()
        result = 31 * result + storeMask.hashCode()
        return result
    }

    override fun toString(): String = "LauncherIconsConfig(" +
            "minApiVersion=$minApiVersion" + ", " +
            "launchersWhiteList=$launchersWhiteList" + ", " +
            "storeMask=$storeMask" +
            ")"

    companion object Parser {
        private val defaultConfig: LauncherIconsConfig = LauncherIconsConfig()

        fun parse(json: String): LauncherIconsConfig {
            try {
                // The return inside apply leaves parse directly with the built config, so apply's
                // own result is never used.
                json.run { JSONObject(this) }.apply {
                    val launchersWhiteList: MutableList<String> = ArrayList()
                    val launchersArray: JSONArray? = optJSONArray("launchers")
                    // A missing or non-array launchers value leaves the list empty. Whatever
                    // toStringList gives back is appended only when it is non-null.
                    if (launchersArray != null) {
                        launchersArray.toStringList()?.let(launchersWhiteList::addAll)
                    }

                    return LauncherIconsConfig(
                            optInt("min_api", Int.MAX_VALUE),
                            launchersWhiteList,
                            optInt("store_mask", 0))
                }
            } catch (e: Exception) {
                L.e(e)
                return getDefault()
            }
        }

        fun getDefault(): LauncherIconsConfig = defaultConfig
    }
}
