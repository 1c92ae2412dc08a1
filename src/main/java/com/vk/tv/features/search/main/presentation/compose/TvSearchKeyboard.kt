/*
 * Renders the search screen's on-screen keyboard and maps its key presses to the caller's
 * callbacks or to changes of the keyboard's own layout. A single TvKeyboardConfig state holds the
 * layout type and language. A derived state turns that config into the layout that TvKeyboard
 * draws. Key handlers either forward to onSymbol, onSpace, onBackspace and onSearch, or replace
 * the config, which rebuilds the layout.
 */
package com.vk.tv.features.search.main.presentation.compose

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
import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardLayoutFactory
import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardMode.Mode
import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardMode.Mode.LanguageMode
import com.vk.tv.presentation.common.compose.components.keyboard.TvKeyboard
import com.vk.tv.presentation.common.compose.components.keyboard.TvKeyboardAction
import com.vk.tv.presentation.common.compose.components.keyboard.TvKeyboardItem
import com.vk.tv.presentation.common.compose.components.keyboard.create
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvSearchKeyboard(
    onSymbol: (String) -> Unit,
    onSpace: () -> Unit,
    onBackspace: (isLongClick: Boolean) -> Unit,
    onSearch: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered without keys, so the config is picked from the locale once, on first composition,
    // and then changes only through key presses below. A locale change while this stays composed
    // does not reset it.
    var keyboardConfig by remember {
        mutableStateOf(
            if (!LocaleUtils.isRussian()) {
                TvKeyboardConfig(
                    LanguageMode.Latin,
                    LanguageMode.Cyrillic
                )
            } else {
                TvKeyboardConfig(
                    LanguageMode.Cyrillic,
                    LanguageMode.Latin
                )
            }
        )
    }
    // derivedStateOf reads keyboardConfig, so a new layout is built only when the config is
    // replaced, not on every recomposition of this function.
    val keyboardState by remember {
        derivedStateOf {
            // Cyrillic keys are requested whatever the device locale is, so both languages stay
            // reachable.
            KeyboardLayoutFactory.create(
                includeCyrillic = true,
                type = keyboardConfig.type,
                language = keyboardConfig.language,
                action = TvKeyboardAction.Search
            )
        }
    }

    // autoFocus is false, so this keyboard does not take focus by itself when it appears.
    TvKeyboard(
        onKeyboardItemAction = { item, longClick ->
            when (item) {
                is TvKeyboardItem.Backspace -> onBackspace(longClick)

                is TvKeyboardItem.Enter -> {
                    val nextLang = when (keyboardConfig.language) {
                        LanguageMode.Cyrillic -> LanguageMode.Latin
                        LanguageMode.Latin -> LanguageMode.Cyrillic
                    }
                    keyboardConfig = keyboardConfig.copy(type = nextLang)
                }

                is TvKeyboardItem.Shift -> onSpace()

                is TvKeyboardItem.Symbol -> onSymbol(item.value)

                is TvKeyboardItem.Space2 -> keyboardConfig = keyboardConfig.copy(type = Mode.Symbols)

                is TvKeyboardItem.Done -> onSearch()

                is TvKeyboardItem.Language -> {
                    // The current language becomes the layout type, the other one is offered next
                    val prevLang = keyboardConfig.language
                    // The when has no else branch, so it compiles only while LanguageMode has
                    // exactly these two values. A new value needs a branch here and in the Enter
                    // handler above. Example: language Latin gives nextLang Cyrillic, and the new
                    // config is built from (Latin, Cyrillic).
                    val nextLang = when (keyboardConfig.language) {
                        LanguageMode.Cyrillic -> LanguageMode.Latin
                        LanguageMode.Latin -> LanguageMode.Cyrillic
                    }
                    keyboardConfig = TvKeyboardConfig(prevLang, nextLang)
                }
            }
        },
        config = keyboardState,
        colors = create(
            buttonContainer = VkTvTheme.colors.input.idle,
            buttonContent = VkTvTheme.colors.text.secondary,
            buttonFocusedContainer = VkTvTheme.colors.input.idle,
            buttonFocusedContent = VkTvTheme.colors.text.secondary,
            keyboardContainer = VkTvTheme.colors.background.primary,
            specialButtonContainer = VkTvTheme.colors.accent.constantPrimary,
            specialButtonContent = VkTvTheme.colors.text.primary,
            specialSecondaryButtonContainer = VkTvTheme.colors.accent.constantPrimary,
            specialSecondaryButtonContent = VkTvTheme.colors.text.primary,
            specialSecondaryButtonFocusedContainer = VkTvTheme.colors.input.idle
        ),
        style = RoundedCornerShape(8.dp),
        modifier = modifier,
        autoFocus = false
    )
}
