/*
 * Extends Material TextFieldColors with an error text color and a background color picked from the
 * enabled and focused states.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface VkTextFieldColors : TextFieldColors {

    @Composable
    fun errorTextColor(): State<Color>

    @Composable
    fun backgroundColor(enabled: Boolean, focused: Boolean): State<Color>

}
