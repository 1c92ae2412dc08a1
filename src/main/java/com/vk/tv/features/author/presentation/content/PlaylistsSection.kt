/*
 * Renders the author's playlists row as one lazy-list item by calling PlaylistView in that item's
 * scope, passing the header, the playlists, the shared focused-index state and the action
 * callback. The row is tagged with the header focus key, which FocusTargetResolver uses as its
 * fallback target, and focus entering the row clears currentBlock through ClearFocusListener.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.foundation.lazy.list.TvLazyItemScope
import authorfocus.AuthorFocusKeys
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.author.presentation.AuthorHeaderState
import com.vk.tv.features.author.presentation.TvAuthorAction
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.focusKey

class PlaylistsSection(
    private val topHeader: AuthorHeaderState,
    private val playlists: List<TvMedia>,
    private val playlistFocusedIndex: MutableState<Int>,
    private val onAction: (TvAuthorAction) -> Unit,
    private val currentBlock: MutableState<FocusKey?>,
) {

    @Composable
    operator fun invoke(
        scope: TvLazyItemScope,
    ) {
        scope.PlaylistView(
            modifier = Modifier
                .focusKey(key = AuthorFocusKeys.headerKey())
                .onFocusChanged(onFocusChanged = remember { ClearFocusListener(currentBlock = currentBlock) }),
            topHeader = topHeader,
            playlistState = playlists,
            playlistFocusedIndex = playlistFocusedIndex,
            onAction = onAction,
        )
    }
}
