/*
 * Builds a labeled text input form in Compose from an optional title row with an accent action
 * link, a VkTextField with an optional clear icon, an optional error caption, and fixed spacing
 * above and below. The TextFieldValue overload of VkInputForm does all the layout and holds no
 * state of its own. The String overload keeps a remembered TextFieldValue so that selection and
 * composition survive, and it forwards text changes to the caller before delegating to the first
 * overload. ActionButton and ClearIcon are private pieces used only inside the TextFieldValue
 * overload. Padding, spacing, shape, icon size and colors come from VkTextFieldDefaults and
 * VkTheme.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.VkTextFieldColors
import com.vk.core.compose.component.defaults.VkTextFieldDefaults
import com.vk.core.compose.theme.VkTheme
import icons.AppIcons

/**
 * Shows actionText followed by a disclosure icon, both in accent color, as one clickable row with
 * the Button role. Clicks are ignored while actionEnabled is false, and because indication is null
 * no ripple is drawn on press.
 */
@Composable
private fun ActionButton(
    actionText: String,
    actionEnabled: Boolean,
    onActionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val interactionSource = remember { MutableInteractionSource() }
    val modifierWithClick = modifier.clickable(
        enabled = actionEnabled,
        onClick = onActionClick,
        interactionSource = interactionSource,
        indication = null,
        role = Role.Button
    )
    // The text's baseline and the icon's alignBy value share one alignment line. For a 24 px icon,
    // the point 24 * 5 / 6 = 20 px from its top lands on the text baseline. The division is
    // integer division, so a 20 px icon uses 16.
    Row(modifier = modifierWithClick) {
        VkText(
            text = actionText,
            style = VkTheme.typography.button,
            color = VkTheme.colors.text.accent,
            modifier = Modifier.alignByBaseline().padding(end = 2.dp)
        )
        Icon(
            painter = AppIcons.disclosureMore,
            contentDescription = null,
            tint = VkTheme.colors.text.accent,
            // Aligns the icon with the text baseline at 5/6 of its height
            modifier = Modifier.alignBy { it.measuredHeight * 5 / 6 }
        )
    }
}
/**
 * Draws the trailing clear button, which calls onClearClick on tap and shows an unbounded ripple
 * of clearIconRippleRadius. Its tint depends on enabled and on whether an error is shown, meaning
 * errorText is non-null.
 */
@Composable
private fun ClearIcon(
    onClearClick: () -> Unit,
    clearIcon: Painter,
    colors: VkTextFieldColors,
    enabled: Boolean,
    errorText: String?
) {
    val interactionSource = remember { MutableInteractionSource() }
    Icon(
        painter = clearIcon,
        contentDescription = null,
        modifier = Modifier.size(VkTextFieldDefaults.iconSize).clickable(
            interactionSource = interactionSource,
            indication = ripple(bounded = false, radius = VkTextFieldDefaults.clearIconRippleRadius),
            onClick = { onClearClick() }
        ),
        tint = colors.trailingIconColor(enabled, errorText != null).value
    )
}
/**
 * Stateless form: the caller owns textFieldValue and must store what onValueChange delivers, or
 * edits will not appear. The default onClearClick sends an empty TextFieldValue through
 * onValueChange, so clearing also relies on the caller applying it. The error state comes only
 * from errorText being non-null.
 */
@Composable
fun VkInputForm(
    hint: String,
    textFieldValue: TextFieldValue,
    onValueChange: ((TextFieldValue) -> Unit),
    modifier: Modifier = Modifier,
    title: String? = null,
    errorText: String? = null,
    clearIcon: Painter = AppIcons.navigationClose,
    clearEnabled: Boolean = false,
    onClearClick: (() -> Unit) = { onValueChange(TextFieldValue()) },
    actionText: String? = null,
    actionEnabled: Boolean = false,
    onActionClick: (() -> Unit) = {},
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = false,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: ((TextLayoutResult) -> Unit) = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: VkTextFieldColors = VkTextFieldDefaults.colors()
) {
    // Horizontal padding is applied to the whole column, so the title, field and error caption
    // share the same left and right inset.
    Column(
        modifier = modifier.padding(
            start = VkTextFieldDefaults.startPadding,
            end = VkTextFieldDefaults.endPadding
        )
    ) {
        // With a title, the space above the field is titleTopSpacing, then the title row, then
        // smallSpacing. Without one it is only largeSpacing. The action button lives inside the
        // title row, so actionText has no effect when title is null.
        if (title != null) {
            Spacer(Modifier.size(VkTextFieldDefaults.titleTopSpacing))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                // weight(1f) gives the title all width left over after the action button, which
                // keeps the button at the end of the row.
                VkText(
                    text = title,
                    modifier = Modifier.weight(1f),
                    style = VkTheme.typography.button
                )
                if (actionText != null) {
                    ActionButton(
                        actionText = actionText,
                        actionEnabled = actionEnabled,
                        onActionClick = onActionClick
                    )
                }
            }
            Spacer(Modifier.size(VkTextFieldDefaults.smallSpacing))
        } else {
            Spacer(Modifier.size(VkTextFieldDefaults.largeSpacing))
        }
        Row {
            VkTextField(
                value = textFieldValue,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = VkTheme.typography.body,
                isError = errorText != null,
                shape = VkTextFieldDefaults.shape,
                trailingIcon = if (clearEnabled) {
                    { ClearIcon(onClearClick, clearIcon, colors, enabled, errorText) }
                } else {
                    null
                },
                label = { VkText(text = hint, style = VkTheme.typography.body) },
                singleLine = singleLine,
                minLines = minLines,
                maxLines = maxLines,
                visualTransformation = visualTransformation,
                onTextLayout = onTextLayout,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                interactionSource = interactionSource,
                colors = colors
            )
        }
        // The caption uses the error text color from colors, the same source that tints the field
        // and icon for the error state.
        if (errorText != null) {
            Spacer(Modifier.size(VkTextFieldDefaults.smallSpacing))
            VkText(
                text = errorText,
                style = VkTheme.typography.caption,
                color = colors.errorTextColor().value
            )
        }
        // The bottom largeSpacing is always added, whether or not a title or error is shown.
        Spacer(Modifier.size(VkTextFieldDefaults.largeSpacing))
    }
}
/**
 * String-based overload: a null value is shown as an empty field. onValueChange fires only when
 * the text itself changes, not when only the selection or composition changes. The default
 * onClearClick sends "" through onValueChange.
 */
@Composable
fun VkInputForm(
    hint: String,
    onValueChange: ((String) -> Unit),
    modifier: Modifier = Modifier,
    value: String? = null,
    title: String? = null,
    errorText: String? = null,
    clearIcon: Painter = AppIcons.navigationClose,
    clearEnabled: Boolean = false,
    onClearClick: (() -> Unit) = { onValueChange("") },
    actionText: String? = null,
    actionEnabled: Boolean = false,
    onActionClick: (() -> Unit) = {},
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = false,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: ((TextLayoutResult) -> Unit) = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: VkTextFieldColors = VkTextFieldDefaults.colors()
) {
    // Remembered once, with no key, so the cursor and selection from the last edit persist across
    // recompositions. value only sets the initial text here.
    var textFieldValueState by remember { mutableStateOf(TextFieldValue(text = value ?: "")) }
    // The displayed text always comes from value, while selection and composition carry over from
    // the last edit. If the caller does not write the typed text back into value, the field shows
    // the old text again.
    val textFieldValue = textFieldValueState.copy(text = value ?: "")
    // This is reset to value whenever value changes because remember is keyed on it. For example,
    // moving the cursor in "abc" gives "abc" again, so no callback fires. Typing "d" gives "abcd",
    // which differs, so the callback fires. When value is null, the first event, even with "",
    // counts as new because null differs from "".
    var lastTextValue by remember(value) { mutableStateOf(value) }
    VkInputForm(
        hint = hint,
        textFieldValue = textFieldValue,
        onValueChange = { newValue ->
            textFieldValueState = newValue
            val new = lastTextValue != newValue.text
            lastTextValue = newValue.text
            if(new) { onValueChange(newValue.text) }
        },
        modifier = modifier,
        title = title,
        errorText = errorText,
        clearIcon = clearIcon,
        clearEnabled = clearEnabled,
        onClearClick = onClearClick,
        actionText = actionText,
        actionEnabled = actionEnabled,
        onActionClick = onActionClick,
        enabled = enabled,
        readOnly = readOnly,
        singleLine = singleLine,
        minLines = minLines,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        onTextLayout = onTextLayout,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource,
        colors = colors
    )
}
