/*
 * Builds the select-language screen state from two pickers. The picker for the original language
 * lists every supported language. The picker for the translation language lists the same languages
 * in the same order, but disables a language when its code is among the original language's
 * excluded languages. Both pickers draw on one cached list of LanguageModel values, built from the
 * repository through the mapper.
 */
package com.vk.im.ui.components.message_translate.feature.helpers

import com.vk.im.ui.components.message_translate.feature.models.LanguageModel
import com.vk.im.ui.components.message_translate.feature.repository.LanguageRepository
import com.vk.im.ui.components.message_translate.feature.repository.SupportedTranslateLanguage
import languages.LanguageItem
import app.translate.state.PickerLanguageState
import app.translate.state.SelectLanguageScreenState

class DefaultTranslationDiffFactory(
    private val languageRepository: LanguageRepository,
    private val mapper: LanguageModelMapper,
): TranslationDiffFactory {

    /**
     * Built once on first use and then kept for the factory's lifetime, so the repository and
     * mapper are queried only once and later changes never reach this list.
     */
    private val languageModels by lazy {
        languageRepository.getSupportedLanguages()
            .map(mapper::toLanguageModel)
    }

    override fun createDiff(
        originalLanguage: LanguageModel,
        translationLanguage: LanguageModel
    ): SelectLanguageScreenState {
        // Only each model's supportedTranslateLanguage is used; the uiTitle passed in is dropped,
        // and titles are rebuilt by the mapper.
        return createDiffForSupported(
            originalLanguage.supportedTranslateLanguage,
            translationLanguage.supportedTranslateLanguage,
        )
    }

    override fun createDiffForSupported(
        originalLanguage: SupportedTranslateLanguage,
        translationLanguage: SupportedTranslateLanguage,
    ): SelectLanguageScreenState {
        return SelectLanguageScreenState(
            originalLanguagePickerState = buildOriginalSection(originalLanguage),
            translationLanguagePickerState = buildTranslationSection(originalLanguage, translationLanguage),
        )
    }

    private fun buildOriginalSection(language: SupportedTranslateLanguage): PickerLanguageState {
        val languageModel = mapper.toLanguageModel(language)
        // Offers every supported language, built with the one-argument LanguageItem constructor
        // and no disabled flag.
        val items = getAllLanguages().map(::LanguageItem)
        return PickerLanguageState(
            language = languageModel,
            languagesForSelect = items,
        )
    }

    private fun buildTranslationSection(
        originalLanguage: SupportedTranslateLanguage,
        translationLanguage: SupportedTranslateLanguage,
    ): PickerLanguageState {
        return PickerLanguageState(
            language = mapper.toLanguageModel(translationLanguage),
            languagesForSelect = buildSelectableItems(originalLanguage),
        )
    }

    private fun getAllLanguages(): List<LanguageModel> {
        return languageModels
    }

    private fun getLanguagesExcluding(language: SupportedTranslateLanguage): List<LanguageModel> {
        return getAllLanguages().filterNot { languageModel ->
            language.getExcludedLanguages().contains(languageModel.supportedTranslateLanguage.code)
        }
    }

    private fun buildSelectableItems(language: SupportedTranslateLanguage): List<LanguageItem> {
        // Example: with supported languages A, B and C, and an original language that excludes B's
        // code, the items come out as A enabled, B disabled and C enabled. Membership is checked
        // by LanguageModel data-class equality.
        val allowedOptions = getLanguagesExcluding(language)

        return getAllLanguages().map { model ->
            model.toLanguageItem(isDisabled = model !in allowedOptions)
        }
    }

    private fun LanguageModel.toLanguageItem(isDisabled: Boolean): LanguageItem {
        return LanguageItem(
            this,
            isDisabled,
        )
    }
}
