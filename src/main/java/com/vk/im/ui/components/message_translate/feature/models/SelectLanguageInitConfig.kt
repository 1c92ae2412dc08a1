package com.vk.im.ui.components.message_translate.feature.models

import java.io.Serializable

/**
 * Internal config for initializing the select language screen.
 */
sealed class SelectLanguageInitConfig: Serializable {

    /**
     * Empty carries no languages; WithLanguages always carries original and translation together.
     */
    object Empty: SelectLanguageInitConfig()

    data class WithLanguages(
        val originalLanguage: LanguageModel,
        val translationLanguage: LanguageModel,
    ): SelectLanguageInitConfig()
}
