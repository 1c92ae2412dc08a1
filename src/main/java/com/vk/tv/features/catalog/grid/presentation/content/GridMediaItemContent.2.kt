package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.presentation.common.compose.components.media.TvTrailerPreview
import com.vk.tv.presentation.common.compose.theme.TvThemeAccessors
import com.vk.tv.utils.PlayerPool
import icons.AppIcons

@Composable
internal fun BoxScope.GridMediaItemContent(
    media: TvMedia,
    isFocused: Boolean,
    playerPool: PlayerPool?
) {
    // A finished video always shows the dimmed overlay and block icon, even when focused, so it
    // never plays a trailer.
    if (media is TvVideo && media.isFinished) {
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(TvThemeAccessors.getColors().overlay.background.copy(alpha = 0.30f))
        ) {
            Icon(
                imageVector = AppIcons.Block28,
                contentDescription = null,
                modifier = Modifier
                    .size(size = 30.dp)
                    .align(Alignment.Center),
                tint = TvThemeAccessors.getColors().overlay.content
            )
        }
    } else if (isFocused) {
        if (media is TvVideo && media.resource is TvVideoResource) {
            val trailer = (media.resource as TvVideoResource).trailer
            // The trailer preview is shown only when both the trailer and a player pool are available
            if (trailer != null && playerPool != null) {
                TvTrailerPreview(
                    streamUrl = trailer,
                    playerPool = playerPool,
                    modifier = Modifier.matchParentSize()
                )
            }
        }
    }
}
