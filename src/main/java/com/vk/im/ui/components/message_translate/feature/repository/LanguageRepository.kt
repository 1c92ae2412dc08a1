package com.vk.im.ui.components.message_translate.feature.repository

/**
 * The languages the translator supports.
 */
interface LanguageRepository {
    fun getSupportedLanguages(): List<SupportedTranslateLanguage>
}
