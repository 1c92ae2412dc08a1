/*
 * Translation outcome: translated text with an audio-playing flag, an error, or idle.
 */
package app.translate.state

import com.vk.im.ui.components.message_translate.feature.repository.TranslateError

sealed class TranslateResult {
    data class Translated(
            val translatedText: CharSequence,
            val translateAudioPlaying: Boolean
    ): TranslateResult()
    /**
     * Plain class, so equality is by reference, unlike Translated.
     */
    class ErrorState(val failure: TranslateError): TranslateResult()
    object Idle: TranslateResult()

}
