package com.vk.im.ui.components.message_translate.feature.repository

import java.util.Locale

/**
 * The languages a translation is asked for: detected by the translator, or the given pair.
 */
sealed class TranslateLanguages {
    object AutoDetect : TranslateLanguages()

    class Specified(val sourceLanguage: Locale, val targetLanguage: Locale) : TranslateLanguages()
}
