/*
 * Renders one playlist entry inside a lazy list: the item at the given index is drawn as a
 * MediaPlaceholder when it is a TvVideoLoader, otherwise as a TvMediaItem. Focus is shown only
 * when the row is focused and the shared focus index matches this index. invoke forwards the
 * scope, index, composer and change flags to the stored composable lambda. Because both
 * MutableState values are read inside the lambda, the item recomposes when focus moves.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.presentation.common.compose.components.media.TvMediaItem
import com.vk.tv.presentation.common.compose.components.media.placeholder.MediaPlaceholder
import com.vk.tv.presentation.model.TvVideoLoader

internal class PlaylistIndexedItemContent(
    private val items: List<TvMedia>,
    private val playlistFocusIndex: MutableState<Int>,
    private val rowIsFocused: MutableState<Boolean>,
) : LazyItemScope.(
    index: Int,
    composer: Composer,
    changed: Int,
) -> Unit {

    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->

        val media = items[index]

        Box(Modifier) {
            // For example, with playlistFocusIndex 3 and rowIsFocused false, item 3 still draws
            // unfocused.
            val focused = playlistFocusIndex.value == index && rowIsFocused.value
            if (media is TvVideoLoader) {
                MediaPlaceholder(hasFocus = focused)
            } else {
                TvMediaItem(
                    media = media,
                    focused = focused,
                )
            }
        }
    }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // A compiled composable lambda takes the composer and change flags as extra arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (LazyItemScope, Int, Composer, Int) -> Unit).invoke(scope, index, composer, changed)
    }
}
