/*
 * Shows a column of horizontal video placeholders while the playlist loads. It draws one row per
 * playlist item, up to six, with 11dp after every row and 30dp above the first row and below the
 * last.
 */
package com.vk.tv.features.playlists.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.features.playlists.TvPlaylistDetailsState
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoHorizontalPlaceholder

@Composable
internal fun PlaylistLoadingPlaceholder(
    state: TvPlaylistDetailsState,
    modifier: Modifier = Modifier,
) {
    // At most 6 placeholder rows are shown
    val counter = if (state.playlistSize > 6) {
        6
    } else {
        // If playlistSize is zero or negative, repeat runs no times and the column stays empty.
        state.playlistSize
    }

    Column(
        modifier = modifier,
    ) {
        repeat(counter) { index ->
            if (index == 0) {
                Spacer(modifier = Modifier.height(30.dp))
            }
            TvVideoHorizontalPlaceholder()
            Spacer(modifier = Modifier.height(11.dp))
            // The bottom padding comes after the last row's own 11dp gap. With 10 items, counter
            // is 6 and the spacers add 30 + 6×11 + 30 = 126dp.
            if (index == counter - 1) {
                Spacer(modifier = Modifier.height(30.dp))
            }
        }
    }
}
