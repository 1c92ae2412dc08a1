/*
 * Keeps one RightReorderImpl per call site, built from the first arguments, and overwrites its
 * modifier, configuration and text with the current arguments on every recomposition.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
fun Cell.Right.RightReorder.Companion.remember(
    modifier: Modifier = Modifier,
    configuration: SemanticsConfiguration? = null,
    text: String? = null
): Cell.Right.RightReorder = remember { RightReorderImpl(modifier, configuration, text) }.apply {
    this.modifier = modifier
    this.configuration = configuration
    this.text = text
}
