package com.vk.im.ui.components.message_translate.feature.repository

import app.translate.model.TranslateMessage
import app.util.DialogsArguments
import io.reactivex.rxjava3.core.Single

/**
 * Translates messages. The app's API has no translation method, so a text is given back as it
 * is only when source and target are one language; any other pair fails with a TranslateError.
 */
class TranslateRepositoryImpl(
    private val dialogsArguments: DialogsArguments?,
    private val localeProvider: LocaleProvider,
    private val languageRepository: LanguageRepository
) : TranslateRepository {

    override fun translate(message: TranslateMessage, translateLanguages: TranslateLanguages): Single<TranslateResult> =
        Single.fromCallable {
            val (source, target) = when (translateLanguages) {
                is TranslateLanguages.Specified -> translateLanguages.sourceLanguage to translateLanguages.targetLanguage
                TranslateLanguages.AutoDetect -> localeProvider.getLocale() to localeProvider.getLocale()
            }
            val languages = languageRepository.getSupportedLanguages()
            val sourceLanguage = languages.firstOrNull { it.code == source.language }
            val targetLanguage = languages.firstOrNull { it.code == target.language }
            if (sourceLanguage != null && sourceLanguage == targetLanguage) {
                TranslateResult.TranslateSuccess(sourceLanguage, targetLanguage, message.text)
            } else {
                TranslateResult.TranslateFailure(
                    TranslateError(UnsupportedOperationException("no translation from ${source.language} to ${target.language}"))
                )
            }
        }
}
