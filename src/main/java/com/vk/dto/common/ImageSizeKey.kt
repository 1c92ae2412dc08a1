package com.vk.dto.common

import org.json.JSONObject

/**
 * The size types of an image: the type letter the API sends and the longest side, in pixels, that
 * the type stands for. Entries go from the smallest side to the largest.
 */
enum class ImageSizeKey(val symbol: Char, val maxSide: Int) {
    SIZE_S_0075('s', 75),
    SIZE_M_0130('m', 130),
    SIZE_O_0130('o', 130),
    SIZE_P_0200('p', 200),
    SIZE_Q_0320('q', 320),
    SIZE_R_0510('r', 510),
    SIZE_X_0604('x', 604),
    SIZE_Y_0807('y', 807),
    SIZE_Z_1080('z', 1080),
    SIZE_W_2560('w', 2560);

    /** The type letter. */
    val keyChar: Char get() = symbol

    /** The longest side of the type. */
    val size: Int get() = maxSide

    companion object {
        /**
         * The first letter of the "type" field of [json], or [default] when the field is missing
         * or empty.
         */
        fun parseType(json: JSONObject, default: Char): Char {
            val type = json.optString("type")
            return if (type.isNullOrEmpty()) default else type[0]
        }

        /** The first letter of [value], or [default] when it is null or empty. */
        fun toKeyChar(value: String?, default: Char): Char =
            if (value.isNullOrEmpty()) default else value[0]
    }
}
