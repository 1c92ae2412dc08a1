/*
 * Keeps one dropdown instance per call site through remember and copies every argument into its
 * state on each recomposition; mode is Secondary unless the caller picks another.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
fun Cell.Right.ExtraAction.Dropdown.Companion.rememberDropdown(
    title: String,
    onClick: () -> Unit,
    mode: Cell.Right.ExtraAction.Dropdown.Mode = Cell.Right.ExtraAction.Dropdown.Mode.Secondary,
    configuration: SemanticsConfiguration? = null,
): Cell.Right.ExtraAction.Dropdown = remember {
    RightExtraActionDropdownImpl(
        title = title,
        onClick = onClick,
        mode = mode,
        configuration = configuration,
    )
}.apply {
    this.title = title
    this.onClick = onClick
    this.mode = mode
    this.configuration = configuration
}
