/*
 * Builds the close addon once per call site, then writes the latest arguments into it on every
 * recomposition.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
fun Cell.Left.LeftAddon.LeftExtraClose.Companion.remember(
    onClick: (() -> Unit)? = null,
    label: String? = null,
    semantics: SemanticsConfiguration? = null,
): Cell.Left.LeftAddon.LeftExtraClose {
    // The remember has no keys, so the constructor arguments only count on first composition. The
    // apply block keeps later values current.
    return remember {
        LeftExtraCloseImpl(
            label = label,
            onClick = onClick,
            semantics = semantics,
        )
    }.apply {
        this.onClick = onClick
        this.label = label
        this.semantics = semantics
    }
}
