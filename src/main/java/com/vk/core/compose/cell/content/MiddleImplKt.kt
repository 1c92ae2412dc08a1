/*
 * Remembers one middle cell content per call site and, on every recomposition, writes the current
 * top, center, bottom and semantics arguments onto that same instance, so later argument changes
 * reach it.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
fun CellContent.Companion.rememberMiddle(
    top: CellContent.MiddleTop? = null,
    center: CellContent.MiddleSlot? = null,
    bottom: CellContent.MiddleSlot? = null,
    configuration: SemanticsConfiguration? = null,
): CellContent = remember {
    MiddleImpl(
        top = top,
        center = center,
    )
}.apply {
    this.top = top
    this.center = center
    this.bottom = bottom
    this.semantics = configuration
}
