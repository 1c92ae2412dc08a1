/*
 * Draws one keyboard key according to its KeySize kind. Label keys show their own text, and
 * language, enter and space keys show localized control text. Shift, gap and action keys show an
 * icon, while blank keys and any other kind draw nothing.
 */
package com.vk.tv.presentation.common.compose.components.keyboard

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.vk.tv.R
import icons.GeneratedIcons

public object TvKeyboardComposables {
    public val keyboardContent: @Composable f_2.(key: KeySize) -> Unit =
        { key ->
            when (key) {
                is KeySize.BlankKey -> Unit
                is KeySize.LabelKey -> drawSymbolKey(text = key.text)
                is KeySize.KeyKind.LanguageKey -> when (key.type) {
                    // This when is used as an expression with no else, so it must cover every
                    // language. A new language will not compile until its string resource is
                    // mapped here.
                    TvKeyboardLayout.Alphabetic.Language.Cyrillic -> R.string.tv_keyboard_language_cyrillic
                    TvKeyboardLayout.Alphabetic.Language.Latin -> R.string.tv_keyboard_language_latin
                }.let { drawControlKeyText(text = stringResource(it)) }

                is KeySize.KeyKind.EnterKey -> drawControlKeyText(text = stringResource(R.string.tv_keyboard_enter))

                is KeySize.KeyKind.SpaceKey -> drawControlKeyText(text = stringResource(R.string.tv_keyboard_space))

                is KeySize.KeyKind.ShiftKey -> GeneratedIcons.SpaceFilled28.let { drawControlKeyIcon(icon = it) }

                is KeySize.KeyKind.Gap -> drawControlKeyIcon(icon = GeneratedIcons.Backspace28)

                is KeySize.KeyKind.ActionKey -> when (key.action) {
                    // This when also has no else, so each new TvKeyboardAction needs an icon
                    // branch here before the code compiles.
                    TvKeyboardAction.Done -> GeneratedIcons.Done24
                    TvKeyboardAction.Search -> GeneratedIcons.SearchOutline24
                }.let { drawControlKeyIcon(icon = it) }

                else -> Unit
            }
        }
}
