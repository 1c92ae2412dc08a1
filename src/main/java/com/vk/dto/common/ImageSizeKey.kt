package com.vk.dto.common

import org.json.JSONObject

/**
 * The size types of an image: each has its one-letter symbol and the longest side it stands for,
 * in px. Declared from the smallest side to the largest.
 */
enum class ImageSizeKey(val symbol: Char, val size: Int) {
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

    companion object {
        /** The first char of [value], or [default] when it is null or empty. */
        fun toKeyChar(value: String?, default: Char): Char =
            if (value.isNullOrEmpty()) default else value[0]

        /** The "type" field of [json] as a key char, or [default] when it is missing. */
        fun parseType(json: JSONObject, default: Char): Char = toKeyChar(json.optString("type"), default)

        /** The side of the type named by [value]; 0 for a type not known. */
        fun getSize(value: String?): Int {
            val symbol = toKeyChar(value, ' ')
            return entries.firstOrNull { it.symbol == symbol }?.size ?: 0
        }

        fun getSizeKey(value: String?): Int = getSize(value)
    }
}
