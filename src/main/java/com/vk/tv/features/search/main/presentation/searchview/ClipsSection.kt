/*
 * Renders clip search results as a titled horizontal media row and turns a click into a
 * ClipsOpened action. A click first reports the media to SearchStatistics. It then builds a load
 * list of clips that starts at the clicked item, and sends that list with blockId and nextFrom
 * through onAction.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvClip
import com.vk.tv.features.clipplayer.model.TvClipLoadData
import com.vk.tv.features.search.main.presentation.ClipsOpened
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.features.search.main.presentation.SearchStatistics
import com.vk.tv.features.search.main.presentation.compose.TvMediaLazyRow
import com.vk.tv.features.search.main.presentation.model.media.TvAllClipsResults
import app.tv.content.TvContentLinks.getContentKey
import kotlinx.collections.immutable.PersistentList

@Composable
internal fun Clips(
    blockId: String?,
    nextFrom: String?,
    onAction: (SearchAction) -> Unit,
    items: PersistentList<TvMedia>,
    modifier: Modifier = Modifier,
) {
    TvMediaLazyRow(
        onClickMedia = { media ->
            SearchStatistics.trackMediaOpen(media)
            val clipId = if (media is TvAllClipsResults) {
                // The all-clips tile is not a clip of its own, so no load list is built and
                // ClipsOpened gets an empty list.
                listOf()
            } else {
                // Example: opening the third of five items gives offset 2, and the list covers
                // indices 2 through 4.
                val offset = items.indexOf(media)
                // The range runs through the row's last item
                items.subList(offset, items.size).mapNotNull {
                    // Each clip becomes its content key and trackCode. Any other media type maps
                    // to null and mapNotNull drops it, so the list can be shorter than the range:
                    // three items with one non-clip give two entries.
                    if (it is TvClip) TvClipLoadData(
                        getContentKey(it),
                        it.trackCode
                    )
                    else null
                }
            }

            onAction(ClipsOpened(clipId, blockId, nextFrom))
        },
        title = stringResource(TvStrings.searchClipsTitle),
        items = items,
        modifier = modifier,
        contentPadding = PaddingValues(start = 26.dp, end = 44.5.dp)
    )
}
