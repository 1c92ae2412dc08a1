/*
 * Makes a Box focusable and passes its live focus state to the content lambda, so children can
 * restyle themselves on focus without tracking it.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun TvFocusableBox(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable BoxScope.(isFocused: Boolean) -> Unit,
) {
    // Focus is read from the same source passed to focusable below, which is what ties this flag
    // to this box; it starts as false.
    val isFocused by interactionSource.collectIsFocusedAsState()
    Box(
        modifier =
            modifier
                .focusable(interactionSource = interactionSource),
        contentAlignment = contentAlignment,
        propagateMinConstraints = false,
    ) {
        content(isFocused)
    }
}
