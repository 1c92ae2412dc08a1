/*
 * Builds the theme-based sizes, spacings, paddings, colors and border box used by VK text fields.
 * The caller first builds the three per-state color groups from VkTheme, each of which can be
 * overridden one color at a time. colors() then spreads those groups into Material's
 * TextFieldColors and wraps that together with the extra container and error text colors.
 * BorderBox hands the resulting Material colors and the shared shape to Material's border drawing,
 * so the same TextFieldColors drives both fill and outline.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme
import androidx.compose.material.ExperimentalMaterialApi
import app.ui.defaults.ShapeDefaults

object VkTextFieldDefaults {
    val iconSize = 24.dp
    val iconPadding = 16.dp

    val contentPadding = 16.dp
    val minHeight = 44.dp
    val textFieldShape = ShapeDefaults.smallShape
    /**
     * Same value as textFieldShape, so callers that use either name get the same shape.
     */
    val shape = textFieldShape
    /**
     * Start and end padding reuse contentPadding, so changing its 16.dp moves all three values
     * together.
     */
    val startPadding = contentPadding
    val endPadding = contentPadding
    /**
     * Half the icon size, 24.dp / 2 = 12.dp, so the clear icon's ripple spans exactly the icon's
     * width.
     */
    val clearIconRippleRadius = iconSize / 2

    val contentSpacing = 16.dp
    val smallSpacing = 8.dp
    val mediumSpacing = 12.dp
    val largeSpacing = 14.dp
    /**
     * Follows mediumSpacing, so the title's top gap is 12.dp unless mediumSpacing changes.
     */
    val titleTopSpacing = mediumSpacing

    /**
     * Default for all four sides in textFieldPadding, giving 12.dp padding on every edge.
     */
    private val TextFieldPadding = 12.dp
    /**
     * Defaults for BorderBox: the outline is 1.dp when focused and 0.5.dp otherwise.
     */
    private val FocusedBorderThickness = 1.dp
    private val UnfocusedBorderThickness = 0.5.dp
    private val iconSpacing = 8.dp

    /**
     * Material's arguments are positional, so their order must match the parameter order of
     * TextFieldDefaults.textFieldColors, and reordering them would silently swap colors between
     * slots. Material's set takes one background color and no error text color, so the enabled
     * container doubles as the disabled background. The error container and error text color are
     * passed to VkTextFieldColorsImpl separately.
     */
    @Composable
    fun colors(
        enabledStateColors: EnabledStateColors = defaultStateColors(),
        errorStateColors: ErrorStateColors = errorStateColors(),
        disabledStateColors: DisabledStateColors = disabledStateColors()
    ): VkTextFieldColors = VkTextFieldColorsImpl(
        // Material field colors: text, background, cursor, indicator, leading icon,
        // trailing icon, label and placeholder, each with its state variants
        TextFieldDefaults.textFieldColors(
            enabledStateColors.textColor,
            disabledStateColors.textColor,
            enabledStateColors.containerColor,
            enabledStateColors.cursorColor,
            errorStateColors.cursorColor,
            enabledStateColors.focusedIndicatorColor,
            enabledStateColors.unfocusedIndicatorColor,
            disabledStateColors.indicatorColor,
            errorStateColors.indicatorColor,
            enabledStateColors.leadingIconColor,
            disabledStateColors.leadingIconColor,
            errorStateColors.leadingIconColor,
            enabledStateColors.trailingIconColor,
            disabledStateColors.trailingIconColor,
            errorStateColors.trailingIconColor,
            enabledStateColors.focusedLabelColor,
            enabledStateColors.unfocusedLabelColor,
            disabledStateColors.labelColor,
            errorStateColors.labelColor,
            enabledStateColors.placeholderColor,
            disabledStateColors.placeholderColor
        ),
        enabledStateColors.containerColor,
        errorStateColors.containerColor,
        errorStateColors.textColor
    )

    /**
     * PaddingValues takes start, top, end, bottom in that order, which differs from this
     * function's parameter order, so the arguments are reordered here on purpose.
     */
    @Composable
    fun textFieldPadding(
        start: Dp = TextFieldPadding,
        end: Dp = TextFieldPadding,
        top: Dp = TextFieldPadding,
        bottom: Dp = TextFieldPadding
    ): PaddingValues = PaddingValues(start, top, end, bottom)

    /**
     * unfocusedLabelColor defaults to focusedLabelColor, so overriding only the focused label
     * color changes both. Both indicator and cursor default to the accent color.
     */
    @Composable
    fun defaultStateColors(
        textColor: Color = VkTheme.colors.text.primary,
        containerColor: Color = VkTheme.colors.field.background,
        cursorColor: Color = VkTheme.colors.accent.primary,
        focusedIndicatorColor: Color = VkTheme.colors.accent.primary,
        unfocusedIndicatorColor: Color = VkTheme.colors.field.indicator,
        leadingIconColor: Color = VkTheme.colors.icon.secondary,
        trailingIconColor: Color = VkTheme.colors.icon.tertiary,
        focusedLabelColor: Color = VkTheme.colors.text.secondary,
        unfocusedLabelColor: Color = focusedLabelColor,
        placeholderColor: Color = VkTheme.colors.text.tertiary
    ): EnabledStateColors = DefaultEnabledStateColors(
        textColor = textColor,
        containerColor = containerColor,
        cursorColor = cursorColor,
        focusedIndicatorColor = focusedIndicatorColor,
        unfocusedIndicatorColor = unfocusedIndicatorColor,
        leadingIconColor = leadingIconColor,
        trailingIconColor = trailingIconColor,
        focusedLabelColor = focusedLabelColor,
        unfocusedLabelColor = unfocusedLabelColor,
        placeholderColor = placeholderColor
    )

    /**
     * The error cursor, indicator and text all default to the negative text color, while the icons
     * and label keep their enabled-state defaults.
     */
    @Composable
    fun errorStateColors(
        containerColor: Color = VkTheme.colors.background.negative,
        cursorColor: Color = VkTheme.colors.text.negative,
        indicatorColor: Color = VkTheme.colors.text.negative,
        leadingIconColor: Color = VkTheme.colors.icon.secondary,
        trailingIconColor: Color = VkTheme.colors.icon.tertiary,
        labelColor: Color = VkTheme.colors.text.secondary,
        textColor: Color = VkTheme.colors.text.negative
    ): ErrorStateColors = DefaultErrorStateColors(
        containerColor = containerColor,
        cursorColor = cursorColor,
        indicatorColor = indicatorColor,
        leadingIconColor = leadingIconColor,
        trailingIconColor = trailingIconColor,
        labelColor = labelColor,
        textColor = textColor
    )

    /**
     * Disabled text, icons and placeholder are the enabled theme colors at 64% alpha, while the
     * label and indicator keep full opacity. This group has no container or cursor color, because
     * Material gives a disabled field neither.
     */
    @Composable
    fun disabledStateColors(
        textColor: Color = VkTheme.colors.text.primary.copy(alpha = 0.64f),
        indicatorColor: Color = VkTheme.colors.field.indicator,
        leadingIconColor: Color = VkTheme.colors.icon.secondary.copy(alpha = 0.64f),
        trailingIconColor: Color = VkTheme.colors.icon.tertiary.copy(alpha = 0.64f),
        labelColor: Color = VkTheme.colors.text.secondary,
        placeholderColor: Color = VkTheme.colors.text.tertiary.copy(alpha = 0.64f)
    ): DisabledStateColors = DefaultDisabledStateColors(
        textColor = textColor,
        indicatorColor = indicatorColor,
        leadingIconColor = leadingIconColor,
        trailingIconColor = trailingIconColor,
        labelColor = labelColor,
        placeholderColor = placeholderColor
    )

    /**
     * Material marks its BorderBox as experimental, hence the opt-in. The interactionSource is
     * what lets Material switch between the focused and unfocused thickness.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun BorderBox(
        enabled: Boolean,
        isError: Boolean,
        interactionSource: InteractionSource,
        colors: TextFieldColors,
        shape: Shape = textFieldShape,
        focusedBorderThickness: Dp = FocusedBorderThickness,
        unfocusedBorderThickness: Dp = UnfocusedBorderThickness
    ) = TextFieldDefaults.BorderBox(
        enabled = enabled,
        isError = isError,
        interactionSource = interactionSource,
        colors = colors,
        shape = shape,
        focusedBorderThickness = focusedBorderThickness,
        unfocusedBorderThickness = unfocusedBorderThickness
    )
}
