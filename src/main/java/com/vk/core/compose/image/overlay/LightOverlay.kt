/*
 * Draws a tinted icon centred on the theme's overlay background. The painter, tint and semantics
 * configuration live in Compose state. The companion's composable factory remembers one instance
 * per call site and pushes fresh arguments into it on each recomposition. Reads in invoke then
 * pick up those changes.
 */
package com.vk.core.compose.image.overlay

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.component.defaults.ProductImageDefaults
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.theme.VkTheme

class LightOverlay private constructor(
    painter: Painter,
    color: Color,
    configuration: SemanticsConfiguration?
) : Overlay {

    /**
     * Held as state so that a setter call after composition recomposes invoke, which reads the
     * value through getPainter.
     */
    private val painter: MutableState<Painter> = mutableStateOf(painter)
    private val color: MutableState<Color> = mutableStateOf(color)
    private val configuration: MutableState<SemanticsConfiguration?> = mutableStateOf(configuration)

    @Composable
    override fun invoke(
        contentSize: Float,
        modifier: Modifier
    ) {
        // The background always comes from the theme; the color field tints only the icon.
        Box(
            modifier = modifier
                .background(VkTheme.colors.overlay.primary),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = getPainter(),
                contentDescription = null,
                modifier = Modifier.size(ProductImageDefaults.contentPadding(contentSize.dp)),
                tint = getColor()
            )
        }
    }

    fun getPainter() = painter.value

    fun getColor() = color.value

    fun setPainter(painter: Painter) {
      this.painter.value = painter
    }

    fun setColor(color: Color) {
        this.color.value = color
    }

    fun setConfiguration(configuration: SemanticsConfiguration?) {
        this.configuration.value = configuration
    }

    companion object {

        @Composable
        operator fun invoke(
            painter: Painter,
            color: Color = VkTheme.colors.icon.primary,
            configuration: SemanticsConfiguration? = null
        ): LightOverlay {
            // The remember call has no keys, so the constructor arguments only seed the first
            // composition. The apply block below keeps the instance in sync with later arguments.
            return remember {
                LightOverlay(
                    painter,
                    color,
                    configuration
                )
            }.apply {
                setPainter(painter)
                setColor(color)
                setConfiguration(configuration)
            }
        }
    }
}
