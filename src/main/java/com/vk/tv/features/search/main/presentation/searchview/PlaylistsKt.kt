/*
 * Renders a titled horizontal row of playlist media and turns a click on an item into a selection.
 * Each click first records a media-open statistic, then sends MediaSelected to the caller's
 * onAction, so tracking happens before the caller reacts.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.features.search.main.presentation.MediaSelected
import com.vk.tv.features.search.main.presentation.SearchStatistics
import com.vk.tv.features.search.main.presentation.compose.TvMediaLazyRow
import kotlinx.collections.immutable.PersistentList

@Composable
internal fun Playlists(
    onAction: (SearchAction) -> Unit,
    items: PersistentList<TvMedia>,
    modifier: Modifier = Modifier
) {

    // The title comes from a string resource, not from the items. The end padding (44.5dp) is
    // larger than the start padding (26dp).
    TvMediaLazyRow(
        onClickMedia = { tvMedia ->
            SearchStatistics.trackMediaOpen(tvMedia)
            onAction(MediaSelected(tvMedia, true))
        },
        title = stringResource(TvStrings.playlists),
        items = items,
        contentPadding = PaddingValues(start = 26.dp, end = 44.5.dp),
        modifier = modifier,
    )
}
