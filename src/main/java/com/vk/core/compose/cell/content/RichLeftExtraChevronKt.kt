/*
 * Keeps one chevron object per call site with a keyless remember.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
fun RichCell.Extra.Chevron.Companion.rememberRichLeftExtraChevron(
    action: (() -> Unit)? = null,
    text: String? = null,
    semantics: SemanticsConfiguration? = null
): RichCell.Extra.Chevron {
    return remember {
        RichLeftExtraChevronImpl(
            action, text, semantics
        )
    }.apply {
        // Copies the newest arguments into the state fields on every call, so changed values
        // recompose the chevron instead of replacing it.
        this.text = text
        this.action = action
        this.semantics = semantics
    }
}
