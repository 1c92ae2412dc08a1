package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.semantics.SemanticsConfiguration

/**
 * All three public builders delegate to the same rememberInternal. The left addon, right extra
 * action and rich cell variants behave identically and differ only in their returned type.
 */
@Composable
public fun Cell.Left.Addon.Check.Companion.rememberExtraCheck(
    checked: Boolean,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    configuration: SemanticsConfiguration? = null,
): Cell.Left.Addon.Check = rememberInternal(
    checked = checked,
    onClick = onClick,
    enabled = enabled,
    configuration = configuration,
)

@Composable
public fun Cell.Right.ExtraAction.Check.Companion.rememberRightExtraCheck(
    checked: Boolean,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    configuration: SemanticsConfiguration? = null,
): Cell.Right.ExtraAction.Check = rememberInternal(
    checked = checked,
    onClick = onClick,
    enabled = enabled,
    configuration = configuration,
)

@Composable
public fun RichCell.Extra.Check.Companion.rememberPartCheck(
    checked: Boolean,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    configuration: SemanticsConfiguration? = null,
): RichCell.Extra.Check = rememberInternal(
    checked = checked,
    onClick = onClick,
    enabled = enabled,
    configuration = configuration,
)

/**
 * Internal composable function that creates a [ExtraCheckImpl] instance with the specified configuration.
 *
 * This function creates a ExtraCheckImpl instance and configures it with the provided
 * parameters. It's used internally by all the public extra check creation functions.
 *
 * @param checked Whether the checkbox is checked.
 * @param onClick Optional click handler for the checkbox.
 * @param enabled Whether the checkbox is enabled.
 * @param configuration Optional semantics configuration.
 * @return A [ExtraCheckImpl] with the configured checkbox.
 */
@Composable
internal fun rememberInternal(
    checked: Boolean,
    onClick: (() -> Unit)?,
    enabled: Boolean,
    configuration: SemanticsConfiguration?,
): ExtraCheckImpl {
    // Remembered without keys, so the check is built once per call site and the constructor values
    // count only on the first composition.
    val check = remember {
        ExtraCheckImpl(
            checked = checked,
            onClick = onClick,
            enabled = enabled,
            configuration = configuration,
        )
    }
    // Each recomposition writes the latest arguments into the state-backed fields. This is what
    // lets a new checked value, click handler, enabled flag or semantics reach VkCheckCircle.
    check.checked = checked
    check.onClick = onClick
    check.enabled = enabled
    check.configuration = configuration
    return check
}
