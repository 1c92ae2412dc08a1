package com.vk.core.compose.image.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.ProductImageDefaults

/**
 * Defines the style and position of a badge overlay.
 *
 * Provides configurable offset, alignment, size, and mask shape for badges
 * rendered on top of product images.
 */
interface BadgeStyle {

    /**
     * Returns the badge offset for the given [productSize].
     *
     * @param productSize Size of the product view
     * @param isCornerShape Whether the product has a rounded-corner shape
     */
    fun offsetFor(
        productSize: Dp,
        isCornerShape: Boolean,
    ): DpOffset = if (isCornerShape) squareCornerOffset(productSize) else defaultOffset(productSize)

    /**
     * Returns the badge offset when the product is displayed with square corners.
     */
    fun squareCornerOffset(productSize: Dp): DpOffset {
        val border = when {
            productSize < 36.dp -> 1.dp
            productSize < 80.dp -> 2.dp
            else -> 3.dp
        }
        val badgeSize = sizeFor(productSize)
        val half = productSize / 2

        // The badge-size terms cancel, so the distance from the product center is 0.35 ×
        // productSize + border. For example, a 100dp product gets 85 − 50 + 3 = 38dp.
        val xCenter = productSize * 0.85f - badgeSize.width / 2 + border + badgeSize.width / 2 - half
        val yCenter = productSize * 0.85f - badgeSize.height / 2 + border + badgeSize.height / 2 - half

        // Offsets are measured from the product center. Left and top alignments negate the value,
        // so the default BottomRight gives a positive x and y.
        val x = if (alignment.isLeft) -yCenter else yCenter
        val y = if (alignment.isTop) -xCenter else xCenter

        return DpOffset(x, y)
    }

    /**
     * Returns the mask shape cut out for the badge, or null when no mask is applied.
     *
     * @param productSize Size of the product view
     * @param isCornerShape Whether the product has a rounded-corner shape
     */
    fun colorMask(
        productSize: Dp,
        isCornerShape: Boolean,
    ): Shape? = null

    /**
     * Returns the offset for padding mode (badge inset towards product center).
     * Uses [inset] as the inward border distance.
     */
    fun paddingModeOffset(
        productSize: Dp,
        inset: Dp,
    ): DpOffset {
        val badgeSize = sizeFor(productSize)
        val half = productSize / 2

        // The distance from the center is half the product, minus half the badge, plus inset. For
        // example, a 48dp product with a 16dp badge and a 3dp inset gives 24 − 8 + 3 = 19dp.
        val x = half - (badgeSize.width / 2 - inset)
        val y = half - (badgeSize.height / 2 - inset)

        return DpOffset(
            x = if (alignment.isLeft) -x else x,
            y = if (alignment.isTop) -y else y
        )
    }

    /**
     * The alignment of the badge relative to the product image.
     */
    val alignment: BadgeAlignment
        get() = BadgeAlignment.BottomRight

    /**
     * Returns the badge dimensions.
     */
    fun sizeFor(
        productSize: Dp,
    ): DpSize = ProductImageDefaults.cornerRadius(productSize)

    /**
     * Offset used when the product does not have a rounded-corner shape.
     */
    fun defaultOffset(productSize: Dp): DpOffset =
        paddingModeOffset(productSize, if (productSize < 72.dp) 3.dp else 4.dp)

    /**
     * Composable content for the badge.
     */
    @Composable
    fun Content(modifier: Modifier)
}
