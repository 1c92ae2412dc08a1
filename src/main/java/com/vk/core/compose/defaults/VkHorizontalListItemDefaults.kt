/*
 * Supplies image and padding measurements for horizontal list items, chosen by the item's
 * HorizontalListItemSize. The size-typed imageSize returns a DpSize: plain-image sizes get fixed
 * boxes, while product-image sizes go through the Dp overload and are squared. The border and size
 * functions are composable, and the border colour is read from VkTheme.
 */
package com.vk.core.compose.defaults

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.ProductImageRadius
import com.vk.core.compose.ext.square
import com.vk.core.compose.theme.VkTheme
import app.config.Dimens

object VkHorizontalListItemDefaults {

    val imageRadius = ProductImageRadius.Large

    val imageShape = RoundedCornerShape(Dimens.cornerRadius)

    @Composable
    fun imageBorder() = BorderStroke(
        width = 0.5.dp,
        color = VkTheme.colors.imageBorder().color(),
    )

    @Composable
    fun imageSize(size: HorizontalListItemSize.WithProductImage) = when (size) {
        HorizontalListItemSize.WithProductImage.Small -> 56.dp
        HorizontalListItemSize.WithProductImage.Medium -> 88.dp
    }

    /**
     * Large is a 128 by 128 dp square and ExtraLarge is a 220 by 124 dp landscape box. Product
     * sizes reuse the Dp overload, so Medium yields 88 by 88.
     */
    @Composable
    fun imageSize(size: HorizontalListItemSize) = when (size) {
        HorizontalListItemSize.WithPlainImage.Large -> {
            128.dp.let { dp ->
                DpSize(width = dp, height = dp)
            }
        }
        HorizontalListItemSize.WithPlainImage.ExtraLarge -> {
            DpSize(width = 220.dp, height = 124.dp)
        }
        is HorizontalListItemSize.WithProductImage -> imageSize(size).square()
    }

    @Composable
    fun padding(size: HorizontalListItemSize): PaddingValues {
        // Only Small uses the small side inset. Medium and every other size share the medium
        // insets. All sizes keep paddingTop at the top and paddingSmall at the bottom.
        return when (size) {
            HorizontalListItemSize.WithProductImage.Small -> {
                PaddingValues(
                    start = Dimens.paddingSmall,
                    top = Dimens.paddingTop,
                    end = Dimens.paddingSmall,
                    bottom = Dimens.paddingSmall
                )
            }
            HorizontalListItemSize.WithProductImage.Medium -> {
                PaddingValues(
                    start = Dimens.paddingMedium,
                    top = Dimens.paddingTop,
                    end = Dimens.paddingMedium,
                    bottom = Dimens.paddingSmall
                )
            }
            else -> {
                PaddingValues(
                    start = Dimens.paddingMedium,
                    top = Dimens.paddingTop,
                    end = Dimens.paddingMedium,
                    bottom = Dimens.paddingSmall
                )
            }
        }
    }
}
