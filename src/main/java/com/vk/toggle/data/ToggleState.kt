/*
 * Turns a JSON toggle value into one of two enabled states. Unparsable input logs the exception
 * and falls back to Enabled.
 */
package com.vk.toggle.data

import com.vk.metrics.eventtracking.EventTracking
import org.json.JSONException
import org.json.JSONObject

internal sealed interface ToggleState {

    companion object {
        fun parse(value: String): ToggleState {
            val json = try {
                JSONObject(value)
            } catch (e: JSONException) {
                EventTracking.logException(e)
                return Enabled
            }

            // Only an explicit "only_for_clips": true gives EnabledOnlyForClips; an absent key or
            // false gives Enabled.
            return when (isOnlyForClips(json)) {
                true -> EnabledOnlyForClips
                false -> Enabled
            }
        }

        @Suppress("SameParameterValue")
        private fun isOnlyForClips(obj: JSONObject?): Boolean {
            if (obj == null) return false
            // optBoolean also accepts the strings "true" and "false", and uses the fallback for
            // any other value.
            return obj.optBoolean("only_for_clips", false)
        }
    }

    data object Enabled : ToggleState {
        const val ENABLED = true
    }

    data object EnabledOnlyForClips : ToggleState {
        const val ENABLED = true
        const val ONLY_FOR_CLIPS = true
    }
}
