package com.vk.im.ui.components.message_translate.feature.repository

import app.util.DialogsArguments
import java.util.Locale

/**
 * The languages a message can be translated between: one for each language the device knows,
 * by its ISO code, in code order.
 */
class LanguageRepositoryImpl(private val dialogsArguments: DialogsArguments?) : LanguageRepository {

    override fun getSupportedLanguages(): List<SupportedTranslateLanguage> =
        Locale.getAvailableLocales()
            .map { it.language }
            .filter { it.isNotEmpty() }
            .distinct()
            .sorted()
            .map { SupportedTranslateLanguage(it, Locale(it)) }
}
