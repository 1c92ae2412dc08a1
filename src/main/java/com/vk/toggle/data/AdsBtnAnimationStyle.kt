package com.vk.toggle.data

/**
 * The animation of the ads button, by the name the config gives.
 */
enum class AdsBtnAnimationStyle {
    ;

    companion object {
        /** The animation of this name (any case); none when unknown. */
        fun getStyle(name: String): AdsBtnAnimationStyle? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
