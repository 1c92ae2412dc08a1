/*
 * Turns a JSON object string into five cold-start switches. Each switch is false unless its
 * snake_case key holds true, and a malformed string yields the shared DEFAULT, so an empty object
 * {} gives a config equal to DEFAULT.
 */
package com.vk.toggle.data

import com.vk.core.extensions.optBooleanOrDefault
import com.vk.log.L
import org.json.JSONException
import org.json.JSONObject

data class ColdStartNetworkConfig(
    val disableFeedPreheat: Boolean = false,
    val feedUpdateChanged: Boolean = false,
    val postponeProxy: Boolean = false,
    val removeMainScheduler: Boolean = false,
    val lateMyMailTracker: Boolean = false,
) {

    companion object {

        val DEFAULT = ColdStartNetworkConfig()

        fun parse(json: String): ColdStartNetworkConfig {
            val jsonObject = try {
                JSONObject(json)
            } catch (e: JSONException) {
                L.e(e)
                return getDefault()
            }

            // A key that is absent falls back to false, which matches the constructor default for
            // that field.
            return ColdStartNetworkConfig(
                disableFeedPreheat = jsonObject.optBooleanOrDefault("disable_feed_preheat", false),
                feedUpdateChanged = jsonObject.optBooleanOrDefault("feed_update_changed", false),
                postponeProxy = jsonObject.optBooleanOrDefault("postpone_proxy", false),
                removeMainScheduler = jsonObject.optBooleanOrDefault("remove_main_scheduler", false),
                lateMyMailTracker = jsonObject.optBooleanOrDefault("late_my_mail_tracker", false)
            )
        }

        fun getDefault(): ColdStartNetworkConfig = DEFAULT
    }
}
