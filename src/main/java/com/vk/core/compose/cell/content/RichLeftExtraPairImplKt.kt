/*
 * Returns one RichLeftExtraPairImpl kept across recompositions, and pushes the latest left and
 * right into its state on every call.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable

@Composable
fun RichCell.RichLeftExtraPairContent.Companion.remember(
    left: RichCell,
    right: RichCell
): RichCell.RichLeftExtraPairContent {
    val content = androidx.compose.runtime.remember {
        RichLeftExtraPairImpl(left, right)
    }
    content.apply {
        this.left = left
        this.right = right
    }
    return content
}
