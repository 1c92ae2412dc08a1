/*
 * Reads the shoppable video toggle and returns a result only when the toggle is enabled and its
 * JSON sets enable to 0 or 1. The optional exp_id is returned with that flag.
 */
package com.vk.dratavan.ad

import com.vk.toggle.Features
import com.vk.toggle.FeatureToggles
import org.json.JSONObject

class ShoppableExpProvider {

    fun getShoppableExpData(): ShoppableExpData? = FeatureToggles.getToggle(Features.Type.FEATURE_VIDEO_SHOPPABLE_2)
        ?.takeIf { it.isEnabled() }
        ?.parseValueJson()
        ?.let { json ->
            val isEnable = parseEnable(json) ?: return@let null
            val expId = parseExpId(json)
            ShoppableExpData(expId, isEnable)
        }

    private fun parseExpId(json: JSONObject?) = try {
        json?.getInt("exp_id")
    } catch (ex: Exception) {
        null
    }

    private fun parseEnable(json: JSONObject?): Boolean? {
        val enable = try {
            json?.getInt("enable")
        } catch (ex: Exception) {
            null
        }
        // For example, enable 2 maps to null.
        return when (enable) {
            1 -> true
            0 -> false
            else -> null
        }
    }

    companion object
}
