package com.vk.im.ui.components.message_translate.feature.models

import com.vk.im.ui.components.message_translate.feature.repository.SupportedTranslateLanguage
import java.io.Serializable

/**
 * Exist for create internal state for Select Language Screen.
 */
data class LanguageModel(
    val supportedTranslateLanguage: SupportedTranslateLanguage,
    val uiTitle: String,
): Serializable
