/*
 * Holds an icon badge's painter, tint, size, offset, alignment, visibility, semantics and click
 * handler in Compose snapshot state, so later changes reach whatever read them. The composable
 * invoke keeps one remembered instance and copies each call's arguments into it. A specified size
 * or offset replaces the size or inset that BadgeStyle computes. The cutout mask exists only while
 * the badge is visible. Content draws the tinted icon filling its box, with optional semantics and
 * click handling.
 */
package com.vk.core.compose.image.badge

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import shapes.BadgeCutoutShape

/**
 * Badge that renders a [Painter] icon tinted with [color].
 */
class IconBadge(
    painter: Painter,
    color: Color,
    sizeOverride: DpSize,
    offset: Dp,
    alignment: BadgeAlignment,
    visible: Boolean,
    semantics: SemanticsConfiguration?,
    onClick: (() -> Unit)?
) : BadgeStyle {

    /**
     * Each property is mutable state, so composition or drawing that reads it is invalidated when
     * invoke writes a new value.
     */
    var painter by mutableStateOf(painter)
    var color by mutableStateOf(color)
    var sizeOverride by mutableStateOf(sizeOverride)
    var offset by mutableStateOf(offset)
    var visible by mutableStateOf(visible)
    var badgeAlignment by mutableStateOf(alignment)
    var onClick by mutableStateOf(onClick)
    var semantics by mutableStateOf(semantics)

    override fun colorMask(
        productSize: Dp,
        isCornerShape: Boolean,
    ): Shape? {
        // The cutout uses the badge's own size and offset, so the mask follows sizeOverride and
        // offset.
        return if (visible) BadgeCutoutShape(
            sizeFor(productSize),
            offsetFor(productSize, isCornerShape)
        ) else null
    }

    override val alignment: BadgeAlignment
        get() = badgeAlignment

    override fun sizeFor(productSize: Dp): DpSize {
        // DpSize.Unspecified means no override; any other size is returned whatever productSize
        // is.
        return if (sizeOverride != DpSize.Unspecified) sizeOverride else super.sizeFor(productSize)
    }

    @Composable
    override fun Content(modifier: Modifier) {
        var badgeModifier = modifier.applyConfiguration(semantics)
        // The click handler wraps the modifier that already carries the semantics.
        onClick?.let { badgeModifier = badgeModifier.then(Modifier.clickable(onClick = it)) }

        Box(modifier = badgeModifier, contentAlignment = Alignment.Center) {
            // The icon has no description of its own, so accessibility text can come only from the
            // semantics on the box.
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = color
            )
        }
    }

    /**
     * Dp.Unspecified is NaN, so the inherited 3.dp or 4.dp inset is used. With offset 2.dp, a
     * 48.dp product and a 16.dp badge, the offset is 24 - (8 - 2) = 18.dp. Corner shapes bypass
     * this path.
     */
    override fun defaultOffset(productSize: Dp): DpOffset =
        if (!offset.value.isNaN()) {
            paddingModeOffset(productSize, offset)
        } else {
            super.defaultOffset(productSize)
        }

    companion object {

        @Composable
        operator fun invoke(
            painter: Painter,
            color: Color,
            sizeOverride: DpSize = DpSize.Unspecified,
            offset: Dp = Dp.Unspecified,
            alignment: BadgeAlignment = BadgeAlignment.BottomRight,
            visible: Boolean = false,
            semantics: SemanticsConfiguration? = null,
            onClick: (() -> Unit)? = null
        ): IconBadge {
            // The remember call has no keys, so the badge is built once from the first arguments.
            val iconBadge = remember {
                IconBadge(
                    painter = painter,
                    color = color,
                    sizeOverride = sizeOverride,
                    offset = offset,
                    alignment = alignment,
                    visible = visible,
                    semantics = semantics,
                    onClick = onClick
                )
            }
            // Writing an equal value to mutable state does not invalidate its readers, so these
            // assignments on each recomposition are cheap when nothing changed.
            iconBadge.apply {
                this.painter = painter
                this.color = color
                this.sizeOverride = sizeOverride
                this.offset = offset
                this.badgeAlignment = alignment
                this.visible = visible
                this.semantics = semantics
                this.onClick = onClick
            }
            return iconBadge
        }
    }
}
