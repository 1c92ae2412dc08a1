/*
 * Reads a single send_intent flag from JSON, defaulting to false; malformed JSON throws.
 */
package com.vk.toggle.data

import org.json.JSONObject

class IntentConfig(val sendIntent: Boolean) {

    companion object {
        fun parse(value: String): IntentConfig {
            val json = JSONObject(value)

            return IntentConfig(
                sendIntent = json.optBoolean("send_intent", false)
            )
        }
    }
}
