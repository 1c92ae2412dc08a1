/*
 * Draws a button's icon with a material Icon, sized and tinted from explicit overrides or from the
 * button's defaults. All five inputs are snapshot state, so rememberIcon can refresh them on one
 * remembered instance.
 */
package com.vk.core.compose.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import app.ui.defaults.AlphaDefaults
import com.vk.core.compose.component.defaults.ButtonColors
import com.vk.core.compose.component.defaults.VkButtonDefaults
import com.vk.core.compose.ext.square
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

internal class IconImpl(
    painter: Painter,
    tint: Color?,
    iconSize: DpSize?,
    contentDescription: String?,
    semanticsConfiguration: SemanticsConfiguration?,
) : Button2.Icon() {

    var painter by mutableStateOf(painter)

    var tint: Color? by mutableStateOf(tint)

    var iconSize by mutableStateOf(iconSize)

    var contentDescription by mutableStateOf(contentDescription)

    var semanticsConfiguration by mutableStateOf(semanticsConfiguration)


    @Composable
    override fun Content(
        scope: RowScope, colors: ButtonColors, modifier: Modifier,
    ) {
        // The modifier chain applies semantics first, then the size, then a layer whose alpha
        // comes from tintAlpha. The size is iconSize when given; otherwise it is the default icon
        // size for the button size, made into a square DpSize.
        val modifier = modifier
            .applyConfiguration(
                semanticsConfiguration
            ).size(
                size = iconSize ?: VkButtonDefaults.iconSize(size).square(),
            ).graphicsLayer { alpha = tintAlpha(tint, enabled) }
        // A null tint falls back to the palette's icon color for the enabled state. Any non-null
        // tint, including Color.Unspecified, is used as given.
        val iconTint: Color = tint ?: colors.iconColor(enabled).value
        androidx.compose.material.Icon(
            painter = painter, contentDescription = contentDescription,
            modifier = modifier, tint = iconTint
        )
    }

    // The enabled-state alpha applies only when the icon is drawn untinted.
    private fun tintAlpha(tint: Color?, enabled: Boolean) = if (
        tint == null || tint != Color.Unspecified
    ) {
        // For example, a null tint gives 1f and Color.Red gives 1f; only Color.Unspecified reaches
        // alphaFor(enabled).
        1f
    } else {
        AlphaDefaults.alphaFor(enabled)
    }

}
