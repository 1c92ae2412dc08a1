package app.translate.nav

import com.vk.im.ui.components.message_translate.feature.models.LanguageModel

/**
 * What the select language screen asks of its host.
 */
sealed class SelectLanguageNavEvent {
    /** The user confirmed the pair: translate from original into translation. */
    class LanguagePairSelected(
        val original: LanguageModel,
        val translation: LanguageModel
    ) : SelectLanguageNavEvent()
}
