/*
 * Builds one set of message-translation helpers from a Context and optional dialog arguments,
 * sharing instances between them so that each holder of this object sees the same repositories.
 */
package ui.translate

import android.content.Context
import app.util.DialogsArguments
import com.vk.im.ui.components.message_translate.feature.audio.MessageSpeaker
import com.vk.im.ui.components.message_translate.feature.audio.TextToSpeechSpeaker
import com.vk.im.ui.components.message_translate.feature.helpers.ContextLocaleProvider
import com.vk.im.ui.components.message_translate.feature.helpers.ContextToastShower
import com.vk.im.ui.components.message_translate.feature.helpers.DefaultTranslationDiffFactory
import com.vk.im.ui.components.message_translate.feature.helpers.DisplayLanguageModelMapper
import com.vk.im.ui.components.message_translate.feature.helpers.LanguageModelMapper
import com.vk.im.ui.components.message_translate.feature.helpers.ToastShower
import com.vk.im.ui.components.message_translate.feature.helpers.TranslationDiffFactory
import com.vk.im.ui.components.message_translate.feature.repository.LanguageRepository
import com.vk.im.ui.components.message_translate.feature.repository.LanguageRepositoryImpl
import com.vk.im.ui.components.message_translate.feature.repository.LocaleProvider
import com.vk.im.ui.components.message_translate.feature.repository.TranslateRepository
import com.vk.im.ui.components.message_translate.feature.repository.TranslateRepositoryImpl

/**
 * dialogsArguments may be null and is passed unchanged to both repository implementations.
 */
class TranslateComponents(context: Context, dialogsArguments: DialogsArguments?) {
    /**
     * This single LocaleProvider feeds both displayHelper and translationStore; property
     * initializers run in declaration order, so each property must stay below the ones it reads.
     */
    val translationRepository: LocaleProvider = ContextLocaleProvider(context)
    val languageHelper: ToastShower = ContextToastShower(context)
    val audioHelper: MessageSpeaker = TextToSpeechSpeaker(context)
    val displayHelper: LanguageModelMapper = DisplayLanguageModelMapper(translationRepository)
    /**
     * The same LanguageRepository instance backs both translateUseCase and translationStore.
     */
    val translateRepository: LanguageRepository = LanguageRepositoryImpl(dialogsArguments)
    val translateUseCase: TranslationDiffFactory = DefaultTranslationDiffFactory(translateRepository, displayHelper)
    /**
     * Combines the arguments with the locale provider and the language repository built above.
     */
    val translationStore: TranslateRepository = TranslateRepositoryImpl(
        dialogsArguments = dialogsArguments,
        localeProvider = translationRepository,
        languageRepository = translateRepository
    )
}
