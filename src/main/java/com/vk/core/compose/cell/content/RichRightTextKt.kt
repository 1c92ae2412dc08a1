package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.semantics.SemanticsConfiguration

/**
 * Creates and remembers a [RichRightTextImpl] instance.
 *
 * The instance is created once and its properties are updated with the provided
 * parameters on every recomposition.
 *
 * @param text The main content of the text component.
 * @param subText An optional secondary line of text.
 * @param semantics Optional semantic properties for accessibility.
 * @return A stable instance of [RichRightTextImpl].
 */
@Composable
fun RightContent.Text.Companion.remember(text: AnnotatedString, subText: AnnotatedString? = null, semantics: SemanticsConfiguration? = null): RightContent.Text {
    // There are no keys, so the constructor arguments only matter on the first composition.
    return remember {
        RichRightTextImpl(
            text = text,
            secondary = subText,
            configuration = semantics,
        )
    }.apply {
        // Copies the current arguments on every recomposition. Without this, text changed after
        // the first composition would never show.
        this.text = text
        secondaryText = subText
        configuration = semantics
    }
}
