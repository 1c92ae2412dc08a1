/*
 * Renders a multiline input by wrapping BasicTextField and drawing its frame and placeholder in
 * the decoration box. The caller-owned interactionSource is handed to the field and also read
 * inside the decoration box, so focus changes reach VkTextFieldContainer along with the validation
 * state and enabled flag. Text colour, cursor colour, minimum height and disabled alpha all come
 * from theme and default objects.
 */
package com.vk.core.compose.input

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.defaults.AlphaDefaults
import app.ui.defaults.InputSelectDefaults
import com.vk.core.compose.component.VkText
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.theme.text.VkTextStyle

/**
 * Render a multiline text area for long-form input.
 */
@Composable
fun VkTextArea(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    state: InputSelect.State = InputSelect.State.Default,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    isEnabled: Boolean = true,
    textColor: Color = VkTheme.colors.text.primary,
    placeholderColor: Color = VkTheme.colors.text.secondary,
    textStyle: VkTextStyle = VkTheme.typography.body,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Merging with a TextStyle that sets only colour lets textColor replace any colour carried by
    // the chosen typography, while the other style attributes are kept.
    val mergedStyle = textStyle.textStyle.merge(TextStyle(color = textColor))
    // A disabled area is both not enabled and read-only, and is dimmed through
    // AlphaDefaults.alphaFor(isEnabled). With singleLine false, minLines and maxLines set the
    // height range, starting from InputSelectDefaults.minHeight.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .heightIn(min = InputSelectDefaults.minHeight)
            .alpha(AlphaDefaults.alphaFor(isEnabled)),
        enabled = isEnabled,
        readOnly = !isEnabled,
        textStyle = mergedStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = false,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(VkTheme.colors.icon.accent),
        decorationBox = { inner ->
            val focused by interactionSource.collectIsFocusedAsState()
            VkTextFieldContainer(
                state = state,
                focused = focused,
                isEnabled = isEnabled,
                modifier = Modifier.padding(12.dp),
            ) {
                // TopStart alignment puts the placeholder over the start of the first text line
                // instead of beside the field.
                Box(contentAlignment = Alignment.TopStart) {
                    // The inner field is drawn first, so the placeholder is drawn on top of it.
                    inner()
                    // The check uses the raw value, not the visually transformed text, so typing a
                    // single character hides the placeholder.
                    if (placeholder != null && value.text.isEmpty()) {
                        // Reusing minLines, maxLines and the base style keeps the placeholder
                        // close to the field's size. It uses placeholderColor, not the merged text
                        // colour.
                        VkText(
                            text = placeholder,
                            color = placeholderColor,
                            minLines = minLines,
                            maxLines = maxLines,
                            style = textStyle,
                        )
                    }
                }
            }
        },
    )
}
