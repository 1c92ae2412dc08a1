/*
 * Lays out a horizontal list item as a vertical stack: a visual slot on top and a text slot below,
 * both given the same size value derived from a HorizontalListItemSize. The general overload owns
 * the layout, and it takes its padding and image box size from VkHorizontalListItemDefaults. The
 * two other overloads wrap a product image renderer or a plain Painter into the visual slot and
 * then delegate to it. Neither wrapper passes padding, so both always use the default padding for
 * their size.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import app.config.Dimens
import com.vk.core.compose.defaults.HorizontalListItemSize
import com.vk.core.compose.defaults.VkHorizontalListItemDefaults
import com.vk.core.compose.image.badge.BadgeStyle
import com.vk.core.compose.image.badge.EmptyBadge
import com.vk.core.compose.image.border.BorderStrokeBorder
import com.vk.core.compose.image.content.ContentRenderer
import com.vk.core.compose.list.horizontal.HorizontalListItemContent

@Composable
public fun VkHorizontalListItem(
    size: HorizontalListItemSize,
    visualContent: HorizontalListItemContent,
    textContent: HorizontalListItemContent,
    modifier: Modifier = Modifier,
    padding: PaddingValues = VkHorizontalListItemDefaults.padding(size)
) {
    // IntrinsicSize.Min makes the column only as tall as its children's minimum intrinsic heights
    // require, and Dimens.spacing goes between the visual and text slots.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
        modifier = modifier
            .padding(padding)
            .height(IntrinsicSize.Min)
    ) {
        // The box size is computed once per composition and its raw value goes to both slots, so
        // the text can size itself against the image.
        val visualSize = VkHorizontalListItemDefaults.imageBoxSize(size)

        visualContent.Draw(visualSize.value)
        textContent.Draw(visualSize.value)
    }
}

@Composable
public fun VkHorizontalListItem(
    image: HorizontalListItemSize.WithProductImage,
    imageContent: ContentRenderer,
    textContent: HorizontalListItemContent,
    modifier: Modifier = Modifier,
    imageBadge: BadgeStyle = EmptyBadge
) {
    VkHorizontalListItem(
        size = image,
        visualContent = HorizontalListItemContent { recommendedSize ->
            VkProductImage(
                contentRenderer = imageContent,
                boxHeight = recommendedSize,
                border = BorderStrokeBorder(VkHorizontalListItemDefaults.imageBorder()),
                radius = VkHorizontalListItemDefaults.imageRadius,
                badge = imageBadge
            )
        },
        textContent = textContent,
        modifier = modifier,
    )
}

@Composable
public fun VkHorizontalListItem(
    size: HorizontalListItemSize.WithPlainImage,
    imagePainter: Painter,
    textContent: HorizontalListItemContent,
    modifier: Modifier = Modifier
) {
    VkHorizontalListItem(
        size = size,
        visualContent = HorizontalListItemContent {
            // This lambda ignores the value the column passes in and sizes the image straight from
            // imageBoxSize(size), so the image stays square at that box size. Crop fills the box,
            // and the clip uses the same shape as the border so the picture's corners follow the
            // outline.
            Image(
                painter = imagePainter,
                contentDescription = null,
                modifier = Modifier
                    .size(VkHorizontalListItemDefaults.imageBoxSize(size))
                    .border(
                        VkHorizontalListItemDefaults.imageBorder(),
                        VkHorizontalListItemDefaults.imageShape
                    )
                    .clip(VkHorizontalListItemDefaults.imageShape),
                contentScale = ContentScale.Crop
            )
        },
        textContent = textContent,
        modifier = modifier,
    )
}
