/*
 * Creates the detail text addon once per call site. It copies the current label and semantics into
 * the addon's state on every recomposition, so changed arguments update the same instance.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
fun Cell.Right.RightAction.RightActionDetail.Companion.remember(
    label: String,
    semantics: SemanticsConfiguration? = null,
): Cell.Right.RightAction.RightActionDetail {
    return remember {
        RightActionDetailImpl(
            label = label,
            semantics = semantics,
        )
    }.apply {
        this.label = label
        this.semantics = semantics
    }
}
