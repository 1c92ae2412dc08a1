/*
 * Draws one row of the playlist's lazy list: the item at the given index becomes a video or stream
 * card whose click sends OpenPlayer with the card's value to onAction. Spacers around the card pad
 * the list at both ends and between rows, and the first card also carries the focus requester used
 * to enter the list.
 */
package com.vk.tv.features.playlists.content

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.features.playlists.TvPlaylistDetailsAction
import com.vk.tv.features.playlists.TvPlaylistDetailsState
import com.vk.tv.presentation.common.compose.components.media.TvStreamHorizontalItem
import com.vk.tv.presentation.common.compose.components.media.TvVideoHorizontalItem

private class ItemContentLambda(
    private val items: List<TvPlayableContent>,
    private val firstItemFocusRequester: FocusRequester,
    private val onAction: (TvPlaylistDetailsAction) -> Unit,
    private val isKidsProfileActive: Boolean,
    private val state: TvPlaylistDetailsState,
) {
    @Composable
    operator fun invoke(
        itemScope: TvLazyListItemScope,
        index: Int,
    ) {
        // Indexing items throws if the list passes an index outside items.
        val item = items[index]

        // Only row 0 gets this 30dp top gap, so the space above the list is drawn inside the first
        // row.
        if (index == 0) {
            Spacer(modifier = Modifier.height(30.dp))
        }

        // Only the card at index 0 is bound to firstItemFocusRequester, so requests on it land on
        // the first card.
        val firstItemModifier =
            if (index == 0) {
                Modifier.focusRequester(firstItemFocusRequester)
            } else {
                Modifier
            }

        // Used as a statement, so an item that is neither TvVideo nor TvStream draws no card, only
        // its spacers.
        when (item) {
            is TvVideo ->
                TvVideoHorizontalItem(
                    video = item,
                    onClick = {
                        onAction(TvPlaylistDetailsAction.OpenPlayer(it))
                    },
                    isKidsProfileActive = isKidsProfileActive,
                    modifier = firstItemModifier,
                )

            is TvStream ->
                TvStreamHorizontalItem(
                    stream = item,
                    onClick = {
                        onAction(TvPlaylistDetailsAction.OpenPlayer(it))
                    },
                    modifier = firstItemModifier,
                )
        }

        // Every row, the last included, ends with 11dp, so the last row ends with 11 + 30 = 41dp.
        Spacer(modifier = Modifier.height(11.dp))

        // The end check uses state.videos, not items: with 5 videos, lastIndex is 4 and only row 4
        // gets the extra 30dp.
        if (index == state.videos.lastIndex) {
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}
