/*
 * Hosts the author screen as a Compose-backed MVI view. The view state goes to ThemedContent,
 * which picks loading, error or main content by the runtime type of the body state, and user
 * actions are passed on through onAction. In the main branch the screen also keeps the focus
 * requester handed out by the focus container, so a focus request event can move focus back into
 * the content.
 */
package com.vk.tv.features.author.presentation.content

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LifecycleOwner
import com.vk.tv.features.author.presentation.TvAuthorAction
import com.vk.tv.features.author.presentation.TvAuthorErrorState
import com.vk.tv.features.author.presentation.TvAuthorFocus
import com.vk.tv.features.author.presentation.TvAuthorLoadingState
import com.vk.tv.features.author.presentation.TvAuthorMainState
import com.vk.tv.features.author.presentation.TvAuthorNoopAction
import com.vk.tv.features.author.presentation.TvAuthorTopHeader
import com.vk.tv.features.author.presentation.TvAuthorViewState
import com.vk.tv.presentation.common.compose.components.TvFocusRequestContainer
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView

internal class AuthorContentView(context: Context, lifecycleOwner: LifecycleOwner) :
    TvMviComposeView<TvAuthorViewState, TvAuthorAction>(lifecycleOwner, context) {

    init {
        // Both sizes are -1, which is ViewGroup.LayoutParams.MATCH_PARENT, so the view fills its
        // parent in each direction.
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)
    }

    @Composable
    override fun ThemedContent(viewState: TvAuthorViewState, onAction: (TvAuthorAction) -> Unit) {
        // bodyState is a delegated value built from the header, main and bottom states with
        // TvAuthorNoopAction, and its concrete type chooses the branch below.
        val bodyState by renderWith(
            TvAuthorNoopAction,
            viewState.topHeaderState,
            viewState.mainState,
            viewState.bottomState,
        )
        when (val screenState = bodyState) {
            is TvAuthorLoadingState -> {
                // Reads the header's current value directly and falls back to
                // TvAuthorTopHeader.Empty when it is null; the error branch does the same.
                TvAuthorLoadingView(screenState.topHeader.property().getValue() ?: TvAuthorTopHeader.Empty, onAction)
            }
            is TvAuthorErrorState -> {
                TvAuthorErrorView(screenState.topHeader.property().getValue() ?: TvAuthorTopHeader.Empty, onAction)
            }
            is TvAuthorMainState -> {
                // The main content is observed with explicit defaults: an empty header and empty
                // playlist and video lists.
                val topHeader by screenState.topHeader.asState(TvAuthorTopHeader.Empty)
                val playlists by screenState.playlist.asState(emptyList())
                val videolist by screenState.videolistGroup.asState(emptyList())
                // Remembered across recompositions and null until the container reports a
                // requester, so a focus request before that does nothing.
                var currentFocusRequester by remember { mutableStateOf<FocusRequester?>(null) }
                // Moves focus to the last registered requester when the screen asks for it
                screenState.focus.asEvent(true) { event ->
                    if (event is TvAuthorFocus.Request) {
                        currentFocusRequester?.requestFocus()
                    }
                }
                // The container's callback stores its requester in currentFocusRequester, which
                // the focus event handler above reads.
                TvFocusRequestContainer({ currentFocusRequester = it }) {
                    it.TvAuthorMainView(topHeader, playlists, videolist, onAction)
                }
            }
            else -> Unit
        }
    }
}
