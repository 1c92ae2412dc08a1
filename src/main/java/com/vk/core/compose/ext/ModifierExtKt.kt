/*
 * Appends the lambda's modifier plus ComposeHighlighter.modifier only when the condition holds,
 * and otherwise leaves the chain unchanged. Using composed lets the lambda call composables.
 */
package com.vk.core.compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.vk.compose.compiler.highlighter.ComposeHighlighter

fun Modifier.thenIf(condition: Boolean, thanModifier: @Composable () -> Modifier): Modifier {
    return composed {
        if (condition) {
            then(thanModifier().then(ComposeHighlighter.modifier))
        } else {
            this
        }
    }
}
