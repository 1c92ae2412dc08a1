/*
 * Draws the playlist's 480x270 dp background picture with two gradient overlays that fade it into
 * the theme's primary background color, one from top to bottom and one from left to right.
 * GradientOverlay builds the fade. PlaylistBackgroundImage loads the image at a matching size and
 * stacks the picture and both overlays in one Box. It draws nothing when no image is given.
 */
package com.vk.tv.features.playlists.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.presentation.common.compose.components.rememberTvUrlPainter
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * Fills the modifier's area with a gradient of 16 evenly spaced stops: the first 11 are at 0.35
 * alpha, so the tint stays flat for two thirds of the length (10 of 15 intervals), then climbs
 * through .44, .55, .66 and .76 to full opacity at the far edge.
 */
@Composable
internal fun GradientOverlay(
    modifier: Modifier = Modifier,
    isVertical: Boolean = true,
) {
    // Read from the theme on each composition; at alpha 1 the far edge is opaque in exactly this
    // color.
    val gradientColor = VkTvTheme.colors.background.primary
    Box(
        modifier =
            modifier.background(
                brush =
                    if (isVertical) {
                        // The vertical case uses Brush.verticalGradient, the other horizontalGradient.
                        // Both receive the same color list.
                        Brush.verticalGradient(
                            listOf(
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .44f),
                                gradientColor.copy(alpha = .55f),
                                gradientColor.copy(alpha = .66f),
                                gradientColor.copy(alpha = .76f),
                                gradientColor.copy(alpha = 1f),
                            ),
                        )
                    } else {
                        // Same stops run left to right, so the right edge is the opaque one.
                        Brush.horizontalGradient(
                            listOf(
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .35f),
                                gradientColor.copy(alpha = .44f),
                                gradientColor.copy(alpha = .55f),
                                gradientColor.copy(alpha = .66f),
                                gradientColor.copy(alpha = .76f),
                                gradientColor.copy(alpha = 1f),
                            ),
                        )
                    },
            ),
    )
}

/**
 * A null image composes nothing and takes no space.
 */
@Composable
internal fun PlaylistBackgroundImage(backgroundImage: TvImage?) {
    if (backgroundImage != null) {
        Box(
            modifier = Modifier.width(480.dp).height(270.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The requested size matches the box's 480x270 dp numerically; Crop fills the box and
            // cuts off whatever overflows when the source has another aspect ratio.
            Image(
                painter = rememberTvUrlPainter(backgroundImage.urlFor(TvSize.of(480, 270)).url),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )

            // Drawn after the Image, so it lies over it and darkens the picture toward the bottom.
            GradientOverlay(
                modifier =
                    Modifier
                        .align(alignment = Alignment.BottomCenter)
                        .fillMaxSize(),
            )

            // Drawn over the first overlay, so their alphas combine: where both are at 0.35,
            // coverage is 1 - 0.65 × 0.65 ≈ 0.58, and at the bottom-right corner both are fully
            // opaque.
            GradientOverlay(
                modifier =
                    Modifier
                        .align(alignment = Alignment.CenterEnd)
                        .fillMaxSize(),
                isVertical = false,
            )
        }
    }
}
