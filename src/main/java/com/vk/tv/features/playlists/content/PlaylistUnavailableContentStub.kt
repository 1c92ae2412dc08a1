/*
 * Shows a column of unavailable-content placeholders, one per playlist item up to six. It adds
 * 30dp above the first row, 11dp after every row and 30dp below the last.
 */
package com.vk.tv.features.playlists.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.features.playlists.TvPlaylistDetailsState
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvUnavailableContentPlaceholder

@Composable
internal fun PlaylistUnavailableContentStub(
    state: TvPlaylistDetailsState,
    modifier: Modifier = Modifier,
) {
    // At most 6 placeholder rows are shown
    val counter = if (state.playlistSize > 6) {
        6
    } else {
        // A size of zero or below gives no rows and an empty column.
        state.playlistSize
    }

    Column(
        modifier = modifier,
    ) {
        repeat(counter) { index ->
            if (index == 0) {
                Spacer(modifier = Modifier.height(30.dp))
            }
            TvUnavailableContentPlaceholder()
            Spacer(modifier = Modifier.height(11.dp))
            // In a one-item playlist, index 0 is both the first and the last row, so that single
            // row gets both the top and the bottom padding.
            if (index == counter - 1) {
                Spacer(modifier = Modifier.height(30.dp))
            }
        }
    }
}
