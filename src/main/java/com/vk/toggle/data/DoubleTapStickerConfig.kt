/*
 * Reads the list of allowed refers for the double-tap sticker from JSON and never throws on
 * malformed input.
 */
package com.vk.toggle.data

import com.vk.core.extensions.toStringList
import com.vk.log.L
import org.json.JSONObject

/**
 * Конфиг стикера по двойному тапу.
 *
 * @param allowedRefers - список с допустимыми реферами.
 */
data class DoubleTapStickerConfig(val allowedRefers: List<String>) {

    companion object {

        /**
         * A single shared instance, returned whenever the raw string is not valid JSON.
         */
        val EMPTY = DoubleTapStickerConfig(emptyList())

        fun parse(raw: String): DoubleTapStickerConfig {
            val json = try {
                JSONObject(raw)
            } catch (e: Exception) {
                L.i(e)
                return EMPTY
            }

            val refers = arrayListOf<String>()

            // If "refers" is absent or is not an array, the list stays empty, so "{}" produces a
            // config equal to EMPTY.
            json.optJSONArray("refers")?.toStringList()?.let {
                refers.addAll(it)
            }

            return DoubleTapStickerConfig(refers.toList())
        }
    }

}
