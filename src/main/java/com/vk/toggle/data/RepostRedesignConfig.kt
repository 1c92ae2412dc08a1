/*
 * Maps a raw string key, not JSON, to a repost button style.
 */
package com.vk.toggle.data

class RepostRedesignConfig(val buttonStyle: ButtonStyle) {

    enum class ButtonStyle {
        NONE,
        CHEVRON,
        BORDERLESS,
        INLINE,
        WIDE;

        companion object {
            /**
             * Only the four exact "button_*" strings are recognized; anything else, including an
             * empty string or a different case, becomes NONE.
             */
            fun fromKey(key: String): ButtonStyle =
                when (key) {
                    "button_wide" -> WIDE
                    "button_chevron" -> CHEVRON
                    "button_inline" -> INLINE
                    "button_borderless" -> BORDERLESS
                    else -> NONE
                }
        }
    }

    companion object {
        /**
         * The whole value is the key itself, so "button_wide" produces WIDE.
         */
        fun parse(value: String): RepostRedesignConfig {
            val buttonStyle = ButtonStyle.fromKey(value)
            return RepostRedesignConfig(buttonStyle)
        }
    }
}
