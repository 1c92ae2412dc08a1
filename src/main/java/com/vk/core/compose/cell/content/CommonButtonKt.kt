/*
 * Builds the state object for a cell's right-side common button and keeps it alive across
 * recompositions. The public extension on the Scope receiver only forwards its arguments to
 * rememberInternal. rememberInternal creates a CommonButtonState once per subtitle value, then
 * pushes every other argument into it through setters. The caller therefore always gets the same
 * object carrying the latest values.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.semantics.SemanticsConfiguration

/**
 * The Scope receiver is not read in the body; it only limits where this can be called. Unlike
 * rememberInternal, enabled defaults to false here, so a caller that omits it passes false.
 */
@Composable
internal fun Cell.Right.RightAction.CommonButtonImpl.Scope.remember(
    style: ButtonStyle,
    appearance: ButtonAppearance,
    size: ButtonSize = ButtonSize.Small,
    text: String? = null,
    icon: Painter? = null,
    tint: Color? = null,
    iconSize: Dp? = null,
    badge: Int? = null,
    trailingIcon: Painter? = null,
    trailingTint: Color? = null,
    trailingSize: Dp? = null,
    enabled: Boolean = false,
    subtitle: String? = null,
    semantics: SemanticsConfiguration? = null,
    onClick: () -> Unit,
): Cell.Right.RightAction.CommonButtonImpl = rememberInternal(
    style = style,
    appearance = appearance,
    size = size,
    enabled = enabled,
    text = text,
    subtitle = subtitle,
    icon = icon,
    tint = tint,
    iconSize = iconSize,
    badge = badge,
    trailingIcon = trailingIcon,
    trailingTint = trailingTint,
    trailingSize = trailingSize,
    semantics = semantics,
    onClick = onClick,
)

@Composable
internal fun rememberInternal(
    style: ButtonStyle,
    appearance: ButtonAppearance,
    size: ButtonSize,
    enabled: Boolean,
    text: String? = null,
    subtitle: String? = null,
    icon: Painter? = null,
    tint: Color? = null,
    iconSize: Dp? = null,
    badge: Int? = null,
    trailingIcon: Painter? = null,
    trailingTint: Color? = null,
    trailingSize: Dp? = null,
    semantics: SemanticsConfiguration? = null,
    onClick: () -> Unit,
): CommonButtonState {
    // The state is recreated when the subtitle changes; its other fields are updated on every recomposition below.
    val state = remember(subtitle) {
        // Constructor values matter only for the first composition of a given subtitle, because
        // the setters below write the same values again in that same pass.
        CommonButtonState(
            text = text,
            subtitle = subtitle,
            style = style,
            appearance = appearance,
            size = size,
            icon = icon,
            tint = tint,
            iconSize = iconSize,
            badge = badge,
            trailingIcon = trailingIcon,
            trailingTint = trailingTint,
            trailingSize = trailingSize,
            enabled = enabled,
            semantics = semantics,
            onClick = onClick
        )
    }
    // These setters run on each recomposition, so a changed text, style, icon or onClick reaches
    // the existing state without rebuilding it. Subtitle has no setter and changes only through a
    // new instance.
    state.setText(text)
    state.setEnabled(enabled)
    // The label is fed from the same text value as setText.
    state.setLabel(text)
    state.setStyle(style)
    state.setSize(size)
    state.setAppearance(appearance)
    state.setIcon(icon)
    state.setTint(tint)
    state.setIconSize(iconSize)
    state.setBadge(badge)
    state.setTrailingIcon(trailingIcon)
    state.setTrailingTint(trailingTint)
    state.setTrailingSize(trailingSize)
    state.setSemantics(semantics)
    state.setOnClick(onClick)

    // Returns the same instance on every recomposition until the subtitle changes.
    return state
}
