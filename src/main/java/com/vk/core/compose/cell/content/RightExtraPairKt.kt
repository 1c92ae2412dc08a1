/*
 * Remembers one pair object per call site without keys and writes the newest right and extra into
 * its state on every recomposition.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun Cell.Right.Extra.Pair.Companion.rememberRightExtraPair(
    right: Cell.Right.Extra,
    extra: Cell.Right.Extra
): Cell.Right.Extra.Pair {
    return remember {
        RightExtraPairImpl(right, extra)
    }.apply {
        this.right = right
        this.extra = extra
    }
}
