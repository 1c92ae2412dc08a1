package app.translate.nav

import com.vk.im.ui.components.message_translate.feature.models.SelectLanguageInitConfig

/**
 * What the message translate screen asks of its host.
 */
sealed class MessageTranslateNavEvent {
    /** Open the language pair picker, starting on the languages of the config. */
    class ShowSelectLanguage(val config: SelectLanguageInitConfig) : MessageTranslateNavEvent()

    /** The text is to be spoken by the host; the screen closes. */
    object SpeakRequest : MessageTranslateNavEvent()
}
