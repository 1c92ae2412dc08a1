/*
 * Builds a promo config from JSON: a required hard_style flag, optional title texts, an audience
 * value and a required list of named entry points with extras. Parsing is all or nothing. Any
 * JSONException, including one from a single bad entry, returns the shared DEFAULT with the ALL
 * audience and no entry points.
 */
package com.vk.toggle.data.vkvideopromo

import org.json.JSONException
import org.json.JSONObject
import entrypoints.EntryPoint
import entrypointextras.EntryPointExtras

data class VkVideoPromoConfig(
    val hardStyle: Boolean = false,
    val textTitle: String? = null,
    val textTitleHard: String? = null,
    val audience: Audience,
    val entryPoints: List<EntryPoint>,
) {
    companion object {
        private val DEFAULT = VkVideoPromoConfig(
            hardStyle = false,
            textTitle = null,
            textTitleHard = null,
            audience = Audience.ALL,
            entryPoints = emptyList(),
        )

        fun parse(config: String): VkVideoPromoConfig {
            return try {
                val json = JSONObject(config)
                val entryPointsJsonArray = json.getJSONArray("entry_points")
                VkVideoPromoConfig(
                    hardStyle = json.getBoolean("hard_style"),
                    textTitle = json.optString("text_title", null),
                    textTitleHard = json.optString("text_title_hard", null),
                    audience = Audience.parse(json.optString("audience", Audience.ALL.value)),
                    entryPoints = List(entryPointsJsonArray.length()) { index ->
                        val entryPointJson = entryPointsJsonArray.getJSONObject(index)
                        // Entries keep their array order. When EntryPointExtras.parse returns
                        // null, the entry gets a newly constructed EntryPointExtras() instead of
                        // being dropped.
                        EntryPoint(
                            name = entryPointJson.getString("entry_point_name"),
                            extras = EntryPointExtras.parse(entryPointJson) ?: EntryPointExtras()
                        )
                    }
                )
            } catch (e: JSONException) {
                // Exceptions of other types propagate, whether they come from this block or from
                // Audience.parse and EntryPointExtras.parse.
                getDefault()
            }
        }

        fun getDefault(): VkVideoPromoConfig = DEFAULT
    }
}
