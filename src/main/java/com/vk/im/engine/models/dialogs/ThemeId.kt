package com.vk.im.engine.models.dialogs

/**
 * The id of a dialog's theme, as the server names it; [UNKNOWN] stands for an empty or missing one.
 */
data class ThemeId(private val value: String) {

    fun value(): String = value

    companion object {
        @JvmField
        val UNKNOWN = ThemeId("")

        fun fromValue(value: String?): ThemeId = if (value.isNullOrEmpty()) UNKNOWN else ThemeId(value)
    }
}
