package com.vk.tv.presentation.common.compose.components.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Keyboard key colors schema.
 */
@Stable
public sealed interface TvKeyboardColors {
    /**
     * Represents the background color for one of the key states in a button, depending on whether
     * the button is focused
     *
     * @param item Current key item.
     * @param focused Whether the key is focused.
     */
    @Composable
    public fun keyBackgroundColor(
        item: KeyboardItem,
        focused: Boolean,
    ): State<Color>

    /**
     * Represents the content color for one of the key states in a button, depending on whether
     * the button is focused
     *
     * @param item Current key item.
     * @param focused Whether the key is focused.
     */
    @Composable
    public fun keyContentColor(
        item: KeyboardItem,
        focused: Boolean,
    ): State<Color>

    /**
     * Represents the border color for one of content states in a button, depending on whether
     * the button is focused
     *
     * @param item Current key item.
     * @param focused Whether the key is focused.
     */
    @Composable
    public fun keyBorderColor(
        item: KeyboardItem,
        focused: Boolean,
    ): State<Color>
}
