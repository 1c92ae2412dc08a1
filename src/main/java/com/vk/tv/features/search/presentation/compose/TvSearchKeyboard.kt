/*
 * Shows the on-screen search keyboard and keeps its mode in one remembered TvKeyboardConfig. The
 * layout is derived from that config, so any change to the config rebuilds the keys. Special, Text
 * and Language keys rewrite the config. Symbol, Space, Backspace and Done keys are passed to the
 * caller's callbacks.
 */
package com.vk.tv.features.search.presentation.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.core.util.LocaleUtils
import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardLayout
import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardEvent.KeyPress.CharacterKey
import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardEvent.KeyPress.ControlKey
import com.vk.tv.presentation.common.compose.components.keyboard.TvKeyboard
import com.vk.tv.presentation.common.compose.components.keyboard.TvKeyboardAction
import com.vk.tv.presentation.common.compose.components.keyboard.TvKeyboardColors
import com.vk.tv.presentation.common.compose.components.keyboard.TvKeyboardKey
import com.vk.tv.presentation.common.compose.components.keyboard.createLayout
import com.vk.tv.presentation.common.compose.components.keyboard.tvKeyboardColors
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun TvSearchKeyboard(
    onSymbol: (String) -> Unit,
    onSpace: () -> Unit,
    onBackspace: (Boolean) -> Unit,
    onSearch: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The remember block runs only on first composition. The locale is read once, so a later
    // locale change does not reset the config while this composable stays in the tree.
    var keyboardConfig: TvKeyboardConfig by remember {
        mutableStateOf(
            value = if (LocaleUtils.isRussian()) {
                TvKeyboardConfig(
                    language = ControlKey.EnterKey,
                    type = ControlKey.ShiftKey,
                )
            } else {
                TvKeyboardConfig(
                    language = ControlKey.ShiftKey,
                    type = ControlKey.EnterKey,
                )
            },
        )
    }

    // derivedStateOf reads keyboardConfig, so createLayout runs again only when the config state
    // changes, not on every recomposition.
    val layout: KeyboardLayout by remember {
        derivedStateOf {
            createLayout(
                true,
                keyboardConfig.language,
                keyboardConfig.type,
                TvKeyboardAction.Search,
            )
        }
    }

    val keyboardShape: RoundedCornerShape = RoundedCornerShape(9.dp)
    // Symbol keys swap background and content colours when focused. Control keys use
    // button.focused as background whether focused or not.
    val colors: TvKeyboardColors = tvKeyboardColors(
        symbolBackgroundColor = VkTvTheme.colors.background.primary,
        focusedSymbolBackgroundColor = VkTvTheme.colors.button.normalContent,
        symbolContentColor = VkTvTheme.colors.button.normalContent,
        focusedSymbolContentColor = VkTvTheme.colors.background.primary,
        focusedControlBackgroundColor = VkTvTheme.colors.button.focused,
        controlBackgroundColor = VkTvTheme.colors.button.focused,
        controlContentColor = VkTvTheme.colors.button.focusedContent,
        controlBorderColor = VkTvTheme.colors.background.primary,
    )

    // keyboardConfig is a state delegate, so each branch reads the current config when the key
    // arrives, not the value captured at composition.
    val onKeyEvent: (TvKeyboardKey, Boolean) -> Unit = { key, isPressed ->
        when (key) {
            is TvKeyboardKey.Special -> {
                // Only the language slot becomes CharacterKey, and the type is kept. A later Text
                // or Language key replaces it again, because both derive language from type.
                keyboardConfig = keyboardConfig.copy(
                    language = CharacterKey,
                )
            }

            is TvKeyboardKey.Text -> {
                // Language becomes the opposite of type. For example, type ShiftKey gives language
                // EnterKey, and type stays unchanged.
                keyboardConfig = keyboardConfig.copy(
                    language = when (keyboardConfig.type) {
                        ControlKey.ShiftKey -> ControlKey.EnterKey
                        ControlKey.EnterKey -> ControlKey.ShiftKey
                    },
                )
            }

            is TvKeyboardKey.Language -> {
                // The old type becomes the language and the type flips. For example,
                // {language=EnterKey, type=ShiftKey} becomes {language=ShiftKey, type=EnterKey},
                // and pressing again returns to the start.
                keyboardConfig = TvKeyboardConfig(
                    language = keyboardConfig.type,
                    type = when (keyboardConfig.type) {
                        ControlKey.ShiftKey -> ControlKey.EnterKey
                        ControlKey.EnterKey -> ControlKey.ShiftKey
                    },
                )
            }

            is TvKeyboardKey.Symbol -> onSymbol(key.value)
            is TvKeyboardKey.Space -> onSpace()
            is TvKeyboardKey.Backspace -> onBackspace(isPressed)
            is TvKeyboardKey.Done -> onSearch()
        }
    }

    TvKeyboard(
        onKey = onKeyEvent,
        map = layout,
        colors = colors,
        keyShape = keyboardShape,
        modifier = modifier,
    )
}
