/*
 * Keeps one pair instance per call site. Because the remember has no keys, it refreshes both
 * addons from the arguments on every recomposition.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun Cell.Left.LeftAddon.LeftExtraPair.Companion.remember(
    first: Cell.Left.LeftAddon,
    second: Cell.Left.LeftAddon,
): Cell.Left.LeftAddon.LeftExtraPair {
    return remember {
        LeftExtraPairImpl(
            first = first,
            second = second,
        )
    }.apply {
        this.first = first
        this.second = second
    }
}
