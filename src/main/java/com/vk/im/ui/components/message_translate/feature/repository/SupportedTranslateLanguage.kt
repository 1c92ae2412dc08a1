package com.vk.im.ui.components.message_translate.feature.repository

import java.io.Serializable
import java.util.Locale

/**
 * A language that messages can be translated from or into: its code, its locale, and the codes
 * of the languages that can't be picked as the other side of a pair with it.
 */
data class SupportedTranslateLanguage(
    val code: String,
    val locale: Locale,
    private val excludedLanguages: List<String> = emptyList(),
) : Serializable {

    fun getExcludedLanguages(): List<String> = excludedLanguages
}
