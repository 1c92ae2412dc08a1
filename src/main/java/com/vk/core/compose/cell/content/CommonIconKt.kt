package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.semantics.SemanticsConfiguration

/**
 * Creates a [Cell.Left.Main.Icon] with a common icon for use as the main left element in cells.
 *
 * This composable function creates a left element that displays an icon with customizable
 * appearance and accessibility features.
 *
 * @param painter The painter for drawing the icon.
 * @param tint The color for tinting the icon.
 * @param size The size of the icon.
 * @param contentDescription Optional content description for accessibility.
 * @param semantics Optional semantics configuration.
 * @return A [Cell.Left.Main.Icon] with the configured icon.
 */
@Composable
fun Cell.Left.Main.Icon.Companion.rememberLeftCommonIcon(
    painter: Painter,
    tint: Color = Color.Unspecified,
    size: DpSize = DpSize.Unspecified,
    contentDescription: String? = null,
    semantics: SemanticsConfiguration? = null,
): Cell.Left.Main.Icon = rememberInternal(
    painter = painter,
    tint = tint,
    size = size,
    contentDescription = contentDescription,
    semantics = semantics,
)

/**
 * Creates a [Cell.Left.Addon.Icon] with an interactive icon for use as a left element in cells.
 *
 * This composable function creates a left addon icon that displays an icon with customizable
 * appearance and click behavior.
 *
 * @param painter The painter for drawing the icon.
 * @param tint The color for tinting the icon.
 * @param size The size of the icon.
 * @param contentDescription Optional content description for accessibility.
 * @param onClick Optional click handler for the icon.
 * @param semantics Optional semantics configuration.
 * @return A [Cell.Left.Addon.Icon] with the configured icon.
 */
@Composable
fun Cell.Left.Addon.Icon.Companion.rememberLeftActionIcon(
    painter: Painter,
    tint: Color = Color.Unspecified,
    size: DpSize = DpSize.Unspecified,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    semantics: SemanticsConfiguration? = null,
): Cell.Left.Addon.Icon = rememberInternal(
    painter = painter,
    tint = tint,
    size = size,
    isClickable = true,
    contentDescription = contentDescription,
    onClick = onClick,
    semantics = semantics,
)

/**
 * Creates a [Cell.Right.Addon.Icon] with an interactive icon for use as a right element in cells.
 *
 * This composable function creates a right addon icon that displays an icon with customizable
 * appearance and click behavior.
 *
 * @param painter The painter for drawing the icon.
 * @param tint The color for tinting the icon.
 * @param size The size of the icon.
 * @param contentDescription Optional content description for accessibility.
 * @param onClick Optional click handler for the icon.
 * @param semantics Optional semantics configuration.
 * @return A [Cell.Right.Addon.Icon] with the configured icon.
 */
@Composable
fun Cell.Right.Addon.Icon.Companion.rememberRightActionIcon(
    painter: Painter,
    tint: Color = Color.Unspecified,
    size: DpSize = DpSize.Unspecified,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    semantics: SemanticsConfiguration? = null,
): Cell.Right.Addon.Icon = rememberInternal(
    painter = painter,
    tint = tint,
    size = size,
    isClickable = true,
    contentDescription = contentDescription,
    onClick = onClick,
    semantics = semantics,
)

/**
 * Creates a [RightContent.Icon] with an interactive icon for use as right content in cells.
 *
 * This composable function creates a right content icon that displays an icon with customizable
 * appearance and click behavior.
 *
 * @param painter The painter for drawing the icon.
 * @param tint The color for tinting the icon.
 * @param size The size of the icon.
 * @param contentDescription Optional content description for accessibility.
 * @param onClick Optional click handler for the icon.
 * @param semantics Optional semantics configuration.
 * @return A [RightContent.Icon] with the configured icon.
 */
@Composable
fun RightContent.Icon.Companion.rememberRightExtraIcon(
    painter: Painter,
    tint: Color = Color.Unspecified,
    size: DpSize = DpSize.Unspecified,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    semantics: SemanticsConfiguration? = null,
): RightContent.Icon = rememberInternal(
    painter = painter,
    tint = tint,
    size = size,
    isClickable = true,
    contentDescription = contentDescription,
    onClick = onClick,
    semantics = semantics,
)

/**
 * Internal composable function that creates a [CommonIconImpl] instance with the specified configuration.
 *
 * This function creates a CommonIconImpl instance and configures it with the provided
 * parameters. It's used internally by all the public icon creation functions.
 *
 * @param painter The painter for drawing the icon.
 * @param tint The color for tinting the icon.
 * @param size The size of the icon.
 * @param isClickable Whether the icon supports click interactions.
 * @param contentDescription Optional content description for accessibility.
 * @param onClick Optional click handler for the icon.
 * @param semantics Optional semantics configuration.
 * @return A [CommonIconImpl] with the configured icon.
 */
@Composable
internal fun rememberInternal(
    painter: Painter,
    tint: Color,
    size: DpSize,
    isClickable: Boolean = false,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    semantics: SemanticsConfiguration? = null,
): CommonIconImpl {
    // Remembered without keys, so one instance is built on the first composition of this call site
    // and reused by every later recomposition. The constructor arguments only matter that first
    // time.
    val latestOnClick = rememberUpdatedState(onClick)
    val icon = remember {
        // The click flag is passed only here and never reassigned below. The action, addon and
        // extra helpers pass true, while the main left icon keeps the default false.
        CommonIconImpl(
            painter = painter,
            tint = tint,
            size = size,
            contentDescription = contentDescription,
            onClick = onClick?.let { { latestOnClick.value?.invoke() } },
            semantics = semantics,
            isClickable = isClickable,
        )
    }
    // Reassigning on every recomposition carries the caller's latest painter, tint, size,
    // description and semantics into the reused instance. Without these lines the icon would keep
    // the values from its first appearance, since remember alone never refreshes them.
    icon.setPainter(painter)
    icon.setTint(tint)
    icon.setSize(size)
    icon.setContentDescription(contentDescription)
    icon.setSemantics(semantics)
    // The same object is returned on each recomposition, so it stays a stable reference while its
    // fields change.
    return icon
}
