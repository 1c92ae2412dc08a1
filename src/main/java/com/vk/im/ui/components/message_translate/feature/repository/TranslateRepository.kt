package com.vk.im.ui.components.message_translate.feature.repository

import app.translate.model.TranslateMessage
import io.reactivex.rxjava3.core.Single

/**
 * Translates a message's text between the given languages.
 */
interface TranslateRepository {
    fun translate(message: TranslateMessage, translateLanguages: TranslateLanguages): Single<TranslateResult>
}
