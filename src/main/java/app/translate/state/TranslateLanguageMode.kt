/*
 * Translation language choice: automatic, or an explicit source and target pair.
 */
package app.translate.state

import com.vk.im.ui.components.message_translate.feature.models.LanguageModel

sealed class TranslateLanguageMode {
    object AutoMode: TranslateLanguageMode()
    /**
     * Not data classes: this and LanguagePairMode compare by reference, even when their languages
     * are equal.
     */
    class ManualPairMode(val sourceLanguage: LanguageModel, val targetLanguage: LanguageModel): TranslateLanguageMode()
    class LanguagePairMode(val sourceLanguage: LanguageModel, val targetLanguage: LanguageModel): TranslateLanguageMode()
}
