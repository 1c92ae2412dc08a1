/*
 * Renders initials on a filled background. A box fills the given space with the colour brush,
 * applies the optional semantics configuration and centres at most two uppercased characters of
 * the text, sized from the box's smaller side. The companion invoke remembers one instance per
 * call site and writes the new colour, text and configuration into its state on every
 * recomposition, so the rendering invoke reads current values. A second overload takes the brush
 * from an avatar source.
 */
package com.vk.core.compose.image.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import com.vk.core.compose.component.VkText
import com.vk.core.compose.component.defaults.AvatarSource
import com.vk.core.compose.component.defaults.VkAvatarDefault
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.utils.ext.constrainSize

internal class TextContent private constructor(
    color: Brush,
    text: String,
    configuration: SemanticsConfiguration?
) : ContentRenderer {

    /**
     * Each input is held in state, so the companion invoke can update a remembered instance and
     * only the rendering invoke re-reads it.
     */
    private val colorState = mutableStateOf(color)
    private val textState = mutableStateOf(text)
    private val configurationState = mutableStateOf(configuration)

    private var color by colorState
    private var text by textState
    private var configuration by configurationState

    @Composable
    override fun invoke(
        contentSize: Float,
        modifier: Modifier
    ) {
        BoxWithConstraints(
            modifier = modifier
                .applyConfiguration(configuration)
                .fillMaxSize()
                .background(color),
            contentAlignment = Alignment.Center
        ) {
            // The size is derived from the incoming constraints, so it is recomputed whenever the
            // box is measured at a new size.
            val textSize = LocalDensity.current.calculateTextSize(constraints)
            // Only the first two characters are shown, so "ab" becomes "AB". The line height
            // equals the font size, so the line fits the computed size.
            VkText(
                text = text.take(2).uppercase(),
                color = VkTheme.colors.text.contrast,
                fontSize = textSize,
                lineHeight = textSize,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = VkTheme.typography.initials
            )
        }
    }

    /**
     * Takes 36 percent of the smaller constrained side and adds one when that side is odd, then
     * truncates and converts the pixel value to sp. A side of 100 gives 36, and a side of 101
     * gives 36.36 + 1, truncated to 37.
     */
    private fun Density.calculateTextSize(constraints: Constraints): TextUnit {
        return constraints.constrainSize()
            .let { minOf(it.width, it.height) }
            .run { times(0.36) + rem(2) }
            .toInt()
            .toSp()
    }

    companion object {

        @Composable
        operator fun invoke(
            color: Brush,
            text: String,
            configuration: SemanticsConfiguration? = null
        ) = remember { TextContent(color, text, configuration) }
            .also { content ->
                content.color = color
                content.text = text
                content.configuration = configuration
            }

        /**
         * Leaves the configuration null and takes the brush from the default avatar gradient for
         * the source.
         */
        @Composable
        operator fun invoke(source: AvatarSource, text: String) = invoke(
            color = VkAvatarDefault.gradientBackground(source),
            text = text
        )

    }

}
