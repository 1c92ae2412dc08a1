/*
 * Shows video search results as a titled horizontal row; clicking an item first logs a media-open
 * event and then reports the selection to the caller through onAction.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.PersistentList
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.search.main.presentation.MediaSelected
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.features.search.main.presentation.SearchStatistics
import com.vk.tv.features.search.main.presentation.compose.TvMediaLazyRow

@Composable
internal fun Videos(
    onAction: (SearchAction) -> Unit,
    items: PersistentList<TvMedia>,
    modifier: Modifier = Modifier,
) {
    // The click records statistics before it dispatches MediaSelected with true, so the event is
    // tracked even if the action moves away from the screen; the content padding is 26dp at the
    // start and 44.5dp at the end.
    TvMediaLazyRow(
        onClickMedia = { media ->
            SearchStatistics.trackMediaOpen(media = media)
            onAction(MediaSelected(media, true))
        },
        title = stringResource(TvStrings.searchVideosTitle),
        items = items,
        contentPadding =
            PaddingValues(
                start = 26.dp,
                end = 44.5.dp,
            ),
        modifier = modifier,
    )
}
