package com.vk.toggle.data.vkvideopromo

/**
 * Who the video promo is shown to, by the config's "audience" value.
 */
enum class Audience(val value: String) {
    ALL("all");

    companion object {
        /** The audience of this value; an unknown one is ALL. */
        fun parse(value: String): Audience = entries.firstOrNull { it.value == value } ?: ALL
    }
}
