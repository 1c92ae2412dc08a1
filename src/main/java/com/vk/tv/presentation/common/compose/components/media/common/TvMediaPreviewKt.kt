/*
 * Draws a fixed-size media thumbnail clipped to a shape: it asks the image for a URL sized to the
 * preview in pixels, loads it through the URL painter, and uses a flat placeholder color when the
 * URL is flagged invalid. A load failure reported by the painter sets local state that brings up
 * an optional centred icon, and the caller's overlay is drawn last, on top of everything.
 */
package com.vk.tv.presentation.common.compose.components.media.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.tv.domain.model.TvImage
import com.vk.tv.presentation.common.compose.components.rememberTvUrlPainter
import com.vk.tv.presentation.common.compose.theme.VkTvContentColors
import com.vk.tv.presentation.common.compose.theme.VkTvScrimColors
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.domain.model.TvSize
import tv.isInvalidUrl

@Composable
internal fun TvMediaPreview(
    size: DpSize,
    shape: Shape,
    image: TvImage,
    modifier: Modifier = Modifier,
    unspecifiedIcon: Painter? = null,
    scale: ContentScale = ContentScale.Crop,
    overlay: @Composable BoxScope.() -> Unit = {},
) {
    // Density turns the dp size into whole pixels so the requested image matches the rendered
    // resolution, e.g. 160 dp at density 2 asks for 320 px.
    val density = LocalDensity.current

    // Image url for the preview size in pixels
    val url = remember(image) {
        image.urlFor(
            TvSize.of(
                with(density) { size.width.roundToPx() },
                with(density) { size.height.roundToPx() },
            ),
        )
    }

    // Keyed on url, so switching to a different image clears an earlier load error; setting it
    // from the painter's callback recomposes the box to show the icon.
    var onError by remember(url) {
        mutableStateOf(false)
    }

    // The background shows wherever the image leaves the box uncovered, for example with a
    // non-cropping scale.
    Box(
        modifier = modifier.then(
            Modifier
                .clip(shape)
                .background(
                    if (url.isInvalidUrl)
                        VkTvTheme.colors.surface.tertiary
                    else
                        VkTvScrimColors.black,
                )
                .border(
                    width = 0.5f.dp,
                    color = VkTvContentColors.whiteHigh,
                    shape = shape,
                ),
        ),
    ) {
        Image(
            modifier = Modifier
                .size(size),
            painter = if (url.isInvalidUrl) {
                ColorPainter(
                    color = VkTvTheme.colors.image.placeholder,
                )
            } else {
                // Only composed for a URL that is not flagged invalid; the placeholder color stays
                // visible while loading.
                rememberTvUrlPainter(
                    url = url.url,
                    placeholder = ColorPainter(VkTvTheme.colors.image.placeholder),
                    onError = { onError = true },
                )
            },
            contentDescription = null,
            contentScale = scale,
        )

        // The icon needs both a missing or failed image and a painter from the caller.
        if ((url.isInvalidUrl || onError) && unspecifiedIcon != null) {
            UnspecifiedIcon(unspecifiedIcon)
        }

        // Called last so caller content sits above the image and the icon.
        overlay()
    }
}

@Composable
private fun BoxScope.UnspecifiedIcon(
    unspecifiedIcon: Painter,
) {
    // Always 30 dp and centred, tinted with the exception color whatever colors the painter has.
    Icon(
        painter = unspecifiedIcon,
        contentDescription = null,
        modifier = Modifier
            .size(30.dp)
            .align(Alignment.Center),
        tint = VkTvTheme.colors.icon.exception,
    )
}
