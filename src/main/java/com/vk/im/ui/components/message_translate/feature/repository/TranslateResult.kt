package com.vk.im.ui.components.message_translate.feature.repository

/**
 * The translator's answer: the translated text with the languages it was translated between, or
 * the error that stopped it.
 */
sealed class TranslateResult {
    class TranslateSuccess(
        val sourceLanguage: SupportedTranslateLanguage,
        val targetLanguage: SupportedTranslateLanguage,
        val translatedText: CharSequence
    ) : TranslateResult()

    class TranslateFailure(val error: TranslateError) : TranslateResult()
}
