/*
 * Draws a right-aligned column with a primary annotated text and, when present, a smaller
 * secondary text beneath it. All three inputs are snapshot state, so assigning them recomposes
 * this content. The text colours and typography come from VkTheme.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkAnnotatedText
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme

/**
 * Mutable реализация [RightContent.Text].
 */
internal class RichRightTextImpl internal constructor(
    text: AnnotatedString,
    secondary: AnnotatedString?,
    configuration: SemanticsConfiguration?
) : RightContent.Text {

    /**
     * Основной текст.
     */
    var text by mutableStateOf(text)

    /**
     * Вторичный текст.
     * Может быть null.
     */
    var secondaryText by mutableStateOf(secondary)

    /**
     * Конфигурация семантики.
     */
    var configuration by mutableStateOf(configuration)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {

        // The configuration, which may be null here, is applied to the caller's modifier on the
        // column. Alignment.End right-aligns lines of different widths.
        Column(
            modifier = modifier.applyConfiguration(configuration),
            horizontalAlignment = Alignment.End
        ) {

            // The primary line is always drawn in primary colour and bodyMedium, even when the
            // AnnotatedString is empty.
            VkAnnotatedText(
                text = text,
                color = VkTheme.colors.text.primary,
                textAlign = TextAlign.End,
                style = VkTheme.typography.bodyMedium
            )

            // When secondaryText is null, both the 2.dp gap and the second line are left out, so
            // the column holds only one text.
            secondaryText?.let { secondaryText ->
                Spacer(Modifier.height(2.dp))

                // It uses secondary colour and bodySmall so it reads as subordinate to the primary
                // line above it.
                VkAnnotatedText(
                    text = secondaryText,
                    color = VkTheme.colors.text.secondary,
                    textAlign = TextAlign.End,
                    style = VkTheme.typography.bodySmall
                )
            }
        }
    }
}
