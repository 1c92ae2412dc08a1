/*
 * Maps a product image's size in dp to corner shapes and paddings through stepped lookup tables.
 * Each function checks its thresholds from the smallest up and returns the first bracket whose
 * bound the size is below. A size exactly on a bound therefore falls into the next, larger
 * bracket, and anything past the last bound takes the else value.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

object ProductImageDefaults {

    /**
     * Provides radius for image shapes, depending on [ProductImageRadius] and size
     */
    fun imageShape(radius: ProductImageRadius, size: Dp): Shape =
        when (radius) {
            // Small corners grow only from 2 to 4 dp; e.g. 40 dp is not below 36 but is below 64,
            // giving 3 dp corners.
            ProductImageRadius.Small -> when {
                size < 36.dp -> RoundedCornerShape(2.dp)
                size < 64.dp -> RoundedCornerShape(3.dp)
                else -> RoundedCornerShape(4.dp)
            }
            ProductImageRadius.Medium -> when {
                size < 36.dp -> RoundedCornerShape(3.dp)
                size < 64.dp -> RoundedCornerShape(4.dp)
                size < 80.dp -> RoundedCornerShape(6.dp)
                size < 88.dp -> RoundedCornerShape(8.dp)
                else -> RoundedCornerShape(10.dp)
            }
            // Large has the finest steps: a 40 dp image passes the 20, 24 and 36 checks and stops
            // at below 44, giving 8 dp corners, while 72 dp and up get 16 dp.
            ProductImageRadius.Large -> when {
                size < 20.dp -> RoundedCornerShape(4.dp)
                size < 24.dp -> RoundedCornerShape(5.dp)
                size < 36.dp -> RoundedCornerShape(6.dp)
                size < 44.dp -> RoundedCornerShape(8.dp)
                size < 56.dp -> RoundedCornerShape(10.dp)
                size < 64.dp -> RoundedCornerShape(12.dp)
                size < 72.dp -> RoundedCornerShape(14.dp)
                else -> RoundedCornerShape(16.dp)
            }
        }

    /**
     * Both DpSize components are always equal; e.g. 56 dp is not below 56, so it yields 20 by 20.
     */
    fun cornerRadius(size: Dp): DpSize =
        when {
            size < 40.dp -> DpSize(12.dp, 12.dp)
            size < 56.dp -> DpSize(16.dp, 16.dp)
            size < 72.dp -> DpSize(20.dp, 20.dp)
            else -> DpSize(24.dp, 24.dp)
        }

    /**
     * Provides padding distance for image items, depending on size
     */
    fun contentPadding(size: Dp): DpSize =
        when {
            // Sizes of 96 dp or more fall through to 32 by 32.
            size < 28.dp -> DpSize(16.dp, 16.dp)
            size < 32.dp -> DpSize(18.dp, 18.dp)
            size < 44.dp -> DpSize(20.dp, 20.dp)
            size < 56.dp -> DpSize(24.dp, 24.dp)
            size < 96.dp -> DpSize(28.dp, 28.dp)
            else -> DpSize(32.dp, 32.dp)
        }

    /**
     * Seven brackets: 24 dp is not below 24, so it lands in the second and gives 16 by 16, while
     * 72 dp and above get 36 by 36.
     */
    fun horizontalPadding(size: Dp): DpSize =
        when {
            size < 24.dp -> DpSize(12.dp, 12.dp)
            size < 32.dp -> DpSize(16.dp, 16.dp)
            size < 36.dp -> DpSize(20.dp, 20.dp)
            size < 48.dp -> DpSize(24.dp, 24.dp)
            size < 64.dp -> DpSize(28.dp, 28.dp)
            size < 72.dp -> DpSize(32.dp, 32.dp)
            else -> DpSize(36.dp, 36.dp)
        }

    /**
     * Image content size used by default.
     */
    val imageSize = 48.dp
}
