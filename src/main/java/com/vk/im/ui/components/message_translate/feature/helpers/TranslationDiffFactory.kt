/*
 * Two entry points yield the same SelectLanguageScreenState: one takes display-ready LanguageModel
 * values, the other raw SupportedTranslateLanguage values.
 */
package com.vk.im.ui.components.message_translate.feature.helpers

import com.vk.im.ui.components.message_translate.feature.models.LanguageModel
import com.vk.im.ui.components.message_translate.feature.repository.SupportedTranslateLanguage
import app.translate.state.SelectLanguageScreenState

/**
 * Factory that creates [SelectLanguageScreenState] based on current translations. Diff disables
 * unavailable languages.
 */
interface TranslationDiffFactory {

    /**
     * In DefaultTranslationDiffFactory, this only unwraps both models and calls
     * createDiffForSupported.
     */
    fun createDiff(
        originalLanguage: LanguageModel,
        translationLanguage: LanguageModel,
    ): SelectLanguageScreenState

    fun createDiffForSupported(
        originalLanguage: SupportedTranslateLanguage,
        translationLanguage: SupportedTranslateLanguage,
    ): SelectLanguageScreenState
}
