/*
 * Declares a contract for composables that supply remembered fill and border colors as observable
 * State.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface AvatarBrushes {
    @Composable
    fun rememberBrush(): State<Color>

    @Composable
    fun rememberBorderBrush(): State<Color>
}
