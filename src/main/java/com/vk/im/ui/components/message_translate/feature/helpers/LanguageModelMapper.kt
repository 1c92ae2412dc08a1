/*
 * Implementations choose the uiTitle text; DefaultTranslationDiffFactory calls this for every
 * supported language and for each selected language in its pickers.
 */
package com.vk.im.ui.components.message_translate.feature.helpers

import com.vk.im.ui.components.message_translate.feature.models.LanguageModel
import com.vk.im.ui.components.message_translate.feature.repository.SupportedTranslateLanguage

/**
 * Mapper for create [LanguageModel] from [SupportedTranslateLanguage].
 */
interface LanguageModelMapper {

    fun toLanguageModel(supportedTranslateLanguage: SupportedTranslateLanguage): LanguageModel
}
