/*
 * Shows a short preview of grid search results: an optional placeholder message, then a row of at
 * most three videos from one source. Owner videos take priority over other videos. Full-screen
 * mode widens title spacing, item spacing and the start inset from gridStartPadding.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.features.search.main.presentation.MediaSelected
import com.vk.tv.features.search.main.presentation.SearchStatistics
import com.vk.tv.features.search.main.presentation.compose.TvMediaLazyRow
import tv.search.state.TvSearchContentState.GridContent

@Composable
internal fun PreviewGridContent(
    result: GridContent,
    isFullScreen: Boolean,
    onAction: (SearchAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The placeholder does not depend on the video lists, so a placeholder and a video row can
    // both be emitted.
    result.placeholder?.let { placeholder ->
        NoResult(
            text = placeholder,
            modifier = Modifier
                .fillMaxWidth()
                .height(183.dp)
                .padding(end = 48.dp)
        )
    }

    // Picks only one source: ownerVideos if non-empty, else otherVideos, else nothing. A null
    // title becomes an empty string. Example: owner list empty and other list with 5 items gives
    // otherVideosTitle and those 5.
    val (metadata, mediaList) = when {
        result.ownerVideos.isNotEmpty() -> result.ownerVideosTitle.orEmpty() to result.ownerVideos
        result.otherVideos.isNotEmpty() -> result.otherVideosTitle.orEmpty() to result.otherVideos
        else -> "" to emptyList<TvMedia>()
    }

    // When neither list has items, no row is drawn, leaving at most the placeholder.
    if (mediaList.isEmpty()) return

    // Keeps the last three items, so a list of 5 shows items 3, 4 and 5. Lists of three or fewer
    // are shown whole.
    val lastVideoMediaList: List<TvMedia> = mediaList.takeLast(3)
    // takeIf returns null outside full screen, so the elvis falls back to the compact value: title
    // spacing is 75dp or 35dp, and item spacing is 18dp or 6dp.
    val titleSpacing = 75.dp.takeIf { isFullScreen } ?: 35.dp
    val itemSpacing = 18.dp.takeIf { isFullScreen } ?: 6.dp

    TvMediaLazyRow(
        onClickMedia = { tvMedia ->
            SearchStatistics.trackMediaOpen(tvMedia)
            onAction(MediaSelected(tvMedia, true))
        },
        title = metadata,
        items = lastVideoMediaList,
        contentPadding = PaddingValues(start = gridStartPadding(isFullScreen), end = 50.dp),
        modifier = modifier,
        itemSpacing = itemSpacing,
        titleSpacing = titleSpacing,
    )
}

/**
 * Start inset of the preview row: 70.5dp in full screen, 30dp otherwise.
 */
fun gridStartPadding(isFullScreen: Boolean): Dp =
    70.5.dp.takeIf { isFullScreen } ?: 30.dp
