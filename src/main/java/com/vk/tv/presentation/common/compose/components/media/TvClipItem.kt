/*
 * Draws a clip card: a fixed 150×261 dp cropped preview inside a border whose colour follows
 * focus, with an optional caption laid over its bottom-left corner. The preview and caption are
 * siblings in one Box, so the caption can align against the card. TvClipItemComposables supplies
 * the preview overlay, which draws nothing.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.domain.model.TvImage
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaPreview
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * Компонент для отображения клипа
 */
@Composable
fun TvClipItem(
    image: TvImage,
    focused: Boolean,
    title: String? = null,
) {
    // Box stacks its children, so the caption is drawn over the preview and its BottomStart
    // alignment is measured against the card.
    Box {
        // Focus changes only the border colour; size, stroke width and padding stay fixed, so
        // focusing a card never shifts the layout.
        val borderColor = if (focused) {
            VkTvTheme.colors.focus.border
        } else {
            VkTvTheme.colors.outline.primary
        }

        // The border is drawn inside the modifier's bounds, so the 4.5 dp padding leaves a 1.5 dp
        // gap between the 3 dp stroke and the image with 12 dp corners.
        TvMediaPreview(
            size = DpSize(150.dp, 261.dp),
            shape = RoundedCornerShape(12.dp),
            image = image,
            modifier = Modifier
                .border(
                    width = 3.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(15.dp),
                )
                .padding(4.5.dp),
            scale = ContentScale.Crop,
            overlay = { TvClipItemComposables.content(this, false) },
        )
        // With a null title no text is composed. The 150 dp width matches the preview width, and
        // 10 dp of horizontal padding on each side leaves 130 dp for at most two ellipsized lines.
        title?.let {
            VkText(
                text = it,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .width(150.dp)
                    .padding(
                        horizontal = 10.dp,
                        vertical = 14.dp
                    ),
                color = VkTvTheme.colors.text.contrast,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = VkTvTheme.typography.caption
            )
        }
    }
}

/**
 * The overlay is stored once in an object, so every recomposition passes the same lambda;
 * TvClipItem always invokes it with false, whatever the focus state.
 */
internal object TvClipItemComposables {

    val content: @Composable BoxScope.(Boolean) -> Unit = {

    }
}
