/*
 * Draws what is shown inside one keyboard key, chosen by its KeyboardItem subtype. Symbol keys
 * show their own text. Language, text and special keys show a string resource label. Space,
 * backspace and action keys show an icon. Empty keys and any other subtype draw nothing.
 */
package com.vk.tv.presentation.common.compose.components.keyboard

import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vk.tv.R
import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardEvent.KeyPress.ControlKey
import icons.AppIcons

/** Default content drawn inside a keyboard key. */
internal val defaultKeyContent: @Composable d_2.(KeyboardItem) -> Unit = {
    when (it) {
        is KeyboardItem.EmptyKey -> {}

        is KeyboardItem.SymbolKey -> DrawTvSymbolKey(it.symbol)

        is KeyboardItem.KeyboardKey.LanguageKey -> {
            // The label names the language this key stands for: ShiftKey gives the English label
            // and EnterKey the Russian one. Because this when is used as a value, a new ControlKey
            // value will not compile until it gets a branch here.
            val languageKey = when (it.language) {
                ControlKey.ShiftKey -> R.string.tv_keyboard_language_eng
                ControlKey.EnterKey -> R.string.tv_keyboard_language_rus
            }

            DrawTvControlKey(stringResource(languageKey))
        }

        is KeyboardItem.KeyboardKey.SpecialKey -> {
            DrawTvControlKey(stringResource(R.string.tv_keyboard_language_special))
        }

        is KeyboardItem.KeyboardKey.TextKey -> {
            DrawTvControlKey(stringResource(R.string.tv_keyboard_language_text))
        }

        is KeyboardItem.KeyboardKey.SpaceKey -> {
            DrawTvControlKeyIcon(painterResource(R.drawable.ic_space_bar_24))
        }

        is KeyboardItem.KeyboardKey.BackspaceKey -> {
            DrawTvControlKeyIcon(AppIcons.Backspace28)
        }

        is KeyboardItem.KeyboardKey.ActionKey -> {
            DrawTvControlKeyIcon(
                when (it.action) {
                    TvKeyboardAction.Done -> AppIcons.Done24
                    TvKeyboardAction.Search -> AppIcons.SearchOutline24
                },
            )
        }

        else -> {}
    }
}
