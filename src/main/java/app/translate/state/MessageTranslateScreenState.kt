/*
 * Immutable snapshot of the translation screen, bundling original text, translation outcome,
 * language mode, action patch and the copy-translation flag.
 */
package app.translate.state

import com.vk.im.ui.components.message_translate.feature.helpers.ActionsPatch

data class MessageTranslateScreenState internal constructor(
        val originalTextState: OriginalTextState,
        val translateTextState: TranslateResult,
        val translateLanguageMode: TranslateLanguageMode,
        val actionsUpdate: ActionsPatch,
        val copyTranslateEnabled: Boolean
)
