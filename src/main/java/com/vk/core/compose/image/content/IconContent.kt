/*
 * Draws an icon painter centred in a box. The box background is the given brush or, when none is
 * set, the theme placeholder colour. The companion invoke remembers one instance per call site
 * with no keys and writes every argument into its state fields on each recomposition, so the
 * render invoke follows argument changes. The icon's size comes from contentSize passed through
 * ProductImageDefaults.horizontalPadding, and its tint comes from color, which defaults to
 * Color.Unspecified.
 */
package com.vk.core.compose.image.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.ProductImageDefaults
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme

class IconContent private constructor(
    initialBrush: Brush?,
    initialPainter: Painter,
    initialColor: Color,
    initialConfiguration: SemanticsConfiguration?
) : ContentRenderer {
    /**
     * A null value selects the placeholder background in place of a brush.
     */
    var brush by mutableStateOf(initialBrush)
    var painter by mutableStateOf(initialPainter)
    var color by mutableStateOf(initialColor)
    var configuration by mutableStateOf(initialConfiguration)

    @Composable
    override operator fun invoke(contentSize: Float, modifier: Modifier) {
        // Semantics are applied to the caller's modifier before any background is added.
        var finalModifier = modifier.applyConfiguration(configuration)
        brush?.let {
            finalModifier = finalModifier.background(it)
        }
        // Without a brush the icon gets the theme's placeholder background
        if (brush == null) {
            finalModifier = finalModifier.background(VkTheme.colors.background.placeholder)
        }
        Box(
            modifier = finalModifier,
            contentAlignment = Alignment.Center,
        ) {
            // contentDescription is null, so the icon adds no description of its own.
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(ProductImageDefaults.horizontalPadding(contentSize.dp)),
                tint = color
            )
        }
    }

    companion object {
        @Composable
        operator fun invoke(
            painter: Painter,
            color: Color = Color.Unspecified,
            brush: Brush? = null,
            semanticsConfiguration: SemanticsConfiguration? = null,
        ): IconContent {
            // With no remember keys the instance lasts as long as the call site; switching brush
            // from a gradient to null on a later recomposition only updates the brush field, and
            // the placeholder background then appears.
            return remember { IconContent(brush, painter, color, semanticsConfiguration) }.apply {
                this.brush = brush
                this.painter = painter
                this.color = color
                this.configuration = semanticsConfiguration
            }
        }
    }
}
