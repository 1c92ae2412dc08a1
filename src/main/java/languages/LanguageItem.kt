package languages

import com.vk.im.ui.components.message_translate.feature.models.LanguageModel

/**
 * A row of a language picker: the language and whether it can't be picked in this section.
 */
data class LanguageItem(
    val language: LanguageModel,
    val isDisabled: Boolean = false,
)
