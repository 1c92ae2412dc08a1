/*
 * Maps a screen dpi, or a density key string, to one of four background size buckets.
 */
package com.vk.dto.common

class DialogBackground {

    enum class Size(val key: String) {

        HDIP("hdpi"),
        XHDIP("xhdpi"),
        XXHDIP("xxhdpi"),
        XXXHDIP("xxxhdpi");

        companion object {

            /**
             * Keys are stored lowercased and fromKey lowercases its input, so lookup ignores case,
             * and an unknown key returns null.
             */
            private val sizesByKey = values()
                .map { it.key.lowercase() to it }
                .toMap()

            // Picks the smallest density bucket that covers the given dpi
            fun fromDpi(dpi: Int) = when {
                // Bounds are inclusive, so 320 dpi gives XHDIP and 321 gives XXHDIP.
                dpi <= 240 -> HDIP
                dpi <= 320 -> XHDIP
                dpi <= 480 -> XXHDIP
                else -> XXXHDIP
            }

            fun fromKey(name: String) = sizesByKey[name.lowercase()]
        }
    }
}
