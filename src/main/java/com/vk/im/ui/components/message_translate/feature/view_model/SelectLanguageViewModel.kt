/*
 * Holds the state of the select language screen's two pickers and emits a nav event when a pair is
 * confirmed. The supported languages are loaded and mapped once at construction. Each selection
 * rebuilds the whole screen state from the two chosen languages. In each picker, the languages
 * excluded by the other picker's choice are marked disabled.
 */
package com.vk.im.ui.components.message_translate.feature.view_model

import androidx.lifecycle.ViewModel
import app.translate.nav.SelectLanguageNavEvent
import app.translate.state.PickerLanguageState
import app.translate.state.SelectLanguageScreenState
import com.vk.im.ui.components.message_translate.feature.helpers.LanguageModelMapper
import com.vk.im.ui.components.message_translate.feature.models.LanguageModel
import com.vk.im.ui.components.message_translate.feature.models.SelectLanguageInitConfig
import com.vk.im.ui.components.message_translate.feature.repository.LanguageRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import languages.LanguageItem

/**
 * The two pickers of the select language screen over the supported languages. In each picker the
 * languages that the other picker's language excludes are disabled; a confirmed pair goes out as
 * a nav event.
 */
class SelectLanguageViewModel internal constructor(
    repository: LanguageRepository,
    languageMapper: LanguageModelMapper,
    initConfig: SelectLanguageInitConfig
) : ViewModel() {

    /**
     * Must stay declared above stateSubject. Property initializers run in declaration order, and
     * initialState reads languages.
     */
    private val languages = repository.getSupportedLanguages().map { languageMapper.toLanguageModel(it) }

    /**
     * Created with a default value, so its value is never null. This is what makes the !! in the
     * select methods hold.
     */
    private val stateSubject = BehaviorSubject.createDefault(initialState(initConfig))
    private val eventSubject = PublishSubject.create<SelectLanguageNavEvent>()

    val state: Observable<SelectLanguageScreenState>
        get() = stateSubject.hide()

    val events: Observable<SelectLanguageNavEvent>
        get() = eventSubject.hide()

    fun selectOriginalLanguage(model: LanguageModel) {
        // Keeps the current translation language and rebuilds both pickers around the new original
        // language.
        val current = stateSubject.value!!
        stateSubject.onNext(buildState(model, current.translationLanguagePickerState.language))
    }

    fun selectTranslationLanguage(model: LanguageModel) {
        val current = stateSubject.value!!
        stateSubject.onNext(buildState(current.originalLanguagePickerState.language, model))
    }

    /**
     * Leaves the state unchanged. The PublishSubject delivers the event only to observers
     * subscribed at that moment.
     */
    fun selectLanguagePair(original: LanguageModel, translation: LanguageModel) {
        eventSubject.onNext(SelectLanguageNavEvent.LanguagePairSelected(original, translation))
    }

    /**
     * Without known languages the pickers start on the first two supported ones.
     */
    private fun initialState(config: SelectLanguageInitConfig): SelectLanguageScreenState = when (config) {
        is SelectLanguageInitConfig.WithLanguages -> buildState(config.originalLanguage, config.translationLanguage)
        // Needs at least one supported language, since first() throws on an empty list. With a
        // single language, both pickers start on it. With [de, en, fr], they start on de and en.
        SelectLanguageInitConfig.Empty -> buildState(languages.first(), languages.getOrElse(1) { languages.first() })
    }

    /**
     * Each picker's items depend on the other side's choice. For example, if the translation
     * language excludes "en", then "en" is disabled in the original picker.
     */
    private fun buildState(original: LanguageModel, translation: LanguageModel) = SelectLanguageScreenState(
        PickerLanguageState(original, itemsFor(translation)),
        PickerLanguageState(translation, itemsFor(original))
    )

    private fun itemsFor(other: LanguageModel): List<LanguageItem> {
        val excluded = other.supportedTranslateLanguage.getExcludedLanguages()
        // Every supported language is listed, in the same order every time; only the disabled flag
        // changes.
        return languages.map { LanguageItem(it, it.supportedTranslateLanguage.code in excluded) }
    }
}
