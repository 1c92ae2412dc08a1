/*
 * Paints a full-width backdrop in the theme's primary background colour and stacks four decorative
 * illustrations over it, each pinned to a corner or edge of the Box. No state is kept, and the
 * images have no content description, so accessibility services skip them.
 */
package com.vk.tv.features.auth.profile.kids.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

@Composable
fun KidsBackground() {
    // No height is set, so the Box wraps its tallest child: the 282dp moon beats the rocket's
    // 55+202=257dp slot.
    Box(
        Modifier
            .fillMaxWidth()
            .background(VkTvTheme.colors.background.primary)
    ) {
        Image(
            painter = GeneratedIcons.illustrationRocketNy,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .padding(start = 27.dp, top = 55.dp)
                .size(202.dp)
                .align(Alignment.TopStart)
        )

        Image(
            painter = GeneratedIcons.illustrationMoonNy,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .size(282.dp)
                .graphicsLayer { translationX = -45.dp.toPx() }
                .align(Alignment.TopEnd)
        )

        Image(
            painter = GeneratedIcons.illustrationDinosaurNy,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .size(237.dp)
                .graphicsLayer { translationX = 28.dp.toPx() }
                .align(Alignment.CenterEnd)
        )

        // Because the llama is aligned to the bottom, the 64dp top padding only grows its slot to
        // 202dp and does not move it.
        Image(
            painter = GeneratedIcons.illustrationLlamaWithCandyNy,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .padding(top = 64.dp, end = 55.dp)
                .size(138.dp)
                .align(Alignment.BottomStart)
        )
    }
}
