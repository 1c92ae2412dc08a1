package com.vk.core.compose.input

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.defaults.InputSelectDefaults
import com.vk.core.compose.component.defaults.VkTextFieldDefaults

/**
 * Frame of an input field: background and border by [state]; a focused field shows the active,
 * thicker border. [modifier] applies inside the frame, e.g. the content padding.
 */
@Composable
fun VkTextFieldContainer(
    state: InputSelect.State,
    focused: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val shape = VkTextFieldDefaults.textFieldShape
    Box(
        modifier = Modifier
            .background(InputSelectDefaults.backgroundColor(state, isEnabled), shape)
            .border(
                width = if (focused) InputSelectDefaults.indicatorSize else InputSelectDefaults.borderWidth,
                color = InputSelectDefaults.borderColor(state, focused, isEnabled),
                shape = shape
            )
            .then(modifier)
    ) {
        content()
    }
}
