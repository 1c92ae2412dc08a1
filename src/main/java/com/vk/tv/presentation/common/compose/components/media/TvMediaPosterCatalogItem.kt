package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.runtime.Composable
import com.vk.tv.domain.model.media.TvMedia

/**
 * A catalog row's media card with [overlay] drawn over it (a focused video's trailer).
 */
@Composable
fun TvMediaPosterCatalogItem(
    media: TvMedia,
    isFocused: Boolean,
    overlay: @Composable () -> Unit,
) {
    TvMediaItem(media = media, isFocused = isFocused)
    overlay()
}
