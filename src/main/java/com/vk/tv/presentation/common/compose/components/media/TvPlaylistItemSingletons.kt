/*
 * Holds two shared composable lambdas: an empty one taking an f_2 argument, and a preview that
 * stacks two 200 by 100 dp boxes, each showing PlaylistCount for 100 items in a different playlist
 * style.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.tv.domain.model.media.content.TvPlaylist

internal object TvPlaylistItemSingletons {
    /**
     * Ignores its f_2 argument and draws nothing.
     */
    val content: @Composable (f_2) -> Unit = {}
    val previewContent: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
        ) {
            // First sample: BigLabelAndInfo style on a Color.g() background.
            Box(
                modifier = Modifier
                    .size(width = 200.dp, height = 100.dp)
                    .background(color = Color.g())
            ) {
                PlaylistCount(
                    style = TvPlaylist.PlaylistStyle.BigLabelAndInfo,
                    itemsCount = 100
                )
            }

            // A 10 dp gap separates the two samples in the column.
            Spacer(modifier = Modifier.height(10.dp))

            // Second sample keeps the same size, background and count of 100, so only the style
            // differs: SmallLabel.
            Box(
                modifier = Modifier
                    .size(width = 200.dp, height = 100.dp)
                    .background(color = Color.g())
            ) {
                PlaylistCount(
                    style = TvPlaylist.PlaylistStyle.SmallLabel,
                    itemsCount = 100
                )
            }
        }
    }
}
