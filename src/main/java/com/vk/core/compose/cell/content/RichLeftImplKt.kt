/*
 * Keeps one RichLeftImpl per call site and copies the latest content and extra into it on each
 * recomposition.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun RichCellLeft.Companion.remember(
    content: RichCellLeft.RichCellLeftDefault,
    extra: RichCellLeft.Extra? = null
): RichCellLeft = remember { RichLeftImpl(content, extra) }.apply {
    this.content = content
    this.extra = extra
}
