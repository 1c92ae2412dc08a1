package com.vk.core.compose.component.defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.material.ButtonColors as MaterialButtonColors

/**
 * Colors of a button and of its icon and counter, each for the enabled and disabled state. The
 * background and content colors are the Material ones, so the same object is handed to a
 * Material button.
 */
@Stable
interface ButtonColors : MaterialButtonColors {

    @Composable
    fun iconColor(enabled: Boolean): State<Color>

    @Composable
    fun counterColor(enabled: Boolean): State<Color>

    @Composable
    fun counterBackgroundColor(enabled: Boolean): State<Color>

    /**
     * Color of the button's border; unspecified when the button draws none.
     */
    @Composable
    fun borderColor(enabled: Boolean): State<Color> = rememberUpdatedState(Color.Unspecified)

    /**
     * The colors as Material button colors.
     */
    fun toButtonColors(): MaterialButtonColors = this
}
