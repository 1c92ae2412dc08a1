/*
 * Shows the search history as a titled horizontal media row, with the same 26 dp start and 44.5 dp
 * end padding as the clips row. A click passes only the clicked video onward. No list of following
 * items is built, unlike the clips row.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.search.main.presentation.MediaSelected
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.features.search.main.presentation.SearchStatistics
import com.vk.tv.features.search.main.presentation.compose.TvMediaLazyRow
import kotlinx.collections.immutable.PersistentList

@Composable
internal fun History(
    onAction: (SearchAction) -> Unit,
    videos: PersistentList<TvMedia>,
    modifier: Modifier = Modifier,
) {
    // The open is reported to SearchStatistics first. Then MediaSelected goes out through onAction
    // with the video and flag set to true.
    TvMediaLazyRow(
        onClickMedia = { video ->
            SearchStatistics.trackMediaOpen(video)
            onAction(
                MediaSelected(
                    media = video,
                    flag = true
                )
            )
        },
        title = stringResource(TvStrings.searchHistoryTitle),
        items = videos,
        modifier = modifier,
        contentPadding = PaddingValues(start = 26.dp, end = 44.5.dp)
    )
}
