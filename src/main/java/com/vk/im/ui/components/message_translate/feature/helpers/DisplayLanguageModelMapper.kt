/*
 * Maps a supported language to a LanguageModel whose title is the language locale's display name,
 * written in the provider's current locale and passed through toUiTitle. For example, a German
 * locale viewed under an English locale yields German.
 */
package com.vk.im.ui.components.message_translate.feature.helpers

import com.vk.core.extensions.toUiTitle
import com.vk.im.ui.components.message_translate.feature.models.LanguageModel
import com.vk.im.ui.components.message_translate.feature.repository.LocaleProvider
import com.vk.im.ui.components.message_translate.feature.repository.SupportedTranslateLanguage

class DisplayLanguageModelMapper(private val repository: LocaleProvider): LanguageModelMapper {
    override fun toLanguageModel(supportedTranslateLanguage: SupportedTranslateLanguage): LanguageModel {
        return LanguageModel(
            supportedTranslateLanguage,
            supportedTranslateLanguage.locale.getDisplayName(repository.getLocale()).toUiTitle(),
        )
    }
}
