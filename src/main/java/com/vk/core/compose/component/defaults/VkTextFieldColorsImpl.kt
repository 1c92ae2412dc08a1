/*
 * Implements VkTextFieldColors by forwarding every TextFieldColors member to colorsDelegate and
 * serving the two added colors from constructor values.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import com.vk.core.compose.ext.applyAlpha

class VkTextFieldColorsImpl(
    val colorsDelegate: TextFieldColors,
    val containerColor: Color,
    val focusedContainerColor: Color,
    val errorColor: Color
) : VkTextFieldColors, TextFieldColors by colorsDelegate {

    @Composable
    override fun errorTextColor(): State<Color> {
        // rememberUpdatedState keeps one State across recompositions and updates its value when
        // errorColor changes.
        return rememberUpdatedState(errorColor)
    }

    @Composable
    override fun backgroundColor(enabled: Boolean, focused: Boolean): State<Color> {
        // Focus decides the base color whatever the enabled state, so a disabled but focused field
        // still starts from focusedContainerColor.
        val color = when {
            focused -> focusedContainerColor
            else -> containerColor
        }
        // The flag marks the disabled state; the alpha keeps its default
        return rememberUpdatedState(color.applyAlpha(!enabled))
    }
}
