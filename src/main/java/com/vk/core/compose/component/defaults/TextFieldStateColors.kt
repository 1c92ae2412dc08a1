/*
 * Groups a text field's colours by state: one interface each for enabled without error, error, and
 * disabled, with an immutable data class implementing each. Only the enabled set splits the
 * indicator and label into focused and unfocused colours. The error set has no placeholder colour,
 * and the disabled set has neither a container nor a cursor colour.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colors of a text field that is enabled and without error. */
interface EnabledStateColors {
    val textColor: Color
    val containerColor: Color
    val cursorColor: Color
    val focusedIndicatorColor: Color
    val unfocusedIndicatorColor: Color
    val leadingIconColor: Color
    val trailingIconColor: Color
    val focusedLabelColor: Color
    val unfocusedLabelColor: Color
    val placeholderColor: Color
}

/** Colors of a text field in error. */
interface ErrorStateColors {
    val containerColor: Color
    val cursorColor: Color
    val indicatorColor: Color
    val leadingIconColor: Color
    val trailingIconColor: Color
    val labelColor: Color
    val textColor: Color
}

/** Colors of a disabled text field. */
interface DisabledStateColors {
    val textColor: Color
    val indicatorColor: Color
    val leadingIconColor: Color
    val trailingIconColor: Color
    val labelColor: Color
    val placeholderColor: Color
}

@Immutable
data class DefaultEnabledStateColors(
    override val textColor: Color,
    override val containerColor: Color,
    override val cursorColor: Color,
    override val focusedIndicatorColor: Color,
    override val unfocusedIndicatorColor: Color,
    override val leadingIconColor: Color,
    override val trailingIconColor: Color,
    override val focusedLabelColor: Color,
    override val unfocusedLabelColor: Color,
    override val placeholderColor: Color
) : EnabledStateColors

/**
 * copy() makes a variant with one colour changed: copy(cursorColor = x) keeps the other six error
 * colours.
 */
@Immutable
data class DefaultErrorStateColors(
    override val containerColor: Color,
    override val cursorColor: Color,
    override val indicatorColor: Color,
    override val leadingIconColor: Color,
    override val trailingIconColor: Color,
    override val labelColor: Color,
    override val textColor: Color
) : ErrorStateColors

/**
 * Six colours, compared field by field like the other two classes.
 */
@Immutable
data class DefaultDisabledStateColors(
    override val textColor: Color,
    override val indicatorColor: Color,
    override val leadingIconColor: Color,
    override val trailingIconColor: Color,
    override val labelColor: Color,
    override val placeholderColor: Color
) : DisabledStateColors
