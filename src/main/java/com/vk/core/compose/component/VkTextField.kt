/*
 * Builds a text field on BasicTextField and draws its own background and cursor from
 * VkTextFieldColors. The label, placeholder, icons and indicator are handed to the Material
 * decoration box. The flags choose the colours: the text colour follows enabled, the background
 * follows both enabled and isError, and the cursor follows only isError. One colors object feeds
 * both the field and the decoration box. maxLines defaults to 1 for a single-line field and to
 * Int.MAX_VALUE otherwise.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.vk.core.compose.component.defaults.VkTextFieldColors
import com.vk.core.compose.component.defaults.VkTextFieldDefaults
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.theme.text.VkTextStyle

/**
 * Single text field of the design system: a material filled field whose container takes the error
 * color of [colors] while [isError] holds.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VkTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: VkTextStyle = VkTheme.typography.body,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    minLines: Int = 1,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = VkTextFieldDefaults.textFieldShape,
    colors: VkTextFieldColors = VkTextFieldDefaults.colors()
) {
    // Read once and merged into the text style below, so this text colour wins over the colour the
    // VkTextStyle carries; if it is unspecified, the style's colour stays.
    val textColor = colors.textColor(enabled).value
    // The background is painted in the field's shape on the whole field, so it also covers the
    // room the decoration box adds around the inner text field.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .background(colors.backgroundColor(enabled, isError).value, shape)
            .defaultMinSize(minHeight = VkTextFieldDefaults.minHeight),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.textStyle.merge(TextStyle(color = textColor)),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = value.text,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                isError = isError,
                label = label,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                shape = shape,
                colors = colors
            )
        }
    )
}
