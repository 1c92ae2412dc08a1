package com.vk.compose.compiler.highlighter

import androidx.compose.ui.Modifier

/**
 * Marks composables for the developer highlighting of recompositions. In this build nothing is
 * highlighted: the object and each of its highlights are the empty [Modifier].
 */
object ComposeHighlighter : Modifier by Modifier {

    /** Highlight of the code as written (before the compiler's rewrite). */
    val CodeOriginalHighlight: Modifier = Modifier

    val modifier: Modifier = Modifier

    val highlightModifier: Modifier = Modifier

    val debugHighlight: Modifier = Modifier
}
