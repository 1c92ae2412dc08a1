package com.vk.toggle.data

/**
 * The look of the ads button, by the name the config gives.
 */
enum class AdsBtnStyle {
    ;

    companion object {
        /** The style of this name (any case); none when unknown. */
        fun getStyle(name: String): AdsBtnStyle? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
